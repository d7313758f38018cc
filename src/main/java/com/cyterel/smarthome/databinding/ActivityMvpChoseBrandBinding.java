/*
 * Gives typed access to the views of the activity_mvp_chose_brand layout plus one bindable String,
 * the title. The views are an IndexableLayout, a shadow ImageView, a loading ProgressBar, a
 * search-result RecyclerView and an included toolbar-with-search binding. getTitle reads the
 * stored value, and setTitle is left to the concrete subclass. The inflate and bind overloads
 * create or attach the view tree through the data binding library, and forms without a component
 * argument use DataBindingUtil's default component.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyterel.smarthome.R;

import me.yokeyword.indexablerv.IndexableLayout;

public abstract class ActivityMvpChoseBrandBinding extends ViewDataBinding {
    /**
     * Written only by the subclass's setTitle and read by getTitle, so it stays null until a title
     * is set.
     */
    @Bindable
    protected String mTitle;
    public final IndexableLayout ilBrand;
    public final ImageView ivShadow;
    public final ProgressBar pbLoading;
    public final RecyclerView rcvSearchResult;
    public final LayoutToolbarWithSearchBinding toolbar;

    // constructors
    protected ActivityMvpChoseBrandBinding(Object _bindingComponent, View _root, int _localFieldCount, IndexableLayout ilBrand, ImageView ivShadow, ProgressBar pbLoading, RecyclerView rcvSearchResult, LayoutToolbarWithSearchBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ilBrand = ilBrand;
        this.ivShadow = ivShadow;
        this.pbLoading = pbLoading;
        this.rcvSearchResult = rcvSearchResult;
        this.toolbar = toolbar;
        // Registers the included toolbar as a child binding, so the field must be assigned first
        // and non-null when passed.
        setContainedBinding(this.toolbar);
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Implemented by the concrete class, where setVariable with the title id also ends up.
     */
    public abstract void setTitle(String title);

    // public methods
    public static ActivityMvpChoseBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpChoseBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates with the caller's parent so layout params come from it, and attachToRoot
        // decides whether the root is also added to that parent.
        return inflateInternal(inflater, R.layout.activity_mvp_chose_brand, root, attachToRoot, bindingComponent);
    }

    public static ActivityMvpChoseBrandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpChoseBrandBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false returns the root view unattached.
        return inflateInternal(inflater, R.layout.activity_mvp_chose_brand, null, false, bindingComponent);
    }

    public static ActivityMvpChoseBrandBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpChoseBrandBinding bind(View view, Object bindingComponent) {
        // The library chooses the binding class from the layout id, so the result is cast down to
        // this type.
        return (ActivityMvpChoseBrandBinding)bind(bindingComponent, view, R.layout.activity_mvp_chose_brand);
    }
}
