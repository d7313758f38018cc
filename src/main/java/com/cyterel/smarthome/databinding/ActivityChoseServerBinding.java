/*
 * Holds typed references for the activity_chose_server layout: its RecyclerView, the binding of
 * the included layout_toolbar, and a bindable title. All static inflate and bind overloads resolve
 * through the default component to R.layout.activity_chose_server. They return the concrete
 * subclass, which fills the fields and implements setTitle.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyterel.smarthome.R;

public abstract class ActivityChoseServerBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView rcvServerList;
    /**
     * Backing value for getTitle. Only the subclass's setTitle writes it.
     */
    @Bindable
    protected String mTitle;
    /**
     * This is the binding of the included toolbar layout, not a plain view. The subclass observes
     * its changes and forwards invalidation and lifecycle calls to it.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    protected ActivityChoseServerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rcvServerList, LayoutToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcvServerList = rcvServerList;
        this.toolbar = toolbar;
        // Links the toolbar binding to this one as its container. It must run after the field is
        // assigned, because the field is the argument.
        setContainedBinding(this.toolbar);
    }

    public abstract void setTitle(@Nullable String title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public static ActivityChoseServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
     */
    @Deprecated
    @NonNull
    public static ActivityChoseServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityChoseServerBinding>inflateInternal(inflater, R.layout.activity_chose_server, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityChoseServerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: the two-argument overload passes a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
     */
    @Deprecated
    @NonNull
    public static ActivityChoseServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityChoseServerBinding>inflateInternal(inflater, R.layout.activity_chose_server, null, false, component);
    }
    public static ActivityChoseServerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityChoseServerBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view by the activity_chose_server layout id and casts it to
        // this type.
        return (ActivityChoseServerBinding)bind(component, view, R.layout.activity_chose_server);
    }
}
