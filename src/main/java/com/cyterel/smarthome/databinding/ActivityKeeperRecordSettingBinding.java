/*
 * Gives typed access to the views of the activity_keeper_record_setting layout and builds
 * instances from a LayoutInflater or from a view that is already inflated. The constructor fills
 * the fields once; ActivityKeeperRecordSettingBindingImpl calls it with the views it finds in the
 * inflated tree. Each inflate overload ends in ViewDataBinding.inflateInternal with this layout's
 * id, and each bind overload ends in the library's bind lookup. The returned object is the binding
 * class the library builds for that layout.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.cyterel.smarthome.R;

public abstract class ActivityKeeperRecordSettingBinding extends ViewDataBinding {
  /**
   * Unlike the plain view fields, this included binding keeps its own dirty state, and this
   * binding refreshes it.
   */
  @NonNull
  public final LayoutSettingItemBinding layoutSdRoot;

  @NonNull
  public final RadioButton rbAlarm;

  @NonNull
  public final RadioButton rbAllday;

  @NonNull
  public final RadioButton rbCancel;

  @NonNull
  public final RadioGroup rgRecord;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  protected ActivityKeeperRecordSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutSettingItemBinding layoutSdRoot, RadioButton rbAlarm,
      RadioButton rbAllday, RadioButton rbCancel, RadioGroup rgRecord, ScrollView svContent,
      LayoutToolbarBinding toolbar) {
    // ActivityKeeperRecordSettingBindingImpl passes 2 here, one for each included binding that
    // onFieldChange handles.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSdRoot = layoutSdRoot;
    // Links the included binding to this one so its rebind requests go through the outer binding;
    // toolbar gets the same call below.
    setContainedBinding(this.layoutSdRoot);
    this.rbAlarm = rbAlarm;
    this.rbAllday = rbAllday;
    this.rbCancel = rbCancel;
    this.rgRecord = rgRecord;
    this.svContent = svContent;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityKeeperRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers that never set one need not pass it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeeperRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot false the caller must add the inflated tree itself.
    return ViewDataBinding.<ActivityKeeperRecordSettingBinding>inflateInternal(inflater, R.layout.activity_keeper_record_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeeperRecordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeeperRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityKeeperRecordSettingBinding>inflateInternal(inflater, R.layout.activity_keeper_record_setting, null, false, component);
  }

  public static ActivityKeeperRecordSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeeperRecordSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for a view already inflated
    // from activity_keeper_record_setting.
    return (ActivityKeeperRecordSettingBinding)bind(component, view, R.layout.activity_keeper_record_setting);
  }
}
