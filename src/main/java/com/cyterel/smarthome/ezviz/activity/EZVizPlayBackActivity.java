/*
 * Plays back recorded camera video for one device: it lists the cloud-stored and on-device
 * recordings for a chosen day and streams the selected one into a surface view. onCreate reads the
 * intent extras, then GetDeviceInfoTask loads the camera on a background thread and starts the
 * cloud list query. The query callback builds the list adapters, and a list click prepares the
 * shared EZPlayer and starts playback. Player events and a one-second timer both arrive as
 * messages on playBackHandler, which handles the first frame, progress display, auto-hiding the
 * controls and the end of a segment. The status code, the notPause flag and currentClickItemFile
 * are shared by all these paths, and most actions check status before they touch the player.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.databinding.ActivityEzvizPlayBackBinding;
import com.cyterel.smarthome.ezviz.adapter.SectionListAdapter;
import com.cyterel.smarthome.ezviz.adapter.StandardArrayAdapter;
import com.cyterel.smarthome.ezviz.callback.QueryPlayBackListTaskCallback;
import com.cyterel.smarthome.ezviz.entity.ClickedListItem;
import com.cyterel.smarthome.ezviz.entity.CloudPartInfoFileEx;
import com.cyterel.smarthome.ezviz.task.QueryPlayBackCloudListAsyncTask;
import com.cyterel.smarthome.ezviz.task.QueryPlayBackLocalListAsyncTask;
import com.cyterel.smarthome.ezviz.utils.AudioPlayUtil;
import com.cyterel.smarthome.ezviz.utils.EZUtils;
import com.cyterel.smarthome.ezviz.utils.RemoteListUtil;
import com.cyterel.smarthome.ezviz.utils.ScreenOrientationHelper;
import com.cyterel.smarthome.ezviz.utils.VerifyCodeInput;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class EZVizPlayBackActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{

    /**
     * Key in the "videoGo" preferences. getData reads it, and the first cloud click that shows the
     * overlay writes true to it.
     */
    private static final String HAS_BEAN_CLOUD_PROMPT = "has_bean_cloud_prompt";
    private ActivityEzvizPlayBackBinding binding;

    private EZClient ezClient;
    private LocalInfo localInfo;
    private EZCameraInfo cameraInfo;
    /**
     * Intent extras read in getData. serial selects the device in GetDeviceInfoTask, and id,
     * serial and code are also put into the URL built after a verify-code prompt.
     */
    private String id;
    private String serial;
    private String name;
    /**
     * Verify code handed to the player and to both section adapters. handlePlayFail replaces it
     * with the user's input, so the next initEZPlayer call applies the new value.
     */
    private String password;
    private String code;
    /**
     * Must be non-null before showDatePicker or any query runs, because both read it directly. It
     * comes from the intent extras and is replaced by the day confirmed in the picker.
     */
    private Date queryDate;//查询日期
    private ScreenOrientationHelper mScreenOrientationHelper;//屏幕方向管理
    private QueryPlayBackCloudListAsyncTask queryPlayBackCloudListAsyncTask;
    private QueryPlayBackLocalListAsyncTask queryPlayBackLocalListAsyncTask;
    private ProgressDialog waitDialog;
    private StandardArrayAdapter arrayAdapter;  //标准ArrayAdapter
    private SectionListAdapter sectionAdapter;  //显示分组类别ListView adapter
    /**
     * Set on each list click. Its begin and end times, in milliseconds, are the range that the
     * 0–1000 progress scale maps onto, so the seek, progress and reconnect code all read it.
     */
    private ClickedListItem currentClickItemFile;    //当前选中item
    /**
     * getData loads this with a default of true when the preference is missing. In that case cloud
     * items play at once and the overlay branch is skipped.
     */
    private boolean isCloudPrompt = false;  //是否已经提醒用户
    private SharedPreferences sharedPreferences;

    /**
     * Lets the device-tab query run only once per date. Confirming a date in the picker clears it,
     * so the next device-tab click queries again.
     */
    private boolean mIsLocalDataQueryPerformed = false; // 是否点击了本地数据
    private SectionListAdapter mSectionAdapterForLocal; // SectionListAdapter for local data
    private StandardArrayAdapter mArrayAdapterForLocal; // ArrayAdapterEx for local data
    /**
     * After a click at most one of these two records is non-null. Replay and reconnect pick the
     * startPlayback overload by checking which one is set.
     */
    private EZDeviceRecordFile mDeviceRecordInfo = null; //设备录像文件信息
    private EZCloudRecordFile mCloudRecordInfo = null; //云存储文件信息
    private RemoteFileInfo fileInfo;
    private EZPlayer mPlayer = null;
    private AudioPlayUtil mAudioPlayUtil = null;
    /**
     * handleFirstFrame replaces this with arg2 / arg1 from the first-frame message, e.g. 1080 /
     * 1920 = 0.5625. setRemoteListSvLayout sizes the surface from it.
     */
    private float mRealRatio = 0.5625F;//默认按手机16：9分辨率计算回放窗口
    /**
     * Transitions made in this class: handleFirstFrame sets 5, a live pause sets 3, and pauseStop,
     * handlePlayFail, handlePlaySegmentOver and onPlayExitBtnOnClick set 1. closePlayBack sets 4,
     * and initRemoteListPlayer resets to 0 unless the value is 6.
     */
    private int status = 0;//0-空闲中，1-playing pause for exit, 2-seeking， 3-pausing, 4-p2p stop, 5-playing, 6-p2p disable for playback.
    /**
     * Read only by the touch listener's canDrag, which refuses dragging while this is 1.
     */
    private float mPlayScale = 1.0F;//playWnd scale
    private Button backBtn;
    private ImageView selDateImage;
    /**
     * True while the full control bar counts as hidden. onPlayAreaTouched uses it to choose
     * between showing and hiding the controls.
     */
    private boolean notShowControlArea = true;
    /**
     * The timer thread raises this each time the player's OSD time text changes during recording,
     * and updateRecordTime formats it for display.
     */
    private int mRecordSecond = 0;
    /**
     * The timer task counts this up to 5 while the controls are visible, and updateRemotePlayUI
     * hides them when it reaches 5. Any interaction sets it back to 0.
     */
    private int mControlDisplaySec = 0;//控制面板显示时间  0不显示 1-n
    private AlertDialog mLimitFlowDialog = null;//限流确认弹窗
    /**
     * Seconds left on the flow-limit dialog. The timer decrements it while the dialog shows, and
     * at 0 updateRemotePlayUI closes the dialog and exits playback.
     */
    private int mCountDown = 10;
    /**
     * True while the pause button shows the pause icon, meaning playback is running or meant to
     * run. onResume restarts playback only when this is true or status is 6.
     */
    private boolean notPause = true;
    private boolean bIsRecording = false;    //是否正在录像
    /**
     * Set when a date is confirmed so that onActivityResume does not restart the previous clip.
     * onResume clears it after its resume check.
     */
    private boolean isDateSelected = false; //保存是否选择日期
    private boolean isFirstWifiDialog = true;

    /**
     * Starts at 1, which is the value of Configuration.ORIENTATION_PORTRAIT, and is updated in
     * onConfigurationChanged. Layout sizing and button visibility branch on it.
     */
    private int mOrientation = 1;
    private Timer mUpdateTimer = null;//定时器
    private TimerTask mUpdateTimerTask = null;//定时器任务
    private String mRecordTime = null;
    private Animation downShake;
    private AnimationDrawable downDrawable;
    /**
     * Click handler shared by the cloud list and the device list. file.isCloud() decides which
     * list is highlighted and which record type is built and played.
     */
    private SectionListAdapter.OnHikItemClickListener onHikItemClickListener =new SectionListAdapter.OnHikItemClickListener() {
        @Override
        public void onHikItemClickListener(CloudPartInfoFile file, ClickedListItem item) {
            if (binding.llAutoPlayLayout.getVisibility()==View.VISIBLE) {
                binding.llAutoPlayLayout.setVisibility(View.GONE);
            }
            binding.tvFileSizeText.setText("");
            // newPlayInit stops whatever the shared player is doing and resets the play UI before
            // the new clip is set up.
            newPlayInit(true, true);
            showControlArea(true);
            // Shows 00:00:00 as elapsed time and the clip length as the end label; e.g. a 90000 ms
            // clip passes 90 seconds to convToUIDuration.
            timeBucketUIInit(item.getBeginTime(), item.getEndTime());
            currentClickItemFile = item;
            // Both records are cleared so that a later replay or reconnect sees only the record
            // built below.
            mDeviceRecordInfo = null;
            mCloudRecordInfo = null;
            //普通录像
            if (!file.isCloud()) {
                RemoteFileInfo cloudPartInfoFile = file.getRemoteFileInfo();
                // A copy of the file info is kept for later reconnects.
                fileInfo = cloudPartInfoFile.copy();
                mDeviceRecordInfo = new EZDeviceRecordFile();
                convertCloudPartInfoFile2EZDeviceRecordFile(mDeviceRecordInfo, file);
                EZVizPlayBackActivity.this.mSectionAdapterForLocal.setSelection(file.getPosition());
                // A result below 14, which includes 0 when the version string fails to parse,
                // jumps straight to the row. Newer systems scroll smoothly so the row ends 100 px
                // from the top after 500 ms.
                if (getAndroidOSVersion() < 14) {
                    binding.pinnedHeaderLocal.setSelection(item.getPosition());
                } else {
                    binding.pinnedHeaderLocal.smoothScrollToPositionFromTop(item.getPosition(), 100, 500);
                }
                // 设置播放参数。
                mPlayer.setHandler(playBackHandler);
                // The handler is set before startPlayback so that the first-frame, finish and
                // failure messages reach playBackHandler.
                mPlayer.setSurfaceHold(binding.svRemotePlaybackWnd.getHolder());
                mPlayer.startPlayback(mDeviceRecordInfo);

            } else {
                sectionAdapter.setSelection(file.getPosition());
                if (getAndroidOSVersion() < 14) {
                    binding.pinnedHeaderListView.setSelection(item.getPosition());
                } else {
                    binding.pinnedHeaderListView.smoothScrollToPositionFromTop(item.getPosition(), 100, 500);
                }
                // When the prompt has not been shown yet, this click only saves the flag and
                // displays the overlay. mCloudRecordInfo stays null, so nothing plays until a
                // later click.
                if (!isCloudPrompt) {
                    // 首次点开云存储录像时显示提示蒙层
                    isCloudPrompt = true;
                    sharedPreferences.edit().putBoolean(HAS_BEAN_CLOUD_PROMPT, isCloudPrompt).commit();
                    binding.matteImage.setVisibility(View.VISIBLE);
                    mScreenOrientationHelper.disableSensorOrientation();
                } else {
                    mCloudRecordInfo = new EZCloudRecordFile();
                    convertCloudPartInfoFile2EZCloudRecordFile(mCloudRecordInfo, file);
                    // 设置播放参数。
                    mPlayer.setHandler(playBackHandler);
                    mPlayer.setSurfaceHold(binding.svRemotePlaybackWnd.getHolder());
                    mPlayer.startPlayback(mCloudRecordInfo);
                }
            }
            // The download area is shown only in portrait.
            showDownLoad();
        }

        // Collapsing removes the device files that were appended to the cloud list. Expanding
        // appends them if they are already loaded; otherwise it starts a device-only query whose
        // results return through queryPlayBackListTaskCallback.
        @Override
        public void onHikMoreClickListener(boolean isExtend) {
            if (!isExtend) {
                if (arrayAdapter!=null) {
                    arrayAdapter.minusLocalFileExAll();
                }
            } else {
                if (arrayAdapter != null && arrayAdapter.getLocalFileEx() != null) {
                    arrayAdapter.addLoacalFileExAll();
                    arrayAdapter.notifyDataSetChanged();
                    // Scrolls to the last cloud entry. A list of 1 entry gives 0 and an empty list
                    // gives -1, and both end up at position 0 through the clamp.
                    int position = arrayAdapter.getCloudFileEx().size() - 1;

                    if (getAndroidOSVersion() < 14) {
                        binding.pinnedHeaderListView.setSelection(position > 0 ? position : 0);
                    } else {
                        binding.pinnedHeaderListView.smoothScrollToPositionFromTop(position > 0 ? position : 0, 100, 500);
                    }
                } else {
                    binding.listviewLine.setVisibility(View.GONE);
                    waitDialog.show();
                    // Any running query is cancelled first, so only one task reports through the
                    // shared callback.
                    stopQueryTask();
                    queryPlayBackLocalListAsyncTask = new QueryPlayBackLocalListAsyncTask(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), queryPlayBackListTaskCallback);
                    queryPlayBackLocalListAsyncTask.setQueryDate(queryDate);
                    queryPlayBackLocalListAsyncTask.setOnlyHasLocal(true);
                    queryPlayBackLocalListAsyncTask.execute(100000 + "");
                }

            }
        }

        // Puts the selected count after the delete label; e.g. 3 selected items gives the delete
        // text followed by (3), and 0 gives the bare text.
        @Override
        public void onSelectedChangeListener(int count) {
            if (count > 0) {
                binding.tvDeletePlayback.setText(getString(R.string.delete) + "(" + count + ")");
            } else {
                binding.tvDeletePlayback.setText(getString(R.string.delete));
            }
        }
    };

    /**
     * Parses the string form of the SDK level. A non-numeric value gives 0, and every caller then
     * takes the branch for systems below 14.
     */
    private int getAndroidOSVersion() {
        int osVersion;
        try {
            osVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            osVersion = 0;
        }
        return osVersion;
    }

    /**
     * The query tasks are stopped before closePlayBack, so no late list result changes the views
     * while playback is torn down.
     */
    private void onExitCurrentPage(){
        this.notPause = true;
        this.stopQueryTask();
        this.closePlayBack();
    }

    /**
     * The status 4 guard makes repeated calls do nothing. onStop and onDestroy both call this, and
     * only the first call stops the player, hides the controls and cancels the timer.
     */
    private void closePlayBack() {
        if (status != 4) {
            stopRemoteListPlayer();
            onActivityStopUI();
            stopUpdateTimer();
            status = 4;// 设置成p2p释放状态
            if (binding.svRemotePlaybackWnd != null) binding.svRemotePlaybackWnd.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the exit button, the control bar and the thin progress bar, and marks the controls as
     * not shown.
     */
    private void onActivityStopUI() {
        if (binding.btnExit != null) binding.btnExit.setVisibility(View.GONE);
        if (binding.llControlArea!= null) binding.llControlArea.setVisibility(View.GONE);
        if (binding.progressbar!= null) binding.progressbar.setVisibility(View.GONE);
        mControlDisplaySec = 0;
        notShowControlArea = true;
    }

    /**
     * Both the Timer and its task are cancelled and dropped, because a cancelled java.util.Timer
     * cannot schedule again; startUpdateTimer therefore always builds new ones.
     */
    private void stopUpdateTimer() {//停止更新定时器
        mControlDisplaySec = 0;

        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    /**
     * Cancels both list tasks with interruption, also marks them aborted through setAbort, and
     * clears the fields. Callers run this before assigning a new task, so at most one query is
     * tracked at a time.
     */
    private void stopQueryTask() {
        if (queryPlayBackCloudListAsyncTask != null) {
            queryPlayBackCloudListAsyncTask.cancel(true);
            queryPlayBackCloudListAsyncTask.setAbort(true);
            queryPlayBackCloudListAsyncTask = null;
        }
        if (queryPlayBackLocalListAsyncTask != null) {
            queryPlayBackLocalListAsyncTask.cancel(true);
            queryPlayBackLocalListAsyncTask.setAbort(true);
            queryPlayBackLocalListAsyncTask = null;
        }
    }

    /**
     * Receives the results of both query tasks and switches the screen between loading, empty,
     * error and list views.
     */
    private QueryPlayBackListTaskCallback queryPlayBackListTaskCallback = new QueryPlayBackListTaskCallback() {
        @Override
        public void queryHasNoData() {
            binding.ivNoVideo.setVisibility(View.VISIBLE);
            binding.tvLoading.setVisibility(View.GONE);
            binding.flTabContentFrame.setVisibility(View.VISIBLE);
        }

        // Called when the cloud query finds only device files. It passes this same callback to a
        // device-only query started with "0", whereas user-triggered device queries pass "100000".
        @Override
        public void queryOnlyHasLocalFile() {
            binding.listviewLine.setVisibility(View.GONE);
            stopQueryTask();
            queryPlayBackLocalListAsyncTask = new QueryPlayBackLocalListAsyncTask(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), this);
            queryPlayBackLocalListAsyncTask.setQueryDate(queryDate);
            queryPlayBackLocalListAsyncTask.setOnlyHasLocal(true);
            queryPlayBackLocalListAsyncTask.execute(0 + "");
        }

        @Override
        public void queryOnlyLocalNoData() {
            binding.ivNoVideo.setVisibility(View.VISIBLE);
            binding.tvLoading.setVisibility(View.GONE);
            binding.flTabContentFrame.setVisibility(View.VISIBLE);
        }

        // When index is 0, an empty entry flagged as "more" is appended so the list can show an
        // expander row. Both adapters are rebuilt on every call, so earlier selections and edit
        // state are lost.
        @Override
        public void queryCloudSucess(List<CloudPartInfoFileEx> fileInfoList, int index, List<CloudPartInfoFile> queryInfoList) {
            binding.rlDisplayLayout.setVisibility(View.VISIBLE);
            binding.listviewLine.setVisibility(View.VISIBLE);
            binding.tvLoading.setVisibility(View.GONE);
            binding.pinnedHeaderListView.setVisibility(View.VISIBLE);
            binding.ivNoVideo.setVisibility(View.GONE);
            binding.flTabContentFrame.setVisibility(View.VISIBLE);
            if (index == 0) {
                CloudPartInfoFileEx cloudPartInfoFileEx = new CloudPartInfoFileEx();
                cloudPartInfoFileEx.setMore(true);
                fileInfoList.add(cloudPartInfoFileEx);
            }

            arrayAdapter = new StandardArrayAdapter(context, R.id.layout, fileInfoList);
            arrayAdapter.setAdapterChangeListener(adapterChangeListener);

            sectionAdapter = new SectionListAdapter(context, getLayoutInflater(), arrayAdapter, cameraInfo.getDeviceSerial(), password);
            binding.pinnedHeaderListView.setAdapter(sectionAdapter);
            binding.pinnedHeaderListView.setOnScrollListener(sectionAdapter);
            binding.pinnedHeaderListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.item_ezviz_section_list, binding.pinnedHeaderListView, false));
            binding.pinnedHeaderListView.startAnimation();
            sectionAdapter.setOnHikItemClickListener(onHikItemClickListener);

        }

        // The first result creates the device adapters. Later results are appended and the list
        // scrolls to the second-to-last entry; e.g. 12 entries scroll to 10, and fewer than 3
        // entries end at 0.
        @Override
        public void queryLocalSucess(List<CloudPartInfoFileEx> fileExList, int index, List<CloudPartInfoFile> queryInfoList) {
            binding.listviewLine.setVisibility(View.VISIBLE);
            binding.novideoImgDevice.setVisibility(View.GONE);
            binding.tvLoading.setVisibility(View.GONE);
            binding.flTabContentFrame.setVisibility(View.VISIBLE);
            binding.pinnedHeaderLocal.setVisibility(View.VISIBLE);

            if (mArrayAdapterForLocal != null) {
                mArrayAdapterForLocal.addLoacalFileExAll(fileExList);
                mArrayAdapterForLocal.notifyDataSetChanged();
                int position = mArrayAdapterForLocal.getCloudFileEx().size() - 2;

                if (getAndroidOSVersion() < 14) {
                    binding.pinnedHeaderLocal.setSelection(position > 0 ? position : 0);
                } else {
                    binding.pinnedHeaderLocal.smoothScrollToPositionFromTop(position > 0 ? position : 0, 100, 500);
                }

            } else {
                mArrayAdapterForLocal = new StandardArrayAdapter(context, R.id.layout, fileExList);
                mArrayAdapterForLocal.setAdapterChangeListener(adapterChangeListener);

                mSectionAdapterForLocal = new SectionListAdapter(context, getLayoutInflater(),
                        mArrayAdapterForLocal, cameraInfo
                        .getDeviceSerial(), password);
                binding.pinnedHeaderLocal.setAdapter(mSectionAdapterForLocal);
                binding.pinnedHeaderLocal.setOnScrollListener(mSectionAdapterForLocal);
                binding.pinnedHeaderLocal.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.item_ezviz_list_section, binding.pinnedHeaderLocal, false));
                binding.pinnedHeaderLocal.startAnimation();
                mSectionAdapterForLocal.setOnHikItemClickListener(onHikItemClickListener);
            }
        }
        @Override
        public void queryLocalNoData() {
            binding.novideoImgDevice.setVisibility(View.VISIBLE);
            binding.pinnedHeaderLocal.setVisibility(View.GONE);
            binding.tvLoading.setVisibility(View.GONE);
            binding.flTabContentFrame.setVisibility(View.VISIBLE);
        }

        @Override
        public void queryLocalException() {
        }

        @Override
        public void queryException() {
            binding.tvLoading.setVisibility(View.GONE);
            binding.llQueryException.setVisibility(View.VISIBLE);
            binding.rlDisplayLayout.setVisibility(View.GONE);
        }

        // When cloud is 1, the wait dialog shown before a device query is dismissed and the
        // device-task field is cleared, so stopQueryTask will not cancel a task that has finished.
        @Override
        public void queryTaskOver(int cloud, int local, int cloudNum, String msgInfo) {
            if (cloud == 1) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                queryPlayBackLocalListAsyncTask = null;
            }
        }

    };

    private StandardArrayAdapter.ArrayAdapterChangeListener adapterChangeListener = new StandardArrayAdapter.ArrayAdapterChangeListener() {
        // After cloud files are deleted, isHasNext runs the expand path again to load device files
        // and marks the section adapter as expanded. Otherwise the list is replaced by the
        // no-video view.
        @Override
        public void onDeleteCloudFileCompleteListener(boolean isHasNext) {
            if (isHasNext) {
                onHikItemClickListener.onHikMoreClickListener(true);
                sectionAdapter.setExpand(true);
            } else {
                binding.pinnedHeaderListView.setVisibility(View.GONE);
                binding.listviewLine.setVisibility(View.GONE);
                binding.ivNoVideo.setVisibility(View.VISIBLE);
                binding.tvLoading.setVisibility(View.GONE);
                binding.flTabContentFrame.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Order matters here. waitDialog must exist before GetDeviceInfoTask.onPreExecute shows it,
     * getData stores the screen size before setRemoteListSvLayout reads it, and downShake is
     * loaded before initListener attaches its animation listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_ezviz_play_back);
        // Keeps the screen on for the whole time this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        waitDialog = new ProgressDialog(context);
        waitDialog.setCancelable(false);
        getData();

        // Runs asynchronously and cameraInfo stays null until it finishes. Paths that need the
        // camera, such as the device-tab click and onQueryExceptionLayoutTouched, check for null
        // first.
        new GetDeviceInfoTask().execute();

        //加载下载动画
        downShake = AnimationUtils.loadAnimation(EZVizPlayBackActivity.this, R.anim.button_shake);
        downDrawable = (AnimationDrawable) binding.downloading.getBackground();
        downShake.reset();
        downShake.setFillAfter(true);
        // Plain toggling is disabled on both tabs and the cloud tab starts selected. The click
        // listeners below decide the checked state instead.
        binding.cbDevice.setToggleEnable(false);
        binding.cbCloud.setToggleEnable(false);
        binding.cbCloud.setChecked(true);

        binding.cbCloud.setOnCheckedChangeListener(checkedChangeListener);
        binding.cbDevice.setOnCheckedChangeListener(checkedChangeListener);

        binding.cbCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that leaves this box unchecked is undone, so one of the two tabs always
                // stays selected.
                if (!binding.cbCloud.isChecked()) {
                    binding.cbCloud.setChecked(true);
                }
            }
        });

        binding.cbDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!binding.cbDevice.isChecked()) {
                    binding.cbDevice.setChecked(true);
                    // The device query runs once per date, and only after the camera is known.
                    // Later clicks just switch the visible tab.
                    if (!mIsLocalDataQueryPerformed && cameraInfo != null) {//尚未点击本地
                        mIsLocalDataQueryPerformed = true;
                        binding.listviewLine.setVisibility(View.GONE);
                        waitDialog.show();
                        stopQueryTask();
                        queryPlayBackLocalListAsyncTask = new QueryPlayBackLocalListAsyncTask(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), queryPlayBackListTaskCallback);
                        queryPlayBackLocalListAsyncTask.setQueryDate(queryDate);
                        queryPlayBackLocalListAsyncTask.setOnlyHasLocal(true);
                        queryPlayBackLocalListAsyncTask.execute(100000 + "");
                    }
                }
            }
        });

        binding.svRemotePlaybackWnd.setOnTouchListener(mRemotePlayBackTouchListener);
        // Both bars use a 0–1000 scale. The seek and progress code maps this scale onto the clip's
        // millisecond range.
        binding.progressbar.setMax(1000);
        binding.sbProgress.setMax(1000);


        setRemoteListSvLayout();
        showDownLoad();
        // Measuring with UNSPECIFIED specs gives these views their natural size before the first
        // layout pass.
        measure(binding.btnRemotePlaybackDownload);
        measure(binding.downLayout);

        measure(binding.llControlArea);
        binding.llAutoPlayLayout.setVisibility(View.GONE);

        /**
         * 传感器横屏配置
         */
        mScreenOrientationHelper = new ScreenOrientationHelper(this, binding.fullscreenButton);
        notPause = true;

        binding.pbTitleBarLandscape.setStyle(Color.rgb(0xff, 0xff, 0xff), getResources().getDrawable(R.color.dark_bg_70p),
               null);
        binding.pbTitleBarLandscape.setOnTouchListener(this);
        binding.pbTitleBarLandscape.setTitle(name);
        binding.pbTitleBarLandscape.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initListener();
        // Resets the play area to an idle state with the controls hidden before anything is
        // selected.
        fakePerformClickUI();
        // Stops any player and puts status back to 0 unless playback is marked unsupported (6).
        initRemoteListPlayer();
    }

    /**
     * Reads the intent extras; a missing bundle leaves those fields null. It then stores the
     * screen size and a bar-height allowance in the shared LocalInfo and loads the overlay flag.
     */
    private void getData() {
        ezClient = MyApplication.getInstance().getEzClient();
        localInfo = LocalInfo.getInstance();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            queryDate = (Date) bundle.getSerializable("queryDate");
            id = bundle.getString("id");
            serial = bundle.getString("serial");
            name = bundle.getString("name");
            password = bundle.getString("password");
            code = bundle.getString("code");
        }

        mAudioPlayUtil = AudioPlayUtil.getInstance(MyApplication.getInstance());

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//屏幕分辨率适配
        localInfo.setScreenWidthHeight(dm.widthPixels, dm.heightPixels);

        float scale = this.getResources().getDisplayMetrics().density;
        // 25 dp rounded up, e.g. density 3.0 gives 75 px. setRemoteListSvLayout subtracts this
        // from the height in portrait.
        localInfo.setNavigationBarHeight((int) Math.ceil(25 * scale));//导航栏高度

        sharedPreferences = getSharedPreferences("videoGo", Context.MODE_PRIVATE);
        isCloudPrompt = sharedPreferences.getBoolean(HAS_BEAN_CLOUD_PROMPT, true);
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Keeps the two tabs mutually exclusive. Checking cloud shows its panel and unchecks
        // device; the device callback then hides its panel and checks cloud again, which causes no
        // further event because cloud is already checked.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            switch (buttonView.getId()) {
                case R.id.cb_cloud:
                    binding.rlContentTabCloudRoot.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    binding.cbDevice.setChecked(!isChecked);
                    break;
                case R.id.cb_device:
                    binding.rlContentTabDeviceRoot.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    binding.cbCloud.setChecked(!isChecked);
                    break;
                default:
                    break;
            }
        }
    };

    private void initListener() {
        backBtn = binding.tbTitle.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitCurrentPage();
                finish();
            }
        });
        backBtn.setBackgroundResource(R.drawable.common_title_back_selector);
        backBtn.setVisibility(View.VISIBLE);
        selDateImage = binding.tbTitle.addTitleButton(R.drawable.ezviz_remote_cal_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker is blocked while the list is in edit mode.
                if (sectionAdapter != null) {
                    if (sectionAdapter.isEdit()) {
                        return;
                    }
                }
                goToCalendar();
            }
        });
        binding.tbTitle.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sectionAdapter != null) {
                    if (sectionAdapter.isEdit()) {
                        return;
                    }
                }
                goToCalendar();
            }
        });
        binding.btnRemotePlaybackDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first download click on a connection of a type other than 3 only clears
                // isFirstWifiDialog.
                if (getWifiType()) {
                    if (isFirstWifiDialog) {
                        isFirstWifiDialog = false;

                    }
                }
            }
        });
        // Later in this method the activity itself is set as this button's listener, which
        // replaces this one; its onClick sends the same id to onPlayExitBtnOnClick.
        binding.btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayExitBtnOnClick();
            }
        });
        binding.tvDeletePlayback.setOnClickListener(this);
        binding.btnLoadingPlay.setOnClickListener(this);
        binding.btnReplay.setOnClickListener(this);


        binding.btnErrorReplay.setOnClickListener(this);
        binding.btnNextPlay.setOnClickListener(this);
        binding.llQueryException.setOnTouchListener(this);
        binding.rlPlayback.setOnTouchListener(this);
        binding.llControlArea.setOnTouchListener(this);
        binding.llControlArea.setOnClickListener(this);
        binding.btnRemotePlaybackPause.setOnClickListener(this);
        binding.btnRemotePlaybackSound.setOnClickListener(this);
        binding.btnExit.setOnClickListener(this);
        binding.btnRemotePlaybackCapture.setOnClickListener(this);


        binding.btnRemotePlaybackVideoRecording.setOnClickListener(this);

        binding.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Dragging to the very end (1000) treats the clip as finished rather than seeking into
            // it.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (progress == 1000) {
                    stopRemoteListPlayer();
                    handlePlaySegmentOver();
                    return;
                } else {
                    if (currentClickItemFile != null) {
                        long beginTime = currentClickItemFile.getBeginTime();
                        long endTime = currentClickItemFile.getEndTime();
                        long duration = endTime - beginTime;
                        // Example: a 600000 ms clip released at 500 seeks to begin + 500 * 600 ms,
                        // which is begin + 300000 ms. duration / 1000 is integer division, so a
                        // 600500 ms clip also moves 600 ms per step.
                        long seekTime = beginTime + progress * (duration / 1000);
                        // The UI is reset without stopping the player; the pause button is reset
                        // but the progress position is kept.
                        seekInit(true, false);
                        binding.progressbar.setProgress(progress);
                        if (mPlayer != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(new Date(seekTime));
                            mPlayer.seekPlayback(calendar);
                        }
                    }
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // Updates the elapsed label while the bar moves. Example: a 600000 ms clip at progress
            // 250 gives 150000 ms, then 150 seconds for convToUIDuration.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentClickItemFile != null) {
                    long beginTime = currentClickItemFile.getBeginTime();
                    long endTime = currentClickItemFile.getEndTime();
                    long offsetDuration = (int) ((endTime - beginTime) * progress / 1000);
                    offsetDuration /= 1000;
                    String progressTime = RemoteListUtil.convToUIDuration((int) offsetDuration);
                    binding.tvBeginTime.setText(progressTime);
                }
            }
        });

        downShake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.downLayout.clearAnimation();
            }
        });
    }

    /**
     * Shared click handler for the buttons registered in initListener, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_error_replay:
            case R.id.btn_replay:
                onReplayBtnClick();
                break;
            case R.id.cancel_auto_play_btn:
                binding.llAutoPlayLayout.setVisibility(View.GONE);
                break;

            case R.id.ll_query_exception:
                onQueryExceptionLayoutTouched();
                break;
            // This button is shown by pauseStop. Clicking it marks the player as running and
            // reconnects at the current position through pausePlay.
            case R.id.btn_loading_play:
                notPause = true;
                binding.btnRemotePlaybackPause.setBackgroundResource(R.drawable.ezviz_remote_list_pause_btn_selector);
                pausePlay();
                break;
            case R.id.btn_remote_playback_pause:
                onPlayPauseBtnClick();
                break;
            case R.id.btn_remote_playback_sound:
                onSoundBtnClick();
                break;
            case R.id.btn_exit:
                onPlayExitBtnOnClick();
                break;
            case R.id.btn_remote_playback_capture:
                onCapturePicBtnClick();
                break;
            case R.id.btn_remote_playback_video_recording:
                onRecordBtnClick();
                break;
        }
    }

    /**
     * Refuses to open the picker when the device clock is earlier than the fixed earliest date
     * from getMinDate. If parsing fails, getMinDate returns null and the check is skipped.
     */
    private void goToCalendar() {

        Date minDate = getMinDate();

        if (minDate != null) {
            if (new Date().before(minDate)) {
                toast(R.string.ezviz_calendar_setting_error);
                return;
            }
        }
        showDatePicker();

    }
    private Date getMinDate() {

        Date minDate = null;
        String cloudStartTime = "2012-01-01";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            minDate = simpleDateFormat.parse(cloudStartTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return minDate;
    }

    /**
     * The dialog opens on queryDate, which must be set. No date-set listener is passed, so the
     * chosen day is read inside the positive button handler instead.
     */
    private void showDatePicker() {
        Calendar c = Calendar.getInstance();
        c.setTime(queryDate);
        DatePickerDialog dialog = new DatePickerDialog(EZVizPlayBackActivity.this, null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(true);
        // 设置标题
        dialog.setTitle(R.string.ezviz_select_date);
        // 点击对话框外部可取消
        dialog.setCanceledOnTouchOutside(true);
        // 设置按钮
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finds the dialog's private mDatePicker field by name through reflection; every
                // declared field is made accessible during the search.
                Field field[] = dialog.getClass().getDeclaredFields();
                DatePicker datePicker = null;
                for (Field field2 : field) {
                    field2.setAccessible(true);
                    if ("mDatePicker".equals(field2.getName())) {
                        try {
                            datePicker = (DatePicker) field2.get(dialog);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                datePicker.clearFocus();
                // Year, month and day come from the picker, while Calendar.getInstance supplies
                // the current time of day. The month is zero-based on both sides, so it needs no
                // adjustment.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, datePicker.getYear());
                cal.set(Calendar.MONTH, datePicker.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                isDateSelected = true;
                // Cleared so that the next device-tab click queries again for the new date.
                if (mIsLocalDataQueryPerformed) {//如果已经选择过本地数据，切换到云存储数据
                    mIsLocalDataQueryPerformed = false;
                }
                // The cloud tab is selected before the query so that the results land in the
                // visible list.
                binding.cbCloud.setChecked(true);
                queryDate = cal.getTime();
                onDateChanged();
            }
        });
        // 设置按钮
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.debugLog("Picker", "Cancel!");
                if (!EZVizPlayBackActivity.this.isFinishing()) {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();

    }

    /**
     * Re-running the query path rebuilds the list for the new queryDate.
     */
    private void onDateChanged() {
        onQueryExceptionLayoutTouched();
    }

    /**
     * True for any connection type other than 3 as reported by ConnectionDetector.
     */
    private boolean getWifiType() {
        return ConnectionDetector.getConnectionType(this) != 3;
    }

    /**
     * 将云存储文件信息转换为播放需要的信息
     */
    private void convertCloudPartInfoFile2EZCloudRecordFile(EZCloudRecordFile ezCloudRecordFile, CloudPartInfoFile cloudPartInfoFile) {
        // Copies the cover picture, download path, file id, key checksum and start and stop times
        // into the record that the player receives.
        ezCloudRecordFile.setCoverPic(cloudPartInfoFile.getPicUrl());
        ezCloudRecordFile.setDownloadPath(cloudPartInfoFile.getDownloadPath());
        ezCloudRecordFile.setFileId(cloudPartInfoFile.getFileId());
        ezCloudRecordFile.setEncryption(cloudPartInfoFile.getKeyCheckSum());
        Calendar startTimeCalendar = Utils.convert14Calender(cloudPartInfoFile.getStartTime());
        Calendar endTimeCalendar = Utils.convert14Calender(cloudPartInfoFile.getEndTime());
        ezCloudRecordFile.setStartTime(startTimeCalendar);
        ezCloudRecordFile.setStopTime(endTimeCalendar);
    }

    /**
     * 将设备录像文件信息转换为播放需要的信息
     */
    private void convertCloudPartInfoFile2EZDeviceRecordFile(EZDeviceRecordFile ezDeviceRecordFile, CloudPartInfoFile cloudPartInfoFile) {
        // Only start and stop times are copied; reconnectPlay likewise builds device records from
        // times alone.
        Calendar startTimeCalendar = Utils.convert14Calender(cloudPartInfoFile.getStartTime());
        Calendar endTimeCalendar = Utils.convert14Calender(cloudPartInfoFile.getEndTime());
        ezDeviceRecordFile.setStartTime(startTimeCalendar);
        ezDeviceRecordFile.setStopTime(endTimeCalendar);
    }

    /**
     * Taps on the video toggle the controls only while playing (5) or paused in place (3); in
     * other states they are ignored.
     */
    private void onPlayAreaTouched() {
        if (status != 5 && status != 3) {
            return;
        }
        if (notShowControlArea) {
            showControlArea(true);
        } else {
            hideControlArea();
        }
    }

    /**
     * While the full controls are hidden, the thin progress bar takes their place so progress
     * stays visible.
     */
    private void hideControlArea() {
        binding.llControlArea.setVisibility(View.GONE);
        mControlDisplaySec = 0;
        binding.btnExit.setVisibility(View.GONE);
        binding.progressbar.setVisibility(View.VISIBLE);
        notShowControlArea = true;
        binding.pbTitleBarLandscape.setVisibility(View.GONE);
    }

    /**
     * Touch handling for the video surface. Pinch zoom is refused, dragging is allowed only off
     * the base scale, and a single tap toggles the controls.
     */
    private CustomTouchListener mRemotePlayBackTouchListener = new CustomTouchListener() {
        @Override
        public boolean canZoom(float scale) {// scale>1放大
            return false;
        }

        @Override
        public boolean canDrag(int direction) {
            return mPlayScale != 1;
        }

        @Override
        public void onZoom(float scale) {
        }

        @Override
        public void onDrag(int direction, float xValue, float yValue) {
        }

        @Override
        public void onEnd(int direction) {
        }

        // Only during live playback: a scale just above 1 is raised to 1.1, e.g. 1.05 becomes 1.1.
        // Values of 1 or less, and values of 1.1 or more, pass through unchanged.
        @Override
        public void onZoomChange(float s, CustomRect startRect, CustomRect endRect) {
            if (status == 5) {
                if (s > 1 && s < 1.1f) {
                    s = 1.1f;
                }
                setPlayScaleUI(s, startRect, endRect);
            }
        }

        @Override
        public void onSingleClick() {
            onPlayAreaTouched();
        }

        @Override
        public void onDoubleClick(MotionEvent e) {
        }
    };

    /**
     * Returns false so that touches on the registered views continue to their other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private void setPlayScaleUI(float s, CustomRect startRect, CustomRect endRect) {
    }

    private void initRemoteListPlayer() {
        stopRemoteListPlayer();
        if (status != 6) status = 0;// 设备不支持回放，保持p2p disable状态
    }

    /**
     * Stops playback and any local recording. An exception from the player is printed and
     * swallowed, so the teardown paths that call this always continue.
     */
    private void stopRemoteListPlayer() {
        try {
            if (mPlayer != null) {
                mPlayer.stopPlayback();
                mPlayer.stopLocalRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the file-size text and the download button padding, shows the play area without its
     * error or play buttons, and hides the controls.
     */
    private void fakePerformClickUI() {
        if (binding.llAutoPlayLayout.getVisibility() == View.VISIBLE) {
            binding.llAutoPlayLayout.setVisibility(View.GONE);
        }
        binding.tvFileSizeText.setText("");
        binding.btnRemotePlaybackDownload.setPadding(0, 0, 0, 0);

        binding.rlPlayback.setVisibility(View.VISIBLE);
        binding.btnErrorReplay.setVisibility(View.GONE);
        binding.btnLoadingPlay.setVisibility(View.GONE);
        hideControlArea();
    }

    /**
     * Restarts the selected clip from its beginning with whichever record was last built. It needs
     * currentClickItemFile to be set; newPlayInit creates the player if it does not exist yet.
     */
    private void onReplayBtnClick() {
        newPlayInit(true, true);
        timeBucketUIInit(currentClickItemFile.getBeginTime(), currentClickItemFile.getEndTime());
        if (currentClickItemFile.getType() != 0) {
            fileInfo.copy();
        }
        mPlayer.setHandler(playBackHandler);
        mPlayer.setSurfaceHold(binding.svRemotePlaybackWnd.getHolder());
        if (mDeviceRecordInfo != null) {
            mPlayer.startPlayback(mDeviceRecordInfo);
        } else if (mCloudRecordInfo != null) {
            mPlayer.startPlayback(mCloudRecordInfo);
        }
    }

    /**
     * Same UI reset as newPlayInit, but it leaves the player alone, because a seek continues the
     * running stream.
     */
    private void seekInit(boolean initPause, boolean initProgress) {
        newSeekPlayUIInit();
        if (initPause) resetPauseBtnUI();
        if (initProgress) {
            binding.progressbar.setProgress(0);
            binding.sbProgress.setProgress(0);
        }
        if (localInfo.isSoundOpen()) {
            binding.btnRemotePlaybackSound.setBackgroundResource(R.drawable.ezviz_remote_list_soundon_btn_selector);
        } else {
            binding.btnRemotePlaybackSound.setBackgroundResource(R.drawable.ezviz_remote_list_soundoff_btn_selector);
        }
    }

    /**
     * Shows the touch-progress overlay instead of the full loading view. In landscape, capture and
     * record are disabled until handleFirstFrame enables them.
     */
    private void newSeekPlayUIInit() {
        binding.llTouchProgress.setVisibility(View.VISIBLE);
        binding.progressbar.setProgress(0);
        binding.progressbar.setVisibility(View.GONE);
        binding.btnExit.setVisibility(View.GONE);
        binding.llReNextArea.setVisibility(View.GONE);
        binding.tvErrorInfo.setVisibility(View.GONE);
        binding.btnErrorReplay.setVisibility(View.GONE);
        binding.tvRemoteLoadingBuffer.setText("0%");
        binding.tvTouchLoadingBuffer.setText("0%");
        notShowControlArea = false;
        binding.llControlArea.setVisibility(View.VISIBLE);
        binding.llProgressArea.setVisibility(View.GONE);
        mControlDisplaySec = 0;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.btnRemotePlaybackCapture.setVisibility(View.GONE);
            binding.btnRemotePlaybackVideoRecording.setVisibility(View.VISIBLE);
        } else {
            binding.btnRemotePlaybackCapture.setVisibility(View.VISIBLE);
            binding.btnRemotePlaybackVideoRecording.setVisibility(View.VISIBLE);
            binding.btnRemotePlaybackCapture.setEnabled(false);
            binding.btnRemotePlaybackVideoRecording.setEnabled(false);
        }
        binding.btnLoadingPlay.setVisibility(View.GONE);
    }


    private void resetPauseBtnUI() {
        notPause = true;
        binding.btnRemotePlaybackPause.setBackgroundResource(R.drawable.ezviz_remote_list_pause_btn_selector);
    }

    /**
     * notPause true means the button currently offers pause. A live stream (5) is paused in place
     * and becomes 3, and any other state is stopped through pauseStop. Pressing again resumes a
     * status 3 pause in place and reconnects otherwise.
     */
    private void onPlayPauseBtnClick() {
        if (notPause) {
            notPause = false;
            binding.btnRemotePlaybackPause.setBackgroundResource(R.drawable.ezviz_remote_list_play_btn_selector);
            if (status != 5) pauseStop();
            else {
                status = 3;
                if (mPlayer != null) {
                    // Any local recording is stopped before the stream pauses.
                    stopRemotePlayBackRecord();
                    mPlayer.pausePlayback();
                }
            }
        } else {
            notPause = true;
            binding.btnRemotePlaybackPause.setBackgroundResource(R.drawable.ezviz_remote_list_pause_btn_selector);
            if (status != 3) pausePlay();
            else {
                if (mPlayer != null) mPlayer.resumePlayback();
                //恢复屏幕方向
                mScreenOrientationHelper.enableSensorOrientation();
                // Resuming in place makes playback live again, so taps toggle the controls and the
                // timer refreshes progress.
                status = 5;
            }
        }
    }

    /**
     * Restarts playback at the player's current OSD time if the player reports one, otherwise at
     * the time the seek bar points to. In portrait, sensor rotation is locked while reconnecting.
     */
    private void pausePlay() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //禁止横屏
            mScreenOrientationHelper.disableSensorOrientation();
        }
        Calendar seekTime = getTimeBarSeekTime();
        Calendar startTime = null;
        if (mPlayer != null) {
            startTime = mPlayer.getOSDTime();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((startTime != null) ? startTime.getTimeInMillis() :
                seekTime.getTimeInMillis());
        if (currentClickItemFile != null) {
            reConnectPlay(currentClickItemFile.getType(), calendar);
        }

    }

    /**
     * Example: for begin B, a 600000 ms clip and progress 250, it returns B + 600000 * 250 / 1000
     * = B + 150000 ms. It returns null when no clip is selected.
     */
    private Calendar getTimeBarSeekTime() {
        if (currentClickItemFile != null) {
            long beginTime = currentClickItemFile.getBeginTime();
            long endTime = currentClickItemFile.getEndTime();
            long duration = endTime - beginTime;
            long seekTime = beginTime + duration * binding.sbProgress.getProgress() / 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(seekTime);
            return calendar;
        } else {
            return null;
        }
    }

    /**
     * Device recordings restart through a new record that runs from seekTime to the original stop
     * time. Cloud recordings restart with the stored record as it is.
     */
    private void reConnectPlay(int fileType, Calendar seekTime) {
        newPlayInit(false,false);
        if (fileType != 0) {
            RemoteFileInfo fileInfo = this.fileInfo.copy();
            fileInfo.setStartTime(seekTime);
        }
        mPlayer.setHandler(playBackHandler);
        mPlayer.setSurfaceHold(binding.svRemotePlaybackWnd.getHolder());
        if (mDeviceRecordInfo != null) {
            EZDeviceRecordFile recordFile = new EZDeviceRecordFile();
            recordFile.setStartTime(seekTime);
            recordFile.setStopTime(mDeviceRecordInfo.getStopTime());
            mPlayer.startPlayback(recordFile);
        } else if (mCloudRecordInfo != null) {
            mPlayer.startPlayback(mCloudRecordInfo);
        }
    }

    private void measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Shows the loading views and the control bar. In landscape, capture and record stay disabled
     * until the first frame; the flow area is shown only in portrait.
     */
    private void newPlayUIInit() {
        binding.rlPlayback.setVisibility(View.VISIBLE);
        binding.svRemotePlaybackWnd.setVisibility(View.VISIBLE);
        binding.lvRemoteLoading.setVisibility(View.VISIBLE);
        binding.llLoadingPb.setVisibility(View.VISIBLE);
        binding.llTouchProgress.setVisibility(View.GONE);
        binding.progressbar.setProgress(0);
        binding.progressbar.setVisibility(View.GONE);
        binding.btnExit.setVisibility(View.GONE);
        binding.llReNextArea.setVisibility(View.GONE);
        binding.tvErrorInfo.setVisibility(View.GONE);
        binding.btnErrorReplay.setVisibility(View.GONE);
        binding.tvRemoteLoadingBuffer.setText("0%");
        binding.tvTouchLoadingBuffer.setText("0%");
        notShowControlArea = false;
        binding.llControlArea.setVisibility(View.VISIBLE);
        binding.llProgressArea.setVisibility(View.GONE);
        mControlDisplaySec = 0;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.btnRemotePlaybackCapture.setVisibility(View.GONE);
            binding.btnRemotePlaybackVideoRecording.setVisibility(View.VISIBLE);
            binding.rlFlowArea.setVisibility(View.VISIBLE);
        } else {
            binding.btnRemotePlaybackCapture.setVisibility(View.VISIBLE);
            binding.btnRemotePlaybackVideoRecording.setVisibility(View.VISIBLE);
            binding.btnRemotePlaybackCapture.setEnabled(false);
            binding.btnRemotePlaybackVideoRecording.setEnabled(false);
            binding.rlFlowArea.setVisibility(View.GONE);
        }
        binding.btnLoadingPlay.setVisibility(View.GONE);
    }


    /**
     * initEZPlayer runs first, so the player exists and is stopped before the UI and progress
     * reset. The sound button then reflects the saved LocalInfo setting.
     */
    private void newPlayInit(boolean initPause, boolean initProgress) {
        initEZPlayer();
        newPlayUIInit();
        if (initPause) resetPauseBtnUI();
        if (initProgress) {
            binding.progressbar.setProgress(0);
            binding.sbProgress.setProgress(0);
        }
        if (localInfo.isSoundOpen()) {
            binding.btnRemotePlaybackSound.setBackgroundResource(R.drawable.ezviz_remote_list_soundon_btn_selector);
        } else {
            binding.btnRemotePlaybackSound.setBackgroundResource(R.drawable.ezviz_remote_list_soundoff_btn_selector);
        }
    }

    /**
     * The task runs on the Timer's own thread, so it only changes counters and posts message 5000;
     * the views are updated in updateRemotePlayUI through playBackHandler. It fires at once and
     * then every 1000 ms.
     */
    private void startUpdateTimer() {//启动控制界面消失定时器
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Counts up only to 5, and only while the controls are visible and something has
                // been started (status not 0).
                if (binding.llControlArea.getVisibility() == View.VISIBLE && mControlDisplaySec < 5
                        && status != 0) {
                    mControlDisplaySec++;
                }
                if (mLimitFlowDialog != null && mLimitFlowDialog.isShowing() && mCountDown > 0) {
                    mCountDown--;
                }
                //录像每秒更新
                if (bIsRecording) {
                    // While recording, mRecordSecond advances only when the OSD time text changes,
                    // so a stalled stream adds no seconds.
                    Calendar osd = null;
                    if (mPlayer != null) {
                        osd = mPlayer.getOSDTime();
                    }
                    if (osd != null) {
                        String time = Utils.OSD2Time(osd);
                        if (!time.equals(mRecordTime)) {
                            mRecordSecond++;
                            mRecordTime = time;
                        }
                    }
                }
                sendMessage(5000, 0, 0);
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);//0ms后开始，每次间隔1s
    }

    /**
     * Wraps the three values into a message from the handler's pool and posts it; nothing is sent
     * if the handler is null.
     */
    private void sendMessage(int what, int arg1, int arg2) {
        if (playBackHandler != null) {
            Message msg = playBackHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            playBackHandler.sendMessage(msg);
        }
    }

    private void initEZPlayer() {
        // mPlayer is created once per activity and later calls stop it. setPlayVerifyCode
        // applies the current password on every call.
        if (mPlayer != null) {
            mPlayer.stopLocalRecord();
            mPlayer.stopPlayback();
            mPlayer.setPlayVerifyCode(password);
        } else {
            // Creating the player needs cameraInfo, so this path runs only after GetDeviceInfoTask
            // has set it.
            mPlayer = ezClient.createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
            mPlayer.setPlayVerifyCode(password);
        }
    }

    /**
     * Created during field initialisation on the thread that builds the activity, so handleMessage
     * runs on that thread. It receives both the player's events and the timer's 5000 ticks.
     */
    private Handler playBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201://回放录像播放结束
                    handlePlaySegmentOver();
                    break;
                case 206://播放失败
                    handlePlayFail((ErrorInfo) msg.obj);
                    break;
                case 5000://定时刷新界面
                    updateRemotePlayUI();
                    break;
                // This code, and 4012 when arg1 is 380061, are handled like the end of a segment.
                case 380061:
                    handlePlaySegmentOver();
                    break;
                case 4012:
                    if (msg.arg1 == 380061) handlePlaySegmentOver();
                    break;
                /**
                 * 播放获取到第一帧的图像时候回调该消息
                 */
                case 205:
                    // The first frame gives the real picture ratio and switches the page into live
                    // playback.
                    handleFirstFrame(msg);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * The end label is copied into the begin label, so the clip shows as fully elapsed. Status 1
     * keeps the timer refresh going without reading the player.
     */
    private void handlePlaySegmentOver() {//播放片段结束
        stopRemoteListPlayer();
        stopRemotePlayBackRecord();
        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
            setRemoteListSvLayout();
        }
        binding.llControlArea.setVisibility(View.GONE);
        mControlDisplaySec = 0;

        binding.btnExit.setVisibility(View.GONE);
        binding.progressbar.setVisibility(View.GONE);
        binding.tvBeginTime.setText(binding.tvEndTime.getText());
        notShowControlArea = true;
        status = 1;
        binding.llLoadingPb.setVisibility(View.VISIBLE);
        binding.llAutoPlayLayout.setVisibility(View.GONE);

    }

    /**
     * Plays the record sound and resets the recording UI on every call, including calls from pause
     * and from segment end.
     */
    private void stopRemotePlayBackRecord() {
        mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);

        if (mPlayer != null)
            mPlayer.stopLocalRecord();
        bIsRecording = false;

        binding.llRemotePlaybackRecord.setVisibility(View.GONE);
        binding.btnRemotePlaybackVideoRecording.setBackgroundResource(R.drawable.ezviz_palyback_video_selector);
    }

    /**
     * When arg1 is 0 the previous ratio is kept, which avoids a division by zero. Status 5 marks
     * playback live: taps toggle the controls, capture and record are enabled, rotation is
     * allowed, and the surface is laid out again with the new ratio.
     */
    private void handleFirstFrame(Message msg) {
        if (msg.arg1 != 0) mRealRatio = (float) msg.arg2 / msg.arg1;
        status = 5;
        notShowControlArea = true;
        binding.llControlArea.setVisibility(View.VISIBLE);
        binding.llProgressArea.setVisibility(View.VISIBLE);
        mControlDisplaySec = 0;
        binding.btnRemotePlaybackCapture.setEnabled(true);
        binding.btnRemotePlaybackVideoRecording.setEnabled(true);
        setRemoteListSvLayout();
        mScreenOrientationHelper.enableSensorOrientation();
        binding.lvRemoteLoading.setVisibility(View.GONE);
        binding.llLoadingPb.setVisibility(View.GONE);
        binding.llTouchProgress.setVisibility(View.GONE);
        binding.progressbar.setVisibility(View.GONE);
        binding.tvErrorInfo.setVisibility(View.GONE);
        binding.btnErrorReplay.setVisibility(View.GONE);

        // Restores 5 dp of side padding on the download button; fakePerformClickUI had set it to
        // zero.
        int padding = Utils.dip2px(this, 5);
        binding.btnRemotePlaybackDownload.setPadding(padding, 0, padding, 0);

        // Applies the saved sound setting to the new stream.
        if (localInfo.isSoundOpen()) {
            if (mPlayer != null)
                mPlayer.openSound();
        } else {
            if (mPlayer != null)
                mPlayer.closeSound();
        }

    }

    /**
     * Sizes the surface from mRealRatio. Utils.getPlayViewLp receives the 16:9 default height
     * (width * 0.5625, e.g. 1080 gives 607) and the available area, and only its width and height
     * are kept, centred in the parent. In portrait, the bar allowance from getData is subtracted
     * first.
     */
    private void setRemoteListSvLayout() {
        int screenWidth = localInfo.getScreenWidth();
        int screenHeight = localInfo.getScreenHeight();
        int realW = 0;
        int realH = 0;
        RelativeLayout.LayoutParams layoutParams = null;
        int newScreenHeight = screenHeight;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            newScreenHeight -= localInfo.getNavigationBarHeight();
        }
        layoutParams = Utils.getPlayViewLp(mRealRatio, mOrientation, localInfo.getScreenWidth()
                , (int) (localInfo.getScreenWidth() * 0.5625f), screenWidth, newScreenHeight);
        realW = layoutParams.width;
        realH = layoutParams.height;
        layoutParams = new RelativeLayout.LayoutParams(realW, realH);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.svRemotePlaybackWnd.setLayoutParams(layoutParams);

        // The touch listener's scale area is set to the same size as the surface.
        mRemotePlayBackTouchListener.setSacaleRect(4, 0, 0, realW, realH);

        setPlayScaleUI(1, null, null); //全屏归位
    }

    /**
     * Every failure stops the player and sets status 1, so the timer keeps running. Codes 400035,
     * 400036 and 400902 open the verify-code dialog; every other code shows a message in the play
     * area with a replay button.
     */
    private void handlePlayFail(ErrorInfo msgObj) {
        status = 1; //状态给成pause，UI继续刷新
        stopRemoteListPlayer();
        switch(msgObj.errorCode) {
            case 400035:
            case 400036:
            case 400902:
                VerifyCodeInput.VerifyCodeInputDialog(this, new VerifyCodeInput.VerifyCodeInputListener() {
                    @Override
                    public void onInputVerifyCode(final String pwd) {
                        // The new password is stored at once, so the next initEZPlayer call uses
                        // it whether or not the server update succeeds.
                        password = pwd;
                        // Fills the URL template's placeholders with the stored id, the gateway
                        // MAC and the serial. The last one gets the new password and code joined
                        // by '|', URI-encoded.
                        String url = HttpInterfaces.api_upd_cam_pwd.replace("[id]", id)
                                .replace("[gw_mac]", MyApplication.getInstance().getGw_mac())
                                .replace("[cam_id]", serial)
                                .replace("[cam_pwd]", Uri.encode(pwd + "|" + code));
                        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {

                            }
                            @Override
                            public void onResponse(String s, int i) {
                                String retCode =  JsonUtils.jsonStringToString(s, "retcode");
                                // Only a retcode of "0" shows the success toast.
                                if (retCode.equals("0")) {
                                    com.jwkj.utils.T.showShort(context, R.string.modify_success);
                                }
                            }
                        });
                    }
                }).show();
                break;
            default:
                String error;
                if (msgObj.errorCode == 380209) {
                    error = getString(R.string.ezviz_remoteplayback_connect_server_error);
                } else if (msgObj.errorCode == 2004) {
                    error = getString(R.string.ezviz_realplay_fail_connect_device);
                } else if (msgObj.errorCode == 400003) {
                    error = getString(R.string.ezviz_camera_not_online);
                }
                else{
                    // Codes without their own message get the number appended, e.g. the failure
                    // text followed by (123).
                    error = getString(R.string.ezviz_remoteplayback_fail) + "(" + msgObj.errorCode + ")";
                }

                showTipDialog(error);
                break;
        }

    }

    /**
     * Shows the error inside the play area rather than in a dialog: the loading and control views
     * hide and the text and replay button appear.
     */
    private void showTipDialog(String error) {
        binding.lvRemoteLoading.setVisibility(View.GONE);
        binding.llLoadingPb.setVisibility(View.GONE);
        binding.llTouchProgress.setVisibility(View.GONE);
        binding.llControlArea.setVisibility(View.GONE);
        mControlDisplaySec = 0;
        binding.tvErrorInfo.setVisibility(View.VISIBLE);
        binding.btnErrorReplay.setVisibility(View.VISIBLE);
        binding.tvErrorInfo.setText(error);
    }

    /**
     * Runs once a second on the handler's thread and applies the counters the timer task has
     * changed.
     */
    private void updateRemotePlayUI() {
        //控制面板显示定时器
        if (mControlDisplaySec == 5) {
            // At 5 the counter starts again from 0. The controls hide only if something has been
            // started.
            mControlDisplaySec = 0;
            if (status != 0) {
                hideControlArea();
            }
        }

        if (mLimitFlowDialog != null && mLimitFlowDialog.isShowing()) {
            if (mCountDown == 0) {
                dismissPopDialog(mLimitFlowDialog);
                mLimitFlowDialog = null;
                // Exits playback unless it is already in status 1.
                if (status != 1) {
                    onPlayExitBtnOnClick();
                }
            }
        }
        //录像每秒更新显示
        if (bIsRecording) {
            // Refreshes the blinking record icon and the recorded-time label every tick while
            // recording.
            updateRecordTime();
        }
        if (mPlayer != null) {
            //定时从播放器获取当前播放的时间
            if (status == 5) {
                // Progress is read only during live playback, so paused or stopped playback keeps
                // its last position on the bars.
                Calendar time = mPlayer.getOSDTime();

                if (time != null) {
                    handlePlayProgress(time);
                }
            }
        }

    }

    /**
     * Needs currentClickItemFile. Example: for a 600000 ms clip with an OSD time 150000 ms past
     * begin, progress is 150000 * 1000 / 600000 = 250 and the elapsed label gets 150 seconds.
     */
    private void handlePlayProgress(Calendar osdTime) {
        long begin = currentClickItemFile.getBeginTime();
        long end = currentClickItemFile.getEndTime();
        long playTime = osdTime.getTimeInMillis()-begin;
        int progress = (int) ((double) (playTime * 1000) / (end - begin));
        Log.i("PlayBackLog","handlePlayProgress, begin time:"+ begin+ " endtime:" + end + " osdTime:"+osdTime.getTimeInMillis() + " progress:" + progress );
        binding.sbProgress.setProgress(progress);
        binding.progressbar.setProgress(progress);

        updateTimeBucketBeginTime((int) (playTime / 1000));
    }

    private void updateTimeBucketBeginTime(int seconds) {

        String progressTime = RemoteListUtil.convToUIDuration(seconds);
        binding.tvBeginTime.setText(progressTime);
    }

    private void updateRecordTime() {
        // Blinks the record icon on each tick, then shows minutes and seconds within the hour;
        // e.g. 125 s gives 02:05, and 3725 s also gives 02:05.
        if (binding.ivRemotePlaybackRecord.getVisibility() == View.VISIBLE)
            binding.ivRemotePlaybackRecord.setVisibility(View.INVISIBLE);
        else
            binding.ivRemotePlaybackRecord.setVisibility(View.VISIBLE);
        int hour = mRecordSecond % 3600;
        String minute = String.format("%02d", hour / 60);
        String second = String.format("%02d", hour % 60);
        binding.tvRemotePlaybackRecord.setText(minute + ":" + second);
    }


    /**
     * Dismisses only a showing dialog, and only while the activity is not finishing. An exception
     * from dismiss is printed.
     */
    private void dismissPopDialog(AlertDialog dlg) {
        if ((dlg != null) && (dlg.isShowing()) && (!isFinishing())) {
            try {
                dlg.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the play area, locks rotation and sets status 1. notPause becomes false, so onResume
     * will not restart playback afterwards.
     */
    private void onPlayExitBtnOnClick() {
        stopRemoteListPlayer();
        binding.rlPlayback.setVisibility(View.GONE);

        mScreenOrientationHelper.disableSensorOrientation();
        binding.llControlArea.setVisibility(View.GONE);
        binding.progressbar.setVisibility(View.GONE);
        mControlDisplaySec = 0;

        binding.lvRemoteLoading.setVisibility(View.GONE);
        binding.llLoadingPb.setVisibility(View.GONE);
        binding.llTouchProgress.setVisibility(View.GONE);
        status = 1;

        notShowControlArea = true;
        notPause = false;
        binding.pinnedHeaderListView.startAnimation();
    }

    /**
     * The download area is visible in portrait and stays invisible in landscape, where it still
     * keeps its space.
     */
    private void showDownLoad() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.downLayout.setVisibility(View.VISIBLE);
        } else {
            binding.downLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Entry point for loading the lists. If the camera is unknown it retries GetDeviceInfoTask,
     * whose success calls back into this method. Otherwise it cancels the running queries, drops
     * the cloud adapters, shows the loading view and starts a cloud query for queryDate.
     */
    private void onQueryExceptionLayoutTouched() {
        if (cameraInfo == null) {
            new GetDeviceInfoTask().execute();
            return;
        }
        binding.tbTitle.setTitle(RemoteListUtil.converToMonthAndDay(queryDate));
        binding.pinnedHeaderListView.setVisibility(View.GONE);
        binding.llQueryException.setVisibility(View.GONE);
        stopQueryTask();
        arrayAdapter = null;
        sectionAdapter = null;
        mArrayAdapterForLocal = null;
        binding.listviewLine.setVisibility(View.GONE);
        queryPlayBackCloudListAsyncTask = new QueryPlayBackCloudListAsyncTask(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), queryPlayBackListTaskCallback);
        binding.tvLoading.setVisibility(View.VISIBLE);
        binding.ivNoVideo.setVisibility(View.GONE);
        binding.flTabContentFrame.setVisibility(View.GONE);
        queryPlayBackCloudListAsyncTask.setSearchDate(queryDate);
        queryPlayBackCloudListAsyncTask.execute();
    }

    /**
     * The (int) cast applies to the millisecond duration before the division; e.g. 3600000 ms
     * gives 3600 seconds for the end label.
     */
    private void timeBucketUIInit(long beginTime, long endTime) {
        long duration = endTime - beginTime;
        int duartionSec = (int) duration / 1000;
        String durationTime = RemoteListUtil.convToUIDuration(duartionSec);
        binding.tvBeginTime.setText("00:00:00");
        binding.tvEndTime.setText(durationTime);
    }

    /**
     * With notify true, shows the control bar, restarts the hide countdown and sets the buttons
     * for the current orientation. In landscape it also shows the overlay title bar.
     */
    private void showControlArea(boolean notify) {
        if (!notify) {
            binding.llControlArea.setVisibility(View.GONE);
        } else {
            binding.llControlArea.setVisibility(View.VISIBLE);
            binding.progressbar.setVisibility(View.GONE);
            mControlDisplaySec = 0;
            notShowControlArea = false;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.btnRemotePlaybackCapture.setVisibility(View.GONE);
                binding.btnRemotePlaybackVideoRecording.setVisibility(View.VISIBLE);
            } else {
                //横屏才显示该按钮
                binding.btnExit.setVisibility(View.GONE);
                binding.btnRemotePlaybackCapture.setVisibility(View.VISIBLE);
                binding.btnRemotePlaybackVideoRecording.setVisibility(View.VISIBLE);
                binding.pbTitleBarLandscape.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires both cloud adapters. It restores the title buttons, clears the selected files,
     * leaves edit mode and refreshes the list.
     */
    private void exitEditStatus() {
        selDateImage.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        binding.tvDeletePlayback.setVisibility(View.GONE);
        sectionAdapter.clearAllSelectedCloudFiles();
        sectionAdapter.setEdit(false);
        arrayAdapter.notifyDataSetChanged();
        binding.pinnedHeaderListView.startAnimation();
    }

    /**
     * In landscape, back first returns to portrait and does nothing else.
     */
    @Override
    public void onBackPressed() {

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            mScreenOrientationHelper.portrait();
            return;
        }

        // A hidden back button marks list edit mode; back then leaves edit mode instead of leaving
        // the page.
        if (backBtn != null && backBtn.getVisibility() == View.GONE) {
            exitEditStatus();
        } else {
            onExitCurrentPage();
            this.finish();
        }
    }

    /**
     * mOrientation is updated before onOrientationChanged, which reads it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mOrientation = newConfig.orientation;
        onOrientationChanged();

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Does nothing without a player. The choice is saved in LocalInfo, which newPlayInit, seekInit
     * and handleFirstFrame read for later clips.
     */
    private void onSoundBtnClick() {
        if (mPlayer != null) {
            if (localInfo.isSoundOpen()) {
                localInfo.setSoundOpen(false);
                mPlayer.closeSound();
                binding.btnRemotePlaybackSound.setBackgroundResource(R.drawable.ezviz_remote_list_soundoff_btn_selector);
            } else {
                localInfo.setSoundOpen(true);
                mPlayer.openSound();
                binding.btnRemotePlaybackSound.setBackgroundResource(R.drawable.ezviz_remote_list_soundon_btn_selector);
            }
        }
    }

    /**
     * Checks storage on the UI thread, then captures on a new thread because capturePicture and
     * the file write block. The toast returns to the UI thread through runOnUiThread.
     */
    private void onCapturePicBtnClick() {
        mControlDisplaySec = 0;
        if (!SDCardUtil.isSDCardUseable()) {
            toast(R.string.ezviz_remoteplayback_SDCard_disable_use);
            return;
        }
        // At least 10485760 bytes (10 MiB) must be free, otherwise the capture is refused.
        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            toast(R.string.ezviz_remoteplayback_capture_fail_for_memory);
            return;
        }

        // 抓图在子线程中处理
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (mPlayer == null) {
                    return;
                }
                String deviceIdStr = "";
                if (!TextUtils.isEmpty(cameraInfo.getDeviceSerial())) {
                    deviceIdStr = cameraInfo.getDeviceSerial();
                }
                Bitmap bmap = mPlayer.capturePicture();
                try {
                    if (bmap != null) {
                        mAudioPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);

                        Date nowDate = new Date();
                        StringBuilder sb = new StringBuilder();
                        // The path is external storage, then /EZOpenSDK/CapturePicture/, then a
                        // folder named by zero-padded year, month and day, then a file named by
                        // hour, minute, second and milliseconds plus .jpg.
                        sb.append(Environment.getExternalStorageDirectory().getPath()).append("/EZOpenSDK/CapturePicture/");
                        sb.append(String.format("%tY", nowDate)).append(String.format("%tm", nowDate)).append(String.format("%td", nowDate)).append("/");
                        sb.append(String.format("%tH", nowDate)).append(String.format("%tM", nowDate)).append(String.format("%tS", nowDate)).append(String.format("%tL", nowDate)).append(".jpg");
                        String path = sb.toString();
                        if (TextUtils.isEmpty(path)) {
                            if (bmap != null) {
                                bmap.recycle();
                            }
                            return;
                        }
                        EZUtils.saveCapturePictrue(path, bmap);
                        MediaScanner scanner = new MediaScanner(context);
                        scanner.scanFile(path, "jpg");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context,
                                        getResources().getString(R.string.ezviz_already_saved_to_volume),
                                        Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                } catch (InnerException e) {
                    e.printStackTrace();
                } finally {
                    // The bitmap is recycled after saving or failing, so each capture frees its
                    // pixels on this thread.
                    if (bmap != null) bmap.recycle();
                }
                super.run();
            }
        };
        thread.start();
    }

    /**
     * A second press while recording stops it. Otherwise the SD card must be usable with at least
     * 10 MiB free before recording starts.
     */
    private void onRecordBtnClick() {
        mControlDisplaySec = 0;

        if (bIsRecording) {
            stopRemotePlayBackRecord();
            // stopRemotePlayBackRecord has cleared the flag, and it stays cleared.
            bIsRecording = false;
            return;
        }

        bIsRecording = !bIsRecording;
        if (!SDCardUtil.isSDCardUseable()) {
            toast(R.string.ezviz_remoteplayback_SDCard_disable_use);
            return;
        }

        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            toast(R.string.ezviz_remoteplayback_record_fail_for_memory);
            return;
        }

        mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);

        if (mPlayer != null) {
            Date nowDate = new Date();
            StringBuilder sb = new StringBuilder();
            // The path has the same date and time layout as captures, under /EZOpenSDK/Records/
            // and with an .mp4 extension.
            sb.append(Environment.getExternalStorageDirectory().getPath()).append("/EZOpenSDK/Records/");
            sb.append(String.format("%tY", nowDate)).append(String.format("%tm", nowDate)).append(String.format("%td", nowDate)).append("/");
            sb.append(String.format("%tH", nowDate)).append(String.format("%tM", nowDate)).append(String.format("%tS", nowDate)).append(String.format("%tL", nowDate)).append(".mp4");
            String path = sb.toString();
            mPlayer.startLocalRecordWithFile(path);
        }
    }

    /**
     * Lays out the surface again for the new orientation, then shows or hides the title bar, list
     * and buttons. Portrait restores the white page and title; landscape goes full-screen on
     * black.
     */
    private void onOrientationChanged() {
        showDownLoad();
        setRemoteListSvLayout();
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen(false);
            // In portrait, sensor rotation stays enabled only during live playback.
            if (status != 5) {
                mScreenOrientationHelper.disableSensorOrientation();
            }
            binding.llPlayBackActivity.setBackgroundColor(getResources().getColor(R.color.white));
            binding.tbTitle.setVisibility(View.VISIBLE);
            binding.pinnedHeaderListView.setVisibility(View.VISIBLE);

            if (binding.llControlArea.getVisibility() == View.VISIBLE) {
                binding.btnExit.setVisibility(View.VISIBLE);
                binding.btnRemotePlaybackCapture.setVisibility(View.GONE);
                binding.btnRemotePlaybackVideoRecording.setVisibility(View.VISIBLE);
            }
            binding.rlFlowArea.setVisibility(View.VISIBLE);
            binding.pbTitleBarLandscape.setVisibility(View.GONE);
        } else {
            fullScreen(true);
            binding.llPlayBackActivity.setBackgroundColor(getResources().getColor(R.color.black));
            binding.tbTitle.setVisibility(View.GONE);
            binding.pinnedHeaderListView.setVisibility(View.GONE);
            binding.btnExit.setVisibility(View.GONE);
            binding.btnRemotePlaybackCapture.setVisibility(View.VISIBLE);
            binding.btnRemotePlaybackVideoRecording.setVisibility(View.VISIBLE);
            binding.rlFlowArea.setVisibility(View.GONE);
            binding.pbTitleBarLandscape.setVisibility(View.VISIBLE);
        }
    }

    private void fullScreen(boolean enable) {
        if (enable) {
            //点击全屏
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // The full-screen flag is set on the attributes directly, and the no-limits flag lets
            // the video extend under the system bars.
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else
            {
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
    }

    /**
     * A full stop rather than an SDK pause: it stops the player, sets status 1 and shows the play
     * button, which reconnects through pausePlay.
     */
    private void pauseStop() {
        status = 1; //状态给成pause，stop p2p，UI继续刷新
        stopRemoteListPlayer();

        binding.lvRemoteLoading.setVisibility(View.GONE);
        binding.llLoadingPb.setVisibility(View.GONE);
        binding.btnLoadingPlay.setVisibility(View.VISIBLE);
    }

    /**
     * onStop stopped playback and the timer through closePlayBack. When notPause or status 6
     * holds, this resumes playback, and it always restarts the one-second tick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //控制软键盘自动弹出
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Hides any soft keyboard 200 ms after resuming.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.svRemotePlaybackWnd.getWindowToken(), 0);
            }
        }, 200);

        binding.downloadingNumber.setText(""+0);
        binding.downLayout.setVisibility(View.INVISIBLE);
        binding.downloadingNumber.setVisibility(View.INVISIBLE);
        if (notPause || status == 6) {
            binding.svRemotePlaybackWnd.setVisibility(View.VISIBLE);
            onActivityResume();
            isDateSelected = false;
        }
        startUpdateTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        closePlayBack();
    }

    /**
     * closePlayBack does nothing if onStop already ran (status 4). The player is released last and
     * the field cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePlayBack();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * After onStop, status is 4, so returning to the page replays the selected clip from its start
     * unless the item recorded a stop time. A freshly confirmed date skips this.
     */
    private void onActivityResume() {
        if (!isDateSelected) {
            if (currentClickItemFile != null) {
                if (currentClickItemFile.getUiPlayTimeOnStop() != null) {
                    reConnectPlay(currentClickItemFile.getType(), currentClickItemFile.getUiPlayTimeOnStop());
                } else {
                    if (status == 4 || status == 6) {
                        onReplayBtnClick();
                    }
                }
            }
        }
    }
    /**
     * Starts the download frame animation only if it is not running, fetching the drawable again
     * from the view's background.
     */
    private void startGifAnimation() {
        if (!downDrawable.isRunning()) {
            downDrawable = (AnimationDrawable) binding.downloading.getBackground();
            downDrawable.start();
        }
    }

    /**
     * Loads the device's camera in the background. Result 0 means cameraInfo was set to the first
     * camera in the list; a BaseException returns its error code and a NullTokenException returns
     * -1.
     */
    private class GetDeviceInfoTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            waitDialog.setTitle(R.string.loading);
            waitDialog.setMessage(getString(R.string.loading_tips));
            waitDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                EZDeviceInfo info = ezClient.getDeviceInfo(serial);
                // cameraInfo is written on the background thread and first read on the UI thread
                // in onPostExecute, which runs after this returns.
                cameraInfo = info.getCameraInfoList().get(0);
                Log.i("EZVizLog","getCameraCover() == "+info.getDeviceCover());
            } catch (BaseException e) {
                e.printStackTrace();
                return e.getErrorCode();
            } catch (NullTokenException e) {
                e.printStackTrace();
                return -1;
            }
            return 0;
        }

        /**
         * Success starts the list query; any other result shows the code after the unknown-error
         * text. The wait dialog is dismissed in both cases.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 0) {
                onQueryExceptionLayoutTouched();
            } else {
                Toast.makeText(context, getString(R.string.ezviz_unknown_error) + result, Toast.LENGTH_SHORT).show();
            }

            waitDialog.dismiss();
        }
    }

}
