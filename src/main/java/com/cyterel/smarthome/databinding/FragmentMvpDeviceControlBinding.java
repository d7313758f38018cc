/*
 * Exposes the single RecyclerView of the fragment_mvp_device_control layout and the static
 * factories that inflate or bind that layout. The overloads without a component resolve
 * DataBindingUtil.getDefaultComponent() before forwarding. The forwarding targets call
 * ViewDataBinding with R.layout.fragment_mvp_device_control. rcvDeviceList is final and assigned
 * once by the protected constructor.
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

import com.cyterel.smarthome.R;

public abstract class FragmentMvpDeviceControlBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvDeviceList;

  /**
   * A subclass passes the RecyclerView it found, along with the local field count that is
   * forwarded to ViewDataBinding.
   */
  protected FragmentMvpDeviceControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvDeviceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvDeviceList = rcvDeviceList;
  }

  @NonNull
  public static FragmentMvpDeviceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component.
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
  public static FragmentMvpDeviceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated list is added to root, as with
    // LayoutInflater.
    return ViewDataBinding.<FragmentMvpDeviceControlBinding>inflateInternal(inflater, R.layout.fragment_mvp_device_control, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMvpDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMvpDeviceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The result is detached, with a null parent and attachToRoot set to false.
    return ViewDataBinding.<FragmentMvpDeviceControlBinding>inflateInternal(inflater, R.layout.fragment_mvp_device_control, null, false, component);
  }

  public static FragmentMvpDeviceControlBinding bind(@NonNull View view) {
    // Binds a view that already holds this layout, through the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMvpDeviceControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create, and the cast assumes the view
    // matches.
    return (FragmentMvpDeviceControlBinding)bind(component, view, R.layout.fragment_mvp_device_control);
  }
}
