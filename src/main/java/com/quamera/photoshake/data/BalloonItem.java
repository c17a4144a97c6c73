/*
 * Speech-balloon overlay whose body is drawn by scaling a normalised shape into bodyBounds, with a
 * tail that points from the body's centre to a movable tail point. The constructor normalises the
 * sticker shape once. setBounds keeps bodyBounds and the text rect scaledBounds in step, and it
 * and setTailPoint both call rebuildTailPath, so tailPath always matches the latest body and tail
 * point. hitTest picks a HitArea, beginDrag stores it in handle with the touch offset, and dragTo
 * turns later moves into setBounds or setTailPoint calls. handleRect is a scratch rect that every
 * layout helper overwrites, so its contents only hold until the next layout call.
 */
package com.quamera.photoshake.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quamera.common.PathGeometry;
import com.quamera.photoshake.PathShapes;
import com.quamera.photoshake.util.DisplayUtil;

/**
 * Speech-balloon overlay. Its body path is kept in a 100x100 reference space and scaled into
 * bodyBounds at draw time. The tail is rebuilt whenever the bounds or the tail point change.
 */
public final class BalloonItem extends OverlayItem {
   /**
    * Finger position relative to the body's top-left corner at drag start, so a moved body does
    * not jump to put its corner under the finger.
    */
   private PointF touchOffset = new PointF();
   private RectF bodyBounds = new RectF();
   private PointF tailPoint = new PointF();

   /**
    * Body-space text area: referenceRect scaled into bodyBounds and truncated to whole pixels;
    * draw places the text from it.
    */
   private RectF scaledBounds = new RectF();
   
   private BubbleType bubbleType;
   
   private Path bodyPath = new Path();
   private Path tailPath = new Path();
   /**
    * Text inset inside the 100x100 reference space, 10 units from each edge.
    */
   private RectF referenceRect = new RectF();
   /**
    * Unit space that bodyPath is normalised to. setBounds and draw both divide by it, so changing
    * it rescales the body and the text rect together.
    */
   private final Point referenceSize = new Point(100, 100);

   private PathEffect pathEffect;
   
   public BalloonItem(BubbleType type) {
      super(OverlayType.TextBalloon, type, false, true);

      paint.setAntiAlias(true);
      
      // Calculations are based on a 100x100 balloon, with a 10px inset on each side
      referenceRect.set(10, 10, 90, 90);
      
      this.strokeColor = Color.TRANSPARENT;
      this.bubbleType = type;
      this.content = type;
      
      Path standardPath = StickerLibrary.getBubblePath(type);

      // Use the bounds to normalise the path to 0,0
      RectF bounds = new RectF();
      // With exact=true the bounds are those of the curves themselves, not their control points.
      standardPath.computeBounds(bounds, true);
      
      Matrix mat = new Matrix();
      // Translating first and then scaling maps the shape's top-left to 0,0 and its extent to
      // 100x100; e.g. bounds 200 wide give an x scale of 0.5.
      mat.postTranslate(-bounds.left, -bounds.top);
      mat.postScale(referenceSize.x / bounds.width(), referenceSize.y / bounds.height());

      standardPath.transform(mat, bodyPath);
      
      // Whisper balloons get a dashed outline: 5 units drawn, 9 skipped, starting at phase 0.
      if (this.bubbleType == BubbleType.Whisper) {
         pathEffect = new DashPathEffect(new float[] { 5, 9 },0);
      } else {
         pathEffect = null;
      }
      // Until setBounds or setTailPoint runs, bodyBounds is empty and the tail point is at the
      // origin.
      rebuildTailPath();
   }

   /**
    * Delete handle: a 20dp square in the body's top-right corner, inside the body; inflated adds
    * 5dp on every side, giving a 30dp touch target.
    */
   private void layoutDeleteHandle(RectF box, boolean inflated) {
      float inflate = inflated ? DisplayUtil.dpToPx(5) : 0;
      box.set(bodyBounds.right - DisplayUtil.dpToPx(20) - inflate,
            bodyBounds.top - inflate,
            bodyBounds.right + inflate,
            bodyBounds.top + DisplayUtil.dpToPx(20) + inflate);
   }
   
