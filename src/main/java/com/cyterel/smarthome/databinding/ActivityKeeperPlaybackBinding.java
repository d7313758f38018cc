/*
 * Exposes typed references to the activity_keeper_playback layout: a GLView for video, a date
 * RecyclerView, date and time text, a custom horizontal scroll view with two marker views, and
 * three included layouts (toolbar, loading tips, record button). Static factories inflate the
 * layout or bind an existing view, and the constructor stores the views and registers each
 * included binding as a nested binding of this one.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.sylato.vr.GLView;
import com.view.timeline.MyHorizontalScrollView;

/**
 * Abstract so that the factories can hand back a concrete subclass while callers use only these
 * fields.
 */
public abstract class ActivityKeeperPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final LayoutRecordButtonBinding layoutButton;

  @NonNull
  public final LayoutCameraLoadingTipsBinding layoutTips;

  @NonNull
  public final GLView liveMonitor;

  @NonNull
  public final MyHorizontalScrollView myHorizontalScrollView;

  @NonNull
  public final RecyclerView rcvDate;

  @NonNull
  public final View timeLineBottomPointView;

  @NonNull
  public final View timeLineBottomPointView2;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes views already found in the inflated tree, in an order fixed by the concrete subclass.
   */
  protected ActivityKeeperPlaybackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutRecordButtonBinding layoutButton,
      LayoutCameraLoadingTipsBinding layoutTips, GLView liveMonitor,
      MyHorizontalScrollView myHorizontalScrollView, RecyclerView rcvDate,
      View timeLineBottomPointView, View timeLineBottomPointView2, LayoutToolbarBinding toolbar,
      TextView tvDate, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutButton = layoutButton;
    // Each included binding is registered so its pending work is executed and checked together
    // with this one.
    setContainedBinding(this.layoutButton);
    this.layoutTips = layoutTips;
    // Same registration for the loading-tips include; skipping it would leave that include's
    // bindings unrun.
    setContainedBinding(this.layoutTips);
    this.liveMonitor = liveMonitor;
    this.myHorizontalScrollView = myHorizontalScrollView;
    this.rcvDate = rcvDate;
    this.timeLineBottomPointView = timeLineBottomPointView;
    this.timeLineBottomPointView2 = timeLineBottomPointView2;
    this.toolbar = toolbar;
    // The toolbar is the third nested binding; the plain views above need no registration.
    setContainedBinding(this.toolbar);
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivityKeeperPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeeperPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the playback layout into root when attachToRoot is true, otherwise only uses root
    // for layout params.
    return ViewDataBinding.<ActivityKeeperPlaybackBinding>inflateInternal(inflater, R.layout.activity_keeper_playback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeeperPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeeperPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With null root and false attach, the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityKeeperPlaybackBinding>inflateInternal(inflater, R.layout.activity_keeper_playback, null, false, component);
  }

  public static ActivityKeeperPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeeperPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_keeper_playback layout, or the cast fails.
    return (ActivityKeeperPlaybackBinding)bind(component, view, R.layout.activity_keeper_playback);
  }
}
