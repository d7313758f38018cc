/*
 * Binds the settings activity layout: a root ScrollView whose LinearLayout child (slot 1) hosts
 * the toolbar-with-search include (slot 2). Twelve views with ids fill slots 3 to 14. The
 * constructor casts those slots into the superclass fields, clears the tags on the two unnamed
 * containers and invalidates everything. In mDirtyFlags, 0x1 marks a toolbar change and 0x2 a full
 * invalidation. executeBindings only forwards the rebind to the toolbar, because no layout
 * variables exist.
 */
package com.cyterel.smarthome.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

public class ActivityMvpSettingBindingImpl extends ActivityMvpSettingBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 15 slots: 0 for the ScrollView, 1 for the LinearLayout, 2 for the toolbar
        // include and 3 to 14 for the views with ids.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        // The include is registered under slot 1, the LinearLayout that contains it in the layout,
        // and not under the root.
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar_with_search"},
            new int[] {2},
            new int[] {com.cyterel.smarthome.R.layout.layout_toolbar_with_search});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_personal_information, 3);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.iv_icon, 4);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.tv_name, 5);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_member, 6);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_device, 7);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_area, 8);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_security, 9);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_binding, 10);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_server, 11);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_voice_box, 12);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_about, 13);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_logout, 14);
    }
    private final android.widget.ScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public ActivityMvpSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMvpSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is the toolbar (field 0). Arguments follow the superclass order,
        // not slot order. For example, the first argument, btnAbout, takes bindings[13] because
        // btn_about maps to 13 above.
        super(bindingComponent, root, 1
            , (com.leon.lib.settingview.LSettingItem) bindings[13]
            , (com.leon.lib.settingview.LSettingItem) bindings[8]
            , (com.leon.lib.settingview.LSettingItem) bindings[10]
            , (com.leon.lib.settingview.LSettingItem) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.leon.lib.settingview.LSettingItem) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.leon.lib.settingview.LSettingItem) bindings[9]
            , (com.leon.lib.settingview.LSettingItem) bindings[11]
            , (com.leon.lib.settingview.LSettingItem) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (com.cyterel.smarthome.databinding.LayoutToolbarWithSearchBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // This LinearLayout has no id, so it is kept only as a private field so its tag can be
        // cleared.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit, one above the toolbar bit. Assigning it drops
                // any partial flags before the toolbar is invalidated.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending for this binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarWithSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarWithSearchBinding toolbar, int fieldId) {
        // Only field 0 (the include as a whole) sets 0x1 and returns true to request a rebind.
        // Other fields return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar rebinds, so a change raised during that call
            // marks this binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    /**
     * The all-ones start reports pending bindings until the constructor's invalidateAll sets the
     * flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
