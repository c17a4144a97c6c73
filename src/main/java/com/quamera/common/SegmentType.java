/*
 * Kind of the previous path segment, checked before moveto and smooth curves.
 */
package com.quamera.common;

enum SegmentType
{
    S_NONE, S_MOVE, S_LINE, S_CUBIC_CURVE, S_QUAD_CURVE;
}
