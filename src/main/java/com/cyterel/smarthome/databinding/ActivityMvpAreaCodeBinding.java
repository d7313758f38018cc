/*
 * Declares the typed view handles of the MVP area-code layout (an indexable list, a progress bar
 * and the toolbar include) and the static ways to inflate or bind that layout. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() and lead to inflateInternal or bind with
 * R.layout.activity_mvp_area_code. Those calls return the concrete subclass, which fills the final
 * fields through the protected constructor. The toolbar binding is linked to this binding as its
 * container.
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

import me.yokeyword.indexablerv.IndexableLayout;
import com.cyterel.smarthome.R;

public abstract class ActivityMvpAreaCodeBinding extends ViewDataBinding {
  @NonNull
  public final IndexableLayout ilAreaCode;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Receives views already found in the inflated tree. _localFieldCount is how many observed
   * fields the base class tracks.
   */
  protected ActivityMvpAreaCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndexableLayout ilAreaCode,
      ProgressBar pbLoading,
      LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ilAreaCode = ilAreaCode;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    // This must come after the toolbar assignment, because it is handed this.toolbar.
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityMvpAreaCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is true, the tree is added to root. If it is false, root only gives layout
    // parameters.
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
  public static ActivityMvpAreaCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding gets built, and the result is returned typed as this
    // class.
    return ViewDataBinding.<ActivityMvpAreaCodeBinding>inflateInternal(inflater, R.layout.activity_mvp_area_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMvpAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMvpAreaCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMvpAreaCodeBinding>inflateInternal(inflater, R.layout.activity_mvp_area_code, null, false, component);
  }

  /**
   * Binds an existing view from activity_mvp_area_code rather than inflating one.
   */
  public static ActivityMvpAreaCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMvpAreaCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view whose layout is activity_mvp_area_code.
    return (ActivityMvpAreaCodeBinding)bind(component, view, R.layout.activity_mvp_area_code);
  }
}
