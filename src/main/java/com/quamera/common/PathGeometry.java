package com.quamera.common;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Builds closed paths from the first numPoints entries of a point array; numPoints must be at
 * least 1.
 */
public final class PathGeometry {
	
	public static void drawPolygon(Path poly, PointF[] points, int numPoints) {
		poly.moveTo(points[0].x, points[0].y);
		for (int i = 1; i < numPoints; i ++) {
			poly.lineTo(points[i].x, points[i].y);
		}
		poly.close();
	}
	
	public static void drawCurvedPolygon(Path poly, PointF[] points, int numPoints) {
		// Edge i is stored as lines[2i] to lines[2i+1], going from points[i] to points[i+1]. The
		// last edge wraps to points[0].
		PointF[] lines = new PointF[numPoints * 2];
		for (int i = 0; i < lines.length; i ++)
			lines[i] = new PointF();
		for (int i = 0; i < numPoints - 1; i ++) {
			lines[i * 2].set(points[i]);
			lines[i * 2 + 1].set(points[i + 1]);
		}
		lines[(numPoints - 1) * 2].set(points[numPoints - 1]);
		lines[(numPoints - 1) * 2 + 1].set(points[0]);
		
		// offset those lines
		for (int i = 0; i < numPoints; i ++) {
			// Each end moves 10 units toward the other, so the corners between edges are left
			// open. Edges shorter than 20 end up reversed.
			offsetSegment(lines[i * 2], lines[i * 2 + 1]);
		}
		
		poly.moveTo(lines[0].x, lines[0].y);
		// Each corner becomes a quadratic curve that uses the original vertex as its control
		// point.
		for (int i = 1; i < numPoints; i ++) {
			// Draw a line to the beginning of the outer curve.
			poly.lineTo(lines[i * 2 - 1].x, lines[i * 2 - 1].y);
			// Draw the curve.
			poly.quadTo(points[i].x, points[i].y, lines[i * 2].x, lines[i * 2].y);
		}
		// Draw a line to the beginning of the outer curve.
		poly.lineTo(lines[numPoints * 2 - 1].x, lines[numPoints * 2 - 1].y);
		// Draw the curve back home.
		poly.quadTo(points[0].x, points[0].y, lines[0].x, lines[0].y);
		poly.close();
	}
	
	/**
	 * curved needs numPoints entries. A true entry cuts corner i with a straight line between the
	 * shortened edge ends; false keeps the sharp vertex.
	 */
	public static void drawCutPolygon(Path poly, PointF[] points, int numPoints, boolean[] curved) {
		PointF[] lines = new PointF[numPoints * 2];
		for (int i = 0; i < lines.length; i ++)
			lines[i] = new PointF();
		for (int i = 0; i < numPoints - 1; i ++) {
			lines[i * 2].set(points[i]);
			lines[i * 2 + 1].set(points[i + 1]);
		}
		lines[(numPoints - 1) * 2].set(points[numPoints - 1]);
		lines[(numPoints - 1) * 2 + 1].set(points[0]);
		
		// offset those lines
		for (int i = 0; i < numPoints; i ++) {
			offsetSegment(lines[i * 2], lines[i * 2 + 1]);
		}
		
		if (curved[0])
			poly.moveTo(lines[0].x, lines[0].y);
		else
			poly.moveTo(points[0].x, points[0].y);
			
		for (int i = 1; i < numPoints; i ++) {
			if (curved[i]) {
				// Draw a line to the beginning of the outer curve.
				poly.lineTo(lines[i * 2 - 1].x, lines[i * 2 - 1].y);
				// Draw a line to the end of the outer curve.
				poly.lineTo(lines[i * 2].x, lines[i * 2].y);
			} else {
				poly.lineTo(points[i].x, points[i].y);
			}
		}
		// Draw a line to the end of the outer curve.
		if (curved[0])
			poly.lineTo(lines[numPoints * 2 - 1].x, lines[numPoints * 2 - 1].y);
		poly.close();
	}
	
