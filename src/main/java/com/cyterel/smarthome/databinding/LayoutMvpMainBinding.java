/*
 * Exposes the views of the layout_mvp_main layout as typed public fields, and offers static calls
 * that either inflate that layout or wrap a view already inflated from it. Each inflate and bind
 * overload without a component argument fetches DataBindingUtil.getDefaultComponent() and passes
 * it to the deprecated overload that takes one, which calls into ViewDataBinding with
 * R.layout.layout_mvp_main. The constructor is protected, so instances come from those calls, and
 * LayoutMvpMainBindingImpl supplies the view references in order.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyterel.smarthome.R;

public abstract class LayoutMvpMainBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout LinearLayout1;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView ivLabelCircle;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivWelcome;
    /**
     * Holds a nested binding for the included warning layout rather than a view, and is the only
     * field annotated nullable.
     */
    @Nullable
    public final LayoutMvpWarningBinding layoutWarinning;
    @NonNull
    public final LinearLayout llMainHeader;
    @NonNull
    public final TabLayout tabTitle;
    @NonNull
    public final ViewPager vpMainContianer;
    /**
     * Each parameter after _localFieldCount is stored in the field of the same name;
     * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
     */
    protected LayoutMvpMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout LinearLayout1, ImageView btnBack, ImageView ivLabelCircle, ImageView ivMore,
         ImageView ivWelcome, LayoutMvpWarningBinding layoutWarinning, LinearLayout llMainHeader,
         TabLayout tabTitle, ViewPager vpMainContianer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LinearLayout1 = LinearLayout1;
        this.btnBack = btnBack;
        this.ivLabelCircle = ivLabelCircle;
        this.ivMore = ivMore;
        this.ivWelcome = ivWelcome;
        this.layoutWarinning = layoutWarinning;
        // Marks the included binding as contained by this one, so the runtime routes its rebind
        // requests through this binding.
        setContainedBinding(this.layoutWarinning);
        this.llMainHeader = llMainHeader;
        this.tabTitle = tabTitle;
        this.vpMainContianer = vpMainContianer;
    }
    @NonNull
    public static LayoutMvpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot false gives the inflated views root's layout params
        // without adding them to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_mvp_main, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static LayoutMvpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                         @Nullable Object component) {
        return ViewDataBinding.<LayoutMvpMainBinding>inflateInternal(inflater, R.layout.layout_mvp_main, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutMvpMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_mvp_main, null, false, component)
     */
    @NonNull
    @Deprecated
    public static LayoutMvpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the views get no parent layout params and are
        // not attached anywhere.
        return ViewDataBinding.<LayoutMvpMainBinding>inflateInternal(inflater, R.layout.layout_mvp_main, null, false, component);
    }
    public static LayoutMvpMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static LayoutMvpMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from layout_mvp_main; the cast narrows the ViewDataBinding
        // that the base bind returns.
        return (LayoutMvpMainBinding)bind(component, view, R.layout.layout_mvp_main);
    }
}
