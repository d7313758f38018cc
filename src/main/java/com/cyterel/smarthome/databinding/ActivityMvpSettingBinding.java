/*
 * Abstract binding for the activity_mvp_setting layout. It exposes final typed references to the
 * settings rows, the logout and personal-information areas, the icon, the name text and the
 * included toolbar-with-search binding. The subclass supplies these views through the protected
 * constructor. The static inflate and bind factories all end in ViewDataBinding.inflateInternal or
 * bind with this layout id. They use DataBindingUtil's default component unless a component is
 * passed in.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityMvpSettingBinding extends android.databinding.ViewDataBinding {

    public final com.leon.lib.settingview.LSettingItem btnAbout;
    public final com.leon.lib.settingview.LSettingItem btnArea;
    public final com.leon.lib.settingview.LSettingItem btnBinding;
    public final com.leon.lib.settingview.LSettingItem btnDevice;
    public final android.widget.RelativeLayout btnLogout;
    public final com.leon.lib.settingview.LSettingItem btnMember;
    public final android.widget.RelativeLayout btnPersonalInformation;
    public final com.leon.lib.settingview.LSettingItem btnSecurity;
    public final com.leon.lib.settingview.LSettingItem btnServer;
    public final com.leon.lib.settingview.LSettingItem btnVoiceBox;
    public final android.widget.ImageView ivIcon;
    public final com.cyterel.smarthome.databinding.LayoutToolbarWithSearchBinding toolbar;
    public final android.widget.TextView tvName;

    /**
     * Parameters are positional. Several share the LSettingItem type, so swapping two of them here
     * or in the subclass call would still compile but would wire the wrong view to a field.
     */
    protected ActivityMvpSettingBinding(Object bindingComponent, View root, int localFieldCount
        , com.leon.lib.settingview.LSettingItem btnAbout
        , com.leon.lib.settingview.LSettingItem btnArea
        , com.leon.lib.settingview.LSettingItem btnBinding
        , com.leon.lib.settingview.LSettingItem btnDevice
        , android.widget.RelativeLayout btnLogout
        , com.leon.lib.settingview.LSettingItem btnMember
        , android.widget.RelativeLayout btnPersonalInformation
        , com.leon.lib.settingview.LSettingItem btnSecurity
        , com.leon.lib.settingview.LSettingItem btnServer
        , com.leon.lib.settingview.LSettingItem btnVoiceBox
        , android.widget.ImageView ivIcon
        , com.cyterel.smarthome.databinding.LayoutToolbarWithSearchBinding toolbar
        , android.widget.TextView tvName
    ) {
        // The count is passed straight through. The subclass decides how many observed local
        // fields exist.
        super(bindingComponent, root, localFieldCount);
        this.btnAbout = btnAbout;
        this.btnArea = btnArea;
        this.btnBinding = btnBinding;
        this.btnDevice = btnDevice;
        this.btnLogout = btnLogout;
        this.btnMember = btnMember;
        this.btnPersonalInformation = btnPersonalInformation;
        this.btnSecurity = btnSecurity;
        this.btnServer = btnServer;
        this.btnVoiceBox = btnVoiceBox;
        this.ivIcon = ivIcon;
        this.toolbar = toolbar;
        // Links the included toolbar binding to this binding, so its rebind requests go through
        // this binding.
        setContainedBinding(this.toolbar);
        this.tvName = tvName;
    }
    public static ActivityMvpSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMvpSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates activity_mvp_setting under root, attaching it only when attachToRoot is true.
        // The cast assumes that layout's generated binding is this class.
        return (ActivityMvpSettingBinding)ViewDataBinding.inflateInternal(inflater, com.cyterel.smarthome.R.layout.activity_mvp_setting, root, attachToRoot, component);
    }
    public static ActivityMvpSettingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMvpSettingBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Uses a null root and no attaching, so the returned view has no parent until the caller
        // adds it.
        return (ActivityMvpSettingBinding)ViewDataBinding.inflateInternal(inflater, com.cyterel.smarthome.R.layout.activity_mvp_setting, null, false, component);
    }
    public static ActivityMvpSettingBinding bind(View view) {
        // Wraps a view that is already inflated instead of inflating a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMvpSettingBinding bind(View view, Object component) {
        // The view must come from activity_mvp_setting, since the layout id passed here selects
        // which binding is built.
        return (ActivityMvpSettingBinding)bind(component, view, com.cyterel.smarthome.R.layout.activity_mvp_setting);
    }
}
