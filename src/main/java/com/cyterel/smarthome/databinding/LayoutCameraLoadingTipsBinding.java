/*
 * Gives typed access to the camera loading-tips layout: its RelativeLayout container, a refresh
 * icon, a progress bar and a tips label. The static methods inflate layout_camera_loading_tips or
 * wrap an existing copy of it. Both go through ViewDataBinding with that layout id, which builds
 * the subclass that fills the fields. Unlike the row bindings, the container field is the layout's
 * root view itself. Callers therefore reach the root both here and through the base class.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class LayoutCameraLoadingTipsBinding extends ViewDataBinding {
  /**
   * Holds the layout's root view; the subclass fills it from slot 0 of the bindings array.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * The remaining view fields are set once in the constructor and never reassigned.
   */
  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTips;

  protected LayoutCameraLoadingTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container,
      ImageView ivRefresh,
      ProgressBar progressBar,
      TextView tvTips) {
    // The subclass passes 0 for the local field count; no observable data is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivRefresh = ivRefresh;
    this.progressBar = progressBar;
    this.tvTips = tvTips;
  }

  @NonNull
  public static LayoutCameraLoadingTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static LayoutCameraLoadingTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_camera_loading_tips. It attaches the result to root only when attachToRoot
    // is true.
    return ViewDataBinding.<LayoutCameraLoadingTipsBinding>inflateInternal(inflater, R.layout.layout_camera_loading_tips, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCameraLoadingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent, returning a detached view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutCameraLoadingTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller decides where the tips view is placed.
    return ViewDataBinding.<LayoutCameraLoadingTipsBinding>inflateInternal(inflater, R.layout.layout_camera_loading_tips, null, false, component);
  }

  public static LayoutCameraLoadingTipsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, for example one pulled in by a parent
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutCameraLoadingTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to create for the view before the cast.
    return (LayoutCameraLoadingTipsBinding)bind(component, view, R.layout.layout_camera_loading_tips);
  }
}
