/*
 * Holds the views of the activity_mvp_forget_password layout as public final fields and offers
 * static factories that either inflate that layout or attach to a view tree that already exists.
 * Each overload without a component argument fetches DataBindingUtil.getDefaultComponent() and
 * forwards to the overload that takes one. Those overloads hand off to ViewDataBinding with this
 * layout's fixed id. A concrete subclass finds the views and passes them to the protected
 * constructor, so every field is set once and never reassigned.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityMvpForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnCountryCode;

  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final TextView btnRegisterAndLogin;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordRe;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive in this parameter order, not in layout order, so a subclass must cast its
   * binding slots to match it. _localFieldCount goes to ViewDataBinding unchanged;
   * ActivityMvpForgetPasswordBindingImpl passes 0 because this layout observes nothing.
   */
  protected ActivityMvpForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnCountryCode,
      TextView btnGetCode,
      TextView btnRegisterAndLogin,
      EditText etAccount,
      EditText etCode,
      EditText etPassword,
      EditText etPasswordRe,
      EditText etPhoneNumber,
      Toolbar toolbar,
      TextView tvCountryCode,
      TextView tvPhoneNumber,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCountryCode = btnCountryCode;
    this.btnGetCode = btnGetCode;
    this.btnRegisterAndLogin = btnRegisterAndLogin;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPasswordRe = etPasswordRe;
    this.etPhoneNumber = etPhoneNumber;
    this.toolbar = toolbar;
    this.tvCountryCode = tvCountryCode;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityMvpForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null. As with LayoutInflater, attachToRoot decides whether the inflated tree is
    // added to root or only uses root for layout parameters.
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
  public static ActivityMvpForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_mvp_forget_password and returns the binding
    // attached to its root view. The component is typed Object and may be null.
    return ViewDataBinding.<ActivityMvpForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_mvp_forget_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMvpForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by going through the component overload below, so both paths share
    // one call into ViewDataBinding.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMvpForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the returned root view is detached, and the caller must add
    // binding.getRoot() to a hierarchy.
    return ViewDataBinding.<ActivityMvpForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_mvp_forget_password, null, false, component);
  }

  public static ActivityMvpForgetPasswordBinding bind(@NonNull View view) {
    // For a view tree that was already inflated from this layout, for example by setContentView,
    // rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMvpForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so ViewDataBinding binds the view as this layout. The result is then
    // cast to this abstract type.
    return (ActivityMvpForgetPasswordBinding)bind(component, view, R.layout.activity_mvp_forget_password);
  }
}
