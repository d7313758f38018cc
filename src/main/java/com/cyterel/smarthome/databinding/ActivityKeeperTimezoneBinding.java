/*
 * Declares the timezone screen's binding: a progress bar, a list, a hint text and the binding of
 * an included toolbar layout. The constructor stores them and registers toolbar as a contained
 * binding. inflate creates a new tree from R.layout.activity_keeper_timezone and bind wraps an
 * existing one. DataBindingUtil's default component is used whenever none is passed.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityKeeperTimezoneBinding extends ViewDataBinding {
  /**
   * All four fields are final and are set only in the constructor.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvTimezone;

  /**
   * toolbar is a binding object, not a view; its views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvHint;

  protected ActivityKeeperTimezoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbLoading,
      RecyclerView rvTimezone,
      LayoutToolbarBinding toolbar,
      TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.rvTimezone = rvTimezone;
    this.toolbar = toolbar;
    // Registers toolbar as contained, so its rebind requests are forwarded to this binding.
    setContainedBinding(this.toolbar);
    this.tvHint = tvHint;
  }

  @NonNull
  public static ActivityKeeperTimezoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot works as with LayoutInflater: true adds the tree to root, false only borrows
    // root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityKeeperTimezoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityKeeperTimezoneBinding>inflateInternal(inflater, R.layout.activity_keeper_timezone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeeperTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityKeeperTimezoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root itself.
    return ViewDataBinding.<ActivityKeeperTimezoneBinding>inflateInternal(inflater, R.layout.activity_keeper_timezone, null, false, component);
  }

  public static ActivityKeeperTimezoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityKeeperTimezoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from R.layout.activity_keeper_timezone. The
    // result is cast to this type.
    return (ActivityKeeperTimezoneBinding)bind(component, view, R.layout.activity_keeper_timezone);
  }
}
