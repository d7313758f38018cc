/*
 * Holds direct references to the views of the activity_ezviz_config_wifi layout, and offers static
 * methods that either inflate that layout or attach to a view tree that is already inflated. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_ezviz_config_wifi. The data binding runtime then builds the concrete subclass
 * and fills the fields through the protected constructor. The class is abstract, so callers get an
 * instance only through these methods.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityEzvizConfigWifiBinding extends ViewDataBinding {
  /**
   * All nine view fields are final and set once in the constructor, and each is annotated
   * non-null, so code that reads them assumes the layout always supplies that view.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnWired;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etSsid;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final RelativeLayout llMainHeader;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes the set of observed fields. The
   * view arguments must come in this exact order, because a subclass passes them positionally.
   */
  protected ActivityEzvizConfigWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack,
      TextView btnNext,
      TextView btnWired,
      EditText etPassword,
      EditText etSsid,
      ImageView ivTips,
      RelativeLayout llMainHeader,
      TextView tvTips,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnWired = btnWired;
    this.etPassword = etPassword;
    this.etSsid = etSsid;
    this.ivTips = ivTips;
    this.llMainHeader = llMainHeader;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityEzvizConfigWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which stays null until one has been set.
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
  public static ActivityEzvizConfigWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityEzvizConfigWifiBinding>inflateInternal(inflater, R.layout.activity_ezviz_config_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEzvizConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent by routing to the overload that passes a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityEzvizConfigWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEzvizConfigWifiBinding>inflateInternal(inflater, R.layout.activity_ezviz_config_wifi, null, false, component);
  }

  public static ActivityEzvizConfigWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityEzvizConfigWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime returning the subclass that belongs to
    // activity_ezviz_config_wifi for this view.
    return (ActivityEzvizConfigWifiBinding)bind(component, view, R.layout.activity_ezviz_config_wifi);
  }
}
