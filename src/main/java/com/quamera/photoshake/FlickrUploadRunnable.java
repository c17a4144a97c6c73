/*
 * Runs the Flickr upload on the thread FlickrLoginListener starts. The photo is titled
 * "Photoshake" with the caption as its description, and Success or UploadFailed is reported to the
 * activity from that thread.
 */
package com.quamera.photoshake;

import com.quamera.photoshake.share.ShareResult;
import com.quamera.photoshake.share.UploadParams;

final class FlickrUploadRunnable implements Runnable {

    final FlickrLoginListener listener;

    FlickrUploadRunnable(FlickrLoginListener listener) {
        this.listener = listener;
    }

    public final void run() {
        UploadParams params = new UploadParams();
        params.title = "Photoshake";
        params.description = listener.activity.caption;
        boolean uploaded = listener.activity.flickrClient.uploadPhoto(listener.activity.imagePath,
                params);
        ShareResult result = uploaded ? ShareResult.Success : ShareResult.UploadFailed;
        listener.activity.onUploadResult(result);
    }
}
