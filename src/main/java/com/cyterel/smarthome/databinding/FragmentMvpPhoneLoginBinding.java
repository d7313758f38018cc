/*
 * Gives typed, non-null handles to the seven views of the fragment_mvp_phone_login layout, such as
 * the phone-number and code fields, the country-code button and its label, and the get-code text.
 * A caller either inflates the layout through one of the four inflate overloads or wraps an
 * already inflated view with bind. The overloads without a component argument fill in
 * DataBindingUtil's default component and forward to the ones that take it. A subclass hands the
 * found views to the protected constructor, which stores each one once in a final field.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class FragmentMvpPhoneLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final LinearLayout btnCountryCode;
    @NonNull
    public final ImageView delimiter;
    @NonNull
    public final AppCompatEditText etCode;
    @NonNull
    public final EditText etPhoneNumber;
    @NonNull
    public final TextView tvCountryCode;
    @NonNull
    public final TextView tvGetCode;
    /**
     * Parameters are in alphabetical field order, not layout order, so a subclass must pass each
     * view in exactly this position; swapping the two ImageViews would still compile but wire the
     * wrong views.
     */
    protected FragmentMvpPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ImageView arrow, LinearLayout btnCountryCode, ImageView delimiter, AppCompatEditText etCode,
                                           EditText etPhoneNumber, TextView tvCountryCode, TextView tvGetCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.btnCountryCode = btnCountryCode;
        this.delimiter = delimiter;
        this.etCode = etCode;
        this.etPhoneNumber = etPhoneNumber;
        this.tvCountryCode = tvCountryCode;
        this.tvGetCode = tvGetCode;
    }

    @NonNull
    public static FragmentMvpPhoneLoginBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; the layout is inflated into root and attached only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMvpPhoneLoginBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.fragment_mvp_phone_login and returns the binding ViewDataBinding
        // creates for it, typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mvp_phone_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMvpPhoneLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMvpPhoneLoginBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view tree itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mvp_phone_login, null, false, bindingComponent);
    }

    public static FragmentMvpPhoneLoginBinding bind(View view) {
        // Wraps a view that was already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMvpPhoneLoginBinding bind(View view, Object bindingComponent) {
        // Looks up the binding for the existing view against the fragment_mvp_phone_login layout
        // id and casts it to this type.
        return (FragmentMvpPhoneLoginBinding)bind(bindingComponent, view, R.layout.fragment_mvp_phone_login);
    }
}
