/*
 * Each listener is built with the input, back view, target file and flipper it acts on, so each
 * click saves the title for that one file. Saving comes first, while the input is still shown;
 * only then is the input hidden and the flipper advanced.
 */
package com.quamera.photoshake;

import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import java.io.File;

/**
 * Saves the typed title, then hides the input and flips back, undoing
 * LibraryToggleClickListener.
 */
final class LibraryTitleSaveClickListener implements View.OnClickListener {
	
	final LibraryActivity activity;
	private final EditText textInput;
	private final LibraryActivity.BackView backView;
	private final File file;
	private final ViewFlipper flipper;

	LibraryTitleSaveClickListener(LibraryActivity activity, EditText textInput, LibraryActivity.BackView backView, 
			File file, ViewFlipper flipper) {
		this.activity = activity;
		this.textInput = textInput;
		this.backView = backView;
		this.file = file;
		this.flipper = flipper;
	}
	
	@Override
	public final void onClick(View view) {
		LibraryActivity.saveTitle(activity, textInput, backView, file);
		textInput.setVisibility(View.INVISIBLE);
		flipper.showNext();
	}

}
