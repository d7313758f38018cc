/*
 * Gives typed access to the views of the activity_mvp_personal_information layout: six
 * LSettingItem rows, an ImageView and the binding of an included toolbar layout. Callers get an
 * instance only through the static inflate or bind methods, which pass this layout id to
 * ViewDataBinding. The concrete subclass then supplies every view through the protected
 * constructor, which stores them in the final fields.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.leon.lib.settingview.LSettingItem;
import com.cyterel.smarthome.R;

public abstract class ActivityMvpPersonalInformationBinding extends ViewDataBinding {
  public final LSettingItem btnAccount;

  public final LSettingItem btnIcon;

  public final LSettingItem btnMail;

  public final LSettingItem btnName;

  public final LSettingItem btnPassword;

  public final LSettingItem btnPhone;

  public final ImageView ivIcon;

  public final LayoutToolbarWithSearchBinding toolbar;

  protected ActivityMvpPersonalInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LSettingItem btnAccount, LSettingItem btnIcon, LSettingItem btnMail,
      LSettingItem btnName, LSettingItem btnPassword, LSettingItem btnPhone, ImageView ivIcon,
      LayoutToolbarWithSearchBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccount = btnAccount;
    this.btnIcon = btnIcon;
    this.btnMail = btnMail;
    this.btnName = btnName;
    this.btnPassword = btnPassword;
    this.btnPhone = btnPhone;
    this.ivIcon = ivIcon;
    this.toolbar = toolbar;
    // Registers the included toolbar binding as a child of this binding. It must run after the
    // field is assigned, because it reads this.toolbar.
    setContainedBinding(this.toolbar);
  }

  public static ActivityMvpPersonalInformationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and leaves the inflation itself to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpPersonalInformationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The given root is used only if attachToRoot is true; otherwise it just supplies layout
    // parameters.
    return ViewDataBinding.<ActivityMvpPersonalInformationBinding>inflateInternal(inflater, R.layout.activity_mvp_personal_information, root, attachToRoot, component);
  }

  public static ActivityMvpPersonalInformationBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached and
    // the caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpPersonalInformationBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passing a null parent means no layout parameters from a container are applied to the root
    // view.
    return ViewDataBinding.<ActivityMvpPersonalInformationBinding>inflateInternal(inflater, R.layout.activity_mvp_personal_information, null, false, component);
  }

  public static ActivityMvpPersonalInformationBinding bind(View view) {
    // Wraps an already inflated view instead of inflating a new one; the view is expected to be
    // the root of activity_mvp_personal_information.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpPersonalInformationBinding bind(View view,
      Object component) {
    return (ActivityMvpPersonalInformationBinding)bind(component, view, R.layout.activity_mvp_personal_information);
  }
}
