/*
 * Exposes typed references to the activity_keeper_real_play layout: a device FrameLayout, a GLView
 * for video inside a RelativeLayout, and three included layouts (a play-control bar, loading tips
 * and a toolbar). Static factories inflate the layout or bind an existing view; the constructor
 * stores the views and registers each include as a nested binding of this one.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cyterel.smarthome.R;
import com.sylato.vr.GLView;

/**
 * Abstract so that the factories return a concrete subclass, while callers go through these
 * fields.
 */
public abstract class ActivityKeeperRealPlayBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDeviceLayout;

  @NonNull
  public final LayoutEzvizPlayControlBinding layoutControl;

  @NonNull
  public final LayoutCameraLoadingTipsBinding layoutTips;

  @NonNull
  public final GLView liveMonitor;

  @NonNull
  public final RelativeLayout rlMonitor;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Views arrive already found in the inflated tree, in the order the concrete subclass passes
   * them.
   */
  protected ActivityKeeperRealPlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flDeviceLayout, LayoutEzvizPlayControlBinding layoutControl,
      LayoutCameraLoadingTipsBinding layoutTips, GLView liveMonitor, RelativeLayout rlMonitor,
      LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The frame layout is a plain view and needs no nested-binding registration.
    this.flDeviceLayout = flDeviceLayout;
    this.layoutControl = layoutControl;
    // Registration lets this binding run, check and lifecycle-tie the control bar's own bindings.
    setContainedBinding(this.layoutControl);
    this.layoutTips = layoutTips;
    setContainedBinding(this.layoutTips);
    this.liveMonitor = liveMonitor;
    this.rlMonitor = rlMonitor;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityKeeperRealPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeeperRealPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the real-play layout with the usual root and attachToRoot meaning.
    return ViewDataBinding.<ActivityKeeperRealPlayBinding>inflateInternal(inflater, R.layout.activity_keeper_real_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeeperRealPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeeperRealPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached; the caller must add the returned root to a parent.
    return ViewDataBinding.<ActivityKeeperRealPlayBinding>inflateInternal(inflater, R.layout.activity_keeper_real_play, null, false, component);
  }

  public static ActivityKeeperRealPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeeperRealPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_keeper_real_play layout, or the cast
    // fails.
    return (ActivityKeeperRealPlayBinding)bind(component, view, R.layout.activity_keeper_real_play);
  }
}
