/*
 * Draws a collage document. Each layout face is paired with the image at the same position and
 * shaped by the face polygon, the cell padding and the corner style. rebuildPath, run from setMode
 * and refresh, builds a frame path around the cells and gives each image its fill path, bounds and
 * outline, so one of them must run before draw. draw paints the images first, then fills the frame
 * path over them in the background colour, with a shadow and an optional tiled pattern.
 */
package com.quamera.photoshake;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

import com.quamera.common.PathGeometry;
import com.quamera.photoshake.data.DisplayMode;
import com.quamera.photoshake.data.OverlayCache;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.data.StickerSize;
import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.layout.BorderStyle;
import com.quamera.photoshake.layout.CellStyle;
import com.quamera.photoshake.layout.FramePathFactory;
import com.quamera.photoshake.layout.ShapeModel;
import com.quamera.photoshake.util.DisplayUtil;

public final class Renderer {

    /**
     * These scratch buffers are shared by every Renderer and reused for each face. getFacePoints
     * fills them, so a face can have at most 60 vertices.
     */
    private static PointF[] points = new PointF[60];
    private static float[] edgeWidths = new float[60];
    private static boolean[] faceSelected = new boolean[60];
    private static boolean[] borderEdges = new boolean[60];

    private float frameInset;

    private RenderMode mode = RenderMode.ForEdit;

    private Path framePath = new Path();

    private PsDocument document;

    private Paint paint;

