/*
 * Exposes the seven views of the item_mvp_device layout as public, final, non-null fields: four
 * ImageViews and three TextViews named for date, name and room. An instance comes from inflate,
 * which builds R.layout.item_mvp_device, or from bind, which wraps a view already inflated from
 * it. Each overload without a component argument passes DataBindingUtil's default component to its
 * counterpart. A subclass supplies the views through the protected constructor, which stores them
 * once.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ItemMvpDeviceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivData;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivMid;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRoom;
    /**
     * Arguments are in alphabetical field order; the four ImageViews and three TextViews share
     * types, so a misordered call would compile but wire fields to the wrong views.
     */
    protected ItemMvpDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView ivData, ImageView ivDelete, ImageView ivIcon, ImageView ivMid,
                                   TextView tvDate, TextView tvName, TextView tvRoom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivData = ivData;
        this.ivDelete = ivDelete;
        this.ivIcon = ivIcon;
        this.ivMid = ivMid;
        this.tvDate = tvDate;
        this.tvName = tvName;
        this.tvRoom = tvRoom;
    }

    @NonNull
    public static ItemMvpDeviceBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the row is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMvpDeviceBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.item_mvp_device and returns its binding typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_mvp_device, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMvpDeviceBinding inflate(LayoutInflater inflater) {
        // Forwards with the default component to the overload that inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMvpDeviceBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passes a null parent and false, so the caller must attach the returned root itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_mvp_device, null, false, bindingComponent);
    }

    public static ItemMvpDeviceBinding bind(View view) {
        // Binds an existing view from this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMvpDeviceBinding bind(View view, Object bindingComponent) {
        // Looks up the binding for the view against the item_mvp_device layout id and casts it to
        // this type.
        return (ItemMvpDeviceBinding)bind(bindingComponent, view, R.layout.item_mvp_device);
    }
}
