/*
 * Builds an Android Path that outlines a rectangle with a decorative frame pattern, and computes
 * the inner rectangle left over for content. Pattern 0 is a plain rectangle. Any pattern n above 0
 * reads entry n-1 of five parallel tables: SVG path data for one corner and one edge tile, their
 * unscaled box sizes, and an inset. The frame is traced clockwise from the top-left as a corner, a
 * run of edge tiles, then the next corner. Each piece is placed by a Matrix and appended through
 * SvgPathParser into one Path. Edge tiles are stretched along their length so that a whole number
 * of them exactly fills each side between the corners.
 */
package com.quamera.photoshake.layout;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quamera.common.PathGeometry;
import com.quamera.common.SvgPathParser;

public final class FramePathFactory {
    /**
     * SVG path data for each corner shape as drawn at the top-left corner; the other three corners
     * reuse it rotated. Index k serves pattern k+1 and matches index k of every size table.
     */
    private static String[] cornerPaths = new String[]{
            "M5.483,15.5v-5.033L0.5,10.468V0.5h9.966v4.983H15.5",
            "M7.701,26.011l-0.004-0.23L0.015,19.9l7.681-5.879L0.098,8.709L0.096,0.171h8.651L14.082,7.5l5.902-7.489l5.902,7.57l0.129,0.001",
            "M0,20v-2.758c2,0,4-2.069,4-4.828c0-2.758-2-4.828-4-4.828V0h8l0,0c0,2.07,1.79,4.141,4.457,4.141c2.352,0,4.211-2.072,4.211-4.141l0,0H20",
            "M2.955,26.011v-1.415c-2.167-2.17-2.954-3.972-2.954-6.862c0-2.893,0.786-5.431,2.954-6.877V2.903h7.946c1.445-1.446,3.019-2.892,7.163-2.892c3.271,0,5.119,1.446,6.563,2.892h1.375",
            "M4.886,26.036v-2.51l0,0c-2.772,0-4.851-2.771-4.851-5.545c0-2.771,2.079-4.85,4.851-4.85l0,0V5.575h8.315c0-0.693,0-0.693,0-0.693c0-2.772,2.078-4.851,4.85-4.851c2.772,0,4.852,2.079,4.852,4.851c0,0,0,0,0,0.693h3.069",
            "M4.895,20.008v-0.099c0,0-4.889-0.443-4.889-5.196c0-4.198,3.72-4.711,3.72-4.711s-3.72-0.688-3.72-5.006c0-2.985,2.046-4.988,5.075-4.988c3.877,0,4.572,3.85,4.572,3.85s0.779-3.85,4.975-3.85c4.586,0,5.189,4.543,5.189,4.543h0.188",
            "M0,34c0,-4.95838,3.54103,-9.20809,7.79191,-10.6243c-4.25089,-2.12603,-7.79191,-6.37456,-7.79191,-11.3353c0,-7.08323,4.9572,-12.0404,12.0404,-12.0404c4.95838,0,9.91677,3.54221,11.3329,7.79191c1.41854,-4.25089,5.66824,-7.79191,10.6266,-7.79191l0,0",
            "M5.113,16l0.015-2.14h-2.21v-2.943H0.522V0.516h10.344l0.001,2.377h2.999v2.213H16",
            "M4.483,15.5v-3.033L0.5,9.468V0.5h8.966l3,3.983H15.5",
            "M15.5,8.688h-3.203l-0.318-3.989c0.871-0.273,1.506-1.088,1.506-2.05c0-1.187-0.961-2.148-2.148-2.148c-1.186,0-2.146,0.961-2.146,2.148c0,0.926,0.588,1.713,1.41,2.014l-0.255,4.025l-5.27-4.554c0.197-0.353,0.311-0.758,0.311-1.191c0-1.349-1.094-2.443-2.443-2.443S0.5,1.594,0.5,2.943c0,1.349,1.094,2.442,2.443,2.442c0.387,0,0.751-0.092,1.076-0.252l4.695,5.203l-4.04,0.359C4.381,9.859,3.586,9.256,2.648,9.256c-1.187,0-2.148,0.96-2.148,2.148c0,1.185,0.961,2.146,2.148,2.146c0.946,0,1.747-0.613,2.034-1.461l4.032,0.221V15.5"
    };
    /**
     * SVG path data for one edge tile, drawn along the top side starting at its left end; the
     * other sides reuse it rotated and stretched.
     */
    private static String edgePaths[] = new String[]{
            "M0,5.473h3.547V0.5h8.875v4.973H16",
            "M0,7.613l0.318,0.005L6.592,0l6.025,7.618H13",
            "M0,0h3.479l0,0c0,2.079,2.136,4.158,4.37,4.158c3.067,0,4.673-2.079,4.673-4.158l0,0h3.479",
            "M0.017,2.983h1.449c1.488-1.485,3.57-2.97,7.304-2.97c2.742,0,5.344,1.484,6.832,2.97h1.415",
            "M0.015,5.565h3.121c0-0.693,0-0.693,0-0.693c0-2.772,2.454-4.851,5.226-4.851c2.771,0,5.001,2.079,5.001,4.851c0,0,0,0,0,0.693h3.648",
            "M0.038,4.541h0.174c0,0,0.56-4.543,4.82-4.543h0.012c4.259,0,4.82,4.543,4.82,4.543h0.174",
            "M0,0l0,0c9.93343,0,11.3567,9.70192,11.3567,9.70192c0,0,1.17996,-9.70192,10.6468,-9.70192",
            "M0,5.107h2.183V2.854h3.17V0.516h5.069v2.378h3.401v2.213H16",
            "M0,4.473h2.547l2-3.973h6.875l2,3.973H16",
            "M0,8.719h4.933l0.358-4.04C4.455,4.386,3.853,3.592,3.853,2.654c0-1.187,0.96-2.148,2.149-2.148c1.186,0,2.145,0.96,2.145,2.148c0,0.946-0.613,1.747-1.459,2.034l0.219,4.032H12"
    };
    /**
     * Unscaled width and height of each corner box; every entry is square, so rotating a corner
     * about its box centre keeps it inside the same box.
     */
    private static PointF[] cornerSizes = new PointF[]{
            new PointF(15, 15), new PointF(26, 26), new PointF(20, 20), new PointF(26, 26),
            new PointF(26, 26), new PointF(20, 20), new PointF(34, 34), new PointF(16, 16),
            new PointF(15, 15), new PointF(16, 16),
    };
    /**
     * Unscaled box of each edge tile; x, the tile length, sets the tile count and spacing, while y
     * only enters the rotation pivots.
     */
    private static PointF[] edgeSizes = new PointF[]{
            new PointF(15, 15), new PointF(13, 26), new PointF(16, 20), new PointF(17, 26),
            new PointF(17, 26), new PointF(10, 20), new PointF(22, 34), new PointF(16, 16),
            new PointF(15, 15), new PointF(12, 16),
    };
    /**
     * Per-side inset used by insetRect, in the same unscaled units as the other tables.
     */
    private static PointF[] insetSizes = new PointF[]{
            new PointF(8, 8), new PointF(10, 10), new PointF(6, 6), new PointF(6, 6),
            new PointF(8, 8), new PointF(6, 6), new PointF(10, 10), new PointF(8, 8),
            new PointF(8, 8), new PointF(14, 14),
    };

