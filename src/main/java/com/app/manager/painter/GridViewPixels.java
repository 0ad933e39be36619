/*
 * Custom view that draws a white background, fills the grid cells marked in cellChecked and draws
 * the lines between columns and rows, all with one paint. Cell sizes and the marks array are
 * recomputed whenever the view size or the column or row count changes.
 */
package com.app.manager.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GridViewPixels extends View
{
    /**
     * Defaults to 15 columns by 25 rows until a setter changes them.
     */
    private int numColumns = 15, numRows = 25;
    private int cellWidth, cellHeight;
    private Paint blackPaint = new Paint();
    private boolean[][] cellChecked;

    public GridViewPixels(Context context) {
        this(context, null);
    }

    public GridViewPixels(Context context, AttributeSet attrs) {
        super(context, attrs);
        blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        blackPaint.setColor(Color.parseColor("#4AFFC400"));
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        calculateDimensions();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
        calculateDimensions();
    }

    public int getNumRows() {
        return numRows;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateDimensions();
    }

    private void calculateDimensions() {
        if (numColumns < 1 || numRows < 1) {
            return;
        }
        // Integer division: a 1080 pixel width over 15 columns gives 72 pixel cells, while 1000
        // over 15 gives 66 and leaves 10 pixels spare at the right edge.
        cellWidth = getWidth() /  numColumns;
        cellHeight = getHeight() / numRows;
        // A new array is made each time, so every size or count change clears all marked cells.
        cellChecked = new boolean[numColumns][numRows];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#ffffff"));
        if (numColumns == 0 || numRows == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < numColumns; i++) {
            for (int j = 0; j < numRows; j++) {
                if (cellChecked[i][j]) {
                    canvas.drawRect(i * cellWidth, j * cellHeight,
                            (i + 1) * cellWidth, (j + 1) * cellHeight,
                            blackPaint);
                }
            }
        }


        // Starting at 1 draws only the inner lines; with 15 columns that is 14 vertical lines and
        // no border.
        for (int i = 1; i < numColumns; i++) {
            canvas.drawLine(i * cellWidth, 0, i * cellWidth, height, blackPaint);
        }
        for (int i = 1; i < numRows; i++)
        {
            canvas.drawLine(0, i * cellHeight, width, i * cellHeight,  blackPaint);
        }
    }

}
