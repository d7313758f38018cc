/*
 * Drives a DoubleWaveView with the WaveHelper animations at slower values: a 2 s shift period and
 * a 0.02 to 0.05 swell over 5 s.
 */
package com.cyterel.smarthome.app.widget.waveview;

/**
 * Keeps both columns of a {@link DoubleWaveView} moving (endless shift, slow swell).
 * The levels themselves are set by the screen. start() in onResume, cancel() in onPause.
 */
public class DoubleWaveHelper extends WaveHelper {

    public DoubleWaveHelper(DoubleWaveView waveView) {
        super(waveView, 2000, 0.02f, 0.05f, 5000);
    }
}
