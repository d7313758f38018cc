/*
 * Declares the fresh air screen's typed view fields and the static ways to get a binding for it.
 * The inflate overloads build a new tree from R.layout.activity_fresh_air, while bind attaches to
 * a tree already inflated from that layout. The overloads without a component supply
 * DataBindingUtil's default one and forward to the versions that take it.
 * ActivityFreshAirBindingImpl finds the views and passes them to the protected constructor, which
 * only stores them in the final fields.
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

import com.cyterel.smarthome.app.widget.waveview.DoubleWaveView;
import com.cyterel.smarthome.app.widget.waveview.WaveView;
import com.cyterel.smarthome.R;

public abstract class ActivityFreshAirBinding extends ViewDataBinding {
  /**
   * Each field is final and set once by the constructor. ActivityFreshAirBindingImpl fills
   * background from slot 4, the slot mapped to R.id.background.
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

  /**
   * A second list next to rcvButton, taken from R.id.rcv_environmental in slot 10.
   */
  @NonNull
  public final RecyclerView rcvEnvironmental;

  @NonNull
  public final TextView tvInsideTemp;

  @NonNull
  public final TextView tvInsideWet;

  @NonNull
  public final TextView tvOutsideTemp;

  /**
   * wvDouble and wvSingle are the app's own wave views, taken from slots 5 and 6.
   */
  @NonNull
  public final DoubleWaveView wvDouble;

  @NonNull
  public final WaveView wvSingle;

  /**
   * _localFieldCount goes straight to ViewDataBinding; ActivityFreshAirBindingImpl passes 0
   * because this layout observes nothing. The view parameters come in alphabetical order of the
   * fields.
   */
  protected ActivityFreshAirBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout background,
      ImageView btnBack,
      RelativeLayout llMainHeader,
      TextView name,
      RecyclerView rcvButton,
      RecyclerView rcvEnvironmental,
      TextView tvInsideTemp,
      TextView tvInsideWet,
      TextView tvOutsideTemp,
      DoubleWaveView wvDouble,
      WaveView wvSingle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.btnBack = btnBack;
    this.llMainHeader = llMainHeader;
    this.name = name;
    this.rcvButton = rcvButton;
    this.rcvEnvironmental = rcvEnvironmental;
    this.tvInsideTemp = tvInsideTemp;
    this.tvInsideWet = tvInsideWet;
    this.tvOutsideTemp = tvOutsideTemp;
    this.wvDouble = wvDouble;
    this.wvSingle = wvSingle;
  }

  @NonNull
  public static ActivityFreshAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot works as with LayoutInflater: it decides whether the new tree is added to root
    // or root only supplies layout params.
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
  public static ActivityFreshAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the library build the binding class registered for
    // R.layout.activity_fresh_air from the inflated tree.
    return ViewDataBinding.<ActivityFreshAirBinding>inflateInternal(inflater, R.layout.activity_fresh_air, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFreshAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFreshAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityFreshAirBinding>inflateInternal(inflater, R.layout.activity_fresh_air, null, false, component);
  }

  public static ActivityFreshAirBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityFreshAirBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from R.layout.activity_fresh_air. The result is
    // cast back to this type.
    return (ActivityFreshAirBinding)bind(component, view, R.layout.activity_fresh_air);
  }
}
