package com.quamera.photoshake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.quamera.common.FontRegistry;
import com.quamera.photoshake_pro.R;

import java.util.List;

/**
 * Edits the text, alignment and font of a balloon or text box. It is started and answers with the
 * extras "text", "alignment" and "font_path"; leaving with Back changes nothing.
 */
public class ChangeTextActivity extends Activity {
	EditText editText;
	/** "left", "center" or "right", as OverlayItem names them. */
	String alignment;
	/** A FontRegistry key. */
	String fontPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_text);

		Intent intent = getIntent();
		alignment = intent.getStringExtra("alignment");
		fontPath = intent.getStringExtra("font_path");
		editText = (EditText) findViewById(R.id.edit_text);
		editText.setText(intent.getStringExtra("text"));
		editText.setTypeface(FontRegistry.loadTypeface(getAssets(), fontPath));

		findViewById(R.id.align_left).setOnClickListener(new LeftAlignClickListener(this, editText));
		findViewById(R.id.align_center).setOnClickListener(new CenterAlignClickListener(this, editText));
		findViewById(R.id.align_right).setOnClickListener(new AlignRightClickListener(this, editText));
		findViewById(R.id.fonts).setOnClickListener(new FontsClickListener(this));
		findViewById(R.id.save_text).setOnClickListener(new ChangeTextSaveListener(this, editText));

		// The field starts with the item's alignment, set by the listener of its button.
		int alignButton = "left".equals(alignment) ? R.id.align_left
				: "right".equals(alignment) ? R.id.align_right : R.id.align_center;
		findViewById(alignButton).performClick();
	}

	/**
	 * Lists every font, each row in its own face; picking one sets fontPath and the field's face.
	 */
	final void showFontList() {
		List paths = FontRegistry.listFontNames(getAssets());
		String[] names = new String[paths.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = FontRegistry.displayNameOf((String) paths.get(i));

		new AlertDialog.Builder(this)
				.setTitle(R.string.fonts)
				.setAdapter(new FontListAdapter(this, paths, names), new FontSelectListener(this, paths))
				.show();
	}
}
