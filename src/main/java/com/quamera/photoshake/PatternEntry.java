package com.quamera.photoshake;

/**
 * The four directions passed to EditActionHandler.moveSelectedImage.
 */
public enum PatternEntry {
    Left, Right, Up, Down;
}
