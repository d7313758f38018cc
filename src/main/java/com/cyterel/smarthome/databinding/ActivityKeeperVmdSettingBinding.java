/*
 * Declares the typed view handles of the keeper VMD setting layout and the static ways to get
 * them, either by inflating the layout or by binding an existing view. Overloads that take no
 * component fill in DataBindingUtil.getDefaultComponent() and lead to inflateInternal or bind with
 * R.layout.activity_keeper_vmd_setting. Those calls return the concrete subclass, whose
 * constructor fills the final fields through the protected constructor here. The included toolbar
 * binding is linked to this binding as its container.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cyterel.smarthome.R;

public abstract class ActivityKeeperVmdSettingBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat ivSwitch;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rcvOption;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Subclasses pass views already found in the inflated tree. _localFieldCount tells the base
   * class how many observed fields to track.
   */
  protected ActivityKeeperVmdSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat ivSwitch,
      ProgressBar pbLoading,
      RecyclerView rcvOption,
      LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSwitch = ivSwitch;
    this.pbLoading = pbLoading;
    this.rcvOption = rcvOption;
    this.toolbar = toolbar;
    // This call must come after the toolbar field is assigned, because it reads this.toolbar.
    setContainedBinding(this.toolbar);
  }

  /**
   * If attachToRoot is true, the new tree is added to root. If it is false, root only supplies
   * layout parameters, and a null root gives neither.
   */
  @NonNull
  public static ActivityKeeperVmdSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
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
  public static ActivityKeeperVmdSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding gets built, and the result is returned typed as this
    // class.
    return ViewDataBinding.<ActivityKeeperVmdSettingBinding>inflateInternal(inflater, R.layout.activity_keeper_vmd_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeeperVmdSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved here, so the returned tree is detached and has no parent layout
    // parameters applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityKeeperVmdSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityKeeperVmdSettingBinding>inflateInternal(inflater, R.layout.activity_keeper_vmd_setting, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one. The view must come from
   * activity_keeper_vmd_setting.
   */
  public static ActivityKeeperVmdSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityKeeperVmdSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view belongs to the layout id given here.
    return (ActivityKeeperVmdSettingBinding)bind(component, view, R.layout.activity_keeper_vmd_setting);
  }
}
