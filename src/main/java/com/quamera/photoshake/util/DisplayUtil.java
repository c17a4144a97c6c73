/*
 * Holds screen and memory figures that init reads once from a Context, plus the dp-to-pixel
 * helpers and grid setup built on them. Until init runs, density is 0 and dpToPx throws, which
 * also affects applyThumbnailSize and configureGrid.
 */
package com.quamera.photoshake.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

public final class DisplayUtil
{
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 0;

    public static int thumbnailSize = 72;
    public static int heapMb = 16;
    public static long maxMemory = 0;

    public static boolean lowMemory = false;
    public static boolean lowQualityExport = false;
    public static boolean hardwareAccelerated = false;

    public static float getDensity()
    {
        return density;
    }
    public static int dpToPx(float dp)
    {
        if (density == 0)
            throw new RuntimeException();
        // The product is truncated toward zero; for example, 4 dp at density 1.5 gives 6 px, and 3
        // dp gives 4 px.
        return (int)(density * dp);
    }

    public static int applyThumbnailSize(View v)
    {
        int size = dpToPx(thumbnailSize);
        v.setLayoutParams(new AbsListView.LayoutParams(size, size));
        return size;
    }

    public static void init(Context application)
    {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The width in dp, less 20, is shared among four thumbnails and shrunk by 2%. For example,
        // 480 px at density 1.5 is 320 dp, and (320 - 20) / 4 * 0.98 = 73.5, which becomes 73.
        thumbnailSize = (int)((screenWidth/density - 20)/4 * 0.98);

        maxMemory = Runtime.getRuntime().maxMemory();
        heapMb = (int)(maxMemory/1024/1024);
        // heapMb is the VM heap limit in whole megabytes, so any heap under 24 MB, such as 16,
        // counts as low memory.
        lowMemory = heapMb < 24;
    }

    public static void configureGrid(GridView gridView)
    {
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.STRETCH_SPACING);
        gridView.setColumnWidth(DisplayUtil.dpToPx(thumbnailSize));
        gridView.setHorizontalSpacing(DisplayUtil.dpToPx(4.0f));
        gridView.setVerticalSpacing(DisplayUtil.dpToPx(4.0f));
    }
}
