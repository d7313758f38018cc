/*
 * Connects the keeper Wi-Fi setting layout to typed view fields and keeps its included toolbar
 * binding in step with it. Static tables give mapBindings four slots: the root LinearLayout in
 * slot 0, the toolbar include in slot 1, the progress bar in slot 2 and the Wi-Fi list in slot 3.
 * The private constructor casts those slots into the parent's fields. One dirty-flag word, locked
 * on this object, is set by invalidateAll and by whole-object toolbar changes, checked by
 * hasPendingBindings, and cleared by executeBindings before the toolbar is rebound.
 */
package com.cyterel.smarthome.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.BR;
import com.cyterel.smarthome.R;

public class ActivityKeeperWifiSettingBindingImpl extends ActivityKeeperWifiSettingBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots in all, with the toolbar include from the root layout placed in slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.cyterel.smarthome.R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 are the indexes the constructor casts to ProgressBar and RecyclerView, so
        // each id and its cast must stay matched.
        sViewsWithIds.put(R.id.pb_loading, 2);
        sViewsWithIds.put(R.id.rcv_wifi_list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityKeeperWifiSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 must cover the highest index cast below, which is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityKeeperWifiSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the toolbar, which onFieldChange knows as id 0.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (com.cyterel.smarthome.databinding.LayoutToolbarBinding) bindings[1]
            );
        // The tag is cleared from the root LinearLayout, and root is then tagged with this binding
        // through setRootTag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces all earlier bits with 0x2 and also invalidates the toolbar. Called from the
     * constructor, so a fresh binding always reports pending work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's flags under the lock; the toolbar is asked only after the lock is
     * released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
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
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change marks flag 0. For example, 0x2 OR 0x1 gives 0x3, and any narrower
     * field id returns false.
     */
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are cleared before the toolbar rebinds, so a change raised during the rebind is kept
     * for the next pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
