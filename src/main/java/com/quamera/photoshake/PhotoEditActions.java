/*
 * Carries out the editing commands of EditActionHandler against the shared PhotoEditView: its
 * photoshakeData, its selectedItem and its redraw and state-update calls. Most commands first
 * fetch the selection through getSelectedImage or getSelectedFloatingObject, which show a prompt
 * and return null when the selection is the wrong kind, so the command then does nothing. Data
 * changes end with requestRedraw for the affected region, or with updateState when the frame or
 * background changes. Color commands treat alpha 0x80 as a request for a ColorPickerDialog whose
 * callback writes the color back later, and text, pattern, sticker and photo choices go through
 * activities started for a result.
 */
package com.quamera.photoshake;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;

import com.quamera.photoshake.data.BalloonItem;
import com.quamera.photoshake.data.BubbleType;
import com.quamera.photoshake.data.DisplayMode;
import com.quamera.photoshake.data.EffectType;
import com.quamera.photoshake.data.OverlayCache;
import com.quamera.photoshake.data.OverlayItem;
import com.quamera.photoshake.data.OverlayType;
import com.quamera.photoshake.data.ShadowStyle;
import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.layout.BorderStyle;
import com.quamera.photoshake.layout.CellStyle;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.Dialogs;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.colorpicker.ColorPickerDialog;

final public class PhotoEditActions implements EditActionHandler
{
	/**
	 * Shared with the color callbacks, which reach requestRedraw through owner.view.
	 */
	final PhotoEditView view;
	
	public PhotoEditActions(PhotoEditView view)
	{
		this.view = view;
	}
	
	/**
	 * Clearing the pattern file first means that a background color replaces any pattern. The
	 * image branch changes only the selected image's background and shows the select-photo prompt
	 * when no photo is selected.
	 */
	void applyDrawColor(boolean isBackground, int color)
	{
		if(isBackground)
		{
			view.photoshakeData.setPatternFile(view.getContext(), null);
			view.photoshakeData.setBackgroundColor(color);
			
			view.updateState(StateUpdate.DrawOnly);
		}
		else
		{
			StickerView image = getSelectedImage();
			
			if(image != null)
			{
				image.setBackgroundColor(color);
				view.requestRedraw(RedrawMode.SelectedImage);
			}
		}
	}

	/**
	 * Returns the selection only when it is a StickerView; otherwise it shows the select-photo
	 * prompt itself and returns null, so callers need only a null check.
	 */
	private StickerView getSelectedImage()
	{
		StickerView image = null;
		
		if(view.selectedItem instanceof StickerView)
			image = (StickerView)view.selectedItem;
		else
			view.callback.showMessage(R.string.select_photo_and_retry, true);
		
		return image;
	}
	
	/**
	 * Same contract as getSelectedImage, but for OverlayItem selections and with the
	 * select-sticker prompt.
	 */
	private OverlayItem getSelectedFloatingObject()
	{
		OverlayItem item = null;
		
		if(view.selectedItem instanceof OverlayItem)
			item = (OverlayItem)view.selectedItem;
		else
			view.callback.showMessage(R.string.select_sticker, true);
		
		return item;
	}
	
	/**
	 * Vertex editing is on exactly while view.vertexEditor is non-null. Touches then go to the
	 * editor instead of selecting items.
	 */
	@Override public final void toggleVertexEditor()
	{
		if(view.vertexEditor == null)
			view.vertexEditor = new VertexEditor(view);
		else
			view.vertexEditor = null;
		
		view.invalidate();
	}

	/**
	 * Sets the glow color and keeps the current glow scale. The full redraw is requested in the
	 * picker branch too, before any color has been chosen.
	 */
	@Override public final void setSelectedImageColor(int color)
	{
		StickerView item = getSelectedImage();
		
		if(item != null)
		{
			// a color with alpha 0x80 opens the color picker instead of being applied
			if(Color.alpha(color) == 0x80)
			{
				ColorPickerDialog picker = new ColorPickerDialog(view.getContext(), item.getGlowColor(), new ImageColorCallback(this, item));
				picker.show();
			}
			else
				item.setGlow(color, item.getGlowScale());

			view.requestRedraw(RedrawMode.All);
		}
	}

