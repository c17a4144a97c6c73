/*
 * Lists six photo types, followed by a closing MaxPhotoType constant.
 */
package com.quamera.photoshake.layout;

public enum PhotoType {
    Multi, Single, Wide, Grid, Wallpaper, Instant, MaxPhotoType;
}
