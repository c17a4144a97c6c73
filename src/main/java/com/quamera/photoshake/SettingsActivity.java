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

        if (Build.VERSION.SDK_INT >= 11)
        {
        	// The Holo theme exists only from API 11. It is set before the preferences are
        	// inflated.
        	setTheme(android.R.style.Theme_Holo);
        }
                
        setTitle(R.string.settings);

        addPreferencesFromResource(R.xml.settings);
        prefs = ((PhotoshakeApp) getApplication()).getDataManager();
        ListPreference imageSizePreference = (ListPreference)findPreference("upload_image_size");
        // The stored value is the width as a string and must equal one of the entry values for a
        // selection to show.
        imageSizePreference.setValue(Integer.toString(prefs.getShareImageWidth()));
        imageSizePreference.setOnPreferenceChangeListener(new ShareWidthPreferenceListener(this));
        {
        	int size = prefs.getShareImageWidth();
        	String summary = imageSizePreference.getSummary().toString();
        }
        
        // 選択されているデフォルトの画像サイズ
        final Preference se = findPreference("save_image_size");
        ListPreference lp = (ListPreference)se;
        // 最大画像幅を超えるサイズは選択肢から除く。
        CharSequence[] ents = lp.getEntries();
        CharSequence[] ents2 = lp.getEntryValues();
        Vector<String> ents3 = new Vector<String>();
        Vector<String> ents4 = new Vector<String>();
        for (int i = 0; i < ents2.length; i++) {
        	String name = (String)ents[i];
        	String value = (String)ents2[i];
        	int size = Integer.parseInt(value);
        	if (size <= prefs.getMaxImageWidth()) {
        		ents3.add(name);
        		ents4.add(value);
        	}
        }
        CharSequence[] entries = new CharSequence[ents3.size()];
        CharSequence[] entries2 = new CharSequence[ents4.size()];
        lp.setEntries(ents3.toArray(entries));
        lp.setEntryValues(ents4.toArray(entries2));

        // Set after filtering, so the stored width is matched against the reduced list.
        lp.setValue(Integer.toString(prefs.getSaveImageWidth()));
        lp.setOnPreferenceChangeListener(new IntPreferenceChangeListener(this));
        {

        	int size = prefs.getSaveImageWidth();
        	String summary = lp.getSummary().toString();
        }
        
        // 共有サイトからのログアウト
        final Preference l = findPreference("logout_share_site");
        l.setOnPreferenceClickListener(new RemoveLoginClickListener(this));
        
        // 高品質モード
        final CheckBoxPreference q = (CheckBoxPreference)findPreference("hq_export");
        // High quality export is offered only with a heap of at least 48 MB. The checked state is
        // reset from the heap size each time the screen opens.
        q.setEnabled(DisplayUtil.heapMb >= 48);
        q.setChecked(DisplayUtil.heapMb >= 48);        
        q.setOnPreferenceChangeListener(new InvertBooleanPreferenceListener(this));

        // 作業場の色
        final ColorTablePreference ws = (ColorTablePreference)findPreference("workspace_color");
        ws.setSelectedColor(prefs.getWorkspaceColor());
        ws.setOnPreferenceChangeListener(new ColorIndexPreferenceListener(this));

        // 背景の色
        final ColorTablePreference bg = (ColorTablePreference)findPreference("bg_color");
        bg.setSelectedColor(prefs.getDefaultBgColor());
        bg.setOnPreferenceChangeListener(new DefaultBgColorPreferenceListener(this));
        
        // ガイドメッセージを表示するかどうか。
        final CheckBoxPreference gm = (CheckBoxPreference)findPreference("guide_message");
        gm.setChecked(prefs.isGuideMessageShown());
        gm.setOnPreferenceChangeListener(new BooleanPreferenceListener(this));

        // 効果音
        final CheckBoxPreference se2 = (CheckBoxPreference)findPreference("sound_effect");
        se2.setChecked(prefs.isSoundEffectOn());
        se2.setOnPreferenceChangeListener(new SoundEffectPreferenceListener(this));
        
        // Product info.
        Preference product_info = (Preference)findPreference("product_info");
        AppInfo appInfo = AppUtils.getAppInfo(this);
        // The summary format takes the app name first, then the version name.
        product_info.setSummary(String.format(getResources().getString(R.string.product_info_summary), appInfo.appName, appInfo.versionName));
    }
}