   /**
    * Resize handle: a 20dp square in the body's top-left corner, so resizing drags that corner.
    */
   private void layoutResizeHandle(RectF box, boolean inflated) {
      float inflate = inflated ? DisplayUtil.dpToPx(5) : 0;
      box.set(bodyBounds.left - inflate,
            bodyBounds.top - inflate,
            bodyBounds.left + DisplayUtil.dpToPx(20) + inflate,
            bodyBounds.top + DisplayUtil.dpToPx(20) + inflate);
   }
   
   /**
    * Tail handle: a 20dp square centred on tailPoint.
    */
   private void layoutTailHandle(RectF box, boolean inflated) {
      float inflate = inflated ? DisplayUtil.dpToPx(5) : 0;
      box.set(tailPoint.x - DisplayUtil.dpToPx(10) - inflate,
            tailPoint.y - DisplayUtil.dpToPx(10) - inflate,
            tailPoint.x + DisplayUtil.dpToPx(10) + inflate,
            tailPoint.y + DisplayUtil.dpToPx(10) + inflate);
   }
   
   

   /**
    * Sentence balloons have no tail, and a null tailPath is what hitTest, draw and drawFrame check
    * to skip the tail. A type matching none of the branches keeps its previous tailPath.
    */
   private void rebuildTailPath() {
      PointF source, target;

      if (bubbleType == BubbleType.Sentence) {
         tailPath = null;
         return;
      }

      // Rebuild the displayed tail path
      source = new PointF(bodyBounds.centerX(), bodyBounds.centerY());
      target = new PointF(tailPoint.x, tailPoint.y);

      // Example: centre (100,100), tail (200,130) gives slope -30/-100 = 0.3, so the arrow head is
      // used. A vertical tail divides by zero, giving an infinite or NaN slope that fails both
      // tests and takes the curved branch.
      if (bubbleType == BubbleType.Speech) {
   
         // A nearly horizontal tail uses the arrow head shape, otherwise a curved wedge is built
         float slope = (source.y - target.y) / (source.x - target.x);
         if (-0.5 < slope && slope < 0.5) {
            // Arrow head width 30 * 0.625 = 18.75.
            tailPath = PathShapes.drawArrowHead(source, target, 30.0f * 0.625f);
         } else {
            PointF mid = new PointF((source.x + target.x) / 2.0f, (source.y + target.y) / 2.0f);
            PointF[] curvePoints = new PointF[6];
            
            PointF baseA = new PointF();
            PointF baseB = new PointF();
            PointF tipA = new PointF();
            PointF tipB = new PointF();
            
            // When the tail points left, the end points are passed in swapped order, which
            // exchanges the roles of baseA/baseB and tipA/tipB.
            if (source.x > target.x) {
               PathGeometry.computeParallelEnds(baseB, baseA, tipB, tipA, source, target);
            } else {
               PathGeometry.computeParallelEnds(baseA, baseB, tipA, tipB, source, target);
            }
   
            // Quad curve from baseA to the tip, bending via (baseA.x, mid.y). A cubic curve then
            // runs back to baseB, and close joins the base.
            curvePoints[0] = baseA;
            // Each control point shares the midpoint's y, so the tail bulges along its length.
            curvePoints[1] = new PointF(baseA.x, mid.y);
            curvePoints[2] = target;
            curvePoints[3] = new PointF(mid.x, tipA.y);
            curvePoints[4] = new PointF(baseB.x, mid.y);
            curvePoints[5] = baseB;
         
            tailPath = new Path();
            tailPath.moveTo(curvePoints[0].x, curvePoints[0].y);
            tailPath.quadTo(curvePoints[1].x, curvePoints[1].y, curvePoints[2].x, curvePoints[2].y);
            tailPath.cubicTo(curvePoints[3].x, curvePoints[3].y,curvePoints[4].x, curvePoints[4].y,curvePoints[5].x, curvePoints[5].y);
            tailPath.close();
         }
      } else if (bubbleType == BubbleType.Thought) {
         tailPath = PathShapes.drawCurvedTrail(source, target);
      } else if (bubbleType == BubbleType.Shout || bubbleType == BubbleType.Whisper || bubbleType == BubbleType.Exclaim || bubbleType == BubbleType.Media) {
         // These types share one straight arrow head of width 50 * 0.5 = 25.
         tailPath = PathShapes.drawArrowHead(source, target, 50.0f * 0.5f);
      }
   }

