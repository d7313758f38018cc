/*
 * Gives typed access to the views of the activity_mvp_chose_model layout plus one bindable String,
 * the title. The views are a TabLayout, a ViewPager, a RelativeLayout, a loading ProgressBar, a
 * search-result RecyclerView, a shadow ImageView, a find-model TextView and an included
 * toolbar-with-search binding. getTitle reads the stored title, and setTitle is implemented by the
 * concrete subclass. The inflate and bind overloads create or attach the view tree through the
 * data binding library, using DataBindingUtil's default component where none is passed.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityMvpChoseModelBinding extends ViewDataBinding {
    /**
     * Written only by the subclass's setTitle and read by getTitle, so it stays null until a title
     * is set.
     */
    @Bindable
    protected String mTitle;
    public final TextView btnFindModel;
    public final ImageView ivShadow;
    public final ProgressBar pbLoading;
    public final RecyclerView rcvSearchResult;
    public final RelativeLayout rlModel;
    public final TabLayout tabTitle;
    public final LayoutToolbarWithSearchBinding toolbar;
    public final ViewPager vpModel;

    // constructors
    protected ActivityMvpChoseModelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnFindModel, ImageView ivShadow, ProgressBar pbLoading, RecyclerView rcvSearchResult, RelativeLayout rlModel, TabLayout tabTitle, LayoutToolbarWithSearchBinding toolbar, ViewPager vpModel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFindModel = btnFindModel;
        this.ivShadow = ivShadow;
        this.pbLoading = pbLoading;
        this.rcvSearchResult = rcvSearchResult;
        this.rlModel = rlModel;
        this.tabTitle = tabTitle;
        this.toolbar = toolbar;
        // Registers the included toolbar as a child binding, so the field must be assigned first
        // and non-null when passed.
        setContainedBinding(this.toolbar);
        this.vpModel = vpModel;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Implemented by the concrete class, where setVariable with the title id also ends up.
     */
    public abstract void setTitle(String title);

    // public methods
    public static ActivityMvpChoseModelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpChoseModelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates with the caller's parent so layout params come from it, and attachToRoot
        // decides whether the root is also added to that parent.
        return inflateInternal(inflater, R.layout.activity_mvp_chose_model, root, attachToRoot, bindingComponent);
    }

    public static ActivityMvpChoseModelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpChoseModelBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false returns the root view unattached.
        return inflateInternal(inflater, R.layout.activity_mvp_chose_model, null, false, bindingComponent);
    }

    public static ActivityMvpChoseModelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpChoseModelBinding bind(View view, Object bindingComponent) {
        // The library chooses the binding class from the layout id, so the result is cast down to
        // this type.
        return (ActivityMvpChoseModelBinding)bind(bindingComponent, view, R.layout.activity_mvp_chose_model);
    }
}
