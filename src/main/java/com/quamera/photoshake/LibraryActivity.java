/*
 * Shows the saved works in the library directory as pages of a horizontal pager, one page per
 * work, with a message page when there are none. onCreate lists the directory's .xml files, sorts
 * their base names in reverse order, keeps at most fifty, adds one empty holder per name and fills
 * only the first two. loadItem fills a holder from the work's .xml header and .tmb thumbnail and
 * attaches listener objects that act on that work's files. clearItem empties a holder again.
 * BackView paints the back face of an item's flipper, and saveTitle keeps currentTitle, the back
 * view and the file in step after an edit.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.Dialogs;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.HorizontalPager;
import com.quamera.ui.IndexListener;

import java.io.File;
import java.util.Collections;
import java.util.Vector;

public class LibraryActivity extends Activity {
	/**
	 * Registered with the pager in onCreate. It is built with this activity, so it can reach the
	 * pager and fields below.
	 */
	private IndexListener screenSwitchListener = new LibraryPageChangeListener(this);
	private TextView currentLabel, totalLabel;
	HorizontalPager pager;
	int currentIndex;
	
	/**
	 * Base names of the library works, without extension. Index i here matches pager child i.
	 */
	Vector titles;
	/**
	 * Number of real item holders. Zero means the pager's only child is the empty-message page.
	 */
	int count;
	private File libraryDir;
	
	// Title of the item last loaded or renamed
	String currentTitle;
	
	/**
	 * Shows the 1-based current page over the pager's child count, so page 0 of 3 reads "1" and
	 * "3". Both labels are blanked when count is zero because the only page is then the message
	 * page.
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
	 * Rebuilds holder i from scratch, and needs i below count. It reads the header, clears the
	 * holder, inflates a fresh item layout and wires every control to this work's own files.
	 */
	final void loadItem(int i) {
		StringBuilder title     = new StringBuilder();
		StringBuilder date      = new StringBuilder();
		StringBuilder theme     = new StringBuilder();
		StringBuilder type      = new StringBuilder();
		StringBuilder pinking   = new StringBuilder();
		
		// The flipper is made square at 80% of the display width: a 480 px wide display gives 384
		// x 384.
		int screenWidth = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		
		String filename = (String) titles.elementAt(i);
		File xmlFile = new File(libraryDir, filename + ".xml");
		File tmbFile = new File(libraryDir, filename + ".tmb");
		
		// readHeader appends the header fields into the empty builders passed in.
		PsDocument.readHeader(xmlFile, title, date, theme, type, pinking);
		
		if (title.length() == 0) {
			title.append("Untitled");
		}
		// Set on every load, so after onCreate shows two or more works it holds the second work's
		// title, not the first.
		currentTitle = title.toString();
		
		// Clearing first drops the old bitmap and views, so inflating into the holder does not
		// stack a second copy of the item.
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
		// Decoded once, fitted to 300 in RGB_565. The same bitmap backs both the front image and
		// the back view's preview.
		Bitmap thumbnail = ImageDecoder.decodeBitmapFitted(tmbFile.getAbsolutePath(), null, 300, Bitmap.Config.RGB_565);
		frontThumb.setImageBitmap(thumbnail);
		
		BackView backView = (BackView) flipper.findViewById(R.id.library_back_view);
		backView.setContent(thumbnail, title.toString(), date.toString(), theme.toString(), type.toString(), pinking.toString());
		
		// Each listener gets this page's views and files, so a tap on any page acts only on its
		// own work.
		frontThumb.setOnClickListener(new LibraryTitleSaveClickListener(this, editTitle, backView, xmlFile, flipper));
		backView.setOnClickListener(new LibraryToggleClickListener(this, editTitle, flipper));
		editTitle.setOnFocusChangeListener(new RenameFocusListener(this, backView, xmlFile));
		flipper.findViewById(R.id.library_remove).setOnClickListener(new RemoveClickListener(this, xmlFile, tmbFile));
		flipper.findViewById(R.id.library_edit).setOnClickListener(new OpenInEditorClickListener(this, xmlFile));
		flipper.findViewById(R.id.library_share).setOnClickListener(new ShareClickListener(this, xmlFile));
	}
	
	// Stores the edited title if it differs from the current one.
	static void saveTitle(LibraryActivity activity, EditText editTitle, BackView backView, File xmlFile) {
		// Compares against this item's own title, its back view's, so a focus change with no edit
		// leaves the file untouched.
		String newTitle = editTitle.getText().toString();
		if (!newTitle.equals(backView.title)) {
			activity.currentTitle = newTitle;
			backView.setTitle(activity.currentTitle);
			// The back view and the file are updated together, so the drawn title and the stored
			// title agree.
			PsDocument.setTitleInFile(xmlFile, activity.currentTitle);
		}
	}

	/**
	 * Adds one full-size centered text page to the pager. onCreate calls it only when count is
	 * zero.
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
		LinearLayout container = (LinearLayout) pager.getChildAt(i);
		ImageView frontThumb = (ImageView) container.findViewById(R.id.lib_front_thumb);
		// A holder that was never loaded has no thumbnail view, so clearing it just removes
		// nothing.
		if (frontThumb != null) {
			// Detaches the bitmap from the view before the views are removed.
			frontThumb.setImageBitmap(null);
		}
		container.removeAllViews();
	}

	/*** Overridden methods ***/
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_FIRST_USER is what MainActivity sets when it cannot load the file passed in
		// "load_from".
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
		
		// Only names ending in ".xml" in any case become titles, stored without the extension.
		for (int i = 0; i < itemList.length; i++) {
			String name = itemList[i];
			// The last four characters are cut before the extension check, so "abc.xml" gives
			// "abc".
			String baseName = name.substring(0, name.length() - 4);
			if (name.substring(name.length() - 4, name.length()).equalsIgnoreCase(".xml")) {
				titles.add(baseName);
			}
		}
		// Reverse string order puts "b" before "a". The cap below then keeps the names that sort
		// last.
		Collections.sort(titles, Collections.reverseOrder());
		// The cap counts works, not files, and keeps the newest.
		if (titles.size() > MAX_ITEM_COUNT)
			titles.setSize(MAX_ITEM_COUNT);
		count = titles.size();
		
		// One empty holder per work is added up front, so the pager's page count is right before
		// any content is loaded.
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
				// Only the first two pages are loaded here, enough to show page one and the next
				// page.
				loadItem(0);
			}
			if (count > 1) {
				loadItem(1);
			}
		}
		updatePageIndicator();
	}
	
	/**
	 * Back face of a library item. It stores what setContent gives it and paints it in onDraw.
	 * setContent does not redraw, but setTitle does, since titles change after the view is shown.
	 */
	public static class BackView extends View {
		private Paint paint = new Paint();
		private Bitmap preview;
		private String theme;
		private String type;
		private String pinking;
		private String title;
		private String date;

		public BackView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setAntiAlias(true);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
		
			// For a 400 x 400 view: x1 = 35, y1 = 250, dy = 44, x2 = 205, picSize = 133.
			int viewWidth = getWidth();
			int viewHeight = getHeight();
			int x1 = viewWidth / 10 - 5; // left column left
			int y1 = viewHeight / 2 + 50; // first info row baseline
			int dy = viewHeight / 9;
			int x2 = viewWidth / 2 + 5; // right column left
			int picSize = viewWidth / 3;
		
			// Photo preview
			if (preview != null) {
				RectF d = new RectF();
				// The box spans x1 to picSize across and viewHeight/10 to picSize down. For 400 x
				// 400 that is 35..133 by 40..133, so 98 x 93.
				RectF r = new RectF(x1, viewHeight / 10, picSize, picSize);
			
				// Simulate ImageView's fit-center.
				float pWidth =  preview.getWidth();
				float pHeight = preview.getHeight();
			
				float dLeft = r.left;
				float dTop  = r.top;
				float dWidth  = r.width();
				float dHeight = r.height();
			
				// scale factors for width and height
				float dw = dWidth / pWidth;
				float dh = dHeight / pHeight;
				// A 300 x 200 preview in that 98 x 93 box gives dw = 0.327 and dh = 0.465. The
				// width scale is smaller, so the height becomes 65.3 and is centered with a 13.8
				// offset from the top.
				if (dw > dh) {
					dWidth = pWidth * dh;
					dLeft += (r.width() - dWidth) / 2;
				} else {
					dHeight = pHeight * dw;
					dTop += (r.height() - dHeight) / 2;
				}
			
				// Destination bounds of the preview
				d.set(dLeft, dTop, dLeft + dWidth, dTop + dHeight);
			
				// Re-balance
				float dx0 = d.left - r.left;
				float dx1 = r.right - d.right;
				if (dx0 != dx1) {
					d.bottom = d.top + (r.width() - dx0 * 2);
				}
				float dy0 = d.top - r.top;
				float dy1 = r.bottom - d.bottom;
				// Only the bottom edge is reset here. Left, right and top stay as fitted above.
				if (dy0 != dy1) {
					d.bottom = d.top + (r.height() - dy0 * 2);
				}
			
				canvas.drawBitmap(preview, new Rect(0, 0, preview.getWidth(), preview.getHeight()), d, paint);
			}
		
		
			// Title
			paint.setTextSize(DisplayUtil.dpToPx(15));
			paint.setColor(Color.WHITE);
			canvas.drawText(title, x2, viewHeight / 3, paint);
		
			// Theme
			String label = "Theme : ";
			// Each value starts after its label's measured width, so it follows the white label
			// directly.
			float dx = paint.measureText(label);
			paint.setColor(Color.WHITE);
			canvas.drawText(label, x1, y1, paint);
			paint.setColor(0xFFECCD6F);
			canvas.drawText(theme, x1 + dx, y1, paint);
		
			// Type
			label = "Type : ";
			dx = paint.measureText(label);
			paint.setColor(Color.WHITE);
			canvas.drawText(label, x1, y1 + dy, paint);
			paint.setColor(0xFFECCD6F);
			// A type longer than seven characters is cut: "Landscape" becomes "Landsca..".
			String typeText = type.length() > 7? type.substring(0, 7) + "..": type;
			canvas.drawText(typeText, x1 + dx, y1 + dy, paint);
		
			// Pinking
			label = "Pinking : ";
			dx = paint.measureText(label);
			paint.setColor(Color.WHITE);
			canvas.drawText(label, x2, y1, paint);
			paint.setColor(0xFFECCD6F);
			canvas.drawText(pinking, x2 + dx, y1, paint);
		
			// Date
			label = "Date : ";
			dx = paint.measureText(label);
			paint.setColor(Color.WHITE);
			canvas.drawText(label, x2, y1 + dy, paint);
			paint.setColor(0xFFECCD6F);
			canvas.drawText(date, x2 + dx, y1 + dy, paint);
		}
	
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // Takes whatever size each spec carries, whatever the mode, so the view fills the
	        // space the flipper gives it.
	        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
	        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
	        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        
	        setMeasuredDimension(measuredWidth, measuredHeight);
		}
	
		/**
		 * Only stores the values. loadItem calls it before the view is first drawn.
		 */
		final void setContent(Bitmap preview, String title, String date, String theme, String type, String pinking) {
			this.preview = preview;
			this.title = title;
			this.date = date;
			this.theme = theme;
			this.type = type;
			this.pinking = pinking;
		}
	
		final void setTitle(String title) {
			this.title = title;
			invalidate();
		}
	}
}
