/*
 * Draws a square puzzle board from a TangoViewModel's session and turns taps into shade-cycling
 * moves. onSizeChanged stores the usable width and height in the shared BoardLayout. updateLayout
 * then fills that layout with cached cell rects, centres, marker rects and grid-line coordinates,
 * and sets ready last. onDraw and the tap-to-cell mapping do nothing board-related until ready is
 * true. Cell fills and icons are read from session, while the sign overlay and tap moves use
 * activeSession; after a tap the view model's puzzleState is set to session. Both
 * setTangoViewModel and onSizeChanged call updateLayout, so the board lays out whichever of the
 * two happens last.
 */
package com.cybetro.grid_puzzle.tango.ui.puzzle.view;

import app.db.PuzzleDaoQuery;

import solver.HighlightGenerator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import androidx.core.content.ContextCompat;

import game.TangoViewModel;

import board.BoardLayout;

import app.card.AlphaAnimationListener;

import app.grid.Cell;
import app.grid.Grid;

import move.Hint;
import move.PuzzleMove;

import app.session.PuzzleSession;

import kotlin.Pair;

import java.util.List;

import res.StyleableAttrs;

public final class TangoView extends View {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Stays null unless the theme resolves the attribute in the constructor; onSizeChanged then
   * falls back to layout.defaultBorder and subtracts it from the height.
   */
  public Integer borderPixels;
  public final Drawable moonDrawable;
  public final Drawable crossDrawable;
  public final Drawable equalDrawable;
  /**
   * When true, cells with rowError get the hintPaint overlay even while showSolution is off.
   */
  public boolean highlightErrors = true;
  public final BoardLayout layout;
  public final Drawable sunDrawable;
  /**
   * Counts 0 to 100 over 500 ms after a one-second delay; the constructor only builds it and
   * nothing in this class starts it.
   */
  public final ValueAnimator pulseAnimator;
  public TangoViewModel tangoViewModel;
  public final Paint lockedPaint;
  public final Paint linePaint;
  public final Paint hintPaint;
  public final Paint gridLinePaint;
  public final Paint circlePaint;
  public final Paint cellPaint;
  public final Paint backgroundPaint;
  public final Paint correctPaint;
  public final Paint wrongPaint;

  public TangoView(Context context, AttributeSet view) {
    super(context, view);

    final Resources resources = context.getResources();
    final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    // Despite its name this local holds a colour, and it is the fallback for every style entry
    // read below.
    final int borderPixels = ContextCompat.getColor(context, 2131099681);
    this.layout = new BoardLayout(context);
    this.sunDrawable = ContextCompat.getDrawable(context, 2131230942);
    this.moonDrawable = ContextCompat.getDrawable(context, 2131230943);
    this.equalDrawable = ContextCompat.getDrawable(context, 2131230944);
    this.crossDrawable = ContextCompat.getDrawable(context, 2131230945);
    this.cellPaint = new Paint();
    this.lockedPaint = new Paint();
    this.hintPaint = new Paint();
    this.correctPaint = new Paint();
    this.wrongPaint = new Paint();
    // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the dots and the line paint below render with smoothed
    // edges.
    this.circlePaint = new Paint(1);
    final Paint paint = new Paint(1);
    this.linePaint = new Paint();
    this.linePaint.setStrokeCap(Paint.Cap.ROUND);
    this.backgroundPaint = new Paint();
    this.gridLinePaint = new Paint();
    // The stroke width is read once here, so later changes to layout.lineWidth do not reach this
    // paint.
    this.gridLinePaint.setStrokeWidth(this.layout.lineWidth);
    // Recycling in the finally block returns the TypedArray even if a getColor call throws.
    final TypedArray typedArray = context.getTheme().obtainStyledAttributes(view, StyleableAttrs.tangoViewAttrs, 0, 0);

    try {
      this.cellPaint.setColor(typedArray.getColor(2, borderPixels));
      this.lockedPaint.setColor(typedArray.getColor(77, borderPixels));
      this.hintPaint.setColor(typedArray.getColor(5, borderPixels));
      this.correctPaint.setColor(typedArray.getColor(6, borderPixels));
      this.wrongPaint.setColor(typedArray.getColor(79, borderPixels));
      this.circlePaint.setColor(typedArray.getColor(78, borderPixels));
      paint.setColor(typedArray.getColor(80, borderPixels));
      this.linePaint.setColor(typedArray.getColor(80, borderPixels));
      this.backgroundPaint.setColor(typedArray.getColor(4, borderPixels));
      // Grid lines use the same style entry as the board background.
      this.gridLinePaint.setColor(typedArray.getColor(4, borderPixels));
    } finally {
      typedArray.recycle();
    }

    final TypedValue typedValue = new TypedValue();
    // Passing true resolves theme references before the dimension is converted to whole pixels for
    // the current density.
    if (context.getTheme().resolveAttribute(2130968581, typedValue, true)) {
      this.borderPixels = TypedValue.complexToDimensionPixelSize(typedValue.data, displayMetrics);
    }

    final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
    valueAnimator.setStartDelay(1000L);
    valueAnimator.setDuration(500L);
    valueAnimator.addUpdateListener(new AlphaAnimationListener(2, this));
    this.pulseAnimator = valueAnimator;
  }