   /**
    * Order sets priority where handles overlap: delete, then resize, then tail, then body. Every
    * test uses 5dp-inflated handles.
    */
   @Override
   public final HitArea hitTest(float x, float y) {
      HitArea area;
      layoutDeleteHandle(handleRect, true);
      
      if (handleRect.contains(x, y)) {
         area = HitArea.Delete;
      } else {
      
         layoutResizeHandle(handleRect, true);
         if (handleRect.contains(x, y)) {
            area = HitArea.ResizeBody;
         }  else {
            layoutTailHandle(handleRect, true);
            // Only a drawn tail has a handle to drag.
            if (tailPath != null && handleRect.contains(x, y)) {
               area = HitArea.MoveTail;
            } else if (bodyBounds.contains(x, y)) {
               area = HitArea.MoveBody;
            } else {
               area = HitArea.None;
            }
         }
      }
      return area;
   }

   private Matrix matrix = new Matrix();
   private RectF handleRect = new RectF();
   
   /**
    * A width of 50 becomes 80, so a body is never smaller than 80x80. If either size is zero or
    * negative, the body is only moved to left/top and keeps its size. dragTo passes -1,-1 to move
    * the body.
    */
   public final void setBounds(float left, float top, float width, float height) {
      if (width > 0 && height > 0) {
         if (width < 80) width = 80;
         if (height < 80) height = 80;
         
         bodyBounds.set(left, top, left + width, top + height);
         rebuildTailPath();

         Matrix mat = new Matrix();
         // Scale the reference rect to the body size
         mat.postScale(bodyBounds.width() / referenceSize.x, bodyBounds.height() / referenceSize.y);
         mat.postTranslate(left, top);
      
         RectF source = new RectF(referenceRect.left, referenceRect.top,
               referenceRect.right, referenceRect.bottom);
      
         RectF target = new RectF();
         mat.mapRect(target, source);
         scaledBounds.set((int) target.left, (int) target.top, (int) target.right, (int) target.bottom);

      } else {
         // Non-positive size: just translate
         float dx = left - bodyBounds.left;
         float dy = top - bodyBounds.top;
         
         bodyBounds.offset(dx,  dy);
         scaledBounds.offset(dx,  dy);
         rebuildTailPath();
      }
   }

   @Override
   public final void draw(Canvas canvas) {
      // The body outline is stroked at 2 * outlinePx (5dp) and the tail at outlinePx (2.5dp).
      int outlinePx = DisplayUtil.dpToPx(2.5f);
      
      Path path = null;
      canvas.save();

      // Map the base path into the body bounds
      float dx = bodyBounds.left, dy = bodyBounds.top;
      float rw = bodyBounds.width(), rh = bodyBounds.height();
      matrix.reset();

      // Scale the paths
      matrix.postScale(rw / referenceSize.x, rh / referenceSize.y);

      // And finally translate them into position
      matrix.postTranslate(dx, dy);

      path = new Path();
      bodyPath.transform(matrix, path);

      // Set before the body draws and cleared after the refill, so the Whisper dash applies to
      // body and tail alike.
      paint.setPathEffect(pathEffect);

      paint.setColor(fillColor);
      paint.setStyle(Style.FILL);
      
      // With a transparent stroke the shadow goes on the fill; otherwise it goes on the outline
      // below.
      if (Color.alpha(strokeColor) == 0) {
         applyShadow(paint, getShadowStyle(), 5);
      }
      canvas.drawPath(path, paint);
      paint.clearShadowLayer();
      
      if (Color.alpha(strokeColor) != 0) {
         paint.setColor(strokeColor);
         paint.setStrokeWidth(2 * outlinePx);
         paint.setStyle(Style.STROKE);
         applyShadow(paint, getShadowStyle(), 5);
         canvas.drawPath(path, paint);
         paint.clearShadowLayer();
      }

      // Draw the trail
      if (tailPath != null) {
         paint.setColor(fillColor);
         paint.setStyle(Style.FILL);
         applyShadow(paint, shapeShadowStyle, 5);
         canvas.drawPath(tailPath, paint);
         paint.clearShadowLayer();

         if (Color.alpha(strokeColor) != 0) {
            paint.setColor(strokeColor);
            paint.setStrokeWidth(outlinePx);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(tailPath, paint);
         }
      }

      // Fill the body again over the tail
      paint.setColor(fillColor);
      paint.setStyle(Style.FILL);
      canvas.drawPath(path, paint);

      paint.setPathEffect(null);
      
      matrix.reset();

      paint.setColor(strokeColor);
      paint.setStyle(Style.FILL);

      // Rebuilds the scale-and-translate that maps reference space onto the text area at
      // scaledBounds.
      matrix.postScale(rw / referenceSize.x, rh / referenceSize.y);
      matrix.postTranslate(scaledBounds.left, scaledBounds.top);
      canvas.concat(matrix);

      // Text is drawn after the restore, onto the untransformed canvas, using the rect mapped by
      // matrix.
      canvas.restore();
      // Example: with the body 200x120 and scaledBounds at (70,52), the 80x80 rect maps to
      // (70,52,230,148), matching scaledBounds.
      RectF r = new RectF(0, 0, referenceRect.width(), referenceRect.height()); 

      matrix.mapRect(r);
      drawText(canvas, r);

   }

