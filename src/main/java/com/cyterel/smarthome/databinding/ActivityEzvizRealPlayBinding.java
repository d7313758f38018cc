/*
 * Holds the views of the activity_ezviz_real_play layout plus two nested bindings for included
 * layouts, with the same inflate and bind entry points as the play-back binding. The constructor
 * stores each reference once and registers both nested bindings as contained, so parent and
 * children stay linked for rebinding. The inflate overloads build from
 * R.layout.activity_ezviz_real_play, and bind wraps an existing view.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityEzvizRealPlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout flDeviceLayout;

  /**
   * A whole binding object rather than a view; its own views are reached through its fields, for
   * example layoutControl's, not through this class.
   */
  @NonNull
  public final LayoutEzvizPlayControlBinding layoutControl;

  @NonNull
  public final LayoutEzvizRealplayLoadingBinding layoutLoading;

  @NonNull
  public final RelativeLayout llMainHeader;

  @NonNull
  public final LinearLayout llRealPlayActivity;

  @NonNull
  public final RelativeLayout rlRealPlay;

  @NonNull
  public final SurfaceView svRealPlay;

  @NonNull
  public final TextView tvTitle;

  /**
   * Positional parameters filled by a concrete subclass, whose argument order must match.
   * layoutControl and layoutLoading arrive as already-built bindings of the included layouts.
   */
  protected ActivityEzvizRealPlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBack, FrameLayout flDeviceLayout,
      LayoutEzvizPlayControlBinding layoutControl, LayoutEzvizRealplayLoadingBinding layoutLoading,
      RelativeLayout llMainHeader, LinearLayout llRealPlayActivity, RelativeLayout rlRealPlay,
      SurfaceView svRealPlay, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.flDeviceLayout = flDeviceLayout;
    this.layoutControl = layoutControl;
    // setContainedBinding records this binding as the child's container. Each call follows its
    // field assignment so that both included bindings are linked before the constructor returns.
    setContainedBinding(this.layoutControl);
    this.layoutLoading = layoutLoading;
    setContainedBinding(this.layoutLoading);
    this.llMainHeader = llMainHeader;
    this.llRealPlayActivity = llRealPlayActivity;
    this.rlRealPlay = rlRealPlay;
    this.svRealPlay = svRealPlay;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityEzvizRealPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEzvizRealPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id through ViewDataBinding.inflateInternal with the caller's root
    // and attach choice.
    return ViewDataBinding.<ActivityEzvizRealPlayBinding>inflateInternal(inflater, R.layout.activity_ezviz_real_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEzvizRealPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEzvizRealPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with root null and attachToRoot false, so the new tree has no parent and the caller
    // must attach it.
    return ViewDataBinding.<ActivityEzvizRealPlayBinding>inflateInternal(inflater, R.layout.activity_ezviz_real_play, null, false, component);
  }

  public static ActivityEzvizRealPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEzvizRealPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the fixed layout id to ViewDataBinding's static bind and casts the result; the view
    // should be the root of a tree inflated from activity_ezviz_real_play.
    return (ActivityEzvizRealPlayBinding)bind(component, view, R.layout.activity_ezviz_real_play);
  }
}
