/*
 * Holds a brush color, brush and eraser sizes and three tool flags behind plain getters and
 * setters. SharedPrefThemePath stores it as JSON keyed by these field names and rebuilds it from
 * that JSON, so renaming a field would stop stored values from loading.
 */
package com.app.manager.painter.Storage;

public class ModelThemePath {
    private int colorBrush;
    private float sizeBrush;
    private float sizeEraser;
    /**
     * The three tool flags are independent: no setter clears the others, so more than one or none
     * may be true.
     */
    private boolean brush;
    private boolean spray;
    private boolean eraser;

    /**
     * Gson can use this no-argument constructor when rebuilding from JSON; fields missing from the
     * JSON stay 0, 0f or false.
     */
    public ModelThemePath(){}

    public ModelThemePath(int colorBrush, float sizeBrush, float sizeEraser, boolean brush, boolean spray, boolean eraser) {
        this.colorBrush = colorBrush;
        this.sizeBrush = sizeBrush;
        this.sizeEraser = sizeEraser;
        this.brush = brush;
        this.spray = spray;
        this.eraser = eraser;
    }

    public int getColorBrush() {
        return colorBrush;
    }

    public void setColorBrush(int colorBrush) {
        this.colorBrush = colorBrush;
    }

    public float getSizeBrush() {
        return sizeBrush;
    }

    public void setSizeBrush(float sizeBrush) {
        this.sizeBrush = sizeBrush;
    }

    public float getSizeEraser() {
        return sizeEraser;
    }

    public void setSizeEraser(float sizeEraser) {
        this.sizeEraser = sizeEraser;
    }

    public boolean isBrush() {
        return brush;
    }

    public void setBrush(boolean brush) {
        this.brush = brush;
    }

    public boolean isSpray() {
        return spray;
    }

    public void setSpray(boolean spray) {
        this.spray = spray;
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }
}
