/*
 * Gives typed access to the activity_keeper_sonic layout: a start button, a tips image, a text
 * view and an included toolbar binding. It builds instances by inflating that layout or by binding
 * a view that is already inflated. The toolbar is the only nested binding, so the constructor
 * links only it with setContainedBinding. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityKeeperSonicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  protected ActivityKeeperSonicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnStart, ImageView ivTips, TextView textView7, LayoutToolbarBinding toolbar) {
    // ActivityKeeperSonicBindingImpl passes 1 here, for the toolbar it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.ivTips = ivTips;
    this.textView7 = textView7;
    this.toolbar = toolbar;
    // Links the toolbar binding so its rebind requests go through this one.
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityKeeperSonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeeperSonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true the inflated tree is added to it.
    return ViewDataBinding.<ActivityKeeperSonicBinding>inflateInternal(inflater, R.layout.activity_keeper_sonic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeeperSonicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeeperSonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller places the returned root.
    return ViewDataBinding.<ActivityKeeperSonicBinding>inflateInternal(inflater, R.layout.activity_keeper_sonic, null, false, component);
  }

  public static ActivityKeeperSonicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeeperSonicBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for a view already inflated
    // from activity_keeper_sonic.
    return (ActivityKeeperSonicBinding)bind(component, view, R.layout.activity_keeper_sonic);
  }
}
