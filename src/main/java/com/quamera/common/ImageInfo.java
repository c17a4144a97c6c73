/*
 * Carries the orientation and the raw and swapped bounds that readImageInfo records.
 */
package com.quamera.common;

public final class ImageInfo {
    public int orientation;
    public int width, height;
    public int rotatedWidth, rotatedHeight;
}
