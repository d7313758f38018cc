/*
 * Exposes the three views of the exhibition layout, a Banner, an ImageView and a RelativeLayout,
 * along with the static ways to create or attach a binding for it. The inflate overloads funnel
 * into ViewDataBinding.inflateInternal with R.layout.layout_mvp_exhibition. The bind overloads go
 * to the base bind with the same id, so the subclass registered for the layout does the view
 * lookup. Overloads lacking a component use DataBindingUtil.getDefaultComponent().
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

import com.youth.banner.Banner;
import com.cyterel.smarthome.R;

public abstract class LayoutMvpExhibitionBinding extends ViewDataBinding {
  /**
   * Typed as the library Banner, so a view of another class at this position in the layout would
   * fail the subclass's cast at construction.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final RelativeLayout rlWeather;

  protected LayoutMvpExhibitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner,
      ImageView ivBanner,
      RelativeLayout rlWeather) {
    // The fields are final and set once here; callers read them directly with no further lookup.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.ivBanner = ivBanner;
    this.rlWeather = rlWeather;
  }

  @NonNull
  public static LayoutMvpExhibitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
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
  public static LayoutMvpExhibitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated views are added to root; the binding's views still
    // come from the inflated layout itself.
    return ViewDataBinding.<LayoutMvpExhibitionBinding>inflateInternal(inflater, R.layout.layout_mvp_exhibition, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMvpExhibitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutMvpExhibitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parentless inflation, so the caller must add getRoot() to a container.
    return ViewDataBinding.<LayoutMvpExhibitionBinding>inflateInternal(inflater, R.layout.layout_mvp_exhibition, null, false, component);
  }

  public static LayoutMvpExhibitionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutMvpExhibitionBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from layout_mvp_exhibition. The cast relies
    // on the base bind choosing the class by that layout id.
    return (LayoutMvpExhibitionBinding)bind(component, view, R.layout.layout_mvp_exhibition);
  }
}
