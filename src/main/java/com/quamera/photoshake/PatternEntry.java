package com.quamera.photoshake;

/**
 * The four directions passed to EditActionHandler.setPattern.
 */
public enum PatternEntry {
    Left, Right, Up, Down;
}
