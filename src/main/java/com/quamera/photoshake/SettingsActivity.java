/*
 * Settings screen built from R.xml.settings. Each entry is seeded from the shared AppPreferences
 * and given a change or click listener that receives this activity. The save-size list is first
 * trimmed to widths no larger than the maximum image width, then its current value is set. The
 * high-quality export checkbox is enabled and checked only when DisplayUtil.heapMb is at least 48,
 * whatever was stored. The product info summary is filled with the app name and version.
 */
package com.quamera.photoshake;

import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import com.quamera.common.AppInfo;
import com.quamera.common.AppUtils;
import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.ColorTablePreference;

import java.util.Vector;

/**
 *	「設定」画面を表示するActivity。
 */ 
public class SettingsActivity extends PreferenceActivity {
    AppPreferences prefs;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
        	// API 11 and above use the Holo theme.
        	setTheme(android.R.style.Theme_Holo);
        }
                
        setTitle(R.string.settings);

        addPreferencesFromResource(R.xml.settings);
        // The cast requires the application class to be PhotoshakeApp.
        prefs = ((PhotoshakeApp) getApplication()).getDataManager();
        ListPreference imageSizePreference = (ListPreference)findPreference("upload_image_size");
        // ListPreference matches its value against string entry values, so the stored width is
        // converted to a string.
        imageSizePreference.setValue(Integer.toString(prefs.getShareImageWidth()));
        imageSizePreference.setOnPreferenceChangeListener(new ShareWidthPreferenceListener(this));
        {
        	int size = prefs.getShareImageWidth();
        	String summary = imageSizePreference.getSummary().toString();
        }
        
        // 選択されているデフォルトの画像サイズ
        ListPreference saveSizePreference = (ListPreference)findPreference("save_image_size");
        // 最大画像幅を超えるサイズは選択肢から除く。
        CharSequence[] names = saveSizePreference.getEntries();
        CharSequence[] values = saveSizePreference.getEntryValues();
        Vector<String> keptNames = new Vector<String>();
        Vector<String> keptValues = new Vector<String>();
        // Entries and values are walked in parallel, so both arrays must have the same length.
        // Every value must parse as an int, or parseInt throws. For example, with a maximum width
        // of 1024 and values 640, 1024 and 2048, only 2048 is dropped.
        for (int i = 0; i < values.length; i++) {
        	String name = (String)names[i];
        	String value = (String)values[i];
        	int size = Integer.parseInt(value);
        	if (size <= prefs.getMaxImageWidth()) {
        		keptNames.add(name);
        		keptValues.add(value);
        	}
        }
        // The arrays are sized exactly, so toArray fills and returns them rather than allocating
        // new ones.
        CharSequence[] nameArray = new CharSequence[keptNames.size()];
        CharSequence[] valueArray = new CharSequence[keptValues.size()];
        saveSizePreference.setEntries(keptNames.toArray(nameArray));
        saveSizePreference.setEntryValues(keptValues.toArray(valueArray));

        saveSizePreference.setValue(Integer.toString(prefs.getSaveImageWidth()));
        saveSizePreference.setOnPreferenceChangeListener(new IntPreferenceChangeListener(this));
        {

        	int size = prefs.getSaveImageWidth();
        	String summary = saveSizePreference.getSummary().toString();
        }
        
        // 共有サイトからのログアウト
        final Preference logout = findPreference("logout_share_site");
        // The logout entry is acted on through a click listener, not a value change.
        logout.setOnPreferenceClickListener(new RemoveLoginClickListener(this));
        
        // 高品質モード
        final CheckBoxPreference hqExport = (CheckBoxPreference)findPreference("hq_export");
        // The 48 threshold is compared against heapMb. Below it, the option is shown but cannot be
        // changed.
        hqExport.setEnabled(DisplayUtil.heapMb >= 48);
        // The checked state comes from the heap test each time the screen opens, not from the
        // stored preference.
        hqExport.setChecked(DisplayUtil.heapMb >= 48);        
        hqExport.setOnPreferenceChangeListener(new InvertBooleanPreferenceListener(this));

        // 作業場の色
        final ColorTablePreference workspaceColor = (ColorTablePreference)findPreference("workspace_color");
        // Both colour tables start from the colours in AppPreferences.
        workspaceColor.setSelectedColor(prefs.getWorkspaceColor());
        workspaceColor.setOnPreferenceChangeListener(new WorkspaceColorPreferenceListener(this));

        // 背景の色
        final ColorTablePreference bgColor = (ColorTablePreference)findPreference("bg_color");
        bgColor.setSelectedColor(prefs.getDefaultBgColor());
        bgColor.setOnPreferenceChangeListener(new DefaultBgColorPreferenceListener(this));
        
        // ガイドメッセージを表示するかどうか。
        final CheckBoxPreference guideMessage = (CheckBoxPreference)findPreference("guide_message");
        guideMessage.setChecked(prefs.isGuideMessageShown());
        guideMessage.setOnPreferenceChangeListener(new GuideMessagePreferenceListener(this));

        // 効果音
        final CheckBoxPreference soundEffect = (CheckBoxPreference)findPreference("sound_effect");
        soundEffect.setChecked(prefs.isSoundEffectOn());
        soundEffect.setOnPreferenceChangeListener(new SoundEffectPreferenceListener(this));
        
        // Product info.
        Preference productInfo = findPreference("product_info");
        AppInfo appInfo = AppUtils.getAppInfo(this);
        // The summary format string takes the app name first and then the version name.
        productInfo.setSummary(String.format(getResources().getString(R.string.product_info_summary), appInfo.appName, appInfo.versionName));
    }
}
