/*
 * Turns a grid size and a cell size into pixel positions for cells and sign markers. The
 * constructor fixes the density-scaled sizes. gridSize, cellSize, the offsets and markerRadius
 * must be set before the geometry methods are used. Once cellCenters is filled with x, y pairs, it
 * overrides the computed centres.
 */
package board;

import android.content.Context;
import android.graphics.Rect;

/**
 * Geometry of TangoView's board. Cells sit on a pitch of cellSize + lineWidth; a cell's rect runs from the middle
 * of the line before it to the middle of the line after it. Marker i sits on the edge of sign i: indices below
 * (n-1)*n are the sign under cell i, the rest (n-1)*n + n*c + r the sign right of cell (r, c).
 */
public final class BoardLayout {
    public int lineWidth;
    public int gridSize;
    public int cellCount;
    public int markerCount;
    public int width;
    public int height;
    public int padding;
    public int cellSize;
    public int maxCellSize;
    public int boardSize;
    public int offsetX;
    public int offsetY;
    public int defaultBorder;
    public float markerRadius;
    public float dotRadius;
    public float connectorWidth;
    public float[] markerCenters;
    public Rect[] markerRects;
    public float[] gridLines;
    public Rect boardRect;
    public Rect[] cellRects;
    public float[] cellCenters;
    public boolean ready;

    public BoardLayout(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are rounded from dp at the screen density: density 2.75 gives a 6 px line (5.5
        // rounded up), 44 px padding and a 264 px maximum cell. The line never drops below 1 px.
        lineWidth = Math.max(1, Math.round(2 * density));
        padding = Math.round(16 * density);
        maxCellSize = Math.round(96 * density);
        defaultBorder = Math.round(56 * density);
    }

    private int pitch() {
        return cellSize + lineWidth;
    }

    /** Left edge of the cell's rect (the middle of the line before it). */
    public float cellX(int cell) {
        // Example: with gridSize 6, cellSize 50, lineWidth 4 and offsetX 10, cell 8 is in column
        // 2, so its left edge is 10 + 2 * 54 - 2 = 116.
        return offsetX + (cell % gridSize) * pitch() - lineWidth / 2.0F;
    }

    /** Top edge of the cell's rect (the middle of the line above it). */
    public float cellY(int cell) {
        return offsetY + (cell / gridSize) * pitch() - lineWidth / 2.0F;
    }

    public Rect computeBoardRect() {
        return new Rect(offsetX, offsetY, offsetX + boardSize, offsetY + boardSize);
    }

    public Rect computeCellRect(int cell) {
        int left = Math.round(cellX(cell));
        int top = Math.round(cellY(cell));
        // Each rect is a full pitch wide, so neighbouring rects meet edge to edge at the middle of
        // the line they share.
        return new Rect(left, top, left + pitch(), top + pitch());
    }

    public float[] cellCenter(int cell) {
        if (cellCenters != null) {
            return new float[]{cellCenters[cell * 2], cellCenters[cell * 2 + 1]};
        }
        return new float[]{cellX(cell) + pitch() / 2.0F, cellY(cell) + pitch() / 2.0F};
    }

    /** The square on the edge between the two cells of sign [marker], sized to fit inside the marker disc. */
    public Rect computeMarkerRect(int marker) {
        int n = gridSize;
        float x;
        float y;
        // With n = 6, markers 0 to 29 sit under cells 0 to 29. Marker 37 gives j 7, column 1 and
        // row 1, so it sits right of cell 7.
        if (marker < (n - 1) * n) {
            float[] center = cellCenter(marker);
            x = center[0];
            y = center[1] + pitch() / 2.0F;
        } else {
            int j = marker - (n - 1) * n;
            int column = j / n;
            int row = j % n;
            float[] center = cellCenter(row * n + column);
            x = center[0] + pitch() / 2.0F;
            y = center[1];
        }
        // A half-side of 0.7 radius puts the square's corners about 0.99 radius from the centre,
        // inside the disc; radius 20 gives a 28 px square.
        int half = Math.max(1, Math.round(markerRadius * 0.7F));
        int left = Math.round(x) - half;
        int top = Math.round(y) - half;
        return new Rect(left, top, left + 2 * half, top + 2 * half);
    }
}
