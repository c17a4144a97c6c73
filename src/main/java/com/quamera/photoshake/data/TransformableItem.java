/*
 * Base for canvas items with an axis-aligned bounds rect plus a rotation angle about its centre
 * and horizontal/vertical flip bits. hitTest un-rotates the touch into the item's own frame before
 * testing the handle rects, and beginDrag records the hit in handle. dragTo then turns each finger
 * step, measured from lastTouch, into a resize, rotation or move. Subclass drawing should sit
 * between beginTransform and endTransform, which save and restore the canvas. The rotate icon is
 * static and stays null, and is skipped in drawFrame, until loadIcon runs.
 */
package com.quamera.photoshake.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;

public abstract class TransformableItem {
   /**
    * Enforces a 40px minimum on each side by pushing the right or bottom edge out, and changes the
    * caller's rect when it does.
    */
   public void setRect(RectF rect) {
      if (rect.width() < 40) rect.right = rect.left + 40;
      if (rect.height() < 40) rect.bottom = rect.top + 40;

      bounds.set(rect);
   }

   /**
    * While dragging the handles are dimmed: the rotate icon is drawn at alpha 96 instead of 255.
    */
   public void drawFrame(Canvas canvas, boolean dragging) {
      // Handles are drawn inside the rotation, so they turn with the item; flips are not applied
      // to them.
      canvas.save();
      canvas.rotate(rotation, this.bounds.centerX(), bounds.centerY());
      paint.setStyle(Style.FILL);

      layoutResizeHandle(handleRect, false);
      drawResizeHandle(canvas, paint, handleRect, dragging);

      layoutRotateHandle(handleRect, false);
      RectF box = this.handleRect;
      if (rotateIcon != null) {
         rotateIcon.setBounds((int) box.left, (int) box.top, (int) box.right,
               (int) box.bottom);
         rotateIcon.setAlpha(dragging ? 96 : 255);
         rotateIcon.draw(canvas);
      }

      layoutDeleteHandle(handleRect, false);
      drawDeleteHandle(canvas, paint, handleRect, dragging);
      canvas.restore();
   }

   public abstract void draw(Canvas canvas);

   protected RectF bounds = new RectF();
   protected float rotation;

   public final void setRotation(float rotation) {
      this.rotation = rotation;
   }
   /**
    * Bit set: TRANSFORM_FLIP_HORIZ (1) and TRANSFORM_FLIP_VERT (2).
    */
   protected int flipFlags = 0;
   protected int alpha = 255;

   /**
    * Set by beginDrag and read by dragTo until the next beginDrag.
    */
   protected HitArea handle = HitArea.None;

   protected Paint paint = new Paint();

   /**
    * With a 10dp margin, a 20dp handle sits centred on the bounds corner; e.g. the resize box
    * spans right-10dp to right+10dp.
    */
   protected final float handleSize = DisplayUtil.dpToPx(20);
   protected final float handleMargin = DisplayUtil.dpToPx(10);

   public final void toggleFlip(boolean horizontal) {
      // Each branch flips only its own bit, so calling twice restores the original state.
      if (horizontal) {
         if ((flipFlags & TRANSFORM_FLIP_HORIZ) != 0) {
            flipFlags = flipFlags & ~TRANSFORM_FLIP_HORIZ;
         } else {
            flipFlags |= TRANSFORM_FLIP_HORIZ;
         }
      } else {
         if ((flipFlags & TRANSFORM_FLIP_VERT) != 0) {
            flipFlags = flipFlags & ~TRANSFORM_FLIP_VERT;
         } else {
            flipFlags |= TRANSFORM_FLIP_VERT;
         }
      }

   }

   public final void scale(float delta) {
      // Holds the height change, delta scaled by height/width to keep the aspect ratio. Example:
      // 100x50 with delta 20 gives 10, so the item becomes 120x60 about the same centre. The 40px
      // minimum in setRect can break the ratio.
      float ratio = bounds.height() * delta / bounds.width();
      setRect(new RectF(bounds.left - delta / 2, bounds.top - ratio / 2,
            bounds.right + delta / 2, bounds.bottom + ratio / 2));
   }

   public final void setFlipFlags(int flipFlags) {
      this.flipFlags = flipFlags;
   }

