/*
 * Builds the play-info binding from an inflated view tree and keeps its one nested toolbar binding
 * in step with it. Static tables list where each view sits in a flat array of bound objects, the
 * constructor unpacks that array into the parent's fields, and a dirty-flag word records what must
 * be refreshed. Changes reported by the toolbar set a bit, invalidateAll sets the layout's own
 * bit, and executeBindings clears the word and runs the toolbar's pending work.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.BR;
import com.cyterel.smarthome.R;

public class ActivityKeeperPlayInfoBindingImpl extends ActivityKeeperPlayInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: index 0 is the root layout, 1 the toolbar include, 2 to 7 the views that
        // carry ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root view at index 0 contains the layout_toolbar include, whose binding lands in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar});
        // Maps each view id to its slot so mapBindings can place the found views; slots must match
        // the casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rg_flip, 2);
        sViewsWithIds.put(R.id.rb_flip_normal, 3);
        sViewsWithIds.put(R.id.rb_flip_vertical, 4);
        sViewsWithIds.put(R.id.rb_flip_horizontal, 5);
        sViewsWithIds.put(R.id.sb_video_vol, 6);
        sViewsWithIds.put(R.id.sb_mic_vol, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityKeeperPlayInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills the eight-slot array consumed by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityKeeperPlayInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the toolbar, which onFieldChange knows as id 0; bindings[5]
        // goes to rbFlipHorizontal because slot 5 holds R.id.rb_flip_horizontal.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatRadioButton) bindings[5]
            , (android.support.v7.widget.AppCompatRadioButton) bindings[3]
            , (android.support.v7.widget.AppCompatRadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[2]
            , (android.support.v7.widget.AppCompatSeekBar) bindings[7]
            , (android.support.v7.widget.AppCompatSeekBar) bindings[6]
            , (com.cyterel.smarthome.databinding.LayoutToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag mapBindings used to find the root, freeing it for app code.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a first rebind so the toolbar is populated before
        // display.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, the bit for this layout itself, so hasPendingBindings reports
                // true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        // Schedules executePendingBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending; read under the lock because change callbacks may
            // set bits from other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the toolbar counts as pending for this parent too.
        if (toolbar.hasPendingBindings()) {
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
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so LiveData in the toolbar follows the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change counts: with mDirtyFlags at 0 it becomes 0x1L and true is
        // returned, so a rebind follows; other field ids return false.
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
            // Cleared first, so changes reported while the toolbar rebinds set fresh bits and are
            // not lost.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings, if any, as part of this pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
        flag mapping end*/
}
