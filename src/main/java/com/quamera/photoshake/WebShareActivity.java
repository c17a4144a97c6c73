/*
 * Uploads the image at imagePath, with a caption, to the site chosen by the integer "site" extra.
 * For site 8 the whole screen is instead handed to UCloudShareHandler. In onClick, sites 1 to 7
 * map to Facebook, Twitter, Flickr, Picasa, Tumblr, Blogger and Cyworld. Login and upload run in a
 * BackgroundTask, a site client's callback or a plain thread. Outcomes come back through
 * onUploadResult, which posts a Message to ResultHandler so the result is handled on the main
 * thread. onDestroy deletes the image file.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quamera.common.BackgroundTask;
import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake.share.BloggerClient;
import com.quamera.photoshake.share.FacebookClient;
import com.quamera.photoshake.share.FlickrClient;
import com.quamera.photoshake.share.NateClient;
import com.quamera.photoshake.share.PicasaClient;
import com.quamera.photoshake.share.ShareResult;
import com.quamera.photoshake.share.TumblrClient;
import com.quamera.photoshake.share.TwitterClient;
import com.quamera.photoshake.share.UCloudShareHandler;
import com.quamera.photoshake_pro.R;

import java.io.File;

/**
 * Activity for sharing the image on web site.
 */
public class WebShareActivity extends Activity implements View.OnClickListener {

	/**
	 * App preferences.
	 */
	AppPreferences prefs;

	/**
	 * Facebook uploader.
	 */
	FacebookClient facebookClient;

	/**
	 * Created when OK is pressed for site 2.
	 */
	TwitterClient twitterClient;

	FlickrClient flickrClient;

	/** Picasa コネクタ */
	PicasaClient picasaClient;

	/** Tumblr コネクタ */
	TumblrClient tumblrClient;

	/** Blogger client, logged in with the Picasa account. */
	BloggerClient bloggerClient;

	/** サイワールド コネクタ */
	NateClient cyworldClient;

	/**
	 * 共有ハンドラ
	 */
	private UCloudShareHandler sharer;

	/**
	 * Opens the blog chooser for site 6. The choice is stored in blogView's tag.
	 */
	private View.OnClickListener blogClickListener = new BlogPickClickListener(
			this);

	private View.OnClickListener folderClickListener = new FolderPickClickListener(
			this);
	/**
	 * Created with the activity on the main thread, so its messages are handled there.
	 */
	private Handler resultHandler = new ResultHandler(this);

	/**
	 * Site number from the "site" extra. It defaults to 1 when the extra is absent.
	 */
	private int site;

	/** Caption. */
	String caption;

	/**
	 * Label view showing the selected blog.
	 */
	TextView blogView;

	/**
	 * Image path.
	 */
	String imagePath;

	/**
	 * Progress dialog shown while uploading.
	 */
	ProgressDialog progressDialog;

