/*
 * Draws a rounded track, a filled part from the bottom up to the current value, and a round thumb,
 * and turns vertical touches into values from 0 to max. Every change goes through setProgress(int,
 * boolean), which clamps the value, skips unchanged values and reports whether the change came
 * from a touch. A touch calls onStartTrackingTouch on down, updates the value on every move, and
 * ends with onStopTrackingTouch on up or cancel.
 */
package com.cyterel.smarthome.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar standing upright: 0 at the bottom, max at the top. The maximum comes from
 * android:max in the layout (default 100) or setMax. The callbacks hand over this view.
 */
public class VerticalSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }

    /**
     * Attributes are looked up by name in the platform's android namespace, so values written in a
     * layout apply without custom attribute declarations.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Always at least 1, so the divisions by max in onDraw and trackTouch never divide by zero.
     */
    private int max = 100;
    private int progress = 0;
    private OnSeekBarChangeListener listener;

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint thumbPaint;
    private float trackWidth;
    private float thumbRadius;
    private RectF rect = new RectF();

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackWidth = 4 * density;
        thumbRadius = 10 * density;
        if (attrs != null) {
            // max is read before progress, so the initial progress is clamped to the layout's max
            // rather than to the default.
            max = Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "max", 100));
            progress = clamp(attrs.getAttributeIntValue(ANDROID_NS, "progress", 0));
        }
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(0xFFDDDDDD);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(0xFF2EBAE3);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(0xFF1E88E5);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Calls from code are reported to the listener with fromUser false.
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        // Lowering max below the current value pulls progress down and reports that change.
        if (progress > this.max) {
            setProgress(this.max);
        }
        invalidate();
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(max, value));
    }

    private void setProgress(int value, boolean fromUser) {
        value = clamp(value);
        // Unchanged values neither redraw nor notify, so repeated moves within one step stay
        // silent.
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = (int) (thumbRadius * 2) + getPaddingLeft() + getPaddingRight();
        // Asks for the width of one thumb and the height of four thumb diameters, each plus
        // padding.
        int minHeight = (int) (thumbRadius * 8) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(minWidth, widthMeasureSpec), resolveSize(minHeight, heightMeasureSpec));
    }

    /**
     * Highest thumb center; keeping a thumb radius from the edge keeps the whole circle inside the
     * content area.
     */
    private float top() {
        return getPaddingTop() + thumbRadius;
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = top();
        float bottom = bottom();
        // Interpolates from bottom to top: progress 25 of 100 on a 400 px span puts the thumb 100
        // px above bottom.
        float thumbY = bottom - (bottom - top) * progress / max;
        rect.set(cx - trackWidth / 2, top, cx + trackWidth / 2, bottom);
        canvas.drawRoundRect(rect, trackWidth / 2, trackWidth / 2, trackPaint);
        rect.set(cx - trackWidth / 2, thumbY, cx + trackWidth / 2, bottom);
        canvas.drawRoundRect(rect, trackWidth / 2, trackWidth / 2, progressPaint);
        canvas.drawCircle(cx, thumbY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied as a final value before tracking ends.
                trackTouch(event.getY());
                setPressed(false);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackTouch(float y) {
        float top = top();
        float bottom = bottom();
        // Skips touches while the view is too short to hold a track, which would otherwise divide
        // by zero or reverse the direction.
        if (bottom <= top) {
            return;
        }
        // Inverse of the drawing mapping: a touch at y 300 on a span from 100 to 500 gives a ratio
        // of 0.5, which is 50 of 100. A touch above the top gives a ratio over 1, and the clamp in
        // setProgress caps it at max.
        float ratio = (bottom - y) / (bottom - top);
        setProgress(Math.round(ratio * max), true);
    }
}
