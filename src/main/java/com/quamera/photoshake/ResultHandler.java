/*
 * Shows a toast of the string resource id in msg.obj, then dismisses the activity's progress
 * dialog, ignoring any exception from that. It finishes the activity only when msg.arg1 is
 * non-zero.
 */
package com.quamera.photoshake;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ResultHandler extends Handler {

    final WebShareActivity activity;

    ResultHandler(WebShareActivity ownerActivity) {
        super();
        activity = ownerActivity;
    }

    public final void handleMessage(Message msg) {
        boolean success = msg.arg1 != 0;
        int strId = ((Integer) msg.obj).intValue();
        Toast.makeText(activity, strId, Toast.LENGTH_SHORT).show();
        if (activity.progressDialog != null) {
            try {
                activity.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        if (success) {
            activity.finish();
        }
    }
}
