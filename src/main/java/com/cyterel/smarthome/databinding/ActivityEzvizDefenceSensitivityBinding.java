/*
 * Gives typed access to the defence-sensitivity screen's views, including a TextThumbSeekBar, and
 * builds bindings for the activity_ezviz_defence_sensitivity layout. The inflate and bind
 * overloads without a component fill in DataBindingUtil's default component. The remaining
 * overloads pass that layout id to the framework and cast the result to this type. The protected
 * constructor is the only place the final view fields are set.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.TextThumbSeekBar;

public abstract class ActivityEzvizDefenceSensitivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final RelativeLayout llMainHeader;
    @NonNull
    public final TextThumbSeekBar ttsbSensitivity;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvTitle;

    protected ActivityEzvizDefenceSensitivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnBack, ImageView ivPic, RelativeLayout llMainHeader, TextThumbSeekBar ttsbSensitivity
        , TextView tvTips, TextView tvTitle
    ) {
        // The super call must come first, and the fields are assigned in parameter order. A
        // subclass passing views in the wrong order puts the wrong views in these fields, or fails
        // with a ClassCastException when the types differ.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.ivPic = ivPic;
        this.llMainHeader = llMainHeader;
        this.ttsbSensitivity = ttsbSensitivity;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static ActivityEzvizDefenceSensitivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null. Only when attachToRoot is true is the new view tree added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEzvizDefenceSensitivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The returned binding is cast to this type, which holds only while the framework maps
        // this layout to a subclass of it.
        return (ActivityEzvizDefenceSensitivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ezviz_defence_sensitivity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEzvizDefenceSensitivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEzvizDefenceSensitivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the root view to a
        // container itself.
        return (ActivityEzvizDefenceSensitivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ezviz_defence_sensitivity, null, false, bindingComponent);
    }
    public static ActivityEzvizDefenceSensitivityBinding bind(@NonNull View view) {
        // Binds a view tree that already exists instead of inflating a new one, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEzvizDefenceSensitivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of a tree inflated from activity_ezviz_defence_sensitivity.
        return (ActivityEzvizDefenceSensitivityBinding)bind(bindingComponent, view, R.layout.activity_ezviz_defence_sensitivity);
    }
}
