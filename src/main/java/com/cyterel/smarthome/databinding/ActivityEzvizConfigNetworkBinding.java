/*
 * Typed holder for the views of activity_ezviz_config_network: a header with back and title, and
 * two buttons, btnFirst and btnReset. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and bind casts the binding found for an existing view.
 * The concrete subclass fills the final fields once through the protected constructor.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

/**
 * Abstract, so callers use only the fields; ActivityEzvizConfigNetworkBindingImpl supplies the
 * lookup and rebinding.
 */
public abstract class ActivityEzvizConfigNetworkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnFirst;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final RelativeLayout llMainHeader;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the fields' alphabetical order, while the subclass passes bindings[2], [4],
   * [5], [1] and [3]; reordering one side means reordering the other.
   */
  protected ActivityEzvizConfigNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack,
      Button btnFirst,
      Button btnReset,
      RelativeLayout llMainHeader,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnFirst = btnFirst;
    this.btnReset = btnReset;
    this.llMainHeader = llMainHeader;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityEzvizConfigNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ActivityEzvizConfigNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEzvizConfigNetworkBinding>inflateInternal(inflater, R.layout.activity_ezviz_config_network, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEzvizConfigNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityEzvizConfigNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEzvizConfigNetworkBinding>inflateInternal(inflater, R.layout.activity_ezviz_config_network, null, false, component);
  }

  public static ActivityEzvizConfigNetworkBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_ezviz_config_network layout, because the
    // lookup is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityEzvizConfigNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is an
    // ActivityEzvizConfigNetworkBinding.
    return (ActivityEzvizConfigNetworkBinding)bind(component, view, R.layout.activity_ezviz_config_network);
  }
}
