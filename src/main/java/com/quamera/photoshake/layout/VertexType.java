package com.quamera.photoshake.layout;

public enum VertexType {
    /// An open vertex can be moved to any location in the unit square.
    PSVertexTypeOpen,

    /// An attached vertex moves along one edge.                     [ int[1] ]
    PSVertexTypeAttach,

    /// A cross vertex lies where two edges meet.                    [ int[2] ]
    PSVertexTypeCross,

    /// A dummy vertex is not moved by dragging.
    PSVertexTypeDummy,

    /**
     * This is not a vertex kind; its ordinal, 4, counts the kinds above it.
     */
    MaxVertexType
}
