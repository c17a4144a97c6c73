package com.quamera.photoshake;

import com.quamera.photoshake.data.BubbleType;
import com.quamera.photoshake.data.DisplayMode;
import com.quamera.photoshake.data.EffectType;
import com.quamera.photoshake.data.ShadowStyle;
import com.quamera.photoshake.layout.BorderStyle;
import com.quamera.photoshake.layout.CellStyle;

/**
 * Editing commands on the photo layout. They cover selection, colours, shadow, display, bubble,
 * cell and border styles, pattern direction, locking, effects, deletion, grid, z-order, flip,
 * rotation, and the flags that enable rotate, zoom, move and resize.
 */
public interface EditActionHandler {

    void selectNone();

    void selectCell(int index);

    void setColors(int fillColor, int strokeColor, int textColor);

    void setItemVisible(int index, boolean visible);

    void setShadowStyle(ShadowStyle shadowStyle);

    void setDisplayMode(DisplayMode displayMode);

    void setBubbleType(BubbleType bubbleType);

    void setCellStyle(CellStyle cellStyle);

    void setBorderStyle(BorderStyle borderStyle);

    void setPattern(PatternEntry patternEntry);

    void setLocked(boolean flag);

    boolean applyEffect(EffectType effectType, int value, boolean flag);

    void clearSelection();

    void deleteItem(int index);

    void setTextShadowStyle(ShadowStyle shadowStyle);

    void setGridVisible(boolean visible);

    void bringToFront();

    void setRotateEnabled(boolean enabled);

    void flipHorizontal();

    void setZoomEnabled(boolean enabled);

    void rotateLeft();

    void setMoveEnabled(boolean enabled);

    void rotateRight();

    void setResizeEnabled(boolean enabled);

    void setEditable(boolean flag);

    void setPreviewMode(boolean flag);
}
