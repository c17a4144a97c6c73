/*
 * Lets the user drag the movable vertices of the current layout shape. The constructor takes the
 * list of movable vertices once and turns their canvas-relative positions into pixel points, one
 * for each vertex at the same index. selectPoint picks the handle under a touch, movePoint drags
 * that vertex through the ShapeModel and refreshes the renderer, and draw paints every handle with
 * the view's shared paint.
 */
package com.quamera.photoshake;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.quamera.photoshake.layout.ShapeModel;
import com.quamera.photoshake.layout.Vertex;
import com.quamera.photoshake.layout.VertexType;
import com.quamera.photoshake.util.DisplayUtil;

import java.util.Vector;

final class VertexEditor
{
	final PhotoEditView view;
	
	/**
	 * -1 means no handle is selected, and movePoint then ignores drags.
	 */
	private int selectedIndex;
	private PointF[] points;
	private RectF handleRect;
	
	/**
	 * Set to 12 dp and used both to draw handles and to hit-test them.
	 */
	private final int handleRadius;
	
	private ShapeModel layout;
	/**
	 * Taken once in the constructor; points is sized from it, and index i of both refers to the
	 * same vertex.
	 */
	private Vector vertices;
	
	public VertexEditor(PhotoEditView view)
	{
		super();
		
		this.view = view;
		
		handleRect = new RectF();
		handleRadius = DisplayUtil.dpToPx(12);
		
		layout = view.photoshakeData.getLayout();
		vertices = layout.getMovableVertices();
		
		points = new PointF[vertices.size()];
		selectedIndex = -1;

		updatePoints(true);
	}
	
	/**
	 * With allocate, new points are allocated; otherwise the existing ones are updated in place.
	 * For example, (0.5, 0.25) on an 800x600 canvas gives (400, 150).
	 */
	private void updatePoints(boolean allocate)
	{
		int index = 0;
		
		int width = view.photoshakeData.getWidth();
		int height = view.photoshakeData.getHeight();
		
		for(Object vobj : vertices)
		{
			Vertex vertex = (Vertex)vobj;
			PointF point = vertex.getPoint();
			
			if(allocate)
				points[index] = new PointF(point.x * width, point.y * height);
			else
				points[index].set(point.x * width, point.y * height);
			
			index++;
		}
	}
	
	/**
	 * With dragging set, handles are drawn translucent (alpha 0x60). Open vertices also get a white
	 * center inset by 2dp.
	 */
	public final void draw(Canvas canvas, boolean dragging)
	{
		int count = points.length;
		view.paint.setAntiAlias(true);
		
		for(int i = 0; i < count; i++)
		{
			PointF point = points[i];
			handleRect.set(point.x - handleRadius, point.y - handleRadius,  point.x + handleRadius,  point.y + handleRadius);

			view.paint.setColor(dragging? 0x60ff0000 : 0xffff0000);
			view.paint.setStyle(Paint.Style.FILL);
			
			canvas.drawOval(handleRect, view.paint);

			if(((Vertex)vertices.elementAt(i)).getType() == VertexType.PSVertexTypeOpen)
			{
				handleRect.inset(DisplayUtil.dpToPx(2), DisplayUtil.dpToPx(2));
				
				view.paint.setColor(dragging? 0x60FFFFFF : 0xffffffff);
				view.paint.setStyle(Paint.Style.FILL);
				
				canvas.drawOval(handleRect, view.paint);
			}

			// The shared paint is left white after each handle.
			view.paint.setColor(0xffffffff);
		}
	}
	
	public final void selectPoint(MotionEvent event)
	{
		int count = points.length;
		// Reset first, so a touch that misses every handle leaves nothing selected; the first
		// handle in index order that contains the mapped point wins.
		selectedIndex = -1;
		
		for(int i = 0; i < count; i++)
		{
			PointF point = points[i];
			handleRect.set(point.x - handleRadius, point.y - handleRadius,  point.x + handleRadius,  point.y + handleRadius);
			
			float pointerX = event.getX();
			float pointerY = event.getY();

			float[] target = { pointerX, pointerY };
			view.viewMatrix.mapPoints(target);
			
			if(handleRect.contains(target[0], target[1]))
			{
				selectedIndex = i;
				view.invalidate();
				
				break;
			}
		}
	}

	public final void movePoint(MotionEvent event)
	{
		if(selectedIndex != -1)
		{
			float pointerX = event.getX();
			float pointerY = event.getY();

			float[] targetPoint = { pointerX, pointerY };
			view.viewMatrix.mapPoints(targetPoint);
			
			int width = view.photoshakeData.getWidth();
			int height = view.photoshakeData.getHeight();
			Vertex selectedVertex = (Vertex)vertices.elementAt(selectedIndex);
			PointF vertexPoint = selectedVertex.getPoint();
			
			// vertex positions are stored relative to the canvas size
			float dx = targetPoint[0] / width - vertexPoint.x;
			float dy = targetPoint[1] / height - vertexPoint.y;
			
			// dragVertex takes an index into the full vertex list, while selectedIndex counts only
			// movable vertices, so the position is looked up again.
			int index = layout.getVertices().indexOf(selectedVertex);
			layout.dragVertex(index, dx, dy);

			// The points are updated in place from the moved vertices, and the renderer is then
			// refreshed and re-prepared with the images before the full redraw.
			updatePoints(false);
			view.renderer.refresh();
			view.renderer.prepareItems(view.photoshakeData.getImages());

			view.requestRedraw(RedrawMode.All);
		}
	}
}
