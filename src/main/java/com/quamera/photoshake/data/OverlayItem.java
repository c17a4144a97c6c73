/*
 * Represents a movable overlay that draws an optional sticker outline and optional word-wrapped
 * text into its bounds. Sticker items load a base outline at native size, and setRect scales it
 * into a working path that draw fills and strokes. loadResources must run before any Sticker is
 * built, since the constructor reads the static asset manager, and it also supplies the
 * placeholder shown while the text is empty. Style values are applied to the shared paint just
 * before each draw.
 */
package com.quamera.photoshake.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.quamera.common.FontRegistry;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;

import java.util.Vector;

public class OverlayItem extends TransformableItem {
	protected static AssetManager assetManager;
	/**
	 * Drawn in place of empty or null text.
	 */
	protected static String defaultText;

	private boolean filled;
	private OverlayType type;
	protected Object content;
	protected boolean hasText;
	/**
	 * Native sticker size, used as the scale base in setRect.
	 */
	private RectF baseBounds;
	private Path basePath;
	/**
	 * Null for non-sticker types, so draw skips the shape.
	 */
	private Path path;

	protected String fontName;
	protected Typeface typeface;

	protected ShadowStyle shapeShadowStyle = ShadowStyle.RightDown;
	protected int fillColor = Color.WHITE;
	protected int strokeColor = Color.BLACK;
	protected ShadowStyle textShadowStyle = ShadowStyle.None;
	protected int textColor = Color.BLACK;
	protected float textSize = 30f;
	protected String text = "";
	protected Align textAlign = Align.CENTER;

	public final ShadowStyle getShadowStyle() {
		return shapeShadowStyle;
	}

	public final int getFillColor() {
		return fillColor;
	}

	public final int getStrokeColor() {
		return strokeColor;
	}

	public final int getTextColor() {
		return textColor;
	}

	public final ShadowStyle getTextShadowStyle() {
		return textShadowStyle;
	}

	public final String getFontName() {
		return fontName;
	}

	public final float getTextSize() {
		return textSize;
	}

	/**
	 * Inverse of setTextAlign; returns null for any other alignment.
	 */
	public final String getTextAlignName() {
		if (textAlign == Align.LEFT) {
			return "left";
		} else if (textAlign == Align.CENTER) {
			return "center";
		} else if (textAlign == Align.RIGHT) {
			return "right";
		} else {
			return null;
		}
	}

	public final String getText() {
		return text;
	}

	public final boolean hasText() {
		return this.hasText;
	}

	public final boolean isFilled() {
		return filled;
	}

	public final Object getContent() {
		return this.content;
	}

	public final OverlayType getType() {
		return this.type;
	}

