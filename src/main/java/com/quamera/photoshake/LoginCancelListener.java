/*
 * Cancel only dismisses the login dialog; the login callback is not invoked.
 */
package com.quamera.photoshake;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnClickListener {
	final LoginDialog owner;

	LoginCancelListener(LoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
