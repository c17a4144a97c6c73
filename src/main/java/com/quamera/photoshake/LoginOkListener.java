/*
 * On OK, reads id and password from the dialog view and stores the id in LoginDialog.savedId for
 * the next dialog, keeping no password. It then dismisses and hands both to the owner's callback.
 */
package com.quamera.photoshake;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.quamera.photoshake_pro.R;

final class LoginOkListener implements DialogInterface.OnClickListener {
	final LoginDialog owner;
	private final View view;
	
	LoginOkListener(LoginDialog owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EditText edit = (EditText)view.findViewById(R.id.id);
		String id = edit.getText().toString();
		
		LoginDialog.savedId = id;
		
		edit = (EditText)view.findViewById(R.id.password);
		String password = edit.getText().toString();

		dialog.dismiss();

		owner.callback.onLogin(id, password);
	}
}
