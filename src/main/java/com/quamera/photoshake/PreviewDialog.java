/*
 * Shows the document full-screen in one of two modes. In shake mode, configureDocument
 * rerandomizes the document and renderPreview draws it through the Renderer into one image, which
 * then pulses. A shake, the shake button or a press on the image each run an applyMode and
 * renderPreview pair. In paged mode, PreviewLoadTask renders one image per template into the
 * pager, and two listeners keep the pager and page control in step. onCreate swaps in its own
 * shake listener and a white workspace, and onStop restores both and releases the renderer,
 * bitmaps and sound.
 */
package com.quamera.photoshake;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamera.common.AppUtils;
import com.quamera.common.ViewStyler;
import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake.data.OverlayCache;
import com.quamera.photoshake.data.OverlayItem;
import com.quamera.photoshake.data.OverlayType;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.BorderStyle;
import com.quamera.photoshake.layout.LayoutTemplates;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.HorizontalPager;
import com.quamera.ui.PageControlView;
import com.quamera.ui.ShakeListener;

/**
 * This dialog shows a full-screen preview of the photo work.  The user can shake 
 * to change the picture layout and page forward to see different layout options
 */
public final class PreviewDialog extends Dialog implements View.OnClickListener {

	/**
	 * inShakeMode true gives shake mode, a single image that is re-randomized on each shake; false
	 * gives paged mode, with one page per template. The shake sound may be null, so every later
	 * use checks for it.
	 */
	public PreviewDialog(MainActivity mainActivity, boolean inShakeMode) {
		// The dialog is shown with the fullscreen_dialog style.
		super(mainActivity, R.style.fullscreen_dialog);
		activity = mainActivity;
		// These preferences only decide whether the shake sound plays.
		settings = ((PhotoshakeApp) mainActivity.getApplication()).getDataManager();
		shakeSound = MediaPlayer.create(activity, R.raw.shake);
		shakeMode = inShakeMode;
		// This renderer is shared with PreviewLoadTask, which drives it from its background work;
		// onStop releases it and sets the field to null.
		renderer = new Renderer(activity.getDocument());
	}

