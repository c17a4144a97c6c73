/*
 * Touch targets: none, the transform handles, and balloon body, resize and tail.
 */
package com.quamera.photoshake.data;

public enum HitArea {
   None,

   Move, Resize, Rotate, Delete,

   MoveBody, ResizeBody, MoveTail
}
