/*
 * Holds a polygon mesh over the unit square: a list of Vertex objects, plus edges and faces that
 * refer to vertices by list position through VertexIndexList. Dragging moves one vertex and then
 * re-derives, breadth-first, the attached and cross vertices that sit on edges touching it, using
 * a visited flag on each vertex. Vertex positions and attach ratios round-trip through a
 * space-separated text form. Because edge and face indices are positions in the vertex Vector, the
 * order in which vertices are added fixes every reference.
 */
package com.quamera.photoshake.layout;

import android.graphics.PointF;

import java.util.Locale;
import java.util.Vector;

public final class ShapeModel {
    /// list of vertices owned by this shape
    private Vector vertices = new Vector();
    /// list of edges owned by this shape
    private Vector edges = new Vector();
    /// list of faces owned by this shape
    private Vector faces = new Vector();
    private float scale;
    private int fillMode;

    /**
     * With true, seeds the unit square: four dummy corners in the order (0,0), (1,0), (1,1),
     * (0,1), four edges joining them around the loop, and all four corners selected. No face is
     * added.
     */
    public ShapeModel(boolean createInitialVertices) {
        if (createInitialVertices) {
            // add vertices
            addVertex(Vertex.createDummy(new PointF(0.0f, 0.0f)));
            addVertex(Vertex.createDummy(new PointF(1.0f, 0.0f)));
            addVertex(Vertex.createDummy(new PointF(1.0f, 1.0f)));
            addVertex(Vertex.createDummy(new PointF(0.0f, 1.0f)));
            // add edges
            addEdge(VertexIndexList.ofPair(0, 1));
            addEdge(VertexIndexList.ofPair(1, 2));
            addEdge(VertexIndexList.ofPair(2, 3));
            addEdge(VertexIndexList.ofPair(3, 0));
            ((Vertex) vertices.elementAt(0)).select();
            ((Vertex) vertices.elementAt(1)).select();
            ((Vertex) vertices.elementAt(2)).select();
            ((Vertex) vertices.elementAt(3)).select();
        }
    }

    /**
     * Turns a face-local position into the vertex that the face's index list points at.
     */
    private Vertex getFaceVertex(int iFace, int iVertex) {
        return (Vertex) vertices.elementAt(((VertexIndexList) faces.elementAt(iFace)).getValue(iVertex));
    }

    /**
     * The caller's array needs at least as many slots as the face has vertices. Empty slots get a
     * new PointF, filled ones are overwritten in place, and the number of points written is
     * returned.
     */
    public final int getFacePoints(PointF[] aFacePointsUnmanaged, int iFace) {
        VertexIndexList faceIndexes = (VertexIndexList) faces.elementAt(iFace);
        for (int i = 0; i < faceIndexes.getValues().length; i++) {
            if (aFacePointsUnmanaged[i] == null) {
                aFacePointsUnmanaged[i] = new PointF();
            }
            aFacePointsUnmanaged[i].set(getFaceVertex(iFace, i).getPoint());
        }
        return faceIndexes.getValues().length;
    }

    public final Vertex getEdgeVertex(int iEdge, int iVertex) {
        return (Vertex) vertices.elementAt(((VertexIndexList) edges.elementAt(iEdge)).getValue(iVertex));
    }

    /**
     * Returns the live Vector, so changes made by the caller reach the model; positions in it are
     * the indices used by edges and faces.
     */
    public final Vector getVertices() {
        return this.vertices;
    }

    public final void setScale(float fNewScale) {
        this.scale = fNewScale;
    }

    public final void setFillMode(int nNewFillMode) {
        this.fillMode = nNewFillMode;
    }

    /**
     * Clearing visited first starts a fresh traversal. Dependents are then
     * updated breadth-first, each one appending its own unvisited dependents; a vertex is queued
     * at most once, so the loop ends.
     */
    public final void dragVertex(int index, float deltaX, float deltaY) {
        for (Object oVertex : vertices) {
            ((Vertex) oVertex).clearVisited();
        }
        // move marks the dragged vertex visited and returns the first wave of dependents, each
        // already marked visited.
        Vector queue = ((Vertex) vertices.elementAt(index)).move(deltaX, deltaY, this);
        while (queue.size() > 0) {
            // Each update with travel set recomputes one dependent and returns its own
            // not-yet-visited dependents, already marked, for the tail of the queue.
            Vector addedVertex = ((Vertex) queue.elementAt(0)).update(this, true);
            queue.addAll(addedVertex);
            queue.removeElementAt(0);
        }
    }

