/*
 * Declares the views of the fragment_mvp_home layout that callers reach as public fields, together
 * with the LayoutMvpExhibitionBinding of an included layout. Subclasses supply every instance
 * through the protected constructor. Callers get instances only through the static inflate and
 * bind methods, and all of them end in inflateInternal or bind with R.layout.fragment_mvp_home.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated overloads.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cyterel.smarthomemvp.widget.LinePageIndicator;
import com.cyterel.smarthomemvp.widget.LrcTextView;
import com.cyterel.smarthome.R;

public abstract class FragmentMvpHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout handle;

  @NonNull
  public final ImageView ivQuickAdd;

  @NonNull
  public final ImageView ivQuickDelete;

  @NonNull
  public final ImageView ivVoice;

  /**
   * A binding object, not a View: the views of the included layout are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutMvpExhibitionBinding layoutExhibition;

  @NonNull
  public final LinePageIndicator lpiFunction;

  @NonNull
  public final RecyclerView rcvLock;

  @NonNull
  public final RecyclerView rcvQuickList;

  @NonNull
  public final RelativeLayout rlQuickTitle;

  @NonNull
  public final RelativeLayout rlVol;

  @NonNull
  public final SlidingDrawer sdVoice;

  @NonNull
  public final LrcTextView tvLrcview;

  @NonNull
  public final TextView tvQuickTips;

  @NonNull
  public final ViewPager vpFunction;

  /**
   * _localFieldCount tells the base class how many observed fields to track. The implementation
   * passes 1, for layoutExhibition.
   */
  protected FragmentMvpHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout handle,
      ImageView ivQuickAdd,
      ImageView ivQuickDelete,
      ImageView ivVoice,
      LayoutMvpExhibitionBinding layoutExhibition,
      LinePageIndicator lpiFunction,
      RecyclerView rcvLock,
      RecyclerView rcvQuickList,
      RelativeLayout rlQuickTitle,
      RelativeLayout rlVol,
      SlidingDrawer sdVoice,
      LrcTextView tvLrcview,
      TextView tvQuickTips,
      ViewPager vpFunction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handle = handle;
    this.ivQuickAdd = ivQuickAdd;
    this.ivQuickDelete = ivQuickDelete;
    this.ivVoice = ivVoice;
    this.layoutExhibition = layoutExhibition;
    // Makes this binding the container of layoutExhibition. A rebind requested by the nested
    // binding is then routed through this one instead of being scheduled on its own.
    setContainedBinding(this.layoutExhibition);
    this.lpiFunction = lpiFunction;
    this.rcvLock = rcvLock;
    this.rcvQuickList = rcvQuickList;
    this.rlQuickTitle = rlQuickTitle;
    this.rlVol = rlVol;
    this.sdVoice = sdVoice;
    this.tvLrcview = tvLrcview;
    this.tvQuickTips = tvQuickTips;
    this.vpFunction = vpFunction;
  }

  /**
   * Uses the default component. root gives the inflated layout its parent for layout parameters,
   * and is also the parent it is added to when attachToRoot is true.
   */
  @NonNull
  public static FragmentMvpHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static FragmentMvpHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_mvp_home and returns the binding created for that
    // layout. The type argument only works because that binding is a FragmentMvpHomeBinding.
    return ViewDataBinding.<FragmentMvpHomeBinding>inflateInternal(inflater, R.layout.fragment_mvp_home, root, attachToRoot, component);
  }

  /**
   * Same as the two-argument overload below, with the default component.
   */
  @NonNull
  public static FragmentMvpHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMvpHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false. The returned root view is therefore detached,
    // its layout_ attributes have no parent to resolve against, and the caller must add it to a
    // container.
    return ViewDataBinding.<FragmentMvpHomeBinding>inflateInternal(inflater, R.layout.fragment_mvp_home, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component.
   */
  public static FragmentMvpHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMvpHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_mvp_home, because the result is cast to this type.
    return (FragmentMvpHomeBinding)bind(component, view, R.layout.fragment_mvp_home);
  }
}
