/*
 * Declares the network screen's binding. All four of its fields are bindings of included layouts
 * rather than plain views: one toolbar and three setting items built from the same layout. The
 * constructor stores each one and registers it as contained. The static inflate and bind overloads
 * create or attach the binding for R.layout.activity_keeper_network, and fall back to
 * DataBindingUtil's default component where none is given.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyterel.smarthome.R;

public abstract class ActivityKeeperNetworkBinding extends ViewDataBinding {
  /**
   * Three instances of LayoutSettingItemBinding, one per occurrence of the included item; they
   * share only a type.
   */
  @NonNull
  public final LayoutSettingItemBinding ipAddress;

  @NonNull
  public final LayoutSettingItemBinding switchWifi;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final LayoutSettingItemBinding wifiName;

  protected ActivityKeeperNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutSettingItemBinding ipAddress,
      LayoutSettingItemBinding switchWifi,
      LayoutToolbarBinding toolbar,
      LayoutSettingItemBinding wifiName) {
    // ActivityKeeperNetworkBindingImpl passes 4 as _localFieldCount, one watched field per
    // included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ipAddress = ipAddress;
    // Each setContainedBinding call makes that include forward its rebind requests to this
    // binding.
    setContainedBinding(this.ipAddress);
    this.switchWifi = switchWifi;
    setContainedBinding(this.switchWifi);
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
    this.wifiName = wifiName;
    setContainedBinding(this.wifiName);
  }

  @NonNull
  public static ActivityKeeperNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot works as with LayoutInflater: true adds the tree to root, false only borrows
    // its layout params.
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
  public static ActivityKeeperNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityKeeperNetworkBinding>inflateInternal(inflater, R.layout.activity_keeper_network, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeeperNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityKeeperNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<ActivityKeeperNetworkBinding>inflateInternal(inflater, R.layout.activity_keeper_network, null, false, component);
  }

  public static ActivityKeeperNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityKeeperNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from R.layout.activity_keeper_network.
    return (ActivityKeeperNetworkBinding)bind(component, view, R.layout.activity_keeper_network);
  }
}
