/*
 * Applies a choice from the folder dialog: the chosen name becomes the blog view's text, its
 * position becomes the tag, and then the dialog closes.
 */
package com.quamera.photoshake;

import android.content.DialogInterface;

final class FolderItemClickListener implements DialogInterface.OnClickListener {

    final FolderPickClickListener listener;

    private final String[] names;

    FolderItemClickListener(FolderPickClickListener listener, String[] folderNames) {
        this.listener = listener;
        names = folderNames;
    }

    public final void onClick(DialogInterface dialog, int index) {
        listener.activity.blogView.setText(names[index]);
        listener.activity.blogView.setTag(Integer.valueOf(index));
        dialog.dismiss();
    }
}
