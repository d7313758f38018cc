/*
 * Exposes the activity_keeper_setting layout as nine included bindings, eight layout_setting_item
 * instances and one toolbar. It builds instances by inflating that layout or by binding a view
 * that is already inflated. The constructor stores each nested binding and links it to this one
 * right after assigning it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and end in ViewDataBinding.inflateInternal or in the
 * library's bind with the layout id.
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

public abstract class ActivityKeeperSettingBinding extends ViewDataBinding {
  /**
   * All eight setting fields share the LayoutSettingItemBinding type; they differ only in which
   * include they were mapped from.
   */
  @NonNull
  public final LayoutSettingItemBinding deleteSetting;

  @NonNull
  public final LayoutSettingItemBinding detectionSetting;

  @NonNull
  public final LayoutSettingItemBinding nameSetting;

  @NonNull
  public final LayoutSettingItemBinding networkSetting;

  @NonNull
  public final LayoutSettingItemBinding passwordSetting;

  @NonNull
  public final LayoutSettingItemBinding playSetting;

  @NonNull
  public final LayoutSettingItemBinding recordSetting;

  @NonNull
  public final LayoutSettingItemBinding timezoneSetting;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  protected ActivityKeeperSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutSettingItemBinding deleteSetting, LayoutSettingItemBinding detectionSetting,
      LayoutSettingItemBinding nameSetting, LayoutSettingItemBinding networkSetting,
      LayoutSettingItemBinding passwordSetting, LayoutSettingItemBinding playSetting,
      LayoutSettingItemBinding recordSetting, LayoutSettingItemBinding timezoneSetting,
      LayoutToolbarBinding toolbar) {
    // Each nested binding is assigned and then passed to setContainedBinding, so all nine send
    // their rebind requests through this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteSetting = deleteSetting;
    setContainedBinding(this.deleteSetting);
    this.detectionSetting = detectionSetting;
    setContainedBinding(this.detectionSetting);
    this.nameSetting = nameSetting;
    setContainedBinding(this.nameSetting);
    this.networkSetting = networkSetting;
    setContainedBinding(this.networkSetting);
    this.passwordSetting = passwordSetting;
    setContainedBinding(this.passwordSetting);
    this.playSetting = playSetting;
    setContainedBinding(this.playSetting);
    this.recordSetting = recordSetting;
    setContainedBinding(this.recordSetting);
    this.timezoneSetting = timezoneSetting;
    setContainedBinding(this.timezoneSetting);
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityKeeperSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeeperSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to it.
    return ViewDataBinding.<ActivityKeeperSettingBinding>inflateInternal(inflater, R.layout.activity_keeper_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeeperSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeeperSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching, so the caller adds the returned root view itself.
    return ViewDataBinding.<ActivityKeeperSettingBinding>inflateInternal(inflater, R.layout.activity_keeper_setting, null, false, component);
  }

  public static ActivityKeeperSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeeperSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for a view already inflated
    // from activity_keeper_setting.
    return (ActivityKeeperSettingBinding)bind(component, view, R.layout.activity_keeper_setting);
  }
}
