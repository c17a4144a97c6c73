/*
 * Draws one picture inside a shaped cell as a movable TransformableItem. setSticker reads the
 * file's dimensions into size and fits bounds to the cell. setShape supplies the outline, clip
 * path and hit region and rescales an existing placement, and swapWith trades cells between two
 * views. draw paints the cell background, then the picture from the BitmapEffect cached by
 * loadBitmap or from a temporary decode, then an optional radial glow; drawScaled repeats this at
 * a resolution set by a StickerSize tag and the heap size. The paths that drawScaled and drawFrame
 * use come only from setShape or swapWith, so one of them must run first.
 */
package com.quamera.photoshake.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.quamera.common.AppUtils;
import com.quamera.common.ImageDecoder;
import com.quamera.common.ImageInfo;
import com.quamera.photoshake.util.DisplayUtil;

public final class StickerView extends TransformableItem {
	/**
	 * Pixel width and height filled by readImageInfo in setSticker. A 0 in either marks the file
	 * unreadable. These values set the aspect used to fit bounds and the decode size for
	 * loadBitmap and draw.
	 */
	private Point size = new Point();
	private ImageInfo imageInfo;
	private Path shapePath;
	private RectF shapeRect;
	private Path clipPath;
	private Region hitRegion;
	private int imageSize;
	private String stickerPath = null;
	/**
	 * Holds the decoded bitmap with its effect applied between loadBitmap and unloadBitmap. While
	 * it is null, draw decodes a temporary bitmap on every call.
	 */
	private BitmapEffect effect = null;
	private int backgroundColor = Color.WHITE;
	private DisplayMode displayMode = DisplayMode.Show;
	private EffectType effectType = EffectType.None;
	private int effectParam = 0;
	private int glowColor = 0;
	private float glowScale = 0.9f;

