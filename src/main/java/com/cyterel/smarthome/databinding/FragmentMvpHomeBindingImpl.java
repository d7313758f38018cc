/*
 * Fills the FragmentMvpHomeBinding fields from an inflated fragment_mvp_home tree and keeps the
 * included exhibition binding in step with this one. mapBindings walks the tree once into a
 * 17-slot array, guided by sIncludes for the include and sViewsWithIds for id-mapped views. The
 * private constructor then casts those slots into the superclass fields. The nested binding is
 * local field 0, so its whole-object changes reach onFieldChange and set dirty bit 0x1, while
 * invalidateAll sets bit 0x2. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all forward to layoutExhibition, so parent and child refresh together.
 */
package com.cyterel.smarthome.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.BR;
import com.cyterel.smarthome.R;

public class FragmentMvpHomeBindingImpl extends FragmentMvpHomeBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 matches the slot count given to mapBindings. setIncludes says the view in slot 2
        // contains one include of layout_mvp_exhibition, whose binding lands in slot 1. That is
        // why bindings[1] is cast to LayoutMvpExhibitionBinding.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(2, 
            new String[] {"layout_mvp_exhibition"},
            new int[] {1},
            new int[] {com.cyterel.smarthome.R.layout.layout_mvp_exhibition});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-mapped views start at slot 4 because slots 0, 2 and 3 are held by tagged views and
        // slot 1 by the include.
        sViewsWithIds.put(R.id.vp_function, 4);
        sViewsWithIds.put(R.id.lpi_function, 5);
        sViewsWithIds.put(R.id.rl_quick_title, 6);
        sViewsWithIds.put(R.id.iv_quick_add, 7);
        sViewsWithIds.put(R.id.iv_quick_delete, 8);
        sViewsWithIds.put(R.id.tv_quick_tips, 9);
        sViewsWithIds.put(R.id.rcv_quick_list, 10);
        sViewsWithIds.put(R.id.rcv_lock, 11);
        sViewsWithIds.put(R.id.sd_voice, 12);
        sViewsWithIds.put(R.id.handle, 13);
        sViewsWithIds.put(R.id.iv_voice, 14);
        sViewsWithIds.put(R.id.tv_lrcview, 15);
        sViewsWithIds.put(R.id.rl_vol, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentMvpHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentMvpHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is the nested binding. Each cast must
        // match the slot assigned above: R.id.handle maps to 13, so bindings[13] must be a
        // LinearLayout or the cast throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (com.cyterel.smarthome.databinding.LayoutMvpExhibitionBinding) bindings[1]
            , (com.cyterel.smarthomemvp.widget.LinePageIndicator) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.SlidingDrawer) bindings[12]
            , (com.cyterel.smarthomemvp.widget.LrcTextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.support.v4.view.ViewPager) bindings[4]
            );
        // Slots 0, 2 and 3 hold views found by binding tags rather than by id, so they stay
        // private here. Each one's tag is cleared after mapping.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh flag; bit 0x1 is kept for changes reported by the
                // nested binding.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well means a full refresh here also refreshes the included
        // layout.
        layoutExhibition.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the nested binding counts as pending here, even when this binding's own
        // flags are zero.
        if (layoutExhibition.hasPendingBindings()) {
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
        // The included binding gets the same lifecycle owner as this one, so the two are never
        // tied to different owners.
        layoutExhibition.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nested binding. Any other id falls through and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutExhibition((com.cyterel.smarthome.databinding.LayoutMvpExhibitionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutExhibition(com.cyterel.smarthome.databinding.LayoutMvpExhibitionBinding LayoutExhibition, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. Returning true tells the base class
        // the binding is dirty; any single-field id returns false and leaves the flags untouched.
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
            // Flags are cleared before the child runs, so a change the child reports during the
            // run sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the nested binding's pending work inside this pass instead of on
        // the child's own schedule.
        executeBindingsOn(layoutExhibition);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutExhibition
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
