/*
 * Gives typed access to the views of the activity_mvp_banning_device layout: a device list
 * RecyclerView and an included toolbar binding. The static inflate overloads inflate the layout,
 * and the bind overloads attach to a view tree that already exists. Each one ends in the data
 * binding library, which builds the concrete subclass and returns it as this type. Overloads
 * without a component argument pass the library's default component, and the deprecated ones let
 * the caller supply it.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyterel.smarthome.R;

public abstract class ActivityMvpBanningDeviceBinding extends ViewDataBinding {
    public final RecyclerView rcvDeviceList;
    public final LayoutToolbarBinding toolbar;

    // constructors
    protected ActivityMvpBanningDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rcvDeviceList, LayoutToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcvDeviceList = rcvDeviceList;
        this.toolbar = toolbar;
        // Registers the included toolbar binding as a child of this one, so the field must be
        // assigned first and non-null when passed.
        setContainedBinding(this.toolbar);
    }

    // public methods
    public static ActivityMvpBanningDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpBanningDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return inflateInternal(inflater, R.layout.activity_mvp_banning_device, root, attachToRoot, bindingComponent);
    }

    public static ActivityMvpBanningDeviceBinding inflate(LayoutInflater inflater) {
        // With no parent this ends in the form that inflates with a null root and attachToRoot
        // false, so the root view comes back unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpBanningDeviceBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return inflateInternal(inflater, R.layout.activity_mvp_banning_device, null, false, bindingComponent);
    }

    public static ActivityMvpBanningDeviceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpBanningDeviceBinding bind(View view, Object bindingComponent) {
        // The library chooses the binding class from the layout id passed here, so the result is
        // cast down to this type.
        return (ActivityMvpBanningDeviceBinding)bind(bindingComponent, view, R.layout.activity_mvp_banning_device);
    }
}
