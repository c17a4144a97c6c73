/*
 * Hosts three screens (photo select, edit and share) in one content frame and moves between them
 * with switchTab. It keeps a screen object for each and slides the new view in unless hardware
 * acceleration is flagged. It owns the PsDocument that screens reach through getDocument. The
 * document is built in onCreate from an XML file path, from saved instance state, or new from a
 * photo type, and onSaveInstanceState writes it back as XML. renderBitmap draws the document at a
 * requested width, gated by a stored countdown or a license check, and saveBitmap stores the
 * result as JPEG or in the MediaStore. Menu, context-menu and most activity-result calls go to the
 * current screen.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.ServerManagedPolicy;
import com.google.ads.AdView;
import com.quamera.common.ImageDecoder;
import com.quamera.common.AppUtils;
import com.quamera.common.ViewStyler;
import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.Dialogs;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.ShakeDetector;

import java.io.FileOutputStream;

import net.daum.mobilead.MobileAdView;

public class MainActivity extends Activity {
	
	PsDocument document;
	FrameLayout contentArea;
	AppScreen selectedTab;
	/**
	 * Kept in step with selectedTab by switchTab. Both are null before the first switch and after
	 * onDestroy.
	 */
	ActivityView currentTab;
	
	private PhotoSelectHelper selectPhotoTab;
	private EditFragment editTab;
	private ShareView shareTab;
	
	private Button shakeTabButton, editTabButton, shareTabButton;
	/**
	 * Each tab button's original text color, restored when another tab is selected.
	 */
	private int shakeTabColor, editTabColor, shareTabColor;
	/**
	 * The original tab text size, divided by density because setTextSize(float) takes scaled units
	 * rather than pixels.
	 */
	private float tabTextSize;
	
	AppPreferences appConfig;
	
	private Animation slideInFromRight;
	private Animation slideInFromLeft;
	/**
	 * True while a slide animation runs. switchTab ignores calls until onPageRemoved clears it.
	 */
	boolean transitioning = false;
	private ShakeDetector shakeDetector;
	private LicenseChecker licenseChecker;
	
	private AdView adView;
	private MobileAdView mobileAdView;
	
	/**
	 * Tracks the pause/resume state for isActivityResumed.
	 */
	private boolean resumed;
	
	/**
	 * Click listener for the home button in the title bar.
	 */
	View.OnClickListener homeClickListener = new ExitClickListener(this);
	View.OnClickListener shakeClickListener = new ResetToSelectClickListener(this); // Alias "Shake" tab
	View.OnClickListener editClickListener = new EditShareClickListener(this); // Alias "Edit" & "Share" tabs
	View.OnClickListener settingsClickListener = new SettingsClickListener(this);
	
	/**
	 * Starts a license check and blocks the calling thread until the callback marks state
	 * finished. It returns true only if title is still empty then, and renderBitmap shows any text
	 * put into title as a toast.
	 */
	private boolean checkLicense(StringBuilder title) {
		// Placeholder salt
		byte[] SALT = new byte[] {
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
		};
			
		// Device id for the obfuscator.
		String deviceId = Settings.Secure.getString(
				getContentResolver(),
				Settings.Secure.ANDROID_ID);
		
		ServerManagedPolicy policy = new ServerManagedPolicy(this, new AESObfuscator(SALT, getPackageName(), deviceId));
		licenseChecker = new LicenseChecker(this,
				policy,
				// Public licensing key
				"YOUR_BASE64_PUBLIC_KEY");
		LicenseState state = new LicenseState(this);
		licenseChecker.checkAccess(new LicenseCallback(this, title, state));
		
		// Wait for job completion.
		while (! state.finished) {
			try { Thread.sleep(100); } catch (Exception e) {}
		}
		return title.length() == 0;
	}

	/**
	 * Renders the document into a new bitmap.
	 * @param bmpWidth Requested output size.
	 * @return Rendered bitmap, or <code>null</code> if failed.
	 */
	public final Bitmap renderBitmap(int bmpWidth) {
		boolean allowed = true;
		// A stored value from 1 to 300 lets this render skip the license check and counts down by
		// one: 5 becomes 4. Zero, negatives and values above 300 run checkLicense on every render.
		int notRenderingTimes = appConfig.getRequestCode();
		
		if (notRenderingTimes > 0 && notRenderingTimes <= 300) {
			appConfig.setRequestCode(notRenderingTimes - 1);
		} else {
			StringBuilder title = new StringBuilder();
			allowed = checkLicense(title);
			if (! allowed) {
				runOnUiThread(new ShowToastRunnable(this, title));
			}
		}
		
		// A denied check ends the activity and reports failure with null.
		if (! allowed) {
			finish();
			return null;
		}
		
		try {
			System.gc();
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Bitmap output = null;
		
		int actualWidth  = document.getWidth();
		int actualHeight = document.getHeight();
		Point outputSize = new Point();
		// Fills outputSize from the requested width and the document's own width and height.
		ImageDecoder.computeScaledSize(bmpWidth, actualWidth, actualHeight, outputSize);
		
		try {
			Renderer renderer = new Renderer(document);
			renderer.setMode(RenderMode.ForExport); // For export

			// Free memory before allocating the output bitmap.
			System.gc();
			
			// Create bitmap
			output = Bitmap.createBitmap(outputSize.x, outputSize.y, Bitmap.Config.ARGB_8888);
			
			System.gc();
			
			if (output != null) {
				Canvas canvas = new Canvas(output);
				// Scales document coordinates to the output: a 432 wide document rendered at 1024
				// gives a ratio of about 2.37. The renderer draws first, then the items are drawn
				// on top in index order.
				float ratio = (float) outputSize.x / actualWidth;
				canvas.scale(ratio, ratio);
				renderer.draw(canvas, ratio);
				
				for (int i = 0; i < document.getItemCount(); i++) {
					document.getItem(i).draw(canvas);
				}
			}
			
			Renderer.release();
		} catch (OutOfMemoryError ooe) {
			// Out of memory while rendering is reported by a toast on the UI thread, and the
			// method returns null.
			runOnUiThread(new OutOfMemoryToastRunnable(this));
			output = null;
		}
		
		return output;
	}
	
	/**
	 * Perform rendering and saving to a file or to the MediaStore.
	 * This task is synchronous.
	 * @param absolutePath Path to save. Set as <code>null</code> if you want to automatically save to Gallery.
	 * @return Absolute path to saved file, or <code>null</code> if failed.
	 */
	public final String saveBitmap(String absolutePath, int bmpWidth) {
		// Null here covers both a denied license and running out of memory.
		Bitmap output = renderBitmap(bmpWidth);
		if (output == null) { // Failed
			return null;
		}
		if (absolutePath != null) {
			// Save to absolute path.
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(absolutePath);
				// Written as JPEG at quality 99. The bitmap is recycled after writing, so it
				// cannot be reused.
				output.compress(Bitmap.CompressFormat.JPEG, 99, os);
				os.close();
				output.recycle();
			} catch (Exception e) {
				output.recycle();
				e.printStackTrace();
				// A failed write still closes the file.
				try { if (os != null) os.close(); } catch (Exception closing) {}
				return null;
			}
		} else {
			// Insert into media store
			absolutePath = MediaStore.Images.Media.insertImage(getContentResolver(), output, "photoshake", null);
		}
		return absolutePath;
	}
	
	public final void switchTab(AppScreen tab) {
		// Calls for the tab already shown, or made during a slide, do nothing.
		if (tab == selectedTab || transitioning) {
			return;
		}
		ActivityView target = null;
		
		// Going back to photo select drops the edit screen, so the next Edit switch builds a new
		// EditFragment. The select and share screens are reused.
		if (tab == AppScreen.SelectPhoto) {
			// Release edit tab
			if (editTab != null) {
				editTab = null;
			}
			if (selectPhotoTab == null) {
				selectPhotoTab = new PhotoSelectHelper(this);
			}
			target = selectPhotoTab;
		} else if (tab == AppScreen.Edit) {
			if (editTab == null) {
				editTab = new EditFragment(this);
			}
			target = editTab;
		} else if (tab == AppScreen.Share) {
			if (shareTab == null) {
				shareTab = new ShareView(this);
			}
			target = shareTab;
		}
		
		// A new view is created on each switch, and the old screen's view is destroyed once it
		// leaves.
		target.createView();
		
		// Add new view but leave current tab during transition
		contentArea.addView(target.getView());
		
		
		// The old view is removed at once when DisplayUtil.hardwareAccelerated is set. Otherwise it
		// stays under the new one until FlipAnimationListener handles the end of the slide.
		if (contentArea.getChildCount() > 1) {
			if (DisplayUtil.hardwareAccelerated) {
				contentArea.removeView(currentTab.getView());
				currentTab.destroyView();
				transitioning = false;
			} else {
				Animation animation;
				
				// Check content transition direction
				if (selectedTab != null && tab.ordinal() <= selectedTab.ordinal()) {
					animation = slideInFromLeft;
				} else {
					animation = slideInFromRight;
				}
				
				// Set animation listener to remove old view from content area
				animation.setAnimationListener(new FlipAnimationListener(this));
				
				transitioning = true;
				target.getView().startAnimation(animation);
			}
		}
		currentTab = target;
		selectedTab = tab;
		
		// Update title bar text appearance
		if (selectedTab == AppScreen.SelectPhoto) {
			shakeTabButton.setTextSize(18.0f);
			shakeTabButton.setTextColor(Color.WHITE);
			editTabButton.setTextSize(tabTextSize);
			editTabButton.setTextColor(editTabColor);
			shareTabButton.setTextSize(tabTextSize);
			shareTabButton.setTextColor(shareTabColor);
		} else if (selectedTab == AppScreen.Edit) {
			shakeTabButton.setTextSize(tabTextSize);
			shakeTabButton.setTextColor(shakeTabColor);
			editTabButton.setTextSize(18.0f);
			editTabButton.setTextColor(Color.WHITE);
			shareTabButton.setTextSize(tabTextSize);
			shareTabButton.setTextColor(shareTabColor);
		} else if (selectedTab == AppScreen.Share) {
			shakeTabButton.setTextSize(tabTextSize);
			shakeTabButton.setTextColor(shakeTabColor);
			editTabButton.setTextSize(tabTextSize);
			editTabButton.setTextColor(editTabColor);
			shareTabButton.setTextSize(18.0f);
			shareTabButton.setTextColor(Color.WHITE);
		}
	}
	
	public final void showPreviewDialog(boolean shakeMode) {
		new PreviewDialog(this, shakeMode).show();
	}
	
	/**
	 * Clears the transition flag so switchTab accepts calls again.
	 */
	static void onPageRemoved(MainActivity activity) {
		activity.transitioning = false;
	}

	public final boolean isActivityResumed() {
		return resumed;
	}
	
	public final ShakeDetector getShakeDetector() {
		return shakeDetector;
	}
	
	public final PsDocument getDocument() {
		return document;
	}
	
	/**
	 * With no images in the document, this shows a "take photo" dialog and returns false.
	 */
	public final boolean hasPhotos() {
		if (document.getImages().size() == 0) {
			Dialogs.showDialog(this, -1, R.string.take_photo, DialogButtons.Close, null);
			return false;
		}
		return true;
	}
	
	/*** Overriden methods ***/

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2000 rereads the workspace color from preferences and applies it only if it
		// changed. The edit screen is refreshed only when it is showing. Other request codes go to
		// the current screen.
		if (requestCode == 2000) {
			int newColor = ((PhotoshakeApp) getApplication()).getDataManager().getWorkspaceColor();
			if (newColor != document.getWorkspaceColor()) {
				document.setWorkspaceColor(newColor);
				
				// Apply changes to pages in the content view.
				if (selectedTab == AppScreen.Edit) {
					editTab.refreshFrame();
				}
			}
		} else {
			currentTab.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return currentTab.onMenuItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		PhotoshakeApp app = (PhotoshakeApp) getApplication();
		appConfig = app.getDataManager();
		
		slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideInFromRight.setDuration(300);
		
		slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideInFromLeft.setDuration(300);
		
		View defaultFrame = getLayoutInflater().inflate(R.layout.main, null);
		setContentView(defaultFrame);
		
		contentArea = (FrameLayout) findViewById(R.id.main_area);
		
		// Style home button
		View buttonHome = findViewById(R.id.to_home);
		ViewStyler.styleView(buttonHome);
		buttonHome.setOnClickListener(homeClickListener);
		
		// For each tab button, save color and text size values for later restoring.
		shakeTabButton = (Button) findViewById(R.id.to_shake);
		shakeTabColor = shakeTabButton.getCurrentTextColor();
		// Reads the button text size in pixels and divides by density to get the scaled size that
		// setTextSize(float) expects.
		tabTextSize = shakeTabButton.getTextSize() / DisplayUtil.getDensity();
		shakeTabButton.setOnClickListener(shakeClickListener);
		
		editTabButton = (Button) findViewById(R.id.to_edit);
		editTabColor = editTabButton.getCurrentTextColor();
		editTabButton.setOnClickListener(editClickListener);

		shareTabButton = (Button) findViewById(R.id.to_share);
		shareTabColor = shareTabButton.getCurrentTextColor();
		// The share button shares the edit button's listener.
		shareTabButton.setOnClickListener(editClickListener);

		// Style settings button
		View buttonSettings = findViewById(R.id.settings);
		ViewStyler.styleView(buttonSettings);
		buttonSettings.setOnClickListener(settingsClickListener);

		shakeDetector = new ShakeDetector(this);

		String xmlPath = this.getIntent().getStringExtra("load_from");
		boolean loadedFromFile = false;
		// If the file cannot be read or parsed, this returns RESULT_FIRST_USER and stops before
		// any view is built; LibraryActivity then shows its cannot-open dialog. A recreated activity
		// takes its saved state instead, with the edits made since the file was opened.
		if (xmlPath != null && savedInstanceState == null) {
			document = new PsDocument();
			String xmlSource = null;
			try {
				xmlSource = AppUtils.readFileToString(xmlPath);
				loadedFromFile = document.loadXml(this, xmlSource);
			} catch (Exception e) {
			}
			if (!loadedFromFile) { // Load failed
				setResult(RESULT_FIRST_USER);
				finish();
				return;
			}
		}
		
		// Document loaded from file
		if (loadedFromFile) {
			// "tab_to_go" is used as an index into AppScreen.values(), and defaults to the Edit
			// screen.
			int tabCode = this.getIntent().getIntExtra("tab_to_go", AppScreen.Edit.ordinal());

			switchTab(AppScreen.values()[tabCode]);
		} else {
			// "photo_type" is used as an index into PhotoType.values(), and defaults to 1.
			int photoTypeId = getIntent().getIntExtra("photo_type", 1);
			
			// The new document is 90% of the screen width wide: 480 px gives 432.
			document = new PsDocument(PhotoType.values()[photoTypeId], (int)(getResources().getDisplayMetrics().widthPixels * 0.9f));
			document.setWorkspaceColor(appConfig.getWorkspaceColor());
			document.setBackgroundColor(appConfig.getDefaultBgColor());

			if (savedInstanceState == null) {
				// A fresh start opens photo select and asks for a photo source at once.
				switchTab(AppScreen.SelectPhoto);
				((PhotoSelectHelper) currentTab).showSourceDialog();
			} else { // Load from savedInstanceState
				String xmlData = savedInstanceState.getString("data");
				// If saved state has no "data", no tab is switched to and currentTab stays null.
				if (xmlData != null) {
					document.loadXml(this, xmlData);
					
					switchTab(AppScreen.valueOf(savedInstanceState.getString("tab_to_go")));
					// Restores the screen's text from the value getTitle gave when the state was
					// saved.
					currentTab.onTextChanged(savedInstanceState.getString("tab_data"));
				}
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		currentTab.onCreateContextMenu(menu, v);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.stopLoading();
			adView = null;
		}
		if (mobileAdView != null) {
			mobileAdView.destroy();
			mobileAdView = null;
		}
		// currentTab is null if onCreate returned early after a failed load, so this is skipped
		// then.
		if (currentTab != null) {
			currentTab.destroyView();
			currentTab = null;
			selectedTab = null;
		}
		selectPhotoTab = null;
		editTab = null;
		shareTab = null;
		document.release();
		document = null;
		shakeDetector = null;
		contentArea = null;
		
		// Release license checker
		if (licenseChecker != null) {
			licenseChecker.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true; // return value
		
		// Override back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In Edit, a false result from closePanel brings up a yes/no warning before leaving.
			// Back is consumed either way. In Share, back returns to Edit, and other screens get
			// the default behavior.
			if (selectedTab == AppScreen.Edit) {
				// Ask back to select photo tab in this case.
				boolean clean = editTab.closePanel();
				if (! clean) {
					Dialogs.showDialog(this,
							R.string.warning, R.string.contents_will_be_lost, DialogButtons.YesNo,
							new SelectPhotoConfirmCallback(this));
				}
				return handled;
			} else if (selectedTab == AppScreen.Share) {
				switchTab(AppScreen.Edit);
				return handled;
			}
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These three keys are the ones onCreate reads back when the activity is recreated.
		outState.putString("data", document.toXml());
		outState.putString("tab_to_go", selectedTab.toString());
		outState.putString("tab_data", currentTab.getTitle());
	}
}