    public final void setVertexPoint(int index, PointF point) {
        ((Vertex) vertices.elementAt(index)).setPoint(point);
    }

    public final void addVertex(Vertex v) {
        this.vertices.add(v);
    }

    public final void addEdge(VertexIndexList e) {
        this.edges.add(e);
    }

    public final void addFace(VertexIndexList f) {
        this.faces.add(f);
    }

    /**
     * Reads three floats per vertex (x, y and attach ratio) into vertices in list order, giving
     * each a new PointF. The trailing space written by serialize adds no token, since split drops
     * trailing empty strings. A bad number, a short final triple, or more triples than vertices
     * ends the load at that point, keeping the vertices already set.
     */
    public final void loadFromString(String input) {
        if (input == null) {
            return;
        }
        try {
            String[] aInputs = input.split(" ");
            for (int i = 0, j = 0; i < aInputs.length; j++) {
                PointF point = new PointF();
                Vertex vertex = (Vertex) vertices.elementAt(j);
                point.x = Float.parseFloat(aInputs[i++]);
                point.y = Float.parseFloat(aInputs[i++]);
                float fAttachRatio = Float.parseFloat(aInputs[i++]);
                vertex.setPoint(point);
                vertex.setAttachRatio(fAttachRatio);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * selected[i] gets the flag of face iFace's i-th vertex.
     */
    public final void getFaceSelected(boolean[] selected, int iFace) {
        VertexIndexList faceIndexes = (VertexIndexList) faces.elementAt(iFace);
        for (int i = 0; i < faceIndexes.getValues().length; i++) {
            int index = faceIndexes.getValue(i);
            selected[i] = (((Vertex) vertices.elementAt(index)).isSelected());
        }
    }

    public final Vector getEdges() {
        return edges;
    }

    /**
     * Side i of face iFace joins vertex i and the next one, wrapping. It counts as a border when
     * both ends lie exactly on the same unit-square side.
     */
    public final void markBorderEdges(boolean[] aBorder, int iFace) {
        VertexIndexList faceIndexes = (VertexIndexList) faces.elementAt(iFace);
        for (int i = 0; i < faceIndexes.getValues().length; i++) {
            PointF start = getFaceVertex(iFace, i).getPoint();
            PointF end = getFaceVertex(iFace, (i + 1) % faceIndexes.getValues().length).getPoint();
            if (start.x == 0 && end.x == 0) {
                aBorder[i] = true;
            } else if (start.x == 1 && end.x == 1) {
                aBorder[i] = true;
            } else if (start.y == 0 && end.y == 0) {
                aBorder[i] = true;
            } else if (start.y == 1 && end.y == 1) {
                aBorder[i] = true;
            } else {
                aBorder[i] = false;
            }
        }
    }

    public final Vector getFaces() {
        return faces;
    }

    public final int getFillMode() {
        return fillMode;
    }

    /**
     * Writes x, y and attach ratio for each vertex with %f, six decimals apiece. Locale.US keeps a
     * dot as the decimal point, so loadFromString can parse the result; for example, (0.5, 1) with
     * ratio 0 gives "0.500000 1.000000 0.000000 ".
     */
    public final String serialize() {
        String resultString = "";
        for (Object oVertex : vertices) {
            PointF point = ((Vertex) oVertex).getPoint();
            resultString += String.format(Locale.US, "%f %f %f ",
                    point.x,
                    point.y,
                    ((Vertex) oVertex).getAttachRatio()
            );
        }
        return resultString;
    }

    /**
     * Recomputes every attach and cross vertex once, in list order, from the current edge
     * endpoints, without following dependents; open and dummy vertices keep their points.
     */
    public final void updateVertices() {
        for (Object oVertex : vertices) {
            ((Vertex) oVertex).update(this, false);
        }
    }

    /**
     * Builds a new Vector of the open and attach vertices, the only kinds whose points move
     * changes.
     */
    public final Vector getMovableVertices() {
        Vector encounteredVertices = new Vector();
        for (Object vertex : vertices) {
            if (((Vertex) vertex).isMovable()) {
                encounteredVertices.add(vertex);
            }
        }
        return encounteredVertices;
    }
}
