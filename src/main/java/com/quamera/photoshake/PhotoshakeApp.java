/*
 * Prepares process-wide state once at startup, before any activity runs. onCreate initializes
 * display metrics, creates the shared AppPreferences, loads the item icons and overlay resources,
 * and builds the layout templates. Activities reach the preferences through getDataManager.
 */
package com.quamera.photoshake;

import android.app.Application;

import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake.data.OverlayItem;
import com.quamera.photoshake.data.TransformableItem;
import com.quamera.photoshake.layout.LayoutTemplates;
import com.quamera.photoshake.util.DisplayUtil;

public class PhotoshakeApp extends Application {
	private AppPreferences dataManager;
	
	/**
	 * アプリケーション設定を取り出す。
	 * @return アプリケーション設定。
	 */
	public final AppPreferences getDataManager() {
		// Null until onCreate has run.
		return dataManager;
	}

	/**
	 * 初期化
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		DisplayUtil.init(getApplicationContext());
		
		dataManager = new AppPreferences(getApplicationContext());
		TransformableItem.loadIcon(getApplicationContext());
		OverlayItem.loadResources(getApplicationContext());
		LayoutTemplates.initialize();
	}
}
