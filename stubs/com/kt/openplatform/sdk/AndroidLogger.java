// Stand-in for part of the vendor cloud SDK (not published anywhere reachable): its logger over
// android.util.Log.
package com.kt.openplatform.sdk;

import android.util.Log;

import com.kt.openplatform.sdk.util.SdkLogger;

import java.io.Serializable;

public class AndroidLogger implements SdkLogger, Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "KTOpenApi";

	public void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public void error(String message, Throwable cause) {
		Log.e(TAG, String.valueOf(message), cause);
	}
}