	/**
	 * Same as drawCutPolygon, but a curved corner is a quadratic curve through the vertex
	 * as control point.
	 */
	public static void drawQuadPolygon(Path poly, PointF[] points, int numPoints, boolean[] curved) {
		PointF[] lines = new PointF[numPoints * 2];
		for (int i = 0; i < lines.length; i ++)
			lines[i] = new PointF();
		for (int i = 0; i < numPoints - 1; i ++) {
			lines[i * 2].set(points[i]);
			lines[i * 2 + 1].set(points[i + 1]);
		}
		lines[(numPoints - 1) * 2].set(points[numPoints - 1]);
		lines[(numPoints - 1) * 2 + 1].set(points[0]);
		
		// offset those lines
		for (int i = 0; i < numPoints; i ++) {
			offsetSegment(lines[i * 2], lines[i * 2 + 1]);
		}
		
		if (curved[0])
			poly.moveTo(lines[0].x, lines[0].y);
		else
			poly.moveTo(points[0].x, points[0].y);
			
		for (int i = 1; i < numPoints; i ++) {
			if (curved[i]) {
				// Draw a line to the beginning of the outer curve.
				poly.lineTo(lines[i * 2 - 1].x, lines[i * 2 - 1].y);
				// Draw the curve.
				poly.quadTo(points[i].x, points[i].y, lines[i * 2].x, lines[i * 2].y);
			} else {
				poly.lineTo(points[i].x, points[i].y);
			}
		}
		// Draw a line to the end of the outer curve.
		if (curved[0]) {
			poly.lineTo(lines[numPoints * 2 - 1].x, lines[numPoints * 2 - 1].y);
			// Draw the curve back home.
			poly.quadTo(points[0].x, points[0].y, lines[0].x, lines[0].y);
		}
		poly.close();
	}
	
	public static void drawOffsetPolygon(Path poly, PointF[] points, int numPoints) {
		PointF[] lines = new PointF[numPoints * 2];
		for (int i = 0; i < lines.length; i ++)
			lines[i] = new PointF();
		for (int i = 0; i < numPoints - 1; i ++) {
			lines[i * 2].set(points[i]);
			lines[i * 2 + 1].set(points[i + 1]);
		}
		lines[(numPoints - 1) * 2].set(points[numPoints - 1]);
		lines[(numPoints - 1) * 2 + 1].set(points[0]);
		
		// offset those lines
		for (int i = 0; i < numPoints; i ++) {
			offsetSegment(lines[i * 2], lines[i * 2 + 1]);
		}
		// Gives an outline of all 2n shortened edge ends, with each corner cut off straight.
		drawPolygon(poly, lines, numPoints * 2);
	}
	
	/**
	 * nudgeApart moves the two values toward each other whenever they differ, so this shortens the
	 * segment.
	 */
	private static void offsetSegment(PointF a, PointF b) {
		final float lineWidth = 10;
		
		// vertical or horizontal lines get offset first, because
		// further calculation is ill-defined or incorrect.
		PointF delta = new PointF(b.x - a.x, b.y - a.y);
		if (delta.x == 0) {
			// vertical line
			PointF ys = new PointF(a.y, b.y);
			nudgeApart(ys, lineWidth);
			a.y = ys.x;
			b.y = ys.y;
			return;
		} else if (delta.y == 0) {
			// horizontal line
			PointF xs = new PointF(a.x, b.x);
			nudgeApart(xs, lineWidth);
			a.x = xs.x;
			b.x = xs.y;
			return;
		}
		
		float slope = delta.y / delta.x;
		float len = (float) Math.sqrt(1 + (slope * slope));
		float mult = lineWidth/len;
		float xoff = mult;
		// Both offsets are kept positive because nudgeApart picks the direction. With slope 1,
		// xoff = yoff = 10/1.414 ≈ 7.07, which is 10 along the line.
		float yoff = Math.abs(slope * mult);
		
		PointF xs = new PointF(a.x, b.x);
		nudgeApart(xs, xoff);
		a.x = xs.x;
		b.x = xs.y;
		PointF ys = new PointF(a.y, b.y);
		nudgeApart(ys, yoff);
		a.y = ys.x;
		b.y = ys.y;
	}
	
	
	private static void nudgeApart(PointF pt, float offset) {
		if (pt.x < pt.y) {
			pt.x += offset;
			pt.y -= offset;
		} else {
			pt.x -= offset;
			pt.y += offset;
		}
	}
	
