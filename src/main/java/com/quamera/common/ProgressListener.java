/*
 * Declares an empty listener type that has no methods to implement.
 */
package com.quamera.common;

public interface ProgressListener {
}
