/*
 * Hands imported file paths to the system media scanner once its connection is up. The caller must
 * set scanner before calling connect. onMediaScannerConnected then requests a scan for each path
 * and disconnects, and the per-file results are ignored.
 */
package com.quamera.photoshake;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient
{
	/**
	 * Assigned by PhotoSelectHelper after construction and before connect; it is null until then.
	 */
	MediaScannerConnection scanner;
	private final String[] paths;
	final PhotoSelectHelper helper;
	
	MediaScanClient(PhotoSelectHelper helper, String[] importedPhotoPaths)
	{
		this.helper = helper;
		paths = importedPhotoPaths;			
	}
	
	@Override
	public final void onMediaScannerConnected() 
	{
		for (String path : paths)
		{
			scanner.scanFile(path, null);
		}
		scanner.disconnect();
	}
	
	@Override
	public final void onScanCompleted(String path, Uri uri) {}
}
