/*
 * Builds the network screen's binding from an inflated tree whose only captured children are four
 * included layouts. mapBindings fills five slots: the root plus one binding object per include.
 * Each include is watched as a local field with its own bit in mDirtyFlags: 0x1 toolbar, 0x2
 * wifiName, 0x4 switchWifi, 0x8 ipAddress, with 0x10 for the whole layout. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this binding first and
 * then repeat on the four includes in that same order.
 */
package com.cyterel.smarthome.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.BR;
import com.cyterel.smarthome.R;

public class ActivityKeeperNetworkBindingImpl extends ActivityKeeperNetworkBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root at 0 and the four includes at 1 to 4. All four sit directly under
        // the root, hence setIncludes index 0.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        // layout_setting_item is listed three times. Each occurrence gets its own slot and so its
        // own LayoutSettingItemBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar", "layout_setting_item", "layout_setting_item", "layout_setting_item"},
            new int[] {1, 2, 3, 4},
            new int[] {com.cyterel.smarthome.R.layout.layout_toolbar,
                com.cyterel.smarthome.R.layout.layout_setting_item,
                com.cyterel.smarthome.R.layout.layout_setting_item,
                com.cyterel.smarthome.R.layout.layout_setting_item});
        // No plain views with ids are captured, so every field comes from the include table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityKeeperNetworkBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityKeeperNetworkBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in field order: 4 becomes ipAddress, 3 switchWifi, 1 toolbar, 2
        // wifiName. Local field count 4 gives one watched field per include.
        super(bindingComponent, root, 4
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[4]
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[3]
            , (com.cyterel.smarthome.databinding.LayoutToolbarBinding) bindings[1]
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is bit 4, the whole-layout flag, above the four per-include bits. Each
                // include is invalidated as well so that its own views rebind.
                mDirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        wifiName.invalidateAll();
        switchWifi.invalidateAll();
        ipAddress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then each include in turn. The first pending one returns
        // true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (wifiName.hasPendingBindings()) {
            return true;
        }
        if (switchWifi.hasPendingBindings()) {
            return true;
        }
        if (ipAddress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to every include so that whatever they observe follows the same
        // lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
        wifiName.setLifecycleOwner(lifecycleOwner);
        switchWifi.setLifecycleOwner(lifecycleOwner);
        ipAddress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids: 0 toolbar, 1 wifiName, 2 switchWifi, 3 ipAddress. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeWifiName((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
            case 2 :
                return onChangeSwitchWifi((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
            case 3 :
                return onChangeIpAddress((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // Only BR._all is recorded. Example: a whole-binding change from toolbar sets 0x1; if
        // wifiName reports next, the flags become 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiName(com.cyterel.smarthome.databinding.LayoutSettingItemBinding WifiName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchWifi(com.cyterel.smarthome.databinding.LayoutSettingItemBinding SwitchWifi, int fieldId) {
        // Other ids leave the flags alone and return false, so the change is not treated as
        // needing a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIpAddress(com.cyterel.smarthome.databinding.LayoutSettingItemBinding IpAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run, so a change flagged while they execute is
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        // The includes execute in the same order as in invalidateAll.
        executeBindingsOn(toolbar);
        executeBindingsOn(wifiName);
        executeBindingsOn(switchWifi);
        executeBindingsOn(ipAddress);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): wifiName
        flag 2 (0x4L): switchWifi
        flag 3 (0x8L): ipAddress
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
