package com.quamera.photoshake;

import com.quamera.photoshake.data.StickerView;
import com.quamera.ui.ResultCallback;

final class DeleteConfirmListener implements ResultCallback
{
	final PhotoEditTouchHandler owner;
	
	DeleteConfirmListener(PhotoEditTouchHandler owner)
	{
		super();
		this.owner = owner;
	}
	
	/**
	 * A Yes result is treated as confirmation. Images are never removed, but the selection is
	 * cleared for any item.
	 */
	@Override public final void onResult(int result)
	{
		if(result == ResultCallback.Yes)
		{
			// images stay in the layout; only floating objects are removed
			if(!(owner.view.selectedItem instanceof StickerView))
				owner.view.photoshakeData.removeItem(owner.view.selectedItem);

			owner.view.selectedItem = null;
			owner.view.requestRedraw(RedrawMode.All);
		}
	}
}
