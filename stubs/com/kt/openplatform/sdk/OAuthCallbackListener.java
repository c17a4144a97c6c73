// Stand-in for part of the vendor cloud SDK (not published anywhere reachable): the listener that
// KTOpenApiHandler tells when an OAuth authorization has come back.
package com.kt.openplatform.sdk;

public interface OAuthCallbackListener {
	void oauthFinished();
}
