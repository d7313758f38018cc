/*
 * Holds the seven views of the include_keeper_play_info layout: a LinearLayout, a RadioGroup with
 * three flip radio buttons, and two seek bars named for video and mic volume. Instances come from
 * inflate, which builds the layout from R.layout.include_keeper_play_info, or from bind, which
 * wraps an already inflated view. The overloads without a component use DataBindingUtil's default
 * component and forward to the ones that take it. A subclass passes the located views to the
 * protected constructor, which keeps them in final fields.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cyterel.smarthome.R;

public abstract class IncludeKeeperPlayInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llInfoRoot;
    @NonNull
    public final AppCompatRadioButton rbFlipHorizontal;
    @NonNull
    public final AppCompatRadioButton rbFlipNormal;
    @NonNull
    public final AppCompatRadioButton rbFlipVertical;
    @NonNull
    public final RadioGroup rgFlip;
    @NonNull
    public final AppCompatSeekBar sbMicVol;
    @NonNull
    public final AppCompatSeekBar sbVideoVol;
    /**
     * Arguments are in alphabetical field order; the three radio buttons and two seek bars share
     * types, so a swapped argument would compile but point a field at the wrong control.
     */
    protected IncludeKeeperPlayInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayout llInfoRoot, AppCompatRadioButton rbFlipHorizontal,
                                           AppCompatRadioButton rbFlipNormal, AppCompatRadioButton rbFlipVertical,
                                           RadioGroup rgFlip, AppCompatSeekBar sbMicVol, AppCompatSeekBar sbVideoVol) {
        // Hands the component, root and local field count to ViewDataBinding before the fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.llInfoRoot = llInfoRoot;
        this.rbFlipHorizontal = rbFlipHorizontal;
        this.rbFlipNormal = rbFlipNormal;
        this.rbFlipVertical = rbFlipVertical;
        this.rgFlip = rgFlip;
        this.sbMicVol = sbMicVol;
        this.sbVideoVol = sbVideoVol;
    }

    @NonNull
    public static IncludeKeeperPlayInfoBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot) {
        // Supplies the default component; attachToRoot decides whether the inflated view is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeKeeperPlayInfoBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Builds the include_keeper_play_info tree and returns its binding typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.include_keeper_play_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeKeeperPlayInfoBinding inflate(LayoutInflater inflater) {
        // Forwards with the default component to the overload that inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeKeeperPlayInfoBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent and no attaching: the caller must place the returned root in a view tree
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.include_keeper_play_info, null, false, bindingComponent);
    }

    public static IncludeKeeperPlayInfoBinding bind(View view) {
        // Binds to an existing view from this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeKeeperPlayInfoBinding bind(View view, Object bindingComponent) {
        // Looks up the binding for the view against the include_keeper_play_info layout id and
        // casts it to this type.
        return (IncludeKeeperPlayInfoBinding)bind(bindingComponent, view, R.layout.include_keeper_play_info);
    }
}
