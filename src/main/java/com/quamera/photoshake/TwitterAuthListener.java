/*
 * Passes the name and password entered in the Twitter login dialog to the activity's
 * uploadToTwitter.
 */
package com.quamera.photoshake;

final class TwitterAuthListener implements LoginCallback {

    final TwitterLoginTask task;

    TwitterAuthListener(TwitterLoginTask ownerTask) {
        task = ownerTask;
    }

    public final void onLogin(String name, String password) {
        task.activity.uploadToTwitter(name, password);
    }
}
