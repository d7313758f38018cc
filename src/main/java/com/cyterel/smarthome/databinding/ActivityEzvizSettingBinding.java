/*
 * Binds the activity_ezviz_setting screen, a header followed by a picture and a column of settings
 * rows with two status texts. Fourteen final view fields are set by the protected constructor from
 * a subclass. Static inflate methods create the layout, and static bind methods wrap an existing
 * tree. Every path ends in the data binding runtime with R.layout.activity_ezviz_setting, which
 * selects the concrete subclass.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

/**
 * Abstract: instances come only from the runtime for this layout.
 */
public abstract class ActivityEzvizSettingBinding extends ViewDataBinding {
  /**
   * All fields are final and annotated non-null. Each one is set once from the corresponding
   * constructor argument.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RelativeLayout llMainHeader;

  @NonNull
  public final RelativeLayout rlAlarm;

  @NonNull
  public final RelativeLayout rlDefenceArea;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlDeviceDefence;

  @NonNull
  public final RelativeLayout rlLayoutReverse;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final RelativeLayout rlNetwork;

  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final TextView tvDeviceDefenceSta;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fourteen positional view arguments: eight are RelativeLayouts and three are TextViews. Because
   * many share a type, a wrong order in a subclass still compiles but wires the wrong view to a
   * field.
   */
  protected ActivityEzvizSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack,
      ImageView ivPic,
      RelativeLayout llMainHeader,
      RelativeLayout rlAlarm,
      RelativeLayout rlDefenceArea,
      RelativeLayout rlDelete,
      RelativeLayout rlDeviceDefence,
      RelativeLayout rlLayoutReverse,
      RelativeLayout rlName,
      RelativeLayout rlNetwork,
      RelativeLayout rlRecord,
      TextView tvDeviceDefenceSta,
      TextView tvName,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.ivPic = ivPic;
    this.llMainHeader = llMainHeader;
    this.rlAlarm = rlAlarm;
    this.rlDefenceArea = rlDefenceArea;
    this.rlDelete = rlDelete;
    this.rlDeviceDefence = rlDeviceDefence;
    this.rlLayoutReverse = rlLayoutReverse;
    this.rlName = rlName;
    this.rlNetwork = rlNetwork;
    this.rlRecord = rlRecord;
    this.tvDeviceDefenceSta = tvDeviceDefenceSta;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityEzvizSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been registered.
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
  public static ActivityEzvizSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The single place where this layout is inflated with a parent. With attachToRoot true, the
    // tree is added to root.
    return ViewDataBinding.<ActivityEzvizSettingBinding>inflateInternal(inflater, R.layout.activity_ezviz_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEzvizSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: delegates to the overload that fixes root to null and attachToRoot to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityEzvizSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The result is detached, so the caller must add its root view to a parent.
    return ViewDataBinding.<ActivityEzvizSettingBinding>inflateInternal(inflater, R.layout.activity_ezviz_setting, null, false, component);
  }

  public static ActivityEzvizSettingBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityEzvizSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to ActivityEzvizSettingBinding assumes view was inflated from
    // activity_ezviz_setting.
    return (ActivityEzvizSettingBinding)bind(component, view, R.layout.activity_ezviz_setting);
  }
}
