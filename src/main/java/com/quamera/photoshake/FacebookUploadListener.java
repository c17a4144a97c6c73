/*
 * Forwards the Facebook upload result to the activity's onUploadResult, reaching the activity
 * through the login listener that created it.
 */
package com.quamera.photoshake;

import com.quamera.photoshake.share.ShareResult;
import com.quamera.photoshake.share.ShareResultListener;

final class FacebookUploadListener implements ShareResultListener {

    final FacebookLoginListener listener;

    FacebookUploadListener(FacebookLoginListener facebookLoginListener) {
        listener = facebookLoginListener;
    }

    public final void onResult(ShareResult result) {
        listener.activity.onUploadResult(result);
    }
}
