/*
 * Scans one file into the media store. Once the connection is up it requests the scan, and it
 * disconnects when that same path reports completion; scanner must be set before connect is
 * called.
 */
package com.quamera.common;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection scanner;
    private final String path;

    MediaScanHelper(String path) {
        this.path = path;
    }

    @Override
    public final void onMediaScannerConnected() {
        scanner.scanFile(path, null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        if (this.path.equals(path)) {
            scanner.disconnect();
        }
    }
}
