/*
 * Gives typed access to the views of the activity_mvp_change_password layout: a Toolbar, a title
 * TextView, three EditText fields, three TextInputLayouts and a confirm TextView. The static
 * inflate overloads create the view tree from the layout, and the bind overloads attach to one
 * that is already inflated. Both go through the data binding library, which returns the concrete
 * subclass cast to this type. Forms without a component argument pass the default component from
 * DataBindingUtil.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class ActivityMvpChangePasswordBinding extends ViewDataBinding {
    /**
     * Every view field is final and set once by the constructor, and the concrete class decides
     * which mapped view goes into each field.
     */
    public final TextView btnConfirm;
    public final EditText etNewPassword;
    public final EditText etNewPasswordRe;
    public final EditText etOldPassword;
    public final TextInputLayout tilOldPassword;
    public final TextInputLayout tilPassword;
    public final TextInputLayout tilPasswordRe;
    /**
     * A plain support Toolbar view rather than an included binding, so unlike the toolbar screens
     * nothing is registered as a contained binding here.
     */
    public final Toolbar toolbar;
    public final TextView tvTitle;

    // constructors
    protected ActivityMvpChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnConfirm, EditText etNewPassword, EditText etNewPasswordRe, EditText etOldPassword, TextInputLayout tilOldPassword, TextInputLayout tilPassword, TextInputLayout tilPasswordRe, Toolbar toolbar, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etNewPassword = etNewPassword;
        this.etNewPasswordRe = etNewPasswordRe;
        this.etOldPassword = etOldPassword;
        this.tilOldPassword = tilOldPassword;
        this.tilPassword = tilPassword;
        this.tilPasswordRe = tilPasswordRe;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    // public methods
    public static ActivityMvpChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates with the caller's parent so layout params come from it, and attachToRoot
        // decides whether the root is also added to that parent.
        return inflateInternal(inflater, R.layout.activity_mvp_change_password, root, attachToRoot, bindingComponent);
    }

    public static ActivityMvpChangePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpChangePasswordBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false returns the root view unattached.
        return inflateInternal(inflater, R.layout.activity_mvp_change_password, null, false, bindingComponent);
    }

    public static ActivityMvpChangePasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMvpChangePasswordBinding bind(View view, Object bindingComponent) {
        // The library chooses the binding class from the layout id, so the result is cast down to
        // this type.
        return (ActivityMvpChangePasswordBinding)bind(bindingComponent, view, R.layout.activity_mvp_change_password);
    }
}
