/*
 * Exposes typed references to the widgets of the activity_keeper_play_info layout (three flip
 * radio buttons in a radio group, video and mic volume seek bars, and an included toolbar) and
 * static factories that inflate that layout or bind an already inflated view. The constructor
 * stores each view and registers the toolbar as a nested binding, so the toolbar's pending updates
 * run and are tracked with this one.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cyterel.smarthome.R;

/**
 * Abstract so that factories can return a concrete subclass built from the inflated view tree;
 * callers work only through these public final fields.
 */
public abstract class ActivityKeeperPlayInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton rbFlipHorizontal;

  @NonNull
  public final AppCompatRadioButton rbFlipNormal;

  @NonNull
  public final AppCompatRadioButton rbFlipVertical;

  @NonNull
  public final RadioGroup rgFlip;

  @NonNull
  public final AppCompatSeekBar sbMicVol;

  @NonNull
  public final AppCompatSeekBar sbVideoVol;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Receives views already located in the inflated hierarchy, in an order fixed by the concrete
   * subclass.
   */
  protected ActivityKeeperPlayInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton rbFlipHorizontal, AppCompatRadioButton rbFlipNormal,
      AppCompatRadioButton rbFlipVertical, RadioGroup rgFlip, AppCompatSeekBar sbMicVol,
      AppCompatSeekBar sbVideoVol, LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbFlipHorizontal = rbFlipHorizontal;
    this.rbFlipNormal = rbFlipNormal;
    this.rbFlipVertical = rbFlipVertical;
    this.rgFlip = rgFlip;
    this.sbMicVol = sbMicVol;
    this.sbVideoVol = sbVideoVol;
    this.toolbar = toolbar;
    // Without this registration the toolbar's own bindings would not be executed, checked or
    // lifecycle-tied through this parent binding.
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static ActivityKeeperPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeeperPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource and returns its binding; root and attachToRoot follow
    // LayoutInflater's usual meaning.
    return ViewDataBinding.<ActivityKeeperPlayInfoBinding>inflateInternal(inflater, R.layout.activity_keeper_play_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeeperPlayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and sized without a parent's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeeperPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityKeeperPlayInfoBinding>inflateInternal(inflater, R.layout.activity_keeper_play_info, null, false, component);
  }

  public static ActivityKeeperPlayInfoBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_keeper_play_info layout, otherwise the
    // cast below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeeperPlayInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityKeeperPlayInfoBinding)bind(component, view, R.layout.activity_keeper_play_info);
  }
}
