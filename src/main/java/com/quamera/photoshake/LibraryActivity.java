package com.quamera.photoshake;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quamera.common.ImageDecoder;
import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.Dialogs;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.HorizontalPager;
import com.quamera.ui.IndexListener;

import java.io.File;
import java.util.Collections;
import java.util.Vector;

/**
 * Pages through documents saved in the library directory, one pager screen per document, with only
 * the first two screens filled when the activity is created.
 */
public class LibraryActivity extends Activity {
	private IndexListener screenSwitchListener = new LibraryPageChangeListener(this);
	private TextView currentLabel, totalLabel;
	HorizontalPager pager;
	int currentIndex;
	
	Vector titles;
	int count;
	private File libraryDir;
	
	// Title of the item last loaded or renamed
	String currentTitle;
	
	/**
	 * The position is shown 1-based, e.g. screen 0 of 5 children reads "1" and "5". With no items,
	 * the pager still holds the message holder, so the count check keeps it from reading "1" of
	 * "1".
	 */
	final void updatePageIndicator() {
		if (count == 0) {                                            
			currentLabel.setText("");
			totalLabel.setText("");
		} else {
			currentLabel.setText(Integer.toString(pager.getCurrentScreen() + 1));
			totalLabel.setText(Integer.toString(pager.getChildCount()));
		}
	}
	
	/**
	 * Fills screen i from <name>.xml (header fields) and <name>.tmb (thumbnail). It also
	 * overwrites currentTitle, so this holds the title of whichever item was loaded last.
	 */
	final void loadItem(int i) {
		StringBuilder title     = new StringBuilder();
		StringBuilder date      = new StringBuilder();
		StringBuilder theme     = new StringBuilder();
		StringBuilder type      = new StringBuilder();
		StringBuilder pinking   = new StringBuilder();
		
		// The flipper is made square at 80% of the display width, e.g. 480 px gives 384 x 384.
		int screenWidth = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		
		String filename = (String) titles.elementAt(i);
		File xmlFile = new File(libraryDir, filename + ".xml");
		File tmbFile = new File(libraryDir, filename + ".tmb");
		
		PsDocument.readHeader(xmlFile, title, date, theme, type, pinking);
		
		if (title.length() == 0) {
			title.append("Untitled");
		}
		currentTitle = title.toString();
		
		// Emptying the container first keeps a reload from inflating a second item layout into the
		// same screen.
		clearItem(i);
		LinearLayout container = (LinearLayout) pager.getChildAt(i);
		getLayoutInflater().inflate(R.layout.library_item, container);
		
		ViewFlipper flipper = (ViewFlipper) container.findViewById(R.id.view_flipper);
		LayoutParams params = (LayoutParams) flipper.getLayoutParams();
		params.width = screenWidth;
		params.height = screenWidth;
		
		EditText editTitle = (EditText) container.findViewById(R.id.edit_title);
		editTitle.setText(title);
		
		ImageView frontThumb = (ImageView) flipper.findViewById(R.id.lib_front_thumb);
		// One decoded bitmap is shared by the front image and the back view.
		Bitmap thumbnail = ImageDecoder.decodeBitmapFitted(tmbFile.getAbsolutePath(), null, 300, Bitmap.Config.RGB_565);
		frontThumb.setImageBitmap(thumbnail);
		
		LibraryActivity$BackView backView = (LibraryActivity$BackView) flipper.findViewById(R.id.library_back_view);
		backView.setContent(thumbnail, title.toString(), date.toString(), theme.toString(), type.toString(), pinking.toString());
		
		frontThumb.setOnClickListener(new LibrarySaveClickListener2(this, editTitle, backView, xmlFile, flipper));
		backView.setOnClickListener(new LibraryToggleClickListener(this, editTitle, flipper));
		editTitle.setOnFocusChangeListener(new RenameFocusListener(this, backView, xmlFile));
		flipper.findViewById(R.id.library_remove).setOnClickListener(new RemoveClickListener(this, xmlFile, tmbFile));
		flipper.findViewById(R.id.library_edit).setOnClickListener(new OpenInEditorClickListener(this, xmlFile));
		flipper.findViewById(R.id.library_share).setOnClickListener(new ShareClickListener(this, xmlFile));
	}
	
