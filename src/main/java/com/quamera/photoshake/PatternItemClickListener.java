package com.quamera.photoshake;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for pattern selection
 */
final class PatternItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * The pattern directory index is fixed per listener; the clicked row picks the file.
	 */
	private final int position;
	final SelPatternActivity activity;

	PatternItemClickListener(SelPatternActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

    @Override
    public final void onItemClick(AdapterView parent, View v, int pos, long id)
    {
    	// Files are numbered from 1, so row 0 loads "01.pat".
    	String path = PatternRegistry.getPatternPath(position, pos+1);
    	activity.selectPattern(path);
    }
}
