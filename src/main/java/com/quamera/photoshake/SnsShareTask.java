/*
 * After FileTask writes the share file, opens WebShareActivity with the site's number, display
 * name and file path as extras. The site is chosen from the id of the clicked button.
 */
package com.quamera.photoshake;

import android.content.Intent;
import android.view.View;

import com.quamera.photoshake_pro.R;

import java.io.File;

final class SnsShareTask extends FileTask {
	final SnsShareClickListener clickListener;
	private final View view;

	SnsShareTask(final SnsShareClickListener clickListener, final ShareView shareView, final View view) {
		super(shareView);
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null) {
			// An id the switch does not match leaves site 0 and the name "SNS".
			int site = 0;
			String siteName = "SNS";
			switch (view.getId()) {
			case R.id.share_facebook:
				site = 1;
				siteName = "Facebook";
				break;
			case R.id.share_twitter:
				site = 2;
				siteName = "Twitter";
				break;
			case R.id.share_flickr:
				site = 3;
				siteName = "Flickr";
				break;
			case R.id.share_picasa:
				site = 4;
				siteName = "Picasa";
				break;
			case R.id.share_cyworld:
				site = 7;
				siteName = "Cyworld";
				break;
			case R.id.share_ucloud:
				site = 8;
				siteName = "UCloud";
				break;
			// Numbers do not follow case order: Tumblr is 5 and Blogger is 6. For example, a
			// Blogger click sends site 6 with the name "Blogger".
			case R.id.share_blogger:
				site = 6;
				siteName = "Blogger";
				break;
			case R.id.share_tumblr:
				site = 5;
				siteName = "Tumblr";
				break;
			}
			final Intent intent = new Intent(clickListener.shareView.getActivity(),
					WebShareActivity.class);
			intent.putExtra("site", site);
			intent.putExtra("site_name", siteName);
			intent.putExtra("image_path", ((File)result).getAbsolutePath());
			clickListener.shareView.getActivity()
				.startActivity(intent);
		}
	}
}
