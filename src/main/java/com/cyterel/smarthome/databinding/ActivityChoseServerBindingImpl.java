/*
 * Concrete binding for activity_chose_server that wires the root layout, the server RecyclerView
 * and the included toolbar binding. Static tables place the toolbar include at slot 1 and the
 * RecyclerView id at slot 2, with the root LinearLayout at slot 0. Invalidation, pending checks,
 * the lifecycle owner and binding execution are all forwarded to the toolbar, so the two bindings
 * stay in step. The title variable is stored, but executeBindings never reads it; it only clears
 * the flags and runs the toolbar's bindings.
 */
package com.cyterel.smarthome.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.R;

public class ActivityChoseServerBindingImpl extends ActivityChoseServerBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has three slots. The include entry places layout_toolbar inside the root at
        // index 0, in slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.cyterel.smarthome.R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rcv_server_list, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChoseServerBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityChoseServerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. The toolbar is the one observed field, and onFieldChange
        // receives it as localFieldId 0.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (com.cyterel.smarthome.databinding.LayoutToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit the flag table labels null. It marks the binding dirty without
                // naming a variable, and the toolbar is invalidated as well.
                mDirtyFlags = 0x4L;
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
        // Pending state also includes the toolbar, so this returns true while either binding has
        // unbound changes.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 2 is title. Any other id returns false and is ignored.
        boolean variableSet = true;
        // 2: title
        if (2 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // Only the field changes here. No dirty flag is set and no rebind is requested.
        this.mTitle = Title;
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
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // Only fieldId 0 from the toolbar sets flag 0x1 and reports a change. Other field ids
        // return false.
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
            mDirtyFlags = 0;
        }
        // The flags are cleared under the lock, and only then do the toolbar's bindings run.
        executeBindingsOn(toolbar);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
