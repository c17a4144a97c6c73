/*
 * Selects what FileTask produces: a gallery file, a share file, or a wallpaper bitmap.
 */
package com.quamera.photoshake;

enum ShareTarget {
    ForSave,
    ForShare,
    ForWallpaper
}
