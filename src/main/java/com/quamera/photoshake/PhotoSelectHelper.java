/*
 * Runs the photo selection screen: a grid of the document's photos, a button that opens a source
 * dialog, a layout button that shows the current photo and paper type, and a shake action that
 * opens the preview. createView binds the grid to the document's photo collection and wires up the
 * listeners. Sources report back through onActivityResult under request codes 1004 to 1007. Picked
 * path lists go through AddImagesTask, while camera and gallery shots are added directly. The
 * photos, adapter and toast fields are shared with the listener and task classes, and destroyView
 * sets them to null.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.quamera.common.ImageDecoder;
import com.quamera.photoshake.data.OverlayCache;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.layout.PaperType;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

import java.io.File;

public final class PhotoSelectHelper extends ActivityView
{
	/**
	 * Lazily built tables that map each enum ordinal to the fixed case number used by
	 * updateButtonIcon's switches. This keeps the switches independent of the declaration order of
	 * PaperType and PhotoType.
	 */
	private static int[] paperTypeOrdinals;
	private static int[] photoTypeOrdinals;
	
	private GridView photoGrid;
	/**
	 * Package-visible so AddImagesTask and the listeners can refresh the grid; it is null after
	 * destroyView.
	 */
	PhotoGridAdapter adapter;
	private AlertDialog sourceDialog;
	OverlayCache photos;
	/**
	 * The latest shake hint; the buttons, the shake listener and destroyView cancel it before they
	 * act.
	 */
	Toast toast;
	
	
	public PhotoSelectHelper(MainActivity activity)
	{
		super(activity);
	}
	
	/**
	 * Picks the layout icon from the pair of photo type and paper size via the ordinal tables, and
	 * sets it on v, which must be an ImageButton. A pair with no matching case, such as Multi with
	 * Horizontal, leaves iconResource at 0, and that value is passed to setImageResource as is.
	 */
	void updateButtonIcon(View v)
	{
		PsDocument document = getActivity().getDocument();
		int iconResource = 0;
		// The case numbers follow the values assigned in getPhotoTypeOrdinals, not the enums'
		// declaration order.
		switch (getPhotoTypeOrdinals()[document.getPhotoType().ordinal()]) 
		{
		case 1: //Multi
			switch (getPaperTypeOrdinals()[document.getPaperSize().ordinal()]) 
			{
			case 2: //Portrait
				iconResource = R.drawable.bi_mp;
				break;
			case 1: //Square
				iconResource = R.drawable.bi_ms;					
				break;
			case 3: //Landscape
				iconResource = R.drawable.bi_ml;
				break;
			}
			break;
		case 2: //Single
			switch (getPaperTypeOrdinals()[document.getPaperSize().ordinal()]) 
			{
			case 2: //Portrait
				iconResource = R.drawable.bi_sp;
				break;
			case 1: //Square
				iconResource = R.drawable.bi_ss;					
				break;
			case 3: //Landscape
				iconResource = R.drawable.bi_sl;
				break;
			}
			break;
		case 3: //Wide
			switch (getPaperTypeOrdinals()[document.getPaperSize().ordinal()]) 
			{
			case 4: //Horizontal
				iconResource = R.drawable.bi_wh;
				break;
			case 5: //Vertical
				iconResource = R.drawable.bi_wv;					
				break;
			}
			break;
		case 4: //Grid
			switch (getPaperTypeOrdinals()[document.getPaperSize().ordinal()]) 
			{
			case 2: //Portrait
				iconResource = R.drawable.bi_gp;
				break;
			case 1: //Square
				iconResource = R.drawable.bi_gs;					
				break;
			case 3: //Landscape
				iconResource = R.drawable.bi_gl;
				break;
			}
			break;
		case 5: //Wallpaper
			switch (getPaperTypeOrdinals()[document.getPaperSize().ordinal()]) 
			{
			// default sits just before case 6 and shares its body, so a wallpaper paper size
			// outside 6 to 9 gets the same icon as 1024x600.
			default:
			case 6: //1024x600
				iconResource = R.drawable.bi_800x480;
				break;
			case 7: //800x480
				iconResource = R.drawable.bi_800x480;		
				break;
			case 8: //480x320
				iconResource = R.drawable.bi_480x320;
				break;
			case 9: //320x240
				iconResource = R.drawable.bi_480x320;
				break;
			}
			break;
		case 6: //Instant
			switch (getPaperTypeOrdinals()[document.getPaperSize().ordinal()]) 
			{
			case 2: //Portrait
				iconResource = R.drawable.bi_ip;
				break;
			case 1: //Square
				iconResource = R.drawable.bi_is;					
				break;
			case 3: //Landscape
				iconResource = R.drawable.bi_il;
				break;
			}
			break;
		}
		((ImageButton)v).setImageResource(iconResource);
	}
		
	/**
	 * Asks a camera app to write the shot to a new file from the data manager. The result arrives
	 * as request 1005, where onActivityResult reads the file back through getLastCameraFile.
	 */
	public static void launchCamera(MainActivity mainActivity)
	{	
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(((PhotoshakeApp)mainActivity.getApplication()).getDataManager().newCameraFile()));
		mainActivity.startActivityForResult(intent, 1005);
	}
	

	/**
	 * Opens the folder picker (request 1004) or the Wi-Fi import screen (request 1007). It passes
	 * a cap on how many photos may be returned and a label made of the photo type's string form
	 * followed by " Photo".
	 */
	public static void startPhotoPicker(MainActivity mainActivity, boolean fromFolder) 
	{
		Intent intent = new Intent(mainActivity, 
				fromFolder ? ImageFolderPickerActivity.class : WifiImportActivity.class);
		PhotoType type = mainActivity.getDocument().getPhotoType();
		String caller = new StringBuilder(type.toString()).append(" Photo").toString();
		// The cap is 4 for Single and Instant, 12 for Multi, Wide and Wallpaper, and 30 for Grid
		// and any other type.
		int maxCount = (type == PhotoType.Single || type == PhotoType.Instant) ? 
							4 : ((type == PhotoType.Multi 	|| 
								  type == PhotoType.Wide  	|| 
								  type == PhotoType.Wallpaper) ? 12 : 
								  ((type == PhotoType.Grid) ? 30 : 30));
		intent.putExtra("max_count", maxCount);
		intent.putExtra("caller", caller);
		mainActivity.startActivityForResult(intent, fromFolder ? 1004 : 1007);		
	}

	
	/**
	 * Gallery results arrive as request 1006, carrying a content Uri rather than a file path.
	 */
	public static void launchGallery(MainActivity mainActivity)
	{
		Intent albumPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		albumPickerIntent.setType("image/*");
		Intent chooser = Intent.createChooser(albumPickerIntent, 
				mainActivity.getResources().getString(R.string.select_photo));
		if (chooser != null)
		{
			mainActivity.startActivityForResult(chooser, 1006);
		}
		else
		{
			Toast.makeText(mainActivity, "No Gallery App Found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The toast is kept in the field so later taps, shakes or destroyView can cancel it.
	 */
	final void showShakeHint()
	{
		toast = new Toast(getActivity());
		ImageView imageView = new ImageView(getActivity());
		imageView.setImageResource(R.drawable.shake);
		toast.setView(imageView);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Each assignment is wrapped in a NoSuchFieldError catch, so a constant missing at run time
	 * leaves its slot at 0, which matches no switch case. The finished table is cached in the
	 * static field for later calls.
	 */
	private static int[] getPaperTypeOrdinals() 
	{
		int[] types = paperTypeOrdinals;
		if (types == null) 
		{
			types = new int[PaperType.values().length];
			try {types[PaperType.Custom.ordinal()] = 10;} 			catch (NoSuchFieldError e) {}
			try {types[PaperType.Horizontal.ordinal()] = 4;} 		catch (NoSuchFieldError e) {}
			try {types[PaperType.Landscape.ordinal()] = 3;} 		catch (NoSuchFieldError e) {}
			try {types[PaperType.MaxPaperType.ordinal()] = 11;} 	catch (NoSuchFieldError e) {}
			try {types[PaperType.Portrait.ordinal()] = 2;} 			catch (NoSuchFieldError e) {}
			try {types[PaperType.Square.ordinal()] = 1;} 			catch (NoSuchFieldError e) {}
			try {types[PaperType.Vertical.ordinal()] = 5;} 			catch (NoSuchFieldError e) {}
			try {types[PaperType._1024x600.ordinal()] = 6;} 		catch (NoSuchFieldError e) {}
			try {types[PaperType._320x240.ordinal()] = 9;} 			catch (NoSuchFieldError e) {}
			try {types[PaperType._480x320.ordinal()] = 8;} 			catch (NoSuchFieldError e) {}
			try {types[PaperType._800x480.ordinal()] = 7;} 			catch (NoSuchFieldError e) {}
			paperTypeOrdinals = types;
		}
		return paperTypeOrdinals;
	}

	/**
	 * Uses the same scheme for photo types: Multi 1, Single 2, Wide 3, Grid 4, Wallpaper 5,
	 * Instant 6.
	 */
	private static int[] getPhotoTypeOrdinals() 
	{
		int[] types = photoTypeOrdinals;
		if (types == null) 
		{
			types = new int[PhotoType.values().length];
			try {types[PhotoType.Grid.ordinal()] = 4;} 				catch (NoSuchFieldError e) {}
			try {types[PhotoType.Instant.ordinal()] = 6;} 			catch (NoSuchFieldError e) {}
			try {types[PhotoType.MaxPhotoType.ordinal()] = 7;} 		catch (NoSuchFieldError e) {}
			try {types[PhotoType.Multi.ordinal()] = 1;} 			catch (NoSuchFieldError e) {}
			try {types[PhotoType.Single.ordinal()] = 2;} 			catch (NoSuchFieldError e) {}
			try {types[PhotoType.Wallpaper.ordinal()] = 5;} 	catch (NoSuchFieldError e) {}
			try {types[PhotoType.Wide.ordinal()] = 3;} 				catch (NoSuchFieldError e) {}
			photoTypeOrdinals = types;			
		}
		return photoTypeOrdinals;
	}

	
	/**
	 * The shake detector stays disabled while the dialog is open, and both the click and cancel
	 * listeners re-enable it. The holo light theme is requested only on API 11 and above, where that
	 * constructor exists.
	 */
	public final void showSourceDialog()
	{
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		}
		else
		{
			builder = new AlertDialog.Builder(getActivity());	
		}    	
    	builder.setTitle(R.string.take_photos_from);
		builder.setItems(R.array.photo_sources, new SourceDialogClickListener(this));
		builder.setOnCancelListener(new SourceDialogCancelListener(this));	        
		sourceDialog = builder.create();			
		activity.getShakeDetector().unregister();
		sourceDialog.show();
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Results other than RESULT_OK are ignored for every request code.
    	if (requestCode == 1004 || requestCode == 1007)
    	{
       		if (resultCode == Activity.RESULT_OK) 
    		{
    			// Both picker screens return the chosen paths in the "photos" string array extra.
    			String[] addedImages = data.getStringArrayExtra("photos");
        		// Wi-Fi imports are new files on storage, so they are also sent to the media
        		// scanner. That scan runs alongside AddImagesTask, which doesn't wait for it.
        		if (requestCode == 1007)
        		{
        			MediaScanClient mediaScanClient = new MediaScanClient(this, addedImages);
        			MediaScannerConnection conn = new MediaScannerConnection(activity, mediaScanClient);
        			mediaScanClient.scanner = conn;
        			conn.connect();
        		}
    			AddImagesTask addImagesTask = new AddImagesTask(this, addedImages);
    			// The argument is ignored, because doInBackground reads only the paths given to
    			// the constructor.
    			addImagesTask.execute((Void) null);
    		}
    	}
    	else if (requestCode == 1005)
    	{
    		if (resultCode == Activity.RESULT_OK)
    		{
    			// The source dialog is dismissed here if it is still held when the camera returns.
    			if (sourceDialog != null)
    			{
    				sourceDialog.dismiss();
    			}
    			File cameraFile = null;
	    		try 
	    		{
					// Any exception while reading the last camera file leaves cameraFile null.
					cameraFile = ((PhotoshakeApp)getActivity().getApplication()).getDataManager().getLastCameraFile();
				} 
	    		catch (Exception e) {}
	    		// With no camera file on record there is nothing to scan or add.
	    		if (cameraFile != null)
	    			ImageDecoder.scanMediaFile(activity, cameraFile.getAbsolutePath());
	    		// If the view was destroyed while the camera app was in front, photos and adapter
	    		// are null, so the file is only scanned and not added.
	    		if (cameraFile != null && photos != null && adapter != null)
	    		{
	    			StickerView item = photos.addItem(cameraFile.getAbsolutePath());
	    			photos.loadItem(item);
	    			adapter.notifyDataSetChanged();	    				
	    		}
	    		// The hint is shown even when no photo was added.
	    		showShakeHint();
    		}
    	}
    	else if (requestCode == 1006)
    	{
    		if (resultCode == Activity.RESULT_OK)
    		{
        		Uri photoUri = data.getData();
        		boolean success = false;
        		if (photoUri != null)
        		{
            		// A missing Uri, or one that doesn't resolve to a file path, leaves success
            		// false and leads to the cannot-load dialog.
            		String srcPath = ImageDecoder.getFilePath(activity, photoUri);
            		if (srcPath != null)
            		{
            			success = true;
            			StickerView item = photos.addItem(srcPath);
            			photos.loadItem(item);
            			adapter.notifyDataSetChanged();
            			showShakeHint();
            		}
        		}
        		if (!success)
        		{
        			Dialogs.showDialog(activity, -1, R.string.cannot_load_image, 
        					DialogButtons.Close, null);
        		}    			
    		}    		
    	}
    }
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v) 
	{
		// Only the photo grid gets the delete entry; 1122 is the id that onMenuItemSelected checks
		// for.
		if (v == photoGrid)
		{
			menu.add(0, 1122, 0, R.string.delete_photo);
		}
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem item) 
	{
		if (item.getItemId() == 1122)
		{
			// The menu's position is the grid position, which equals the index into photos because
			// the adapter maps positions one to one.
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
			photos.removeItem(menuInfo.position);
			adapter.notifyDataSetChanged();
			return true;
		}
		return false;
	}
	
	@Override
	public final void createView() 
	{
		setLayout(R.layout.sel_photo);
		// photos is assigned and pruned before the adapter is created, since getCount reads
		// helper.photos as soon as the grid is bound.
		photos = activity.getDocument().getImages(); 
		photos.removeDeleted();
		activity.getDocument().reset();
		// The reset leaves white; a new collage takes the default background colour of the settings.
		activity.getDocument().setBackgroundColor(activity.appConfig.getDefaultBgColor());
		photoGrid = (GridView) getView().findViewById(R.id.photo_grid);
		DisplayUtil.configureGrid(photoGrid);
		adapter = new PhotoGridAdapter(this, activity);
		photoGrid.setAdapter(adapter);
		// Long presses on the grid then reach onCreateContextMenu.
		activity.registerForContextMenu(photoGrid);
		getView().findViewById(R.id.sel_photo).setOnClickListener(new SelPhotoClickListener(this));
		View layoutButton = getView().findViewById(R.id.layout);
		// The icon is set from the document as loaded, before the button becomes clickable.
		updateButtonIcon(layoutButton);
		layoutButton.setOnClickListener(new LayoutClickListener(this));
		getView().findViewById(R.id.shake).setOnClickListener(new ShakeButtonListener(this));
		// Once registered, shakes go to ShakeEventListener, which is set on the next line.
		getActivity().getShakeDetector().register();
		getActivity().getShakeDetector().setListener(new ShakeEventListener(this));
	}

	/**
	 * Cancels any hint and disables the shake detector. It then clears the references so late
	 * callbacks, such as AddImagesTask finishing, find adapter null and skip their work.
	 */
	@Override
	public final void destroyView() 
	{
		super.destroyView();
		if (toast != null) toast.cancel();	
		getActivity().getShakeDetector().unregister();
		photos = null;
		adapter = null;
		toast = null;
		sourceDialog = null;	
		System.gc();
	}	
}
