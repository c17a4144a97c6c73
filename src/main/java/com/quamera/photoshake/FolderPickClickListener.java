/*
 * Opens a dialog listing the Cyworld folders by name. When there is no client or it is not logged
 * in, it starts the Cyworld connection instead.
 */
package com.quamera.photoshake;

import android.app.AlertDialog;
import android.view.View;

import com.quamera.photoshake.share.NateFolder;
import com.quamera.photoshake_pro.R;

import java.util.Vector;

final class FolderPickClickListener implements View.OnClickListener {

    final WebShareActivity activity;

    FolderPickClickListener(WebShareActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.cyworldClient == null || !activity.cyworldClient.isLoggedIn()) {
            activity.connectCyworld();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Vector<NateFolder> folders = activity.cyworldClient.getFolders();
        if (folders.isEmpty()) {
            return;
        }

        // Names keep the folder order, so the position FolderItemClickListener stores as the tag
        // equals the folder's index in getFolders. An empty list returns above without showing
        // anything.
        String[] folderNames = new String[folders.size()];
        for (int i = 0; i < folderNames.length; i++) {
            NateFolder folder = folders.elementAt(i);
            folderNames[i] = folder.name;
        }

        builder.setTitle(R.string.select_folder);
        builder.setItems(folderNames, new FolderItemClickListener(this, folderNames));

        builder.create().show();
    }
}
