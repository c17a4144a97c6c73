// Stand-in for the licence library's policy (the library cannot be had here).
package com.android.vending.licensing;

import android.content.Context;

/** The policy the checker consults; with the stand-in server nothing is ever cached as allowed. */
public class ServerManagedPolicy {
	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
