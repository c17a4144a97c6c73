/*
 * Builds layout shapes made of vertices and polygon faces, and answers how many layout choices
 * exist for a photo type, paper type and photo count. Callers can ask getPhotoCount for the number
 * of choices, pick one with selectLayoutType, and pass that LayoutType to createLayout.
 * createLayout either builds a uniform vertex grid (Grid) or one hard-coded template through
 * buildLayoutFromType, then sets its scale and fill count. The three lookups share static tables:
 * layoutsByStyle is indexed by a row from paperType.ordinal() (or PhotoType.Multi.ordinal() for
 * Wallpaper), then by photoCount − 1, then by layoutIndex, and clampPhotoCount caps the count per
 * row from maxPhotoCounts. These tables are only read after class initialization.
 */
package com.quamera.photoshake.layout;

import android.graphics.PointF;

/**
 * Every member is static, so the class keeps no per-instance state; the layout tables at the
 * bottom are shared by all callers and are never reassigned in this class.
 */
public final class LayoutTemplates {

	/**
	 * Picks a multiplier by exact enum comparison and returns it unchanged otherwise; any pair not
	 * listed keeps the starting 1. Since only == is used, a null photoType or paperType never
	 * throws here; it falls through to 1. Instant has its own three values, and every other photo
	 * type, Grid included, uses the second chain.
	 */
	public static float getScaleFactor(PhotoType photoType, PaperType paperType) {
		float scale = 1f;
		// Instant values: Portrait 1.25 and Landscape 0.8 multiply to exactly 1 (1.25 × 0.8 = 1),
		// Square is slightly above 1, and any other paper type is left at 1.
		if (photoType == PhotoType.Instant) {
			if (paperType == PaperType.Square) {
				scale = 1.05f;
			} else if (paperType == PaperType.Portrait) {
				// Example: createLayout(Instant, Portrait, …) reaches this line and the shape gets
				// setScale(1.25).
				scale = 1.25f;
			} else if (paperType == PaperType.Landscape) {
				scale = 0.8f;
			}
		} else {
			// Non-Instant pairs also come in reciprocals: Portrait 4/3 with Landscape 3/4, and
			// Horizontal 0.4 with Vertical 2.5 (0.4 × 2.5 = 1). Square stays at 1, which is the
			// value createLayout always asks for on the Grid path.
			if (paperType == PaperType.Square) {
				scale = 1.0f;
			} else if (paperType == PaperType.Portrait) {
				// Written as a division so the float keeps full precision, about 1.3333334.
				scale = 4f / 3f;
			} else if (paperType == PaperType.Landscape) {
				scale = 3f / 4f;
			} else if (paperType == PaperType.Horizontal) {
				scale = 0.4f;
			} else if (paperType == PaperType.Vertical) {
				scale = 2.5f;
			} else if (paperType == PaperType._1024x600) {
				scale = 0.85333335f;
			} else if (paperType == PaperType._800x480) {
				scale = 0.8333333f;
			} else if (paperType == PaperType._480x320) {
				scale = 0.75f;
			} else if (paperType == PaperType._320x240) {
				// Computed as 2.0f / 3.0f, about 0.6666667, the smallest factor in the sized
				// group.
				scale = 2.0f / 3.0f;
			}
		}

		// The result is only a multiplier; createLayout passes it straight to ShapeModel.setScale.
		return scale;
	}

	/**
	 * Returns how many layout choices exist, not a number of photos: the length of the layout list
	 * for this row and the clamped count. That length is the valid range for layoutIndex in
	 * selectLayoutType, 0 to length − 1. Only Grid skips the tables. Instant and Single are
	 * clamped to one photo, and every one-photo list holds just T1_0, so they get 1.
	 */
	public static int getPhotoCount(PhotoType photoType, PaperType paperType, int photoCount) {

		// for grid layouts, always return 1
		if (photoType == PhotoType.Grid) {
			// Returns before any table access, so for Grid the paperType may be anything, even
			// null, and photoCount is ignored.
			return 1;
		}

		// The ordinal selects the row of layoutsByStyle; it must be 0 to 4, and a null paperType
		// throws NullPointerException here. Example: row 1 (classicLayoutsByCount) with photoCount
		// 2 gives classicTwoTypes, length 6; photoCount 12 is clamped to 8 and gives
		// classicEightTypes, length 7. A photoCount below 1 is not raised by the clamp and makes
		// the later index negative, which throws.
		int paperIndex = paperType.ordinal();
		// For Wallpaper the row is PhotoType.Multi's ordinal, whatever paperType is; paperType is
		// still dereferenced on the line above, so it cannot be null.
		if (photoType == PhotoType.Wallpaper) {
			paperIndex = PhotoType.Multi.ordinal();
		}

		// cap the photo count at the maximum for the style
		photoCount = clampPhotoCount(photoType, paperType, photoCount);

		// get layout style count for the given paper type and photo count
		return layoutsByStyle[paperIndex][photoCount - 1].length;
	}

	/**
	 * Builds a fresh ShapeModel for one layout on each call. For Grid, layoutType is ignored and
	 * photoCount sizes the grid. For every other photo type the given layoutType is built as is,
	 * without checking that it belongs to the row or count; the shape is then scaled for the paper
	 * and its fill mode is set to the clamped photo count. A null layoutType outside Grid ends in
	 * buildLayoutFromType's ordinal check.
	 */
	public static ShapeModel createLayout(PhotoType photoType, PaperType paperType, int photoCount,
			LayoutType layoutType) {
		// Both branches below replace this, so the method never returns null.
		ShapeModel shape = null;

		if (photoType == PhotoType.Grid) {
			// The face indices below start at 0 for the first grid vertex, so this shape must
			// start with no vertices of its own, unlike the shapes built with true in
			// buildLayoutFromType, which already hold vertices 0–3.
			shape = new ShapeModel(false);

			// grid dimension picked per paper type
			final int[][] gridAmount = new int[][] { { 9, 16, 25, 36 }, { 12, 20, 30, 42 }, { 12, 20, 30, 42 } };

			// Each row of widths and heights is one paper index, and gridAmount holds their cell
			// products: row 0 is 3×3 to 6×6 (9 to 36), row 1 is 3×4 to 6×7 (12 to 42), and row 2
			// swaps row 1's width and height (4×3 to 7×6). Editing one table means editing the
			// other two to keep gridAmount[r][i] equal to widths[r][i] × heights[r][i].
			final int[][] widths = new int[][] { { 3, 4, 5, 6 }, { 3, 4, 5, 6 }, { 4, 5, 6, 7 } };
			final int[][] heights = new int[][] { { 3, 4, 5, 6 }, { 4, 5, 6, 7 }, { 3, 4, 5, 6 } };

			// The row is counted from Square, so Square itself gives 0. Only paper types at
			// offsets 0, 1 or 2 from Square have a row; any other offset, including a negative
			// one, throws ArrayIndexOutOfBoundsException below.
			final int paperIndex = paperType.ordinal() - PaperType.Square.ordinal();

			// The default is the third size of the row, used when photoCount exceeds both
			// thresholds tested by the loop below.
			int gridWidth = widths[paperIndex][2];
			int gridHeight = heights[paperIndex][2];

			// Tests the first two thresholds in order and stops at the first one that fits. Row 0:
			// photoCount 7 gives 3×3, 12 gives 4×4, and 17 matches neither, so it keeps the 5×5
			// default. Row 1: 13 exceeds 12 but fits 20, giving 4 wide by 5 high. Zero or negative
			// counts pass the first test and get the smallest grid.
			for (int i = 0; i < 2; i++) {
				if (photoCount <= gridAmount[paperIndex][i]) {
					gridWidth = widths[paperIndex][i];
					gridHeight = heights[paperIndex][i];
					break;
				}
			}

			// create grid vertices and faces
			for (int y = 0; y <= gridHeight; y++) {
				// Coordinates are normalized so the grid spans 0 to 1 in each direction, endpoints
				// included; a 3×3 grid makes (3 + 1) × (3 + 1) = 16 vertices.
				float yn = (float) y / gridHeight;

				for (int x = 0; x <= gridWidth; x++) {
					float xn = (float) x / gridWidth;

					// Vertices are added row by row, so the vertex at column x and row y has index
					// x + y × (gridWidth + 1); the face and corner indices below depend on this
					// order.
					shape.addVertex(Vertex.createDummy(new PointF(xn, yn)));
				}
			}

			for (int y = 0; y < gridHeight; y++) {
				for (int x = 0; x < gridWidth; x++) {
					// Each cell takes its four corners in the order (x, y), (x + 1, y), (x + 1, y
					// + 1), (x, y + 1). Example for a 3×3 grid, cell x = 1, y = 2: vi0 = 1 + 2 × 4
					// = 9, vi1 = 10, vi2 = 2 + 3 × 4 = 14, vi3 = 13.
					final int vi0 = x + y * (gridWidth + 1);
					final int vi1 = x + 1 + y * (gridWidth + 1);
					final int vi2 = x + 1 + (y + 1) * (gridWidth + 1);
					final int vi3 = x + (y + 1) * (gridWidth + 1);

					// Adds one face per cell, gridWidth × gridHeight in all, in the same
					// row-by-row order as the vertices.
					shape.addFace(VertexIndexList.ofValues(vi0, vi1, vi2, vi3));
				}
			}

			// select the four corner vertices
			Vertex topLeft = (Vertex) shape.getVertices().get(0);
			// Last vertex of row 0.
			Vertex topRight = (Vertex) shape.getVertices().get(gridWidth);
			// First vertex of the last row. Example for 4 wide by 5 high: topRight is 4,
			// bottomLeft is 5 × 5 = 25, and bottomRight is 29, the last of the 30 vertices.
			Vertex bottomLeft = (Vertex) shape.getVertices().get(gridHeight * (gridWidth + 1));
			Vertex bottomRight = (Vertex) shape.getVertices().get(gridHeight * (gridWidth + 1) + gridWidth);

			// Only these four corner vertices are selected; every other grid vertex keeps its
			// state from Vertex.createDummy.
			topLeft.select();
			topRight.select();
			bottomLeft.select();
			bottomRight.select();

			// Always scale 1.0: Grid is not Instant and Square is passed, so getScaleFactor
			// returns 1 whatever paperType the caller gave.
			shape.setScale(getScaleFactor(PhotoType.Grid, PaperType.Square));

			// The fill mode gets the cell count, not the requested photoCount: 12 photos on row 0
			// make a 4×4 grid and a fill mode of 16.
			shape.setFillMode(gridWidth * gridHeight);

		} else {
			// Single and Instant become 1, and larger counts drop to the row's cap; the result is
			// only used for the fill mode below, not to choose the template.
			photoCount = clampPhotoCount(photoType, paperType, photoCount);

			// create shape provided the layout type
			shape = buildLayoutFromType(layoutType);

			// adjust scale of the shape
			shape.setScale(getScaleFactor(photoType, paperType));

			// Example: a Single request with photoCount 4 still gets fill mode 1, whatever number
			// of faces the chosen template has.
			shape.setFillMode(photoCount);
		}

		return shape;
	}

