package com.quamera.photoshake;

/**
 * Selects which parts of the document are randomized for a preview:
 * the pinking border, the layout template and the order of the images.
 */
public enum PreviewMode {All, AllExceptPinking, PinkingOnly, PhotoOnly}
