/*
 * Abstract binding for the fragment_mvp_account_login layout. It holds typed references to the
 * find-password and register TextViews, the account EditText, the password AppCompatEditText and
 * its TextInputLayout. The views are assigned through the protected constructor. The inflate and
 * bind factories locate the layout by id through ViewDataBinding and use DataBindingUtil's default
 * component unless a component is passed in.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class FragmentMvpAccountLoginBinding extends android.databinding.ViewDataBinding {

    public final android.widget.TextView btnFindPassword;
    public final android.widget.TextView btnRegister;
    public final android.widget.EditText etAccount;
    public final android.support.v7.widget.AppCompatEditText etPassword;
    public final android.support.design.widget.TextInputLayout tilPassword;

    /**
     * Parameters are positional. The two TextViews share a type, so swapping them would compile
     * but misassign btnFindPassword and btnRegister.
     */
    protected FragmentMvpAccountLoginBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView btnFindPassword
        , android.widget.TextView btnRegister
        , android.widget.EditText etAccount
        , android.support.v7.widget.AppCompatEditText etPassword
        , android.support.design.widget.TextInputLayout tilPassword
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnFindPassword = btnFindPassword;
        this.btnRegister = btnRegister;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.tilPassword = tilPassword;
    }
    public static FragmentMvpAccountLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMvpAccountLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // Attaches to root only when attachToRoot is true. The cast relies on this layout's
        // binding being this type.
        return (FragmentMvpAccountLoginBinding)ViewDataBinding.inflateInternal(inflater, com.cyterel.smarthome.R.layout.fragment_mvp_account_login, root, attachToRoot, component);
    }
    public static FragmentMvpAccountLoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMvpAccountLoginBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates with no parent, leaving attachment to the caller.
        return (FragmentMvpAccountLoginBinding)ViewDataBinding.inflateInternal(inflater, com.cyterel.smarthome.R.layout.fragment_mvp_account_login, null, false, component);
    }
    public static FragmentMvpAccountLoginBinding bind(View view) {
        // Binds a view already inflated from this layout.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMvpAccountLoginBinding bind(View view, Object component) {
        // Uses the fragment_mvp_account_login layout id to produce this binding type, so the view
        // must come from that layout.
        return (FragmentMvpAccountLoginBinding)bind(component, view, com.cyterel.smarthome.R.layout.fragment_mvp_account_login);
    }
}
