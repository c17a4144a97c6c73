/*
 * Builds two Path shapes from points: a trail of growing ovals along a quadratic curve, and a
 * triangular arrow head.
 */
package com.quamera.photoshake;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public final class PathShapes {
	public static Path drawCurvedTrail(PointF source, PointF target) {
		Path path = new Path();
		// control point of the quadratic curve running from target to source
		float controlX = source.x;
		float controlY = target.y;

		float len = (float)Math.sqrt((target.x - source.x) * (target.x - source.x) + (target.y - source.y) * (target.y - source.y));
		// Slope here is horizontal over vertical change, capped at 1: a flat line gives infinity,
		// capped to 1. Equal points give len 0, so the loop below never runs.
		float slope = Math.abs(source.x - target.x) / Math.abs(source.y - target.y);

		if (slope > 1)
			slope = 1;

		float distance = 0;
		
		while (distance < len) {
			float ratio = distance / len;
			
			PointF center = new PointF();
			center.x = (1 - ratio) * (1 - ratio) * target.x + 2 * (1 - ratio) * ratio * controlX + ratio * ratio * source.x;
			center.y = (1 - ratio) * (1 - ratio) * target.y + 2 * (1 - ratio) * ratio * controlY + ratio * ratio * source.y;
			
			float w = ratio * 15 + 10;
			float h = w * 0.8f;
			
			RectF oval = new RectF(center.x - w / 2, center.y - h / 2, center.x - w / 2 + w, center.y - h / 2 + h);
			path.addOval(oval, Path.Direction.CW);
			
			// Distance acts as the curve parameter times len, not arc length. With len 100 and
			// slope 0 the ovals fall at 0, 55 and about 90.5, widths 10, 18.25 and 23.6; with
			// slope 1 step is 0 and spacing is just 1.5 times width.
			float step = (1 - slope) * (len - distance) / len;
			distance = (float)(step * (40.0 * step) + w * 1.5 + distance);
		}
		
		return path;
	}
	
	public static Path drawArrowHead(PointF start, PointF end, float size) {
		PointF p1 = new PointF();
		PointF p2 = new PointF();
		float len = size / 2;
		
		if (start.y == end.y) {
			p1.set(start.x, start.y + len);
			p2.set(start.x, start.y - len);
		}
		else if (start.x == end.x) {
			p1.set(start.x + len, start.y);
			p2.set(start.x - len, start.y);
		}
		else {
			// The base passes through start, perpendicular to start-to-end and size wide, with the
			// apex at end; for start (0,0), end (10,10) and size 10, the corners are about
			// (3.54,-3.54) and (-3.54,3.54).
			float slope = (end.x - start.x) / (end.y - start.y);
			float dx = (float)(len / Math.sqrt(1 + slope * slope));
		
			p1.set(start.x + dx, start.y - slope * dx);
			p2.set(start.x - dx, start.y + slope * dx);
			
		}
		
		Path path = new Path();
		path.moveTo(p1.x, p1.y);
		path.lineTo(end.x, end.y);
		path.lineTo(p2.x, p2.y);
		path.close();
		
		return path;
	}
}
