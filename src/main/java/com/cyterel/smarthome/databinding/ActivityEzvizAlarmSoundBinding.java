/*
 * Typed holder for the views of activity_ezviz_alarm_sound: a header with back and title, and a
 * RecyclerView for the sound list. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and all of them end in ViewDataBinding.inflateInternal
 * with this layout id. bind casts the binding found for an existing view. The subclass fills the
 * fields once through the protected constructor.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

/**
 * Abstract, so callers use only the fields; ActivityEzvizAlarmSoundBindingImpl does the lookup and
 * rebinding.
 */
public abstract class ActivityEzvizAlarmSoundBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout llMainHeader;

  /**
   * Only the view reference is held; no adapter or layout manager is set here, so the caller must
   * supply both.
   */
  @NonNull
  public final RecyclerView rcvAlarmSound;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the fields' alphabetical order, while the subclass passes bindings[2], [1],
   * [4] and [3]; keep the two in step when changing either.
   */
  protected ActivityEzvizAlarmSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack,
      RelativeLayout llMainHeader,
      RecyclerView rcvAlarmSound,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.llMainHeader = llMainHeader;
    this.rcvAlarmSound = rcvAlarmSound;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityEzvizAlarmSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the view is added to root, and root may be
    // null when it is false.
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
  public static ActivityEzvizAlarmSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEzvizAlarmSoundBinding>inflateInternal(inflater, R.layout.activity_ezviz_alarm_sound, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEzvizAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityEzvizAlarmSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEzvizAlarmSoundBinding>inflateInternal(inflater, R.layout.activity_ezviz_alarm_sound, null, false, component);
  }

  public static ActivityEzvizAlarmSoundBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_ezviz_alarm_sound layout, because the
    // lookup is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityEzvizAlarmSoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is an ActivityEzvizAlarmSoundBinding.
    return (ActivityEzvizAlarmSoundBinding)bind(component, view, R.layout.activity_ezviz_alarm_sound);
  }
}
