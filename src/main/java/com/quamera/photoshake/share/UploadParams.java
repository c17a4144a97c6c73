package com.quamera.photoshake.share;

/**
 * Title and description sent with a photo upload.
 */
public final class UploadParams {
	public String title;
	public String description;
}
