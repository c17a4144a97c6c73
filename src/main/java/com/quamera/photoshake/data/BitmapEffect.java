/*
 * Applies one colour effect at a time to a source bitmap through NativeEffector, working on a
 * native buffer of ARGB_8888 pixels. apply copies the source's pixels out, converts 565 or 4444
 * data to 8888, runs the chosen effect, then writes the pixels into a new bitmap or back into the
 * source. A call that is not in place leaves source untouched, so repeated calls each start from
 * the same pixels, while an in-place call makes its result the new source. getResult returns the
 * latest output, and release frees both bitmaps.
 */
package com.quamera.photoshake.data;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake.util.NativeEffector;

import java.nio.ByteBuffer;

public final class BitmapEffect {
	
	private Bitmap source, result;
	
	public BitmapEffect(Bitmap source) {
		this.source = source;
		this.result = this.source;
	}
	
	public final Bitmap getResult() {
		return result;
	}
	
	public final void apply(EffectType effect, int param, boolean inPlace) {
		if(source == null) return;
		
		// Each call discards the previous separate result, so a bitmap obtained from getResult
		// earlier is recycled here.
		if(result != null && result != source) {
			result.recycle();
		}
		
		if(effect == EffectType.None) {
			result = source;
			return;
		}
		
		int width = source.getWidth();
		int height = source.getHeight();
		int srcRowBytes = source.getRowBytes();
		// Converted rows are packed at 4 bytes per pixel, so a 100-pixel-wide image gets 400-byte
		// rows.
		int screenRowBytes = width * 4;
		Config config = source.getConfig();
		
		// Other configs return before any pixel work.
		if(config != Config.ARGB_8888 && config != Config.RGB_565 && config != Config.ARGB_4444) return;
		
		ByteBuffer buffer = NativeEffector.alloc(srcRowBytes * height);
		source.copyPixelsToBuffer(buffer);
		buffer.rewind();
		int rowBytes = srcRowBytes;
		// effects work on ARGB_8888 pixels
		if(config != Config.ARGB_8888) {
			if(config == Config.RGB_565) {
				rowBytes = screenRowBytes;
				ByteBuffer converted = NativeEffector.alloc(rowBytes * height);
				NativeEffector.convertFrom565To8888(buffer, converted, width, height, srcRowBytes, rowBytes);
				NativeEffector.dispose(buffer);
				buffer = converted;
			} else if(config == Config.ARGB_4444) {
				rowBytes = screenRowBytes;
				ByteBuffer converted = NativeEffector.alloc(rowBytes * height);
				NativeEffector.convertFrom4444To8888(buffer, converted, width, height, srcRowBytes, rowBytes);
				NativeEffector.dispose(buffer);
				buffer = converted;
			} else {
				rowBytes = screenRowBytes;
				buffer = null;
			}
		}
		
		// A param of 1 adds a 1.05 contrast boost before Grayscale or Sepia; with other values the
		// boost is skipped and Grayscale uses its plain variant instead of the averaging one.
		if(effect == EffectType.Grayscale) {
			if(param == 1) {
				NativeEffector.contrast(buffer, width, height, rowBytes, 1.05f);
				NativeEffector.grayscaleAverage(buffer, width, height, rowBytes);
			} else {
				NativeEffector.grayscale(buffer, width, height, rowBytes);
			}
		} else if(effect == EffectType.Sepia) {
			if(param == 1) {
				NativeEffector.contrast(buffer, width, height, rowBytes, 1.05f);
			}
			NativeEffector.sepia(buffer, width, height, rowBytes);
		} else if(effect == EffectType.Antique) {
			// The untouched copy lets the sepia pixels be blended back with the original at level
			// 150.
			ByteBuffer untouched = NativeEffector.clone(buffer, rowBytes * height);
			NativeEffector.sepia(buffer, width, height, rowBytes);
			NativeEffector.alpha(buffer, untouched, width, height, rowBytes, 150);
			NativeEffector.dispose(untouched);
		} else if(effect == EffectType.AutoColor) {
			NativeEffector.autoColor(buffer, width, height, rowBytes);
		} else if(effect == EffectType.Tint) {
			int[] color = { 0xFF00FF00, 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF };
			// param indexes the four tint colours, so it must be 0 to 3.
			NativeEffector.tint(buffer, width, height, rowBytes, color[param], 0.85f);
		} else if(effect == EffectType.Poster) {
			int[][] color = { { -1544418, -16774654, -12508421, -1 }, { -401408, -16774654, -318923, 
					-527624 }, { -907978, -16774654, -4857873, -461840 }, { -1838917, -16774654, -10347274, 
					-6173262 }, { -1544418, -16774654, -2298432, -855561 }, { -66048, -16774654, -16538883, 
					-65513 }, { -16774654, -14515785, -931359, -196628 }, { -16774654, -16724805, -611121, 
					-139954 }, { -16774654, -65522, -16011022, -66302 }, { -14214636, -1799888, -1456985, 
					-135201 }, { -14214636, -10641760, -930639, -67343 }, { -13162978, -7513531, -1189953, 
					-67343 }, { -13684945, -622303, -5845447, -13816 }, { -13684945, -11644849, -5792105, 
					-4802377 }, { -16513792, -14924671, -9803417, -276784 }, { -16513792, -92013, -8202755, 
					-469515 } };
			// param picks one of the 16 four-colour rows, so it must be 0 to 15.
			NativeEffector.segmentation(buffer, width, height, rowBytes, color[param], true);
		} else if(effect == EffectType.Vintage) {
			NativeEffector.curve(buffer, width, height, rowBytes, 4);
		} else if(effect == EffectType.CrossProcess) {
			NativeEffector.curve(buffer, width, height, rowBytes, 0);
		}
		
		// Random matches no branch above, so its pixels are written back unchanged.
		buffer.rewind();
		
		try {
			if(!inPlace) {
				Config resultConfig = null;
				// Low-memory devices get a 565 result, which takes half the bytes per pixel of
				// 8888.
				if(DisplayUtil.lowMemory) {
					resultConfig = Config.RGB_565;
				} else {
					resultConfig = Config.ARGB_8888;
				}
				result = Bitmap.createBitmap(width, height, resultConfig);
			} else {
				result = source;
			}
		} catch (Throwable e) {
			// If the new bitmap cannot be made, for example when memory runs out, the pixels go
			// into the source instead.
			result = source;
		}
		// A 565 target cannot take 8888 bytes directly, so the pixels are first packed to the
		// target's own row size.
		if(result.getConfig() == Config.RGB_565) {
			srcRowBytes = result.getRowBytes();
			ByteBuffer buffer565 = NativeEffector.alloc(srcRowBytes * height);
			NativeEffector.convertFrom8888To565(buffer, buffer565, width, height, rowBytes, srcRowBytes);
			result.copyPixelsFromBuffer(buffer565);
			NativeEffector.dispose(buffer565);
		} else {
			if(result.getConfig() == Config.ARGB_4444) {
				// There is no native packing to 4444: a 4444 copy of the 8888 pixels writes its
				// shorter rows over the start of the buffer, which the copy below then reads.
				Bitmap full = Bitmap.createBitmap(width, height, Config.ARGB_8888);
				full.copyPixelsFromBuffer(buffer);
				Bitmap packed = full.copy(Config.ARGB_4444, false);
				full.recycle();
				buffer.rewind();
				packed.copyPixelsToBuffer(buffer);
				packed.recycle();
				buffer.rewind();
			}
			try {
				result.copyPixelsFromBuffer(buffer);
			} catch (Exception e) {
				// an immutable bitmap is replaced by a mutable copy before writing the pixels
				if(!result.isMutable()) {
					if(!result.isMutable()) {
						srcRowBytes = result.getRowBytes();
						width = result.getWidth();
						height = result.getHeight();
						Config copyConfig = result.getConfig();
						ByteBuffer copy = NativeEffector.alloc(srcRowBytes * height);
						result.copyPixelsToBuffer(copy);
						result.recycle();
						result = Bitmap.createBitmap(width, height, copyConfig);
						result.copyPixelsFromBuffer(copy);
						NativeEffector.dispose(copy);
					}
					result.copyPixelsFromBuffer(buffer);
				}
			}
		}
		NativeEffector.dispose(buffer);
    
		// Making the result the new source lets the next in-place call build on this one.
		if(inPlace) {
			source = result;
		}
	}
	
	public final void release() {
		// Frees the source and, when it is a distinct bitmap, the result, so nothing from this
		// object should be drawn afterwards.
		if(source != null) {
			source.recycle();
		}
		if(result != null && result != source) {
			result.recycle();
		}
	}
}
