/*
 * Lets the user choose a blog. When the Blogger client is logged in, it lists the account's blog
 * names in a dialog and BlogPickDialogListener handles the choice; otherwise it starts the Picasa
 * connection.
 */
package com.quamera.photoshake;

import android.app.AlertDialog;
import android.view.View;

import com.quamera.photoshake.share.BlogEntry;
import com.quamera.photoshake_pro.R;

import java.util.Vector;

final class BlogPickClickListener implements View.OnClickListener {
	final WebShareActivity activity;

	BlogPickClickListener(final WebShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.bloggerClient != null && activity.bloggerClient.isLoggedIn()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			final Vector blogs = activity.bloggerClient.getBlogs();
			// With an empty blog list no dialog is shown and the click does nothing.
			if (!blogs.isEmpty()) {
				final String[] blogNames = new String[blogs.size()];
				for (int i = 0; i < blogNames.length; i++) {
					// Names are copied in list order, so a dialog index equals the blog's position
					// in getBlogs().
					blogNames[i] = ((BlogEntry)blogs.elementAt(i)).name;
				}
				builder.setTitle(R.string.select_blog);
				builder.setItems(blogNames, new BlogPickDialogListener(this, blogNames));
				builder.create().show();
			}
		} else {
			activity.connectPicasa();
		}
	}
}
