/*
 * A 3x3 pattern input view. The 'pattern' list keeps the order in which cells were chosen, and
 * 'selected' mirrors it for quick membership checks; only addCell and clearPattern change them. On
 * a touch down the old pattern is cleared and drawing starts. Each move hit-tests its batched and
 * current points. Lifting the finger hands a copy of a non-empty pattern to the listener, and a
 * cancel clears everything. onDraw draws a path through the chosen cell centres, plus a trailing
 * segment to the finger while drawing, then all nine dots, larger when selected.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockPatternView extends View {

    /**
     * Row and column each run from 0 to 2. of always returns a new instance.
     */
    public static class Cell {
        public int row;
        public int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return new Cell(row, column);
        }
    }

    public interface OnPatternListener {
        /**
         * Receives a copy, so the view can clear its own list without changing what the listener
         * holds.
         */
        void onPatternDetected(List<Cell> pattern);
    }

    public final List<Cell> pattern = new ArrayList<Cell>();
    public final boolean[][] selected = new boolean[3][3];
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnPatternListener listener;
    /**
     * True from touch down until touch up; hitCell ignores points while it is false.
     */
    public boolean drawing;
    /**
     * The latest touch point, used as the end of the trailing path segment.
     */
    public float fingerX;
    public float fingerY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    /**
     * The path is stroked with round caps and joins. Its width is set in onDraw from the view's
     * size.
     */
    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setColor(0xFF2196F3);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the view without notifying the listener.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
        drawing = false;
        invalidate();
    }

    /**
     * Centres are spread over the full width. For example, width 300 and column 2 give 300 * 2.5 /
     * 3 = 250.
     */
    public float centerX(int column) {
        return getWidth() * (column + 0.5F) / 3F;
    }

    public float centerY(int row) {
        return getHeight() * (row + 0.5F) / 3F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the size of dots and stroke, so they fit a non-square view while
        // the centres still use the full width and height.
        float cellSize = Math.min(getWidth(), getHeight()) / 3F;
        if (!pattern.isEmpty()) {
            // For a 300 by 300 view the cell size is 100, so the stroke is about 8.3 px wide.
            pathPaint.setStrokeWidth(cellSize / 12F);
            Path path = new Path();
            path.moveTo(centerX(pattern.get(0).column), centerY(pattern.get(0).row));
            for (Cell cell : pattern) {
                path.lineTo(centerX(cell.column), centerY(cell.row));
            }
            if (drawing) {
                path.lineTo(fingerX, fingerY);
            }
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = selected[row][column];
                dotPaint.setColor(on ? 0xFF2196F3 : 0xFFB0BEC5);
                // Selected dots get radius cellSize / 7, the others cellSize / 10. For a cell size
                // of 100 that is about 14.3 against 10.
                canvas.drawCircle(centerX(column), centerY(row), on ? cellSize / 7F : cellSize / 10F, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches on a disabled view unconsumed.
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts a fresh pattern, even if the caller never cleared the
                // previous one.
                clearPattern();
                drawing = true;
                hitCell(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched historical points are checked too, so a fast swipe still picks up cells
                // it crossed between move events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    hitCell(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                hitCell(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // The pattern stays on screen after the finger lifts; clearing it is left to
                // whoever listens.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    public void hitCell(float x, float y) {
        // Negative coordinates are rejected before the int cast, because truncation toward zero
        // would turn x = -0.5 into column 0. Before layout, with zero size, no cell can be hit.
        if (!drawing || getWidth() == 0 || getHeight() == 0 || x < 0 || y < 0) {
            return;
        }
        // With width 300, x = 250 gives 750 / 300 = 2.5, which truncates to column 2.
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        // x equal to the width gives column 3 and is rejected. An already selected cell is
        // ignored, so each cell appears at most once.
        if (row > 2 || column > 2 || selected[row][column]) {
            return;
        }
        // Only points within 35% of a cell's size from its centre count. For a 300 px view that is
        // 35 px, so a diagonal drag through a cell's corner does not pick it.
        float hitRadius = Math.min(getWidth(), getHeight()) / 3F * 0.35F;
        if (Math.hypot(x - centerX(column), y - centerY(row)) > hitRadius) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A straight jump over a dot (e.g. first to third of a row) takes that dot too
            Cell last = pattern.get(pattern.size() - 1);
            int rowStep = row - last.row;
            int columnStep = column - last.column;
            // Both steps must be even, meaning 0 or ±2 (Java gives -2 % 2 == 0). For example, a
            // step of (0, 2) adds (last.row, last.column + 1), and (2, 2) adds the centre.
            // Neighbouring steps of 1 add no middle cell. If the middle cell is already selected,
            // addCell leaves it as it is.
            if (rowStep % 2 == 0 && columnStep % 2 == 0) {
                addCell(last.row + rowStep / 2, last.column + columnStep / 2);
            }
        }
        addCell(row, column);
    }

    /**
     * Duplicate cells are ignored, which keeps 'pattern' and 'selected' consistent.
     */
    public void addCell(int row, int column) {
        if (!selected[row][column]) {
            selected[row][column] = true;
            pattern.add(Cell.of(row, column));
        }
    }
}
