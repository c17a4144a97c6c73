/*
 * Lists fonts for ChangeTextActivity, with each row showing a display name drawn in its own
 * typeface. fontPaths and displayNames are parallel, and the row count comes from fontPaths, so
 * displayNames must be at least as long.
 */
package com.quamera.photoshake;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamera.common.FontRegistry;

import java.util.List;

final class FontListAdapter extends BaseAdapter {

    final ChangeTextActivity activity;

    private final List fontPaths;
    private final String[] displayNames;

    FontListAdapter(ChangeTextActivity activity, List paths, String[] names) {
        super();
        this.activity = activity;
        fontPaths = paths;
        displayNames = names;
    }

    public final int getCount() {
        return fontPaths.size();
    }

    public final Object getItem(int index) {
        // The item and the id are both just the row position; callers map it to fontPaths
        // themselves.
        return Integer.valueOf(index);
    }

    public final long getItemId(int index) {
        return index;
    }

    /**
     * Recycled rows keep their padding, size and colour. Only the typeface and text are reset on
     * each bind.
     */
    public final View getView(int index, View view, ViewGroup parent) {
        // A recycled view is cast straight to TextView, so only rows created here may be handed
        // back.
        TextView textView = (TextView) view;
        if (textView == null) {
            textView = new TextView(activity);
            textView.setPadding(10, 10, 10, 10);
            textView.setTextSize(25);
            textView.setTextColor(Color.BLACK);
        }
        // The typeface is loaded again on every bind from the path at this position.
        Typeface typeface = FontRegistry.loadTypeface(
                activity.getAssets(),
                (String) fontPaths.get(index));
        textView.setTypeface(typeface);
        textView.setText(displayNames[index]);
        return textView;
    }
}
