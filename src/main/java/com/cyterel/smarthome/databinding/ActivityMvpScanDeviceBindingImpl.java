/*
 * Concrete binding for the scan screen. It finds the views once, keeps a dirty-flag word, and
 * passes invalidation, the lifecycle owner and binding execution on to the included toolbar
 * binding. The constructor maps the tree into an 11-slot array, passes the slots to the parent,
 * tags the root and calls invalidateAll to schedule the first rebind. Toolbar notices reach
 * onFieldChange and set bit 0x1. executeBindings clears all flags and then runs the toolbar's
 * pending bindings.
 */
package com.cyterel.smarthome.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cyterel.smarthome.R;

public class ActivityMvpScanDeviceBindingImpl extends ActivityMvpScanDeviceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the root RelativeLayout, 1 the LinearLayout holding the include, 2
        // the toolbar binding, and 3 to 10 the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The layout_toolbar include lives inside the view in slot 1, and its binding is stored in
        // slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_animate, 3);
        sViewsWithIds.put(R.id.iv_scan_animate, 4);
        sViewsWithIds.put(R.id.tv_device_num, 5);
        sViewsWithIds.put(R.id.rcv_device_group, 6);
        sViewsWithIds.put(R.id.ll_tips, 7);
        sViewsWithIds.put(R.id.tv_tips1, 8);
        sViewsWithIds.put(R.id.tv_tips2, 9);
        sViewsWithIds.put(R.id.btn_retry, 10);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public ActivityMvpScanDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMvpScanDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the toolbar. Slots are cast by position; for example, slot 10
        // becomes btnRetry and slot 2 becomes the toolbar binding.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.cyterel.smarthome.databinding.LayoutToolbarBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that marked this view in the inflated layout.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so later bind calls on it can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, apart from the 0x1 bit for toolbar changes. This overwrites
                // the all-ones initial value when run from the constructor.
                mDirtyFlags = 0x2L;
        }
        // The toolbar keeps its own flags, so it must be invalidated separately.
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
        // A pending rebind in the toolbar also makes this binding report pending work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id without storing it.
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same owner so the parent and the child share it.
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
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 sets the dirty bit and returns true to request a rebind; other field ids
        // are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before running, so a change during execution sets a bit again
            // and is not lost.
            mDirtyFlags = 0;
        }
        // Running the toolbar's pending bindings is the only work, because no expression here sets
        // this layout's own views.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
