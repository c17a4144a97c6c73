package com.quamera.photoshake;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public final class PathShapes {
	public static Path drawCurvedTrail(PointF pt1, PointF pt2) {
		Path res = new Path();
		// control point of the quadratic curve running from pt2 to pt1
		float x3 = pt1.x;
		float y3 = pt2.y;

		float len = (float)Math.sqrt((pt2.x - pt1.x) * (pt2.x - pt1.x) + (pt2.y - pt1.y) * (pt2.y - pt1.y));
		float slope = Math.abs(pt1.x - pt2.x) / Math.abs(pt1.y - pt2.y);

		if (slope > 1)
			slope = 1;

		float dx = 0;
		
		while (dx < len) {
			float ratio = dx / len;
			
			PointF pt = new PointF();
			pt.x = (1 - ratio) * (1 - ratio) * pt2.x + 2 * (1 - ratio) * ratio * x3 + ratio * ratio * pt1.x;
			pt.y = (1 - ratio) * (1 - ratio) * pt2.y + 2 * (1 - ratio) * ratio * y3 + ratio * ratio * pt1.y;
			
			float w = ratio * 15 + 10;
			float h = w * 0.8f;
			
			RectF rt = new RectF(pt.x - w / 2, pt.y - h / 2, pt.x - w / 2 + w, pt.y - h / 2 + h);
			res.addOval(rt, Path.Direction.CW);
			
			float step = (1 - slope) * (len - dx) / len;
			dx = (float)(step * (40.0 * step) + w * 1.5 + dx);
		}
		
		return res;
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
			float slope = (end.x - start.x) / (end.y - start.y);
			float wc = (float)(len / Math.sqrt(1 + slope * slope));
		
			p1.set(start.x + wc, start.y - slope * wc);
			p2.set(start.x - wc, start.y + slope * wc);
			
		}
		
		Path path = new Path();
		path.moveTo(p1.x, p1.y);
		path.lineTo(end.x, end.y);
		path.lineTo(p2.x, p2.y);
		path.close();
		
		return path;
	}
}
