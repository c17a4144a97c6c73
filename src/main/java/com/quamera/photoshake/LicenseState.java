/*
 * Completion flag shared with LicenseCallback, which sets it on every outcome.
 */
package com.quamera.photoshake;

final class LicenseState {
	final MainActivity activity;
	public boolean finished;
	
	LicenseState(MainActivity ownerActivity) {
		activity = ownerActivity;
		finished = false;
	}
}
