/*
 * Declares a single yes-or-no test that callers can evaluate on demand.
 */
package com.quamera.ui;

public interface Condition
{
	boolean test();
}
