/*
 * Declares the edit commands as a single interface. Most stepwise adjustments take one boolean
 * that picks the direction instead of an amount: true means increase, zoom in or a horizontal
 * flip, and false the opposite.
 */
package com.quamera.photoshake;

import com.quamera.photoshake.data.BubbleType;
import com.quamera.photoshake.data.DisplayMode;
import com.quamera.photoshake.data.EffectType;
import com.quamera.photoshake.data.ShadowStyle;
import com.quamera.photoshake.layout.BorderStyle;
import com.quamera.photoshake.layout.CellStyle;

/**
 * Editing commands of the edit menu's buttons, carried out on the edit view's selection and
 * document: frame, photo, balloon and sticker commands, the vertex editor and the pickers.
 */
public interface EditActionHandler {

    void toggleVertexEditor();

    void setSelectedImageColor(int color);

    /**
     * Fill, stroke and text colours are always passed together in one call rather than set one at
     * a time.
     */
    void setFloatingObjectColor(int fillColor, int strokeColor, int textColor);

    void pickOrApplyColor(int color, boolean isBackground);

    void setObjectShadow(ShadowStyle shadowStyle);

    void setDisplayMode(DisplayMode displayMode);

    void addNewObject(BubbleType bubbleType);

    void setCornerStyle(CellStyle cellStyle);

    void setPinking(BorderStyle borderStyle);

    void moveSelectedImage(MoveDirection direction);

    void adjustBorderPadding(boolean increase);

    /**
     * This is the only command that returns a value; the caller receives a boolean outcome for the
     * effect, its amount and whether it targets every image.
     */
    boolean applyImageEffect(EffectType effectType, int value, boolean applyToAll);

    void openPatternPicker();

    void setSelectedImageAngle(int angle);

    void setObjectTextShadow(ShadowStyle shadowStyle);

    void adjustObjectAlpha(boolean increase);

    void resetSelectedImage();

    void adjustCellPadding(boolean increase);

    void openTextEditor();

    void zoomSelectedImage(boolean zoomIn);

    void openStickerPicker();

    void changePhoto(boolean fromCamera);

    void hideVertexEditor();

    void setSelectedImageFlipped(boolean horizontal);

    void adjustImageGlow(boolean increase);

    void adjustTextSize(boolean increase);
}
