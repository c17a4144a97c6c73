/*
 * Handles the outcome of a Cyworld login for WebShareActivity. On success it saves the client's
 * serialized credentials and preselects the first folder in the blog view; on any other result it
 * hands the result to the activity's onUploadResult.
 */
package com.quamera.photoshake;

import com.quamera.photoshake.share.NateFolder;
import com.quamera.photoshake.share.ShareCallback;
import com.quamera.photoshake.share.ShareResult;
import com.quamera.photoshake_pro.R;

final class CyworldLoginListener implements ShareCallback {

    final WebShareActivity activity;

    CyworldLoginListener(WebShareActivity ownerActivity) {
        activity = ownerActivity;
    }

    public final void onResult(final ShareResult result) {
        if (result == ShareResult.Success) {
            activity.prefs.setPreference(
                    "cyworld_key",
                    activity.cyworldClient.serializeCredentials());
            if (!activity.cyworldClient.getFolders().isEmpty()) {
                NateFolder folder = activity.cyworldClient.getFolders().elementAt(0);
                activity.blogView.setText(folder.name);
                // The tag holds the folder's position in getFolders, here 0. It is cleared to null
                // when the client has no folders.
                activity.blogView.setTag(Integer.valueOf(0));
            } else {
                activity.blogView.setText(R.string.no_folder);
                activity.blogView.setTag(null);
            }

        } else {
            activity.onUploadResult(result);
        }
    }
}
