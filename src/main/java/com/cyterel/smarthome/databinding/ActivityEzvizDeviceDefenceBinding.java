/*
 * Exposes the device-defence screen's views as public final fields and creates bindings for the
 * activity_ezviz_device_defence layout. Each inflate overload either adds the default component or
 * goes straight to ViewDataBinding.inflateInternal with that layout id. Each bind overload does
 * the same through the framework's bind call, and both cast the result to this type. The protected
 * constructor receives all twelve views at once, in declaration order.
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

public abstract class ActivityEzvizDeviceDefenceBinding extends ViewDataBinding {
    /**
     * The twelve fields appear in alphabetical order, and the constructor's parameters follow that
     * same order, so a subclass must list its views exactly this way.
     */
    @NonNull
    public final ImageView arrowRingtone;
    @NonNull
    public final ImageView arrowSensitivity;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView ivAlarm;
    @NonNull
    public final RelativeLayout llMainHeader;
    @NonNull
    public final RelativeLayout rlAlarm;
    @NonNull
    public final RelativeLayout rlRingtone;
    @NonNull
    public final RelativeLayout rlSensitivity;
    @NonNull
    public final TextView tvRingtoneSta;
    @NonNull
    public final TextView tvSensitivitySta;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvTitle;

    protected ActivityEzvizDeviceDefenceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView arrowRingtone, ImageView arrowSensitivity, ImageView btnBack, ImageView ivAlarm
        , RelativeLayout llMainHeader, RelativeLayout rlAlarm, RelativeLayout rlRingtone
        , RelativeLayout rlSensitivity, TextView tvRingtoneSta, TextView tvSensitivitySta
        , TextView tvTips, TextView tvTitle
    ) {
        // The local field count goes to the framework first, before any view is stored. The fields
        // are final, so this is the only place they are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowRingtone = arrowRingtone;
        this.arrowSensitivity = arrowSensitivity;
        this.btnBack = btnBack;
        this.ivAlarm = ivAlarm;
        this.llMainHeader = llMainHeader;
        this.rlAlarm = rlAlarm;
        this.rlRingtone = rlRingtone;
        this.rlSensitivity = rlSensitivity;
        this.tvRingtoneSta = tvRingtoneSta;
        this.tvSensitivitySta = tvSensitivitySta;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static ActivityEzvizDeviceDefenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. With attachToRoot true the inflated tree becomes a
        // child of root; with false, root only shapes the layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEzvizDeviceDefenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only if the framework maps activity_ezviz_device_defence to a subclass
        // of this type.
        return (ActivityEzvizDeviceDefenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ezviz_device_defence, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEzvizDeviceDefenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes no parent, so the layout is inflated unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEzvizDeviceDefenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root and false give a detached tree whose root view must be added to a container
        // by the caller.
        return (ActivityEzvizDeviceDefenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ezviz_device_defence, null, false, bindingComponent);
    }
    public static ActivityEzvizDeviceDefenceBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEzvizDeviceDefenceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of a tree inflated from activity_ezviz_device_defence.
        return (ActivityEzvizDeviceDefenceBinding)bind(bindingComponent, view, R.layout.activity_ezviz_device_defence);
    }
}
