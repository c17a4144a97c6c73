package com.quamera.photoshake.layout;

import android.graphics.PointF;

import com.quamera.common.PathGeometry;

import java.util.Vector;

/**
 * indices hold positions in the model's edge list; type decides how move and update place the
 * point.
 */
public final class Vertex {
    /// current point of this vertex
    private PointF point;
    /// attach ratio of an attached vertex
    private float attachRatio;
    /// edge indices of an attached vertex OR edges making cross
    private int[] indices;

    private boolean visited;
    /// A cross vertex lies where two edges meet.                    [ int[2] ]
    /// An attached vertex moves along one edge.                     [ int[1] ]
    /// An open vertex can be moved to any location in the unit square.
    /// A dummy vertex is not moved by dragging.
    private VertexType type;
    /// selected attribute
    private boolean selected;

    private Vertex(VertexType type) {
        this.type = type;
        selected = false;
    }

    /**
     * Ratio 0 is the edge's first vertex and 1 its second. point stays null until update or
     * setPoint assigns it, and move needs it set.
     */
    public static Vertex createAttach(int edgeIndex, float ratio) {
        Vertex result = new Vertex(VertexType.PSVertexTypeAttach);
        result.attachRatio = ratio;
        result.indices = new int[1];
        result.indices[0] = edgeIndex;
        return result;
    }

    /**
     * point stays null until update intersects the two edges.
     */
    public static Vertex createCross(int edge0Index, int edge1Index) {
        Vertex result = new Vertex(VertexType.PSVertexTypeCross);
        result.indices = new int[2];
        result.indices[0] = edge0Index;
        result.indices[1] = edge1Index;
        return result;
    }

    /**
     * Returns the unvisited attach and cross vertices lying on any edge that has this vertex as an
     * endpoint. Each one is marked visited, so a traversal yields it once. indexOf matches by
     * identity because equals is not overridden; a vertex outside the model yields an empty
     * vector.
     */
    private Vector collectAttached(ShapeModel model) {
        Vector attached = new Vector();
        int index = model.getVertices().indexOf(this);
        for (int edgeIndex = 0; edgeIndex < model.getEdges().size(); edgeIndex++) {
            if (((VertexIndexList) model.getEdges().elementAt(edgeIndex)).contains(index)) {
                for (Object target : model.getVertices()) {
                    if (((Vertex) target).visited) {
                        continue;
                    }
                    // attach to edge index
                    if (((Vertex) target).type == VertexType.PSVertexTypeAttach) {
                        if (((Vertex) target).indices[0] == edgeIndex) {
                            ((Vertex) target).visited = true;
                            attached.add(target);
                        }
                    }
                    // cross to edge index
                    if (((Vertex) target).type == VertexType.PSVertexTypeCross) {
                        if (((Vertex) target).indices[0] == edgeIndex || ((Vertex) target).indices[1] == edgeIndex) {
                            ((Vertex) target).visited = true;
                            attached.add(target);
                        }
                    }
                }
            }
        }
        return attached;
    }

    public static Vertex createOpen(PointF point) {
        Vertex result = new Vertex(VertexType.PSVertexTypeOpen);
        result.point = point;
        return result;
    }

    public static Vertex createDummy(PointF point) {
        Vertex result = new Vertex(VertexType.PSVertexTypeDummy);
        result.point = point;
        return result;
    }

    /// Move a vertex by [deltaX, deltaY]

    public final Vector move(float deltaX, float deltaY, ShapeModel model) {
        // Marking itself first keeps collectAttached from returning this vertex. Cross and dummy
        // vertices stay put but still return their dependents.
        visited = true;
        if (type == VertexType.PSVertexTypeOpen) {
            PathGeometry.translateBy(point, deltaX, deltaY);
            // Out of bounds check
            if (point.x > 1.0f) {
                point.x = 1.0f;
            } else if (point.x < 0.0f) {
                point.x = 0.0f;
            }
            if (point.y > 1.0f) {
                point.y = 1.0f;
            } else if (point.y < 0.0f) {
                point.y = 0.0f;
            }
        } else if (type == VertexType.PSVertexTypeAttach) {
            VertexIndexList edgeIndexes = (VertexIndexList) model.getEdges().elementAt(indices[0]);
            PointF edgeStart = ((Vertex) model.getVertices().elementAt(edgeIndexes.getValue(0))).point;
            PointF edgeEnd = ((Vertex) model.getVertices().elementAt(edgeIndexes.getValue(1))).point;
            // This is an alias: the translation moves point in place before the projected point
            // replaces it.
            PointF dotPoint = point;
            PathGeometry.translateBy(dotPoint, deltaX, deltaY);
            // A, B : edge, P : dot
            // AP : vector from A to P, AB: vector from A to B
            PointF ap = new PointF(dotPoint.x - edgeStart.x, dotPoint.y - edgeStart.y);
            PointF ab = new PointF(edgeEnd.x - edgeStart.x, edgeEnd.y - edgeStart.y);
            float abLengthSquared = ab.x * ab.x + ab.y * ab.y;
            float apDotAb = ap.x * ab.x + ap.y * ab.y;
            // t = dot(AP, AB) / |AB|^2
            attachRatio = apDotAb / abLengthSquared;
            // Out of bounds check
            if (attachRatio > 1.0f) {
                attachRatio = 1.0f;
            } else if (attachRatio < 0.0f) {
                attachRatio = 0.0f;
            }
            // set point with new attach ratio
            point = PathGeometry.interpolate(edgeStart, edgeEnd, attachRatio);
        }
        return collectAttached(model);
    }

    /// Update the cross point or the attach point
    /// When travel is set, returns the not yet visited vertices that depend on this one

    final Vector update(ShapeModel model, boolean travel) {
        // Only attach and cross vertices are recomputed; open and dummy points are left as they
        // are.
        if (type == VertexType.PSVertexTypeAttach) {
            // move to new point by recalculate
            int edgeIdx = indices[0];
            PointF edgeStart = model.getEdgeVertex(edgeIdx, 0).point;
            PointF edgeEnd = model.getEdgeVertex(edgeIdx, 1).point;
            point = PathGeometry.interpolate(edgeStart, edgeEnd, attachRatio);
        } else if (type == VertexType.PSVertexTypeCross) {
            // update point for cross data structure
            int firstEdge = indices[0];
            int secondEdge = indices[1];
            PointF[] edgePoints = new PointF[]{
                    model.getEdgeVertex(firstEdge, 0).point,
                    model.getEdgeVertex(firstEdge, 1).point,
                    model.getEdgeVertex(secondEdge, 0).point,
                    model.getEdgeVertex(secondEdge, 1).point,
            };
            // A new PointF replaces point, so references obtained earlier keep the old position.
            point = new PointF();
            PathGeometry.lineIntersection(point, edgePoints[0], edgePoints[1], edgePoints[2], edgePoints[3]);
        }
        // Without travel the result is null, not an empty vector.
        return (travel) ? collectAttached(model) : null;
    }

    public final void setAttachRatio(float ratio) {
        attachRatio = ratio;
    }

    public final void setPoint(PointF point) {
        this.point = point;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void select() {
        selected = true;
    }

    public final PointF getPoint() {
        return point;
    }

    public final float getAttachRatio() {
        return attachRatio;
    }

    public final void clearVisited() {
        visited = false;
    }

    public final VertexType getType() {
        return type;
    }

    public final boolean isMovable() {
        return type == VertexType.PSVertexTypeOpen || type == VertexType.PSVertexTypeAttach;
    }
}
