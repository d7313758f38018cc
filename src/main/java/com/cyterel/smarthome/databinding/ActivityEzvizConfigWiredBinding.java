/*
 * Holds typed references to the wired-setup screen's views and offers factory methods that build a
 * binding for the activity_ezviz_config_wired layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and every bind overload ends in the framework's bind call,
 * always with that layout id. The object returned is the subclass the framework maps to this
 * layout, and its constructor fills the final view fields once.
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

public abstract class ActivityEzvizConfigWiredBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnNext;
    @NonNull
    public final TextView btnWifi;
    @NonNull
    public final ImageView ivTips;
    @NonNull
    public final RelativeLayout llMainHeader;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvTitle;

    protected ActivityEzvizConfigWiredBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnBack, TextView btnNext, TextView btnWifi, ImageView ivTips
        , RelativeLayout llMainHeader, TextView tvTips, TextView tvTitle
    ) {
        // The count tells the framework how many observable fields the subclass watches. The views
        // are then stored in the same order as the parameters, so subclasses must pass them in
        // that order.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.btnWifi = btnWifi;
        this.ivTips = ivTips;
        this.llMainHeader = llMainHeader;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static ActivityEzvizConfigWiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true, the inflated layout is added to
        // root; otherwise root, which may be null, only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEzvizConfigWiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the framework maps this layout id to a subclass of this type.
        return (ActivityEzvizConfigWiredBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ezviz_config_wired, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEzvizConfigWiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEzvizConfigWiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false gives a detached view tree with no parent layout
        // parameters.
        return (ActivityEzvizConfigWiredBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ezviz_config_wired, null, false, bindingComponent);
    }
    public static ActivityEzvizConfigWiredBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEzvizConfigWiredBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of a tree inflated from activity_ezviz_config_wired.
        return (ActivityEzvizConfigWiredBinding)bind(bindingComponent, view, R.layout.activity_ezviz_config_wired);
    }
}
