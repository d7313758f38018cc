/*
 * Abstract binding for the activity_ring_incoming layout. It holds typed references to the answer
 * and reject TextViews, the calling label and the top RelativeLayout. The concrete subclass passes
 * these through the constructor. The inflate and bind factories resolve the layout by its id
 * through ViewDataBinding, using the default component unless one is given.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityRingIncomingBinding extends android.databinding.ViewDataBinding {

    public final android.widget.TextView btnAnswer;
    public final android.widget.TextView btnReject;
    public final android.widget.RelativeLayout topLayout;
    public final android.widget.TextView tvCalling;

    /**
     * Fields are assigned by position. Three parameters are TextViews, so the subclass must pass
     * them in exactly this order or the fields point at the wrong views.
     */
    protected ActivityRingIncomingBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView btnAnswer
        , android.widget.TextView btnReject
        , android.widget.RelativeLayout topLayout
        , android.widget.TextView tvCalling
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnAnswer = btnAnswer;
        this.btnReject = btnReject;
        this.topLayout = topLayout;
        this.tvCalling = tvCalling;
    }
    public static ActivityRingIncomingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRingIncomingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // Attaches the inflated layout to root only when attachToRoot is true.
        return (ActivityRingIncomingBinding)ViewDataBinding.inflateInternal(inflater, com.cyterel.smarthome.R.layout.activity_ring_incoming, root, attachToRoot, component);
    }
    public static ActivityRingIncomingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRingIncomingBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates without a parent; the caller must add the returned root view itself.
        return (ActivityRingIncomingBinding)ViewDataBinding.inflateInternal(inflater, com.cyterel.smarthome.R.layout.activity_ring_incoming, null, false, component);
    }
    public static ActivityRingIncomingBinding bind(View view) {
        // Binds an existing view tree, which must be an activity_ring_incoming layout.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRingIncomingBinding bind(View view, Object component) {
        return (ActivityRingIncomingBinding)bind(component, view, com.cyterel.smarthome.R.layout.activity_ring_incoming);
    }
}
