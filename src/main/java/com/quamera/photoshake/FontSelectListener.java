/*
 * Applies a font picked from the dialog. The chosen position indexes fontPaths, that path becomes
 * the activity's fontPath, and the typeface loaded from it is set on the activity's edit text.
 */
package com.quamera.photoshake;

import android.content.DialogInterface;
import android.graphics.Typeface;

import com.quamera.common.FontRegistry;

import java.util.List;

final class FontSelectListener implements DialogInterface.OnClickListener {

    final ChangeTextActivity activity;
    private final List fontPaths;

    FontSelectListener(ChangeTextActivity activity, List paths) {
        this.activity = activity;
        fontPaths = paths;
    }

    public final void onClick(DialogInterface dialog, int index) {
        activity.fontPath = (String) fontPaths.get(index);
        Typeface typeface = FontRegistry.loadTypeface(
                activity.getAssets(),
                activity.fontPath);
        activity.editText.setTypeface(typeface);
    }
}