  /**
   * Despite the name, this draws at a marker position, the gap between two neighbouring cells: a
   * circle of markerRadius at markerCenters, then the drawable in the marker rect. A missing
   * centre array puts the circle at (0, 0), and a missing cached rect is recomputed. onDraw calls
   * it with marker indices from the sign overlay.
   */
  public final void drawCell(Canvas canvas, int cellIndex, Drawable drawable) {
    final BoardLayout layout = this.layout;
    float[] centerCoordinates = layout.markerCenters != null ? new float[]{layout.markerCenters[cellIndex * 2], layout.markerCenters[cellIndex * 2 + 1]} : new float[]{0.0F, 0.0F};

    canvas.drawCircle(centerCoordinates[0], centerCoordinates[1], layout.markerRadius, this.cellPaint);

    final BoardLayout layout2 = this.layout;
    final Rect[] rect = layout2.markerRects;
    Rect rect2;
    if (rect == null || (rect2 = rect[cellIndex]) == null) {
      rect2 = layout2.computeMarkerRect(cellIndex);
    }

    if (drawable != null) {
      drawable.setBounds(rect2);
      drawable.draw(canvas);
    }
  }

  public final void updateLayout(TangoViewModel tangoViewModel) {
    final PuzzleSession puzzleSession = tangoViewModel.session;
    // With no session gridSize is 0, so the cached geometry and ready flag are left as they were
    // and only a redraw is requested.
    final int gridSize = puzzleSession != null ? puzzleSession.grid.rows : 0;
    final BoardLayout layout = this.layout;
    if (gridSize != 0) {
      layout.gridSize = gridSize;
      layout.cellCount = gridSize * gridSize;
      // One marker per pair of side-by-side cells in each direction: for gridSize 6 this is 2 × 6
      // × 5 = 60.
      layout.markerCount = gridSize * 2 * (gridSize - 1);
      // Width left for cells after padding on both sides and gridSize + 1 lines.
      final int j = layout.width - layout.padding * 2 - (layout.gridSize + 1) * layout.lineWidth;
      final int d3 = layout.gridSize;
      // Cell size is the smallest of the width fit, the height fit and maxCellSize. For width 700,
      // padding 20, gridSize 6 and lineWidth 2, the width fit is (700 − 40 − 14) / 6 ≈ 107.7
      // before rounding.
      layout.cellSize = Math.min(Math.min(kotlin.math.MathKt.roundToInt((float) j / d3), kotlin.math.MathKt.roundToInt((float) (layout.height - layout.padding * 2 - (layout.gridSize + 1) * layout.lineWidth) / layout.gridSize)), layout.maxCellSize);
      // The board counts only gridSize − 1 inner lines: cellSize 108, lineWidth 2 and gridSize 6
      // give 5 × 2 + 6 × 108 = 658, and width 700 then gives offsetX (700 − 658) / 2 = 21.
      layout.boardSize = (layout.gridSize - 1) * layout.lineWidth + layout.gridSize * layout.cellSize;
      layout.offsetX = (layout.width - layout.boardSize) / 2;
      layout.offsetY = (layout.height - layout.boardSize) / 2;
      float f = layout.cellSize;
      // All three sizes scale with the cell: cellSize 108 gives markerRadius 21.6, dotRadius 21.6
      // and connectorWidth 64.8.
      layout.markerRadius = f * 0.4F / 2.0F;
      layout.dotRadius = f * 0.2F;
      layout.connectorWidth = f * 0.6F;

      // Each inner grid line is stored as a vertical and a horizontal segment (4 floats each).
      final float[] markerPairs = new float[(layout.gridSize - 1) * 8];
      // step is one cell plus one line; adding it to the far endpoint makes each segment run past
      // the last cell to the board edge.
      int idx = 0, step = layout.cellSize + layout.lineWidth;

      // For inner line i, the vertical segment runs from the point cellX/cellY give for cell i of
      // the first row to that of the same column in the last row. The horizontal segment runs from
      // column 0 of row i to its last column.
      for (int i = 1; i < layout.gridSize; ++i) {
        markerPairs[idx] = layout.cellX(i);
        markerPairs[idx + 1] = layout.cellY(i);
        markerPairs[idx + 2] = layout.cellX(i + (layout.gridSize - 1) * layout.gridSize);
        markerPairs[idx + 3] = layout.cellY(i + (layout.gridSize - 1) * layout.gridSize) + step;
        markerPairs[idx + 4] = layout.cellX(i * layout.gridSize);
        markerPairs[idx + 5] = layout.cellY(i * layout.gridSize);
        markerPairs[idx + 6] = layout.cellX(i * layout.gridSize + (layout.gridSize - 1)) + step;
        markerPairs[idx + 7] = layout.cellY(i * layout.gridSize + (layout.gridSize - 1));
        idx += 8;
      }

      layout.gridLines = markerPairs;
      layout.boardRect = layout.computeBoardRect();

      final Rect[] rects = new Rect[layout.cellCount];
      for (int i = 0; i < layout.cellCount; ++i) rects[i] = layout.computeCellRect(i);
      layout.cellRects = rects;

      final float[] centers = new float[layout.cellCount * 2];
      // Centres are offset by half a step from each rect's left and top: cellSize 108 and
      // lineWidth 2 give 55.
      float midOffset = (layout.cellSize + layout.lineWidth) / 2.0F;
      for (int i = 0; i < layout.cellCount; ++i) {
        final Rect cellRect = rects[i];
        centers[i * 2] = cellRect.left + midOffset;
        centers[i * 2 + 1] = cellRect.top + midOffset;
      }
      layout.cellCenters = centers;

      final Rect[] markers = new Rect[layout.markerCount];
      for (int i = 0; i < layout.markerCount; ++i) markers[i] = layout.computeMarkerRect(i);
      layout.markerRects = markers;

      final float[] markerCenters = new float[layout.markerCount * 2];
      // The half-width of the first marker is used for x and y of every marker. This needs
      // gridSize of at least 2, because with 1 markerCount is 0 and markers[0] is out of bounds.
      final Rect firstMarker = markers[0];
      float markerOffset = (firstMarker.right - firstMarker.left) / 2.0F;
      for (int i = 0; i < layout.markerCount; ++i) {
        final Rect markerRect = markers[i];
        markerCenters[i * 2] = markerRect.left + markerOffset;
        markerCenters[i * 2 + 1] = markerRect.top + markerOffset;
      }
      layout.markerCenters = markerCenters;

      // Set only after every cache is filled, so onDraw and onTouchEvent never see partial
      // geometry.
      layout.ready = true;
    }
    // Runs even when gridSize is 0, so a missing session still triggers a redraw.
    invalidate();
  }

