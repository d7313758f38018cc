/*
 * Abstract binding for the activity_zhiming_cjq layout. It exposes a back ImageView, a name
 * TextView and the rcvCjq RecyclerView, which the subclass passes to the constructor. The static
 * inflate and bind overloads all resolve to ViewDataBinding with this layout id, using
 * DataBindingUtil's default component unless a component is supplied.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityZhimingCjqBinding extends android.databinding.ViewDataBinding {

    public final android.widget.ImageView btnBack;
    public final android.widget.TextView name;
    public final android.support.v7.widget.RecyclerView rcvCjq;

    /**
     * The three views come in positional order from the subclass. localFieldCount passes through
     * unchanged.
     */
    protected ActivityZhimingCjqBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView btnBack
        , android.widget.TextView name
        , android.support.v7.widget.RecyclerView rcvCjq
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.name = name;
        this.rcvCjq = rcvCjq;
    }
    public static ActivityZhimingCjqBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityZhimingCjqBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // The layout is attached to root only if attachToRoot is true. The cast assumes this
        // layout's binding is this class.
        return (ActivityZhimingCjqBinding)ViewDataBinding.inflateInternal(inflater, com.cyterel.smarthome.R.layout.activity_zhiming_cjq, root, attachToRoot, component);
    }
    public static ActivityZhimingCjqBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityZhimingCjqBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attaching.
        return (ActivityZhimingCjqBinding)ViewDataBinding.inflateInternal(inflater, com.cyterel.smarthome.R.layout.activity_zhiming_cjq, null, false, component);
    }
    public static ActivityZhimingCjqBinding bind(View view) {
        // Wraps a view that is already inflated.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityZhimingCjqBinding bind(View view, Object component) {
        // The view must be an activity_zhiming_cjq layout for this bind to produce this type.
        return (ActivityZhimingCjqBinding)bind(component, view, com.cyterel.smarthome.R.layout.activity_zhiming_cjq);
    }
}
