/*
 * Records a license check's outcome: each of the three methods sets the shared LicenseState
 * finished, and both failure methods append a message to the shared builder, the argument-taking
 * one with the reason's text.
 */
package com.quamera.photoshake;

import com.android.vending.licensing.l;
import com.android.vending.licensing.m;
import com.quamera.common.AppUtils;

final class LicenseCallback implements l {
	private final StringBuilder builder;
	final MainActivity activity;
	private final LicenseState state;
	
	LicenseCallback(MainActivity ownerActivity, StringBuilder builder, LicenseState state) {
		activity = ownerActivity;
		this.builder = builder;
		this.state = state;
	}

	@Override
	public final void a() {
		if (!AppUtils.isApkIntact(activity)) {
			builder.append("Invalid APK. Delete this app and re-download from the Market");
		}
		else {
			// Only the success path with an intact package touches appConfig; a changed package
			// appends an error instead.
			activity.appConfig.setRequestCode(300);
		}
		
		state.finished = true;
	}

	@Override
	public final void b() {
		builder.append("Fail to verify application license. Please check your internet connection.");
		state.finished = true;
	}

	@Override
	public final void a(m reason) {
		builder.append("Application error occurred during license checking: " + reason.toString());
		state.finished = true;
	}
}
