/*
 * Gives typed access to the two image views and one label of the item_server_list layout. Callers
 * either inflate a new copy of the layout or bind to a copy that already exists. Each path passes
 * R.layout.item_server_list to ViewDataBinding. The base class builds the concrete subclass and
 * hands it back as this abstract type, with ivIcon, ivSelect and tvName already assigned.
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

public abstract class ItemServerListBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and stays fixed.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  protected ItemServerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon,
      ImageView ivSelect,
      TextView tvName) {
    // The subclass passes 0 for the local field count because no observable values are bound.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemServerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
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
  public static ItemServerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_server_list. It is added to root only if attachToRoot is true.
    return ViewDataBinding.<ItemServerListBinding>inflateInternal(inflater, R.layout.item_server_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemServerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemServerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned row to a list or
    // container.
    return ViewDataBinding.<ItemServerListBinding>inflateInternal(inflater, R.layout.item_server_list, null, false, component);
  }

  public static ItemServerListBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemServerListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class confirm the view's layout before the result is cast to
    // this type.
    return (ItemServerListBinding)bind(component, view, R.layout.item_server_list);
  }
}