    public Renderer(PsDocument document) {
        this.document = document;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Border edges get width 0 and inner edges the cell padding, so padding applies only between
     * neighbouring cells. For example, with padding 6, a face touching the outer rectangle on one
     * side gets 0 there and 6 on its other edges. The corner style then picks how the padded
     * polygon is drawn, with a plain polygon as the fallback.
     */
    private Path buildCellPath(int index, RectF frame) {
        Path path = new Path();
        ShapeModel layout = document.getLayout();
        int count = layout.getFacePoints(points, index);
        layout.markBorderEdges(borderEdges, index);
        layout.getFaceSelected(faceSelected, index);
        int border = document.getCellPadding();
        for (int i = 0; i < count; i++) {
            edgeWidths[i] = borderEdges[i] ? 0 : border;
        }
        PathGeometry.fitPointsToRect(points, count, frame);
        PathGeometry.computeOutlinePoints(points, count, edgeWidths);
        CellStyle style = document.getCorner();
        if (style == CellStyle.Cutted) {
            PathGeometry.drawCutPolygon(path, points, count, faceSelected);
        } else if (style == CellStyle.CuttedCell) {
            PathGeometry.drawOffsetPolygon(path, points, count);
        } else if (style == CellStyle.Round) {
            PathGeometry.drawQuadPolygon(path, points, count, faceSelected);
        } else if (style == CellStyle.RoundCell) {
            PathGeometry.drawCurvedPolygon(path, points, count);
        } else {
            PathGeometry.drawPolygon(path, points, count);
        }
        return path;
    }

    /**
     * Unlike buildCellPath, the returned outline is the fitted polygon before padding, while src
     * receives the bounding box of the padded points. Corner style plays no part here.
     */
    private Path buildCellOutline(RectF src, int index, RectF frame) {
        Path path = new Path();
        ShapeModel layout = document.getLayout();
        int count = layout.getFacePoints(points, index);
        layout.markBorderEdges(borderEdges, index);
        int border = document.getCellPadding();
        for (int i = 0; i < count; i++) {
            edgeWidths[i] = borderEdges[i] ? 0 : border;
        }
        PathGeometry.fitPointsToRect(points, count, frame);
        PathGeometry.drawPolygon(path, points, count);
        PathGeometry.computeOutlinePoints(points, count, edgeWidths);
        src.set(PathGeometry.boundingRect(points, count));
        return path;
    }

    public static void release() {
    }

    private int getCellCount() {
        return document.getLayout().getFaces().size();
    }

    private void rebuildPath() {
        // The inset is 2 units for edit and 1.3 for export; draw also derives the frame shadow's
        // radius from it.
        if (mode == RenderMode.ForEdit) {
            frameInset = 2F;
        } else {
            frameInset = 1.3F;
        }
        framePath.reset();
        BorderStyle style = document.getPinking();
        RectF rect;
        // Only an export without pinking frames the full document. Otherwise every side is inset;
        // for example, 1000 by 800 in edit mode gives 2,2 to 998,798.
        if (style == BorderStyle.None && mode == RenderMode.ForExport) {
            rect = new RectF(0.0F, 0.0F, document.getWidth(), document.getHeight());
        } else {
            rect = new RectF(frameInset,
                    frameInset,
                    document.getWidth() - frameInset,
                    document.getHeight() - frameInset);
        }
        framePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        // The frame shape is scaled by the document width over 450, for example 2.0 for a width of
        // 900.
        framePath.addPath(FramePathFactory.createFramePath(rect,
                style.ordinal(),
                document.getWidth() / 450F));
        // Only the last fill type counts when drawing, so the path is filled even-odd. A cell path
        // lying inside the frame shape cancels it out there, leaving a hole where that cell's
        // image shows through.
        framePath.setFillType(Path.FillType.EVEN_ODD);
        RectF region = FramePathFactory.insetRect(rect, style.ordinal());
        // Cells are fitted to the frame's inner rectangle, shrunk further by the border padding on
        // every side.
        region.inset(document.getBorderPadding(), document.getBorderPadding());

        int count = document.getLayout().getFaces().size();
        OverlayCache stickers = document.getImages();
        int photoCount = stickers.size();
        // Faces and images pair by position, and the loop stops at whichever runs out first; for
        // example, 4 faces and 3 images shape only 3 cells.
        for (int i = 0; i < count && photoCount - 1 >= i; i++) {
            StickerView photo = stickers.getItem(i);
            Path fillPath = buildCellPath(i, region);
            // A HideCell image still receives its shape but cuts no hole, so the frame fill covers
            // its cell.
            if (photo.getDisplayMode() != DisplayMode.HideCell) {
                framePath.addPath(fillPath);
            }
            RectF bounds = new RectF();
            Path outline = buildCellOutline(bounds, i, region);
            photo.setShape(fillPath, bounds, outline);
        }
    }

    public final void draw(Canvas canvas) {
        draw(canvas, 1F);
    }

    /**
     * Draws one image per face, for the faces that have one, as rebuildPath shapes them.
     */
    public final void draw(Canvas canvas, float scale) {
        canvas.drawColor(document.getWorkspaceColor());
        paint.setColor(document.getBackgroundColor());
        paint.setStyle(Paint.Style.FILL);
        StickerSize size = null;
        if (mode == RenderMode.ForExport) {
            size = new StickerSize();
            size.widthRatio = scale;
            if (DisplayUtil.lowMemory && document.getLayout().getFillMode() > 6) {
                size.limitWidth = true;
            } else {
                size.limitWidth = false;
            }
        }
        OverlayCache images = document.getImages();
        int cellCount = getCellCount();
        int clearInterval;
        // Under 10 cells the collection runs after every image; otherwise it runs every cellCount
        // / 5 images. For example, 20 cells give one call per 4 images, five in all.
        if (cellCount < 10) {
            clearInterval = 1;
        } else {
            clearInterval = cellCount / 5;
        }
        int clearCount = 0;
        for (int i = 0; i < cellCount && images.size() - 1 >= i; i++) {
            // When exporting, periodically ask for garbage collection to limit memory pressure
            if (mode == RenderMode.ForExport) {
                clearCount++;
                if (clearCount == clearInterval) {
                    clearCount = 0;
                    System.gc();
                }
            }
            drawItem(canvas, images.getItem(i), size);
        }

        // The frame is drawn after the images so it covers everything outside the cell holes. Its
        // shadow radius is the inset divided by scale, for example 1 for an edit inset of 2 at
        // scale 2.
        paint.setShadowLayer(frameInset / scale, 0F, 0F, 0xff4c4c4c);
        canvas.drawPath(framePath, paint);
        paint.clearShadowLayer();
        if (document.getPatternBitmap() != null) {
            Bitmap bmp = document.getPatternBitmap();
            BitmapShader bmpShader = new BitmapShader(
                    bmp,
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            Matrix m = new Matrix();
            // The tile is shrunk by 1/scale, so at scale 2 each pattern tile spans half its bitmap
            // size. The shader and its matrix are cleared afterwards so later fills with this
            // paint are plain.
            m.postScale(1F / scale, 1F / scale);
            bmpShader.setLocalMatrix(m);
            paint.setShader(bmpShader);
            canvas.drawPath(framePath, paint);
            bmpShader.setLocalMatrix(null);
            paint.setShader(null);
        }
    }

    public final void drawItem(Canvas canvas, StickerView photo, StickerSize size) {
        if (mode == RenderMode.ForExport) {
            photo.drawScaled(canvas, size);
        } else {
            photo.draw(canvas);
        }
    }

    public final void prepareItems(OverlayCache stickers) {
        int count = getCellCount();
        int stickerCount = stickers.size();
        // Refreshes bounds for the same face-image pairs that rebuildPath shapes.
        for (int i = 0; i < count && stickerCount - 1 >= i; i++) {
            stickers.getItem(i).updateBounds();
        }
    }

    public final void setMode(RenderMode drawmode) {
        mode = drawmode;
        rebuildPath();
    }

    public final void refresh() {
        rebuildPath();
    }
}
