/*
 * Declares the entry points of the native library "photoshake", which is loaded when the class is
 * first used. The declarations cover three groups: pixel conversion between the 8888, 565 and 4444
 * layouts; allocate, clone and dispose of ByteBuffers; and image effects. The conversions take
 * separate source and destination strides, since the row lengths of the two layouts differ.
 */
package com.quamera.photoshake.util;

import java.nio.ByteBuffer;

public class NativeEffector {

	static {
		// If the library cannot be loaded, class setup fails with UnsatisfiedLinkError and no
		// method here is usable.
		System.loadLibrary("photoshake");
		ByteBuffer.allocate(0);
	}

	public static native String initLib();

	public static native void convertFrom8888To565(ByteBuffer src, ByteBuffer dest, int width, int height, int srcStride, int destStride);

	public static native void convertFrom565To8888(ByteBuffer src, ByteBuffer dest, int width, int height, int srcStride, int destStride);
	
	public static native void convertFrom4444To8888(ByteBuffer src, ByteBuffer dest, int width, int height, int srcStride, int destStride);

	public static native ByteBuffer alloc(int size);

	public static native ByteBuffer clone(ByteBuffer buf, int size);

	public static native void dispose(ByteBuffer buf);

	/**
	 * The effect methods all work in place on the given buffer and take the image size and its
	 * row stride.
	 */
	public static native void grayscale(ByteBuffer buff, int width, int height, int stride);
	public static native void grayscaleAverage(ByteBuffer buff, int width, int height, int stride);
	public static native void sepia(ByteBuffer buff, int width, int height, int stride);
	public static native void contrast(ByteBuffer buff, int width, int height, int stride, float factor);
	public static native void autoColor(ByteBuffer buff, int width, int height, int stride);
	public static native void tint(ByteBuffer buff, int width, int height, int stride, int color, float amount);
	public static native void curve(ByteBuffer buff, int width, int height, int stride, int type);
	public static native void segmentation(ByteBuffer buff, int width, int height, int stride, int[] colors, boolean autoSplit);
	public static native void alpha(ByteBuffer buff, ByteBuffer alphaBuffer, int width, int height, int stride, int alpha);
}
