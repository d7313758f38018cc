/*
 * Gives typed access to the activity_mvp_set_temporary_password layout: a CheckBox, an ImageView,
 * two TextViews and two nested bindings. One nested binding is for an included temporary password
 * layout and the other for the included toolbar. Instances come from the static inflate and bind
 * methods, which pass this layout id to ViewDataBinding.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityMvpSetTemporaryPasswordBinding extends ViewDataBinding {
  public final CheckBox enableSwitch;

  public final ImageView imageView;

  public final LayoutTemporaryPasswordBinding layoutTemporaryPassword;

  public final TextView textView;

  public final TextView textView2;

  public final LayoutToolbarBinding toolbar;

  protected ActivityMvpSetTemporaryPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox enableSwitch, ImageView imageView,
      LayoutTemporaryPasswordBinding layoutTemporaryPassword, TextView textView, TextView textView2,
      LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enableSwitch = enableSwitch;
    this.imageView = imageView;
    this.layoutTemporaryPassword = layoutTemporaryPassword;
    // Each nested binding is registered as a child right after its field is set. Both calls are
    // needed, since a binding left out would not be linked to this parent.
    setContainedBinding(this.layoutTemporaryPassword);
    this.textView = textView;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  public static ActivityMvpSetTemporaryPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and leaves the inflation to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpSetTemporaryPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityMvpSetTemporaryPasswordBinding>inflateInternal(inflater, R.layout.activity_mvp_set_temporary_password, root, attachToRoot, component);
  }

  public static ActivityMvpSetTemporaryPasswordBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpSetTemporaryPasswordBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityMvpSetTemporaryPasswordBinding>inflateInternal(inflater, R.layout.activity_mvp_set_temporary_password, null, false, component);
  }

  public static ActivityMvpSetTemporaryPasswordBinding bind(View view) {
    // Wraps an existing view instead of inflating; the view is expected to be the root of this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvpSetTemporaryPasswordBinding bind(View view,
      Object component) {
    // The result is cast, so the binding for this layout id must be of this type.
    return (ActivityMvpSetTemporaryPasswordBinding)bind(component, view, R.layout.activity_mvp_set_temporary_password);
  }
}
