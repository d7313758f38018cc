/*
 * Extends the platform SeekBar and, after the standard drawing, paints one string centered over
 * the thumb: the custom text if one is set, otherwise the progress number. The text follows the
 * thumb drawable's bounds once they are known. Until then its position is computed from progress
 * and max.
 */
package com.cyterel.smarthome.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * SeekBar that writes a text on its thumb: the text set with setText, or else the current
 * progress value.
 */
public class TextThumbSeekBar extends SeekBar {

    private Paint textPaint;
    private Rect textBounds = new Rect();
    private String text;

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        // Passing the seek bar style attribute keeps the platform look of a SeekBar.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Default text size of 12 sp, converted to pixels for this display.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /** The text drawn on the thumb; null shows the progress value. */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setText(int resId) {
        setText(getContext().getString(resId));
    }

    public String getText() {
        return text;
    }

    /** Text size in pixels. */
    public void setTextSize(int px) {
        textPaint.setTextSize(px);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String shown = text != null ? text : String.valueOf(getProgress());
        textPaint.getTextBounds(shown, 0, shown.length(), textBounds);
        float x;
        if (getThumb() != null && !getThumb().getBounds().isEmpty()) {
            // Thumb bounds are in the track's coordinates, so adding the left padding and
            // subtracting the thumb offset moves them into view coordinates.
            x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().exactCenterX();
        } else {
            int available = getWidth() - getPaddingLeft() - getPaddingRight();
            // Fallback when the thumb has no bounds yet: progress 30 of 100 on 200 px of track
            // gives x = left padding + 60, and a max of 0 pins x to the left padding.
            x = getPaddingLeft() + (getMax() == 0 ? 0 : available * getProgress() / (float) getMax());
        }
        // above the thumb, so the thumb does not cover the text
        float y = getPaddingTop() + textBounds.height();
        if (getThumb() != null && !getThumb().getBounds().isEmpty()) {
            // Puts the baseline half a text height above the thumb top, but never less than one
            // text height from the view top, so the text is not clipped.
            y = Math.max(textBounds.height(), getThumb().getBounds().top - textBounds.height() / 2f);
        }
        canvas.drawText(shown, x, y, textPaint);
    }
}