    /**
     * fUnit scales every table size and path coordinate; nPatternIndex must be 0 through 10, since
     * the tables hold ten rows for indices 1 and up.
     */
    public static Path createFramePath(final RectF bbox, final int nPatternIndex, final float fUnit) {
        // Pattern 0 is a plain rectangle; other patterns are built clockwise
        // from corner and repeated edge shapes starting at the top-left corner.
        Path aspectPath;
        if (nPatternIndex == 0) {
            aspectPath = new Path();
            aspectPath.addRect(bbox, Path.Direction.CW);
        } else {
            // Table row for this pattern; pattern 1 uses row 0.
            int nCornerEdgePatternIndex = nPatternIndex - 1;
            Matrix unitTransform = new Matrix();
            Matrix rotateTransform = new Matrix();
            PointF pCornerBBox = new PointF();
            PointF pEdgeBBox = new PointF();

            // Copies the table entries into fresh points before scaling, so the shared static
            // tables are not the objects handed to scaleBy.
            pCornerBBox.set(cornerSizes[nCornerEdgePatternIndex]);
            pEdgeBBox.set(edgeSizes[nCornerEdgePatternIndex]);

            // Apply unit to bbox
            // fUnit is parameter for adjusting edge-size
            PathGeometry.scaleBy(pCornerBBox, fUnit);
            PathGeometry.scaleBy(pEdgeBBox, fUnit);


            // Calculate number of rep./rev. & backlash
            float fUnitIncrement = pEdgeBBox.x;
            PointF pBodyBoxBBox = new PointF();
            pBodyBoxBBox.x = bbox.width() - pCornerBBox.x * 2.0f;
            pBodyBoxBBox.y = bbox.height() - pCornerBBox.y * 2.0f;
            // Counts the whole tiles that fit between the two corners, truncated. With fUnit 1 and
            // pattern 1 (corner 15, edge 15), a 100-wide bbox leaves a 70 body, so nxRep is 4 and
            // the backlash is 10.
            int nxRep = (int) (pBodyBoxBBox.x / fUnitIncrement);
            int nyRep = (int) (pBodyBoxBBox.y / fUnitIncrement);
            PointF pxyBacklash = new PointF();
            pxyBacklash.x = pBodyBoxBBox.x - (nxRep * fUnitIncrement);
            pxyBacklash.y = pBodyBoxBBox.y - (nyRep * fUnitIncrement);

            // Trim backlash
            PointF bodyBBox = new PointF();
            // Stretch factor that spreads the backlash over all tiles: 1 + (10 / 4) / 15 = 1.1667
            // in the example, giving four tiles of 17.5 that fill the 70 body exactly.
            float fBacklashXCompensationRatio = 1.0f + (pxyBacklash.x / nxRep) / fUnitIncrement;
            float fBacklashYCompensationRatio = (pxyBacklash.y / nyRep) / fUnitIncrement + 1.0f;


            // Edge box stretched by the horizontal factor, used as the step and rotation pivot for
            // the bottom tiles; bodyTrimBBox below does the same with the vertical factor for the
            // right and left sides.
            bodyBBox.x = pEdgeBBox.x * fBacklashXCompensationRatio;
            bodyBBox.y = pEdgeBBox.y * fBacklashXCompensationRatio;
            PointF bodyTrimBBox = new PointF();
            bodyTrimBBox.x = pEdgeBBox.x * fBacklashYCompensationRatio;
            bodyTrimBBox.y = pEdgeBBox.y * fBacklashYCompensationRatio;

            PointF pathOriginPointF = new PointF(bbox.left, bbox.top);

            // Matrix pre-operations apply to points in the reverse order of the calls, so each
            // point is scaled by fUnit first and then moved to the origin.
            unitTransform.reset();
            unitTransform.preTranslate(pathOriginPointF.x, pathOriginPointF.y);
            unitTransform.preScale(fUnit, fUnit);
            // A null first argument yields a new Path; every later call passes this Path back in
            // so that its piece is added to it.
            aspectPath = SvgPathParser.parsePath(null, cornerPaths[nCornerEdgePatternIndex], unitTransform);


            // ---------------------- top edge ---------------------------------
            pathOriginPointF.x += pCornerBBox.x;
            // When the body is shorter than one tile, nxRep is 0 and this side gets no tiles.
            for (int iTile = 0; iTile < nxRep; ++iTile) {
                unitTransform.reset();
                unitTransform.preTranslate(pathOriginPointF.x, pathOriginPointF.y);
                // Stretches along x only, after the fUnit scale, so the tile keeps its height
                // while taking its share of the backlash.
                unitTransform.preScale(fBacklashXCompensationRatio, 1.0f);
                unitTransform.preScale(fUnit, fUnit);
                SvgPathParser.parsePath(aspectPath, edgePaths[nCornerEdgePatternIndex], unitTransform);
                // After the loop, x sits at bbox.right minus the corner width, where the next
                // corner starts.
                pathOriginPointF.x += (pEdgeBBox.x * fBacklashXCompensationRatio);
            }

            // ---------------------- top-right corner ---------------------------------
            unitTransform.reset();
            // The corner is rotated a quarter turn about the centre of its scaled box, which keeps
            // it inside the same square at the top-right.
            unitTransform.preTranslate(pathOriginPointF.x, pathOriginPointF.y);
            unitTransform.preTranslate(pCornerBBox.x * 0.5f, pCornerBBox.y * 0.5f);
            unitTransform.preRotate(90.0f);
            unitTransform.preTranslate(-pCornerBBox.x * 0.5f, -pCornerBBox.y * 0.5f);
            unitTransform.preScale(fUnit, fUnit);
            SvgPathParser.parsePath(aspectPath, cornerPaths[nCornerEdgePatternIndex], unitTransform);
            // Moves below the top-right corner, to where the right side's tiles begin.
            pathOriginPointF.y += pCornerBBox.y;

            // ---------------------- right edge ---------------------------------
            rotateTransform.reset();
            // Maps the stretched tile so its start (0,0) stays at the origin and its far end (w,0)
            // lands at (0,w), with w = bodyTrimBBox.x, running down the side. Its height h then
            // extends toward negative x, into the frame.
            rotateTransform.preTranslate(-bodyTrimBBox.y * 0.5f, bodyTrimBBox.x * 0.5f);
            rotateTransform.preRotate(90.0f);
            rotateTransform.preTranslate(-bodyTrimBBox.x * 0.5f, -bodyTrimBBox.y * 0.5f);
            rotateTransform.preScale(fBacklashYCompensationRatio, 1.0f);

            // Right tiles hang from the bbox's right edge and advance downward by one stretched
            // tile length each.
            pathOriginPointF.x = bbox.right;
            for (int iTile = 0; iTile < nyRep; ++iTile) {
                unitTransform.reset();
                unitTransform.preTranslate(pathOriginPointF.x, pathOriginPointF.y);
                unitTransform.preConcat(rotateTransform);
                unitTransform.preScale(fUnit, fUnit);
                SvgPathParser.parsePath(aspectPath, edgePaths[nCornerEdgePatternIndex], unitTransform);
                pathOriginPointF.y += (bodyTrimBBox.x);
            }

            // ---------------------- bottom-right corner ---------------------------------
            pathOriginPointF.x -= pCornerBBox.x;
            // x steps back one corner width; after the right tiles, y already sits one corner
            // height above the bottom.
            unitTransform.reset();
            unitTransform.preTranslate(pathOriginPointF.x, pathOriginPointF.y);
            unitTransform.preTranslate(pCornerBBox.x * 0.5f, pCornerBBox.y * 0.5f);
            // A half turn about the box centre puts the corner in the bottom-right.
            unitTransform.preRotate(180.0f);
            unitTransform.preTranslate(-pCornerBBox.x * 0.5f, -pCornerBBox.y * 0.5f);
            unitTransform.preScale(fUnit, fUnit);
            SvgPathParser.parsePath(aspectPath, cornerPaths[nCornerEdgePatternIndex], unitTransform);


            // ---------------------- bottom edge ---------------------------------
            rotateTransform.reset();
            // This mapping sends a tile's (0,0) to (w,0) and its (w,0) to the origin, with w =
            // bodyBBox.x. Each tile is therefore drawn right to left, and its height points up
            // into the frame.
            rotateTransform.preTranslate(bodyBBox.x * 0.5f, -bodyBBox.y * 0.5f);
            rotateTransform.preRotate(180.0f);
            rotateTransform.preTranslate(-bodyBBox.x * 0.5f, -bodyBBox.y * 0.5f);
            rotateTransform.preScale(fBacklashXCompensationRatio, 1.0f);

            pathOriginPointF.y = bbox.bottom;
            for (int iTile = 0; iTile < nxRep; ++iTile) {
                // Steps left before drawing, because the mapping places each tile over [x, x + w],
                // ending at x.
                pathOriginPointF.x -= (bodyBBox.x);
                unitTransform.reset();
                unitTransform.preTranslate(pathOriginPointF.x, pathOriginPointF.y);
                unitTransform.preConcat(rotateTransform);
                unitTransform.preScale(fUnit, fUnit);
                SvgPathParser.parsePath(aspectPath, edgePaths[nCornerEdgePatternIndex], unitTransform);
            }

            // ---------------------- bottom-left corner ---------------------------------
            pathOriginPointF.y -= pCornerBBox.y;
            // x ends at bbox.left and y one corner height above the bottom, which is the box of
            // the bottom-left corner.
            pathOriginPointF.x -= pCornerBBox.x;
            unitTransform.reset();
            unitTransform.preTranslate(pathOriginPointF.x, pathOriginPointF.y);
            unitTransform.preTranslate(pCornerBBox.x * 0.5f, pCornerBBox.y * 0.5f);
            // Three quarter turns about the box centre orient the corner for the bottom-left.
            unitTransform.preRotate(270.0f);
            unitTransform.preTranslate(-pCornerBBox.x * 0.5f, -pCornerBBox.y * 0.5f);
            unitTransform.preScale(fUnit, fUnit);
            SvgPathParser.parsePath(aspectPath, cornerPaths[nCornerEdgePatternIndex], unitTransform);

            // ---------------------- left edge ---------------------------------
            rotateTransform.reset();
            // This mapping sends a tile's (w,0) to the origin and its (0,0) to (0,w). Tiles
            // therefore run upward, and their height extends toward positive x, into the frame.
            rotateTransform.preTranslate(bodyTrimBBox.y * 0.5f, bodyTrimBBox.x * 0.5f);
            rotateTransform.preRotate(270.0f);
            rotateTransform.preTranslate(-bodyTrimBBox.x * 0.5f, -bodyTrimBBox.y * 0.5f);
            rotateTransform.preScale(fBacklashYCompensationRatio, 1.0f);


            for (int iTile = 0; iTile < nyRep; ++iTile) {
                // Steps up first, since each tile covers [y, y + w]; after nyRep steps, y reaches
                // the lower edge of the top-left corner.
                pathOriginPointF.y -= (bodyTrimBBox.x);
                unitTransform.reset();
                unitTransform.preTranslate(pathOriginPointF.x, pathOriginPointF.y);
                unitTransform.preConcat(rotateTransform);
                unitTransform.preScale(fUnit, fUnit);
                SvgPathParser.parsePath(aspectPath, edgePaths[nCornerEdgePatternIndex], unitTransform);
            }

            // Closes the Path's current contour.
            aspectPath.close();
        }

        return aspectPath;
    }