	/**
	 * Only the first marker found, in the order fill, stroke, text, opens a picker: for example fg
	 * 0x80000000 opens the fill picker even if bg carries the marker too. With no marker, all
	 * three colors are set at once.
	 */
	@Override public final void setFloatingObjectColor(int fg, int bg, int txt)
	{
		OverlayItem item = getSelectedFloatingObject();
		
		if(item != null)
		{
			int alphaMask = 0xff << 24;
			int pickerMarker = 0x80 << 24;

			// a color with alpha 0x80 opens the color picker instead of being applied
			if((fg & alphaMask) == pickerMarker)
			{
				ColorPickerDialog picker = new ColorPickerDialog(view.getContext(), item.getFillColor(), new ObjectFillColorCallback(this, item));
				picker.show();
			}
			else if((bg & alphaMask) == pickerMarker)
			{
				ColorPickerDialog picker = new ColorPickerDialog(view.getContext(), item.getStrokeColor(), new ObjectStrokeColorCallback(this, item));
				picker.show();
			}
			else if((txt & alphaMask) == pickerMarker)
			{
				ColorPickerDialog picker = new ColorPickerDialog(view.getContext(), item.getTextColor(), new ObjectTextColorCallback(this, item));
				picker.show();
			}
			else
			{
				item.setColors(fg, bg, txt);
				view.requestRedraw(RedrawMode.FloatingObjs);
			}
		}
	}

	@Override public final void pickOrApplyColor(int color, boolean isBackground)
	{
		// a color with alpha 0x80 opens the color picker instead of being applied
		if((color & 0xff000000) == 0x80000000)
		{
			int currentColor = 0;
			
			if(isBackground)
				currentColor = view.photoshakeData.getBackgroundColor();
			else
			{
				StickerView image = getSelectedImage();
				
				if(image != null)
					currentColor = image.getBackgroundColor();
			}
			
			// Nothing opens while currentColor stays 0, which happens when no photo is selected or
			// when the stored color is itself 0.
			if(currentColor != 0)
			{
				ColorPickerDialog picker = new ColorPickerDialog(view.getContext(), currentColor, new PhotoColorCallback(this, isBackground));
				picker.show();
			}
		}
		else
			applyDrawColor(isBackground, color);
	}

	@Override public final void setObjectShadow(ShadowStyle style)
	{
		OverlayItem item = getSelectedFloatingObject();

		if(item != null)
		{
			item.setShadowStyle(style);
			view.requestRedraw(RedrawMode.FloatingObjs);
		}
	}

	@Override public final void setObjectTextShadow(ShadowStyle style)
	{
		OverlayItem item = getSelectedFloatingObject();

		if(item != null)
		{
			item.setTextShadowStyle(style);
			view.requestRedraw(RedrawMode.FloatingObjs);
		}
	}

	/**
	 * Objects are capped at 10, so at a count of 10 only the too-many dialog appears. TextOnly
	 * becomes a plain TextBox 80x80 dp at (80, 80), and other types become a BalloonItem 170x120
	 * dp at (40, 40). The new item is selected at once, so follow-up commands act on it.
	 */
	@Override public final void addNewObject(BubbleType type)
	{
		if(view.photoshakeData.getItemCount() >= 10)
			Dialogs.showDialog(view.getContext(), -1, R.string.too_many_objects, DialogButtons.Close, null);
		else
		{
			OverlayItem item = null;

			if(type == BubbleType.TextOnly)
			{
				item = new OverlayItem(OverlayType.TextBox, null, false, true);
				item.setRect(new RectF(DisplayUtil.dpToPx(80), DisplayUtil.dpToPx(80), DisplayUtil.dpToPx(160), DisplayUtil.dpToPx(160)));
			}
			else
			{
				item = new BalloonItem(type);
				item.setRect(new RectF(DisplayUtil.dpToPx(40), DisplayUtil.dpToPx(40), DisplayUtil.dpToPx(210), DisplayUtil.dpToPx(160)));
			}
			
			view.photoshakeData.addItem(item);
			view.selectedItem = item;

			view.requestRedraw(RedrawMode.All);
		}
	}

	/**
	 * Corner and pinking styles change the frame outline, so they request a BuildFramePath update
	 * rather than a plain redraw.
	 */
	@Override public final void setCornerStyle(CellStyle style)
	{
		view.photoshakeData.setCorner(style);
		view.updateState(StateUpdate.BuildFramePath);
	}

	@Override public final void setPinking(BorderStyle style)
	{
		view.photoshakeData.setPinking(style);
		view.updateState(StateUpdate.BuildFramePath);
	}

