package com.quamera.photoshake;

/**
 * The four directions passed to EditActionHandler.moveSelectedImage.
 */
public enum MoveDirection {
    Left, Right, Up, Down;
}
