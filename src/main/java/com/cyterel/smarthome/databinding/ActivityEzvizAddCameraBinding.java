/*
 * Typed holder for the views of activity_ezviz_add_camera: a header with back, scan and title, a
 * confirm button, and six text inputs. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, either directly or by forwarding with
 * DataBindingUtil.getDefaultComponent(). bind casts the binding found for an existing view. The
 * concrete subclass looks up each view and passes it through the protected constructor into these
 * final fields.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

/**
 * Abstract, so callers use only the fields; ActivityEzvizAddCameraBindingImpl does the view lookup
 * and rebinding.
 */
public abstract class ActivityEzvizAddCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView btnScan;

  @NonNull
  public final EditText etInputCode;

  @NonNull
  public final EditText etInputId;

  @NonNull
  public final EditText etInputName;

  /**
   * The two new-password fields are separate views (etInputNewPwd and etInputNewPwdRe); nothing
   * here compares them.
   */
  @NonNull
  public final EditText etInputNewPwd;

  @NonNull
  public final EditText etInputNewPwdRe;

  @NonNull
  public final EditText etInputPwd;

  @NonNull
  public final RelativeLayout llMainHeader;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the fields' alphabetical order, not the layout order. The subclass casts
   * each argument from its own array index, so changing this order also means changing the
   * subclass's casts.
   */
  protected ActivityEzvizAddCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack,
      Button btnConfirm,
      ImageView btnScan,
      EditText etInputCode,
      EditText etInputId,
      EditText etInputName,
      EditText etInputNewPwd,
      EditText etInputNewPwdRe,
      EditText etInputPwd,
      RelativeLayout llMainHeader,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnScan = btnScan;
    this.etInputCode = etInputCode;
    this.etInputId = etInputId;
    this.etInputName = etInputName;
    this.etInputNewPwd = etInputNewPwd;
    this.etInputNewPwdRe = etInputNewPwdRe;
    this.etInputPwd = etInputPwd;
    this.llMainHeader = llMainHeader;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityEzvizAddCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the new view is added to root, and root may
    // be null when it is false.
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
  public static ActivityEzvizAddCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEzvizAddCameraBinding>inflateInternal(inflater, R.layout.activity_ezviz_add_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEzvizAddCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityEzvizAddCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEzvizAddCameraBinding>inflateInternal(inflater, R.layout.activity_ezviz_add_camera, null, false, component);
  }

  public static ActivityEzvizAddCameraBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_ezviz_add_camera layout, because the
    // lookup is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityEzvizAddCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is an ActivityEzvizAddCameraBinding.
    return (ActivityEzvizAddCameraBinding)bind(component, view, R.layout.activity_ezviz_add_camera);
  }
}
