/*
 * Builds a login alert from the login layout, with OK handled by LoginOkListener and Cancel by
 * LoginCancelListener; show() displays it. The id field is pre-filled from the static savedId,
 * which LoginOkListener sets, so the last id entered in any dialog carries over to the next one.
 */
package com.quamera.photoshake;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quamera.photoshake_pro.R;

public final class LoginDialog {
	private AlertDialog dialog;
	LoginCallback callback;
	static String savedId;

	public LoginDialog(Context context, int titleId, LoginCallback callback) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);

		alertBuilder.setTitle(titleId);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.login, null);
		
		if (savedId != null) {
        	EditText edit = (EditText)view.findViewById(R.id.id);
        	edit.setText(savedId);
        }
		
		alertBuilder.setView(view);
		alertBuilder.setPositiveButton(R.string.ok, new LoginOkListener(this, view));
		alertBuilder.setNegativeButton(R.string.cancel, new LoginCancelListener(this));

		dialog = alertBuilder.create();
		
		// Set after the listeners are made, which is enough because they read owner.callback only
		// when clicked.
		this.callback = callback;
	}
	
	public final void show() {
		dialog.show();
	}
}