   protected final void beginTransform(Canvas canvas) {
      canvas.save();
      canvas.rotate(rotation, bounds.centerX(), bounds.centerY());

      // The mirror is taken about the centre, so a flipped item stays in place.
      if (flipFlags != 0) {
         canvas.scale((flipFlags & TRANSFORM_FLIP_HORIZ) != 0 ? -1 : 1,
               (flipFlags & TRANSFORM_FLIP_VERT) != 0 ? -1 : 1,
               bounds.centerX(), bounds.centerY());
      }
   }

   public boolean beginDrag(float x, float y) {
      lastTouch.set(x, y);

      handle = hitTest(x, y);
      if (handle == HitArea.Resize) {
         // Rotation about the origin is enough, because dragTo maps only the difference of two
         // points, where the pivot cancels out.
         rotationMatrix.reset();
         rotationMatrix.postRotate(-rotation);
      }

      return handle != HitArea.None;
   }

   public final void rotate(float delta) {
      rotation += delta;
   }

   public final void setAlpha(int alpha) {
      this.alpha = alpha;
   }

   protected final void endTransform(Canvas canvas) {
      // Puts the shared paint back to opaque before popping the save made in beginTransform.
      paint.setAlpha(255);
      canvas.restore();
   }

   private PointF lastTouch = new PointF();

   protected static final int TRANSFORM_FLIP_HORIZ = 1;

   protected static final int TRANSFORM_FLIP_VERT = 2;

   public static void drawResizeHandle(Canvas canvas, Paint paint,
         RectF rect, boolean dimmed) {
      // A dimmed handle is drawn at alpha 0x60 (about 38%) instead of opaque.
      paint.setColor(dimmed ? 0x60ff0000 : 0xffff0000);
      paint.setStyle(Style.FILL);
      canvas.drawOval(rect,  paint);

      paint.setColor(dimmed ? 0x60000000 : 0xff000000);
      paint.setStyle(Style.STROKE);
      paint.setStrokeWidth(DisplayUtil.dpToPx(3));
      canvas.drawOval(rect,  paint);
   }

   protected HitArea hitTest(float x, float y) {
      /* If the item is rotated, we need to offset the incoming point
         relative to the rotation */
      if (rotation != 0) {
         // Turning the point back by -rotation about the centre lets the axis-aligned handle rects
         // and bounds be tested directly.
         rotationMatrix.reset();
         rotationMatrix.postRotate(-rotation, bounds.centerX(), bounds.centerY());
         float[] pts = new float[] { x, y};

         rotationMatrix.mapPoints(pts);
         x = pts[0];
         y = pts[1];
      }

      HitArea hit;

      // Priority where boxes overlap: resize, then rotate, then delete, then the body. The boxes
      // grow by 5dp per side for touch.
      layoutResizeHandle(handleRect, true);

      if (handleRect.contains(x,  y)) {
         hit = HitArea.Resize;
      } else {
         layoutRotateHandle(handleRect, true);
         if (handleRect.contains(x, y)) {
            hit = HitArea.Rotate;
         }  else {
            layoutDeleteHandle(handleRect, true);
            if (handleRect.contains(x, y)) {
               hit = HitArea.Delete;
            } else if (bounds.contains(x, y)) {
               hit = HitArea.Move;
            } else {
               hit = HitArea.None;
            }
         }
      }
      return hit;
   }

   private RectF handleRect = new RectF();
   private Matrix rotationMatrix = new Matrix();

   private void layoutResizeHandle(RectF box,
         boolean inflate) {
      float offset = inflate ? DisplayUtil.dpToPx(5) : 0;
      box.set(bounds.right + handleMargin - handleSize - offset,
            bounds.bottom + handleMargin - handleSize - offset,
            bounds.right + handleMargin + offset,
            bounds.bottom + handleMargin + offset);
   }

   private void layoutRotateHandle(RectF box,
         boolean inflate) {
      float offset = inflate ? DisplayUtil.dpToPx(5) : 0;
      // Rotate handle: centred on the top-right corner.
      box.set(bounds.right + handleMargin - handleSize - offset, bounds.top
            - handleMargin - offset, bounds.right + handleMargin + offset,
            bounds.top - handleMargin + handleSize + offset);
   }

