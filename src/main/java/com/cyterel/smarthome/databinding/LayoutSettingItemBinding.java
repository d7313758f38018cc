/*
 * Exposes the views of layout_setting_item as public fields, together with one bindable Boolean,
 * showUnderline, and offers static inflate and bind calls for the layout. The overloads without a
 * component use DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which
 * call ViewDataBinding with R.layout.layout_setting_item. showUnderline is read through
 * getShowUnderline, while its setter is abstract and left to a subclass to implement.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class LayoutSettingItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final ConstraintLayout layoutSetting;
    @NonNull
    public final SwitchCompat switchRight;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final ImageView underline;
    @Bindable
    protected Boolean mShowUnderline;
    /**
     * Each view parameter is stored in the field of the same name; mShowUnderline is not set here
     * and starts as null.
     */
    protected LayoutSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon, ImageView ivRight, ConstraintLayout layoutSetting,
         SwitchCompat switchRight, TextView tvLeft, TextView tvRight, ImageView underline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivRight = ivRight;
        this.layoutSetting = layoutSetting;
        this.switchRight = switchRight;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.underline = underline;
    }
    /**
     * Implementations are expected to store the value in mShowUnderline and request a rebind; the
     * declaration itself fixes only the signature.
     */
    public abstract void setShowUnderline(@Nullable Boolean showUnderline);
    @Nullable
    public Boolean getShowUnderline() {
        return mShowUnderline;
    }
    @NonNull
    public static LayoutSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot false gives the inflated views root's layout params
        // without adding them to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_setting_item, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static LayoutSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                         @Nullable Object component) {
        // The layout id picks the concrete binding class; the caller sees only this abstract type.
        return ViewDataBinding.<LayoutSettingItemBinding>inflateInternal(inflater, R.layout.layout_setting_item, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_setting_item, null, false, component)
     */
    @NonNull
    @Deprecated
    public static LayoutSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with a null root and attachToRoot false.
        return ViewDataBinding.<LayoutSettingItemBinding>inflateInternal(inflater, R.layout.layout_setting_item, null, false, component);
    }
    public static LayoutSettingItemBinding bind(@NonNull View view) {
        // For a view already inflated from layout_setting_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static LayoutSettingItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base bind result to this binding type.
        return (LayoutSettingItemBinding)bind(component, view, R.layout.layout_setting_item);
    }
}
