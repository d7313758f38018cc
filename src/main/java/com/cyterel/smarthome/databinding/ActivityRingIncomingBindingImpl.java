/*
 * Binds the incoming-ring layout, which has no includes and three views with ids in slots 1 to 3.
 * The root RelativeLayout in slot 0 is the public topLayout field, not a private one. With no
 * observed fields and no variables, the only state is a one-bit dirty flag that executeBindings
 * clears.
 */
package com.cyterel.smarthome.databinding;

import android.view.View;

public class ActivityRingIncomingBindingImpl extends ActivityRingIncomingBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so mapBindings receives null here.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyterel.smarthome.R.id.tv_calling, 1);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_answer, 2);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.btn_reject, 3);
    }

    public ActivityRingIncomingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRingIncomingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is observed. The root from slot 0 becomes
        // topLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // The root's tag is cleared through topLayout because no separate mboundView0 field
        // exists.
        this.topLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no change callback can apply.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a rebind only resets the dirty state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
