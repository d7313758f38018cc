/*
 * Fills the view with water up to waterLevelRatio and draws a paler rear sine wave and a stronger
 * front one. Both waves are offset by waveShiftRatio and are amplitudeRatio times the view height
 * tall. drawWaves works on any horizontal strip, which lets DoubleWaveView reuse it for two
 * columns. The paints and the path are fields and are refilled for every wave, so each draw
 * allocates nothing.
 */
package com.cyterel.smarthome.app.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water with two sine waves (a paler one behind, a stronger one in front) filled up to a level.
 * The waves move when the shift ratio is animated (see {@link WaveHelper}).
 */
public class WaveView extends View {

    private int behindColor = 0x5049D6FF;
    private int frontColor = 0xFF2EBAE3;
    /** 0..1, part of the height filled with water */
    private float waterLevelRatio = 0.5f;
    /** 0..1, wave height relative to the view height */
    private float amplitudeRatio = 0.05f;
    /** 0..1, horizontal shift of the waves as part of one wave length */
    private float waveShiftRatio = 0f;

    private Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param behindColor colour of the rear wave
     * @param frontColor  colour of the front wave
     */
    public void setWaveColor(int behindColor, int frontColor) {
        this.behindColor = behindColor;
        this.frontColor = frontColor;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        // The level is clamped to 0..1; the amplitude and shift setters take any value.
        this.waterLevelRatio = Math.max(0f, Math.min(1f, waterLevelRatio));
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWaves(canvas, 0, getWidth(), getHeight(), waterLevelRatio, behindColor, frontColor);
    }

    /**
     * Draws both waves into the strip left..right of the canvas.
     */
    void drawWaves(Canvas canvas, float left, float right, float height, float level,
                   int behind, int front) {
        float width = right - left;
        if (width <= 0 || height <= 0) {
            return;
        }
        behindPaint.setColor(behind);
        frontPaint.setColor(front);
        // The rear wave is shifted a quarter wave length ahead, so its crests fall between those
        // of the front wave. It is drawn first so the front wave covers it.
        fillWave(canvas, left, width, height, level, waveShiftRatio + 0.25f, behindPaint);
        fillWave(canvas, left, width, height, level, waveShiftRatio, frontPaint);
    }

    private void fillWave(Canvas canvas, float left, float width, float height, float level,
                          float shift, Paint paint) {
        float amplitude = amplitudeRatio * height;
        // The level is measured from the bottom: level 0.3 on a 200 px view puts the wave centre
        // at y 140.
        float baseY = height * (1f - level);
        // Exactly one full sine period spans the strip, whatever its width.
        double waveLength = width;
        path.reset();
        path.moveTo(left, height);
        // Gives about 60 points per wave: a 600 px strip steps every 10 px. Strips under 120 px
        // wide step every pixel.
        int step = Math.max(1, (int) (width / 60));
        for (int x = 0; x <= (int) width; x += step) {
            double angle = 2 * Math.PI * (x / waveLength + shift);
            path.lineTo(left + x, (float) (baseY + amplitude * Math.sin(angle)));
        }
        // The loop can stop short of the edge (width 125, step 2 → last x 124), so the last point
        // is placed at the exact right edge with the phase of x = width.
        path.lineTo(left + width, (float) (baseY + amplitude * Math.sin(2 * Math.PI * (1 + shift))));
        // Goes down to the bottom corner so that closing the path fills everything under the wave.
        path.lineTo(left + width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
