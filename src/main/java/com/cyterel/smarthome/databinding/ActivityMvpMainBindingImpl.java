/*
 * Concrete binding for the drawer layout. It has no views found by id, only the root DrawerLayout
 * in slot 0 and two included layouts in slots 1 and 2. mDirtyFlags uses three bits: bit 0 for
 * layoutMain, bit 1 for layoutMenu and bit 2 for the whole binding. A change notice from either
 * child sets its bit. executeBindings clears all bits and then flushes both children.
 * invalidateAll, hasPendingBindings and setLifecycleOwner are all forwarded to the children, so
 * the three bindings act as one.
 */
package com.cyterel.smarthome.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.BR;
import com.cyterel.smarthome.R;

public class ActivityMvpMainBindingImpl extends ActivityMvpMainBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 3 to match the slot count passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // Index 0 says both includes sit inside the view in slot 0. layout_mvp_main goes to slot 1
        // and layout_mvp_menu to slot 2, and those slots hold child bindings, not plain views.
        sIncludes.setIncludes(0, 
            new String[] {"layout_mvp_main", "layout_mvp_menu"},
            new int[] {1, 2},
            new int[] {com.cyterel.smarthome.R.layout.layout_mvp_main,
                com.cyterel.smarthome.R.layout.layout_mvp_menu});
        // No view needs an id lookup, because the root and the two includes are found through
        // sIncludes.
        sViewsWithIds = null;
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityMvpMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the DrawerLayout and the two included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMvpMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves local field ids 0 and 1, which onFieldChange maps to layoutMain and
        // layoutMenu. bindings[0] is the root itself, so it is passed as drawerLayout.
        super(bindingComponent, root, 2
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (com.cyterel.smarthome.databinding.LayoutMvpMainBinding) bindings[1]
            , (com.cyterel.smarthome.databinding.LayoutMvpMenuBinding) bindings[2]
            );
        // The root is the DrawerLayout, so its tag is cleared through that field rather than
        // through a separate private view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is bit 2, the whole-binding flag; the bits for the children stay clear.
                mDirtyFlags = 0x4L;
        }
        // Each child is invalidated too, so a full refresh reaches the included layouts.
        layoutMain.invalidateAll();
        layoutMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding is also pending when only a child has work queued, even if mDirtyFlags is 0.
        if (layoutMain.hasPendingBindings()) {
            return true;
        }
        if (layoutMenu.hasPendingBindings()) {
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
        // Both children get the same owner as this binding, so all three observe against one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutMain.setLifecycleOwner(lifecycleOwner);
        layoutMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 or 1 returns false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutMain((com.cyterel.smarthome.databinding.LayoutMvpMainBinding) object, fieldId);
            case 1 :
                return onChangeLayoutMenu((com.cyterel.smarthome.databinding.LayoutMvpMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutMain(com.cyterel.smarthome.databinding.LayoutMvpMainBinding LayoutMain, int fieldId) {
        // Only a BR._all notice marks the child. For example, an _all change in layoutMain ORs in
        // 0x1L, so mDirtyFlags is nonzero and hasPendingBindings returns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // true tells ViewDataBinding that a rebind is needed.
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutMenu(com.cyterel.smarthome.databinding.LayoutMvpMenuBinding LayoutMenu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 1, so a menu change is kept apart from a change in the main content.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so a change raised during their
            // execution is kept for the next pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs any pending bindings of layoutMain now, and then does the same
        // for layoutMenu.
        executeBindingsOn(layoutMain);
        executeBindingsOn(layoutMenu);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutMain
        flag 1 (0x2L): layoutMenu
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
