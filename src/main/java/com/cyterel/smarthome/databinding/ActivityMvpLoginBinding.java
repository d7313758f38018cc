/*
 * Exposes the button, tab strip and pager of the activity_mvp_login layout as final fields, with
 * static factories to create or attach the binding. The overloads without a component first look
 * up DataBindingUtil's default component. They then call the component overloads, which pass
 * R.layout.activity_mvp_login to ViewDataBinding. Fields are filled by the protected constructor
 * from a concrete subclass.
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
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityMvpLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TabLayout tabLogin;

  @NonNull
  public final ViewPager vpLogin;

  /**
   * A subclass must pass btnLogin, tabLogin and vpLogin in this order. The local field count is 0
   * from ActivityMvpLoginBindingImpl, because the layout has no observed fields.
   */
  protected ActivityMvpLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin,
      TabLayout tabLogin,
      ViewPager vpLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.tabLogin = tabLogin;
    this.vpLogin = vpLogin;
  }

  @NonNull
  public static ActivityMvpLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the default component and delegates, so callers need no DataBindingComponent of
    // their own.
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
  public static ActivityMvpLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The Object component parameter may be null. The layout id is fixed, so this always yields a
    // login binding.
    return ViewDataBinding.<ActivityMvpLoginBinding>inflateInternal(inflater, R.layout.activity_mvp_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMvpLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false) in effect: nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMvpLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned root has no parent until the caller adds it, for example through
    // setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityMvpLoginBinding>inflateInternal(inflater, R.layout.activity_mvp_login, null, false, component);
  }

  public static ActivityMvpLoginBinding bind(@NonNull View view) {
    // Binds a view that already holds this layout instead of inflating a fresh copy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMvpLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result to this type. The layout id tells ViewDataBinding which binding to
    // produce.
    return (ActivityMvpLoginBinding)bind(component, view, R.layout.activity_mvp_login);
  }
}
