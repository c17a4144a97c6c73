package com.quamera.photoshake.share;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quamera.common.BackgroundTask;
import com.quamera.photoshake.WebShareActivity;
import com.quamera.photoshake_pro.R;

import java.io.File;

/**
 * Shares the image to the cloud storage (site 8): signs in through CloudStorage, then uploads the
 * image into the "PhotoShake" folder of the user's web folder. The result goes back through the
 * activity's onUploadResult.
 */
public final class UCloudShareHandler {
	final WebShareActivity activity;
	final CloudStorage storage = new CloudStorage();

	public UCloudShareHandler(WebShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * The cloud takes no caption, so the view is only OK and Cancel. Cancel goes to the activity's
	 * own click handler, which treats any button but R.id.ok as cancel.
	 */
	public final void buildView() {
		LinearLayout layout = new LinearLayout(activity);
		Button ok = new Button(activity);
		ok.setText(R.string.ok);
		ok.setOnClickListener(new UCloudUploadClickListener(this));
		Button cancel = new Button(activity);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(activity);
		layout.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		activity.setContentView(layout);
	}

	/**
	 * The login uses the network, so it runs on a background task. When it must wait for the
	 * browser sign-in, the task ends at once and the upload follows when the sign-in comes back.
	 */
	final void start() {
		new BackgroundTask(activity, R.string.uploading, new UCloudLoginWorker(this)).execute(null);
	}

	/**
	 * Runs on the login's thread once the web folder is found. The "PhotoShake" folder in it is
	 * made by the first upload.
	 */
	final ShareResult uploadImage() {
		if (!storage.findPhotoShakeFolder() && !storage.createPhotoShakeFolder()) {
			return ShareResult.UploadFailed;
		}
		String imagePath = activity.getImagePath();
		String fileId = storage.createFile(storage.getPhotoShakeFolderId(), new File(imagePath).getName());
		if (fileId == null) {
			return ShareResult.UploadFailed;
		}
		StringBuilder fileToken = new StringBuilder();
		StringBuilder redirectUrl = new StringBuilder();
		// "UP" asks for a token to upload with, as opposed to one to download with.
		if (!storage.createFileToken(fileId, "UP", fileToken, redirectUrl)) {
			return ShareResult.UploadFailed;
		}
		return storage.uploadFile(fileToken.toString(), redirectUrl.toString(), imagePath)
				? ShareResult.Success : ShareResult.UploadFailed;
	}
}