  public final boolean getHighlightErrors() {
    return this.highlightErrors;
  }

  public final TangoViewModel getTangoViewModel() {
    return this.tangoViewModel;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    final BoardLayout layout = this.layout;

    // Drawing needs finished geometry, a view model and a session grid with at least one cell.
    if (layout.ready && this.tangoViewModel != null && (this.tangoViewModel.session != null ? this.tangoViewModel.session.grid.cellCount : 0) > 0) {
      final TangoViewModel viewModel = this.tangoViewModel;
      // showErrors turns on the rowError overlay; showSolution alone controls the fill colours,
      // dots and connectors below.
      final boolean showErrors = this.highlightErrors || viewModel.showSolution, shouldDrawError = viewModel.showSolution;

      Rect boardRect = layout.boardRect;
      // The background covers the whole board first, so the line-wide gaps between cell fills show
      // it.
      canvas.drawRect(boardRect == null ? layout.computeBoardRect() : boardRect, this.backgroundPaint);

      int totalCells = (viewModel.session != null ? viewModel.session.grid.cellCount : 0);

      for (int i = 0; i < totalCells; ++i) {
        Cell cell = null;
        if (viewModel.session != null) cell = viewModel.session.grid.cells[i];

        if (cell != null) {
          final Rect[] cellRects = layout.cellRects;
          Rect rect = null;
          if (cellRects == null || (rect = cellRects[i]) == null) rect = layout.computeCellRect(i);

          // Locked cells use lockedPaint. Under showSolution, regionError switches to
          // correctPaint, which wins over columnError's wrongPaint when both are set.
          Paint paint = cell.locked ? this.lockedPaint : this.cellPaint;
          if (shouldDrawError && cell.regionError) paint = correctPaint;
          else if (shouldDrawError && cell.columnError) paint = wrongPaint;

          canvas.drawRect(rect, paint);

          // The overlay is drawn on top of the fill rather than replacing it.
          if (showErrors && cell.rowError) canvas.drawRect(rect, this.hintPaint);
        }
      }

      final float[] lines = layout.gridLines;
      // Lines go after the fills so they sit above them; drawLines reads the array as groups of
      // four floats per segment.
      if (lines != null) canvas.drawLines(lines, this.gridLinePaint);

      totalCells = (viewModel.session != null ? viewModel.session.grid.cellCount : 0);

      for (int i = 0; i < totalCells; ++i) {
        Cell cell = null;
        if (viewModel.session != null) cell = viewModel.session.grid.cells[i];

        if (cell != null) {
          // Dots and connectors appear only while showSolution is on.
          if (shouldDrawError) {
            if (cell.marked) {
              final float[] center = layout.cellCenter(cell.index);
              canvas.drawCircle(center[0], center[1], layout.dotRadius, this.circlePaint);
            }

            if (cell.groupError || cell.hinted) {
              // groupError links a cell to the next index, hinted links it one row down, and
              // groupError wins when both are set. With 6 columns, cell 8 links to 9 or to 14.
              final int neighborIndex = cell.groupError ? cell.index + 1 : cell.index + (viewModel.session != null ? viewModel.session.grid.columns : 0);
              final float[] start = layout.cellCenter(cell.index);
              float startX = start[0], startY = start[1];
              final float[] end = layout.cellCenter(neighborIndex);
              float endX = end[0], endY = end[1];

              // The stroke width is set on every draw; the round caps come from the constructor.
              linePaint.setStrokeWidth(layout.connectorWidth);
              canvas.drawLine(startX, startY, endX, endY, linePaint);
            }
          }

          // Shade 1 draws sunDrawable, shade 2 moonDrawable, and shade 0 draws nothing.
          final int icon = cell.shade;
          // Icons are drawn after the connectors, so they sit on top of them.
          if (icon == 1) {
            final Rect[] cellRects = layout.cellRects;
            final Rect rect = cellRects != null && cellRects[i] != null ? cellRects[i] : layout.computeCellRect(i);

            final Drawable drawable = sunDrawable;
            if (drawable != null) {
              drawable.setBounds(rect);
              drawable.draw(canvas);
            }
          } else if (icon == 2) {
            final Rect[] cellRects = layout.cellRects;
            final Rect rect = cellRects != null && cellRects[i] != null ? cellRects[i] : layout.computeCellRect(i);

            final Drawable drawable = moonDrawable;
            if (drawable != null) {
              drawable.setBounds(rect);
              drawable.draw(canvas);
            }
          }
        }
      }

      // The signs come from activeSession, not session, and are rebuilt on every draw. Each item's
      // first is a marker index and second picks the drawable: 1 for '=', 2 for '×', any other value
      // skipped.
      final PuzzleSession moves = viewModel.activeSession;
      final List hints;
      // The sequence is mapped through PuzzleDaoQuery(2) and collected into a list, so the whole
      // sign set is built before any of it is drawn.
      if (moves != null) hints = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.sequence((kotlin.jvm.functions.Function2) new HighlightGenerator(moves.grid, null)), new PuzzleDaoQuery(2)));
      else hints = null;

