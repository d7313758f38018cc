/*
 * Stands for com.triggertrap.seekarc.SeekArc (SeekArc 1.1, not served).
 * Own replacement written from the app's calls: a round seek bar drawing a background arc and a
 * progress arc with a thumb; touching/dragging on the arc sets the progress (0..max) and reports
 * it through OnSeekArcChangeListener. setProgress from code reports fromUser = false.
 * XML attributes (res/values/attrs_libs.xml): seekArc_max (default 100), seekArc_progress,
 * seekArc_arcColor, seekArc_progressColor, seekArc_arcWidth, seekArc_progressWidth,
 * seekArc_startAngle (default 135) and seekArc_sweepAngle (default 270), in degrees clockwise
 * from 3 o'clock.
 */
package com.triggertrap.seekarc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cyterel.smarthome.R;

public class SeekArc extends View {

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    private int max = 100;
    private int progress = 0;
    private int startAngle = 135;
    private int sweepAngle = 270;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float thumbRadius;
    private OnSeekArcChangeListener listener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        int arcColor = Color.parseColor("#dddddd");
        int progressColor = Color.parseColor("#009fd3");
        float arcWidth = dp(4);
        float progressWidth = dp(4);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc);
            max = a.getInt(R.styleable.SeekArc_seekArc_max, max);
            progress = a.getInt(R.styleable.SeekArc_seekArc_progress, progress);
            arcColor = a.getColor(R.styleable.SeekArc_seekArc_arcColor, arcColor);
            progressColor = a.getColor(R.styleable.SeekArc_seekArc_progressColor, progressColor);
            arcWidth = a.getDimension(R.styleable.SeekArc_seekArc_arcWidth, arcWidth);
            progressWidth = a.getDimension(R.styleable.SeekArc_seekArc_progressWidth, progressWidth);
            startAngle = a.getInt(R.styleable.SeekArc_seekArc_startAngle, startAngle);
            sweepAngle = a.getInt(R.styleable.SeekArc_seekArc_sweepAngle, sweepAngle);
            a.recycle();
        }
        if (max < 1) {
            max = 1;
        }
        sweepAngle = Math.max(1, Math.min(360, sweepAngle));
        progress = clamp(progress);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setColor(arcColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(progressColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(progressColor);
        thumbRadius = Math.max(progressWidth, dp(8));
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener l) {
        this.listener = l;
    }

    public void setArcColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        thumbPaint.setColor(color);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = thumbRadius + Math.max(arcPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2;
        float cw = w - getPaddingLeft() - getPaddingRight();
        float ch = h - getPaddingTop() - getPaddingBottom();
        float d = Math.min(cw, ch) - 2 * inset;
        float cx = getPaddingLeft() + cw / 2;
        float cy = getPaddingTop() + ch / 2;
        arcRect.set(cx - d / 2, cy - d / 2, cx + d / 2, cy + d / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcRect.width() <= 0) {
            return;
        }
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
        float progressSweep = (float) sweepAngle * progress / max;
        if (progressSweep > 0) {
            canvas.drawArc(arcRect, startAngle, progressSweep, false, progressPaint);
        }
        double rad = Math.toRadians(startAngle + progressSweep);
        float r = arcRect.width() / 2;
        // SeekArc 1.1 draws a thumb drawable at this point. This stub draws a filled circle in the
        // progress colour instead, with a radius of at least 8 dp or the progress stroke width,
        // whichever is larger.
        canvas.drawCircle(arcRect.centerX() + (float) (r * Math.cos(rad)),
                arcRect.centerY() + (float) (r * Math.sin(rad)), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateOnTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
                updateOnTouch(event);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                setPressed(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                setPressed(false);
                return true;
            default:
                return true;
        }
    }

    /** Maps the touch point's angle on the arc to a progress; in the gap it snaps to the nearer end. */
    private void updateOnTouch(MotionEvent event) {
        // SeekArc 1.1 drops a touch that lands in the gap, or by default inside the ring, and
        // leaves the progress unchanged. This stub accepts a point anywhere. With start 135 and
        // sweep 270, a touch at 100° gives rel 325, which is 55 past the sweep and 35 short of a
        // full turn, so it snaps to 0.
        setPressed(true);
        double angle = Math.toDegrees(Math.atan2(event.getY() - arcRect.centerY(), event.getX() - arcRect.centerX()));
        double rel = ((angle - startAngle) % 360 + 360) % 360;
        if (rel > sweepAngle) {
            rel = (rel - sweepAngle < 360 - rel) ? sweepAngle : 0;
        }
        updateProgress((int) Math.round(rel / sweepAngle * max), true);
    }

    private void updateProgress(int value, boolean fromUser) {
        value = clamp(value);
        boolean changed = value != progress;
        progress = value;
        invalidate();
        // SeekArc 1.1 calls onProgressChanged on every update, even when the value is unchanged.
        // Here a touch that keeps the value (progress 40, drag still maps to 40) reports nothing,
        // while setProgress from code always reports.
        if (listener != null && (changed || !fromUser)) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(max, value));
    }

    private float dp(int v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