	/**
	 * Rebuilds the document in place, in this order: clear items, pinking, template, layout, blank
	 * fill, shuffle, then extras for the photo type. All randomizes the pinking, the template and
	 * the order. AllExceptPinking sets no pinking, then randomizes the template and the order.
	 * PinkingOnly randomizes only the pinking, keeping the template and the image order. PhotoOnly
	 * does none of these and only re-lays out, fills and adds extras.
	 */
	public static void configureDocument(MainActivity mainActivity, PreviewMode mode) {
    	PsDocument document = mainActivity.getDocument();
    	
    	// Items are cleared on every call, and the Instant branch below adds its text box with
    	// addItem each time.
    	document.clearItems();
    	if (mode == PreviewMode.All || mode == PreviewMode.PinkingOnly) {
    		document.randomizePinking();
    	} else if (mode == PreviewMode.AllExceptPinking) {
    		document.setPinking(BorderStyle.None);
    	}
    	OverlayCache images = document.getImages();
    	
    	// for full randomization, pick a new template
    	if (mode == PreviewMode.All || mode == PreviewMode.AllExceptPinking) {
    		document.randomizeTemplate();
    	}
    	
		// The layout must be computed before its faces are counted below, since the face count
		// comes from the current layout.
		document.layoutPattern();
		
		// add blank items until every photo slot of the layout is filled
		int imageCount = images.size();
		// For example, 2 images and a layout with 4 faces add 2 blank items; when there are as
		// many images as faces or more, nothing is added.
		int photoCount = document.getLayout().getFaces().size();
		if (imageCount < photoCount) {
			for (int i = 0; i < photoCount - imageCount; i++) {
				images.addBlankItem();
			}
		}
		
		// The shuffle runs after the blanks are added, so blanks can land among the photos.
		if (mode == PreviewMode.All || mode == PreviewMode.AllExceptPinking) {
			document.shuffleImages();
		}
		
		// for instant picture layouts pick a random pattern and add a text box
		if (document.getPhotoType() == PhotoType.Instant) {
			String [] patterns = {
					"/Paper/40.pat", "/Paper/01.pat", "/Paper/02.pat", "/Paper/03.pat", "/Paper/04.pat", "/Paper/05.pat", "/Paper/08.pat",
					"/Paper/33.pat", "/Paper/34.pat", "/Paper/36.pat", "/Paper/37.pat", "/Paper/41.pat", "/Paper/43.pat",
					"/Abstract/01.pat", "/Abstract/08.pat", "/Abstract/16.pat", "/Abstract/24.pat", "/Abstract/30.pat", 
					"/Abstract/35.pat", "/Abstract/37.pat", "/Abstract/38.pat",
					"/Abstract/54.pat", "/Abstract/55.pat", "/Abstract/56.pat", "/Abstract/57.pat", "/Abstract/60.pat", 
					"/Abstract/62.pat", "/Abstract/63.pat", "/Abstract/64.pat", "/Abstract/68.pat", "/Black/01.pat", "/Black/02.pat", 
					"/Black/03.pat", "/Black/09.pat", "/Black/10.pat", "/Black/11.pat", "/Dots/64.pat", "/Floral/15.pat",
					"/Floral/19.pat", "/Floral/20.pat", "/Heart/03.pat", "/Leather/04.pat", "/Leather/07.pat", "/Leather/08.pat", "/Lines/17.pat",
					"/Notes/01.pat", "/Notes/07.pat", "/Plaid/10.pat", "/Plaid/12.pat", "/Plaid/13.pat", "/Plaid/16.pat", 
					"/Plaid/18.pat", "/Plaid/30.pat", "/Plaid/31.pat", "/Plaid/35.pat", "/Plaid/38.pat", "/Plaid/51.pat", "/Plaid/52.pat", 
					"/Square/05.pat", "/Square/06.pat", "/Square/07.pat", "/Square/08.pat",
					"/Star/01.pat", "/Star/02.pat", "/Star/03.pat", "/Star/04.pat", "/Star/08.pat", "/Star/10.pat", "/Star/12.pat", "/Star/14.pat", "/Star/15.pat"
			};
			// Math.random() is in [0, 1), so the truncated product is always a valid index into
			// patterns.
			document.setPatternFile(mainActivity, "Patterns" + patterns[(int) (Math.random() * patterns.length)]);
			OverlayItem textbox = new OverlayItem(OverlayType.TextBox,  null, false, true);
			int width = document.getWidth();
			int height = document.getHeight();
			// The box is inset by a tenth of the width on each side and spans 80% to 90% of the
			// height. For a 1000 by 1500 document that gives left 100, top 1200, right 900 and
			// bottom 1350; integer division happens before the RectF is built.
			textbox.setRect(new RectF(width / 10, height - height / 5, width - width / 10, height - height / 10));
			document.addItem(textbox);
		} else if (document.getPhotoType() == PhotoType.Grid) {
			// Grid layouts get random colours instead of a pattern and text box.
			document.randomizeColors();
		}
	}

	/**
	 * Only reconfigures the document; the caller must then call renderPreview to show the result.
	 */
	public void applyMode(PreviewMode mode) {
		configureDocument(activity, mode);
	}

