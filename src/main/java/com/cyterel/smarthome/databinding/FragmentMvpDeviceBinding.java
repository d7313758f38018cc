/*
 * Exposes the tab strip and pager of the fragment_mvp_device layout and provides static factories
 * for inflating or binding it. Callers that supply no component get
 * DataBindingUtil.getDefaultComponent(), and every path ends in ViewDataBinding with
 * R.layout.fragment_mvp_device. The fields are final and set only by the protected constructor.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyterel.smarthome.R;

public abstract class FragmentMvpDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * tabTitle comes before viewPager, and a subclass must cast its slots in that order.
   * FragmentMvpDeviceBindingImpl passes 0 local fields.
   */
  protected FragmentMvpDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabTitle,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabTitle = tabTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentMvpDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Looks up the default component, then delegates.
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
  public static FragmentMvpDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A fragment usually calls this with its container and false, so that the fragment manager
    // attaches the view.
    return ViewDataBinding.<FragmentMvpDeviceBinding>inflateInternal(inflater, R.layout.fragment_mvp_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMvpDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMvpDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root comes back detached: the parent is null and attachToRoot is false.
    return ViewDataBinding.<FragmentMvpDeviceBinding>inflateInternal(inflater, R.layout.fragment_mvp_device, null, false, component);
  }

  public static FragmentMvpDeviceBinding bind(@NonNull View view) {
    // Uses the default component to bind a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMvpDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on view holding fragment_mvp_device, since the result is cast to this type.
    return (FragmentMvpDeviceBinding)bind(component, view, R.layout.fragment_mvp_device);
  }
}
