/*
 * Turns touch gestures on PhotoEditView into selection and dragging. onDown inverts the gesture
 * matrix into view.viewMatrix, hit-tests floating objects and then images at the mapped point,
 * updates selectedItem and switches the menu. shouldDrag then loads the selected photo or asks to
 * confirm a delete, and onDrag moves or swaps items using the viewMatrix from the last onDown.
 * While view.vertexEditor is set, the drag calls go to the editor instead.
 */
package com.quamera.photoshake;

import android.view.MotionEvent;

import com.quamera.common.TouchCallback;
import com.quamera.photoshake.data.BalloonItem;
import com.quamera.photoshake.data.DisplayMode;
import com.quamera.photoshake.data.HitArea;
import com.quamera.photoshake.data.OverlayCache;
import com.quamera.photoshake.data.OverlayItem;
import com.quamera.photoshake.data.OverlayType;
import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.data.TransformableItem;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

final class PhotoEditTouchHandler implements TouchCallback
{
	final PhotoEditView view;
	
	@Override public final void onDown(MotionEvent e)
	{
		view.callback.clearMessage();

		// viewMatrix maps screen coordinates to layout coordinates; onDrag and VertexEditor reuse
		// it, so it must be refreshed at every touch start.
		view.gestureHandler.getMatrix().invert(view.viewMatrix);
		
		if(view.vertexEditor == null)
		{
			float pointX = e.getX();
			float pointY = e.getY();

			float[] target = { pointX, pointY };
			view.viewMatrix.mapPoints(target);
			
			// The mapped point is truncated to ints for beginDrag.
			int px = (int)target[0];
			int py = (int)target[1];
			RedrawMode mode = RedrawMode.Redraw;
			TransformableItem hit = null;
			
			OverlayCache items = view.photoshakeData.getImages();
			
			// floating objects lie above the images, so test them first, topmost first
			for(int i = view.photoshakeData.getItemCount() - 1; i >= 0; i--)
			{
				TransformableItem item = view.photoshakeData.getItem(i);
				
				if(item.beginDrag(px, py))
				{
					hit = item;
					view.invalidate();
					
					break;
				}
			}
			
			// Images are tested in cache order and the first match wins; with no hit at all, the
			// selection becomes null.
			if(hit == null)
			{
				for(int i = 0; i < items.size(); i++)
				{
					if(items.getItem(i).beginDrag(px, py))
					{
						hit = items.getItem(i);
						break;
					}
				}
			}

			// The previously selected photo is marked unselected in the photo cache before the
			// selection changes.
			if(hit != view.selectedItem)
			{
				mode = RedrawMode.Redraw;
				
				if(view.selectedItem != null && view.selectedItem instanceof StickerView)
				{
					StickerView si = (StickerView)view.selectedItem;
					view.photos.unloadItem(si, false);
				}
			}
			
			view.selectedItem = hit;

			// A null selection triggers none of these callbacks, so only clearMessage has run.
			if(view.selectedItem instanceof StickerView)
				view.callback.selectPhotoMenu();
			else if(view.selectedItem instanceof BalloonItem)
				view.callback.selectBalloonMenu();
			else if(view.selectedItem instanceof OverlayItem)
			{
				OverlayItem item = (OverlayItem)view.selectedItem;
				
				if(item.getType() == OverlayType.TextBox)
					view.callback.selectBalloonMenu();
				else
					view.callback.selectStickerMenu();
			}

			view.requestRedraw(mode);
		}
	}
	
	PhotoEditTouchHandler(PhotoEditView view)
	{
		this.view = view;
	}
	
	/**
	 * Returns true for any selected overlay item, so a double tap on it does not zoom. A double tap
	 * on a text balloon or text box opens the text editor instead.
	 */
	@Override public final boolean isZoomed()
	{
		boolean overlaySelected = false;
		
		if(view.selectedItem instanceof OverlayItem)
		{
			OverlayItem item = (OverlayItem)view.selectedItem;
			OverlayType type = item.getType();
			
			if(type == OverlayType.TextBalloon || type == OverlayType.TextBox)
				view.gestureController.openTextEditor();
			
			overlaySelected = true;
		}
		
		return overlaySelected;
	}
	
	@Override public final void onUp()
	{
		view.requestRedraw(RedrawMode.Redraw);
	}

	/**
	 * With the vertex editor open this returns true even when no handle was hit. Otherwise a hit
	 * on the Delete handle raises the Yes/No dialog, and a selected photo is loaded into
	 * view.photos; onDown unloads it again when the selection moves.
	 */
	@Override public final boolean shouldDrag(MotionEvent e)
	{
		boolean itemsSelected;

		if(view.vertexEditor != null)
		{
			view.vertexEditor.selectPoint(e);
			itemsSelected = true;
		}
		else
		{
			if(view.selectedItem != null)
			{
				if(view.selectedItem.getHandle() == HitArea.Delete)
					Dialogs.showDialog(view.getContext(), R.string.warning, R.string.object_will_be_deleted, DialogButtons.YesNo, new DeleteConfirmListener(this));
				
				if(view.selectedItem instanceof StickerView)
				{
					StickerView si = (StickerView)view.selectedItem;
					view.photos.loadItem(si);			
				}
			}

			view.requestRedraw(RedrawMode.All);
			itemsSelected = view.selectedItem != null;
		}
		
		return itemsSelected;
	}

	/**
	 * Non-photo selections follow the finger and redraw the floating objects. A photo whose mode
	 * is not Show ignores the drag and gets no redraw.
	 */
	@Override public final void onDrag(MotionEvent e)
	{
		if(view.vertexEditor != null)
			view.vertexEditor.movePoint(e);
		else
		{
			RedrawMode mode = RedrawMode.Redraw;

			StickerView[] items = null;
			
			if(view.selectedItem != null)
			{
				float pointX = e.getX();
				float pointY = e.getY();

				float[] target = { pointX, pointY };
				view.viewMatrix.mapPoints(target);
				
				if(view.selectedItem instanceof StickerView)
				{
					StickerView si = (StickerView)view.selectedItem;
					
					if(si.getDisplayMode() != DisplayMode.Show)
						return;
						
					// itemAt gets the same mapped layout point that dragTo would receive.
					StickerView other = view.photoshakeData.getImages().itemAt(target[0], target[1]);
					
					// dragging an image onto another visible image swaps the two
					if(other != null && other != si && other.getDisplayMode() == DisplayMode.Show)
					{
						// Both swapped images are redrawn through SpecifiedImages, and the other
						// image is loaded just as shouldDrag loads the selected one.
						view.photos.replaceItem(si, other);

						mode = RedrawMode.SpecifiedImages;
						items = new StickerView[] { si, other };

						view.photos.loadItem(other);
					}
					else
					{
						view.selectedItem.dragTo(target[0], target[1]);
						mode = RedrawMode.SelectedImage;
					}
				}
				else
				{
					view.selectedItem.dragTo(target[0], target[1]);
					mode = RedrawMode.FloatingObjs;
				}
			}

			view.requestRedraw(mode, items);
		}
	}
}
