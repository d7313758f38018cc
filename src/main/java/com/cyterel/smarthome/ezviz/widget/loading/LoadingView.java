/*
 * Draws a faint full ring with a 90° arc on top, whose start angle is computed from wall-clock
 * time so that one full turn takes TURN_MS. Each onDraw schedules the next frame while the view
 * and its window are visible, and becoming visible again restarts that loop.
 */
package com.cyterel.smarthome.ezviz.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Busy indicator of the EZVIZ screens: an arc turning round while the view is shown.
 */
public class LoadingView extends View {

    private static final long TURN_MS = 1000;

    private Paint trackPaint;
    private Paint arcPaint;
    private RectF oval = new RectF();
    private long startTime;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3 dp stroke, shared by the ring and the arc.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF1E88E5);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 36 dp is the size used for wrap_content; resolveSize keeps an exact size and caps the
        // result at an at-most limit.
        int def = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        // The stroke is subtracted so that half of it on each side stays inside the padded area;
        // e.g. 72 px of content with a 6 px stroke gives a 66 px oval.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawOval(oval, trackPaint);
        // The angle comes from elapsed time modulo one turn: 250 ms after start gives 90°, and
        // 1250 ms gives 90° again.
        long elapsed = (System.currentTimeMillis() - startTime) % TURN_MS;
        float angle = 360f * elapsed / TURN_MS;
        canvas.drawArc(oval, angle, 90, false, arcPaint);
        // Redraws are requested only while the view and its window are shown, so a hidden view
        // stops redrawing.
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Restarts the redraw loop that stopped while the view was hidden.
            invalidate();
        }
    }
}
