/*
 * Imports a batch of picked image paths into the document's photo collection off the UI thread
 * while a modal spinner is shown. onPreExecute opens a progress dialog that can't be cancelled,
 * and doInBackground adds and loads each path through helper.photos. onPostExecute then closes the
 * dialog and refreshes the grid and shake hint, but only if the view still exists.
 * PhotoSelectHelper creates and executes the task from onActivityResult, and the task shares its
 * photos, adapter and activity.
 */
package com.quamera.photoshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

final class AddImagesTask extends AsyncTask 
{
	/**
	 * Paths are processed in array order, and each one is passed to addItem. An empty array adds
	 * nothing; the task then only closes the dialog and refreshes.
	 */
	private final String[] paths;
	private ProgressDialog progressDialog;
	final PhotoSelectHelper helper;
	
	AddImagesTask(PhotoSelectHelper helper, String[] normalizedPaths) 
	{
		super();
		this.helper = helper;
		paths = normalizedPaths;
	}
	
	@Override
	protected final Object doInBackground(Object... params) 
	{
		for (String path : paths)
		{
			StickerView item = helper.photos.addItem(path);
			// For Instant photos each item gets an opaque black glow at 0.9 before it is loaded.
			if (helper.activity.getDocument().getPhotoType() == PhotoType.Instant)
			{
				item.setGlow(0xFF000000, 0.9f);					
			}
			helper.photos.loadItem(item);
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) 
	{
		// The dialog closes in any case. If the view was destroyed while loading, adapter is null
		// and the refresh is skipped. A failure to dismiss the dialog is ignored.
		try
		{
			progressDialog.dismiss();
		}
		catch (Exception e) {}
		if (helper.adapter != null)
		{
			helper.adapter.notifyDataSetChanged();
			helper.showShakeHint();
		}		
	}
	
	@Override
	protected final void onPreExecute() 
	{
		String title = helper.getActivity().getResources().getString(R.string.adding_image);
		String message = helper.getActivity().getResources().getString(R.string.wait);
		// The last two arguments make the dialog indeterminate and not cancelable, so back can't
		// close it and it stays until onPostExecute.
		progressDialog = ProgressDialog.show(
				helper.getActivity(), title, message, true, false);
	}

	@Override
	protected final void onProgressUpdate(Object... values) 
	{			
		helper.adapter.notifyDataSetChanged();
	}
}
