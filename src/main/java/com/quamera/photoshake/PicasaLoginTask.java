/*
 * Tries a Picasa login with a stored key. On Success it calls uploadToPicasa with null
 * credentials; on any other result it opens a login dialog whose entries go to uploadToPicasa.
 */
package com.quamera.photoshake;

import com.quamera.common.Worker;
import com.quamera.photoshake.share.ShareResult;
import com.quamera.photoshake_pro.R;

final class PicasaLoginTask implements Worker {

    final WebShareActivity activity;

    private final String token;

    PicasaLoginTask(WebShareActivity ownerActivity, String key) {
        activity = ownerActivity;
        token = key;
    }

    public final Object doInBackground(Object obj) {
        return activity.picasaClient.loginWithKey(token);
    }

    public final void onComplete(Object obj) {
        ShareResult result = (ShareResult) obj;
        if (result == ShareResult.Success) {
            activity.uploadToPicasa(null, null);
        } else {
            new LoginDialog(activity,
                    R.string.login_picasa,
                    new PicasaAuthListener(this)).show();
        }
    }
}
