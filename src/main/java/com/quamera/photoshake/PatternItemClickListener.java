/*
 * Maps a tap in a pattern grid to that pattern's asset path and hands it to the activity;
 * patternIndex fixes the folder, the tapped position the file.
 */
package com.quamera.photoshake;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for pattern selection
 */
final class PatternItemClickListener implements AdapterView.OnItemClickListener
{
	private final int patternIndex;
	final SelPatternActivity activity;

	PatternItemClickListener(SelPatternActivity activity, int patternIndex)
	{
		this.activity = activity;
		this.patternIndex = patternIndex;
	}

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id)
    {
    	// Positions start at 0 but file numbers at 1, so position 0 yields ".../01.pat".
    	String path = PatternRegistry.getPatternPath(patternIndex, position+1);
    	activity.selectPattern(path);
    }
}
