/*
 * Passes the name and password entered in the Picasa login dialog to the activity's
 * uploadToPicasa.
 */
package com.quamera.photoshake;

final class PicasaAuthListener implements LoginCallback {

    final PicasaLoginTask task;

    PicasaAuthListener(PicasaLoginTask ownerTask) {
        task = ownerTask;
    }

    public final void onLogin(String name, String password) {
        task.activity.uploadToPicasa(name, password);
    }
}
