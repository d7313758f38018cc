/*
 * Gives the two TextViews of the item_mvp_brand layout, tvSign and tvString, as public, final,
 * non-null fields. Callers get an instance by inflating R.layout.item_mvp_brand through an inflate
 * overload or by wrapping an existing view with bind. The overloads without a component use
 * DataBindingUtil's default component and forward to the ones that take it.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ItemMvpBrandBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSign;
    @NonNull
    public final TextView tvString;
    /**
     * Both fields are TextViews, so a subclass that swapped the two arguments would compile but
     * label the wrong view.
     */
    protected ItemMvpBrandBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView tvSign, TextView tvString) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSign = tvSign;
        this.tvString = tvString;
    }

    @NonNull
    public static ItemMvpBrandBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the row is added to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMvpBrandBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.item_mvp_brand and returns its binding typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_mvp_brand, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMvpBrandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMvpBrandBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so the caller must attach the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_mvp_brand, null, false, bindingComponent);
    }

    public static ItemMvpBrandBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMvpBrandBinding bind(View view, Object bindingComponent) {
        // Resolves the binding for the existing view against the item_mvp_brand layout id and
        // casts it to this type.
        return (ItemMvpBrandBinding)bind(bindingComponent, view, R.layout.item_mvp_brand);
    }
}