	public StickerView() {
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}
	public StickerView(String path, int imageSize) {
		this();
		setSticker(path, imageSize);
	}
	private boolean hasSticker() {
		return stickerPath != null && imageInfo != null;
	}
	@Override
	protected HitArea hitTest(float x, float y) {
		if (hitRegion == null) {
			return HitArea.None;
		} else if (hitRegion.contains((int)x, (int)y)) {
			return HitArea.Move;
		} else {
			return HitArea.None;
		}
	}
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}
	public void setGlow(int color, float scale) {
		glowColor = color;
		glowScale = scale;
	}
	private void drawGlow(Canvas canvas) {
		if (glowColor != 0) {
			canvas.save();
			canvas.rotate(-rotation, bounds.centerX(), bounds.centerY());
			// s is half the shorter side of the cell, so the gradient radius 2s equals that side.
			float s = (shapeRect.width() > shapeRect.height()) ? shapeRect.height() / 2 : shapeRect.width() / 2;
			// With glowScale 0.9, alpha1 is (int)43.2 = 43 and alpha2 is (int)229.5 = 229. The
			// colour is clear out to 40% of the radius, reaches alpha 43 at 60% and 229 at 80%,
			// and CLAMP keeps 229 beyond that.
			int alpha1 = (int)(48f * glowScale) << 24;
			int alpha2 = (int)(1.0f * glowScale * 0xFF) << 24;
			int col1 = glowColor & 0x00FFFFFF;
			int col2 = (glowColor & 0x00FFFFFF) | alpha1;
			int col3 = (glowColor & 0x00FFFFFF) | alpha2;
			paint.setShader(new RadialGradient(shapeRect.centerX(), shapeRect.centerY(), s * 2, new int[]{col1, col2, col3}, new float[]{0.4f, 0.6f, 0.8f}, Shader.TileMode.CLAMP));
			canvas.drawPaint(paint);
			paint.setShader(null);
			canvas.restore();
		}
	}
	@Override
	public void draw(Canvas canvas) {
		// HideCell skips everything, background included; Hide falls through and paints only the
		// background.
		if (displayMode == DisplayMode.HideCell) {
			return;
		}
		canvas.save();
		// Clipping before drawColor confines the background fill to the cell outline; with no
		// shape yet, the whole canvas is filled.
		if (shapePath != null) {
			canvas.clipPath(shapePath);
		}
		canvas.drawColor(backgroundColor);
		beginTransform(canvas);
		paint.setColor(Color.WHITE);
		
		if (displayMode == DisplayMode.Show && hasSticker()) {
			// The cached result is reused once loadBitmap has run. Otherwise a bitmap is decoded
			// at size.x by size.y in RGB_565, processed and released within this call, which costs
			// one decode per frame.
			BitmapEffect cached = effect;
			if (cached != null) {
				Bitmap result = cached.getResult();
				if (result != null) {
					canvas.drawBitmap(result, new Rect(0, 0, result.getWidth(), result.getHeight()), bounds, paint);
				}
			} else {
				// no loaded bitmap: decode a temporary one and release it after drawing
				BitmapEffect ef = new BitmapEffect(ImageDecoder.decodeSampledBitmap(stickerPath, imageInfo, size.x, size.y, Bitmap.Config.RGB_565));
				ef.apply(effectType, effectParam, true);
				Bitmap result;
				if ((result = ef.getResult()) != null) {
					canvas.drawBitmap(result, new Rect(0, 0, result.getWidth(), result.getHeight()), bounds, paint);					
				}
				ef.release();
			}
			drawGlow(canvas);
		}
		endTransform(canvas);
		canvas.restore();			
	}
	public void drawScaled(Canvas canvas, Object tag) {
		// Without a tag, the normal screen drawing is used; any non-null tag must be a StickerSize
		// or the cast fails.
		if (tag == null) {
			draw(canvas);
			return;
		}
		canvas.save();
		// Unlike draw, this clips to clipPath, which only setShape and swapWith assign.
		canvas.clipPath(clipPath);
		canvas.drawColor(backgroundColor);
		beginTransform(canvas);
		if (hasSticker() && displayMode == DisplayMode.Show) {			
			StickerSize stickerSize = (StickerSize)tag;
			// The requested width is bounds width times widthRatio, for example 400 × 2 = 800.
			// With limitWidth set, anything over 500 becomes 500, or 400 when an effect is
			// selected.
			int listViewStickerSize = (int)(bounds.width() * stickerSize.widthRatio);
			final int maxListSize = 500; 
			if (stickerSize.limitWidth && listViewStickerSize > maxListSize) {			
				listViewStickerSize = (effectType == EffectType.None) ? maxListSize : (8 * maxListSize / 10);
			}
			int listViewOutputHeight = listViewStickerSize * imageInfo.rotatedWidth / imageInfo.rotatedHeight;    				
			Point sample = new Point();	    			
			// output size limit depends on the available heap
			final int maxDecodeSize = DisplayUtil.lowQualityExport 
				? (DisplayUtil.heapMb > 64 ? 1200 : 
					(DisplayUtil.heapMb >= 48 ? 1000 : 
						(DisplayUtil.heapMb >= 32 ? 800 : maxListSize)))
				: (DisplayUtil.heapMb > 64 ? 1800 : 
					(DisplayUtil.heapMb >= 48 ? 1200 : 
						(DisplayUtil.heapMb >= 32 ? 1000 : maxListSize)));
			// Within the heap cap, the requested size is decoded directly; otherwise
			// computeScaledSize picks a size bounded by maxDecodeSize, for example 1200 on a
			// normal export with a 48 to 64 MB heap.
			if (listViewStickerSize <= maxDecodeSize && listViewOutputHeight <= maxDecodeSize) {
				sample.set(listViewStickerSize, listViewOutputHeight);
			} else {
				ImageDecoder.computeScaledSize(maxDecodeSize, imageInfo.rotatedHeight, imageInfo.rotatedWidth, sample);
			}
			Bitmap.Config config = DisplayUtil.lowMemory ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;	    				
			Bitmap sampled = ImageDecoder.decodeSampledBitmap(stickerPath, imageInfo, sample.x, sample.y, config);			
			if (sampled != null) {
				BitmapEffect ef = new BitmapEffect(sampled);
				ef.apply(effectType, effectParam, true);
				Bitmap result = ef.getResult();
				canvas.drawBitmap(result, new Rect(0, 0, result.getWidth(), result.getHeight()), bounds, paint);
				ef.release();
			}
			drawGlow(canvas);
		}
		endTransform(canvas);
		canvas.restore();					
	}
	@Override
	public void drawFrame(Canvas canvas, boolean dragging) {
		paint.setStrokeWidth(DisplayUtil.dpToPx(2f));
		// While dragging the frame is drawn translucent (alpha 0x60), otherwise opaque.
		paint.setColor(dragging ? 0x60ff0000 : 0xffff0000);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(shapePath, paint);
	}
	public void setShape(Path shapePath, RectF shapeRect, Path clipPath) {
		// Before the first shape there are no bounds to carry over; updateBounds fits them later.
		if (hasSticker() && this.shapeRect != null) {
			RectF oldRect = AppUtils.cropRectToAspect(this.shapeRect, size.x, size.y);
			RectF newRect = AppUtils.cropRectToAspect(shapeRect, size.x, size.y);
			// Keeps the picture's offset from the cell corner and its size in proportion. If the
			// fitted rect widens from 100 to 150, rx is 1.5, so an offset of 10 becomes 15 and a
			// width of 120 becomes 180.
			float dl = bounds.left - this.shapeRect.left;
			float dt = bounds.top - this.shapeRect.top;
			float dw = bounds.width();
			float dh = bounds.height();
			float rx = newRect.width() / oldRect.width();
			float ry = newRect.height() / oldRect.height();
			bounds.left = shapeRect.left + dl * rx;
			bounds.top = shapeRect.top + dt * ry;
			bounds.right = bounds.left + dw * rx;
			bounds.bottom = bounds.top + dh * ry;
		}
		this.shapePath = shapePath;
		this.shapeRect = shapeRect;
		this.clipPath = clipPath;
		this.hitRegion = new Region();
		// The hit region is the shape path limited to shapeRect cast to int.
		Region rgn = new Region((int)shapeRect.left, (int)shapeRect.top, (int)shapeRect.right, (int)shapeRect.bottom);
		hitRegion.setPath(shapePath, rgn);			
	}
	public void setEffect(EffectType effectType, int effectParam) {
		// Random is resolved at once to a uniformly chosen entry of EffectType.values() with
		// parameter 0. The choice is applied straight away to a loaded bitmap, otherwise on the
		// next decode.
		if (effectType == EffectType.Random) {
			int randomEffectIndex =  (int)(Math.random() * EffectType.values().length);
			this.effectType = EffectType.values()[randomEffectIndex];
			this.effectParam = 0;
		} else {
			this.effectType = effectType;
			this.effectParam = effectParam;
		}
		if (effect != null) {
			effect.apply(this.effectType, this.effectParam, false);			
		}
	}
	public void swapWith(StickerView other) {
		// Only the cell geometry is exchanged: each view keeps its picture, effect and colours,
		// then refits that picture to its new cell, losing rotation and flips.
		Path shape = this.shapePath;
		RectF rect = this.shapeRect;
		Path clip = this.clipPath;
		Region hit = this.hitRegion;
		this.shapePath = other.shapePath;
		this.shapeRect = other.shapeRect;
		this.clipPath = other.clipPath;
		this.hitRegion = other.hitRegion;
		other.shapePath = shape;
		other.shapeRect= rect;
		other.clipPath = clip;
		other.hitRegion = hit;
		this.updateBounds();			
		other.updateBounds();			
	}
	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
	}
	public void setSticker(String filePath, int imageSize) {
		this.stickerPath = filePath;
		this.imageSize = imageSize;
		// readImageInfo fills size, and the cached effect is dropped so draw decodes the new file
		// until loadBitmap runs again.
		imageInfo = ImageDecoder.readImageInfo(stickerPath, this.imageSize, size);
		effect = null;
		// A zero dimension empties the view: isEmpty becomes true and no picture is drawn.
		if (size.x == 0 || size.y == 0) {
			stickerPath = null;				
		}
		updateBounds();
	}
	public boolean isEmpty() {
		return stickerPath == null;
	}
	public ImageInfo getImageInfo() {
		return imageInfo;
	}
	@Override
	public boolean beginDrag(float x, float y) {		
		return super.beginDrag(x, y);
	}
	public int getByteSize() {
		return size.x * size.y * 4;
	}
	@Override
	public boolean dragTo(float x, float y) {
		return super.dragTo(x, y);
	}
	public void loadBitmap() {
		// Does nothing when there is no picture or a bitmap is already loaded; call unloadBitmap
		// first to force a fresh decode.
		if (stickerPath != null && effect == null) {
			Bitmap bitmap = ImageDecoder.decodeSampledBitmap(stickerPath, imageInfo, size.x, size.y, Bitmap.Config.RGB_565);
			effect = new BitmapEffect(bitmap);
			effect.apply(effectType, effectParam, false);	
			if (effectType == EffectType.Random) {
				effectType = EffectType.randomEffect();
			}
		}
	}
	public void unloadBitmap() {
		if (effect != null) {
			effect.release();
			effect = null;
		}
	}
	public String getStickerPath() {
		return stickerPath;
	}
	public DisplayMode getDisplayMode() {
		return displayMode;
	}
	public void updateBounds() {
		// A photo added before its cell exists is fitted once setShape has given it one.
		if (hasSticker() && shapeRect != null) {
			rotation = 0f;
			flipFlags = 0;
			setRect(AppUtils.cropRectToAspect(this.shapeRect, size.x, size.y));			
		}
	}
	public EffectType getEffectType() {
		return effectType;
	}
	public int getEffectParam() {
		return effectParam;
	}
	public int getGlowColor() {
		return glowColor;
	}
	public float getGlowScale() {
		return glowScale;
	}
	public int getBackgroundColor() {
		return backgroundColor;
	}
	@Override
	public String toString() {
		// An empty view prints Null; otherwise the text after the last '/' is returned, so
		// dir/pic.jpg gives pic.jpg. A path without '/' is returned whole because lastIndexOf
		// gives -1.
		String ret = "Null";
		if (stickerPath != null) {
			int n = stickerPath.lastIndexOf('/');
			ret = stickerPath.substring(n + 1);
		}
		return ret;
	}
}
