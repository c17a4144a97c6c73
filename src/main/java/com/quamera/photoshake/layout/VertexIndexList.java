/*
 * Wraps an int array of vertex positions, built by ofPair for a two-index edge or by ofValues for
 * a face of any length.
 */
package com.quamera.photoshake.layout;

public final class VertexIndexList {
    private int[] values;

    public static VertexIndexList ofPair(int index0, int index1) {
        VertexIndexList vertexIndexList = new VertexIndexList();
        vertexIndexList.values = new int[2];
        vertexIndexList.values[0] = index0;
        vertexIndexList.values[1] = index1;
        return vertexIndexList;
    }

    public static VertexIndexList ofValues(int... values) {
        VertexIndexList vertexIndexList = new VertexIndexList();
        vertexIndexList.values = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            vertexIndexList.values[i] = values[i];
        }
        return vertexIndexList;
    }

    public final int getValue(int pos) {
        return values[pos];
    }

    public final int[] getValues() {
        return values;
    }

    /**
     * Linear scan that stops at the first match; an empty list gives false.
     */
    public final boolean contains(int value) {
        boolean found = false;
        for (int iValue : values) {
            if (iValue == value) {
                found = true;
                break;
            }
        }
        return found;
    }
}
