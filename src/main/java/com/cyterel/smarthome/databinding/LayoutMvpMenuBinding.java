/*
 * Exposes the nine id-bearing views of the layout_mvp_menu layout as public fields, and offers
 * static inflate and bind calls for that layout. The overloads without a component argument take
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which call
 * ViewDataBinding with R.layout.layout_mvp_menu. Instances come only from those calls, through the
 * protected constructor that LayoutMvpMenuBindingImpl calls.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class LayoutMvpMenuBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnAddScene;
    @NonNull
    public final LinearLayout btnSceneRecord;
    @NonNull
    public final ImageView ivEditGwName;
    @NonNull
    public final ImageView ivUserIcon;
    @NonNull
    public final LinearLayout llEditGwName;
    @NonNull
    public final RecyclerView rcvSceneList;
    @NonNull
    public final RelativeLayout rlUserMsg;
    @NonNull
    public final TextView tvGwName;
    @NonNull
    public final TextView tvUserName;
    /**
     * The constructor stores the view parameters, in order, into the fields of the same names; it
     * takes no nested binding because this layout has no include.
     */
    protected LayoutMvpMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout btnAddScene, LinearLayout btnSceneRecord, ImageView ivEditGwName,
         ImageView ivUserIcon, LinearLayout llEditGwName, RecyclerView rcvSceneList,
         RelativeLayout rlUserMsg, TextView tvGwName, TextView tvUserName) {
        // _localFieldCount is passed through to ViewDataBinding unchanged;
        // LayoutMvpMenuBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddScene = btnAddScene;
        this.btnSceneRecord = btnSceneRecord;
        this.ivEditGwName = ivEditGwName;
        this.ivUserIcon = ivUserIcon;
        this.llEditGwName = llEditGwName;
        this.rcvSceneList = rcvSceneList;
        this.rlUserMsg = rlUserMsg;
        this.tvGwName = tvGwName;
        this.tvUserName = tvUserName;
    }
    @NonNull
    public static LayoutMvpMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null, in which case the runtime binds without one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_mvp_menu, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static LayoutMvpMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                         @Nullable Object component) {
        // The binding's concrete type comes from the layout id, so the caller receives a
        // LayoutMvpMenuBindingImpl typed as the abstract class.
        return ViewDataBinding.<LayoutMvpMenuBinding>inflateInternal(inflater, R.layout.layout_mvp_menu, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutMvpMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_mvp_menu, null, false, component)
     */
    @NonNull
    @Deprecated
    public static LayoutMvpMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root and attachToRoot false returns a detached view tree with no parent
        // layout params.
        return ViewDataBinding.<LayoutMvpMenuBinding>inflateInternal(inflater, R.layout.layout_mvp_menu, null, false, component);
    }
    public static LayoutMvpMenuBinding bind(@NonNull View view) {
        // Use this on a view already inflated from layout_mvp_menu.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static LayoutMvpMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding returned by the base bind to this type.
        return (LayoutMvpMenuBinding)bind(component, view, R.layout.layout_mvp_menu);
    }
}
