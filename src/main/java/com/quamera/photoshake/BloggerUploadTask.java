/*
 * Uploads the image to Picasa, then posts the uploaded photo to the chosen blog, and reports
 * Success or UploadFailed to the activity.
 */
package com.quamera.photoshake;

import com.quamera.common.Worker;
import com.quamera.photoshake.share.BlogEntry;
import com.quamera.photoshake.share.ShareResult;

final class BloggerUploadTask implements Worker {
	final WebShareActivity activity;
	private final Integer blogIndex;

	BloggerUploadTask(final WebShareActivity activity, final Integer index) {
		this.activity = activity;
		this.blogIndex = index;
	}

	@Override
	public final Object doInBackground(Object params) {
		boolean result = false;
		final String resultId = activity.picasaClient.uploadPhoto(activity.imagePath, activity.caption, true);
		// A null id from uploadPhoto means the upload failed, and the blog post is then skipped.
		result = (resultId != null);
		if (result) {
			// blogIndex must be non-null and inside the blog list, or this lookup throws.
			final BlogEntry entry =
					(BlogEntry)activity.bloggerClient.getBlogs().elementAt(blogIndex.intValue());
			// The result of postImage replaces the earlier true, so both steps must succeed.
			result = activity.bloggerClient.postImage(entry.id, resultId, activity.caption);
		}
		return result;
	}

	@Override
	public final void onComplete(Object param) {
		final boolean result = ((Boolean)param).booleanValue();
		activity.onUploadResult(result ? ShareResult.Success : ShareResult.UploadFailed);
	}
}
