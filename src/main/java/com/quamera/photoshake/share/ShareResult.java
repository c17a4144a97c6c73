package com.quamera.photoshake.share;

/**
 * Outcome of a login or upload on a share site.
 */
public enum ShareResult {
	Success,
	UploadFailed,
	LoginFailed,
	CannotConnectServer,
	UserCanceled,
	LoginSuccessButWrongSite,
	CannotGetFolderList
}
