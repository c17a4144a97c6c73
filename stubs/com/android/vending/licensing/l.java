// Stand-in for the licence library's checker callback (the library cannot be had here).
package com.android.vending.licensing;

/** The answer of a licence check: a() allows, b() refuses, a(m) reports an application error. */
public interface l {
	void a();

	void b();

	void a(m reason);
}
