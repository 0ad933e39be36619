/*
 * Renders GridViewPixels laid out at 150 by 250 px into a bitmap. It checks that only interior
 * lines are drawn, blended over white, with the outer edges left white, and that a column count
 * below one draws no lines at all.
 */
package com.app.manager.painter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridViewPixelsTest {

    @Test
    public void drawsInteriorLinesOverWhite() {
        GridViewPixels grid = new GridViewPixels(RuntimeEnvironment.getApplication());
        grid.layout(0, 0, 150, 250);
        Bitmap pixels = Screens.pixels(grid);
        // The translucent amber #4AFFC400 over white: red stays full, blue falls most.
        int line = pixels.getPixel(10, 5);
        // Blended with white, the line colour keeps red at full and lowers blue more than green.
        assertEquals(0xFF, Color.red(line));
        assertTrue(Color.blue(line) < Color.green(line) && Color.green(line) < 0xFF);
        // The horizontal line at row 240 has the same colour as the vertical line at column 10.
        assertEquals(line, pixels.getPixel(5, 240));
        assertEquals(Color.WHITE, pixels.getPixel(5, 5));
        // Column 0 and row 0 stay white, so no border line is drawn.
        assertEquals(Color.WHITE, pixels.getPixel(0, 5));
        assertEquals(Color.WHITE, pixels.getPixel(5, 0));
    }

    @Test
    public void countBelowOneDrawsNoGrid() {
        GridViewPixels grid = new GridViewPixels(RuntimeEnvironment.getApplication());
        grid.layout(0, 0, 150, 250);
        grid.setNumColumns(0);
        Bitmap pixels = Screens.pixels(grid);
        assertEquals(Color.WHITE, pixels.getPixel(10, 5));
        assertEquals(Color.WHITE, pixels.getPixel(5, 10));
    }
}
