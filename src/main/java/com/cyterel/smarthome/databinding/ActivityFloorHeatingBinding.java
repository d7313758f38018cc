/*
 * Binds the activity_floor_heating screen: a background container, a header, a name, a
 * RecyclerView of buttons, and three temperature texts that each have a shadow copy. A subclass
 * created by the data binding runtime passes eleven views to the protected constructor, which
 * stores them in final fields. Static inflate methods create the layout, and static bind methods
 * attach to an existing tree. All of them route to the runtime with
 * R.layout.activity_floor_heating.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

/**
 * Abstract, so a caller obtains an instance only through inflate or bind.
 */
public abstract class ActivityFloorHeatingBinding extends ViewDataBinding {
  /**
   * Every view field is final and annotated non-null, and each is assigned exactly once.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout llMainHeader;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView rcvButton;

  @NonNull
  public final TextView tvCurTemp;

  /**
   * Each temperature text has a separate shadow TextView field. Code that updates a reading has to
   * update both fields itself, because nothing here links them.
   */
  @NonNull
  public final TextView tvCurTempShadow;

  @NonNull
  public final TextView tvInsideTemp;

  @NonNull
  public final TextView tvInsideTempShadow;

  @NonNull
  public final TextView tvOutsideTemp;

  @NonNull
  public final TextView tvOutsideTempShadow;

  /**
   * The eleven view arguments are positional, and the seven TextViews share a type. An order
   * mismatch in a subclass would therefore compile but wire the wrong text to a field.
   */
  protected ActivityFloorHeatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout background,
      ImageView btnBack,
      RelativeLayout llMainHeader,
      TextView name,
      RecyclerView rcvButton,
      TextView tvCurTemp,
      TextView tvCurTempShadow,
      TextView tvInsideTemp,
      TextView tvInsideTempShadow,
      TextView tvOutsideTemp,
      TextView tvOutsideTempShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.btnBack = btnBack;
    this.llMainHeader = llMainHeader;
    this.name = name;
    this.rcvButton = rcvButton;
    this.tvCurTemp = tvCurTemp;
    this.tvCurTempShadow = tvCurTempShadow;
    this.tvInsideTemp = tvInsideTemp;
    this.tvInsideTempShadow = tvInsideTempShadow;
    this.tvOutsideTemp = tvOutsideTemp;
    this.tvOutsideTempShadow = tvOutsideTempShadow;
  }

  @NonNull
  public static ActivityFloorHeatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil.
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
  public static ActivityFloorHeatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_floor_heating and, when attachToRoot is true, adds it to root.
    return ViewDataBinding.<ActivityFloorHeatingBinding>inflateInternal(inflater, R.layout.activity_floor_heating, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFloorHeatingBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument variant always produces a tree with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFloorHeatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // root is null and attachToRoot is false, so nothing is attached.
    return ViewDataBinding.<ActivityFloorHeatingBinding>inflateInternal(inflater, R.layout.activity_floor_heating, null, false, component);
  }

  public static ActivityFloorHeatingBinding bind(@NonNull View view) {
    // Delegates with the registered default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityFloorHeatingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_floor_heating.
    return (ActivityFloorHeatingBinding)bind(component, view, R.layout.activity_floor_heating);
  }
}
