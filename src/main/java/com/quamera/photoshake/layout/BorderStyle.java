/*
 * Declares ten border style names, None first, as plain enum constants.
 */
package com.quamera.photoshake.layout;

public enum BorderStyle {
    None, Grecian, DragonBack, Cheese, Wave, Jigsaw, Bubble, Cloud, Aztec, Zipper;
}
