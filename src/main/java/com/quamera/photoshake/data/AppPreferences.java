/*
 * Stores the app's settings in one private preferences file and hands out file locations in a
 * folder on external storage. The constructor creates that folder and fixes a maximum image width
 * from DisplayUtil.heapMb, which later caps the save width. The file factories name files by the
 * current millisecond, and newCameraFile also records its path so that getLastCameraFile can
 * recover it. Two boolean settings are cached in memory after first use, while the other getters
 * read the preferences on each call and the setters commit at once.
 */
package com.quamera.photoshake.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;

import com.quamera.photoshake.util.DisplayUtil;

import java.io.File;

public final class AppPreferences {

	private SharedPreferences prefs;
	private Context context;
  
	private File storageDir, libraryDir, lastCameraFile;
	private int maxImageWidth;

	/**
	 * Null means not yet read; the first getter call loads the stored value and later calls use
	 * the cached one.
	 */
	private Boolean guideMessageShown = null;
	private Boolean soundEffectOn = null;

	public AppPreferences(Context context) {
		this.context = context;
		ensureStorageDir();

		prefs = this.context.getSharedPreferences("PhotoShakePref", Context.MODE_PRIVATE);

		// The cap is chosen once here from the heap size: 40 MB gives 1600, 28 MB gives 1024 and
		// 16 MB gives 800.
		int heapMb = DisplayUtil.heapMb;
		if (heapMb >= 48) {
			this.maxImageWidth = 1600;
		} else if (heapMb >= 32) {
			this.maxImageWidth = 1600;
		} else if (heapMb >= 24) {
			this.maxImageWidth = 1024;
		} else {
			this.maxImageWidth = 800;
		}
	}

	private void ensureStorageDir() {
		// The File object is rebuilt only when it is unset or the folder no longer exists, so a
		// deleted folder is recreated on the next request.
		if(storageDir == null || !storageDir.exists()) {
			File sdcard = Environment.getExternalStorageDirectory();
			storageDir = new File(sdcard, "Photoshake");
			storageDir.mkdir();
		}
	}

	private void ensureLibraryDir() {
		if(libraryDir == null || !libraryDir.exists()) {
			// Relies on storageDir having been set, which the constructor does before any other
			// method can run.
			libraryDir = new File(storageDir, "library");
			libraryDir.mkdir();
		}
	}

	public final File getLibraryDir() {
		ensureLibraryDir();
		return libraryDir;
	}

	public final String newLibraryPath() {
		ensureLibraryDir();
		long now = System.currentTimeMillis();
		File file = new File(libraryDir, Long.toString(now));
		return file.toString();
	}

	public final File newImportFile() {
		ensureStorageDir();
		long now = System.currentTimeMillis();
		return new File(storageDir, "import_" + Long.toString(now) + ".jpg");
	}

	public final File newPhotoshakeFile() {
		ensureStorageDir();
		long now = System.currentTimeMillis();
		return new File(storageDir, "photoshake_" + Long.toString(now) + ".jpg");
	}
  
	public final File newWebshareFile() {
		ensureStorageDir();
		
		long now = System.currentTimeMillis();
		return new File(storageDir, "webshare_" + Long.toString(now) + ".jpg");
	}
	
	public final File newCameraFile() {
		ensureStorageDir();
		
		long now = System.currentTimeMillis();
		lastCameraFile = new File(storageDir, "camera_" + Long.toString(now) + ".jpg");

	    // Recording the path lets getLastCameraFile find the file even after this object is
	    // recreated.
	    String filePath = lastCameraFile.getAbsolutePath();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("last_camera_file", filePath);
		editor.commit();
	
		return lastCameraFile;
	}
  
	public final File getLastCameraFile() {
		// Only the first call reads the stored path; after that, the cached file, or the one set
		// by newCameraFile, is returned.
		if(lastCameraFile == null) {
			String path = prefs.getString("last_camera_file", null);
			lastCameraFile = new File(path);
		}
		return lastCameraFile;
	}

