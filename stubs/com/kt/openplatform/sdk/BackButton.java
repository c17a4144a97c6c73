// Stand-in for part of the vendor cloud SDK (not published anywhere reachable): the activity that
// opens the OAuth authorize page in the browser and takes the ktopenapi://oauth redirect back (the
// manifest gives it that intent filter and singleTask, so the redirect reaches this instance).
package com.kt.openplatform.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BackButton extends Activity {
	/**
	 * Set just after the handler starts this activity, so it is read only when the redirect comes.
	 */
	private static KTOpenApiHandler currentHandler;

	public static void setCurrentKTOpenApiHandler(KTOpenApiHandler handler) {
		currentHandler = handler;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		if (getIntent().getData() == null) {
			startActivity(new Intent(Intent.ACTION_VIEW, KTOpenApiHandler.uri));
		} else {
			finishAuthorization(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		finishAuthorization(intent);
	}

	/**
	 * The token exchange and the listener behind it use the network, which the UI thread may not.
	 */
	private void finishAuthorization(Intent intent) {
		new Thread(new AccessTokenRunnable(currentHandler, intent)).start();
		finish();
	}
}
