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

    void setFloatingObjectColor(int fillColor, int strokeColor, int textColor);

    void pickOrApplyColor(int color, boolean isBackground);

    void applyObjectEffect(ShadowStyle shadowStyle);

    void setDisplayMode(DisplayMode displayMode);

    void addNewObject(BubbleType bubbleType);

    void setFramePattern(CellStyle cellStyle);

    void setFillPattern(BorderStyle borderStyle);

    void moveSelectedImage(MoveDirection direction);

    void setFrameEnabled(boolean checked);

    boolean applyImageEffect(EffectType effectType, int value, boolean applyToAll);

    void openPatternPicker();

    void setSelectedImageAngle(int angle);

    void removeObjectEffect(ShadowStyle shadowStyle);

    void adjustObjectAlpha(boolean increase);

    void resetSelectedImage();

    void setBorderEnabled(boolean checked);

    void openTextEditor();

    void rotateSelectedImage(boolean clockwise);

    void openStickerPicker();

    void setAutoSave(boolean isChecked);

    void hideVertexEditor();

    void setSelectedImageFlipped(boolean isChecked);

    void adjustImageScale(boolean increase);

    void adjustObjectSize(boolean increase);
}
