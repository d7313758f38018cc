/*
 * Binds the activity_zhiming_cjq layout, which has a root LinearLayout (slot 0) and three views
 * with ids (slots 1 to 3) and no includes. The constructor hands the id views to the superclass,
 * clears the root's tag and invalidates. One dirty bit is set by invalidateAll and cleared by
 * executeBindings, which has nothing else to do.
 */
package com.cyterel.smarthome.databinding;

import android.view.View;

public class ActivityZhimingCjqBindingImpl extends ActivityZhimingCjqBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no includes.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_back, 1);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.name, 2);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.rcv_cjq, 3);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityZhimingCjqBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityZhimingCjqBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observables or includes are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            );
        // The root has no id, so it is held privately only so its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag. It stays set until the next executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist, so the value is ignored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local fields, so every change is reported as irrelevant.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
