/*
 * Gives typed access to the seven views of a video play-control bar. They are five image buttons
 * for full or half screen, hang-up, screenshot, sound and talk, a text view for choosing the video
 * format, and the RelativeLayout that holds them. The static methods inflate
 * R.layout.layout_ezviz_play_control or wrap an existing copy of it. Both go through
 * ViewDataBinding keyed by that id, and the concrete subclass fills the fields. The rlControl
 * field is the layout's root view, so hiding or moving it affects the whole control bar.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class LayoutEzvizPlayControlBinding extends ViewDataBinding {
  /**
   * The button fields are assigned once in the constructor and are not reassigned.
   */
  @NonNull
  public final ImageView btnFullHalfScreen;

  @NonNull
  public final ImageView btnHangup;

  @NonNull
  public final ImageView btnScreenshot;

  @NonNull
  public final ImageView btnSound;

  @NonNull
  public final ImageView btnTalk;

  /**
   * A TextView, not a button: the format choice is shown as text.
   */
  @NonNull
  public final TextView chooseVideoFormat;

  /**
   * Holds the root of the layout; the subclass fills it from slot 0 of the bindings array.
   */
  @NonNull
  public final RelativeLayout rlControl;

  protected LayoutEzvizPlayControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnFullHalfScreen,
      ImageView btnHangup,
      ImageView btnScreenshot,
      ImageView btnSound,
      ImageView btnTalk,
      TextView chooseVideoFormat,
      RelativeLayout rlControl) {
    // The subclass passes 0 as the local field count because nothing observable is bound.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFullHalfScreen = btnFullHalfScreen;
    this.btnHangup = btnHangup;
    this.btnScreenshot = btnScreenshot;
    this.btnSound = btnSound;
    this.btnTalk = btnTalk;
    this.chooseVideoFormat = chooseVideoFormat;
    this.rlControl = rlControl;
  }

  @NonNull
  public static LayoutEzvizPlayControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static LayoutEzvizPlayControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the control bar. It is added to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutEzvizPlayControlBinding>inflateInternal(inflater, R.layout.layout_ezviz_play_control, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEzvizPlayControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent, so the bar comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutEzvizPlayControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the bar to a
    // container.
    return ViewDataBinding.<LayoutEzvizPlayControlBinding>inflateInternal(inflater, R.layout.layout_ezviz_play_control, null, false, component);
  }

  public static LayoutEzvizPlayControlBinding bind(@NonNull View view) {
    // Wraps a control bar that already exists instead of inflating another.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutEzvizPlayControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class pick the matching binding before it is cast to this type.
    return (LayoutEzvizPlayControlBinding)bind(component, view, R.layout.layout_ezviz_play_control);
  }
}
