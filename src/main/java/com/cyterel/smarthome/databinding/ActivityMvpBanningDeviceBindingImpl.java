/*
 * Builds the concrete binding for the banning-device screen. On construction mapBindings walks the
 * root view into three slots: 0 is the root LinearLayout, 1 the included toolbar binding and 2 the
 * device list. The slots go to the parent constructor, and invalidateAll then marks a full refresh
 * and schedules a rebind. mDirtyFlags is read and written under the object's lock: bit 0x1 records
 * a change reported by the toolbar binding and bit 0x2 means a full refresh. executeBindings
 * clears the flags and then rebinds the toolbar, which is the only bound work in this layout.
 */
package com.cyterel.smarthome.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cyterel.smarthome.R;

public class ActivityMvpBanningDeviceBindingImpl extends ActivityMvpBanningDeviceBinding  {
    // include
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // sIncludes
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Include 0 sits inside slot 0, the root; the layout_toolbar include fills slot 1 and is
        // inflated from R.layout.layout_toolbar.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"},
                new int[] {1}, new int[] {R.layout.layout_toolbar});
        // sViewsWithIds
        sViewsWithIds = new SparseIntArray();
        // The device list is found by its id and stored in slot 2, so with slots 0 to 2 the count
        // passed to mapBindings is 3.
        sViewsWithIds.put(R.id.rcv_device_list, 2);
    }

    // views
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set and is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMvpBanningDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMvpBanningDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observed field 0, which onFieldChange casts to the toolbar
        // binding.
        super(bindingComponent, root, 1
              , (RecyclerView) bindings[2]
              , (LayoutToolbarBinding) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the view tag that marked the root for mapBindings before setRootTag attaches this
        // binding to it.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated before the rebind is requested, so executeBindingsOn later
        // finds pending work in it too.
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
        // Even when this binding's own flags are clear, an unbound change inside the toolbar still
        // counts as pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored: every id is accepted, the value is ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included toolbar observes the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutToolbarBinding toolbarBinding, int fieldId) {
        switch (fieldId) {
            // field id 0 means all fields changed
            case 0: {
                synchronized(this) {
                    // The OR keeps a pending full refresh, so invalidateAll (0x2) followed by a
                    // toolbar change leaves 0x3.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Other toolbar field ids are not tracked, so false reports that nothing was marked dirty.
        return false;
    }

    // process bindings
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar pass, so a change reported during that pass
            // sets a new bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
