/*
 * Exposes the eleven views of the fragment_mvp_security layout as public, final, non-null fields:
 * four LinearLayouts named for modes, two RecyclerViews for camera and security lists, two
 * ImageViews, a RelativeLayout and two TextViews. Callers get an instance from one of the inflate
 * overloads, which inflate R.layout.fragment_mvp_security, or from bind, which wraps a view
 * already inflated from it. Each overload without a component argument substitutes
 * DataBindingUtil's default component and forwards to its counterpart, so every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A concrete subclass supplies the found
 * views through the protected constructor.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class FragmentMvpSecurityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAnimation;
    @NonNull
    public final ImageView ivSecurityAlarm;
    @NonNull
    public final LinearLayout llDisarmMode;
    @NonNull
    public final LinearLayout llDiyMode;
    @NonNull
    public final LinearLayout llGoOutMode;
    @NonNull
    public final LinearLayout llInHomeMode;
    @NonNull
    public final RecyclerView rcvCameraList;
    @NonNull
    public final RecyclerView rcvSecurityList;
    @NonNull
    public final RelativeLayout rlCheckRecord;
    @NonNull
    public final TextView tvDeviceNum;
    @NonNull
    public final TextView tvStarted;
    /**
     * Parameters follow alphabetical field order (ivAnimation … tvStarted), not layout order; the
     * four LinearLayouts share a type, so passing them out of order would compile but wire the
     * wrong mode rows.
     */
    protected FragmentMvpSecurityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView ivAnimation, ImageView ivSecurityAlarm, LinearLayout llDisarmMode,
                                         LinearLayout llDiyMode, LinearLayout llGoOutMode, LinearLayout llInHomeMode,
                                         RecyclerView rcvCameraList, RecyclerView rcvSecurityList,
                                         RelativeLayout rlCheckRecord, TextView tvDeviceNum, TextView tvStarted) {
        // The component, root and local field count go straight to ViewDataBinding before any view
        // field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAnimation = ivAnimation;
        this.ivSecurityAlarm = ivSecurityAlarm;
        this.llDisarmMode = llDisarmMode;
        this.llDiyMode = llDiyMode;
        this.llGoOutMode = llGoOutMode;
        this.llInHomeMode = llInHomeMode;
        this.rcvCameraList = rcvCameraList;
        this.rcvSecurityList = rcvSecurityList;
        this.rlCheckRecord = rlCheckRecord;
        this.tvDeviceNum = tvDeviceNum;
        this.tvStarted = tvStarted;
    }

    @NonNull
    public static FragmentMvpSecurityBinding inflate(LayoutInflater inflater,
                                                     ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the inflated root is added to root only when attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMvpSecurityBinding inflate(LayoutInflater inflater,
                                                     ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Creates the view tree for fragment_mvp_security and returns its binding cast to this
        // abstract type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mvp_security, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMvpSecurityBinding inflate(LayoutInflater inflater) {
        // Forwards with the default component to the overload that inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMvpSecurityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passes a null parent and false, so the returned root is detached and the caller must
        // attach it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mvp_security, null, false, bindingComponent);
    }

    public static FragmentMvpSecurityBinding bind(View view) {
        // Wraps an existing view inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMvpSecurityBinding bind(View view, Object bindingComponent) {
        // Resolves the binding for the view against the fragment_mvp_security layout id and casts
        // it to this type.
        return (FragmentMvpSecurityBinding)bind(bindingComponent, view, R.layout.fragment_mvp_security);
    }
}
