/*
 * Declares an empty final class that holds no constants or other members.
 */
package com.quamera.photoshake;

public final class Constants {
}
