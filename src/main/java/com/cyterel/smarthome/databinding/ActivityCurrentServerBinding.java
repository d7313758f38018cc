/*
 * Typed holder for the views of the activity_current_server layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and bind casts the binding that
 * ViewDataBinding.bind returns for an existing view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views in the tree and
 * fills these final fields through the protected constructor.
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

import com.cyterel.smarthome.R;

/**
 * Abstract, so callers use only the fields and factory methods; ActivityCurrentServerBindingImpl
 * supplies the view lookup and rebinding.
 */
public abstract class ActivityCurrentServerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChoseServer;

  @NonNull
  public final Button btnNext;

  /**
   * Receives views that the subclass has already found; _localFieldCount is the number of observed
   * fields, and the subclass passes 0.
   */
  protected ActivityCurrentServerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChoseServer,
      Button btnNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChoseServer = btnChoseServer;
    this.btnNext = btnNext;
  }

  @NonNull
  public static ActivityCurrentServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the inflated view is added to root, and root
    // may be null when it is false.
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
  public static ActivityCurrentServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCurrentServerBinding>inflateInternal(inflater, R.layout.activity_current_server, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCurrentServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCurrentServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCurrentServerBinding>inflateInternal(inflater, R.layout.activity_current_server, null, false, component);
  }

  public static ActivityCurrentServerBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_current_server layout, because the lookup
    // is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCurrentServerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is an ActivityCurrentServerBinding.
    return (ActivityCurrentServerBinding)bind(component, view, R.layout.activity_current_server);
  }
}
