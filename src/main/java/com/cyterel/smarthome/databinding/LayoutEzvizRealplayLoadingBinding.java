/*
 * Gives typed access to the two views of the loading layout, a ProgressBar and a TextView, along
 * with the static entry points that create or attach a binding for it. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.layout_ezviz_realplay_loading. Both bind
 * overloads end in the base bind with the same layout id, so the concrete subclass chosen for that
 * layout builds the object. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyterel.smarthome.R;

/**
 * Abstract so that the view fields and factories stay fixed while the subclass for the layout does
 * the view mapping and dirty tracking.
 */
public abstract class LayoutEzvizRealplayLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoading;

  protected LayoutEzvizRealplayLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbLoading,
      TextView tvLoading) {
    // The base constructor runs before the fields are set; the views arrive already resolved by
    // the subclass, so this constructor does no lookup.
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.tvLoading = tvLoading;
  }

  @NonNull
  public static LayoutEzvizRealplayLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so a component set globally through DataBindingUtil
    // applies here too.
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
  public static LayoutEzvizRealplayLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters and the
    // inflated view is not added to it.
    return ViewDataBinding.<LayoutEzvizRealplayLoadingBinding>inflateInternal(inflater, R.layout.layout_ezviz_realplay_loading, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEzvizRealplayLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutEzvizRealplayLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // the caller adds it.
    return ViewDataBinding.<LayoutEzvizRealplayLoadingBinding>inflateInternal(inflater, R.layout.layout_ezviz_realplay_loading, null, false, component);
  }

  public static LayoutEzvizRealplayLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutEzvizRealplayLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the base bind picks the binding class from the layout id, so the view
    // must come from this layout.
    return (LayoutEzvizRealplayLoadingBinding)bind(component, view, R.layout.layout_ezviz_realplay_loading);
  }
}
