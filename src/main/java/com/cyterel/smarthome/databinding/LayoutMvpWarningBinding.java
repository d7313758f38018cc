/*
 * Exposes the llWarning LinearLayout and tvWarning TextView of layout_mvp_warning, and offers
 * static inflate and bind calls for that layout. LayoutMvpMainBinding holds an instance of it as
 * its included warning layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call ViewDataBinding
 * with R.layout.layout_mvp_warning.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public abstract class LayoutMvpWarningBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llWarning;
    @NonNull
    public final TextView tvWarning;
    /**
     * Stores the two views after passing the component, root and field count to ViewDataBinding.
     */
    protected LayoutMvpWarningBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llWarning, TextView tvWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llWarning = llWarning;
        this.tvWarning = tvWarning;
    }
    @NonNull
    public static LayoutMvpWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot false supplies layout params without attaching the
        // views.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_mvp_warning, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static LayoutMvpWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                         @Nullable Object component) {
        return ViewDataBinding.<LayoutMvpWarningBinding>inflateInternal(inflater, R.layout.layout_mvp_warning, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutMvpWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_mvp_warning, null, false, component)
     */
    @NonNull
    @Deprecated
    public static LayoutMvpWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root means the result has no parent and no parent layout params.
        return ViewDataBinding.<LayoutMvpWarningBinding>inflateInternal(inflater, R.layout.layout_mvp_warning, null, false, component);
    }
    public static LayoutMvpWarningBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static LayoutMvpWarningBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the runtime which binding class to build; the cast narrows the
        // result.
        return (LayoutMvpWarningBinding)bind(component, view, R.layout.layout_mvp_warning);
    }
}
