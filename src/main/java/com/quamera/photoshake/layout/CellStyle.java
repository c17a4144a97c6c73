/*
 * Declares five cell style names, None first, as plain enum constants.
 */
package com.quamera.photoshake.layout;

public enum CellStyle {
    None, Round, RoundCell, Cutted, CuttedCell;
}
