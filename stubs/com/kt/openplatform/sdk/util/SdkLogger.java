// Stand-in for part of the vendor cloud SDK (not published anywhere reachable): the SDK's log sink.
package com.kt.openplatform.sdk.util;

public interface SdkLogger {
	void debug(String message);

	void error(String message, Throwable cause);
}
