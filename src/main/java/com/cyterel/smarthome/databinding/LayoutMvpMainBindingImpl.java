/*
 * Fills the fields declared by LayoutMvpMainBinding from the layout_mvp_main view tree and
 * forwards invalidation, lifecycle and execution to the included warning binding. The public
 * constructor runs mapBindings into a 10-slot array, using sIncludes and sViewsWithIds, and the
 * private constructor casts those slots into the parent's fields. mDirtyFlags, read and written
 * under synchronized(this), records pending work: invalidateAll and changes in the included
 * binding set bits in it, and executeBindings clears them and then runs the included binding.
 */
package com.cyterel.smarthome.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyterel.smarthome.BR;
import com.cyterel.smarthome.R;

public class LayoutMvpMainBindingImpl extends LayoutMvpMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, an inner LinearLayout at 1, the include at 2 and seven views
        // with ids at 3 to 9; the view in slot 1 holds one layout_mvp_warning include, stored at
        // slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"layout_mvp_warning"},
            new int[] {2},
            new int[] {R.layout.layout_mvp_warning});
        // Maps each view id to its slot; for example R.id.btn_back goes to slot 4, which the
        // private constructor casts to ImageView btnBack.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_main_header, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.tab_title, 5);
        sViewsWithIds.put(R.id.iv_label_circle, 6);
        sViewsWithIds.put(R.id.iv_more, 7);
        sViewsWithIds.put(R.id.vp_main_contianer, 8);
        sViewsWithIds.put(R.id.iv_welcome, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;

    public LayoutMvpMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutMvpMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves local field 0, which onFieldChange maps to the included
        // warning binding.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[9]
            , (LayoutMvpWarningBinding) bindings[2]
            , (LinearLayout) bindings[3]
            , (TabLayout) bindings[5]
            , (ViewPager) bindings[8]
            );
        // Slots 0 and 1 have no entry in sViewsWithIds, so mapBindings finds them by tag; clearing
        // the tags here leaves them free for other use.
        this.LinearLayout1.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the catch-all flag; flag 0 stays free to record changes in the
                // included binding.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty flags, so it has to be invalidated on its own.
        layoutWarinning.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here, since executeBindings runs
        // it.
        if (layoutWarinning.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so every id is ignored and true is still returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutWarinning.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutWarinning((LayoutMvpWarningBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutWarinning(LayoutMvpWarningBinding LayoutWarinning, int fieldId) {
        // Only a BR._all change sets flag 0 (0x1) and returns true; any other field id leaves the
        // flags unchanged and returns false.
        if (fieldId == BR._all) {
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
            // Flags are cleared under the lock before the run, so a change that arrives during it
            // sets new bits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutWarinning);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutWarinning
        flag 1 (0x2L): null
    flag mapping end*/
}