   private void layoutDeleteHandle(RectF box,
         boolean inflate) {
      float offset = inflate ? DisplayUtil.dpToPx(5) : 0;
      // Delete handle: sits to the left of the top-left corner, from left-30dp to left-10dp,
      // centred on the top edge.
      box.set(bounds.left - handleMargin - handleSize - offset, bounds.top
            - handleMargin - offset, bounds.left - handleMargin + offset,
            bounds.top - handleMargin + handleSize + offset);
   }

   public final void translate(int dx, int dy) {
      RectF rect = new RectF(bounds.left + dx, bounds.top + dy, bounds.right
            + dx, bounds.bottom + dy);
      // Goes through setRect, so the 40px minimum still applies.
      setRect(rect);
   }

   public boolean dragTo(float x, float y) {
      boolean canceled = false;
      float dx = x - lastTouch.x;
      float dy = y - lastTouch.y;
      float width = bounds.width();
      float height = bounds.height();
      if (handle == HitArea.Resize) {
         float from[] = new float[] { lastTouch.x, lastTouch.y };
         rotationMatrix.mapPoints(from);
         float to[] = new float[] { x, y };
         rotationMatrix.mapPoints(to);
         // Finger step in the item's own axes, so dragging along the rotated edge grows that edge.
         float rdx = to[0] - from[0];
         float rdy = to[1] - from[1];

         // Size grows by the rotated step while the centre moves by half the screen step (dx/2,
         // dy/2). With no rotation rdx equals dx, so left and top stay fixed and the right/bottom
         // edge follows the finger.
         float left = bounds.left - (rdx - dx) / 2;
         float top = bounds.top - (rdy - dy) / 2;
         RectF rect = new RectF(left, top, bounds.width() + rdx + left,
               rdy + bounds.height() + top);

         setRect(rect);
      } else if (handle == HitArea.Rotate) {
         float centreX = bounds.centerX();
         float centreY = bounds.centerY();

         float startX = lastTouch.x - centreX;
         float startY = lastTouch.y - centreY;
         float endX = x - centreX;
         float endY = y - centreY;
         // Example: the finger moves from straight right of the centre (0) to straight below it
         // (pi/2 in screen coordinates), so rotation grows by 90 degrees.
         double start = Math.atan2(startY, startX);
         double end = Math.atan2(endY, endX);
         // Adds the angle swept around the centre, fractions included, so slow moves add up.
         rotation += (float) ((end - start) * 180 / Math.PI);

      } else if (handle == HitArea.Move) {
         RectF rect = new RectF(bounds.left + dx, bounds.top + dy, bounds.left
               + dx + width, bounds.top + dy + height);

         setRect(rect);
      }
      // Storing the touch makes each call add only the step since the last one.
      lastTouch.set(x, y);
      return canceled;
   }

   /**
    * Shared by all items; loadIcon needs a Context to load it.
    */
   private static Drawable rotateIcon;

   public static void loadIcon(Context context) {
      rotateIcon = context.getResources().getDrawable(R.drawable.rotate);
   }

   protected static void drawDeleteHandle(Canvas canvas, Paint paint,
         RectF rect, boolean dimmed) {
      // The X's arms start 6dp in from the handle's edges.
      int inset = DisplayUtil.dpToPx(6);

      paint.setColor(dimmed ? 0x60a0a0a0 : 0xffa0a0a0);
      paint.setStyle(Style.FILL);
      canvas.drawOval(rect, paint);

      paint.setColor(dimmed ? 0x60ffffff : 0xffffffff);
      paint.setStyle(Style.STROKE);
      paint.setStrokeWidth(DisplayUtil.dpToPx(3));
      canvas.drawOval(rect, paint);

      canvas.drawLine(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset, paint);
      canvas.drawLine(rect.right - inset, rect.top + inset, rect.left + inset, rect.bottom - inset, paint);
   }

   public final RectF getBounds() {
      return bounds;
   }

   public final int getFlipFlags() {
      return flipFlags;
   }

   public final float getRotation() {
      return rotation;
   }

   public final int getAlpha() {
      return alpha;
   }

   public final HitArea getHandle() {
      return handle;
   }
}