   /**
    * Simple shape only selection handle
    * @param canvas
    * @param dragging
    */
   @Override
   public final void drawFrame(Canvas canvas, boolean dragging) {
      // Balloons have no rotate handle; the tail handle appears only when a tail exists.
      layoutResizeHandle(handleRect, false);
      drawResizeHandle(canvas, paint, handleRect, dragging);

      if (tailPath != null) {
         layoutTailHandle(handleRect, false);
         drawResizeHandle(canvas, paint, handleRect, dragging);
      }
      layoutDeleteHandle(handleRect, false);
      drawDeleteHandle(canvas, paint, handleRect, dragging);
   }

   @Override
   public final void setRect(RectF r) {
      // The base class clamps to 40px first, then setBounds clamps the truncated size to 80. The
      // tail starts 30px beyond the bottom-right of the clamped rect. Example: rect (0,0,50,50)
      // gives a body of (0,0,80,80) and a tail at (80,80). setBounds builds the tail with the old
      // point, and setTailPoint then rebuilds it.
      super.setRect(r);
      setBounds((int) bounds.left, (int)bounds.top, (int)bounds.width(), (int)bounds.height());
      setTailPoint((int) bounds.right + 30, (int) bounds.bottom + 30);
   }

   
   @Override
   public final boolean beginDrag(float x, float y) {
      // The base beginDrag is not called, so only handle and touchOffset are set here.
      handle = hitTest(x, y);
      boolean targeted = handle != HitArea.None;
      
      if (targeted) {
         touchOffset.set(x - bodyBounds.left, y - bodyBounds.top);
      }
      return targeted;
   }

   @Override
   public final boolean dragTo(float x, float y) {
      if (handle == HitArea.MoveBody) {
         setBounds(x - touchOffset.x, y - touchOffset.y, -1, -1);
      } else if (handle == HitArea.ResizeBody) {
         // The top-left corner follows the finger while right and bottom stay fixed. Example:
         // right 300 and a new left of 260 give width 40, clamped to 80, so the right edge moves
         // to 340. A non-positive size falls into the move-only branch of setBounds.
         setBounds(x - touchOffset.x, y - touchOffset.y, bodyBounds.right - (x - touchOffset.x), bodyBounds.bottom - (y - touchOffset.y));
      } else if (handle == HitArea.MoveTail) {
         setTailPoint(x , y);
      }
  
      // A Delete hit still returns true but changes nothing here.
      return handle != HitArea.None;
   }

   public final void setTailPoint(float x, float y) {
      tailPoint.x = x;
      tailPoint.y = y;
      rebuildTailPath();
   }

   /**
    * Returns the live rect, not a copy; editing it does not rebuild the tail or the text rect.
    */
   public final RectF getBodyBounds() {
      return bodyBounds;
   }

   public final PointF getTailPoint() {
      return tailPoint;
   }

}
