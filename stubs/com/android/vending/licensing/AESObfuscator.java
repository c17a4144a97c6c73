// Stand-in for the licence library's obfuscator (the library cannot be had here).
package com.android.vending.licensing;

/** Keeps what the library would use to obfuscate stored licence answers; the stand-in stores none. */
public class AESObfuscator {
	public AESObfuscator(byte[] salt, String packageName, String deviceId) {
	}
}
