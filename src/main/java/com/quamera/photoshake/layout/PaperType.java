/*
 * Lists paper types by orientation names, size-style names and Custom, with MaxPaperType last.
 */
package com.quamera.photoshake.layout;

public enum PaperType {
    Square, Portrait, Landscape,
    Horizontal, Vertical,
    _1024x600, _800x480,
    _480x320, _320x240,
    Custom,
    MaxPaperType;
}
