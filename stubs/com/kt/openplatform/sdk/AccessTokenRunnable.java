// Part of the vendor cloud SDK stand-in (see BackButton): exchanges the authorized request token.
package com.kt.openplatform.sdk;

import android.content.Intent;

final class AccessTokenRunnable implements Runnable {
	private final KTOpenApiHandler handler;
	private final Intent redirect;

	AccessTokenRunnable(KTOpenApiHandler handler, Intent redirect) {
		this.handler = handler;
		this.redirect = redirect;
	}

	public final void run() {
		handler.retrieveAccessToken(redirect);
	}
}
