package com.quamera.photoshake;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Sends one saved file to the media scanner once the connection is up.
 */
final class MediaScanClient2 implements MediaScannerConnection.MediaScannerConnectionClient {
	final FileTask task;
	private final String path;

	MediaScanClient2(final FileTask task, final String path) {
		this.task = task;
		this.path = path;
	}

	@Override
	public final void onMediaScannerConnected() {
		// Disconnects right after the request; a null MIME type lets the scanner judge the type
		// from the extension.
		task.owner.scanner.scanFile(path, null);
		task.owner.scanner.disconnect();
	}

	@Override
	public final void onScanCompleted(final String scannedPath, final Uri uri) {
	}
}
