/*
 * Holds typed references to the views of the activity_air_switch layout and offers static
 * factories that inflate that layout or bind to it. Every overload without a component passes the
 * default component from DataBindingUtil. All of them end in inflateInternal or bind with
 * R.layout.activity_air_switch, so the object returned is the concrete subclass, whose constructor
 * fills these fields. The class declares no bindable variables, so it exposes view fields only.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityAirSwitchBinding extends android.databinding.ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor. The concrete subclass passes
     * every one of them from its mapped view array.
     */
    @NonNull
    public final LinearLayout background;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView ivAirSwitchIcon;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView tvDataC;
    @NonNull
    public final TextView tvDataI;
    @NonNull
    public final TextView tvDataP;
    @NonNull
    public final TextView tvDataU;
    @NonNull
    public final TextView tvDataW;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The concrete
     * constructor passes 0, because this layout has none.
     */
    protected ActivityAirSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout background, ImageView btnBack, ImageView ivAirSwitchIcon, TextView name, TextView tvDataC, TextView tvDataI, TextView tvDataP, TextView tvDataU, TextView tvDataW) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.btnBack = btnBack;
        this.ivAirSwitchIcon = ivAirSwitchIcon;
        this.name = name;
        this.tvDataC = tvDataC;
        this.tvDataI = tvDataI;
        this.tvDataP = tvDataP;
        this.tvDataU = tvDataU;
        this.tvDataW = tvDataW;
    }

    @NonNull
    public static ActivityAirSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers of this overload get the
        // app-wide component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
     */
    @Deprecated
    @NonNull
    public static ActivityAirSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAirSwitchBinding>inflateInternal(inflater, R.layout.activity_air_switch, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAirSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: the two-argument overload passes a null root and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
     */
    @Deprecated
    @NonNull
    public static ActivityAirSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAirSwitchBinding>inflateInternal(inflater, R.layout.activity_air_switch, null, false, component);
    }
    public static ActivityAirSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityAirSwitchBinding bind(@NonNull View view, @Nullable Object component) {
        // bind looks up the binding for this view using the activity_air_switch layout id. The
        // cast returns it as this type.
        return (ActivityAirSwitchBinding)bind(component, view, R.layout.activity_air_switch);
    }
}
