/*
 * Plays the live stream of one camera channel on a SurfaceView. onCreate creates the player and
 * registers for surface events. Playback starts only when the surface exists and the activity is
 * resumed. onResume and surfaceCreated both call startRealPlay, so whichever comes last starts it.
 * Results arrive through playHandler: success hides the overlay and applies the sound choice,
 * while failures show a message or ask for a verification code. A quality change runs in the
 * background and then restarts play; onDestroy releases the player.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthome.databinding.ActivityEzvizRealPlayBinding;
import com.cyterel.smarthome.ezviz.utils.AudioPlayUtil;
import com.cyterel.smarthome.ezviz.utils.EZUtils;
import com.cyterel.smarthome.ezviz.utils.VerifyCodeInput;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.MediaScanner;

import java.util.Date;
import java.util.List;

/**
 * Live picture of one EZVIZ camera channel (extras com.videogo.EXTRA_CAMERA_INFO and
 * com.videogo.EXTRA_DEVICE_INFO): plays while the screen is in front, with sound on/off, a
 * snapshot into the gallery, the picture quality and full screen. An encrypted stream asks for
 * the camera's verification code (taken from the stored camera password "pwd|code" first).
 */
public class EZVizCameraRealPlayActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private static final String TAG = "EZVizRealPlay";

    private ActivityEzvizRealPlayBinding binding;
    private EZCameraInfo cameraInfo;
    private EZDeviceInfo deviceInfo;
    private EZClient ezClient;
    private EZPlayer mPlayer;
    private AudioPlayUtil mAudioPlayUtil;
    /**
     * Remembered across restarts and applied on every play success, so a choice made while stopped
     * still takes effect.
     */
    private boolean isSoundOpen = true;
    /**
     * Set when a start is requested, not when it succeeds; cleared on stop and on failure. It
     * keeps startRealPlay from starting twice.
     */
    private boolean isPlaying = false;
    /**
     * startRealPlay needs both surfaceReady and isResumed to be true.
     */
    private boolean surfaceReady = false;
    private boolean isResumed = false;
    /** 0 smooth, 1 balanced, 2 HD */
    private int videoLevel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_real_play);
        cameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        deviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        // Without camera info the activity finishes before creating a player, so mPlayer stays
        // null and the null checks elsewhere skip it.
        if (cameraInfo == null) {
            toast(R.string.device_no_exist);
            finish();
            return;
        }
        ezClient = MyApplication.getInstance().getEzClient();
        mAudioPlayUtil = AudioPlayUtil.getInstance(MyApplication.getInstance());

        String title = cameraInfo.getCameraName();
        // If the camera has no name, the device name is used when device info was passed.
        if (TextUtils.isEmpty(title) && deviceInfo != null) {
            title = deviceInfo.getDeviceName();
        }
        binding.tvTitle.setText(title);
        binding.btnBack.setOnClickListener(this);
        binding.layoutControl.btnSound.setOnClickListener(this);
        binding.layoutControl.btnScreenshot.setOnClickListener(this);
        binding.layoutControl.btnFullHalfScreen.setOnClickListener(this);
        binding.layoutControl.btnHangup.setOnClickListener(this);
        binding.layoutControl.chooseVideoFormat.setOnClickListener(this);
        // two-way talk is not offered by this player
        binding.layoutControl.btnTalk.setVisibility(View.GONE);
        updateVideoLevelText();

        mPlayer = ezClient.createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
        mPlayer.setHandler(playHandler);
        // A stored code is set before the first start, so an encrypted stream can play without
        // asking.
        String code = storedVerifyCode();
        if (!TextUtils.isEmpty(code)) {
            mPlayer.setPlayVerifyCode(code);
        }
        // Registered last: playback cannot begin until surfaceCreated reports a surface.
        binding.svRealPlay.getHolder().addCallback(this);
    }

    /** the verification code kept with the camera on the app server ("password|code") */
    private String storedVerifyCode() {
        List<Camera> cameraList = MyApplication.getInstance().getCameraList();
        for (int i = 0; i < cameraList.size(); i++) {
            Camera camera = cameraList.get(i);
            // The first camera with a matching serial and a '|' in its password wins; matches
            // without a '|' are skipped and the search goes on.
            if (cameraInfo.getDeviceSerial() != null && cameraInfo.getDeviceSerial().equals(camera.getCam_id())) {
                String pwd = camera.getCam_pwd();
                if (pwd != null && pwd.contains("|")) {
                    // Takes the text after the last '|', so "a|b|c" gives "c"; with no match the
                    // result is null and no code is set.
                    return pwd.substring(pwd.lastIndexOf("|") + 1);
                }
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        startRealPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Stopping here also clears isPlaying, so the next onResume can start again.
        stopRealPlay();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mPlayer != null) {
            // The surface is handed to the player before startRealPlay, so the picture has
            // somewhere to draw.
            mPlayer.setSurfaceHold(holder);
        }
        startRealPlay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only detaches the surface; whether playback stops is left to onPause.
        surfaceReady = false;
        if (mPlayer != null) {
            mPlayer.setSurfaceHold(null);
        }
    }

    private void startRealPlay() {
        if (mPlayer == null || isPlaying || !surfaceReady || !isResumed) {
            return;
        }
        showLoading(getString(R.string.loading_tips), true);
        // The flag is set before the call, so a second trigger from onResume or surfaceCreated
        // returns early.
        isPlaying = true;
        mPlayer.startRealPlay();
    }

    private void stopRealPlay() {
        if (mPlayer != null && isPlaying) {
            mPlayer.stopRealPlay();
        }
        // Cleared even when there is no player, so the state is always "not playing" after a stop.
        isPlaying = false;
    }

    /**
     * Reused for both progress and error texts; busy false shows the message without the spinner.
     */
    private void showLoading(String text, boolean busy) {
        binding.layoutLoading.getRoot().setVisibility(View.VISIBLE);
        binding.layoutLoading.tvLoading.setText(text);
        binding.layoutLoading.pbLoading.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there
     * and can touch views.
     */
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EZConstants.MSG_REALPLAY_PLAY_SUCCESS:
                    binding.layoutLoading.getRoot().setVisibility(View.GONE);
                    if (isSoundOpen) {
                        mPlayer.openSound();
                    } else {
                        mPlayer.closeSound();
                    }
                    break;
                case EZConstants.MSG_REALPLAY_PLAY_FAIL:
                    // Clearing the flag lets the verification dialog or a later resume call
                    // startRealPlay again.
                    isPlaying = false;
                    handlePlayFail(msg.obj instanceof ErrorInfo ? (ErrorInfo) msg.obj : null);
                    break;
                default:
                    break;
            }
        }
    };

    private void handlePlayFail(ErrorInfo errorInfo) {
        // A failure without ErrorInfo is reported as -1 and falls to the default case.
        int code = errorInfo == null ? -1 : errorInfo.errorCode;
        Log.i(TAG, "play fail " + code);
        switch (code) {
            case EZConstants.ERROR_VERIFY_CODE_NEEDED:
            case EZConstants.ERROR_VERIFY_CODE_WRONG:
                // A wrong code leads here too, so a second bad entry simply opens the dialog
                // again.
                showLoading(getString(R.string.ezviz_input_device_code), false);
                VerifyCodeInput.VerifyCodeInputDialog(this, new VerifyCodeInput.VerifyCodeInputListener() {
                    @Override
                    public void onInputVerifyCode(String verifyCode) {
                        mPlayer.setPlayVerifyCode(verifyCode);
                        // isPlaying was already cleared by the failure message, so this start goes
                        // ahead if the surface and activity are still ready.
                        startRealPlay();
                    }
                }).show();
                break;
            case EZConstants.ERROR_CAMERA_NOT_ONLINE:
                showLoading(getString(R.string.ezviz_camera_not_online), false);
                break;
            case EZConstants.ERROR_DEVICE_CONNECT_FAIL:
                showLoading(getString(R.string.ezviz_realplay_fail_connect_device), false);
                break;
            default:
                // The raw code is shown in parentheses, for example "(-1)" when no error info
                // came.
                showLoading(getString(R.string.ezviz_remoteplayback_fail) + "(" + code + ")", false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_hangup:
                finish();
                break;
            case R.id.btn_sound:
                isSoundOpen = !isSoundOpen;
                // Applied at once only while playing; otherwise the next play success applies it.
                if (mPlayer != null && isPlaying) {
                    if (isSoundOpen) {
                        mPlayer.openSound();
                    } else {
                        mPlayer.closeSound();
                    }
                }
                // A dimmed button (alpha 0.4) shows that sound is off.
                binding.layoutControl.btnSound.setAlpha(isSoundOpen ? 1f : 0.4f);
                break;
            case R.id.btn_screenshot:
                capture();
                break;
            case R.id.btn_full_half_screen:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Only requests the orientation; the views adjust in onConfigurationChanged.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.choose_video_format:
                // Cycles through 0, 1 and 2: from 2, (2 + 1) % 3 gives 0. videoLevel itself
                // changes only after the camera accepts the new level.
                new SetVideoLevelTask((videoLevel + 1) % 3).execute();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
        // In landscape the header is hidden and the player area fills the height.
        binding.llMainHeader.setVisibility(landscape ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams lp = binding.rlRealPlay.getLayoutParams();
        if (lp != null) {
            lp.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.rlRealPlay.setLayoutParams(lp);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait first; a second back leaves the activity.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    /** Saves the current picture under EZOpenSDK/CapturePicture/<day>/ and adds it to the gallery. */
    private void capture() {
        if (mPlayer == null || !isPlaying) {
            return;
        }
        final Bitmap bitmap = mPlayer.capturePicture();
        // A null picture is reported with the memory-failure text.
        if (bitmap == null) {
            toast(R.string.ezviz_remoteplayback_capture_fail_for_memory);
            return;
        }
        mAudioPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Date now = new Date();
                // One folder per day (year, month, day digits), with the file named by hour,
                // minute, second and millisecond, so quick taps give different names.
                final String path = Environment.getExternalStorageDirectory().getPath()
                        + "/EZOpenSDK/CapturePicture/"
                        + String.format("%tY%tm%td", now, now, now) + "/"
                        + String.format("%tH%tM%tS%tL", now, now, now, now) + ".jpg";
                boolean saved = false;
                try {
                    EZUtils.saveCapturePictrue(path, bitmap);
                    new MediaScanner(context).scanFile(path, "jpg");
                    saved = true;
                } catch (InnerException e) {
                    e.printStackTrace();
                } finally {
                    // The bitmap is recycled whether or not saving worked, so nothing may use it
                    // after this thread.
                    bitmap.recycle();
                }
                final boolean ok = saved;
                // The result toast is posted back to the UI thread because this code runs on a
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, ok ? R.string.ezviz_already_saved_to_volume
                                : R.string.ezviz_remoteplayback_capture_fail_for_memory, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private void updateVideoLevelText() {
        int text;
        // Any value other than 0 or 2 shows the balanced label.
        switch (videoLevel) {
            case 0:
                text = R.string.smarthome_video_level_flunet;
                break;
            case 2:
                text = R.string.smarthome_video_level_hd;
                break;
            default:
                text = R.string.smarthome_video_level_balanced;
                break;
        }
        binding.layoutControl.chooseVideoFormat.setText(text);
    }

    /** Sets the stream quality at the camera, then restarts the picture. */
    private class SetVideoLevelTask extends AsyncTask<Void, Void, Boolean> {
        private final int level;

        SetVideoLevelTask(int level) {
            this.level = level;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The camera call runs off the main thread; any BaseException or missing token
                // counts as a failure.
                return ezClient.setVideoLevel(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), level);
            } catch (BaseException e) {
                Log.i(TAG, "video level " + e.getErrorCode());
            } catch (NullTokenException e) {
                Log.i(TAG, "video level: no token");
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // A result that arrives after the activity starts finishing changes nothing.
            if (isFinishing()) {
                return;
            }
            if (ok) {
                videoLevel = level;
                updateVideoLevelText();
                // stopRealPlay clears isPlaying, so startRealPlay can begin again at the new level
                // if the surface is ready and the activity resumed.
                stopRealPlay();
                startRealPlay();
            } else {
                toast(R.string.setting_fail);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stopRealPlay();
            // The handler is detached before release, so no play message reaches this activity
            // afterwards.
            mPlayer.setHandler(null);
            mPlayer.release();
        }
    }
}
