/*
 * Exposes the views of the layout_record_button layout (a ConstraintLayout root holding two
 * ImageViews and a TextView) as public fields, and offers static inflate and bind calls for it.
 * Calls without a component fetch DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads, which call ViewDataBinding with R.layout.layout_record_button. Because the
 * protected constructor takes the root as the layout field, the root view itself is reachable
 * through the binding.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class LayoutRecordButtonBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnName;
    @NonNull
    public final ImageView button;
    @NonNull
    public final ImageView ivIcon;
    /**
     * The root view of the layout, taken from slot 0 of the mapped bindings in
     * LayoutRecordButtonBindingImpl.
     */
    @NonNull
    public final ConstraintLayout layout;
    /**
     * Assigns each view parameter to the field of the same name, after ViewDataBinding has stored
     * the component, root and field count.
     */
    protected LayoutRecordButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnName, ImageView button, ImageView ivIcon, ConstraintLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnName = btnName;
        this.button = button;
        this.ivIcon = ivIcon;
        this.layout = layout;
    }
    @NonNull
    public static LayoutRecordButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot false gives the views root's layout params without
        // attaching them.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_record_button, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static LayoutRecordButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                         @Nullable Object component) {
        // Returns the binding type registered for R.layout.layout_record_button, typed as this
        // abstract class.
        return ViewDataBinding.<LayoutRecordButtonBinding>inflateInternal(inflater, R.layout.layout_record_button, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutRecordButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_record_button, null, false, component)
     */
    @NonNull
    @Deprecated
    public static LayoutRecordButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The layout is inflated detached, with a null root and attachToRoot false.
        return ViewDataBinding.<LayoutRecordButtonBinding>inflateInternal(inflater, R.layout.layout_record_button, null, false, component);
    }
    public static LayoutRecordButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static LayoutRecordButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from layout_record_button; the cast narrows the base bind result.
        return (LayoutRecordButtonBinding)bind(component, view, R.layout.layout_record_button);
    }
}
