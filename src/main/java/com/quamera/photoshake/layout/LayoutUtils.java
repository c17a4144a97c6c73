/*
 * Declares a final class that, as written, holds no members at all.
 */
package com.quamera.photoshake.layout;

public final class LayoutUtils {
}