	/**
	 * Unknown names leave the alignment unchanged; a null argument throws NullPointerException.
	 */
	public final void setTextAlign(String textAlign) {
		if (textAlign.equals("left")) {
			this.textAlign = Align.LEFT;
		} else if (textAlign.equals("center")) {
			this.textAlign = Align.CENTER;
		} else if (textAlign.equals("right")) {
			this.textAlign = Align.RIGHT;
		}
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setShadowStyle(ShadowStyle shadowStyle) {
		this.shapeShadowStyle = shadowStyle;
	}

	public final void setColors(int fillColor, int strokeColor, int textColor) {
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
		this.textColor = textColor;
	}

	public final void setTextShadowStyle(ShadowStyle shadowStyle) {
		this.textShadowStyle = shadowStyle;
	}

	public final void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public final void setFont(AssetManager assetManager, String fontName) {
		this.typeface = FontRegistry.loadTypeface(assetManager, fontName);
		this.fontName = fontName;
	}

	@Override
	protected HitArea hitTest(float x, float y) {
		return super.hitTest(x, y);
	}

	public OverlayItem(OverlayType type, Object content, boolean filled,
			boolean hasText) {
		super();
		this.type = type;
		this.content = content;
		this.filled = filled;
		// Overrides the 30 field default with a density-scaled size.
		this.textSize = DisplayUtil.dpToPx(18f);
		this.hasText = hasText;
		paint.setAntiAlias(true);
		paint.setStrokeCap(Cap.ROUND);
		paint.setStrokeJoin(Join.ROUND);
		// Only stickers get an outline; content must then be a StickerType.
		if (this.type == OverlayType.Sticker) {
			this.basePath = StickerLibrary.loadStickerPath((StickerType) content,
					assetManager);
			PointF size = StickerLibrary.getStickerSize((StickerType) content);
			baseBounds = new RectF(0, 0, size.x, size.y);
			this.path = new Path();
		}
	}

	public static void loadResources(Context context) {
		assetManager = context.getAssets();
		defaultText = context.getResources().getString(R.string.input_text);
	}

	public static void applyShadow(Paint paint, ShadowStyle shadowStyle,
			float shadowSize) {
		// None leaves the paint as it is. With size 10, Ambient blurs 10 with no offset and
		// RightDown offsets by 6,6.
		if (shadowStyle == ShadowStyle.None) {
			return;
		} else if (shadowStyle == ShadowStyle.Ambient) {
			paint.setShadowLayer(shadowSize, 0, 0, Color.BLACK);
		} else if (shadowStyle == ShadowStyle.RightDown) {
			paint.setShadowLayer(shadowSize, shadowSize * 0.6f,
					shadowSize * 0.6f, Color.BLACK);
		}
	}

	@Override
	public boolean dragTo(float nx, float ny) {
		return super.dragTo(nx, ny);
	}

	@Override
	public void draw(Canvas canvas) {
		if (path != null) {
			beginTransform(canvas);
			if (filled) {
				paint.setColor(fillColor);
				paint.setStyle(Style.FILL);
				// setColor also sets alpha, so the item's alpha is reapplied after it.
				paint.setAlpha(alpha);
				applyShadow(paint, shapeShadowStyle,
						DisplayUtil.dpToPx(4.5f));
				canvas.drawPath(path, paint);
				// Cleared so the stroke below is drawn without the fill's shadow.
				paint.clearShadowLayer();
			}
			// Unfilled shapes always get an outline; filled ones only when the stroke colour is
			// not fully transparent.
			if (!filled || Color.alpha(strokeColor) != 0) {
				paint.setColor(strokeColor);
				paint.setStyle(Style.STROKE);
				paint.setAlpha(alpha);
				paint.setStrokeWidth(DisplayUtil.dpToPx(2.5f));
				canvas.drawPath(path, paint);
			}
			endTransform(canvas);
		}

		if (hasText) {
			beginTransform(canvas);
			drawText(canvas, bounds);
			endTransform(canvas);
		}
	}

	/**
	 * Splits the text at newlines, wraps each paragraph to the rectangle's width with breakText,
	 * and centres the lines vertically inside rect.
	 */
	public final void drawText(Canvas canvas, RectF rect) {
		String drawText;
		if (text == null || text.length() == 0) {
			drawText = defaultText;
		} else {
			drawText = text;
		}
		if (drawText == null || drawText.length() == 0) {
			return;
		}

		canvas.save();

		paint.setTypeface(typeface);
		paint.setTextAlign(textAlign);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setStyle(Style.FILL);

		// 改行コードを処理して行ごとに行を分ける
		Vector<String> paragraphs = new Vector<String>();
		int offset = 0;
		int crIndex = -1;
		// "ab\n\ncd" gives "ab", "" and "cd"; empty paragraphs add no lines below, so blank lines
		// take no space.
		do {
			crIndex = drawText.indexOf('\n', offset);
			if (crIndex == -1) {
				paragraphs.add(drawText.substring(offset));
				break;
			} else {
				paragraphs.add(drawText.substring(offset, crIndex));
				offset = crIndex + 1;
			}
		} while (true);

		// 指定した幅で文字列を折り返し
		Vector<String> lines = new Vector<String>();
		for (String paragraph : paragraphs) {
			char[] textCharArray = new char[paragraph.length()];
			paragraph.getChars(0, paragraph.length(), textCharArray, 0);
			offset = 0;
			do {
				int remainingLength = paragraph.length() - offset;
				if (remainingLength <= 0) {
					break;
				}
				int breakCount = paint.breakText(textCharArray, offset,
						remainingLength, rect.width(), null);
				// Zero means not even one character fits the width; the rest of that paragraph is
				// dropped.
				if (breakCount == 0) {
					break;
				}
				lines.add(paragraph.substring(offset, offset + breakCount));
				offset += breakCount;
			} while (true);
		}

		float lineHeight = paint.getFontSpacing();
		// With top 0, height 100, two lines of 20 and ascent -15, top is 30 + 20 + 15 = 65, so the
		// first baseline at top - lineHeight is 45, the block's top plus the ascent.
		float top = rect.top
				+ (rect.height() - lines.size() * lineHeight) / 2
				+ lineHeight - paint.ascent();
		float left;

		// The x anchor matches the paint's alignment, so each line lines up on that edge or
		// centre.
		if (textAlign == Align.LEFT) {
			left = rect.left;
		} else if (textAlign == Align.RIGHT) {
			left = rect.right;
		} else {
			left = rect.centerX();
		}

		// 折り返したテキストを描画
		applyShadow(paint, textShadowStyle, textSize * 0.1f);
		for (String line : lines) {
			canvas.drawText(line, left, top - lineHeight, paint);
			top += paint.getFontSpacing();
		}
		paint.clearShadowLayer();

		canvas.restore();
	}

	@Override
	public void drawFrame(Canvas canvas,
			boolean dragging) {
		super.drawFrame(canvas,
				dragging);
	}

	@Override
	public void setRect(RectF rect) {
		super.setRect(rect);
		if (this.path != null) {
			// Scale the sticker's base outline to fill the new rectangle
			Matrix m = new Matrix();
			// A 100x50 base drawn into a 200x100 rect at (10,20) scales by 2,2 and then moves by
			// 10,20; scaling first keeps the offset unscaled.
			m.postScale(rect.width() / this.baseBounds.width(), rect.height()
					/ this.baseBounds.height());
			m.postTranslate(rect.left, rect.top);
			basePath.transform(m, path);
		}
	}

	@Override
	public boolean beginDrag(float nx, float ny) {
		return super.beginDrag(nx, ny);
	}
}
