/*
 * Declares the add-camera screen's typed fields and the static ways to get its binding. Besides
 * plain widgets it holds toolbar, the binding of an included layout_toolbar layout. The
 * constructor registers toolbar as a contained binding so that its rebind requests reach this
 * binding. inflate builds a new tree from R.layout.activity_keeper_add_camera, with or without a
 * parent, and bind wraps one already inflated. The overloads without a component pass
 * DataBindingUtil's default component on.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityKeeperAddCameraBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnSonic;

  /**
   * Five separate text inputs, filled from slots 2 to 6 in ActivityKeeperAddCameraBindingImpl.
   * etInputPwd comes from slot 4, so the field order does not follow slot order.
   */
  @NonNull
  public final EditText etInputId;

  @NonNull
  public final EditText etInputName;

  @NonNull
  public final EditText etInputNewPwd;

  @NonNull
  public final EditText etInputNewPwdRe;

  @NonNull
  public final EditText etInputPwd;

  /**
   * rbAlarm and rbRing come from slots 10 and 9, and rgType comes from slot 8.
   */
  @NonNull
  public final RadioButton rbAlarm;

  @NonNull
  public final RadioButton rbRing;

  @NonNull
  public final RadioGroup rgType;

  /**
   * Holds the included layout's binding object, not a view. Its views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvTypeTips;

  /**
   * ActivityKeeperAddCameraBindingImpl passes 1 as _localFieldCount, because it watches one field,
   * toolbar.
   */
  protected ActivityKeeperAddCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm,
      Button btnSonic,
      EditText etInputId,
      EditText etInputName,
      EditText etInputNewPwd,
      EditText etInputNewPwdRe,
      EditText etInputPwd,
      RadioButton rbAlarm,
      RadioButton rbRing,
      RadioGroup rgType,
      LayoutToolbarBinding toolbar,
      TextView tvTypeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnSonic = btnSonic;
    this.etInputId = etInputId;
    this.etInputName = etInputName;
    this.etInputNewPwd = etInputNewPwd;
    this.etInputNewPwdRe = etInputNewPwdRe;
    this.etInputPwd = etInputPwd;
    this.rbAlarm = rbAlarm;
    this.rbRing = rbRing;
    this.rgType = rgType;
    this.toolbar = toolbar;
    // Marks toolbar as contained by this binding, so a rebind the toolbar requests is forwarded
    // here instead of being scheduled on its own.
    setContainedBinding(this.toolbar);
    this.tvTypeTips = tvTypeTips;
  }

  @NonNull
  public static ActivityKeeperAddCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot works as with LayoutInflater: true adds the new tree to root, false only uses
    // root for layout params.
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
  public static ActivityKeeperAddCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityKeeperAddCameraBinding>inflateInternal(inflater, R.layout.activity_keeper_add_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeeperAddCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false for attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityKeeperAddCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityKeeperAddCameraBinding>inflateInternal(inflater, R.layout.activity_keeper_add_camera, null, false, component);
  }

  public static ActivityKeeperAddCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityKeeperAddCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from R.layout.activity_keeper_add_camera. The
    // result is cast to this type.
    return (ActivityKeeperAddCameraBinding)bind(component, view, R.layout.activity_keeper_add_camera);
  }
}
