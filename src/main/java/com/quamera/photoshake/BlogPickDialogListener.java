/*
 * Handles a pick from the blog dialog: it shows the chosen name in the activity's blog field and
 * closes the dialog.
 */
package com.quamera.photoshake;

import android.content.DialogInterface;

final class BlogPickDialogListener implements DialogInterface.OnClickListener {
	final BlogPickClickListener clickListener;
	private final String[] blogNames;

	BlogPickDialogListener(final BlogPickClickListener clickListener, final String[] blogNames) {
		this.clickListener = clickListener;
		this.blogNames = blogNames;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		clickListener.activity.blogView.setText(blogNames[which]);
		// The tag keeps the index, which matches the blog's position in getBlogs() because the
		// names were listed in that order.
		clickListener.activity.blogView.setTag(Integer.valueOf(which));
		dialog.dismiss();
	}
}