      if (hints != null) {
        for (Pair hint : (List<Pair>) hints) {
          final int idx = ((Number) hint.getFirst()).intValue();
          final int type = ((Number) hint.getSecond()).intValue();
          // idx is a marker index, not a cell index, so drawCell places the sign between two
          // cells.
          if (type == 1) drawCell(canvas, idx, equalDrawable);
          else if (type == 2) drawCell(canvas, idx, crossDrawable);
        }
      }
    }
  }

  // The grid only accepts AT_MOST measure specs in both directions.
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    if (widthMode != MeasureSpec.AT_MOST) throw new IllegalArgumentException("Wrong puzzle grid dimension");
    if (heightMode != MeasureSpec.AT_MOST) throw new IllegalArgumentException("Wrong puzzle grid dimension");
    // The view takes the full offered size; updateLayout centres the board inside it.
    this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    final BoardLayout layout = this.layout;
    // Only the height loses the border: h 900 with a border of 100 gives a layout height of 800,
    // and offsetY is centred within that.
    final int border = this.borderPixels != null ? this.borderPixels.intValue() : layout.defaultBorder;

    layout.width = w;
    layout.height = h - border;
    final TangoViewModel viewModel = this.tangoViewModel;

    // Without a view model the new size is only stored; setTangoViewModel lays it out later.
    if (viewModel != null) updateLayout(viewModel);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Only ACTION_DOWN acts; other actions fall through and are still consumed by the return
    // below.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      float touchX = event.getX(), touchY = event.getY();
      final BoardLayout layout = this.layout;
      Integer cellIndex = null;

      if (layout.ready) {
        // Touch coordinates are shifted into board space using the offsets updateLayout computed.
        int x = kotlin.math.MathKt.roundToInt(touchX - (float) layout.offsetX);
        int y = kotlin.math.MathKt.roundToInt(touchY - (float) layout.offsetY);

        if (x >= 0 && x < layout.boardSize && y >= 0 && y < layout.boardSize) {
          // Each cell owns its own span plus the following line: with cellSize 108 and lineWidth
          // 2, x 225 gives column 225 / 110 = 2, and row 1 with gridSize 6 then gives index 8.
          int column = x / (layout.cellSize + layout.lineWidth);
          int row = y / (layout.cellSize + layout.lineWidth);
          cellIndex = row * layout.gridSize + column;
        }
      }

      if (cellIndex != null) {
        final int cell = cellIndex.intValue();
        final TangoViewModel tangoViewModel = this.tangoViewModel;

        if (tangoViewModel != null) {
          final PuzzleSession puzzleSession = tangoViewModel.activeSession;

          if (puzzleSession != null) {
            final Grid grid = puzzleSession.grid;

            // Taps on a solved grid or a locked cell do not change anything, but the state update
            // and redraw below still happen.
            if (!grid.isSolved() && !grid.cells[cell].locked) {
              // Cycle the shade 0 -> 1 -> 2 -> 0.
              final int current = grid.shadeAt(cell);
              final int newState;
              if (current == 0) newState = 1;
              else if (current == 1) newState = 2;
              else if (current == 2) newState = 0;
              else throw sneakyThrow(new Exception("Wrong TangoGrid cell shade"));
              // The move holds a single Hint carrying the cell, the old shade and the new shade.
              puzzleSession.applyMove(new PuzzleMove(kotlin.collections.CollectionsKt.listOf(new Hint(cell, 0, current, newState, false))), true, false);
            }
          }

          // This runs after any tap that maps to a cell while a view model is set, even when no
          // move was applied, and it publishes session rather than activeSession.
          tangoViewModel.puzzleState.setValue(tangoViewModel.session);
        }
      }

      // A redraw is requested for every ACTION_DOWN, including taps outside the board.
      invalidate();
    }

    // Returning true for every event keeps this view receiving the rest of the gesture.
    return true;
  }

  public final void setHighlightErrors(boolean highlightErrors) {
    this.highlightErrors = highlightErrors;
  }

  /**
   * Passing null detaches the view model without touching the cached layout; onDraw then skips the
   * board.
   */
  public final void setTangoViewModel(TangoViewModel tangoViewModel) {
    this.tangoViewModel = tangoViewModel;
    if (tangoViewModel != null) {
      this.updateLayout(tangoViewModel);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
