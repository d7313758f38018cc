/*
 * Binds the real-play screen, whose layout nests two included layouts: a loading layout and a
 * play-control layout. The static tables tell mapBindings which array slot each view and each
 * include fills, and the private constructor casts those slots into the parent's fields. A long
 * dirty mask records what needs rebinding. Bits 0 and 1 mark changes in the two child bindings,
 * and bit 2 marks a full invalidation. Because the layout declares no variables, executeBindings
 * only clears the mask and runs any work that the children have pending.
 */
package com.cyterel.smarthome.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.BR;
import com.cyterel.smarthome.R;

public class ActivityEzvizRealPlayBindingImpl extends ActivityEzvizRealPlayBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots, indices 0 to 8, one for each view or include that the constructor casts.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        // Both includes sit under the view in slot 1, a RelativeLayout. The loading layout fills
        // slot 2 and the control layout fills slot 3, which matches the casts in the constructor.
        sIncludes.setIncludes(1, 
            new String[] {"layout_ezviz_realplay_loading", "layout_ezviz_play_control"},
            new int[] {2, 3},
            new int[] {com.cyterel.smarthome.R.layout.layout_ezviz_realplay_loading,
                com.cyterel.smarthome.R.layout.layout_ezviz_play_control});
        // Maps view IDs to slots 4 to 8. For example, R.id.sv_real_play maps to 7, so bindings[7]
        // is cast to SurfaceView. Slots 0 and 1 have no ID entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_main_header, 4);
        sViewsWithIds.put(R.id.btn_back, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.sv_real_play, 7);
        sViewsWithIds.put(R.id.fl_device_layout, 8);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityEzvizRealPlayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 9-element array laid out by the two tables,
        // which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityEzvizRealPlayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2: the two included bindings are observed as fields 0 and 1,
        // the ids that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (com.cyterel.smarthome.databinding.LayoutEzvizPlayControlBinding) bindings[3]
            , (com.cyterel.smarthome.databinding.LayoutEzvizRealplayLoadingBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.SurfaceView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // These two views were found through their binding tags. The tags are cleared once the
        // fields hold the views, and setRootTag then records this binding on root.
        this.llRealPlayActivity.setTag(null);
        this.rlRealPlay.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned, not ORed, so any pending child bits are replaced by bit 2
                // alone. This is harmless because executeBindings clears every bit anyway.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated as well, so a full rebind also refreshes both included
        // layouts.
        layoutLoading.invalidateAll();
        layoutControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked outside the lock on this, because each child guards its own
        // flags.
        if (layoutLoading.hasPendingBindings()) {
            return true;
        }
        if (layoutControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing, since there are no layout
        // variables to hold.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to both children so that observers in the included layouts follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutLoading.setLifecycleOwner(lifecycleOwner);
        layoutControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is layoutLoading and 1 is layoutControl. Any other id returns false,
        // meaning no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutLoading((com.cyterel.smarthome.databinding.LayoutEzvizRealplayLoadingBinding) object, fieldId);
            case 1 :
                return onChangeLayoutControl((com.cyterel.smarthome.databinding.LayoutEzvizPlayControlBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutLoading(com.cyterel.smarthome.databinding.LayoutEzvizRealplayLoadingBinding LayoutLoading, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 (0x1). A single-property change returns
        // false and leaves the mask alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutControl(com.cyterel.smarthome.databinding.LayoutEzvizPlayControlBinding LayoutControl, int fieldId) {
        // Same rule for the control layout, setting bit 1 (0x2).
        if (fieldId == BR._all) {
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
            // The mask is cleared under the lock before the work starts. An invalidation that
            // arrives during the pass therefore sets fresh bits and leads to another pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings at once, the loading layout first
        // and then the control layout.
        executeBindingsOn(layoutLoading);
        executeBindingsOn(layoutControl);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutLoading
        flag 1 (0x2L): layoutControl
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
