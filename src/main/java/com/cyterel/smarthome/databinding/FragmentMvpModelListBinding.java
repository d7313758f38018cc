/*
 * Exposes the one IndexableLayout, ilBrand, of the fragment_mvp_model_list layout as a public
 * field and offers static inflate and bind entry points for that layout. Every entry point ends in
 * inflateInternal or bind with R.layout.fragment_mvp_model_list. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.indexablerv.IndexableLayout;
import com.cyterel.smarthome.R;

public abstract class FragmentMvpModelListBinding extends ViewDataBinding {
  @NonNull
  public final IndexableLayout ilBrand;

  /**
   * The implementation passes 0 for _localFieldCount, because nothing in this layout is observed.
   */
  protected FragmentMvpModelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndexableLayout ilBrand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ilBrand = ilBrand;
  }

  /**
   * Short form of the four-argument inflate using the default component. With attachToRoot true
   * the inflated root is added to root.
   */
  @NonNull
  public static FragmentMvpModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static FragmentMvpModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_mvp_model_list; the type argument relies on the binding created for that
    // layout being a FragmentMvpModelListBinding.
    return ViewDataBinding.<FragmentMvpModelListBinding>inflateInternal(inflater, R.layout.fragment_mvp_model_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: the result is detached and the caller must add it to a container.
   */
  @NonNull
  public static FragmentMvpModelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMvpModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMvpModelListBinding>inflateInternal(inflater, R.layout.fragment_mvp_model_list, null, false, component);
  }

  /**
   * Only for a view inflated from fragment_mvp_model_list, because the result is cast to this
   * type.
   */
  public static FragmentMvpModelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMvpModelListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMvpModelListBinding)bind(component, view, R.layout.fragment_mvp_model_list);
  }
}