	/**
	 * Apply any updates to state of overlay cache and document and initiate the render of a preview image for gesture/full screen mode.
	 * @param mode when All, the button panel is animated after the preview animation ends
	 */
	public void renderPreview(PreviewMode mode) {

		// Items are prepared in ForEdit mode before drawing, the same steps PreviewLoadTask runs
		// for each template.
		PsDocument document = activity.getDocument();
    	OverlayCache images = document.getImages();
		renderer.setMode(RenderMode.ForEdit);
		renderer.prepareItems(images);
	    // draw the start layer
		Bitmap preview = Bitmap.createBitmap(document.getWidth(), document.getHeight(), 
				DisplayUtil.lowMemory? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
		// The bitmap created above is the document's size in pixels. Under low memory it is
		// RGB_565 at 2 bytes per pixel rather than ARGB_8888 at 4, so a 1000 by 1500 document
		// takes about 3 MB instead of 6 MB.
		if (preview != null) {
			// With DENSITY_NONE, the ImageView draws the bitmap without density scaling.
			preview.setDensity(Bitmap.DENSITY_NONE);
	    	Canvas canvas = new Canvas(preview);
			renderer.draw(canvas);
			previewImage.setImageBitmap(preview);
		}
		// The sound plays only when the preference allows it and the player was created.
		if (settings.isSoundAudible() && shakeSound != null) {
			shakeSound.start();
		}
		// The same animation object is reused on every call, so modes other than All must clear
		// the listener, or a pinking-only press would also slide the button panel.
		if (mode == PreviewMode.All) {
			shakeAnimation.setAnimationListener(new LayoutAnimationListener(this));
		} else {
			shakeAnimation.setAnimationListener(null);
		}
		// shakeAnimation exists only in shake mode, and every caller of renderPreview in this code
		// reaches it only in that mode.
		previewImage.startAnimation(shakeAnimation);
	}

	private MainActivity activity;
	private AppPreferences settings;
	
	private View cancelButton;
	private View editButton;
	private View shareButton;
	
	/**
	 * The activity's shake listener from before the dialog opened; onStop puts it back.
	 */
	private ShakeListener savedShakeListener;
	
	/**
	 * This field and slideAnimation are package-visible so LayoutAnimationListener can reach them.
	 */
	ViewGroup buttonPanel;
	private ImageView previewImage;
	private MediaPlayer shakeSound;
	private Animation shakeAnimation;
	Animation slideAnimation;
	/**
	 * PreviewShakeListener reads this to ignore shakes in paged mode.
	 */
	boolean shakeMode;
	private int savedWorkspaceColor;
	
	Renderer renderer;
	/**
	 * PreviewLoadTask sets this to true while templates render; clicks and Back are ignored until
	 * it clears.
	 */
	boolean busy;

	HorizontalPager pager;
	PageControlView pageControl;
	
	/**
	 * Created for both modes but attached to the image only in shake mode.
	 */
	private View.OnTouchListener touchListener = new PreviewTouchListener(this);

	@Override
	public void onClick(View view) {
		if (busy) { // ignore button actions while busy
			return;
		}
		switch (view.getId()) {
		// In shake mode the button rerandomizes everything. In paged mode it steps to the next
		// page and stops at the last one: with 5 pages and page 4 current, page 5 is not below 5,
		// so nothing moves.
		case R.id.shake:
			if (shakeMode) {
				applyMode(PreviewMode.All);
				renderPreview(PreviewMode.All);
			} else {
				int page = pageControl.getCurrentPage() + 1;
				if (page < pageControl.getPageCount()) {
					pager.setCurrentScreen(page, true);
				}
			}
			break;
		// PreviewLoadTask leaves the document on the last template it rendered, so paged mode must
		// reapply the template of the screen being shown. The screen index matches the template
		// index the task used for that page.
		case R.id.edit:
		case R.id.share:
			if (!shakeMode) {
				// apply the layout of the selected page, except in shake mode
				if (shakeMode) {
					throw new IllegalStateException("Cannot use this method in Shake mode");
				}
		    	PsDocument document = activity.getDocument();
		    	OverlayCache images = document.getImages();
				document.setTemplate(LayoutTemplates.selectLayoutType(document.getPhotoType(), document.getPaperSize(), images.size(), pager.getCurrentScreen()));
		    	document.layoutPattern();
		    	
		    	renderer.setMode(RenderMode.ForEdit);
		    	renderer.prepareItems(images);
			}
	    	// This runs in both modes before the dialog closes and the tab changes.
	    	activity.getDocument().applyPatternSize();
			 dismiss();
			 activity.switchTab(view.getId() == R.id.edit? AppScreen.Edit : AppScreen.Share);
			break;
		case R.id.cancel:
			 cancel();
			break;
		}
	}

	/**
	 * The cast requires the activity's current tab to be a PhotoSelectHelper, whose list is
	 * refreshed after the blank items are removed.
	 */
	@Override
	public void cancel() {
		// Cancel, by the button or Back, leaves the selection without the preview's blank items.
		activity.getDocument().getImages().removeDeleted();
		((PhotoSelectHelper) activity.currentTab).adapter.notifyDataSetChanged();
		super.cancel();
	}

	@Override
	public void onBackPressed() {
	    // Back is blocked while templates load, matching onClick.
	    if (!busy) {
	        super.onBackPressed();
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before any findViewById call below.
		setContentView(R.layout.preview);
		cancelButton = findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		editButton = findViewById(R.id.edit);
		editButton.setOnClickListener(this);
		shareButton = findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		
		ImageButton shakeButton = (ImageButton) findViewById(R.id.shake);
		if (!shakeMode) {
			// In paged mode the shake button acts as "next page", so it gets the slide icon.
			shakeButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bi_slide));
		}
		ViewStyler.styleImageButton(shakeButton);
		shakeButton.setOnClickListener(this);

		// The detector's listener is replaced only while the dialog is open; onStop restores the
		// saved one.
		savedShakeListener = activity.getShakeDetector().getListener();
		activity.getShakeDetector().setListener(new PreviewShakeListener(this));

		pager = (HorizontalPager) findViewById(R.id.preview_pager);
		
		previewImage = (ImageView) findViewById(R.id.preview_image_view);
		pageControl = (PageControlView) findViewById(R.id.page_control);
		
		// The preview draws on a white workspace; the user's colour is saved for onStop.
		savedWorkspaceColor = activity.getDocument().getWorkspaceColor();
		activity.getDocument().setWorkspaceColor(Color.WHITE);

		// The first configuration uses no pinking. In paged mode the template chosen here is
		// replaced page by page by PreviewLoadTask.
		applyMode(PreviewMode.AllExceptPinking);
		
		if (shakeMode) {
			pager.setVisibility(View.GONE);
			pageControl.setVisibility(View.GONE);

			previewImage.setOnTouchListener(touchListener);
			
			// define pulsating animation
	        AnimationSet animset = new AnimationSet(true);
	        // The pulse scales about the image centre in three steps: to 70% over 0–266 ms, by
	        // 1.55 over 266–466 ms, and by 0.9 over 466–666 ms.
	        ScaleAnimation scale = new ScaleAnimation(1f, 0.7f, 1f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        scale.setDuration(266);
	        // dur accumulates so that each step's start offset is the end of the one before: 266,
	        // then 466, then a total of 666.
	        long dur = scale.getDuration();
	        animset.addAnimation(scale);

	        scale = new ScaleAnimation(1f, 1.55f, 1f, 1.55f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        scale.setStartOffset(dur);
	        scale.setDuration(200);
	        dur += scale.getDuration();
	        animset.addAnimation(scale);

	        scale = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        scale.setStartOffset(dur);
	        scale.setDuration(200);
	        dur += scale.getDuration();
	        animset.addAnimation(scale);
	        
	        shakeAnimation = animset;
	        
	        // define slide-up and slide-down animation
	        animset = new AnimationSet(true);
	        // The button-panel slide moves up by 20% of its own height over 200 ms, and the second
	        // translate moves it back down from 200 ms to 400 ms.
	        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.2f);
	        slide.setDuration(200);
	        animset.addAnimation(slide);
	        
	        slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.2f);
	        slide.setStartOffset(200);
	        slide.setDuration(200);
	        animset.addAnimation(slide);
	        
	        slideAnimation = animset;

			// render preview image for gesture or full-screen mode
			renderPreview(PreviewMode.All);
		} else {
			previewImage.setVisibility(View.GONE);

			pager.setOnScreenSwitchListener(new PagerScreenListener(this));
			pageControl.setPageControlListener(new PageControlListener(this));

			if (shakeMode) {
				throw new IllegalStateException("Cannot use this method in Shake mode");
			}
			// The pager is emptied so that the task's wait text is its only child until the images
			// arrive.
			pager.removeAllViews();
			PsDocument document = activity.getDocument();
			OverlayCache images = document.getImages();
			// The task sets busy in onPreExecute and clears it once the pages are added.
			new PreviewLoadTask(this, document, images).execute();
		}
		
		// The panel is looked up after renderPreview starts the first animation;
		// LayoutAnimationListener reads it only when that animation ends.
		buttonPanel = (ViewGroup) findViewById(R.id.preview_dlg_button_panel);
		TextView needMoreLayout = (TextView) findViewById(R.id.need_more_layout);
		needMoreLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onStop() {
		// Restoring first returns shake handling to the activity before the dialog's resources are
		// released.
		activity.getShakeDetector().setListener(savedShakeListener);

		previewImage.setImageBitmap(null);
		
		if (renderer != null) {
			// release is called on the class, not on the instance; the field is cleared so that
			// the null check guards against releasing twice.
			Renderer.release();
			renderer = null;
		}
		
		// recycle preview images
		int imageCount = pager.getChildCount();
		for (int i = 0; i < imageCount; i++) {
			View v = pager.getChildAt(i);
			if (v instanceof ImageView) {
				AppUtils.recycleImageView((ImageView) v);
			}
		}

		if (shakeSound != null) {
			shakeSound.release();
		}
		
		// This restores the colour replaced with white in onCreate.
		activity.getDocument().setWorkspaceColor(savedWorkspaceColor);
	}

}