	/**
	 * s1-e1 and s2-e2 lie on either side of p1-p2, 12.5 away from it.
	 */
	public static void computeParallelEnds(PointF out_s1, PointF out_s2, PointF out_e1, PointF out_e2, PointF p1, PointF p2) {
		float slope, xmove, ymove;
		final float lineWidth = 25;
		
		if (p1.y == p2.y) {
			// horizontal line; don't do any math. cheat.
			out_s1.set(p1.x, p1.y + lineWidth/2);
			out_s2.set(p1.x, p1.y - lineWidth/2);
			out_e1.set(p2.x, p2.y + lineWidth/2);
			out_e2.set(p2.x, p2.y - lineWidth/2);
			return;
		} else if (p1.x == p2.x) {
			// vertical line; again, skip calculation.
			out_s1.set(p1.x + lineWidth/2, p1.y);
			out_s2.set(p1.x - lineWidth/2, p1.y);
			out_e1.set(p2.x + lineWidth/2, p2.y);
			out_e2.set(p2.x - lineWidth/2, p2.y);
			return;
		}
		
		// o = (lw / 2) / sqrt((slope * slope) + 1)
		// xoffset = o
		// yoffset = -o * slope
		
		slope = (p2.x - p1.x) / (p2.y - p1.y);
								
		xmove = (lineWidth / 2) / (float) Math.sqrt((slope * slope) + 1);
		ymove = -xmove * slope;
							
		out_s1.set(p1.x + xmove, p1.y + ymove);
		out_e1.set(p2.x + xmove, p2.y + ymove);
		
		out_s2.set(p1.x - xmove, p1.y - ymove);
		out_e2.set(p2.x - xmove, p2.y - ymove);
	}
	
	public static RectF boundingRect(PointF[] points, int numPoints) {
		// Only coordinates within ±99999 are handled. With numPoints 0 the result is the inverted
		// rect (99999, 99999, -99999, -99999).
		PointF topleft = new PointF(99999, 99999);
		PointF botright = new PointF(-99999, -99999);
		
		for (int i = 0; i < numPoints; i ++) {
			if (topleft.x > points[i].x) topleft.x = points[i].x;
			if (botright.x < points[i].x) botright.x = points[i].x;
			if (topleft.y > points[i].y) topleft.y = points[i].y;
			if (botright.y < points[i].y) botright.y = points[i].y;
		}
		
		return new RectF(topleft.x, topleft.y, botright.x, botright.y);
	}
	
	/**
	 * Maps unit coordinates into r. Example: (0.5, 0.5) in (10, 20, 110, 220) becomes (60, 120).
	 */
	public static void fitPointsToRect(PointF[] points, int numPoints, RectF r) {
		for (int i = 0; i < numPoints; i ++) {
			points[i].x *= r.width();
			points[i].x += r.left;
			points[i].y *= r.height();
			points[i].y += r.top;
		}
	}
	