    /**
     * Shrinks bbox by the pattern's inset on every side; for example, pattern 1 turns (0,0,100,80)
     * into (8,8,92,72). Inset sizes are not multiplied by any unit factor.
     */
    public static RectF insetRect(final RectF bbox, final int nPatternIndex) {
        float fOriginX = bbox.left;
        float fOriginY = bbox.top;
        float fWidth = bbox.width();
        float fHeight = bbox.height();
        // For pattern 0, the caller's own bbox object is returned rather than a copy, so changing
        // the result changes the input.
        RectF insetRect = bbox;
        int nCornerEdgePatternIndex = nPatternIndex - 1;
        // Any pattern other than 0 reads insetSizes, so it must be 1 through 10.
        if (nCornerEdgePatternIndex != -1) {
            fOriginX += insetSizes[nCornerEdgePatternIndex].x;
            fOriginY += insetSizes[nCornerEdgePatternIndex].y;
            fWidth -= insetSizes[nCornerEdgePatternIndex].x * 2.0f;
            fHeight -= insetSizes[nCornerEdgePatternIndex].y * 2.0f;

            float fDestinationRight = fOriginX + fWidth;
            float fDestinationBottom = fOriginY + fHeight;

            insetRect = new RectF(fOriginX, fOriginY, fDestinationRight, fDestinationBottom);
        }
        return insetRect;
    }
}