	/**
	 * Button click handler.
	 */
	@Override
	public void onClick(View view) {
		// Any other clicked view, meaning the cancel button, ends the activity without a result.
		if (view.getId() == R.id.ok) {
			EditText captionView = (EditText) findViewById(R.id.caption);
			caption = captionView.getText().toString();

			// The caption is captured before login starts, so edits made during login are not seen
			// here.
			if (site == 1) {
				// Facebook.
				facebookClient = new FacebookClient(this);
				facebookClient.login(new FacebookLoginListener(this));
			} else if (site == 2) {
				// twitter.
				twitterClient = new TwitterClient();
				String tokenStr = prefs.getTwitterKey();
				new BackgroundTask(this, R.string.logging_in,
						new TwitterLoginTask(this, tokenStr)).execute(null);
			} else if (site == 3) {
				// Flickr.
				flickrClient = new FlickrClient();
				String tokenStr = prefs.getFlickrKey();
				flickrClient.login(this, tokenStr, new FlickrLoginListener(
						this));
			} else if (site == 4) {
				// Picasa.
				picasaClient = new PicasaClient();
				bloggerClient = null;
				String tokenStr = prefs.getPicasaKey();
				new BackgroundTask(this, R.string.logging_in,
						new PicasaLoginTask(this, tokenStr)).execute(null);
			} else if (site == 5) {
				// tumblr.
				tumblrClient = new TumblrClient();
				String tokenStr = prefs.getTumblrKey();
				// A stored Tumblr token skips the login dialog, and the upload starts with null
				// user and secret.
				if (tokenStr != null) {
					tumblrClient.setToken(tokenStr);
					uploadToTumblr(null, null);
				} else {
					LoginDialog dialog = new LoginDialog(this,
							R.string.login_tumblr, new CredentialsForwarder(
									this));
					dialog.show();
				}
			} else if (site == 6) {
				// Blog.
				Integer storeId = (Integer) blogView.getTag();
				// blogView's tag holds the blog id picked by the user. While it is null nothing
				// has been chosen, and only a toast is shown.
				if (storeId != null) {
					new BackgroundTask(this, R.string.uploading,
							new BloggerUploadTask(this, storeId))
							.execute(null);
				} else {
					Toast.makeText(this, R.string.select_blog,
							Toast.LENGTH_SHORT).show();
				}
			} else if (site == 7) {
				// Cyworld.
				Integer folderNumber = (Integer) blogView.getTag();
				// For Cyworld the same tag holds the chosen folder number.
				if (folderNumber != null) {
					new BackgroundTask(this, R.string.uploading,
							new CyworldUploadTask(this, folderNumber)).execute(null);
				} else {
					Toast.makeText(this, R.string.select_folder,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else
		{
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	/**
	 * Create activity class including uploader activity.
	 * @param icicle 状態
	 */
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent i = getIntent();
		// Site 1 is assumed when the extra is missing.
		site = i.getIntExtra("site", 1);
		imagePath = i.getStringExtra("image_path");

		String siteName = i.getStringExtra("site_name");
		setTitle(getResources().getString(R.string.sharing_to_web) + "("
				+ siteName + ")");

		prefs = ((PhotoshakeApp) getApplication()).getDataManager();

		// Site 8 never inflates web_share, so none of its views or listeners exist for that site.
		if (this.site != 8) {
			this.setContentView(R.layout.web_share);
			findViewById(R.id.ok).setOnClickListener(this);
			findViewById(R.id.cancel).setOnClickListener(this);

			blogView = (TextView) findViewById(R.id.blog);
			TextView siteLabel = (TextView) findViewById(R.id.select_blog);

			if (site == 2) {
				EditText captionView = (EditText) findViewById(R.id.caption);
				// Twitter starts with a prefilled caption.
				captionView.setText("Created with #PhotoShake for Android");
			} else if (site == 6) {
				// Blog.
				blogView.setOnClickListener(blogClickListener);
				// Blogger login starts as soon as the screen opens, so a blog can be chosen before
				// OK is pressed.
				connectPicasa();
			} else if (site == 7) {
				// Cyworld.
				siteLabel.setText(R.string.select_folder);
				blogView.setText(R.string.get_folder_list);
				blogView.setOnClickListener(folderClickListener);
				// The Cyworld login starts at once with any key stored under "cyworld_key".
				connectCyworld();
			} else {
				siteLabel.setVisibility(View.GONE);
				blogView.setVisibility(View.GONE);
			}
		} else
		{
			sharer = new UCloudShareHandler(this);
			sharer.buildView();
		}
	}

	/**
	 * All activity of disposal.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Every exception is swallowed, including the one thrown when imagePath is null.
		try {
			File file = new File(imagePath);
			if (file.exists())
				file.delete();
		} catch (Exception e) {
		}
	}

	final void uploadToTwitter(String user, String secret) {
		// The upload thread is started before the dialog is shown, so it may finish first.
		Runnable runnable = new TwitterUploadRunnable(this, user, secret);
		new Thread(runnable).start();

		// If the dialog cannot be shown, progressDialog is left null, and the upload continues
		// without it.
		try {
			progressDialog = ProgressDialog.show(this, getResources()
					.getString(R.string.uploading), getResources().getString(
					R.string.uploading_twitter), true, false);
		} catch (Exception e) {
			progressDialog = null;
		}
	}

	final void uploadToTumblr(String user, String secret) {
		Runnable runnable = new TumblrUploadRunnable(this, user, secret);
		new Thread(runnable).start();

		try {
			progressDialog = ProgressDialog.show(this, getResources()
					.getString(R.string.uploading), getResources().getString(
					R.string.uploading_tumblr), true, false);
		} catch (Exception e) {
			// 表示できない場合はダイアログなしで続ける。
			progressDialog = null;
		}
	}

	final void connectPicasa() {
		// Initialize the Picasa connector.
		picasaClient = new PicasaClient();
		bloggerClient = new BloggerClient();
		BackgroundTask task = new BackgroundTask(this, R.string.logging_in,
				new BloggerLoginTask(this));
		String tokenStr = prefs.getPicasaKey();
		// With no stored token, the login dialog receives the task through
		// CredentialsCallbackAdapter. Otherwise the task runs directly with the token.
		if (tokenStr == null) {
			LoginDialog dialog = new LoginDialog(this, R.string.login_picasa,
					new CredentialsCallbackAdapter(this, task));
			dialog.show();
		} else task.execute(tokenStr);
	}

	final void uploadToPicasa(String user, String secret) {
		Runnable runnable = new PicasaUploadRunnable(this, user, secret);
		new Thread(runnable).start();

		progressDialog = ProgressDialog.show(this, getResources()
				.getString(R.string.uploading), getResources().getString(
				R.string.uploading_picasa), true, false);
	}

	static int resultMessageId(ShareResult result) {
		// Each ShareResult maps to a message string. Any result not listed falls back to
		// uploading_failed, and LoginSuccessButWrongSite maps to login_cyworld.
		return (result == ShareResult.Success) ? R.string.uploading_success
				: (result == ShareResult.UploadFailed) ? R.string.uploading_failed
						: (result == ShareResult.LoginFailed) ? R.string.login_failed
								: (result == ShareResult.CannotConnectServer) ? R.string.cannot_connect
										: (result == ShareResult.UserCanceled) ? R.string.user_canceled
												: (result == ShareResult.LoginSuccessButWrongSite) ? R.string.login_cyworld
														: (result == ShareResult.CannotGetFolderList) ? R.string.cannot_get_folder_list
																: R.string.uploading_failed;
	}

	final void connectCyworld() {
		cyworldClient = new NateClient();
		String tokenStr = prefs.getPreference("cyworld_key");
		cyworldClient.login(this, tokenStr,
				new CyworldLoginListener(this));
	}

	public final String getImagePath() {
		return imagePath;
	}

	public final void onUploadResult(ShareResult result) {
		Message message = new Message();
		// arg1 is 1 for success and 0 otherwise. obj carries the message string id as a boxed
		// Integer.
		message.arg1 = (result == ShareResult.Success) ? 1 : 0;
		message.obj = resultMessageId(result);
		resultHandler.sendMessage(message);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 必要なときのみ転送。
		if (facebookClient != null) {
			facebookClient.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