	/**
	 * Shifts each edge i outward by line_thicks[i], which needs numPoints entries. Every vertex is
	 * then replaced in place by the crossing of the two shifted edges that meet there.
	 */
	public static void computeOutlinePoints(PointF[] points, int numPoints, float[] line_thicks) {
		PointF[] calcpoints = new PointF[numPoints * 2];
		float slope, dx, dy, o;
		
		for (int i = 0; i < numPoints; i ++) {
			float lw = line_thicks[i];
			PointF p1 = points[i];
			PointF p2 = points[(i==numPoints-1)?0:i+1];

			// This is a horizontal line, so one of the outer ends
			// sits straight up lw above p1.
			if (p2.y == p1.y) {
				calcpoints[i<<1] = new PointF(p1.x, p1.y + ((p2.x > p1.x)?+lw:-lw));
				calcpoints[(i<<1)+1] = new PointF(p2.x, p2.y + ((p2.x > p1.x)?+lw:-lw));
			} else if (p2.x == p1.x) {
				// This is a vertical line, so one of the outer ends
				// sits straight up lw to the left of p1.
				calcpoints[i<<1] = new PointF(p1.x + ((p2.y > p1.y)?-lw:+lw), p1.y);
				calcpoints[(i<<1)+1] = new PointF(p2.x + ((p2.y > p1.y)?-lw:+lw), p2.y);
			} else {
				dx = p2.x - p1.x;
				dy = p2.y - p1.y;
	        	
				slope = dx / dy;
							
				o = lw / (float) Math.sqrt((slope * slope) + 1);
				
				PointF candidate = new PointF(p1.x + o, p1.y + o * -slope);
				// compute the angle of the candidate point and flip sides if it's at the wrong angle.	
				if ((dx * (candidate.y - p1.y)) - ((candidate.x - p1.x) * dy) < 0)
					o = -o;
				
				calcpoints[i<<1] = new PointF(p1.x + o, p1.y + o * -slope);
				calcpoints[(i<<1)+1] = new PointF(p2.x + o, p2.y + o * -slope);
			}
		}
		for (int i = 0; i < numPoints; i ++) {
			int ni = (i==numPoints-1)?0:i+1;
			// If the two shifted edges are parallel, that vertex keeps its old value.
			lineIntersection(points[(i==numPoints-1)?0:i+1], calcpoints[i<<1], calcpoints[(i<<1)+1], calcpoints[ni<<1], calcpoints[(ni<<1)+1]);
		}
	}
	
	// Calculate the line intersection and return the result as a pt. 
	public static boolean lineIntersection(PointF out_pt, PointF line1Start, PointF line1End, PointF line2Start, PointF line2End) {
		FloatHolder x, y;
	    float x1, y1, x2, y2, x3, y3, x4, y4;
	    float ua, indicator;

	    x = new FloatHolder(out_pt.x);
	    y = new FloatHolder(out_pt.y);
	    
	    x1 = line1Start.x;
	    y1 = line1Start.y;
	    x2 = line1End.x;
	    y2 = line1End.y;

	    x3 = line2Start.x;
	    y3 = line2Start.y;
	    x4 = line2End.x;
	    y4 = line2End.y;

	    // If indicator goes to 0, the lines are parallel.

	    indicator = ((y2-y1)*(x3-x4)-(x2-x1)*(y3-y4));
	    if (indicator == 0)
	        return false;
	    ua = ((x1-x3)*(y3-y4)-(y1-y3)*(x3-x4)) / indicator;

	    x.value = x1 + ua * (x2 - x1);
	    y.value = y1 + ua * (y2 - y1);

	    out_pt.x = x.value;
	    out_pt.y = y.value;
	    
	    return true;
	}
	
	public static void scaleBy(PointF p_in_out, float sc) {
		p_in_out.x *= sc;
		p_in_out.y *= sc;
	}
	
	public static void translateBy(PointF p_in_out, float tx, float ty) {
		p_in_out.x += tx;
		p_in_out.y += ty;
	}
	
	/**
	 * alpha 0 gives p1 and 1 gives p2. Values outside that range extrapolate.
	 */
	public static PointF interpolate(PointF p1, PointF p2, float alpha) {
		return new PointF(((1 - alpha) * p1.x) + (alpha * p2.x), ((1 - alpha) * p1.y) + (alpha * p2.y));	
	}
}