	// Stores the edited title if it differs from the current one.
	static void saveTitle(LibraryActivity activity, EditText editTitle, LibraryActivity$BackView backView, File xmlFile) {
		// Compares against the activity-wide currentTitle, so a focus change with no edit leaves
		// the file untouched.
		String newTitle = editTitle.getText().toString();
		if (!newTitle.equals(activity.currentTitle)) {
			activity.currentTitle = newTitle;
			backView.setTitle(activity.currentTitle);
			PsDocument.writeTitle(xmlFile, activity.currentTitle);
		}
	}

	/**
	 * Used only when there are no items; the holder becomes the pager's only child.
	 */
	final void showEmptyMessage() {
		// Make holder
		LinearLayout holder = new LinearLayout(this);
		holder.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		holder.setGravity(Gravity.CENTER);
		holder.setPadding(20, 20, 20, 20);
		
		// Make message
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setText(getResources().getString(R.string.no_photo_in_library));
		
		holder.addView(textView);
		
		// Add holder to pager
		pager.addView(holder);
	}

	final void clearItem(int i) {
		// On a screen that was never loaded, the thumb lookup returns null. The bitmap reference
		// is still dropped before the views go.
		LinearLayout container = (LinearLayout) pager.getChildAt(i);
		ImageView frontThumb = (ImageView) container.findViewById(R.id.lib_front_thumb);
		if (frontThumb != null) {
			frontThumb.setImageBitmap(null);
		}
		container.removeAllViews();
	}

	/*** Overridden methods ***/
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_FIRST_USER is what MainActivity returns when it cannot read or parse the document
		// it was asked to open.
		if (requestCode == 2000 && resultCode == RESULT_FIRST_USER) {
			// The editor could not open the document.
			Dialogs.showDialog(this,
					-1, R.string.cannot_open_doc,
					DialogButtons.Close,
					new LibraryCloseListener(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.library);
		
		// Get dataManager from the app level
		AppPreferences dataManager = ((PhotoshakeApp) getApplication()).getDataManager();
		
		pager = (HorizontalPager) findViewById(R.id.library_pager);
		pager.setOnScreenSwitchListener(screenSwitchListener);
		
		currentLabel = (TextView) findViewById(R.id.current);
		totalLabel = (TextView) findViewById(R.id.total);
		
		libraryDir = dataManager.getLibraryDir();
		String [] itemList = libraryDir.list();
		
		// Max item count to show
		final int MAX_ITEM_COUNT = 50;
		
		titles = new Vector();
		
		// This examines at most 51 directory entries (indexes 0 to 50) of any type. Only names
		// ending in ".xml" in any case become titles, stored without the extension.
		for (int i = 0; i < itemList.length && i <= MAX_ITEM_COUNT; i++) {
			String name = itemList[i];
			String substr = name.substring(0, name.length() - 4);
			if (name.substring(name.length() - 4, name.length()).equalsIgnoreCase(".xml")) {
				titles.add(substr);
			}
		}
		// Reverse lexical order of the base names, e.g. "b" comes before "a".
		Collections.sort(titles, Collections.reverseOrder());
		count = titles.size();
		
		// One empty holder per item, so the pager's child index matches the titles index used by
		// loadItem.
		for (int i = 0; i < count; i++) {
			LinearLayout holder = new LinearLayout(this);
			holder.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			holder.setGravity(Gravity.CENTER);
			pager.addView(holder);
		}
		
		if (count == 0) {
			showEmptyMessage();
		} else {
			// Load for first look
			if (count > 0) {
				loadItem(0);
			}
			if (count > 1) {
				loadItem(1);
			}
		}
		updatePageIndicator();
	}
}
