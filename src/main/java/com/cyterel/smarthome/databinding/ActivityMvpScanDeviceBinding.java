/*
 * Gives typed access to the views of activity_mvp_scan_device: four TextViews, an ImageView, a
 * LinearLayout, a RelativeLayout, a RecyclerView and the binding of an included toolbar layout.
 * The static inflate and bind methods pass this layout id to ViewDataBinding, and the concrete
 * subclass supplies each view through the protected constructor.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityMvpScanDeviceBinding extends ViewDataBinding {
  public final TextView btnRetry;

  public final ImageView ivScanAnimate;

  public final LinearLayout llTips;

  public final RecyclerView rcvDeviceGroup;

  public final RelativeLayout rlAnimate;

  public final LayoutToolbarBinding toolbar;

  public final TextView tvDeviceNum;

  public final TextView tvTips1;

  public final TextView tvTips2;

  protected ActivityMvpScanDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRetry, ImageView ivScanAnimate, LinearLayout llTips, RecyclerView rcvDeviceGroup,
      RelativeLayout rlAnimate, LayoutToolbarBinding toolbar, TextView tvDeviceNum,
      TextView tvTips1, TextView tvTips2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.ivScanAnimate = ivScanAnimate;
    this.llTips = llTips;
    this.rcvDeviceGroup = rcvDeviceGroup;
    this.rlAnimate = rlAnimate;
    this.toolbar = toolbar;
    // Registers the toolbar binding as a child of this binding; it runs right after the field is
    // assigned because it reads this.toolbar. The remaining fields are plain views and need no
    // registration.
    setContainedBinding(this.toolbar);
    this.tvDeviceNum = tvDeviceNum;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
  }

  public static ActivityMvpScanDeviceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and leaves the inflation to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpScanDeviceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // root becomes the parent only if attachToRoot is true; otherwise it only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityMvpScanDeviceBinding>inflateInternal(inflater, R.layout.activity_mvp_scan_device, root, attachToRoot, component);
  }

  public static ActivityMvpScanDeviceBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpScanDeviceBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityMvpScanDeviceBinding>inflateInternal(inflater, R.layout.activity_mvp_scan_device, null, false, component);
  }

  public static ActivityMvpScanDeviceBinding bind(View view) {
    // Wraps an existing view instead of inflating; the view is expected to be the root of
    // activity_mvp_scan_device.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpScanDeviceBinding bind(View view, Object component) {
    return (ActivityMvpScanDeviceBinding)bind(component, view, R.layout.activity_mvp_scan_device);
  }
}
