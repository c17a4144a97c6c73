// Stand-in for the licence library's checker: its licence server cannot be reached from here, so
// every check is refused. Nothing can make it allow.
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
	public LicenseChecker(Context context, ServerManagedPolicy policy, String publicKey) {
	}

	/**
	 * Answers on a thread of its own, never through the main thread's queue, so a caller that waits
	 * for the answer (MainActivity.checkLicense polls) is not blocked.
	 */
	public synchronized void checkAccess(final l callback) {
		new Thread(new Runnable() {
			public void run() {
				callback.b();
			}
		}).start();
	}

	public synchronized void onDestroy() {
	}
}
