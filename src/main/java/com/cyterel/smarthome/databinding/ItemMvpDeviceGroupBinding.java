/*
 * Exposes the four views of the item_mvp_device_group layout as public fields: tvName, the
 * ExpandableItemIndicator ivCircleArrow, and the ImageViews ivAllOpen and ivAllClose. Subclasses
 * hand the views to the protected constructor. Callers use the static inflate and bind methods,
 * which all end in inflateInternal or bind with R.layout.item_mvp_device_group and fall back to
 * DataBindingUtil.getDefaultComponent() when no component is given.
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

import com.cyterel.smarthomemvp.widget.ExpandableItemIndicator;
import com.cyterel.smarthome.R;

public abstract class ItemMvpDeviceGroupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAllClose;

  @NonNull
  public final ImageView ivAllOpen;

  /**
   * Typed as ExpandableItemIndicator, so the view the subclass passes here must be of that class
   * or its cast fails.
   */
  @NonNull
  public final ExpandableItemIndicator ivCircleArrow;

  @NonNull
  public final TextView tvName;

  /**
   * Parameter order decides which mapped slot feeds which field. The subclass passes slot 4 first
   * and 0 for _localFieldCount.
   */
  protected ItemMvpDeviceGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAllClose,
      ImageView ivAllOpen,
      ExpandableItemIndicator ivCircleArrow,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAllClose = ivAllClose;
    this.ivAllOpen = ivAllOpen;
    this.ivCircleArrow = ivCircleArrow;
    this.tvName = tvName;
  }

  /**
   * Delegates with the default component; attachToRoot true adds the inflated row to root.
   */
  @NonNull
  public static ItemMvpDeviceGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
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
  public static ItemMvpDeviceGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument relies on the binding created for item_mvp_device_group being an
    // ItemMvpDeviceGroupBinding.
    return ViewDataBinding.<ItemMvpDeviceGroupBinding>inflateInternal(inflater, R.layout.item_mvp_device_group, root, attachToRoot, component);
  }

  /**
   * Null parent and attachToRoot false: the caller gets a detached view and must attach it.
   */
  @NonNull
  public static ItemMvpDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemMvpDeviceGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMvpDeviceGroupBinding>inflateInternal(inflater, R.layout.item_mvp_device_group, null, false, component);
  }

  /**
   * For a view already inflated from item_mvp_device_group, because the result is cast to this
   * type.
   */
  public static ItemMvpDeviceGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemMvpDeviceGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMvpDeviceGroupBinding)bind(component, view, R.layout.item_mvp_device_group);
  }
}