	/**
	 * These calls are not idempotent: each one raises or lowers the padding again, so raising and
	 * lowering must stay paired.
	 */
	@Override public final void adjustBorderPadding(boolean increase)
	{
		if(increase)
			view.photoshakeData.increaseBorderPadding();
		else
			view.photoshakeData.decreaseBorderPadding();

		view.updateState(StateUpdate.BuildFramePath);
	}

	@Override public final void adjustCellPadding(boolean increase)
	{
		if(increase)
			view.photoshakeData.increaseCellPadding();
		else
			view.photoshakeData.decreaseCellPadding();

		view.updateState(StateUpdate.BuildFramePath);
	}
	
	/**
	 * Returns true whenever applyToAll is set, even when the cache holds no images; otherwise it
	 * returns true only when a photo is selected and has received the effect.
	 */
	@Override public final boolean applyImageEffect(EffectType type, int value, boolean applyToAll)
	{
		boolean applied = false;
		
		if(applyToAll)
		{
			OverlayCache images = view.photoshakeData.getImages();
			
			for(int i = 0; i < images.size(); i++)
				images.getItem(i).setEffect(type, value);
			
			view.requestRedraw(RedrawMode.All);
			applied = true;
		}
		else
		{
			StickerView item = getSelectedImage();
			
			if(item != null)
			{
				item.setEffect(type, value);
				view.requestRedraw(RedrawMode.SelectedImage);
				
				applied = true;
			}
		}
		
		return applied;
	}

	/**
	 * The view's context must be a MainActivity for this cast; startActivityForResult hands the
	 * result back to its onActivityResult with request code 1014.
	 */
	@Override public final void openPatternPicker()
	{
		MainActivity context = (MainActivity)view.getContext();
		Intent i = new Intent(context, SelPatternActivity.class);

		context.startActivityForResult(i, 1014);
	}

	@Override public final void setSelectedImageAngle(int angle)
	{
		StickerView item = getSelectedImage();
		
		if(item != null)
		{
			item.rotate(angle);
			view.requestRedraw(RedrawMode.SelectedImage);
		}
	}

	@Override public final void resetSelectedImage()
	{
		StickerView item = getSelectedImage();
		
		if(item != null)
		{
			item.updateBounds();
			view.requestRedraw(RedrawMode.SelectedImage);
		}
	}

	/**
	 * Needs a selected photo. With fromCamera this launches the camera, otherwise the gallery.
	 */
	@Override public final void changePhoto(boolean fromCamera)
	{
		StickerView image = getSelectedImage();
		
		if(image != null)
		{
			if(fromCamera)
				PhotoSelectHelper.launchCamera((MainActivity)view.getContext());
			else
				PhotoSelectHelper.launchGallery((MainActivity)view.getContext());
		}
	}

	/**
	 * A BalloonItem is accepted whatever its type, and a plain OverlayItem only when it is a
	 * TextBox. Text, alignment name and font name go out under the keys that
	 * ChangeTextSaveListener sends back, with request code 1016.
	 */
	@Override public final void openTextEditor()
	{
		OverlayItem item = null;
		
		if(view.selectedItem instanceof BalloonItem)
			item = (OverlayItem)view.selectedItem;
		else if(view.selectedItem instanceof OverlayItem)
		{
			item = (OverlayItem)view.selectedItem;
			
			if(item.getType() != OverlayType.TextBox)
			{
				item = null;
				view.callback.showMessage(R.string.select_balloon, true);
			}
		}
		else
			view.callback.showMessage(R.string.select_balloon, true);
		
		if(item != null)
		{
			MainActivity context = (MainActivity)view.getContext();
			Intent i = new Intent(context, ChangeTextActivity.class);
			i.putExtra("text", item.getText());
			i.putExtra("alignment", item.getTextAlignName());
			i.putExtra("font_path", item.getFontName());

			context.startActivityForResult(i, 1016);
		}
	}

	@Override public final void setSelectedImageFlipped(boolean horizontal)
	{
		StickerView image = getSelectedImage();
		
		if(image != null)
		{
			image.toggleFlip(horizontal);
			view.requestRedraw(RedrawMode.SelectedImage);
		}
	}

	/**
	 * Shares the 10-object cap with addNewObject, checked before the sticker picker starts with
	 * request code 1015.
	 */
	@Override public final void openStickerPicker()
	{
		if(view.photoshakeData.getItemCount() >= 10)
			Dialogs.showDialog(view.getContext(), -1, R.string.too_many_objects, DialogButtons.Close, null);
		else
		{
			MainActivity context = (MainActivity)view.getContext();
			Intent i = new Intent(context, SelStickerActivity.class);
	
			context.startActivityForResult(i, 1015);
		}
	}