	/**
	 * Builds one hard-coded template, starting from a shape that already holds vertices 0–3, since
	 * the faces reference them without adding them and the first added vertex is referred to as 4.
	 * New vertices are numbered from 4 in the order added. Read with the face lists, attach and
	 * cross indices 0–3 name the four sides (0 between vertices 0 and 1, 1 between 1 and 2, 2
	 * between 2 and 3, 3 between 3 and 0), and higher indices name addEdge pairs in the order
	 * added, counted from 4.
	 */
	private static ShapeModel buildLayoutFromType(LayoutType layoutType) {
		// The true argument is the only difference from the Grid shape; everything below assumes
		// it supplies the four starting vertices.
		ShapeModel shape = new ShapeModel(true);

		if (layoutType == LayoutType.T1_0) {
			// One face over the four starting vertices and nothing else.
			shape.addFace(VertexIndexList.ofValues(0, 1, 2, 3));
		} else if (layoutType == LayoutType.T1_P) {
			// Vertex 4 is at 0.85 on side 1 and vertex 5 at 0.15 on side 3; these add to 1, the
			// same pairing rule the split templates below follow across opposite sides. The face
			// keeps vertices 0 and 1 and drops 2 and 3.
			shape.addVertex(Vertex.createAttach(1, 0.85f));
			shape.addVertex(Vertex.createAttach(3, 0.15f));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 5));
		} else if (layoutType == LayoutType.T1_S) {
			// One vertex at 0.2 on each of the four sides, and the only face joins these new
			// vertices 4–7, so the starting vertices belong to no face.
			shape.addVertex(Vertex.createAttach(0, 0.2f));
			shape.addVertex(Vertex.createAttach(1, 0.2f));
			shape.addVertex(Vertex.createAttach(2, 0.2f));
			shape.addVertex(Vertex.createAttach(3, 0.2f));

			shape.addFace(VertexIndexList.ofValues(4, 5, 6, 7));
		} else if (layoutType == LayoutType.T2_H) {
			// In face order, vertex 4 on side 0 sits between vertices 0 and 1, and vertex 5 on
			// side 2 sits between 2 and 3. The two faces share the 4–5 divider.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addFace(VertexIndexList.ofValues(0, 4, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 2, 5));

		} else if (layoutType == LayoutType.T2_HA) {
			// Same faces as T2_H with 0.4 paired with 0.6; the pair still adds to 1, as 0.5 with
			// 0.5 does, so only the divider position changes. T2_HB below swaps the two values.
			shape.addVertex(Vertex.createAttach(0, 0.4f));
			shape.addVertex(Vertex.createAttach(2, 0.6f));
			shape.addFace(VertexIndexList.ofValues(0, 4, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 2, 5));

		} else if (layoutType == LayoutType.T2_HB) {
			shape.addVertex(Vertex.createAttach(0, 0.6f));
			shape.addVertex(Vertex.createAttach(2, 0.4f));
			shape.addFace(VertexIndexList.ofValues(0, 4, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 2, 5));

		} else if (layoutType == LayoutType.T2_V) {
			// Side 1 puts vertex 4 between vertices 1 and 2, and side 3 puts vertex 5 between 3
			// and 0, so the faces share the 4–5 divider across the other direction.
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 5));
			shape.addFace(VertexIndexList.ofValues(5, 4, 2, 3));
		} else if (layoutType == LayoutType.T2_VA) {
			// Same faces as T2_V with 0.4 and 0.6 on sides 1 and 3; T2_VB swaps them.
			shape.addVertex(Vertex.createAttach(1, 0.4f));
			shape.addVertex(Vertex.createAttach(3, 0.6f));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 5));
			shape.addFace(VertexIndexList.ofValues(5, 4, 2, 3));
		} else if (layoutType == LayoutType.T2_VB) {
			shape.addVertex(Vertex.createAttach(1, 0.6f));
			shape.addVertex(Vertex.createAttach(3, 0.4f));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 5));
			shape.addFace(VertexIndexList.ofValues(5, 4, 2, 3));
		} else if (layoutType == LayoutType.T2_HS) {
			// Both sides use the same fraction (about 0.66), so the pair adds to about 1.32
			// instead of 1 as in T2_H; the faces are the same as T2_H.
			shape.addVertex(Vertex.createAttach(0, 0.65999997f));
			shape.addVertex(Vertex.createAttach(2, 0.65999997f));
			shape.addFace(VertexIndexList.ofValues(0, 4, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 2, 5));
		} else if (layoutType == LayoutType.T2_VS) {
			// The side 1 and side 3 version with 0.34 on both, so the pair adds to 0.68.
			shape.addVertex(Vertex.createAttach(1, 0.34f));
			shape.addVertex(Vertex.createAttach(3, 0.34f));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 5));
			shape.addFace(VertexIndexList.ofValues(5, 4, 2, 3));
		} else if (layoutType == LayoutType.T2_TEST) {
			// Vertex 6 is placed by explicit coordinates (0.5, 0.5) rather than on a side. The
			// first face covers all four starting vertices, and the second joins 4 (on side 2), 6,
			// 5 (on side 3) and corner 3.
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createOpen(new PointF(0.5f, 0.5f)));

			shape.addFace(VertexIndexList.ofValues(0, 1, 2, 3));
			shape.addFace(VertexIndexList.ofValues(4, 6, 5, 3));
		} else if (layoutType == LayoutType.T2_TEST2) {
			// Four coordinate-placed vertices 4–7 make the second face, a 0.5 × 0.5 square from
			// (0.4, 0.4) to (0.9, 0.9), next to a first face over the four starting vertices.
			shape.addVertex(Vertex.createOpen(new PointF(0.4f, 0.4f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.9f, 0.4f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.9f, 0.9f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.4f, 0.9f)));

			shape.addFace(VertexIndexList.ofValues(0, 1, 2, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 6, 7));
		} else if (layoutType == LayoutType.T3_H) {
			// Two vertices on side 0 (4 at 0.333, 5 at 0.666) and two on side 2 (6 at 0.666, 7 at
			// 0.333). Each face pairs t on side 0 with 1 − t on side 2: face (0, 4, 6, 3) joins
			// 0.333 with 0.666, and the middle face (4, 5, 7, 6) lies between the two dividers.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 6, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 7, 6));
			shape.addFace(VertexIndexList.ofValues(5, 1, 2, 7));

		} else if (layoutType == LayoutType.T3_HA) {
			// Same faces as T3_H; the pairs 0.25 with 0.75 and 0.60 with 0.40 still add to 1,
			// giving unequal strips. T3_HB mirrors the values.
			shape.addVertex(Vertex.createAttach(0, 0.25f));
			shape.addVertex(Vertex.createAttach(0, 0.60f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));
			shape.addVertex(Vertex.createAttach(2, 0.40f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 6, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 7, 6));
			shape.addFace(VertexIndexList.ofValues(5, 1, 2, 7));

		} else if (layoutType == LayoutType.T3_HB) {
			shape.addVertex(Vertex.createAttach(0, 0.40f));
			shape.addVertex(Vertex.createAttach(0, 0.75f));
			shape.addVertex(Vertex.createAttach(2, 0.6f));
			shape.addVertex(Vertex.createAttach(2, 0.25f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 6, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 7, 6));
			shape.addFace(VertexIndexList.ofValues(5, 1, 2, 7));

		} else if (layoutType == LayoutType.T3_V) {
			// The side 1 and side 3 version of T3_H: faces run 0-1-4-6, then 6-4-5-7, then
			// 7-5-2-3.
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 6));
			shape.addFace(VertexIndexList.ofValues(6, 4, 5, 7));
			shape.addFace(VertexIndexList.ofValues(7, 5, 2, 3));
		} else if (layoutType == LayoutType.T3_VA) {
			// Same faces as T3_V with the uneven pairs 0.25 with 0.75 and 0.60 with 0.40; T3_VB
			// mirrors them.
			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.60f));
			shape.addVertex(Vertex.createAttach(3, 0.75f));
			shape.addVertex(Vertex.createAttach(3, 0.40f));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 6));
			shape.addFace(VertexIndexList.ofValues(6, 4, 5, 7));
			shape.addFace(VertexIndexList.ofValues(7, 5, 2, 3));
		} else if (layoutType == LayoutType.T3_VB) {
			shape.addVertex(Vertex.createAttach(1, 0.40f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));
			shape.addVertex(Vertex.createAttach(3, 0.60f));
			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 6));
			shape.addFace(VertexIndexList.ofValues(6, 4, 5, 7));
			shape.addFace(VertexIndexList.ofValues(7, 5, 2, 3));
		} else if (layoutType == LayoutType.T3_HS) {
			// The first templates to register addEdge pairs here: (4, 6) and (5, 7) join each
			// divider's endpoints and become indices 4 and 5. The fractions repeat on both sides
			// (0.41 and 0.79), so face (0, 4, 6, 3) joins 0.41 with 0.79, a sum of 1.2 rather than
			// 1.
			shape.addVertex(Vertex.createAttach(0, 0.41f));
			shape.addVertex(Vertex.createAttach(0, 0.79f));
			shape.addVertex(Vertex.createAttach(2, 0.79f));
			shape.addVertex(Vertex.createAttach(2, 0.41f));

			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addEdge(VertexIndexList.ofPair(5, 7));

			shape.addFace(VertexIndexList.ofValues(0, 4, 6, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 7, 6));
			shape.addFace(VertexIndexList.ofValues(5, 1, 2, 7));

		} else if (layoutType == LayoutType.T3_HS2) {
			shape.addVertex(Vertex.createAttach(0, 0.41f));
			shape.addVertex(Vertex.createAttach(0, 0.79f));
			shape.addVertex(Vertex.createAttach(2, 0.79f));
			shape.addVertex(Vertex.createAttach(2, 0.41f));

			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addEdge(VertexIndexList.ofPair(5, 7));

			shape.addFace(VertexIndexList.ofValues(0, 4, 6, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 7, 6));
			shape.addFace(VertexIndexList.ofValues(5, 1, 2, 7));

		} else if (layoutType == LayoutType.T3_VS) {
			// The side 1 and side 3 version with 0.21 and 0.59 on both sides, plus the two divider
			// pairs (4, 6) and (5, 7).
			shape.addVertex(Vertex.createAttach(1, 0.21000001f));
			shape.addVertex(Vertex.createAttach(1, 0.59f));
			shape.addVertex(Vertex.createAttach(3, 0.59f));
			shape.addVertex(Vertex.createAttach(3, 0.21000001f));
			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addEdge(VertexIndexList.ofPair(5, 7));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 6));
			shape.addFace(VertexIndexList.ofValues(6, 4, 5, 7));
			shape.addFace(VertexIndexList.ofValues(7, 5, 2, 3));
		} else if (layoutType == LayoutType.T3_VS2) {
			shape.addVertex(Vertex.createAttach(1, 0.21000001f));
			shape.addVertex(Vertex.createAttach(1, 0.59f));
			shape.addVertex(Vertex.createAttach(3, 0.59f));
			shape.addVertex(Vertex.createAttach(3, 0.21000001f));
			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addEdge(VertexIndexList.ofPair(5, 7));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 6));
			shape.addFace(VertexIndexList.ofValues(6, 4, 5, 7));
			shape.addFace(VertexIndexList.ofValues(7, 5, 2, 3));
		} else if (layoutType == LayoutType.T3_2V1) {
			// Vertices 4–6 sit on sides 0, 1 and 3, and vertex 7 is attached to index 4. The only
			// addEdge pair, (5, 6), is registered after it but becomes index 4. The face lists
			// place 7 next to 6 and next to 5, on that divider, and face (0, 4, 7, 6) shows the
			// 4–7 segment splitting the upper part.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(5, 6));
			shape.addFace(VertexIndexList.ofValues(0, 4, 7, 6));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 7));
			shape.addFace(VertexIndexList.ofValues(6, 5, 2, 3));
		} else if (layoutType == LayoutType.T3_2V1A) {
			// Same faces as T3_2V1, but 0.333 on side 1 and 0.666 on side 3 keep the complementary
			// pairing with a shifted divider.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(5, 6));
			shape.addFace(VertexIndexList.ofValues(0, 4, 7, 6));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 7));
			shape.addFace(VertexIndexList.ofValues(6, 5, 2, 3));
		} else if (layoutType == LayoutType.T3_1V2) {
			// Vertex 4 is on side 2 here, so the 4–7 segment meets the 5–6 divider from the other
			// side; faces run 0-1-5-6, then 6-7-4-3, then 7-5-2-4.
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(5, 6));
			shape.addFace(VertexIndexList.ofValues(0, 1, 5, 6));
			shape.addFace(VertexIndexList.ofValues(6, 7, 4, 3));
			shape.addFace(VertexIndexList.ofValues(7, 5, 2, 4));
		} else if (layoutType == LayoutType.T3_1V2A) {
			// T3_1V2 with 0.666 on side 1 and 0.333 on side 3, again adding to 1.
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(5, 6));
			shape.addFace(VertexIndexList.ofValues(0, 1, 5, 6));
			shape.addFace(VertexIndexList.ofValues(6, 7, 4, 3));
			shape.addFace(VertexIndexList.ofValues(7, 5, 2, 4));
		} else if (layoutType == LayoutType.T3_2H1) {
			// The pair (4, 5) joins the midpoints of sides 0 and 2 as index 4, and vertex 7 sits
			// on it at 0.5, meeting vertex 6 on side 3. Faces: (4, 1, 2, 5) is the whole part
			// beside the divider, and the other part is split at 6–7.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 7, 6));
			shape.addFace(VertexIndexList.ofValues(4, 1, 2, 5));
			shape.addFace(VertexIndexList.ofValues(6, 7, 5, 3));
		} else if (layoutType == LayoutType.T3_2H1A) {
			// Same faces as T3_2H1 with the divider from 0.333 on side 0 to 0.666 on side 2.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 7, 6));
			shape.addFace(VertexIndexList.ofValues(4, 1, 2, 5));
			shape.addFace(VertexIndexList.ofValues(6, 7, 5, 3));
		} else if (layoutType == LayoutType.T3_1H2) {
			// The pair (4, 6) joins sides 0 and 2 as index 4, and vertex 7 on it meets vertex 5 on
			// side 1, splitting the part next to side 1 into two faces.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addFace(VertexIndexList.ofValues(0, 4, 6, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 7));
			shape.addFace(VertexIndexList.ofValues(7, 5, 2, 6));
		} else if (layoutType == LayoutType.T3_1H2A) {
			// T3_1H2 with 0.666 on side 0 and 0.333 on side 2.
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addFace(VertexIndexList.ofValues(0, 4, 6, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 7));
			shape.addFace(VertexIndexList.ofValues(7, 5, 2, 6));
		} else if (layoutType == LayoutType.T4_H) {
			// Three vertices per side, 4–6 on side 0 and 7–9 on side 2, both at 0.25, 0.5 and
			// 0.75. Faces stack from side 3 to side 1, pairing 4 with 9, 5 with 8 and 6 with 7, so
			// each pair adds to 1.
			shape.addVertex(Vertex.createAttach(0, 0.25f));
			shape.addVertex(Vertex.createAttach(0, 0.50f));
			shape.addVertex(Vertex.createAttach(0, 0.75f));
			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.50f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 8, 9));
			shape.addFace(VertexIndexList.ofValues(5, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(6, 1, 2, 7));

		} else if (layoutType == LayoutType.T4_HA) {
			// Same faces as T4_H with uneven strips: the pairs 0.15 with 0.85, 0.35 with 0.65 and
			// 0.6 with 0.4 each add to 1. T4_HB mirrors them.
			shape.addVertex(Vertex.createAttach(0, 0.15f));
			shape.addVertex(Vertex.createAttach(0, 0.35f));
			shape.addVertex(Vertex.createAttach(0, 0.6f));
			shape.addVertex(Vertex.createAttach(2, 0.4f));
			shape.addVertex(Vertex.createAttach(2, 0.65f));
			shape.addVertex(Vertex.createAttach(2, 0.85f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 8, 9));
			shape.addFace(VertexIndexList.ofValues(5, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(6, 1, 2, 7));

		} else if (layoutType == LayoutType.T4_HB) {
			shape.addVertex(Vertex.createAttach(0, 0.4f));
			shape.addVertex(Vertex.createAttach(0, 0.65f));
			shape.addVertex(Vertex.createAttach(0, 0.85f));
			shape.addVertex(Vertex.createAttach(2, 0.15f));
			shape.addVertex(Vertex.createAttach(2, 0.35f));
			shape.addVertex(Vertex.createAttach(2, 0.6f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 8, 9));
			shape.addFace(VertexIndexList.ofValues(5, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(6, 1, 2, 7));

		} else if (layoutType == LayoutType.T4_V) {
			// The side 1 and side 3 version of T4_H: vertices 4–6 on side 1 pair with 9, 8 and 7
			// on side 3.
			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.50f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));
			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createAttach(3, 0.50f));
			shape.addVertex(Vertex.createAttach(3, 0.75f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 9));
			shape.addFace(VertexIndexList.ofValues(9, 4, 5, 8));
			shape.addFace(VertexIndexList.ofValues(8, 5, 6, 7));
			shape.addFace(VertexIndexList.ofValues(7, 6, 2, 3));
		} else if (layoutType == LayoutType.T4_VA) {
			// Same faces as T4_V with the uneven complementary pairs of T4_HA; T4_VB mirrors them.
			shape.addVertex(Vertex.createAttach(1, 0.15f));
			shape.addVertex(Vertex.createAttach(1, 0.35f));
			shape.addVertex(Vertex.createAttach(1, 0.6f));
			shape.addVertex(Vertex.createAttach(3, 0.4f));
			shape.addVertex(Vertex.createAttach(3, 0.65f));
			shape.addVertex(Vertex.createAttach(3, 0.85f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 9));
			shape.addFace(VertexIndexList.ofValues(9, 4, 5, 8));
			shape.addFace(VertexIndexList.ofValues(8, 5, 6, 7));
			shape.addFace(VertexIndexList.ofValues(7, 6, 2, 3));
		} else if (layoutType == LayoutType.T4_VB) {
			shape.addVertex(Vertex.createAttach(1, 0.4f));
			shape.addVertex(Vertex.createAttach(1, 0.65f));
			shape.addVertex(Vertex.createAttach(1, 0.85f));
			shape.addVertex(Vertex.createAttach(3, 0.15f));
			shape.addVertex(Vertex.createAttach(3, 0.35f));
			shape.addVertex(Vertex.createAttach(3, 0.6f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 9));
			shape.addFace(VertexIndexList.ofValues(9, 4, 5, 8));
			shape.addFace(VertexIndexList.ofValues(8, 5, 6, 7));
			shape.addFace(VertexIndexList.ofValues(7, 6, 2, 3));
		} else if (layoutType == LayoutType.T4_HS) {
			// Equal fractions on both sides, spaced 0.25 apart (about 0.33, 0.58, 0.83), so face
			// (0, 4, 9, 3) joins 0.33 with 0.83 instead of a pair adding to 1.
			shape.addVertex(Vertex.createAttach(0, 0.32999998f));
			shape.addVertex(Vertex.createAttach(0, 0.58f));
			shape.addVertex(Vertex.createAttach(0, 0.83f));
			shape.addVertex(Vertex.createAttach(2, 0.32999998f));
			shape.addVertex(Vertex.createAttach(2, 0.58f));
			shape.addVertex(Vertex.createAttach(2, 0.83f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 8, 9));
			shape.addFace(VertexIndexList.ofValues(5, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(6, 1, 2, 7));
		} else if (layoutType == LayoutType.T4_HS2) {
			// Same faces with 0.3, 0.45 and 0.8 repeated on both sides, giving unequal spacing.
			shape.addVertex(Vertex.createAttach(0, 0.3f));
			shape.addVertex(Vertex.createAttach(0, 0.45f));
			shape.addVertex(Vertex.createAttach(0, 0.8f));
			shape.addVertex(Vertex.createAttach(2, 0.3f));
			shape.addVertex(Vertex.createAttach(2, 0.45f));
			shape.addVertex(Vertex.createAttach(2, 0.8f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 8, 9));
			shape.addFace(VertexIndexList.ofValues(5, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(6, 1, 2, 7));
		} else if (layoutType == LayoutType.T4_VS) {
			// The side 1 and side 3 version with 0.17, 0.42 and 0.67 on both sides.
			shape.addVertex(Vertex.createAttach(1, 0.17f));
			shape.addVertex(Vertex.createAttach(1, 0.42000002f));
			shape.addVertex(Vertex.createAttach(1, 0.67f));
			shape.addVertex(Vertex.createAttach(3, 0.17f));
			shape.addVertex(Vertex.createAttach(3, 0.42000002f));
			shape.addVertex(Vertex.createAttach(3, 0.67f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 9));
			shape.addFace(VertexIndexList.ofValues(9, 4, 5, 8));
			shape.addFace(VertexIndexList.ofValues(8, 5, 6, 7));
			shape.addFace(VertexIndexList.ofValues(7, 6, 2, 3));
		} else if (layoutType == LayoutType.T4_VS2) {
			// Same faces as T4_VS with 0.2, 0.55 and 0.7 on both sides.
			shape.addVertex(Vertex.createAttach(1, 0.2f));
			shape.addVertex(Vertex.createAttach(1, 0.55f));
			shape.addVertex(Vertex.createAttach(1, 0.7f));
			shape.addVertex(Vertex.createAttach(3, 0.2f));
			shape.addVertex(Vertex.createAttach(3, 0.55f));
			shape.addVertex(Vertex.createAttach(3, 0.7f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 9));
			shape.addFace(VertexIndexList.ofValues(9, 4, 5, 8));
			shape.addFace(VertexIndexList.ofValues(8, 5, 6, 7));
			shape.addFace(VertexIndexList.ofValues(7, 6, 2, 3));
		} else if (layoutType == LayoutType.T4_X) {
			// Midpoints 4–7 on the four sides; the pairs (4, 6) and (7, 5) become indices 4 and 5,
			// and createCross(4, 5) adds vertex 8 where they meet. Each of the four faces has
			// vertex 8 as a corner.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createCross(4, 5));

			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addEdge(VertexIndexList.ofPair(7, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 8, 7));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 8));
			shape.addFace(VertexIndexList.ofValues(7, 8, 6, 3));
			shape.addFace(VertexIndexList.ofValues(8, 5, 2, 6));
		} else if (layoutType == LayoutType.T4_O) {
			// Like T4_X but with 0.4 on every side and the shared vertex 8 placed by coordinates
			// at (0.5, 0.5), with no addEdge pairs and no cross; the four faces still meet at 8.
			shape.addVertex(Vertex.createAttach(0, 0.4f));
			shape.addVertex(Vertex.createAttach(1, 0.4f));
			shape.addVertex(Vertex.createAttach(2, 0.4f));
			shape.addVertex(Vertex.createAttach(3, 0.4f));
			shape.addVertex(Vertex.createOpen(new PointF(0.5f, 0.5f)));

			shape.addFace(VertexIndexList.ofValues(0, 4, 8, 7));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 8));
			shape.addFace(VertexIndexList.ofValues(7, 8, 6, 3));
			shape.addFace(VertexIndexList.ofValues(8, 5, 2, 6));
		} else if (layoutType == LayoutType.T4_V121) {
			// Thirds on sides 1 and 3 (4, 5 and 6, 7); the pairs (4, 7) and (5, 6) become indices
			// 4 and 5, and vertices 8 and 9 sit at their middles. The face (8, 4, 5, 9) and face
			// (7, 8, 9, 6) split the middle band between them.
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(4, 7));
			shape.addEdge(VertexIndexList.ofPair(5, 6));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 7));
			shape.addFace(VertexIndexList.ofValues(7, 8, 9, 6));
			shape.addFace(VertexIndexList.ofValues(8, 4, 5, 9));
			shape.addFace(VertexIndexList.ofValues(6, 5, 2, 3));
		} else if (layoutType == LayoutType.T4_V211) {
			// Vertex 4 halves side 0, and the pair (5, 8), index 4, joins 0.333 on side 1 to 0.666
			// on side 3; vertex 9 at its middle meets 4, splitting only the band above it.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(5, 8));
			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 8));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 9));
			shape.addFace(VertexIndexList.ofValues(8, 5, 6, 7));
			shape.addFace(VertexIndexList.ofValues(7, 6, 2, 3));
		} else if (layoutType == LayoutType.T4_V112) {
			// The mirror of T4_V211: vertex 6 halves side 2, and vertex 9 on the pair (5, 7)
			// splits the band next to side 2.
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(5, 7));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 8));
			shape.addFace(VertexIndexList.ofValues(8, 4, 5, 7));
			shape.addFace(VertexIndexList.ofValues(7, 9, 6, 3));
			shape.addFace(VertexIndexList.ofValues(9, 5, 2, 6));
		} else if (layoutType == LayoutType.T4_H121) {
			// The side 0 and side 2 version of T4_V121: the pairs (4, 7) and (5, 6) are indices 4
			// and 5, and vertices 8 and 9 at their middles split the middle band.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(4, 7));
			shape.addEdge(VertexIndexList.ofPair(5, 6));
			shape.addFace(VertexIndexList.ofValues(0, 4, 7, 3));
			shape.addFace(VertexIndexList.ofValues(7, 8, 9, 6));
			shape.addFace(VertexIndexList.ofValues(8, 4, 5, 9));
			shape.addFace(VertexIndexList.ofValues(5, 1, 2, 6));
		} else if (layoutType == LayoutType.T4_H211) {
			// Vertex 8 halves side 3 and vertex 9 sits on the pair (4, 7), so only the band next
			// to side 3 is split in two.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(4, 7));
			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 8));
			shape.addFace(VertexIndexList.ofValues(8, 9, 7, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 6, 7));
			shape.addFace(VertexIndexList.ofValues(5, 1, 2, 6));
		} else if (layoutType == LayoutType.T4_H112) {
			// Vertex 6 halves side 1 and vertex 9 sits on the pair (5, 7), index 4, so only the
			// band next to side 1 is split.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(5, 7));
			shape.addFace(VertexIndexList.ofValues(0, 4, 8, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 7, 8));
			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 9));
			shape.addFace(VertexIndexList.ofValues(9, 6, 2, 7));
		} else if (layoutType == LayoutType.T4_2H2) {
			// The pair (7, 5) is index 4, and both 8 at 0.4 and 9 at 0.6 sit on it. Vertex 4 (0.4
			// on side 0) meets 8, and vertex 6 (0.4 on side 2, so 0.6 from corner 3) meets 9, so
			// the two dividers are offset instead of lined up.
			shape.addVertex(Vertex.createAttach(0, 0.40f));
			shape.addVertex(Vertex.createAttach(1, 0.50f));
			shape.addVertex(Vertex.createAttach(2, 0.40f));
			shape.addVertex(Vertex.createAttach(3, 0.50f));
			shape.addVertex(Vertex.createAttach(4, 0.40f));
			shape.addVertex(Vertex.createAttach(4, 0.60f));
			shape.addEdge(VertexIndexList.ofPair(7, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 8, 7));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 8));
			shape.addFace(VertexIndexList.ofValues(7, 9, 6, 3));
			shape.addFace(VertexIndexList.ofValues(9, 5, 2, 6));
		} else if (layoutType == LayoutType.T4_2V2) {
			// The crosswise twin of T4_2H2: the pair (4, 6) is index 4, with 8 at 0.6 and 9 at 0.4
			// on it meeting 7 and 5 from opposite sides.
			shape.addVertex(Vertex.createAttach(0, 0.50f));
			shape.addVertex(Vertex.createAttach(1, 0.4f));
			shape.addVertex(Vertex.createAttach(2, 0.50f));
			shape.addVertex(Vertex.createAttach(3, 0.4f));
			shape.addVertex(Vertex.createAttach(4, 0.60f));
			shape.addVertex(Vertex.createAttach(4, 0.4f));
			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addFace(VertexIndexList.ofValues(0, 4, 8, 7));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 9));
			shape.addFace(VertexIndexList.ofValues(7, 8, 6, 3));
			shape.addFace(VertexIndexList.ofValues(9, 5, 2, 6));
		} else if (layoutType == LayoutType.T4_3H1) {
			// The pair (4, 5) joins the midpoints of sides 3 and 1 as index 4. Vertices 6 and 7
			// split side 0 into thirds and meet 8 and 9 on that pair, giving three faces on one
			// side and a single face (4, 5, 2, 3) on the other.
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 6, 8, 4));
			shape.addFace(VertexIndexList.ofValues(6, 7, 9, 8));
			shape.addFace(VertexIndexList.ofValues(7, 1, 5, 9));
			shape.addFace(VertexIndexList.ofValues(4, 5, 2, 3));
		} else if (layoutType == LayoutType.T4_3H1A) {
			// Same faces as T4_3H1, with the pair running from 0.666 on side 3 to 0.333 on side 1,
			// which still add to 1.
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 6, 8, 4));
			shape.addFace(VertexIndexList.ofValues(6, 7, 9, 8));
			shape.addFace(VertexIndexList.ofValues(7, 1, 5, 9));
			shape.addFace(VertexIndexList.ofValues(4, 5, 2, 3));
		} else if (layoutType == LayoutType.T4_1H3) {
			// The mirror of T4_3H1: the pair (4, 5) runs from side 1 to side 3, with the single
			// face (0, 1, 4, 5) next to side 0 and thirds of side 2 meeting it.
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 5));
			shape.addFace(VertexIndexList.ofValues(5, 9, 7, 3));
			shape.addFace(VertexIndexList.ofValues(9, 8, 6, 7));
			shape.addFace(VertexIndexList.ofValues(8, 4, 2, 6));
		} else if (layoutType == LayoutType.T4_1H3A) {
			// Same faces as T4_1H3 with 0.666 on side 1 and 0.333 on side 3.
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 5));
			shape.addFace(VertexIndexList.ofValues(5, 9, 7, 3));
			shape.addFace(VertexIndexList.ofValues(9, 8, 6, 7));
			shape.addFace(VertexIndexList.ofValues(8, 4, 2, 6));
		} else if (layoutType == LayoutType.T4_3V1) {
			// The pair (4, 5) runs from side 0 to side 2. Thirds of side 3 (6, 7) meet vertices 8
			// and 9 on it, and the face (4, 1, 2, 5) stays whole.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 8, 7));
			shape.addFace(VertexIndexList.ofValues(7, 8, 9, 6));
			shape.addFace(VertexIndexList.ofValues(6, 9, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 2, 5));
		} else if (layoutType == LayoutType.T4_3V1A) {
			// Same faces as T4_3V1 with the pair running from 0.333 on side 0 to 0.666 on side 2.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 8, 7));
			shape.addFace(VertexIndexList.ofValues(7, 8, 9, 6));
			shape.addFace(VertexIndexList.ofValues(6, 9, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 2, 5));
		} else if (layoutType == LayoutType.T4_1V3) {
			// The mirror of T4_3V1: face (0, 4, 5, 3) stays whole, and thirds of side 1 split the
			// part next to it.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 6, 8));
			shape.addFace(VertexIndexList.ofValues(8, 6, 7, 9));
			shape.addFace(VertexIndexList.ofValues(9, 7, 2, 5));
		} else if (layoutType == LayoutType.T4_1V3A) {
			// Same faces as T4_1V3 with the pair from 0.666 on side 0 to 0.333 on side 2.
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 6, 8));
			shape.addFace(VertexIndexList.ofValues(8, 6, 7, 9));
			shape.addFace(VertexIndexList.ofValues(9, 7, 2, 5));
		} else if (layoutType == LayoutType.T5_V122) {
			// Three addEdge pairs become indices 4, 5 and 6: (4, 8), (5, 7) and (6, 9).
			// createCross(5, 6) adds vertex 10 where the second and third cross, and it is shared
			// by four of the five faces; face (0, 1, 4, 8) stays whole.
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createCross(5, 6));
			shape.addEdge(VertexIndexList.ofPair(4, 8));
			shape.addEdge(VertexIndexList.ofPair(5, 7));
			shape.addEdge(VertexIndexList.ofPair(6, 9));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 8));
			shape.addFace(VertexIndexList.ofValues(8, 9, 10, 7));
			shape.addFace(VertexIndexList.ofValues(9, 4, 5, 10));
			shape.addFace(VertexIndexList.ofValues(7, 10, 6, 3));
			shape.addFace(VertexIndexList.ofValues(10, 5, 2, 6));
		} else if (layoutType == LayoutType.T5_V212) {
			// Vertex numbers follow add order, not index order: 10 sits on index 4, the pair (5,
			// 9), and 11 on index 5, the pair (6, 8). Faces (0, 4, 10, 9) and (4, 1, 5, 10) split
			// one end, and faces (8, 11, 7, 3) and (11, 6, 2, 7) split the other.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(5, 9));
			shape.addEdge(VertexIndexList.ofPair(6, 8));
			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 9));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 10));
			shape.addFace(VertexIndexList.ofValues(9, 5, 6, 8));
			shape.addFace(VertexIndexList.ofValues(8, 11, 7, 3));
			shape.addFace(VertexIndexList.ofValues(11, 6, 2, 7));
		} else if (layoutType == LayoutType.T5_V221) {
			// The pairs (6, 7), (5, 8) and (4, 9) become indices 4–6, and createCross(5, 6) puts
			// vertex 10 where (5, 8) and (4, 9) meet; four faces share it and face (7, 6, 2, 3)
			// stays whole.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createCross(5, 6));
			shape.addEdge(VertexIndexList.ofPair(6, 7));
			shape.addEdge(VertexIndexList.ofPair(5, 8));
			shape.addEdge(VertexIndexList.ofPair(4, 9));
			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 8));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 10));
			shape.addFace(VertexIndexList.ofValues(8, 10, 9, 7));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 9));
			shape.addFace(VertexIndexList.ofValues(7, 6, 2, 3));
		} else if (layoutType == LayoutType.T5_H122) {
			// The side 0 and side 2 counterpart of T5_V122: pairs (4, 8), (5, 7) and (6, 9) become
			// indices 4–6, with vertex 10 at the crossing of the last two.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createCross(5, 6));
			shape.addEdge(VertexIndexList.ofPair(4, 8));
			shape.addEdge(VertexIndexList.ofPair(5, 7));
			shape.addEdge(VertexIndexList.ofPair(6, 9));
			shape.addFace(VertexIndexList.ofValues(0, 4, 8, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 9));
			shape.addFace(VertexIndexList.ofValues(9, 10, 7, 8));
			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 10));
			shape.addFace(VertexIndexList.ofValues(10, 6, 2, 7));
		} else if (layoutType == LayoutType.T5_H212) {
			// Index 5 is attached first, so vertex 10 lies on the pair (4, 8) and vertex 11 on the
			// pair (5, 7). Face (0, 4, 10, 9) shows 10 next to 4, and face (5, 1, 6, 11) shows 11
			// next to 5, which confirms that the attach index, not the vertex number, decides the
			// position.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(5, 7));
			shape.addEdge(VertexIndexList.ofPair(4, 8));
			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 9));
			shape.addFace(VertexIndexList.ofValues(9, 10, 8, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 7, 8));
			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 11));
			shape.addFace(VertexIndexList.ofValues(11, 6, 2, 7));
		} else if (layoutType == LayoutType.T5_H221) {
			// The pairs (5, 6), (4, 7) and (8, 9) become indices 4–6; vertex 8 sits on index 4,
			// vertex 9 on side 4 as well, and createCross(5, 6) puts vertex 10 where (4, 7) meets
			// (8, 9). Face (5, 1, 2, 6) stays whole.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createCross(5, 6));
			shape.addEdge(VertexIndexList.ofPair(5, 6));
			shape.addEdge(VertexIndexList.ofPair(4, 7));
			shape.addEdge(VertexIndexList.ofPair(8, 9));
			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 8));
			shape.addFace(VertexIndexList.ofValues(4, 5, 9, 10));
			shape.addFace(VertexIndexList.ofValues(8, 10, 7, 3));
			shape.addFace(VertexIndexList.ofValues(10, 9, 6, 7));
			shape.addFace(VertexIndexList.ofValues(5, 1, 2, 6));
		} else if (layoutType == LayoutType.T5_H) {
			// Four vertices per side at 0.2 steps: 4–7 on side 0 and 8–11 on side 2. The five
			// stacked faces pair 4 with 11 and 7 with 8, each pair adding to 1.
			shape.addVertex(Vertex.createAttach(0, 0.2f));
			shape.addVertex(Vertex.createAttach(0, 0.4f));
			shape.addVertex(Vertex.createAttach(0, 0.6f));
			shape.addVertex(Vertex.createAttach(0, 0.8f));
			shape.addVertex(Vertex.createAttach(2, 0.2f));
			shape.addVertex(Vertex.createAttach(2, 0.4f));
			shape.addVertex(Vertex.createAttach(2, 0.6f));
			shape.addVertex(Vertex.createAttach(2, 0.8f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 11));
			shape.addFace(VertexIndexList.ofValues(5, 6, 9, 10));
			shape.addFace(VertexIndexList.ofValues(6, 7, 8, 9));
			shape.addFace(VertexIndexList.ofValues(7, 1, 2, 8));
		} else if (layoutType == LayoutType.T5_HA) {
			// Same faces as T5_H with uneven complementary pairs 0.1 with 0.9, 0.25 with 0.75,
			// 0.45 with 0.55 and 0.7 with 0.3; T5_HB mirrors them.
			shape.addVertex(Vertex.createAttach(0, 0.1f));
			shape.addVertex(Vertex.createAttach(0, 0.25f));
			shape.addVertex(Vertex.createAttach(0, 0.45f));
			shape.addVertex(Vertex.createAttach(0, 0.7f));
			shape.addVertex(Vertex.createAttach(2, 0.3f));
			shape.addVertex(Vertex.createAttach(2, 0.55f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));
			shape.addVertex(Vertex.createAttach(2, 0.9f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 11));
			shape.addFace(VertexIndexList.ofValues(5, 6, 9, 10));
			shape.addFace(VertexIndexList.ofValues(6, 7, 8, 9));
			shape.addFace(VertexIndexList.ofValues(7, 1, 2, 8));
		} else if (layoutType == LayoutType.T5_HB) {
			shape.addVertex(Vertex.createAttach(0, 0.3f));
			shape.addVertex(Vertex.createAttach(0, 0.55f));
			shape.addVertex(Vertex.createAttach(0, 0.75f));
			shape.addVertex(Vertex.createAttach(0, 0.9f));
			shape.addVertex(Vertex.createAttach(2, 0.1f));
			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.45f));
			shape.addVertex(Vertex.createAttach(2, 0.7f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 11));
			shape.addFace(VertexIndexList.ofValues(5, 6, 9, 10));
			shape.addFace(VertexIndexList.ofValues(6, 7, 8, 9));
			shape.addFace(VertexIndexList.ofValues(7, 1, 2, 8));
		} else if (layoutType == LayoutType.T5_V) {
			// The side 1 and side 3 version of T5_H, pairing 4 with 11 through 7 with 8.
			shape.addVertex(Vertex.createAttach(1, 0.2f));
			shape.addVertex(Vertex.createAttach(1, 0.4f));
			shape.addVertex(Vertex.createAttach(1, 0.6f));
			shape.addVertex(Vertex.createAttach(1, 0.8f));
			shape.addVertex(Vertex.createAttach(3, 0.2f));
			shape.addVertex(Vertex.createAttach(3, 0.4f));
			shape.addVertex(Vertex.createAttach(3, 0.6f));
			shape.addVertex(Vertex.createAttach(3, 0.8f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 11));
			shape.addFace(VertexIndexList.ofValues(11, 4, 5, 10));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 9));
			shape.addFace(VertexIndexList.ofValues(9, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(8, 7, 2, 3));
		} else if (layoutType == LayoutType.T5_VA) {
			// Same faces as T5_V with the uneven pairs of T5_HA; T5_VB below mirrors them.
			shape.addVertex(Vertex.createAttach(1, 0.10f));
			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.45f));
			shape.addVertex(Vertex.createAttach(1, 0.70f));
			shape.addVertex(Vertex.createAttach(3, 0.30f));
			shape.addVertex(Vertex.createAttach(3, 0.55f));
			shape.addVertex(Vertex.createAttach(3, 0.75f));
			shape.addVertex(Vertex.createAttach(3, 0.90f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 11));
			shape.addFace(VertexIndexList.ofValues(11, 4, 5, 10));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 9));
			shape.addFace(VertexIndexList.ofValues(9, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(8, 7, 2, 3));
		} else if (layoutType == LayoutType.T5_VB) {
			shape.addVertex(Vertex.createAttach(1, 0.30f));
			shape.addVertex(Vertex.createAttach(1, 0.55f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));
			shape.addVertex(Vertex.createAttach(1, 0.90f));
			shape.addVertex(Vertex.createAttach(3, 0.10f));
			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createAttach(3, 0.45f));
			shape.addVertex(Vertex.createAttach(3, 0.70f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 11));
			shape.addFace(VertexIndexList.ofValues(11, 4, 5, 10));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 9));
			shape.addFace(VertexIndexList.ofValues(9, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(8, 7, 2, 3));
		} else if (layoutType == LayoutType.T5_HS) {
			// Equal fractions 0.26 to 0.86 in 0.2 steps on both sides, so face (0, 4, 11, 3) joins
			// 0.26 with 0.86.
			shape.addVertex(Vertex.createAttach(0, 0.26f));
			shape.addVertex(Vertex.createAttach(0, 0.46f));
			shape.addVertex(Vertex.createAttach(0, 0.66f));
			shape.addVertex(Vertex.createAttach(0, 0.86f));
			shape.addVertex(Vertex.createAttach(2, 0.26f));
			shape.addVertex(Vertex.createAttach(2, 0.46f));
			shape.addVertex(Vertex.createAttach(2, 0.66f));
			shape.addVertex(Vertex.createAttach(2, 0.86f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 11));
			shape.addFace(VertexIndexList.ofValues(5, 6, 9, 10));
			shape.addFace(VertexIndexList.ofValues(6, 7, 8, 9));
			shape.addFace(VertexIndexList.ofValues(7, 1, 2, 8));
		} else if (layoutType == LayoutType.T5_HS2) {
			// Different lists on each side: face (0, 4, 11, 3) joins 0.26 with 0.86 (sum 1.12),
			// the next face joins 0.34 with 0.54 (sum 0.88), and the sums keep alternating.
			shape.addVertex(Vertex.createAttach(0, 0.26f));
			shape.addVertex(Vertex.createAttach(0, 0.34f));
			shape.addVertex(Vertex.createAttach(0, 0.66f));
			shape.addVertex(Vertex.createAttach(0, 0.74f));
			shape.addVertex(Vertex.createAttach(2, 0.14f));
			shape.addVertex(Vertex.createAttach(2, 0.46f));
			shape.addVertex(Vertex.createAttach(2, 0.54f));
			shape.addVertex(Vertex.createAttach(2, 0.86f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 11));
			shape.addFace(VertexIndexList.ofValues(5, 6, 9, 10));
			shape.addFace(VertexIndexList.ofValues(6, 7, 8, 9));
			shape.addFace(VertexIndexList.ofValues(7, 1, 2, 8));
		} else if (layoutType == LayoutType.T5_VS) {
			// The side 1 and side 3 version of T5_HS, with 0.14 to 0.74 in 0.2 steps on both
			// sides.
			shape.addVertex(Vertex.createAttach(1, 0.14f));
			shape.addVertex(Vertex.createAttach(1, 0.34f));
			shape.addVertex(Vertex.createAttach(1, 0.54f));
			shape.addVertex(Vertex.createAttach(1, 0.74f));
			shape.addVertex(Vertex.createAttach(3, 0.14f));
			shape.addVertex(Vertex.createAttach(3, 0.34f));
			shape.addVertex(Vertex.createAttach(3, 0.54f));
			shape.addVertex(Vertex.createAttach(3, 0.74f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 11));
			shape.addFace(VertexIndexList.ofValues(11, 4, 5, 10));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 9));
			shape.addFace(VertexIndexList.ofValues(9, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(8, 7, 2, 3));
		} else if (layoutType == LayoutType.T5_VS) {
			shape.addVertex(Vertex.createAttach(1, 0.14f));
			shape.addVertex(Vertex.createAttach(1, 0.34f));
			shape.addVertex(Vertex.createAttach(1, 0.54f));
			shape.addVertex(Vertex.createAttach(1, 0.74f));
			shape.addVertex(Vertex.createAttach(3, 0.14f));
			shape.addVertex(Vertex.createAttach(3, 0.34f));
			shape.addVertex(Vertex.createAttach(3, 0.54f));
			shape.addVertex(Vertex.createAttach(3, 0.74f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 11));
			shape.addFace(VertexIndexList.ofValues(11, 4, 5, 10));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 9));
			shape.addFace(VertexIndexList.ofValues(9, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(8, 7, 2, 3));
		} else if (layoutType == LayoutType.T5_VS2) {
			// The side 1 and side 3 version of T5_HS2's alternating pattern, with the lists on
			// sides 1 and 3 differing.
			shape.addVertex(Vertex.createAttach(1, 0.14f));
			shape.addVertex(Vertex.createAttach(1, 0.46f));
			shape.addVertex(Vertex.createAttach(1, 0.54f));
			shape.addVertex(Vertex.createAttach(1, 0.86f));
			shape.addVertex(Vertex.createAttach(3, 0.26f));
			shape.addVertex(Vertex.createAttach(3, 0.34f));
			shape.addVertex(Vertex.createAttach(3, 0.66f));
			shape.addVertex(Vertex.createAttach(3, 0.74f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 11));
			shape.addFace(VertexIndexList.ofValues(11, 4, 5, 10));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 9));
			shape.addFace(VertexIndexList.ofValues(9, 6, 7, 8));
			shape.addFace(VertexIndexList.ofValues(8, 7, 2, 3));
		} else if (layoutType == LayoutType.T5_2H3) {
			// The pair (4, 7) joins the midpoints of sides 0 and 2 as index 4, and it carries
			// three vertices: 9 at 0.5, 10 at 0.333 and 11 at 0.666. Vertex 8 on side 3 meets 9 to
			// make two faces, and thirds of side 1 meet 10 and 11 to make three faces on the other
			// side.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 7));
			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 8));
			shape.addFace(VertexIndexList.ofValues(8, 9, 7, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 10));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 11));
			shape.addFace(VertexIndexList.ofValues(11, 6, 2, 7));
		} else if (layoutType == LayoutType.T5_2H3A) {
			// Same faces as T5_2H3, but the divider runs from 0.666 on side 0 to 0.333 on side 2,
			// and vertex 8 halves side 3.
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 7));
			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 8));
			shape.addFace(VertexIndexList.ofValues(8, 9, 7, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 10));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 11));
			shape.addFace(VertexIndexList.ofValues(11, 6, 2, 7));
		} else if (layoutType == LayoutType.T5_3H2) {
			// The pair (4, 6) is index 4 with vertices 9 (0.5), 10 (0.333) and 11 (0.666) on it.
			// Thirds of side 3 (7, 8) meet 10 and 11 to make three faces; vertex 5 on side 1 meets
			// 9 to make two.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 8));
			shape.addFace(VertexIndexList.ofValues(8, 10, 11, 7));
			shape.addFace(VertexIndexList.ofValues(7, 11, 6, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 9));
			shape.addFace(VertexIndexList.ofValues(9, 5, 2, 6));
		} else if (layoutType == LayoutType.T5_3H2A) {
			// Same faces as T5_3H2 with the divider from 0.333 on side 0 to 0.666 on side 2.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 8));
			shape.addFace(VertexIndexList.ofValues(8, 10, 11, 7));
			shape.addFace(VertexIndexList.ofValues(7, 11, 6, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 9));
			shape.addFace(VertexIndexList.ofValues(9, 5, 2, 6));
		} else if (layoutType == LayoutType.T5_2V3) {
			// The pair (8, 5) becomes index 4, running from side 3 to side 1, with 9, 10 and 11 on
			// it. Vertex 4 meets 9 to make two faces; thirds of side 2 (6, 7) meet 10 and 11 to
			// make three.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(8, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 8));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 9));
			shape.addFace(VertexIndexList.ofValues(8, 10, 7, 3));
			shape.addFace(VertexIndexList.ofValues(10, 11, 6, 7));
			shape.addFace(VertexIndexList.ofValues(11, 5, 2, 6));
		} else if (layoutType == LayoutType.T5_2V3A) {
			// Same faces as T5_2V3 with the divider from 0.333 on side 3 to 0.666 on side 1.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(8, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 8));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 9));
			shape.addFace(VertexIndexList.ofValues(8, 10, 7, 3));
			shape.addFace(VertexIndexList.ofValues(10, 11, 6, 7));
			shape.addFace(VertexIndexList.ofValues(11, 5, 2, 6));
		} else if (layoutType == LayoutType.T5_3V2) {
			// The pair (6, 8) is index 4 from side 1 to side 3. Thirds of side 0 meet vertices 10
			// and 11 to make three faces, and vertex 7 meets 9 to make two.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(6, 8));
			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 8));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 11));
			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 10));
			shape.addFace(VertexIndexList.ofValues(8, 9, 7, 3));
			shape.addFace(VertexIndexList.ofValues(9, 6, 2, 7));
		} else if (layoutType == LayoutType.T5_3V2A) {
			// Same faces as T5_3V2 with the divider from 0.333 on side 1 to 0.666 on side 3.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addEdge(VertexIndexList.ofPair(6, 8));
			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 8));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 11));
			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 10));
			shape.addFace(VertexIndexList.ofValues(8, 9, 7, 3));
			shape.addFace(VertexIndexList.ofValues(9, 6, 2, 7));
		} else if (layoutType == LayoutType.T5_1H4) {
			// The pair (4, 5), from 0.75 on side 1 to 0.25 on side 3, is index 4. Quarters of side
			// 2 (6–8) meet quarters on it (9–11), giving four faces beside the whole face (0, 1,
			// 4, 5).
			shape.addVertex(Vertex.createAttach(1, 0.75f));
			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.50f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));
			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addVertex(Vertex.createAttach(4, 0.50f));
			shape.addVertex(Vertex.createAttach(4, 0.75f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 5));
			shape.addFace(VertexIndexList.ofValues(5, 11, 8, 3));
			shape.addFace(VertexIndexList.ofValues(11, 10, 7, 8));
			shape.addFace(VertexIndexList.ofValues(10, 9, 6, 7));
			shape.addFace(VertexIndexList.ofValues(9, 4, 2, 6));
		} else if (layoutType == LayoutType.T5_4H1) {
			// The mirror of T5_1H4: the divider from 0.25 on side 1 to 0.75 on side 3, quarters of
			// side 0 meeting it, and face (5, 4, 2, 3) left whole. The index 4 fractions are
			// listed in descending order here, so 9 is at 0.75.
			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(3, 0.75f));
			shape.addVertex(Vertex.createAttach(0, 0.25f));
			shape.addVertex(Vertex.createAttach(0, 0.50f));
			shape.addVertex(Vertex.createAttach(0, 0.75f));
			shape.addVertex(Vertex.createAttach(4, 0.75f));
			shape.addVertex(Vertex.createAttach(4, 0.50f));
			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 6, 9, 5));
			shape.addFace(VertexIndexList.ofValues(6, 7, 10, 9));
			shape.addFace(VertexIndexList.ofValues(7, 8, 11, 10));
			shape.addFace(VertexIndexList.ofValues(8, 1, 4, 11));
			shape.addFace(VertexIndexList.ofValues(5, 4, 2, 3));
		} else if (layoutType == LayoutType.T5_1V4) {
			// The divider (4, 5) runs from 0.75 on side 0 to 0.25 on side 2, with face (0, 4, 5,
			// 3) whole and quarters of side 1 meeting it.
			shape.addVertex(Vertex.createAttach(0, 0.75f));
			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.50f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));
			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addVertex(Vertex.createAttach(4, 0.50f));
			shape.addVertex(Vertex.createAttach(4, 0.75f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 6, 9));
			shape.addFace(VertexIndexList.ofValues(9, 6, 7, 10));
			shape.addFace(VertexIndexList.ofValues(10, 7, 8, 11));
			shape.addFace(VertexIndexList.ofValues(11, 8, 2, 5));
		} else if (layoutType == LayoutType.T5_4V1) {
			// The divider (4, 5) runs from 0.25 on side 0 to 0.75 on side 2; quarters of side 3
			// meet its quarter vertices, which are listed in descending order (9 at 0.75).
			shape.addVertex(Vertex.createAttach(0, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));
			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createAttach(3, 0.50f));
			shape.addVertex(Vertex.createAttach(3, 0.75f));
			shape.addVertex(Vertex.createAttach(4, 0.75f));
			shape.addVertex(Vertex.createAttach(4, 0.50f));
			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 8));
			shape.addFace(VertexIndexList.ofValues(8, 11, 10, 7));
			shape.addFace(VertexIndexList.ofValues(7, 10, 9, 6));
			shape.addFace(VertexIndexList.ofValues(6, 9, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 2, 5));
		} else if (layoutType == LayoutType.T5_SWIRL) {
			// Vertices 4–7 sit at 0.666 on each side; vertices 8–11 are attached to indices 4–7,
			// which are the pairs (4, 9), (5, 10), (6, 11) and (7, 8) registered after them, so
			// each refers to a pair that ends at another of these new vertices. The five faces
			// wrap around the middle face (11, 8, 9, 10).
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(6, 0.5f));
			shape.addVertex(Vertex.createAttach(7, 0.5f));
			shape.addEdge(VertexIndexList.ofPair(4, 9));
			shape.addEdge(VertexIndexList.ofPair(5, 10));
			shape.addEdge(VertexIndexList.ofPair(6, 11));
			shape.addEdge(VertexIndexList.ofPair(7, 8));

			shape.addFace(VertexIndexList.ofValues(0, 4, 8, 7));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 9));
			shape.addFace(VertexIndexList.ofValues(10, 5, 2, 6));
			shape.addFace(VertexIndexList.ofValues(7, 11, 6, 3));
			shape.addFace(VertexIndexList.ofValues(11, 8, 9, 10));

			// These four calls give vertices 8–11 explicit points, a square from 0.333 to 0.666.
			// They run after the faces are added and before updateVertices at the end of the
			// method.
			shape.setVertexPoint(8, new PointF(0.666f, 0.333f));
			shape.setVertexPoint(9, new PointF(0.666f, 0.666f));
			shape.setVertexPoint(10, new PointF(0.333f, 0.666f));
			shape.setVertexPoint(11, new PointF(0.333f, 0.333f));
		} else if (layoutType == LayoutType.T5_SWIRL2) {
			// Midpoints 4–7 on the sides and four coordinate vertices 8–11 at (0.5, 0.2), (0.8,
			// 0.5), (0.5, 0.8) and (0.2, 0.5). Four faces have five vertices each and meet the
			// middle face (8, 9, 10, 11); VertexIndexList.ofValues takes five values here.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createDummy(new PointF(0.5f, 0.2f)));
			shape.addVertex(Vertex.createDummy(new PointF(0.8f, 0.5f)));
			shape.addVertex(Vertex.createDummy(new PointF(0.5f, 0.8f)));
			shape.addVertex(Vertex.createDummy(new PointF(0.2f, 0.5f)));

			shape.addFace(VertexIndexList.ofValues(0, 4, 8, 11, 7));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 9, 8));
			shape.addFace(VertexIndexList.ofValues(10, 9, 5, 2, 6));
			shape.addFace(VertexIndexList.ofValues(7, 11, 10, 6, 3));
			shape.addFace(VertexIndexList.ofValues(8, 9, 10, 11));
		} else if (layoutType == LayoutType.T6_H) {
			// Five vertices per side at 0.1666 steps, 4–8 on side 0 and 9–13 on side 2. Face (0,
			// 4, 13, 3) joins 0.1666 with 0.8330, which add to 0.9996 rather than exactly 1.
			shape.addVertex(Vertex.createAttach(0, 0.1666f));
			shape.addVertex(Vertex.createAttach(0, 0.3332f));
			shape.addVertex(Vertex.createAttach(0, 0.4998f));
			shape.addVertex(Vertex.createAttach(0, 0.6664f));
			shape.addVertex(Vertex.createAttach(0, 0.8330f));

			shape.addVertex(Vertex.createAttach(2, 0.1666f));
			shape.addVertex(Vertex.createAttach(2, 0.3332f));
			shape.addVertex(Vertex.createAttach(2, 0.4998f));
			shape.addVertex(Vertex.createAttach(2, 0.6664f));
			shape.addVertex(Vertex.createAttach(2, 0.8330f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 13, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 12, 13));
			shape.addFace(VertexIndexList.ofValues(5, 6, 11, 12));
			shape.addFace(VertexIndexList.ofValues(6, 7, 10, 11));
			shape.addFace(VertexIndexList.ofValues(7, 8, 9, 10));
			shape.addFace(VertexIndexList.ofValues(8, 1, 2, 9));
		} else if (layoutType == LayoutType.T6_V) {
			// The side 1 and side 3 version of T6_H, with six stacked faces from 0-1-4-13 to
			// 9-8-2-3.
			shape.addVertex(Vertex.createAttach(1, 0.1666f));
			shape.addVertex(Vertex.createAttach(1, 0.3332f));
			shape.addVertex(Vertex.createAttach(1, 0.4998f));
			shape.addVertex(Vertex.createAttach(1, 0.6664f));
			shape.addVertex(Vertex.createAttach(1, 0.8330f));

			shape.addVertex(Vertex.createAttach(3, 0.1666f));
			shape.addVertex(Vertex.createAttach(3, 0.3332f));
			shape.addVertex(Vertex.createAttach(3, 0.4998f));
			shape.addVertex(Vertex.createAttach(3, 0.6664f));
			shape.addVertex(Vertex.createAttach(3, 0.8330f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 13));
			shape.addFace(VertexIndexList.ofValues(13, 4, 5, 12));
			shape.addFace(VertexIndexList.ofValues(12, 5, 6, 11));
			shape.addFace(VertexIndexList.ofValues(11, 6, 7, 10));
			shape.addFace(VertexIndexList.ofValues(10, 7, 8, 9));
			shape.addFace(VertexIndexList.ofValues(9, 8, 2, 3));
		} else if (layoutType == LayoutType.T6_HS) {
			// The T6_H fractions shifted up by 0.03 and repeated on both sides, so face (0, 4, 13,
			// 3) joins 0.1966 with 0.863.
			shape.addVertex(Vertex.createAttach(0, 0.1966f));
			shape.addVertex(Vertex.createAttach(0, 0.3632f));
			shape.addVertex(Vertex.createAttach(0, 0.5298f));
			shape.addVertex(Vertex.createAttach(0, 0.6964f));
			shape.addVertex(Vertex.createAttach(0, 0.863f));

			shape.addVertex(Vertex.createAttach(2, 0.1966f));
			shape.addVertex(Vertex.createAttach(2, 0.3632f));
			shape.addVertex(Vertex.createAttach(2, 0.5298f));
			shape.addVertex(Vertex.createAttach(2, 0.6964f));
			shape.addVertex(Vertex.createAttach(2, 0.863f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 13, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 12, 13));
			shape.addFace(VertexIndexList.ofValues(5, 6, 11, 12));
			shape.addFace(VertexIndexList.ofValues(6, 7, 10, 11));
			shape.addFace(VertexIndexList.ofValues(7, 8, 9, 10));
			shape.addFace(VertexIndexList.ofValues(8, 1, 2, 9));
		} else if (layoutType == LayoutType.T6_HS2) {
			// Same faces; the second and fourth fractions drop from the T6_HS values, giving
			// uneven strips.
			shape.addVertex(Vertex.createAttach(0, 0.1966f));
			shape.addVertex(Vertex.createAttach(0, 0.3032f));
			shape.addVertex(Vertex.createAttach(0, 0.5298f));
			shape.addVertex(Vertex.createAttach(0, 0.63640004f));
			shape.addVertex(Vertex.createAttach(0, 0.863f));

			shape.addVertex(Vertex.createAttach(2, 0.1966f));
			shape.addVertex(Vertex.createAttach(2, 0.3032f));
			shape.addVertex(Vertex.createAttach(2, 0.5298f));
			shape.addVertex(Vertex.createAttach(2, 0.63640004f));
			shape.addVertex(Vertex.createAttach(2, 0.863f));

			shape.addFace(VertexIndexList.ofValues(0, 4, 13, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 12, 13));
			shape.addFace(VertexIndexList.ofValues(5, 6, 11, 12));
			shape.addFace(VertexIndexList.ofValues(6, 7, 10, 11));
			shape.addFace(VertexIndexList.ofValues(7, 8, 9, 10));
			shape.addFace(VertexIndexList.ofValues(8, 1, 2, 9));
		} else if (layoutType == LayoutType.T6_VS) {
			// The side 1 and side 3 version with 0.1366 to 0.803 in 0.1666 steps on both sides.
			shape.addVertex(Vertex.createAttach(1, 0.1366f));
			shape.addVertex(Vertex.createAttach(1, 0.3032f));
			shape.addVertex(Vertex.createAttach(1, 0.4698f));
			shape.addVertex(Vertex.createAttach(1, 0.63640004f));
			shape.addVertex(Vertex.createAttach(1, 0.80300003f));

			shape.addVertex(Vertex.createAttach(3, 0.1366f));
			shape.addVertex(Vertex.createAttach(3, 0.3032f));
			shape.addVertex(Vertex.createAttach(3, 0.4698f));
			shape.addVertex(Vertex.createAttach(3, 0.63640004f));
			shape.addVertex(Vertex.createAttach(3, 0.80300003f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 13));
			shape.addFace(VertexIndexList.ofValues(13, 4, 5, 12));
			shape.addFace(VertexIndexList.ofValues(12, 5, 6, 11));
			shape.addFace(VertexIndexList.ofValues(11, 6, 7, 10));
			shape.addFace(VertexIndexList.ofValues(10, 7, 8, 9));
			shape.addFace(VertexIndexList.ofValues(9, 8, 2, 3));
		} else if (layoutType == LayoutType.T6_VS2) {
			// Same faces as T6_VS with the second and fourth fractions raised.
			shape.addVertex(Vertex.createAttach(1, 0.1366f));
			shape.addVertex(Vertex.createAttach(1, 0.3632f));
			shape.addVertex(Vertex.createAttach(1, 0.4698f));
			shape.addVertex(Vertex.createAttach(1, 0.6964f));
			shape.addVertex(Vertex.createAttach(1, 0.80300003f));

			shape.addVertex(Vertex.createAttach(3, 0.1366f));
			shape.addVertex(Vertex.createAttach(3, 0.3632f));
			shape.addVertex(Vertex.createAttach(3, 0.4698f));
			shape.addVertex(Vertex.createAttach(3, 0.6964f));
			shape.addVertex(Vertex.createAttach(3, 0.80300003f));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 13));
			shape.addFace(VertexIndexList.ofValues(13, 4, 5, 12));
			shape.addFace(VertexIndexList.ofValues(12, 5, 6, 11));
			shape.addFace(VertexIndexList.ofValues(11, 6, 7, 10));
			shape.addFace(VertexIndexList.ofValues(10, 7, 8, 9));
			shape.addFace(VertexIndexList.ofValues(9, 8, 2, 3));
		} else if (layoutType == LayoutType.T6_3H3) {
			// Vertex 4 halves side 0, 7 halves side 2, and thirds sit on sides 1 and 3; vertices
			// 10 at (0.5, 0.333) and 11 at (0.5, 0.666) are placed by coordinates. No addEdge
			// pairs are added, and the six faces form two columns of three that meet at 10 and 11.
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createOpen(new PointF(0.5f, 0.333f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.5f, 0.666f)));

			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 9));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 10));
			shape.addFace(VertexIndexList.ofValues(9, 10, 11, 8));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 11));
			shape.addFace(VertexIndexList.ofValues(8, 11, 7, 3));
			shape.addFace(VertexIndexList.ofValues(11, 6, 2, 7));
		} else if (layoutType == LayoutType.T6_HO) {
			// The same six faces as T6_3H3, with side 1 and side 3 fractions moved to 0.366 and
			// the two inner vertices moved off the centre line to (0.40, 0.30) and (0.65, 0.70).
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.366f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.366f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createOpen(new PointF(0.40f, 0.30f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.65f, 0.70f)));

			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 9));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 10));
			shape.addFace(VertexIndexList.ofValues(9, 10, 11, 8));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 11));
			shape.addFace(VertexIndexList.ofValues(8, 11, 7, 3));
			shape.addFace(VertexIndexList.ofValues(11, 6, 2, 7));
		} else if (layoutType == LayoutType.T6_3V3) {
			// The crosswise counterpart of T6_3H3: thirds on sides 0 and 2, midpoints on sides 1
			// and 3, and inner vertices at (0.666, 0.5) and (0.333, 0.5) shared by the six faces.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createOpen(new PointF(0.666f, 0.5f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.333f, 0.5f)));

			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 9));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 11));
			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 10));
			shape.addFace(VertexIndexList.ofValues(10, 6, 2, 7));
			shape.addFace(VertexIndexList.ofValues(11, 10, 7, 8));
			shape.addFace(VertexIndexList.ofValues(9, 11, 8, 3));
		} else if (layoutType == LayoutType.T6_VO) {
			// T6_3V3's faces with unequal fractions (0.3 and 0.75) and inner vertices moved to
			// (0.666, 0.45) and (0.333, 0.55).
			shape.addVertex(Vertex.createAttach(0, 0.3f));
			shape.addVertex(Vertex.createAttach(0, 0.75f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.3f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createOpen(new PointF(0.666f, 0.45f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.333f, 0.55f)));

			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 9));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 11));
			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 10));
			shape.addFace(VertexIndexList.ofValues(10, 6, 2, 7));
			shape.addFace(VertexIndexList.ofValues(11, 10, 7, 8));
			shape.addFace(VertexIndexList.ofValues(9, 11, 8, 3));
		} else if (layoutType == LayoutType.T6_2H4) {
			// The pairs (4, 8) and (7, 9) become indices 4 and 5, and createCross(4, 5) adds
			// vertex 12 where they meet. Vertices 10 and 11 split index 4, so one side of the long
			// divider has four faces and the other two.
			shape.addVertex(Vertex.createAttach(0, 0.75f));
			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.50f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));
			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addVertex(Vertex.createAttach(4, 0.50f));
			shape.addVertex(Vertex.createCross(4, 5));
			shape.addEdge(VertexIndexList.ofPair(4, 8));
			shape.addEdge(VertexIndexList.ofPair(7, 9));
			shape.addFace(VertexIndexList.ofValues(0, 4, 12, 9));
			shape.addFace(VertexIndexList.ofValues(9, 12, 8, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 10));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 11));
			shape.addFace(VertexIndexList.ofValues(11, 6, 7, 12));
			shape.addFace(VertexIndexList.ofValues(12, 7, 2, 8));
		} else if (layoutType == LayoutType.T6_4H2) {
			// Vertex 12 is the crossing of the pairs (4, 6) and (5, 7); vertices 10 and 11 on
			// index 4 meet the quarters of side 3, giving four faces along that side and two at
			// the end.
			shape.addVertex(Vertex.createAttach(0, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));
			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createAttach(3, 0.50f));
			shape.addVertex(Vertex.createAttach(3, 0.75f));
			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createCross(4, 5));
			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addEdge(VertexIndexList.ofPair(5, 7));
			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 9));
			shape.addFace(VertexIndexList.ofValues(9, 10, 11, 8));
			shape.addFace(VertexIndexList.ofValues(8, 11, 12, 7));
			shape.addFace(VertexIndexList.ofValues(7, 12, 6, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 12));
			shape.addFace(VertexIndexList.ofValues(12, 5, 2, 6));

		} else if (layoutType == LayoutType.T6_2V4) {
			// The cross is added before the two index 5 vertices, so it gets number 10 and the
			// vertices on the pair (5, 9) become 11 and 12, which is why the faces use 10 as the
			// shared corner.
			shape.addVertex(Vertex.createAttach(0, 0.75f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));
			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.50f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));
			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createCross(4, 5));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.75f));
			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addEdge(VertexIndexList.ofPair(5, 9));
			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 9));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 10));
			shape.addFace(VertexIndexList.ofValues(9, 12, 8, 3));
			shape.addFace(VertexIndexList.ofValues(12, 11, 7, 8));
			shape.addFace(VertexIndexList.ofValues(11, 10, 6, 7));
			shape.addFace(VertexIndexList.ofValues(10, 5, 2, 6));
		} else if (layoutType == LayoutType.T6_4V2) {
			shape.addVertex(Vertex.createAttach(0, 0.75f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));
			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.50f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));
			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createCross(4, 5));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.75f));
			shape.addEdge(VertexIndexList.ofPair(4, 6));
			shape.addEdge(VertexIndexList.ofPair(5, 9));
			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 9));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 10));
			shape.addFace(VertexIndexList.ofValues(9, 12, 8, 3));
			shape.addFace(VertexIndexList.ofValues(12, 11, 7, 8));
			shape.addFace(VertexIndexList.ofValues(11, 10, 6, 7));
			shape.addFace(VertexIndexList.ofValues(10, 5, 2, 6));
		} else if (layoutType == LayoutType.T6_1H5) {
			// The pair (4, 5) from 0.80 on side 1 to 0.20 on side 3 is index 4. Fifths of side 2
			// (6–9) meet fifths on it (10–13), giving five faces beside the whole face (0, 1, 4,
			// 5).
			shape.addVertex(Vertex.createAttach(1, 0.80f));
			shape.addVertex(Vertex.createAttach(3, 0.20f));
			shape.addVertex(Vertex.createAttach(2, 0.20f));
			shape.addVertex(Vertex.createAttach(2, 0.40f));
			shape.addVertex(Vertex.createAttach(2, 0.60f));
			shape.addVertex(Vertex.createAttach(2, 0.80f));
			shape.addVertex(Vertex.createAttach(4, 0.20f));
			shape.addVertex(Vertex.createAttach(4, 0.40f));
			shape.addVertex(Vertex.createAttach(4, 0.60f));
			shape.addVertex(Vertex.createAttach(4, 0.80f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 5));
			shape.addFace(VertexIndexList.ofValues(5, 13, 9, 3));
			shape.addFace(VertexIndexList.ofValues(13, 12, 8, 9));
			shape.addFace(VertexIndexList.ofValues(12, 11, 7, 8));
			shape.addFace(VertexIndexList.ofValues(11, 10, 6, 7));
			shape.addFace(VertexIndexList.ofValues(10, 4, 2, 6));
		} else if (layoutType == LayoutType.T6_5H1) {
			// The mirror of T6_1H5: fifths of side 0 meet the divider and face (5, 4, 2, 3) stays
			// whole.
			shape.addVertex(Vertex.createAttach(1, 0.20f));
			shape.addVertex(Vertex.createAttach(3, 0.80f));
			shape.addVertex(Vertex.createAttach(0, 0.20f));
			shape.addVertex(Vertex.createAttach(0, 0.40f));
			shape.addVertex(Vertex.createAttach(0, 0.60f));
			shape.addVertex(Vertex.createAttach(0, 0.80f));
			shape.addVertex(Vertex.createAttach(4, 0.20f));
			shape.addVertex(Vertex.createAttach(4, 0.40f));
			shape.addVertex(Vertex.createAttach(4, 0.60f));
			shape.addVertex(Vertex.createAttach(4, 0.80f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 6, 13, 5));
			shape.addFace(VertexIndexList.ofValues(6, 7, 12, 13));
			shape.addFace(VertexIndexList.ofValues(7, 8, 11, 12));
			shape.addFace(VertexIndexList.ofValues(8, 9, 10, 11));
			shape.addFace(VertexIndexList.ofValues(9, 1, 4, 10));
			shape.addFace(VertexIndexList.ofValues(5, 4, 2, 3));
		} else if (layoutType == LayoutType.T6_1V5) {
			// The divider (4, 5) runs from 0.80 on side 0 to 0.20 on side 2; face (0, 4, 5, 3)
			// stays whole and fifths of side 1 meet it.
			shape.addVertex(Vertex.createAttach(0, 0.80f));
			shape.addVertex(Vertex.createAttach(2, 0.20f));
			shape.addVertex(Vertex.createAttach(1, 0.20f));
			shape.addVertex(Vertex.createAttach(1, 0.40f));
			shape.addVertex(Vertex.createAttach(1, 0.60f));
			shape.addVertex(Vertex.createAttach(1, 0.80f));
			shape.addVertex(Vertex.createAttach(4, 0.20f));
			shape.addVertex(Vertex.createAttach(4, 0.40f));
			shape.addVertex(Vertex.createAttach(4, 0.60f));
			shape.addVertex(Vertex.createAttach(4, 0.80f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 6, 10));
			shape.addFace(VertexIndexList.ofValues(10, 6, 7, 11));
			shape.addFace(VertexIndexList.ofValues(11, 7, 8, 12));
			shape.addFace(VertexIndexList.ofValues(12, 8, 9, 13));
			shape.addFace(VertexIndexList.ofValues(13, 9, 2, 5));
		} else if (layoutType == LayoutType.T6_5V1) {
			// The divider (4, 5) runs from 0.20 on side 0 to 0.80 on side 2; fifths of side 3 meet
			// its vertices, listed in descending order, and face (4, 1, 2, 5) stays whole.
			shape.addVertex(Vertex.createAttach(0, 0.20f));
			shape.addVertex(Vertex.createAttach(2, 0.80f));
			shape.addVertex(Vertex.createAttach(3, 0.20f));
			shape.addVertex(Vertex.createAttach(3, 0.40f));
			shape.addVertex(Vertex.createAttach(3, 0.60f));
			shape.addVertex(Vertex.createAttach(3, 0.80f));
			shape.addVertex(Vertex.createAttach(4, 0.80f));
			shape.addVertex(Vertex.createAttach(4, 0.60f));
			shape.addVertex(Vertex.createAttach(4, 0.40f));
			shape.addVertex(Vertex.createAttach(4, 0.20f));
			shape.addEdge(VertexIndexList.ofPair(4, 5));
			shape.addFace(VertexIndexList.ofValues(0, 4, 13, 9));
			shape.addFace(VertexIndexList.ofValues(9, 13, 12, 8));
			shape.addFace(VertexIndexList.ofValues(8, 12, 11, 7));
			shape.addFace(VertexIndexList.ofValues(7, 11, 10, 6));
			shape.addFace(VertexIndexList.ofValues(6, 10, 5, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 2, 5));
		} else if (layoutType == LayoutType.T6_V1212) {
			// Quarters on sides 1 (4–6) and 3 (8–10) and a midpoint 7 on side 2. The pairs (4,
			// 10), (5, 9) and (6, 8) become indices 4–6, and vertices 11, 12 and 13 at their
			// middles split alternate bands: 11 and 12 split one band, 13 meets 7 in another.
			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.50f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));

			shape.addVertex(Vertex.createAttach(2, 0.50f));

			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createAttach(3, 0.50f));
			shape.addVertex(Vertex.createAttach(3, 0.75f));

			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(6, 0.5f));

			shape.addEdge(VertexIndexList.ofPair(4, 10));
			shape.addEdge(VertexIndexList.ofPair(5, 9));
			shape.addEdge(VertexIndexList.ofPair(6, 8));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 10));
			shape.addFace(VertexIndexList.ofValues(10, 11, 12, 9));
			shape.addFace(VertexIndexList.ofValues(11, 4, 5, 12));
			shape.addFace(VertexIndexList.ofValues(9, 5, 6, 8));
			shape.addFace(VertexIndexList.ofValues(8, 13, 7, 3));
			shape.addFace(VertexIndexList.ofValues(13, 6, 2, 7));
		} else if (layoutType == LayoutType.T6_V1221) {
			// The three pairs are (4, 9), (5, 8) and (6, 7), and vertices 10, 11 and 12 sit on
			// them; two middle bands are split while the end faces (0, 1, 4, 9) and (7, 6, 2, 3)
			// stay whole.
			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.50f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));

			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createAttach(3, 0.50f));
			shape.addVertex(Vertex.createAttach(3, 0.75f));

			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(6, 0.5f));

			shape.addEdge(VertexIndexList.ofPair(4, 9));
			shape.addEdge(VertexIndexList.ofPair(5, 8));
			shape.addEdge(VertexIndexList.ofPair(6, 7));

			shape.addFace(VertexIndexList.ofValues(0, 1, 4, 9));
			shape.addFace(VertexIndexList.ofValues(9, 10, 11, 8));
			shape.addFace(VertexIndexList.ofValues(10, 4, 5, 11));
			shape.addFace(VertexIndexList.ofValues(8, 11, 12, 7));
			shape.addFace(VertexIndexList.ofValues(11, 5, 6, 12));
			shape.addFace(VertexIndexList.ofValues(7, 6, 2, 3));
		} else if (layoutType == LayoutType.T6_V2112) {
			// Midpoints 4 on side 0 and 8 on side 2 meet vertices 12 and 13 on the outer pairs (5,
			// 11) and (6… indices 4 and 6), so both end bands are split and the two middle bands
			// stay whole.
			shape.addVertex(Vertex.createAttach(0, 0.5f));

			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.50f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));

			shape.addVertex(Vertex.createAttach(2, 0.5f));

			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createAttach(3, 0.50f));
			shape.addVertex(Vertex.createAttach(3, 0.75f));

			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(6, 0.5f));

			shape.addEdge(VertexIndexList.ofPair(5, 11));
			shape.addEdge(VertexIndexList.ofPair(6, 10));
			shape.addEdge(VertexIndexList.ofPair(7, 9));

			shape.addFace(VertexIndexList.ofValues(0, 4, 12, 11));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 12));
			shape.addFace(VertexIndexList.ofValues(11, 5, 6, 10));
			shape.addFace(VertexIndexList.ofValues(10, 6, 7, 9));
			shape.addFace(VertexIndexList.ofValues(9, 13, 8, 3));
			shape.addFace(VertexIndexList.ofValues(13, 7, 2, 8));
		} else if (layoutType == LayoutType.T6_H1212) {
			// The side 0 and side 2 counterpart of T6_V1212: pairs (4, 10), (5, 9) and (6, 8) are
			// indices 4–6, and vertices 11–13 on them split alternating bands with midpoints 7 and
			// 11 supporting the splits.
			shape.addVertex(Vertex.createAttach(0, 0.25f));
			shape.addVertex(Vertex.createAttach(0, 0.50f));
			shape.addVertex(Vertex.createAttach(0, 0.75f));

			shape.addVertex(Vertex.createAttach(1, 0.5f));

			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.50f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));

			shape.addVertex(Vertex.createAttach(4, 0.5f));

			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(6, 0.5f));

			shape.addEdge(VertexIndexList.ofPair(4, 10));
			shape.addEdge(VertexIndexList.ofPair(5, 9));
			shape.addEdge(VertexIndexList.ofPair(6, 8));

			shape.addFace(VertexIndexList.ofValues(0, 4, 10, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 12, 11));
			shape.addFace(VertexIndexList.ofValues(11, 12, 9, 10));
			shape.addFace(VertexIndexList.ofValues(5, 6, 8, 9));
			shape.addFace(VertexIndexList.ofValues(6, 1, 7, 13));
			shape.addFace(VertexIndexList.ofValues(13, 7, 2, 8));
		} else if (layoutType == LayoutType.T6_H1221) {
			// The side 0 and side 2 counterpart of T6_V1221: vertices 10–12 on the three pairs
			// split the two middle bands, and faces (0, 4, 9, 3) and (6, 1, 2, 7) stay whole.
			shape.addVertex(Vertex.createAttach(0, 0.25f));
			shape.addVertex(Vertex.createAttach(0, 0.50f));
			shape.addVertex(Vertex.createAttach(0, 0.75f));

			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.50f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));

			shape.addVertex(Vertex.createAttach(4, 0.5f));

			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(6, 0.5f));

			shape.addEdge(VertexIndexList.ofPair(4, 9));
			shape.addEdge(VertexIndexList.ofPair(5, 8));
			shape.addEdge(VertexIndexList.ofPair(6, 7));

			shape.addFace(VertexIndexList.ofValues(0, 4, 9, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 11, 10));
			shape.addFace(VertexIndexList.ofValues(10, 11, 8, 9));
			shape.addFace(VertexIndexList.ofValues(5, 6, 12, 11));
			shape.addFace(VertexIndexList.ofValues(11, 12, 7, 8));
			shape.addFace(VertexIndexList.ofValues(6, 1, 2, 7));
		} else if (layoutType == LayoutType.T6_H2112) {
			// Midpoints 7 on side 1 and 8 on side 3 lead to vertices on the outer pairs, so the
			// two end bands are split and the middle ones are whole.
			shape.addVertex(Vertex.createAttach(0, 0.25f));
			shape.addVertex(Vertex.createAttach(0, 0.50f));
			shape.addVertex(Vertex.createAttach(0, 0.75f));

			shape.addVertex(Vertex.createAttach(1, 0.5f));

			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.50f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));

			shape.addVertex(Vertex.createAttach(3, 0.5f));

			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(6, 0.5f));

			shape.addEdge(VertexIndexList.ofPair(4, 10));
			shape.addEdge(VertexIndexList.ofPair(5, 9));
			shape.addEdge(VertexIndexList.ofPair(6, 8));

			shape.addFace(VertexIndexList.ofValues(0, 4, 12, 11));
			shape.addFace(VertexIndexList.ofValues(11, 12, 10, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 9, 10));
			shape.addFace(VertexIndexList.ofValues(5, 6, 8, 9));
			shape.addFace(VertexIndexList.ofValues(6, 1, 7, 13));
			shape.addFace(VertexIndexList.ofValues(13, 7, 2, 8));
		} else if (layoutType == LayoutType.T7_3H4) {
			// The single pair (4, 8) joins the midpoints of sides 0 and 2 as index 4 and carries
			// five vertices: 11–13 at quarters and 14–15 at thirds. The faces next to side 3 use
			// the thirds (three faces) and those next to side 1 use the quarters (four faces), so
			// the two sides of the divider do not share inner vertices.
			shape.addVertex(Vertex.createAttach(0, 0.5f));

			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));

			shape.addVertex(Vertex.createAttach(2, 0.5f));

			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));

			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.75f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));

			shape.addEdge(VertexIndexList.ofPair(4, 8));

			shape.addFace(VertexIndexList.ofValues(0, 4, 14, 10));
			shape.addFace(VertexIndexList.ofValues(10, 14, 15, 9));
			shape.addFace(VertexIndexList.ofValues(9, 15, 8, 3));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 11));
			shape.addFace(VertexIndexList.ofValues(11, 5, 6, 12));
			shape.addFace(VertexIndexList.ofValues(12, 6, 7, 13));
			shape.addFace(VertexIndexList.ofValues(13, 7, 2, 8));
		} else if (layoutType == LayoutType.T7_3V4) {
			// The crosswise version of T7_3H4: the pair (6, 10) carries thirds 11–12 used by three
			// faces and quarters 13–15 used by four faces on the other side.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));

			shape.addVertex(Vertex.createAttach(1, 0.5f));

			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));

			shape.addVertex(Vertex.createAttach(3, 0.5f));

			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.75f));

			shape.addEdge(VertexIndexList.ofPair(6, 10));

			shape.addFace(VertexIndexList.ofValues(0, 4, 12, 10));
			shape.addFace(VertexIndexList.ofValues(4, 5, 11, 12));
			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 11));
			shape.addFace(VertexIndexList.ofValues(10, 15, 9, 3));
			shape.addFace(VertexIndexList.ofValues(15, 14, 8, 9));
			shape.addFace(VertexIndexList.ofValues(14, 13, 7, 8));
			shape.addFace(VertexIndexList.ofValues(13, 6, 2, 7));
		} else if (layoutType == LayoutType.T7_H232) {
			// The pairs (5, 7) and (4, 8) become indices 4 and 5, each carrying vertices at 0.333,
			// 0.5 and 0.666 (10–12 and 13–15). The two outer strips use the 0.5 points and the
			// middle strip uses the thirds, giving 2, 3 and 2 faces.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));

			shape.addVertex(Vertex.createAttach(1, 0.5f));

			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));

			shape.addVertex(Vertex.createAttach(3, 0.5f));

			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));

			shape.addVertex(Vertex.createAttach(5, 0.333f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.666f));

			shape.addEdge(VertexIndexList.ofPair(5, 7));
			shape.addEdge(VertexIndexList.ofPair(4, 8));

			shape.addFace(VertexIndexList.ofValues(0, 4, 14, 9));
			shape.addFace(VertexIndexList.ofValues(9, 14, 8, 3));
			shape.addFace(VertexIndexList.ofValues(4, 5, 10, 13));
			shape.addFace(VertexIndexList.ofValues(13, 10, 12, 15));
			shape.addFace(VertexIndexList.ofValues(15, 12, 7, 8));
			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 11));
			shape.addFace(VertexIndexList.ofValues(11, 6, 2, 7));
		} else if (layoutType == LayoutType.T7_V232) {
			// The side 1 and side 3 version of T7_H232: pairs (5, 9) and (6, 8) are indices 4 and
			// 5; the middle strip uses the thirds on both, and the outer strips use the 0.5
			// points.
			shape.addVertex(Vertex.createAttach(0, 0.5f));

			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));

			shape.addVertex(Vertex.createAttach(2, 0.5f));

			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));
			shape.addVertex(Vertex.createAttach(4, 0.333f));

			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));

			shape.addVertex(Vertex.createAttach(5, 0.333f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.666f));

			shape.addEdge(VertexIndexList.ofPair(5, 9));
			shape.addEdge(VertexIndexList.ofPair(6, 8));

			shape.addFace(VertexIndexList.ofValues(0, 4, 11, 9));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 11));
			shape.addFace(VertexIndexList.ofValues(9, 12, 15, 8));
			shape.addFace(VertexIndexList.ofValues(12, 10, 13, 15));
			shape.addFace(VertexIndexList.ofValues(10, 5, 6, 13));
			shape.addFace(VertexIndexList.ofValues(8, 14, 7, 3));
			shape.addFace(VertexIndexList.ofValues(14, 6, 2, 7));
		} else if (layoutType == LayoutType.T7_124) {
			// The cross of the pairs (4, 7) and (6, 10) is added after the vertex on index 4, so
			// it gets number 12, and the two index 5 vertices become 13 and 14; the seven faces
			// split into one, two and four along the sides.
			shape.addVertex(Vertex.createAttach(0, 0.75f));

			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));

			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));

			shape.addVertex(Vertex.createAttach(3, 0.25f));

			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addVertex(Vertex.createCross(4, 5));

			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.75f));

			shape.addEdge(VertexIndexList.ofPair(4, 7));
			shape.addEdge(VertexIndexList.ofPair(6, 10));

			shape.addFace(VertexIndexList.ofValues(0, 4, 12, 10));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 11));
			shape.addFace(VertexIndexList.ofValues(11, 5, 6, 12));
			shape.addFace(VertexIndexList.ofValues(12, 6, 2, 7));
			shape.addFace(VertexIndexList.ofValues(13, 12, 7, 8));
			shape.addFace(VertexIndexList.ofValues(14, 13, 8, 9));
			shape.addFace(VertexIndexList.ofValues(10, 14, 9, 3));
		} else if (layoutType == LayoutType.T7_133) {
			// Like T7_124 but with thirds of the split reached through two vertices on index 4
			// (11, 12) before the cross, which becomes 13, and one vertex (14) on index 5.
			shape.addVertex(Vertex.createAttach(0, 0.75f));

			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));

			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));

			shape.addVertex(Vertex.createAttach(3, 0.25f));

			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createCross(4, 5));

			shape.addVertex(Vertex.createAttach(5, 0.75f));

			shape.addEdge(VertexIndexList.ofPair(4, 8));
			shape.addEdge(VertexIndexList.ofPair(7, 10));

			shape.addFace(VertexIndexList.ofValues(0, 4, 13, 10));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 11));
			shape.addFace(VertexIndexList.ofValues(11, 5, 6, 12));
			shape.addFace(VertexIndexList.ofValues(12, 6, 7, 13));
			shape.addFace(VertexIndexList.ofValues(13, 7, 2, 8));
			shape.addFace(VertexIndexList.ofValues(14, 13, 8, 9));
			shape.addFace(VertexIndexList.ofValues(10, 14, 9, 3));
		} else if (layoutType == LayoutType.T8_4H4) {
			// The pair (4, 8) is index 4 and the three side-to-side pairs (5, 11), (6, 10) and (7,
			// 9) are indices 5–7. createCross adds 12, 13 and 14 where index 4 meets each of them,
			// giving two columns of four faces.
			shape.addVertex(Vertex.createAttach(0, 0.5f));

			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));

			shape.addVertex(Vertex.createAttach(2, 0.5f));

			shape.addVertex(Vertex.createAttach(3, 0.25f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.75f));

			shape.addVertex(Vertex.createCross(4, 5));
			shape.addVertex(Vertex.createCross(4, 6));
			shape.addVertex(Vertex.createCross(4, 7));

			shape.addEdge(VertexIndexList.ofPair(4, 8));
			shape.addEdge(VertexIndexList.ofPair(5, 11));
			shape.addEdge(VertexIndexList.ofPair(6, 10));
			shape.addEdge(VertexIndexList.ofPair(7, 9));

			shape.addFace(VertexIndexList.ofValues(0, 4, 12, 11));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 12));
			shape.addFace(VertexIndexList.ofValues(11, 12, 13, 10));
			shape.addFace(VertexIndexList.ofValues(12, 5, 6, 13));
			shape.addFace(VertexIndexList.ofValues(10, 13, 14, 9));
			shape.addFace(VertexIndexList.ofValues(13, 6, 7, 14));
			shape.addFace(VertexIndexList.ofValues(9, 14, 8, 3));
			shape.addFace(VertexIndexList.ofValues(14, 7, 2, 8));
		} else if (layoutType == LayoutType.T8_HO) {
			// The same eight faces as T8_4H4, with 0.2 and 0.8 on sides 1 and 3 and the three
			// inner vertices placed by coordinates instead of crossings, so they need no addEdge
			// pairs.
			shape.addVertex(Vertex.createAttach(0, 0.5f));

			shape.addVertex(Vertex.createAttach(1, 0.2f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.8f));

			shape.addVertex(Vertex.createAttach(2, 0.5f));

			shape.addVertex(Vertex.createAttach(3, 0.2f));
			shape.addVertex(Vertex.createAttach(3, 0.5f));
			shape.addVertex(Vertex.createAttach(3, 0.8f));

			shape.addVertex(Vertex.createOpen(new PointF(0.45f, 0.25f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.55f, 0.55f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.45f, 0.75f)));

			shape.addFace(VertexIndexList.ofValues(0, 4, 12, 11));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 12));
			shape.addFace(VertexIndexList.ofValues(11, 12, 13, 10));
			shape.addFace(VertexIndexList.ofValues(12, 5, 6, 13));
			shape.addFace(VertexIndexList.ofValues(10, 13, 14, 9));
			shape.addFace(VertexIndexList.ofValues(13, 6, 7, 14));
			shape.addFace(VertexIndexList.ofValues(9, 14, 8, 3));
			shape.addFace(VertexIndexList.ofValues(14, 7, 2, 8));
		} else if (layoutType == LayoutType.T8_4V4) {
			// Four pairs become indices 4–7, (7, 11) first; crossings of index 4 with 5, 6 and 7
			// give 12, 13 and 14, and the two rows of four faces meet at them.
			shape.addVertex(Vertex.createAttach(0, 0.25f));
			shape.addVertex(Vertex.createAttach(0, 0.5f));
			shape.addVertex(Vertex.createAttach(0, 0.75f));

			shape.addVertex(Vertex.createAttach(1, 0.5f));

			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));

			shape.addVertex(Vertex.createAttach(3, 0.5f));

			shape.addVertex(Vertex.createCross(4, 5));
			shape.addVertex(Vertex.createCross(4, 6));
			shape.addVertex(Vertex.createCross(4, 7));

			shape.addEdge(VertexIndexList.ofPair(7, 11));
			shape.addEdge(VertexIndexList.ofPair(6, 8));
			shape.addEdge(VertexIndexList.ofPair(5, 9));
			shape.addEdge(VertexIndexList.ofPair(4, 10));

			shape.addFace(VertexIndexList.ofValues(0, 4, 14, 11));
			shape.addFace(VertexIndexList.ofValues(4, 5, 13, 14));
			shape.addFace(VertexIndexList.ofValues(5, 6, 12, 13));
			shape.addFace(VertexIndexList.ofValues(6, 1, 7, 12));
			shape.addFace(VertexIndexList.ofValues(11, 14, 10, 3));
			shape.addFace(VertexIndexList.ofValues(14, 13, 9, 10));
			shape.addFace(VertexIndexList.ofValues(13, 12, 8, 9));
			shape.addFace(VertexIndexList.ofValues(12, 7, 2, 8));
		} else if (layoutType == LayoutType.T8_VO) {
			// The same faces as T8_4V4, with uneven side 0 fractions and the three inner vertices
			// placed by coordinates.
			shape.addVertex(Vertex.createAttach(0, 0.20f));
			shape.addVertex(Vertex.createAttach(0, 0.55f));
			shape.addVertex(Vertex.createAttach(0, 0.80f));

			shape.addVertex(Vertex.createAttach(1, 0.5f));

			shape.addVertex(Vertex.createAttach(2, 0.2f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.8f));

			shape.addVertex(Vertex.createAttach(3, 0.5f));

			shape.addVertex(Vertex.createOpen(new PointF(0.75f, 0.55f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.55f, 0.45f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.25f, 0.6f)));

			shape.addFace(VertexIndexList.ofValues(0, 4, 14, 11));
			shape.addFace(VertexIndexList.ofValues(4, 5, 13, 14));
			shape.addFace(VertexIndexList.ofValues(5, 6, 12, 13));
			shape.addFace(VertexIndexList.ofValues(6, 1, 7, 12));
			shape.addFace(VertexIndexList.ofValues(11, 14, 10, 3));
			shape.addFace(VertexIndexList.ofValues(14, 13, 9, 10));
			shape.addFace(VertexIndexList.ofValues(13, 12, 8, 9));
			shape.addFace(VertexIndexList.ofValues(12, 7, 2, 8));
		} else if (layoutType == LayoutType.T8_H323) {
			// The pairs (5, 8) and (4, 9) become indices 4 and 5, each with vertices at 0.333, 0.5
			// and 0.666 (12–14 and 15–17). The outer strips use thirds and get three faces each;
			// the middle strip uses only the 0.5 points and gets two, for eight faces in all.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));

			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));

			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));

			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));

			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));

			shape.addVertex(Vertex.createAttach(5, 0.333f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.666f));

			shape.addEdge(VertexIndexList.ofPair(5, 8));
			shape.addEdge(VertexIndexList.ofPair(4, 9));

			shape.addFace(VertexIndexList.ofValues(0, 4, 15, 11));
			shape.addFace(VertexIndexList.ofValues(11, 15, 17, 10));
			shape.addFace(VertexIndexList.ofValues(10, 17, 9, 3));

			shape.addFace(VertexIndexList.ofValues(4, 5, 13, 16));
			shape.addFace(VertexIndexList.ofValues(16, 13, 8, 9));

			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 12));
			shape.addFace(VertexIndexList.ofValues(12, 6, 7, 14));
			shape.addFace(VertexIndexList.ofValues(14, 7, 2, 8));
		} else if (layoutType == LayoutType.T8_V323) {
			// The side 1 and side 3 version of T8_H323: pairs (6, 11) and (7, 10) carry 12–14 and
			// 15–17, and the middle strip uses the 0.5 points 13 and 16.
			shape.addVertex(Vertex.createAttach(0, 0.333f));
			shape.addVertex(Vertex.createAttach(0, 0.666f));

			shape.addVertex(Vertex.createAttach(1, 0.333f));
			shape.addVertex(Vertex.createAttach(1, 0.666f));

			shape.addVertex(Vertex.createAttach(2, 0.333f));
			shape.addVertex(Vertex.createAttach(2, 0.666f));

			shape.addVertex(Vertex.createAttach(3, 0.333f));
			shape.addVertex(Vertex.createAttach(3, 0.666f));

			shape.addVertex(Vertex.createAttach(4, 0.333f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createAttach(4, 0.666f));

			shape.addVertex(Vertex.createAttach(5, 0.333f));
			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.666f));

			shape.addEdge(VertexIndexList.ofPair(6, 11));
			shape.addEdge(VertexIndexList.ofPair(7, 10));

			shape.addFace(VertexIndexList.ofValues(0, 4, 14, 11));
			shape.addFace(VertexIndexList.ofValues(4, 5, 12, 14));
			shape.addFace(VertexIndexList.ofValues(5, 1, 6, 12));

			shape.addFace(VertexIndexList.ofValues(11, 13, 16, 10));
			shape.addFace(VertexIndexList.ofValues(13, 6, 7, 16));

			shape.addFace(VertexIndexList.ofValues(10, 17, 9, 3));
			shape.addFace(VertexIndexList.ofValues(17, 15, 8, 9));
			shape.addFace(VertexIndexList.ofValues(15, 7, 2, 8));
		} else if (layoutType == LayoutType.T8_134) {
			// Like T7_133 with one more vertex on side 2: the cross of (4, 8) and (7, 11) becomes
			// vertex 14, and vertices 15 and 16 on index 5 split the last band, for eight faces.
			shape.addVertex(Vertex.createAttach(0, 0.77f));

			shape.addVertex(Vertex.createAttach(1, 0.25f));
			shape.addVertex(Vertex.createAttach(1, 0.5f));
			shape.addVertex(Vertex.createAttach(1, 0.75f));

			shape.addVertex(Vertex.createAttach(2, 0.25f));
			shape.addVertex(Vertex.createAttach(2, 0.5f));
			shape.addVertex(Vertex.createAttach(2, 0.75f));

			shape.addVertex(Vertex.createAttach(3, 0.25f));

			shape.addVertex(Vertex.createAttach(4, 0.25f));
			shape.addVertex(Vertex.createAttach(4, 0.5f));
			shape.addVertex(Vertex.createCross(4, 5));

			shape.addVertex(Vertex.createAttach(5, 0.5f));
			shape.addVertex(Vertex.createAttach(5, 0.75f));

			shape.addEdge(VertexIndexList.ofPair(4, 8));
			shape.addEdge(VertexIndexList.ofPair(7, 11));

			shape.addFace(VertexIndexList.ofValues(0, 4, 14, 11));
			shape.addFace(VertexIndexList.ofValues(4, 1, 5, 12));
			shape.addFace(VertexIndexList.ofValues(12, 5, 6, 13));
			shape.addFace(VertexIndexList.ofValues(13, 6, 7, 14));
			shape.addFace(VertexIndexList.ofValues(14, 7, 2, 8));
			shape.addFace(VertexIndexList.ofValues(15, 14, 8, 9));
			shape.addFace(VertexIndexList.ofValues(16, 15, 9, 10));
			shape.addFace(VertexIndexList.ofValues(11, 16, 10, 3));
		} else if (layoutType.ordinal() == 13) {
			// Matched by ordinal rather than by a named constant, and only reached if no earlier
			// branch matched. Vertex 4 halves side 0, the three pairs outline the triangle, and
			// the single three-vertex face is (4, 2, 3).
			shape.addVertex(Vertex.createAttach(0, 0.5f));

			shape.addEdge(VertexIndexList.ofPair(4, 2));
			shape.addEdge(VertexIndexList.ofPair(2, 3));
			shape.addEdge(VertexIndexList.ofPair(3, 4));
			shape.addFace(VertexIndexList.ofValues(4, 2, 3));
		} else if (layoutType.ordinal() == 14) {
			// Five coordinate vertices 4–8 around the outline and a middle vertex 9 at (0.5,
			// 0.55); the five triangles fan out from 9, the last one closing back to 4.
			shape.addVertex(Vertex.createDummy(new PointF(0.5f, 0.0f)));
			shape.addVertex(Vertex.createDummy(new PointF(1.0f, 0.4f)));
			shape.addVertex(Vertex.createDummy(new PointF(0.8f, 1.0f)));
			shape.addVertex(Vertex.createDummy(new PointF(0.2f, 1.0f)));
			shape.addVertex(Vertex.createDummy(new PointF(0.0f, 0.4f)));
			shape.addVertex(Vertex.createOpen(new PointF(0.5f, 0.55f)));

			shape.addFace(VertexIndexList.ofValues(9, 4, 5));
			shape.addFace(VertexIndexList.ofValues(9, 5, 6));
			shape.addFace(VertexIndexList.ofValues(9, 6, 7));
			shape.addFace(VertexIndexList.ofValues(9, 7, 8));
			shape.addFace(VertexIndexList.ofValues(9, 8, 4));
		}

		// Runs once on every path, including a layoutType that matched no branch, after all
		// vertices, pairs, faces and explicit points have been added.
		shape.updateVertices();

		// A non-null layoutType that matched nothing comes back with only the shape's starting
		// content and no added faces.
		return shape;
	}

	/**
	 * Returns the layoutIndex-th entry of the list for the row and clamped count, so layoutIndex
	 * must be 0 to getPhotoCount(...) − 1 for the same arguments, or the array access throws
	 * ArrayIndexOutOfBoundsException. Instant always gets T1_P whatever the index, and Grid gets
	 * null.
	 */
	public static LayoutType selectLayoutType(PhotoType photoType, PaperType paperType, int photoCount, int layoutIndex) {

		// for grid layouts, always return null
		if (photoType == PhotoType.Grid) {
			// createLayout never reads layoutType on the Grid path, so this null can be passed
			// back to it for the same photo type.
			return null;
		}

		// Runs before the Instant check, so paperType is dereferenced here for every non-Wallpaper
		// type and a null paperType throws even for Instant.
		photoCount = clampPhotoCount(photoType, paperType, photoCount);

		// Same row rule as getPhotoCount: paperType's ordinal, replaced by PhotoType.Multi's
		// ordinal for Wallpaper.
		int paperIndex = paperType.ordinal();
		if (photoType == PhotoType.Wallpaper) {
			paperIndex = PhotoType.Multi.ordinal();
		} else if (photoType == PhotoType.Instant) {
			// T1_P is in none of the lists; getPhotoCount gives 1 for Instant, since the count is
			// clamped to 1, so the only index a caller would pass is 0.
			return LayoutType.T1_P;
		}

		// get layout type for the parameters
		return layoutsByStyle[paperIndex][photoCount - 1][layoutIndex];
	}

	/**
	 * The body is empty; a call only triggers Java's class initialization if it hasn't happened
	 * yet, which builds the static tables below.
	 */
	public static void initialize() {
	}

	// layout type list
	private static LayoutType[] classicOneTypes = new LayoutType[] { LayoutType.T1_0 };
	private static LayoutType[] classicOneAltTypes = new LayoutType[] { LayoutType.T1_0 };
	/**
	 * In every Types list, position is the layoutIndex accepted by selectLayoutType and the length
	 * is what getPhotoCount returns. Here 6 entries, so index 3 gives T2_H; reordering changes
	 * which layout an index selects.
	 */
	private static LayoutType[] classicTwoTypes = new LayoutType[] { LayoutType.T2_V, LayoutType.T2_VA, LayoutType.T2_VB,
			LayoutType.T2_H, LayoutType.T2_VS, LayoutType.T2_HS };
	private static LayoutType[] classicTwoSubset = new LayoutType[] { LayoutType.T2_V, LayoutType.T2_H, LayoutType.T2_HS };
	/**
	 * 9 entries, reached with photoCount 3 in row 1.
	 */
	private static LayoutType[] classicThreeTypes = new LayoutType[] { LayoutType.T3_V, LayoutType.T3_VA,
			LayoutType.T3_VB, LayoutType.T3_2V1, LayoutType.T3_2V1A, LayoutType.T3_1V2, LayoutType.T3_1V2A,
			LayoutType.T3_2H1, LayoutType.T3_1H2 };
	private static LayoutType[] classicThreeSubset = new LayoutType[] { LayoutType.T3_V, LayoutType.T3_2H1, LayoutType.T3_2H1 };
	/**
	 * 15 entries, T4_X at index 0.
	 */
	private static LayoutType[] classicFourTypes = new LayoutType[] { LayoutType.T4_X, LayoutType.T4_O,
			LayoutType.T4_2H2, LayoutType.T4_2V2, LayoutType.T4_V121, LayoutType.T4_V211, LayoutType.T4_V112,
			LayoutType.T4_3H1, LayoutType.T4_3H1A, LayoutType.T4_1H3, LayoutType.T4_1H3A, LayoutType.T4_3V1,
			LayoutType.T4_3V1A, LayoutType.T4_1V3, LayoutType.T4_1V3A };
	private static LayoutType[] classicFourSubset = new LayoutType[] { LayoutType.T4_X, LayoutType.T4_O, LayoutType.T4_2H2,
			LayoutType.T4_2V2 };

	/**
	 * 15 entries for five photos.
	 */
	private static LayoutType[] classicFiveTypes = new LayoutType[] { LayoutType.T5_V212, LayoutType.T5_V122,
			LayoutType.T5_V221, LayoutType.T5_3H2, LayoutType.T5_3H2A, LayoutType.T5_2H3, LayoutType.T5_2H3A, LayoutType.T5_3V2,
			LayoutType.T5_3V2A, LayoutType.T5_2V3, LayoutType.T5_2V3A, LayoutType.T5_1H4, LayoutType.T5_4H1, LayoutType.T5_1V4,
			LayoutType.T5_4V1 };

	private static LayoutType[] classicFiveSubset = new LayoutType[] { LayoutType.T5_V212, LayoutType.T5_3H2,
			LayoutType.T5_2V3, LayoutType.T5_4V1 };

	/**
	 * 11 entries for six photos.
	 */
	private static LayoutType[] classicSixTypes = new LayoutType[] { LayoutType.T6_3H3, LayoutType.T6_HO,
			LayoutType.T6_3V3, LayoutType.T6_V1212, LayoutType.T6_V1221, LayoutType.T6_V2112, LayoutType.T6_2H4,
			LayoutType.T6_1H5, LayoutType.T6_5H1, LayoutType.T6_1V5, LayoutType.T6_5V1 };

	private static LayoutType[] classicSixSubset = new LayoutType[] { LayoutType.T6_3H3, LayoutType.T6_HO, LayoutType.T6_3V3 };

	/**
	 * 6 entries for seven photos.
	 */
	private static LayoutType[] classicSevenTypes = new LayoutType[] { LayoutType.T7_3H4, LayoutType.T7_3V4,
			LayoutType.T7_H232, LayoutType.T7_V232, LayoutType.T7_124, LayoutType.T7_133 };
	private static LayoutType[] classicSevenSubset = new LayoutType[] { LayoutType.T7_H232, LayoutType.T7_V232,
			LayoutType.T7_124 };
	/**
	 * 7 entries for eight photos, the largest count this row accepts.
	 */
	private static LayoutType[] classicEightTypes = new LayoutType[] { LayoutType.T8_4H4, LayoutType.T8_HO,
			LayoutType.T8_4V4, LayoutType.T8_VO, LayoutType.T8_H323, LayoutType.T8_V323, LayoutType.T8_134 };
	private static LayoutType[] classicEightSubset = new LayoutType[] { LayoutType.T8_HO, LayoutType.T8_VO };
	/**
	 * Position is photoCount − 1, so these eight lists cover counts 1 to 8, matching
	 * maxPhotoCounts[1] = 8 for row 1 of layoutsByStyle.
	 */
	private static LayoutType[][] classicLayoutsByCount = { classicOneTypes, classicTwoTypes, classicThreeTypes,
			classicFourTypes, classicFiveTypes, classicSixTypes, classicSevenTypes, classicEightTypes };

	/**
	 * Each style's one-photo list holds only T1_0, so a one-photo request returns 1 from
	 * getPhotoCount and T1_0 from selectLayoutType (except Instant).
	 */
	private static LayoutType[] borderedOneTypes = new LayoutType[] { LayoutType.T1_0 };
	private static LayoutType[] borderedOneAltTypes = new LayoutType[] { LayoutType.T1_0 };
	/**
	 * 6 entries, starting with T2_H rather than the T2_V that starts the classic list, so the same
	 * index selects different layouts per row.
	 */
	private static LayoutType[] borderedTwoTypes = new LayoutType[] { LayoutType.T2_H, LayoutType.T2_HA,
			LayoutType.T2_HB, LayoutType.T2_V, LayoutType.T2_HS, LayoutType.T2_VS };
	private static LayoutType[] borderedTwoSubset = new LayoutType[] { LayoutType.T2_H, LayoutType.T2_V, LayoutType.T2_HS };
	/**
	 * 9 entries for three photos.
	 */
	private static LayoutType[] borderedThreeTypes = new LayoutType[] { LayoutType.T3_H, LayoutType.T3_HA,
			LayoutType.T3_HB, LayoutType.T3_2H1, LayoutType.T3_2H1A, LayoutType.T3_1H2, LayoutType.T3_1H2A,
			LayoutType.T3_2V1, LayoutType.T3_1V2 };
	private static LayoutType[] borderedThreeSubset = new LayoutType[] { LayoutType.T3_H, LayoutType.T3_1H2A,
			LayoutType.T3_1V2 };
	/**
	 * 15 entries for four photos.
	 */
	private static LayoutType[] borderedFourTypes = new LayoutType[] { LayoutType.T4_X, LayoutType.T4_O, LayoutType.T4_2H2,
			LayoutType.T4_2V2, LayoutType.T4_H121, LayoutType.T4_H211, LayoutType.T4_H112, LayoutType.T4_3H1,
			LayoutType.T4_3H1A, LayoutType.T4_1H3, LayoutType.T4_1H3A, LayoutType.T4_3V1, LayoutType.T4_3V1A,
			LayoutType.T4_1V3, LayoutType.T4_1V3A };
	private static LayoutType[] borderedFourSubset = new LayoutType[] { LayoutType.T4_X, LayoutType.T4_O,
			LayoutType.T4_2H2, LayoutType.T4_2V2 };
	/**
	 * 15 entries for five photos.
	 */
	private static LayoutType[] borderedFiveTypes = new LayoutType[] { LayoutType.T5_H212, LayoutType.T5_H122,
			LayoutType.T5_H221, LayoutType.T5_3H2, LayoutType.T5_3H2A, LayoutType.T5_2H3, LayoutType.T5_2H3A,
			LayoutType.T5_3V2, LayoutType.T5_3V2A, LayoutType.T5_2V3, LayoutType.T5_2V3A, LayoutType.T5_1H4,
			LayoutType.T5_4H1, LayoutType.T5_1V4, LayoutType.T5_4V1 };
	private static LayoutType[] borderedFiveSubset = new LayoutType[] { LayoutType.T5_H212, LayoutType.T5_3V2,
			LayoutType.T5_2H3A };
	/**
	 * 11 entries for six photos.
	 */
	private static LayoutType[] borderedSixTypes = new LayoutType[] { LayoutType.T6_3H3, LayoutType.T6_VO,
			LayoutType.T6_3V3, LayoutType.T6_H1212, LayoutType.T6_H1221, LayoutType.T6_H2112, LayoutType.T6_2V4,
			LayoutType.T6_1H5, LayoutType.T6_5H1, LayoutType.T6_1V5, LayoutType.T6_5V1 };
	private static LayoutType[] borderedSixSubset = new LayoutType[] { LayoutType.T6_VO, LayoutType.T6_H1212,
			LayoutType.T6_5V1 };
	/**
	 * 6 entries for seven photos.
	 */
	private static LayoutType[] borderedSevenTypes = new LayoutType[] { LayoutType.T7_3H4, LayoutType.T7_3V4,
			LayoutType.T7_H232, LayoutType.T7_V232, LayoutType.T7_124, LayoutType.T7_133 };
	private static LayoutType[] borderedSevenSubset = new LayoutType[] { LayoutType.T7_3H4, LayoutType.T7_3V4 };
	/**
	 * 7 entries for eight photos.
	 */
	private static LayoutType[] borderedEightTypes = new LayoutType[] { LayoutType.T8_4H4, LayoutType.T8_HO,
			LayoutType.T8_4V4, LayoutType.T8_VO, LayoutType.T8_H323, LayoutType.T8_V323, LayoutType.T8_134 };
	private static LayoutType[] borderedEightSubset = new LayoutType[] { LayoutType.T8_4H4, LayoutType.T8_4V4 };
	/**
	 * Row 2 of layoutsByStyle, capped at 8 photos by maxPhotoCounts[2].
	 */
	private static LayoutType[][] borderedLayoutsByCount = { borderedOneTypes, borderedTwoTypes, borderedThreeTypes,
			borderedFourTypes, borderedFiveTypes, borderedSixTypes, borderedSevenTypes, borderedEightTypes };

	/**
	 * Split one-photo list, T1_0 only.
	 */
	private static LayoutType[] splitOneTypes = new LayoutType[] { LayoutType.T1_0 };
	private static LayoutType[] splitOneAltTypes = new LayoutType[] { LayoutType.T1_0 };
	/**
	 * 8 entries: both split directions with their A, B and S variants.
	 */
	private static LayoutType[] splitTwoTypes = new LayoutType[] { LayoutType.T2_H, LayoutType.T2_HA, LayoutType.T2_HB,
			LayoutType.T2_V, LayoutType.T2_VA, LayoutType.T2_VB, LayoutType.T2_HS, LayoutType.T2_VS };
	private static LayoutType[] splitTwoSubset = new LayoutType[] { LayoutType.T2_H, LayoutType.T2_V, LayoutType.T2_VS };
	/**
	 * 10 entries for three photos.
	 */
	private static LayoutType[] splitThreeTypes = new LayoutType[] { LayoutType.T3_H, LayoutType.T3_V,
			LayoutType.T3_2V1, LayoutType.T3_2V1A, LayoutType.T3_1V2, LayoutType.T3_1V2A, LayoutType.T3_2H1,
			LayoutType.T3_2H1A, LayoutType.T3_1H2, LayoutType.T3_1H2A };
	private static LayoutType[] splitThreeSubset = new LayoutType[] { LayoutType.T3_H, LayoutType.T3_V, LayoutType.T3_2H1A };
	/**
	 * 12 entries for four photos.
	 */
	private static LayoutType[] splitFourTypes = new LayoutType[] { LayoutType.T4_X, LayoutType.T4_O, LayoutType.T4_2H2,
			LayoutType.T4_2V2, LayoutType.T4_3H1, LayoutType.T4_3H1A, LayoutType.T4_1H3, LayoutType.T4_1H3A,
			LayoutType.T4_3V1, LayoutType.T4_3V1A, LayoutType.T4_1V3, LayoutType.T4_1V3A };
	private static LayoutType[] splitFourSubset = new LayoutType[] { LayoutType.T4_X, LayoutType.T4_O, LayoutType.T4_1V3A };
	/**
	 * 14 entries; T5_SWIRL and T5_SWIRL2 appear only in this row, at indices 0 and 1.
	 */
	private static LayoutType[] splitFiveTypes = new LayoutType[] { LayoutType.T5_SWIRL, LayoutType.T5_SWIRL2,
			LayoutType.T5_3H2, LayoutType.T5_3H2A, LayoutType.T5_2H3, LayoutType.T5_2H3A,
			LayoutType.T5_3V2, LayoutType.T5_3V2A, LayoutType.T5_2V3, LayoutType.T5_2V3A, LayoutType.T5_1H4,
			LayoutType.T5_4H1, LayoutType.T5_1V4, LayoutType.T5_4V1 };
	private static LayoutType[] splitFiveSubset = new LayoutType[] { LayoutType.T5_SWIRL, LayoutType.T5_3H2, LayoutType.T5_3V2,
			LayoutType.T5_1V4 };
	/**
	 * 10 entries for six photos.
	 */
	private static LayoutType[] splitSixTypes = new LayoutType[] { LayoutType.T6_3H3, LayoutType.T6_HO, LayoutType.T6_3V3,
			LayoutType.T6_VO, LayoutType.T6_2H4, LayoutType.T6_2V4, LayoutType.T6_1H5,
			LayoutType.T6_5H1, LayoutType.T6_1V5, LayoutType.T6_5V1 };
	private static LayoutType[] splitSixSubset = new LayoutType[] { LayoutType.T6_3H3, LayoutType.T6_HO, LayoutType.T6_3V3,
			LayoutType.T6_VO };
	/**
	 * 6 entries for seven photos.
	 */
	private static LayoutType[] splitSevenTypes = new LayoutType[] { LayoutType.T7_3H4, LayoutType.T7_3V4, LayoutType.T7_H232,
			LayoutType.T7_V232, LayoutType.T7_124, LayoutType.T7_133 };
	private static LayoutType[] splitSevenSubset = new LayoutType[] { LayoutType.T7_3H4, LayoutType.T7_3V4 };
	/**
	 * 7 entries for eight photos.
	 */
	private static LayoutType[] splitEightTypes = new LayoutType[] { LayoutType.T8_4H4, LayoutType.T8_HO, LayoutType.T8_4V4,
			LayoutType.T8_VO, LayoutType.T8_H323, LayoutType.T8_V323, LayoutType.T8_134 };
	private static LayoutType[] splitEightSubset = new LayoutType[] { LayoutType.T8_4H4, LayoutType.T8_HO, LayoutType.T8_4V4,
			LayoutType.T8_VO };
	/**
	 * Row 0 of layoutsByStyle even though it is declared third; capped at 8 by maxPhotoCounts[0].
	 */
	private static LayoutType[][] splitLayoutsByCount = { splitOneTypes, splitTwoTypes, splitThreeTypes, splitFourTypes,
			splitFiveTypes, splitSixTypes, splitSevenTypes, splitEightTypes };

	/**
	 * Mixed one-photo list, T1_0 only.
	 */
	private static LayoutType[] mixedOneTypes = new LayoutType[] { LayoutType.T1_0 };
	private static LayoutType[] mixedOneAltTypes = new LayoutType[] { LayoutType.T1_0 };
	/**
	 * 4 entries for two photos.
	 */
	private static LayoutType[] mixedTwoTypes = new LayoutType[] { LayoutType.T2_H, LayoutType.T2_HA, LayoutType.T2_HB,
			LayoutType.T2_HS };
	private static LayoutType[] mixedTwoSubset = new LayoutType[] { LayoutType.T2_H, LayoutType.T2_HS };
	/**
	 * 5 entries; T3_HS2 is listed before T3_HS.
	 */
	private static LayoutType[] mixedThreeTypes = new LayoutType[] { LayoutType.T3_H, LayoutType.T3_HA, LayoutType.T3_HB,
			LayoutType.T3_HS2, LayoutType.T3_HS };
	private static LayoutType[] mixedThreeSubset = new LayoutType[] { LayoutType.T3_H, LayoutType.T3_HS2 };
	/**
	 * 8 entries for four photos.
	 */
	private static LayoutType[] mixedFourTypes = new LayoutType[] { LayoutType.T4_H121, LayoutType.T4_H211, LayoutType.T4_H112,
			LayoutType.T4_H, LayoutType.T4_HA, LayoutType.T4_HB, LayoutType.T4_HS2, LayoutType.T4_HS };
	private static LayoutType[] mixedFourSubset = new LayoutType[] { LayoutType.T4_H121, LayoutType.T4_H211,
			LayoutType.T4_H112 };
	/**
	 * 8 entries for five photos.
	 */
	private static LayoutType[] mixedFiveTypes = new LayoutType[] { LayoutType.T5_H212, LayoutType.T5_H122,
			LayoutType.T5_H221, LayoutType.T5_H, LayoutType.T5_HA, LayoutType.T5_HB, LayoutType.T5_HS2, LayoutType.T5_HS };
	private static LayoutType[] mixedFiveSubset = new LayoutType[] { LayoutType.T5_H, LayoutType.T5_HS };
	/**
	 * 7 entries for six photos, with T6_3V3 at index 0.
	 */
	private static LayoutType[] mixedSixTypes = new LayoutType[] { LayoutType.T6_3V3, LayoutType.T6_H1212, LayoutType.T6_H1221,
			LayoutType.T6_H2112, LayoutType.T6_H, LayoutType.T6_HS2, LayoutType.T6_HS };
	private static LayoutType[] mixedSixSubset = new LayoutType[] { LayoutType.T6_3V3, LayoutType.T6_H };
	/**
	 * Only six lists, so counts above 6 must be clamped before indexing; maxPhotoCounts[3] = 6
	 * keeps photoCount − 1 at most 5 for row 3.
	 */
	private static LayoutType[][] mixedLayoutsByCount = { mixedOneTypes, mixedTwoTypes, mixedThreeTypes, mixedFourTypes,
			mixedFiveTypes, mixedSixTypes };

	/**
	 * Tiled one-photo list, T1_0 only.
	 */
	private static LayoutType[] tiledOneTypes = new LayoutType[] { LayoutType.T1_0 };
	private static LayoutType[] tiledOneAltTypes = new LayoutType[] { LayoutType.T1_0 };
	/**
	 * 4 entries for two photos.
	 */
	private static LayoutType[] tiledTwoTypes = new LayoutType[] { LayoutType.T2_V, LayoutType.T2_VA, LayoutType.T2_VB,
			LayoutType.T2_VS };
	private static LayoutType[] tiledTwoSubset = new LayoutType[] { LayoutType.T2_V, LayoutType.T2_VA };
	/**
	 * 5 entries for three photos.
	 */
	private static LayoutType[] tiledThreeTypes = new LayoutType[] { LayoutType.T3_V, LayoutType.T3_VA, LayoutType.T3_VB,
			LayoutType.T3_VS, LayoutType.T3_VS2 };
	private static LayoutType[] tiledThreeSubset = new LayoutType[] { LayoutType.T3_V, LayoutType.T3_VA };
	/**
	 * 8 entries for four photos.
	 */
	private static LayoutType[] tiledFourTypes = new LayoutType[] { LayoutType.T4_V121, LayoutType.T4_V211, LayoutType.T4_V112,
			LayoutType.T4_V, LayoutType.T4_VA, LayoutType.T4_VB, LayoutType.T4_VS2, LayoutType.T4_VS };
	private static LayoutType[] tiledFourSubset = new LayoutType[] { LayoutType.T4_V121, LayoutType.T4_V211 };
	/**
	 * 8 entries for five photos.
	 */
	private static LayoutType[] tiledFiveTypes = new LayoutType[] { LayoutType.T5_V212, LayoutType.T5_V122,
			LayoutType.T5_V221, LayoutType.T5_V, LayoutType.T5_VA, LayoutType.T5_VB, LayoutType.T5_VS2, LayoutType.T5_VS };
	private static LayoutType[] tiledFiveSubset = new LayoutType[] { LayoutType.T5_V212, LayoutType.T5_V122 };
	/**
	 * 7 entries for six photos, with T6_3H3 at index 0.
	 */
	private static LayoutType[] tiledSixTypes = new LayoutType[] { LayoutType.T6_3H3, LayoutType.T6_V1212, LayoutType.T6_V1221,
			LayoutType.T6_V2112, LayoutType.T6_V, LayoutType.T6_VS2, LayoutType.T6_VS };
	private static LayoutType[] tiledSixSubset = new LayoutType[] { LayoutType.T6_3H3, LayoutType.T6_V1212 };
	/**
	 * Row 4 of layoutsByStyle, six lists, matching maxPhotoCounts[4] = 6.
	 */
	private static LayoutType[][] tiledLayoutsByCount = { tiledOneTypes, tiledTwoTypes, tiledThreeTypes, tiledFourTypes,
			tiledFiveTypes, tiledSixTypes };

	/**
	 * The row order is split, classic, bordered, mixed, tiled, and the row is taken from
	 * paperType.ordinal(), so the paper type enum order must match this order. The array must stay
	 * below the lists it names, since Java rejects a forward reference to a static field by simple
	 * name in an initializer.
	 */
	private static LayoutType[][][] layoutsByStyle = new LayoutType[][][] { splitLayoutsByCount, classicLayoutsByCount,
			borderedLayoutsByCount, mixedLayoutsByCount, tiledLayoutsByCount };
	/**
	 * One cap per row of layoutsByStyle, equal to that row's number of count lists (8, 8, 8, 6,
	 * 6); adding or removing a count list means changing the matching cap, or photoCount − 1 can
	 * run past the row.
	 */
	private static int[] maxPhotoCounts = new int[] { 8, 8, 8, 6, 6 };

	/**
	 * Returns the count used to index the tables: Single and Instant become 1, and any count above
	 * the row's cap drops to the cap. There is no lower bound, so 0 or a negative count is
	 * returned unchanged.
	 */
	private static int clampPhotoCount(PhotoType photoType, PaperType paperType, int photoCount) {
		// Instant is treated as single here, so it reaches the one-photo lists in getPhotoCount
		// and is clamped in createLayout.
		final boolean isSingle = (photoType == PhotoType.Single || photoType == PhotoType.Instant);

		if (isSingle) {
			photoCount = 1;
		}

		int maxCountIndex;
		// Wallpaper uses PhotoType.Multi's ordinal as the row, the same choice getPhotoCount and
		// selectLayoutType make, so all three agree on the row.
		if (photoType == PhotoType.Wallpaper) {
			maxCountIndex = PhotoType.Multi.ordinal();
		} else {
			maxCountIndex = paperType.ordinal();
		}

		// Example: row 3 (mixed) with photoCount 9 gives 6, and row 0 with 9 gives 8; a count
		// equal to the cap is kept.
		if (photoCount > maxPhotoCounts[maxCountIndex]) {
			photoCount = maxPhotoCounts[maxCountIndex];
		}

		// The caller's own variable is not changed, since Java passes the int by value; each
		// caller reassigns its own photoCount from this result.
		return photoCount;
	}

}
