/*
 * Mutable box for one float value, set when constructed and reassignable.
 */
package com.quamera.common;

public final class FloatHolder {
	public FloatHolder(float f) {
		value = f;
	} 
	
	public float value;
}