	/**
	 * Steps the glow scale by 0.1 and clamps it to 0.1..1 while keeping the glow color; for
	 * example 0.95 raised gives 1.05, which is stored as 1.
	 */
	@Override public final void adjustImageGlow(boolean increase)
	{
		StickerView image = getSelectedImage();
		
		if(image != null)
		{
			float alpha = image.getGlowScale();
			
			if(increase)
				alpha += 0.1f;
			else
				alpha -= 0.1f;
			
			if(alpha > 1)
				alpha = 1;
			
			if(alpha < 0.1f)
				alpha = 0.1f;
			
			image.setGlow(image.getGlowColor(), alpha);
			view.requestRedraw(RedrawMode.All);
		}
	}

	/**
	 * Unlike toggleVertexEditor this never creates an editor, and it invalidates only when an
	 * editor was open.
	 */
	@Override public final void hideVertexEditor()
	{
		if(view.vertexEditor != null)
		{
			view.vertexEditor = null;
			view.invalidate();
		}
	}

	/**
	 * Passes +10 or -10 to StickerView.scale on each call.
	 */
	@Override public final void zoomSelectedImage(boolean zoomIn)
	{
		StickerView image = getSelectedImage();
		
		if(image != null)
		{
			image.scale(zoomIn? 10 : -10);
			view.requestRedraw(RedrawMode.SelectedImage);
		}
	}

	/**
	 * Alpha moves in steps of 10 within 10..255, so an object never becomes fully transparent; for
	 * example 250 raised gives 255, and 15 lowered gives 10.
	 */
	@Override public final void adjustObjectAlpha(boolean increase)
	{
		OverlayItem item = getSelectedFloatingObject();
		
		if(item != null)
		{
			int alpha = item.getAlpha();
			
			if(increase)
			{
				alpha += 10;
				
				if(alpha > 255)
					alpha = 255;
			}
			else
			{
				alpha -= 10;
				
				if(alpha < 10)
					alpha = 10;
			}
			
			item.setAlpha(alpha);
			view.requestRedraw(RedrawMode.FloatingObjs);
		}
	}

	/**
	 * Text size moves by 2 on each call and is clamped between dpToPx(8) and dpToPx(50).
	 */
	@Override public final void adjustTextSize(boolean increase)
	{
		OverlayItem item = getSelectedFloatingObject();
		
		if(item != null)
		{
			float size = item.getTextSize();
			
			if(increase)
			{
				size += 2;
				
				if(size > DisplayUtil.dpToPx(50))
					size = DisplayUtil.dpToPx(50);
			}
			else
			{
				size -= 2;
				
				if(size < DisplayUtil.dpToPx(8))
					size = DisplayUtil.dpToPx(8);
			}
			
			item.setTextSize(size);
			view.requestRedraw(RedrawMode.FloatingObjs);
		}
	}

	/**
	 * Moves 10 units on each call; every direction other than Right, Left and Up, including Down,
	 * moves +10 on y.
	 */
	@Override public final void moveSelectedImage(MoveDirection direction)
	{
		StickerView item = getSelectedImage();
		
		if(item != null)
		{
			int mx = 0;
			int my = 0;

			if(direction == MoveDirection.Right)
				mx = 10;
			else if(direction == MoveDirection.Left)
				mx = -10;
			else if(direction == MoveDirection.Up)
				my = -10;
			else
				my = 10;
			
			item.translate(mx, my);
			view.requestRedraw(RedrawMode.SelectedImage);
		}
	}

	/**
	 * The same mode does nothing. Entering or leaving HideCell, for example Show to HideCell,
	 * refreshes the renderer and redraws everything; any other change redraws only the selected
	 * image.
	 */
	@Override public final void setDisplayMode(DisplayMode mode)
	{
		StickerView item = getSelectedImage();
		
		if(item != null)
		{
			DisplayMode currentMode = item.getDisplayMode();
	        
			if(currentMode != mode)
			{
				item.setDisplayMode(mode);
		        
		        if(currentMode != DisplayMode.HideCell && mode == DisplayMode.HideCell || currentMode == DisplayMode.HideCell && mode != DisplayMode.HideCell)
		        {
			    	view.renderer.refresh();
		        	view.requestRedraw(RedrawMode.All);
		        }
		        else
		        	view.requestRedraw(RedrawMode.SelectedImage);
			}
		}
	}
}
