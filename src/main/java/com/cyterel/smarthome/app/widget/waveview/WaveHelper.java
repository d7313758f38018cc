/*
 * Builds two endless property animations on a WaveView once, in the constructor. The shift goes
 * linearly from 0 to 1 and restarts, which scrolls the waves sideways. The amplitude goes back and
 * forth between a low and a high ratio. Both are held in one AnimatorSet that start and cancel
 * reuse.
 */
package com.cyterel.smarthome.app.widget.waveview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the waves of a {@link WaveView} moving: the waves shift endlessly and their height
 * swells and falls. start() in onResume, cancel() in onPause.
 */
public class WaveHelper {

    private AnimatorSet mAnimatorSet;

    public WaveHelper(WaveView waveView) {
        // Defaults: a 1.5 s shift period and an amplitude ratio swinging between 0.03 and 0.06
        // every 4 s.
        this(waveView, 1500, 0.03f, 0.06f, 4000);
    }

    /** The same waves with their own speed and height (DoubleWaveHelper). */
    protected WaveHelper(WaveView waveView, long shiftMillis, float lowAmplitude, float highAmplitude, long swellMillis) {
        initAnimation(waveView, shiftMillis, lowAmplitude, highAmplitude, swellMillis);
    }

    public void start() {
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
    }

    private void initAnimation(WaveView waveView, long shiftMillis, float lowAmplitude, float highAmplitude, long swellMillis) {
        List<Animator> animators = new ArrayList<>();

        // ObjectAnimator finds setWaveShiftRatio by this property name, so the WaveView setter
        // must keep that name and take a float.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(shiftMillis);
        // Linear timing keeps the scroll speed steady. A shift of 1 is one full wave length, so
        // jumping from 1 back to 0 on repeat looks seamless.
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", lowAmplitude, highAmplitude);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes the swell rise and then fall, for example 0.03 → 0.06 over 4 s and back
        // over the next 4 s, with no jump.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(swellMillis);
        animators.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }
}
