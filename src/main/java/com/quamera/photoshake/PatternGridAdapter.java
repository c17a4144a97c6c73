package com.quamera.photoshake;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quamera.common.ImageDecoder;
import com.quamera.photoshake.util.DisplayUtil;

/**
 * One adapter per pattern folder. Each cell shows its pattern file tiled over the thumbnail, as
 * the pattern fills the background. Files are numbered from 1, as PatternItemClickListener reads
 * them.
 */
final class PatternGridAdapter extends BaseAdapter
{
	private final Context context;
	private final int patternIndex;

	PatternGridAdapter(SelPatternActivity activity, Context context, int patternIndex)
	{
		super();
		this.context = context;
		this.patternIndex = patternIndex;
	}

	@Override
	public final int getCount()
	{
		return PatternRegistry.getFileCount(patternIndex);
	}

	@Override
	public final Object getItem(int position)
	{
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View cell = convertView;
		if (cell == null)
		{
			cell = new View(context);
			DisplayUtil.applyThumbnailSize(cell);
		}
		BitmapDrawable tile = new BitmapDrawable(context.getResources(), ImageDecoder.loadAssetBitmap(context,
				PatternRegistry.getPatternPath(patternIndex, position + 1)));
		tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		cell.setBackgroundDrawable(tile);
		return cell;
	}
}
