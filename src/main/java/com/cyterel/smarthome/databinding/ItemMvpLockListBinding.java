/*
 * Gives typed access to the four views of the item_mvp_lock_list layout: two icons and two text
 * labels. The static methods either inflate that layout or attach to a view already inflated from
 * it. Every path ends in a ViewDataBinding helper keyed by R.layout.item_mvp_lock_list. That
 * helper builds the concrete subclass, which fills the final fields. Callers only ever see this
 * abstract type.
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

public abstract class ItemMvpLockListBinding extends ViewDataBinding {
  /**
   * Each view field is assigned exactly once in the constructor. The subclass decides which
   * looked-up view lands in which field.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSta;

  protected ItemMvpLockListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon,
      ImageView ivRecord,
      TextView tvName,
      TextView tvSta) {
    // _localFieldCount is how many observable fields the binding watches. The only subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivRecord = ivRecord;
    this.tvName = tvName;
    this.tvSta = tvSta;
  }

  @NonNull
  public static ItemMvpLockListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds, which may be null when none
    // was set.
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
  public static ItemMvpLockListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the row under root. With attachToRoot false the new view is returned but not added
    // to root.
    return ViewDataBinding.<ItemMvpLockListBinding>inflateInternal(inflater, R.layout.item_mvp_lock_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMvpLockListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the row comes back with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemMvpLockListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the row stands alone until a caller adds it
    // to a container.
    return ViewDataBinding.<ItemMvpLockListBinding>inflateInternal(inflater, R.layout.item_mvp_lock_list, null, false, component);
  }

  public static ItemMvpLockListBinding bind(@NonNull View view) {
    // Wraps an existing view from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemMvpLockListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which layout the view came from. The cast relies on that
    // id resolving to a subclass of this type.
    return (ItemMvpLockListBinding)bind(component, view, R.layout.item_mvp_lock_list);
  }
}
