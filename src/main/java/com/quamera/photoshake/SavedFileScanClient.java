package com.quamera.photoshake;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Sends one saved file to the media scanner once the connection is up.
 */
final class SavedFileScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	final FileTask task;
	private final String path;

	SavedFileScanClient(final FileTask task, final String path) {
		this.task = task;
		this.path = path;
	}

	@Override
	public final void onMediaScannerConnected() {
		// A null MIME type lets the scanner judge the type from the extension.
		task.owner.scanner.scanFile(path, null);
	}

	@Override
	public final void onScanCompleted(final String scannedPath, final Uri uri) {
		// The scan runs after scanFile returns and needs the connection, so it is closed only now.
		task.owner.scanner.disconnect();
	}
}
