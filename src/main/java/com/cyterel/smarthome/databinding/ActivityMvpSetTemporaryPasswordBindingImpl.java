/*
 * Binds the temporary-password activity layout, whose root ConstraintLayout holds two included
 * layouts (toolbar and temporary password) and four views with ids. The constructor maps the view
 * tree into 7 slots, passes the typed views to the superclass, then marks everything dirty.
 * mDirtyFlags holds the state: 0x1 when the temporary-password include changed, 0x2 when the
 * toolbar changed, and 0x4 for a full invalidation. executeBindings clears the flags and forwards
 * the rebind to both includes. No layout variables exist, so there is no binding logic of its own.
 */
package com.cyterel.smarthome.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

public class ActivityMvpSetTemporaryPasswordBindingImpl extends ActivityMvpSetTemporaryPasswordBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 7 must equal the slot count given to mapBindings. Slot 0 (the root) contains
        // the two includes, which go in slots 1 and 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar", "layout_temporary_password"},
            new int[] {1, 2},
            new int[] {com.cyterel.smarthome.R.layout.layout_toolbar,
                com.cyterel.smarthome.R.layout.layout_temporary_password});
        // Maps ids to slots 3 to 6. The constructor casts bindings[3..6] by these indices, so
        // changing an index here means changing the matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyterel.smarthome.R.id.imageView, 3);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.textView, 4);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.enable_switch, 5);
        sViewsWithIds.put(com.cyterel.smarthome.R.id.textView2, 6);
    }
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityMvpSetTemporaryPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMvpSetTemporaryPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 2 covers the two observed includes. They are local field 0
        // (temporary password) and local field 1 (toolbar), the same numbering that onFieldChange
        // switches on.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.cyterel.smarthome.databinding.LayoutTemporaryPasswordBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.cyterel.smarthome.databinding.LayoutToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root view. setRootTag then
        // attaches this binding to root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any partial flags with the full-invalidate
                // bit, which sits just above the two include bits. The includes are invalidated
                // too, so they also rebind.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        layoutTemporaryPassword.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending while this binding's own flags are set or while either include
        // still has work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutTemporaryPassword.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        layoutTemporaryPassword.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTemporaryPassword((com.cyterel.smarthome.databinding.LayoutTemporaryPasswordBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTemporaryPassword(com.cyterel.smarthome.databinding.LayoutTemporaryPasswordBinding layoutTemporaryPassword, int fieldId) {
        // Field 0 stands for the include as a whole. Setting bit 0x1 and returning true tells the
        // caller that a rebind is needed. Any other field is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarBinding toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the includes run. A change that arrives while
            // executeBindingsOn runs sets a bit again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(layoutTemporaryPassword);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    /**
     * Starting as all ones means the binding counts as pending even before the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