	public final int getMaxImageWidth() {
		return maxImageWidth;
	}
  
	// the request code is stored with a fixed offset
	public final int getRequestCode() {
		// setRequestCode(3) stores 75114, and this returns 75114 - 75111 = 3; with nothing stored,
		// the default 75111 gives 0.
		return prefs.getInt("rc", 75111) - 75111;
	}

	public final void setRequestCode(int errCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("rc", 75111 + errCode);
		editor.commit();
	}

	public final int getSaveImageWidth() {
		// With a max width of 1600 the default is 1024, and with 800 it is 800; on a device whose
		// max is 1024, a stored 1600 is cut to 1024.
		int defaultSize = maxImageWidth >= 1024 ? 1024 : maxImageWidth;
		int size = prefs.getInt("save_image_width", defaultSize);
		if(size > maxImageWidth) size = maxImageWidth;
		return size;
	}

	public final void setSaveImageWidth(int width) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("save_image_width", width);
		editor.commit();
	}

	public final int getShareImageWidth() {
		return prefs.getInt("share_image_width", 800);
	}

	public final void setShareImageWidth(int width) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("share_image_width", width);
		editor.commit();
	}

	public final int getWorkspaceColor() {
		return prefs.getInt("workspace_color", Color.WHITE);
	}

	public final void setWorkspaceColor(int color) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("workspace_color", color);
		editor.commit();
	}
	
	public final int getDefaultBgColor() {
		return prefs.getInt("default_bg_color", Color.WHITE);
	}

	public final void setDefaultBgColor(int color) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("default_bg_color", color);
		editor.commit();
	}

	public final String getTwitterKey() {
		return prefs.getString("twitter_key", null);
	}

	public final void setTwitterKey(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("twitter_key", key);
		editor.commit();
	}

	public final String getFlickrKey() {
		return prefs.getString("flickr_key", null);
	}

	public final void setFlickrKey(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("flickr_key", key);
		editor.commit();
	}

	public final String getPicasaKey() {
		return prefs.getString("picasa_key", null);
	}

	public final void setPicasaKey(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("picasa_key", key);
		editor.commit();
	}

	public final String getTumblrKey() {
		return prefs.getString("tumblr_key", null);
	}

	public final void setTumblrKey(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("tumblr_key", key);
		editor.commit();
	}

	public final void clearKeys() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("twitter_key");
		editor.remove("flickr_key");
		editor.remove("picasa_key");
		editor.remove("tumblr_key");
		editor.remove("cyworld_key");
    	
		// A second, separate preferences file is emptied completely, and it is committed before
		// the main editor's removals.
		SharedPreferences.Editor sessionEditor = context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit();
		sessionEditor.clear();
		sessionEditor.commit();
	
		editor.commit();
	}

	public final String getPreference(String key) {
		return prefs.getString(key, null);
	}

	public final void setPreference(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final boolean isGuideMessageShown() {
			if(guideMessageShown == null) {
				guideMessageShown = prefs.getBoolean("guide_message", true);
			}
		return guideMessageShown;
	}

	public final void setGuideMessageShown(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("guide_message", value);
		editor.commit();
		// The cache is updated after the commit, so later reads return the new value without
		// touching the preferences.
		guideMessageShown = value;
	}

	public final boolean isSoundEffectOn() {
		if(soundEffectOn == null) {
			soundEffectOn = prefs.getBoolean("sound_effect", true);
		}
		return soundEffectOn;
	}

	public final void setSoundEffectOn(boolean state) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("sound_effect", state);
		editor.commit();
		soundEffectOn = state;
	}

	public final boolean isSoundAudible() {
		// Sound counts as audible only when the setting is on and the ringer is in normal mode;
		// silent or vibrate mode mutes it.
		return isSoundEffectOn() && ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() 
				== AudioManager.RINGER_MODE_NORMAL;
	}
}
