/*
 * Switches an Activity's requested orientation between portrait and landscape from two sources: a
 * click on the full-screen button, and, after enableSensorOrientation, the device angle reported
 * by an OrientationEventListener. A button choice is remembered in mRequested and overrides the
 * sensor until the phone is physically turned to the same kind of orientation; after that the
 * sensor leads again. All changes go through setOrientation, which also keeps the button's checked
 * state in step.
 */
package com.cyterel.smarthome.ezviz.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Turns a player screen between portrait and landscape (full screen). The full-screen button
 * toggles it; while the sensor is enabled, turning the phone turns the screen too (unless the
 * system rotation lock is on). The button shows checked in landscape.
 */
public class ScreenOrientationHelper {

    private final Activity mActivity;
    private final CompoundButton mButton;
    private OrientationEventListener mOrientationListener;
    private boolean mSensorEnabled = false;
    /** the last orientation chosen with the button, followed until the phone is turned that way */
    private int mRequested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * The button may be null; then only the public methods and the sensor change the orientation.
     * The listener is created here but stays off until enableSensorOrientation.
     */
    public ScreenOrientationHelper(Activity activity, CompoundButton fullscreenButton) {
        mActivity = activity;
        mButton = fullscreenButton;
        if (mButton != null) {
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLandscape()) {
                        portrait();
                    } else {
                        landscape();
                    }
                }
            });
        }
        mOrientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                onSensorChanged(degrees);
            }
        };
    }

    private boolean isLandscape() {
        // Reads the requested orientation, not the current one, so an unspecified or sensor-driven
        // request counts as not landscape and a click then goes to landscape.
        int o = mActivity.getRequestedOrientation();
        return o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || o == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    private boolean rotationLocked() {
        try {
            // A setting of 0 means auto-rotate is off; a missing setting is treated as unlocked.
            return Settings.System.getInt(mActivity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 0;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    private void onSensorChanged(int degrees) {
        if (!mSensorEnabled || degrees == OrientationEventListener.ORIENTATION_UNKNOWN || rotationLocked()) {
            return;
        }
        int wanted;
        // Only three bands react: within 20° of 0 is portrait, 70–110 is reverse landscape and
        // 250–290 is landscape. Angles in between, such as 45, leave the screen unchanged.
        if (degrees > 340 || degrees < 20) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees > 70 && degrees < 110) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees > 250 && degrees < 290) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        // after a button press the screen keeps its orientation until the phone is turned the
        // same way
        if (mRequested != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // Same kind means both portrait or both a landscape variant. Example: after
            // landscape(), a reading of 90° gives reverse landscape, which is the same kind, so
            // the lock is cleared and the screen follows; a reading of 0° is ignored.
            boolean sameKind = (mRequested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    == (wanted == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (!sameKind) {
                return;
            }
            mRequested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        setOrientation(wanted);
    }

    private void setOrientation(int orientation) {
        if (mActivity.getRequestedOrientation() != orientation) {
            mActivity.setRequestedOrientation(orientation);
        }
        if (mButton != null) {
            // Checked for either landscape variant, unchecked only for portrait.
            mButton.setChecked(orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Portrait, as if the full-screen button was released. */
    public void portrait() {
        mRequested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Landscape (full screen). */
    public void landscape() {
        mRequested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Lets the phone's position turn the screen (e.g. while a video plays). */
    public void enableSensorOrientation() {
        mSensorEnabled = true;
        // When the device cannot report orientation, the flag is still set but no callbacks
        // arrive, so only the button changes the screen.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
    }

    /** Keeps the screen as it is, whatever the phone's position. */
    public void disableSensorOrientation() {
        mSensorEnabled = false;
        mOrientationListener.disable();
    }
}
