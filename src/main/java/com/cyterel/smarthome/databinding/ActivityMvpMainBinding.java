/*
 * Binds the activity_mvp_main layout: a DrawerLayout root that contains two included layouts with
 * their own bindings, LayoutMvpMainBinding and LayoutMvpMenuBinding. The static overloads fill in
 * DataBindingUtil's default component when none is given and inflate or bind
 * R.layout.activity_mvp_main. The constructor registers both child bindings as contained bindings,
 * so they are tied to this binding's rebinds.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyterel.smarthome.R;

public abstract class ActivityMvpMainBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutMvpMainBinding layoutMain;

  @NonNull
  public final LayoutMvpMenuBinding layoutMenu;

  /**
   * The subclass passes 2 as _localFieldCount, one local field per included binding, and the
   * drawer is the root view itself.
   */
  protected ActivityMvpMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout,
      LayoutMvpMainBinding layoutMain,
      LayoutMvpMenuBinding layoutMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.layoutMain = layoutMain;
    // setContainedBinding makes layoutMain route its rebind requests through this binding, so the
    // child is not rebound on its own schedule.
    setContainedBinding(this.layoutMain);
    this.layoutMenu = layoutMenu;
    // The menu include is linked the same way. It must come after its field is assigned, so that a
    // non-null child is passed.
    setContainedBinding(this.layoutMenu);
  }

  @NonNull
  public static ActivityMvpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is fetched here and passed to the four-argument overload.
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
  public static ActivityMvpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflating R.layout.activity_mvp_main also inflates both includes, which is how layoutMain
    // and layoutMenu are populated.
    return ViewDataBinding.<ActivityMvpMainBinding>inflateInternal(inflater, R.layout.activity_mvp_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMvpMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate, delegating through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMvpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root DrawerLayout is returned detached, since the parent is null and attachToRoot is
    // false.
    return ViewDataBinding.<ActivityMvpMainBinding>inflateInternal(inflater, R.layout.activity_mvp_main, null, false, component);
  }

  public static ActivityMvpMainBinding bind(@NonNull View view) {
    // Binds an already inflated drawer layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMvpMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id matching activity_mvp_main.
    return (ActivityMvpMainBinding)bind(component, view, R.layout.activity_mvp_main);
  }
}
