/*
 * Keeps finger strokes on an off-screen transparent bitmap that onSizeChanged sizes to the view
 * and onDraw copies to the screen, so the strokes and the view's background stay apart. The
 * setters all change one shared Paint, so a new colour, width or erase mode only affects what is
 * drawn after it. Touches draw straight into the bitmap through layerCanvas and then request a
 * redraw. No touch draws until the view has a size, and startNew clears the strokes without
 * touching the background.
 */
package com.app.manager.painter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The drawing surface. Strokes are kept on a transparent layer of the view's size, so a background
 * image set on the view shows beneath them and the drawing cache and draw(Canvas) capture both.
 */
public class PainterView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds at most one curve segment: each move draws the segment and then restarts the path at
     * its end.
     */
    private final Path path = new Path();
    private final Random random = new Random();
    private ToolType currentTool = ToolType.BRUSH;
    private Bitmap layer;
    private Canvas layerCanvas;
    /**
     * The previous touch point, used as the control point of the next curve.
     */
    private float lastX, lastY;

    public PainterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The stroke width of the brush, and for the spray the radius that its dots fall within.
     */
    public void setBrushSize(float size) {
        paint.setStrokeWidth(size);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setCurrentTool(ToolType tool) {
        currentTool = tool;
    }

    /**
     * In erase mode strokes clear the layer's pixels, so the background shows again.
     */
    public void setErase(boolean erase) {
        // Clearing instead of painting leaves transparent pixels. The spray copies this paint, so
        // it clears too while erase mode is on.
        paint.setXfermode(erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public void startNew() {
        if (layer != null) {
            // The bitmap is kept and emptied, and the view's background stays.
            layer.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height, as before layout, keeps no bitmap, so touches stay ignored.
        if (w > 0 && h > 0) {
            // A size change replaces the bitmap, so strokes made at the old size are dropped.
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    /**
     * The brush draws each move as a curve to the midpoint of the last two touch points, so
     * strokes come out smooth; the spray scatters dots at each point. A touch that ends counts as
     * a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (layerCanvas == null) {
            // Returning false before the view is sized leaves the gesture unconsumed.
            return false;
        }
        // Only down, up and move draw; cancel and further pointers are ignored.
        if (action > MotionEvent.ACTION_MOVE) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        if (currentTool == ToolType.SPRAY) {
            spray(x, y);
        } else if (action == MotionEvent.ACTION_DOWN) {
            // The brush draws nothing on touch down; the first segment appears on the first move.
            path.moveTo(x, y);
        } else {
            boolean up = action == MotionEvent.ACTION_UP;
            // For example, a down at (50,100) and a move to (100,100) draw a curve from (50,100)
            // to the midpoint (75,100). A lift at (150,100) then ends the stroke exactly at the
            // finger.
            float endX = up ? x : (lastX + x) / 2;
            float endY = up ? y : (lastY + y) / 2;
            path.quadTo(lastX, lastY, endX, endY);
            layerCanvas.drawPath(path, paint);
            // Restarting the path keeps each draw to the newest segment instead of repainting the
            // whole stroke.
            path.reset();
            path.moveTo(endX, endY);
        }
        lastX = x;
        lastY = y;
        invalidate();
        if (action == MotionEvent.ACTION_UP) {
            // Clears the path so the next touch down does not continue from the last segment.
            path.reset();
            performClick();
        }
        return true;
    }

    private void spray(float x, float y) {
        Paint dot = new Paint(paint);
        // Dots stay 2 px wide whatever the brush size; only their spread grows with it.
        dot.setStrokeWidth(2);
        float radius = paint.getStrokeWidth();
        for (int i = 0; i < 20; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            // The distance is uniform along the radius, so dots gather near the finger. With size
            // 10, all 20 dots land within 10 px of the touch point, plus the width of the dot
            // itself.
            double distance = random.nextDouble() * radius;
            layerCanvas.drawPoint(x + (float) (Math.cos(angle) * distance), y + (float) (Math.sin(angle) * distance), dot);
        }
    }
}
