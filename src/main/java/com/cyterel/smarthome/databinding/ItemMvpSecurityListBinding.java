/*
 * Gives typed access to the three image views and one label of the item_mvp_security_list layout.
 * The static inflate methods create the layout, optionally inside a parent. The bind methods wrap
 * a view that was already inflated. All of them delegate to ViewDataBinding with
 * R.layout.item_mvp_security_list. The base class then builds the subclass that assigns ivIcon,
 * ivPower, ivSwitch and tvName.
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
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ItemMvpSecurityListBinding extends ViewDataBinding {
  /**
   * The view fields are set once in the constructor and are not reassigned afterwards.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvName;

  protected ItemMvpSecurityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon,
      ImageView ivPower,
      ImageView ivSwitch,
      TextView tvName) {
    // A local field count of 0 comes from the subclass because the row binds no observable data.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivPower = ivPower;
    this.ivSwitch = ivSwitch;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemMvpSecurityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which may be null.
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
  public static ItemMvpSecurityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Creates a new row from item_mvp_security_list. It is added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemMvpSecurityListBinding>inflateInternal(inflater, R.layout.item_mvp_security_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMvpSecurityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload below with the default component, giving a detached row.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemMvpSecurityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the row unattached, leaving placement to the
    // caller.
    return ViewDataBinding.<ItemMvpSecurityListBinding>inflateInternal(inflater, R.layout.item_mvp_security_list, null, false, component);
  }

  public static ItemMvpSecurityListBinding bind(@NonNull View view) {
    // Wraps an existing view from this layout without inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemMvpSecurityListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class what kind of binding to expect. The returned binding is
    // cast to this type.
    return (ItemMvpSecurityListBinding)bind(component, view, R.layout.item_mvp_security_list);
  }
}
