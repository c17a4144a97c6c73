package com.quamera.photoshake;

/**
 * Callbacks for selection, item state, edit start and end, and refresh.
 */
public interface MenuController {

    void onSelectionChanged();

    void onItemStateChanged(int state, boolean flag);

    void onBeginEdit();

    void onEndEdit();

    void onRefresh();
}
