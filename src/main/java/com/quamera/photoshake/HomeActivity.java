package com.quamera.photoshake;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

/**
 * The launcher: one button per collage mode, which opens MainActivity, and the library button.
 */
public class HomeActivity extends Activity {
	AppPreferences model;
	/** The click sound; null when the device cannot play it. */
	MediaPlayer player;

	/**
	 * Drawn once with the home screen to learn whether the window is hardware accelerated;
	 * ModeClickListener reads the answer.
	 */
	public static class HWAccelTestView extends View {
		boolean hardwareAccelerated;

		public HWAccelTestView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Canvas.isHardwareAccelerated exists from API 11.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				hardwareAccelerated = canvas.isHardwareAccelerated();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.home);

		model = ((PhotoshakeApp) getApplication()).getDataManager();
		player = MediaPlayer.create(this, R.raw.click);

		findViewById(R.id.mode_multi).setOnClickListener(new ModeClickListener(this, PhotoType.Multi));
		findViewById(R.id.mode_single).setOnClickListener(new ModeClickListener(this, PhotoType.Single));
		findViewById(R.id.mode_wide).setOnClickListener(new ModeClickListener(this, PhotoType.Wide));
		findViewById(R.id.mode_grid).setOnClickListener(new ModeClickListener(this, PhotoType.Grid));
		findViewById(R.id.mode_wallpaper).setOnClickListener(new ModeClickListener(this, PhotoType.Wallpaper));
		findViewById(R.id.mode_instant).setOnClickListener(new ModeClickListener(this, PhotoType.Instant));
		findViewById(R.id.library).setOnClickListener(new HomeClickListener(this));
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
