// Stand-in for part of the vendor cloud SDK (not published anywhere reachable): the SDK's settings,
// read from openplatform-sdk.properties on the class path.
package com.kt.openplatform.sdk.util;

import java.util.ResourceBundle;

public class ConfigProvider {
	public static String get(String key) {
		return ResourceBundle.getBundle("openplatform-sdk").getString(key);
	}
}
