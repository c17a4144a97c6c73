// Stand-in for the licence library's application error codes (the library cannot be had here).
package com.android.vending.licensing;

/** Why a licence check could not be made at all. */
public enum m {
	NOT_MARKET_MANAGED
}
