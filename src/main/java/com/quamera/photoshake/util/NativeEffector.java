package com.quamera.photoshake.util;

import java.nio.ByteBuffer;

/**
 * Native image routines. The "photoshake" library loads once, when this class is first used, so a
 * missing library fails at that first use.
 */
public class NativeEffector {

	static {
		System.loadLibrary("photoshake");
		ByteBuffer.allocate(0);
	}

	public static native String initLib();

	/**
	 * Both strides are passed separately from width, so source and destination rows may have
	 * different lengths.
	 */
	public static native void convertFrom8888To565(ByteBuffer src, ByteBuffer dest, int srcStride, int destStride, int width, int height);

	public static native void convertFrom565To8888(ByteBuffer src, ByteBuffer dest, int srcStride, int destStride, int width, int height);
	
	public static native void convertFrom4444To8888(ByteBuffer src, ByteBuffer dest, int srcStride, int destStride, int width, int height);

	public static native ByteBuffer alloc(int size);

	public static native ByteBuffer clone(ByteBuffer buf, int size);

	public static native void dispose(ByteBuffer buf);

	/**
	 * The effect methods all work in place on the given buffer and take the image size and a
	 * progress value.
	 */
	public static native void grayscale(ByteBuffer buff, int width, int height, int progress);
	public static native void grayscaleAverage(ByteBuffer buff, int width, int height, int progress);
	public static native void sepia(ByteBuffer buff, int width, int height, int progress);
	public static native void contrast(ByteBuffer buff, int width, int height, int progress, float gamma);
	public static native void autoColor(ByteBuffer buff, int width, int height, int progress);
	public static native void tint(ByteBuffer buff, int width, int height, int progress, int red, float cvalue);
	public static native void curve(ByteBuffer buff, int width, int height, int progress, int pointCount);
	public static native void segmentation(ByteBuffer buff, int width, int height, int progress, int[] seedPoints, boolean autoSplit);
	public static native void alpha(ByteBuffer buff, ByteBuffer alphaBuffer, int width, int height, int progress, int section);
}
