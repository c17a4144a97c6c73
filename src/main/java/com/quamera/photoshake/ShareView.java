/*
 * Screen of output actions for the current document. createView inflates the share layout, fetches
 * the app's data manager, and binds each button to a listener: gallery save, library save, export,
 * wallpaper, and one shared listener for every social site. Those listeners start FileTask
 * subclasses or a LibrarySaveTask. These tasks reach back through appModel for paths and widths,
 * and through scanner for the gallery media scan.
 */
package com.quamera.photoshake;

import android.media.MediaScannerConnection;
import android.view.View;

import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake_pro.R;

import java.util.Locale;

public final class ShareView extends ActivityView {
	AppPreferences appModel;
	/**
	 * Set by FileTask when a gallery save is handed to the media scanner, and disconnected by
	 * SavedFileScanClient.
	 */
	MediaScannerConnection scanner;
	/**
	 * These listener objects are reused on each createView; only the gallery listener is created
	 * anew each time.
	 */
	private View.OnClickListener exportListener = new ExportClickListener(this);
	private View.OnClickListener shareListener = new SnsShareClickListener(this);
	private View.OnClickListener wallpaperListener = new WallpaperClickListener(this);
	private View.OnClickListener libraryListener = new LibrarySaveClickListener(this);

	public ShareView(final MainActivity activity) {
		super(activity);
	}

	@Override
	public final void createView() {
		setLayout(R.layout.share);
		// appModel is set here, so no task may run before createView.
		appModel = ((PhotoshakeApp)getActivity().getApplication())
			.getDataManager();
		getView().findViewById(R.id.save_file)
			.setOnClickListener(new GallerySaveClickListener(this));
		getView().findViewById(R.id.save_lib).setOnClickListener(
			libraryListener);
		getView().findViewById(R.id.export).setOnClickListener(exportListener);
		getView().findViewById(R.id.share_facebook).setOnClickListener(
			shareListener);
		getView().findViewById(R.id.share_twitter).setOnClickListener(
			shareListener);
		getView().findViewById(R.id.share_flickr).setOnClickListener(
			shareListener);
		getView().findViewById(R.id.share_picasa).setOnClickListener(
			shareListener);
		getView().findViewById(R.id.share_blogger).setOnClickListener(
			shareListener);
		getView().findViewById(R.id.share_tumblr).setOnClickListener(
			shareListener);
		final View cyworldView = getView().findViewById(R.id.share_cyworld);
		final View ucloudView = getView().findViewById(R.id.share_ucloud);
		final Locale locale = Locale.getDefault();
		// The Cyworld and UCloud buttons work only when the default language is Korean; otherwise
		// they are hidden with GONE and take no space.
		if (locale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
			cyworldView.setOnClickListener(shareListener);
			ucloudView.setOnClickListener(shareListener);
		} else {
			cyworldView.setVisibility(View.GONE);
			ucloudView.setVisibility(View.GONE);
		}
		getView().findViewById(R.id.set_wallpaper).setOnClickListener(
			wallpaperListener);
	}

	@Override
	public final void destroyView() {
		super.destroyView();
	}
}
