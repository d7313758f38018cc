/*
 * Holds typed references to the seventeen views of the activity_mvp_register layout: one
 * LinearLayout, eight TextViews, five EditTexts, two TextInputLayouts and a Toolbar. The static
 * inflate and bind methods pass this layout id to ViewDataBinding, and the concrete subclass
 * supplies every view through the protected constructor. Unlike the other screens here, the
 * toolbar is a plain Toolbar view rather than an included binding. For that reason the constructor
 * registers no child binding.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityMvpRegisterBinding extends ViewDataBinding {
  public final LinearLayout btnCountryCode;

  public final TextView btnGetCode;

  public final TextView btnRegisterAndLogin;

  public final EditText etAccount;

  public final EditText etCode;

  public final EditText etPassword;

  public final EditText etPasswordRe;

  public final EditText etPhoneNumber;

  public final TextInputLayout tilPassword;

  public final TextInputLayout tilPasswordRe;

  public final Toolbar toolbar;

  public final TextView tvAccount;

  public final TextView tvCode;

  public final TextView tvCountryCode;

  public final TextView tvPasswordRe;

  public final TextView tvPhoneNumber;

  public final TextView tvTitle;

  /**
   * The view parameters arrive in the order of the fields, and the subclass must pass them in
   * exactly this order.
   */
  protected ActivityMvpRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnCountryCode, TextView btnGetCode, TextView btnRegisterAndLogin,
      EditText etAccount, EditText etCode, EditText etPassword, EditText etPasswordRe,
      EditText etPhoneNumber, TextInputLayout tilPassword, TextInputLayout tilPasswordRe,
      Toolbar toolbar, TextView tvAccount, TextView tvCode, TextView tvCountryCode,
      TextView tvPasswordRe, TextView tvPhoneNumber, TextView tvTitle) {
    // _localFieldCount is passed through unchanged; the subclass decides how many observed fields
    // exist.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCountryCode = btnCountryCode;
    this.btnGetCode = btnGetCode;
    this.btnRegisterAndLogin = btnRegisterAndLogin;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPasswordRe = etPasswordRe;
    this.etPhoneNumber = etPhoneNumber;
    this.tilPassword = tilPassword;
    this.tilPasswordRe = tilPasswordRe;
    this.toolbar = toolbar;
    this.tvAccount = tvAccount;
    this.tvCode = tvCode;
    this.tvCountryCode = tvCountryCode;
    this.tvPasswordRe = tvPasswordRe;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitle = tvTitle;
  }

  public static ActivityMvpRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and leaves the inflation to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The given root is used as the parent only when attachToRoot is true; otherwise it only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityMvpRegisterBinding>inflateInternal(inflater, R.layout.activity_mvp_register, root, attachToRoot, component);
  }

  public static ActivityMvpRegisterBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpRegisterBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityMvpRegisterBinding>inflateInternal(inflater, R.layout.activity_mvp_register, null, false, component);
  }

  public static ActivityMvpRegisterBinding bind(View view) {
    // Wraps an existing view instead of inflating a new one; the view is expected to be the root
    // of activity_mvp_register.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpRegisterBinding bind(View view, Object component) {
    // The result is cast, so the binding found or created for this layout id must be of this type.
    return (ActivityMvpRegisterBinding)bind(component, view, R.layout.activity_mvp_register);
  }
}
