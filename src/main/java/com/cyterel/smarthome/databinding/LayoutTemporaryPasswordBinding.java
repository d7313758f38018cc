/*
 * Holds typed references to the temporary password form. These are two EditTexts for the password
 * and its repeat, two RelativeLayout rows with TextViews for the start and end times, a start
 * title, and the LinearLayout that contains them. Creation goes through the static inflate and
 * bind overloads, all of which pass R.layout.layout_temporary_password to the base ViewDataBinding
 * helpers, and these pick the subclass that resolves the views. The binding has no variables, so
 * callers read and write the views directly.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class LayoutTemporaryPasswordBinding extends ViewDataBinding {
  /**
   * container is the layout root rather than a child, so it is the same view as getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordRe;

  @NonNull
  public final RelativeLayout layoutEndTime;

  @NonNull
  public final RelativeLayout layoutStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeTitle;

  /**
   * Parameters are in alphabetical order of field name and must match the order in which the
   * subclass passes views. Two EditTexts and three TextViews share types, so a swap compiles but
   * wires the wrong view.
   */
  protected LayoutTemporaryPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container,
      EditText etPassword,
      EditText etPasswordRe,
      RelativeLayout layoutEndTime,
      RelativeLayout layoutStartTime,
      TextView tvEndTime,
      TextView tvStartTime,
      TextView tvStartTimeTitle) {
    // Runs before the fields are assigned; the views arrive already resolved.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.etPassword = etPassword;
    this.etPasswordRe = etPasswordRe;
    this.layoutEndTime = layoutEndTime;
    this.layoutStartTime = layoutStartTime;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeTitle = tvStartTimeTitle;
  }

  @NonNull
  public static LayoutTemporaryPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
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
  public static LayoutTemporaryPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated form is added to it.
    return ViewDataBinding.<LayoutTemporaryPasswordBinding>inflateInternal(inflater, R.layout.layout_temporary_password, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemporaryPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTemporaryPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so getRoot() must be added to a container before the form can
    // be shown.
    return ViewDataBinding.<LayoutTemporaryPasswordBinding>inflateInternal(inflater, R.layout.layout_temporary_password, null, false, component);
  }

  public static LayoutTemporaryPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutTemporaryPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from layout_temporary_password; the cast follows from the layout id
    // the base bind uses.
    return (LayoutTemporaryPasswordBinding)bind(component, view, R.layout.layout_temporary_password);
  }
}
