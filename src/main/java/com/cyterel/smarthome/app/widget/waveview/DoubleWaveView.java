/*
 * Draws two water columns in the left and right halves with the inherited drawWaves. Both halves
 * read the same inherited waveShiftRatio and amplitudeRatio, so one WaveHelper moves them in step.
 * Each level is kept as an integer percentage and turned into a ratio only when drawn. Every
 * setter calls invalidate so the change shows on the next frame.
 */
package com.cyterel.smarthome.app.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Two water columns side by side, each with its own level (0 to 100) and colours, split by a
 * middle line.
 */
public class DoubleWaveView extends WaveView {

    private int leftBehindColor = 0x5049D6FF;
    private int leftFrontColor = 0xFF2EBAE3;
    private int rightBehindColor = 0x507BBBFC;
    private int rightFrontColor = 0xFF6297CD;
    /**
     * Percentages clamped to 0..100 by the setters; onDraw divides them by 100.
     */
    private int leftLevelProgress = 50;
    private int rightLevelProgress = 50;
    /**
     * 0 means no middle line is drawn, whatever colour midLinePaint holds.
     */
    private int midLineWidth = 0;
    private Paint midLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoubleWaveView(Context context) {
        super(context);
    }

    public DoubleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param width line width in px
     * @param color line colour
     */
    public void setMidLine(int width, int color) {
        this.midLineWidth = width;
        midLinePaint.setColor(color);
        invalidate();
    }

    public void setLeftWaveColor(int behindColor, int frontColor) {
        this.leftBehindColor = behindColor;
        this.leftFrontColor = frontColor;
        invalidate();
    }

    public void setRightWaveColor(int behindColor, int frontColor) {
        this.rightBehindColor = behindColor;
        this.rightFrontColor = frontColor;
        invalidate();
    }

    /**
     * @param progress level of the left column, 0 to 100
     */
    public void setLeftLevelProgress(int progress) {
        this.leftLevelProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setRightLevelProgress(int progress) {
        this.rightLevelProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getLeftLevelProgress() {
        return leftLevelProgress;
    }

    public int getRightLevelProgress() {
        return rightLevelProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float half = width / 2f;
        // The left strip runs from 0 to half the width. A level of 50 becomes a ratio of 0.5, so
        // the wave line sits at mid height.
        drawWaves(canvas, 0, half, height, leftLevelProgress / 100f, leftBehindColor, leftFrontColor);
        drawWaves(canvas, half, width, height, rightLevelProgress / 100f, rightBehindColor, rightFrontColor);
        if (midLineWidth > 0) {
            // The line is centred on the split: width 4 on a 400 px view fills x 198..202, over
            // the edges of both columns.
            canvas.drawRect(half - midLineWidth / 2f, 0, half + midLineWidth / 2f, height, midLinePaint);
        }
    }
}
