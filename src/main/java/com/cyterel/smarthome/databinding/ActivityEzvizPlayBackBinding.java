/*
 * Holds typed references to every view with an id in the activity_ezviz_play_back layout, and
 * gives static inflate and bind entry points that hand the work to the Android data binding
 * library. A concrete subclass passes the view references into the protected constructor, which
 * stores each one once in a final field, and nothing here reassigns them later. The inflate
 * overloads build a new view tree from R.layout.activity_ezviz_play_back, while the bind overloads
 * wrap a tree that already exists. The non-deprecated overloads fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms that take a component
 * explicitly.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.ezviz.widget.loading.LoadingView;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.PinnedHeaderListView;
import com.videogo.widget.TitleBar;

/**
 * Each field's type follows the view class in the layout rather than its name, so several names
 * and types disagree; check the type before calling methods on a field.
 */
public abstract class ActivityEzvizPlayBackBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnErrorReplay;

  @NonNull
  public final ImageButton btnExit;

  @NonNull
  public final ImageButton btnLoadingPlay;

  @NonNull
  public final ImageButton btnNextPlay;

  @NonNull
  public final ImageButton btnRemotePlaybackCapture;

  /**
   * Typed LinearLayout even though the name starts with btn, so ImageButton methods are not
   * available on it; the subclass casts its slot to LinearLayout to match.
   */
  @NonNull
  public final LinearLayout btnRemotePlaybackDownload;

  @NonNull
  public final ImageButton btnRemotePlaybackPause;

  @NonNull
  public final ImageButton btnRemotePlaybackSound;

  @NonNull
  public final ImageButton btnRemotePlaybackVideoRecording;

  @NonNull
  public final ImageButton btnReplay;

  @NonNull
  public final Button cancelAutoPlayBtn;

  @NonNull
  public final CheckTextButton cbCloud;

  @NonNull
  public final CheckTextButton cbDevice;

  @NonNull
  public final TextView deletePlaybackDevice;

  @NonNull
  public final RelativeLayout downLayout;

  @NonNull
  public final ImageView downloading;

  @NonNull
  public final TextView downloadingNumber;

  @NonNull
  public final FrameLayout flTabContentFrame;

  @NonNull
  public final CheckTextButton fullscreenButton;

  /**
   * A LinearLayout, not an ImageView, despite the iv prefix; image methods such as
   * setImageResource are not available here.
   */
  @NonNull
  public final LinearLayout ivNoVideo;

  @NonNull
  public final ImageView ivRemotePlaybackRecord;

  @NonNull
  public final RelativeLayout listviewLine;

  @NonNull
  public final RelativeLayout listviewLineDevice;

  @NonNull
  public final LinearLayout llAutoPlayLayout;

  @NonNull
  public final LinearLayout llControlArea;

  @NonNull
  public final LinearLayout llLoadingPb;

  @NonNull
  public final LinearLayout llPlayBackActivity;

  @NonNull
  public final LinearLayout llProgressArea;

  @NonNull
  public final LinearLayout llQueryException;

  @NonNull
  public final LinearLayout llReNextArea;

  @NonNull
  public final LinearLayout llRemotePlaybackRecord;

  @NonNull
  public final LinearLayout llTouchProgress;

  @NonNull
  public final LoadingView lvRemoteLoading;

  @NonNull
  public final ImageView matteImage;

  @NonNull
  public final LinearLayout novideoImgDevice;

  @NonNull
  public final LinearLayout pbSearchContentTab;

  /**
   * One of two TitleBar fields (tbTitle is the other), so swapping them compiles without error and
   * only shows up at run time.
   */
  @NonNull
  public final TitleBar pbTitleBarLandscape;

  /**
   * Shares its type with pinnedHeaderLocal below; code that picks between the two lists must use
   * the right field, because the compiler cannot tell them apart.
   */
  @NonNull
  public final PinnedHeaderListView pinnedHeaderListView;

  @NonNull
  public final PinnedHeaderListView pinnedHeaderLocal;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView remotePlaybackFlowTv;

  @NonNull
  public final RelativeLayout rlContentTabCloudRoot;

  @NonNull
  public final RelativeLayout rlContentTabDeviceRoot;

  @NonNull
  public final RelativeLayout rlDisplayLayout;

  @NonNull
  public final RelativeLayout rlFlowArea;

  @NonNull
  public final RelativeLayout rlPlayback;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final SurfaceView svRemotePlaybackWnd;

  @NonNull
  public final TitleBar tbTitle;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tvBeginTime;

  @NonNull
  public final TextView tvDeletePlayback;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvFileSizeText;

  /**
   * A LoadingView rather than a TextView despite the tv prefix, the same type as lvRemoteLoading,
   * so TextView methods cannot be called on it.
   */
  @NonNull
  public final LoadingView tvLoading;

  @NonNull
  public final TextView tvRemoteLoadingBuffer;

  @NonNull
  public final TextView tvRemotePlayBackRatio;

  @NonNull
  public final TextView tvRemotePlaybackRecord;

  @NonNull
  public final TextView tvTouchLoadingBuffer;

  /**
   * Parameters are positional and many share a type (nine ImageButton and thirteen TextView
   * parameters), so the subclass's argument order must match this list exactly; a swap still
   * compiles and silently wires the wrong view. _localFieldCount tells ViewDataBinding how many
   * observable fields this binding tracks.
   */
  protected ActivityEzvizPlayBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnErrorReplay, ImageButton btnExit, ImageButton btnLoadingPlay,
      ImageButton btnNextPlay, ImageButton btnRemotePlaybackCapture,
      LinearLayout btnRemotePlaybackDownload, ImageButton btnRemotePlaybackPause,
      ImageButton btnRemotePlaybackSound, ImageButton btnRemotePlaybackVideoRecording,
      ImageButton btnReplay, Button cancelAutoPlayBtn, CheckTextButton cbCloud,
      CheckTextButton cbDevice, TextView deletePlaybackDevice, RelativeLayout downLayout,
      ImageView downloading, TextView downloadingNumber, FrameLayout flTabContentFrame,
      CheckTextButton fullscreenButton, LinearLayout ivNoVideo, ImageView ivRemotePlaybackRecord,
      RelativeLayout listviewLine, RelativeLayout listviewLineDevice,
      LinearLayout llAutoPlayLayout, LinearLayout llControlArea, LinearLayout llLoadingPb,
      LinearLayout llPlayBackActivity, LinearLayout llProgressArea, LinearLayout llQueryException,
      LinearLayout llReNextArea, LinearLayout llRemotePlaybackRecord,
      LinearLayout llTouchProgress, LoadingView lvRemoteLoading, ImageView matteImage,
      LinearLayout novideoImgDevice, LinearLayout pbSearchContentTab,
      TitleBar pbTitleBarLandscape, PinnedHeaderListView pinnedHeaderListView,
      PinnedHeaderListView pinnedHeaderLocal, ProgressBar progressbar,
      TextView remotePlaybackFlowTv, RelativeLayout rlContentTabCloudRoot,
      RelativeLayout rlContentTabDeviceRoot, RelativeLayout rlDisplayLayout,
      RelativeLayout rlFlowArea, RelativeLayout rlPlayback, SeekBar sbProgress,
      SurfaceView svRemotePlaybackWnd, TitleBar tbTitle, TextView timeText, TextView tvBeginTime,
      TextView tvDeletePlayback, TextView tvEndTime, TextView tvErrorInfo,
      TextView tvFileSizeText, LoadingView tvLoading, TextView tvRemoteLoadingBuffer,
      TextView tvRemotePlayBackRatio, TextView tvRemotePlaybackRecord,
      TextView tvTouchLoadingBuffer) {
    // The super call must come first; each assignment after it fills one final field exactly once,
    // with the reference passed in unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnErrorReplay = btnErrorReplay;
    this.btnExit = btnExit;
    this.btnLoadingPlay = btnLoadingPlay;
    this.btnNextPlay = btnNextPlay;
    this.btnRemotePlaybackCapture = btnRemotePlaybackCapture;
    this.btnRemotePlaybackDownload = btnRemotePlaybackDownload;
    this.btnRemotePlaybackPause = btnRemotePlaybackPause;
    this.btnRemotePlaybackSound = btnRemotePlaybackSound;
    this.btnRemotePlaybackVideoRecording = btnRemotePlaybackVideoRecording;
    this.btnReplay = btnReplay;
    this.cancelAutoPlayBtn = cancelAutoPlayBtn;
    this.cbCloud = cbCloud;
    this.cbDevice = cbDevice;
    this.deletePlaybackDevice = deletePlaybackDevice;
    this.downLayout = downLayout;
    this.downloading = downloading;
    this.downloadingNumber = downloadingNumber;
    this.flTabContentFrame = flTabContentFrame;
    this.fullscreenButton = fullscreenButton;
    this.ivNoVideo = ivNoVideo;
    this.ivRemotePlaybackRecord = ivRemotePlaybackRecord;
    this.listviewLine = listviewLine;
    this.listviewLineDevice = listviewLineDevice;
    this.llAutoPlayLayout = llAutoPlayLayout;
    this.llControlArea = llControlArea;
    this.llLoadingPb = llLoadingPb;
    this.llPlayBackActivity = llPlayBackActivity;
    this.llProgressArea = llProgressArea;
    this.llQueryException = llQueryException;
    this.llReNextArea = llReNextArea;
    this.llRemotePlaybackRecord = llRemotePlaybackRecord;
    this.llTouchProgress = llTouchProgress;
    this.lvRemoteLoading = lvRemoteLoading;
    this.matteImage = matteImage;
    this.novideoImgDevice = novideoImgDevice;
    this.pbSearchContentTab = pbSearchContentTab;
    this.pbTitleBarLandscape = pbTitleBarLandscape;
    this.pinnedHeaderListView = pinnedHeaderListView;
    this.pinnedHeaderLocal = pinnedHeaderLocal;
    this.progressbar = progressbar;
    this.remotePlaybackFlowTv = remotePlaybackFlowTv;
    this.rlContentTabCloudRoot = rlContentTabCloudRoot;
    this.rlContentTabDeviceRoot = rlContentTabDeviceRoot;
    this.rlDisplayLayout = rlDisplayLayout;
    this.rlFlowArea = rlFlowArea;
    this.rlPlayback = rlPlayback;
    this.sbProgress = sbProgress;
    this.svRemotePlaybackWnd = svRemotePlaybackWnd;
    this.tbTitle = tbTitle;
    this.timeText = timeText;
    this.tvBeginTime = tvBeginTime;
    this.tvDeletePlayback = tvDeletePlayback;
    this.tvEndTime = tvEndTime;
    this.tvErrorInfo = tvErrorInfo;
    this.tvFileSizeText = tvFileSizeText;
    this.tvLoading = tvLoading;
    this.tvRemoteLoadingBuffer = tvRemoteLoadingBuffer;
    this.tvRemotePlayBackRatio = tvRemotePlayBackRatio;
    this.tvRemotePlaybackRecord = tvRemotePlaybackRecord;
    this.tvTouchLoadingBuffer = tvTouchLoadingBuffer;
  }

  /**
   * Convenience form that supplies the default component. With attachToRoot true the inflated tree
   * is added to root; with false, root only supplies layout parameters and the caller attaches the
   * view.
   */
  @NonNull
  public static ActivityEzvizPlayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the fixed layout id through ViewDataBinding.inflateInternal; the object returned is
   * whatever concrete binding the library maps to activity_ezviz_play_back.
   */
  @NonNull
  @Deprecated
  public static ActivityEzvizPlayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEzvizPlayBackBinding>inflateInternal(inflater, R.layout.activity_ezviz_play_back, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent by way of the two-argument overload and the default component; the
   * caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static ActivityEzvizPlayBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false, so the new tree is
   * attached nowhere and gets no layout parameters from a parent.
   */
  @NonNull
  @Deprecated
  public static ActivityEzvizPlayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEzvizPlayBackBinding>inflateInternal(inflater, R.layout.activity_ezviz_play_back, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component instead of inflating a new one.
   */
  public static ActivityEzvizPlayBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the fixed layout id to ViewDataBinding's static bind and casts the result, so the view
   * passed in is expected to be the root of a tree inflated from activity_ezviz_play_back.
   */
  @Deprecated
  public static ActivityEzvizPlayBackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEzvizPlayBackBinding)bind(component, view, R.layout.activity_ezviz_play_back);
  }
}
