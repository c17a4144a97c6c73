package com.quamera.photoshake;

import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

/**
 * Shows the title input and flips to the edit side; LibraryTitleSaveClickListener reverses both.
 */
final class LibraryToggleClickListener implements View.OnClickListener {
	
	final LibraryActivity activity;
	private final EditText textInput;
	private final ViewFlipper flipper;

	LibraryToggleClickListener(LibraryActivity activity, EditText textInput, ViewFlipper flipper) {
		this.activity = activity;
		this.textInput = textInput;
		this.flipper = flipper;
	}
	
	@Override
	public final void onClick(View view) {
		textInput.setVisibility(View.VISIBLE);
		flipper.showNext();
	}

}
