/*
 * Builds the playback binding from an inflated tree and keeps three nested bindings, the toolbar,
 * the loading tips and the record button, in step with it. Static tables give each view a slot in
 * a flat array, the constructor unpacks that array into the parent's fields, and a dirty-flag word
 * tracks refresh work. Each nested binding reports whole-object changes to its own bit,
 * invalidateAll sets the layout's own bit and cascades to all three, and executeBindings clears
 * the word before running each nested binding's pending work.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.BR;
import com.cyterel.smarthome.R;

public class ActivityKeeperPlaybackBindingImpl extends ActivityKeeperPlaybackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the root at 0, three includes at 1 to 3, and seven id-bearing views at 4
        // to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // All three includes sit directly under the root: toolbar in slot 1, loading tips in 2,
        // record button in 3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar", "layout_camera_loading_tips", "layout_record_button"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_toolbar, R.layout.layout_camera_loading_tips, R.layout.layout_record_button});
        // Id-to-slot table; slot numbers must agree with the casts in the private constructor or a
        // view gets cast to the wrong type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_monitor, 4);
        sViewsWithIds.put(R.id.rcv_date, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
        sViewsWithIds.put(R.id.myHorizontalScrollView, 8);
        sViewsWithIds.put(R.id.time_line_bottom_point_view, 9);
        sViewsWithIds.put(R.id.time_line_bottom_point_view2, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityKeeperPlaybackBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the eleven-slot array in one walk of the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityKeeperPlaybackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed, the three includes; the record button is local field 0,
        // toolbar 1, tips 2, matching the switch in onFieldChange.
        super(bindingComponent, root, 3
            , (com.cyterel.smarthome.databinding.LayoutRecordButtonBinding) bindings[3]
            , (com.cyterel.smarthome.databinding.LayoutCameraLoadingTipsBinding) bindings[2]
            , (com.sylato.vr.GLView) bindings[4]
            , (com.view.timeline.MyHorizontalScrollView) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (com.cyterel.smarthome.databinding.LayoutToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's marker tag once it has been found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a full first pass so each included layout is populated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8L is flag 3, this layout's own bit; the include bits 0x1, 0x2 and 0x4 start
                // clear.
                mDirtyFlags = 0x8L;
        }
        // Each nested binding is invalidated too, so a full refresh reaches every included layout.
        toolbar.invalidateAll();
        layoutTips.invalidateAll();
        layoutButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because change callbacks may set bits from other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the toolbar, then tips, then button, returning as soon as one has pending work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutTips.hasPendingBindings()) {
            return true;
        }
        if (layoutButton.hasPendingBindings()) {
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
        // The owner is passed to every include so their observers share the activity's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        layoutTips.setLifecycleOwner(lifecycleOwner);
        layoutButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id; an id outside 0 to 2 means nothing here changed.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutButton((com.cyterel.smarthome.databinding.LayoutRecordButtonBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarBinding) object, fieldId);
            case 2 :
                return onChangeLayoutTips((com.cyterel.smarthome.databinding.LayoutCameraLoadingTipsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutButton(com.cyterel.smarthome.databinding.LayoutRecordButtonBinding LayoutButton, int fieldId) {
        // A whole-object change to the record button sets bit 0x1L; with flags at 0x2L, for
        // example, they become 0x3L.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // Toolbar changes set bit 0x2L; field-specific ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTips(com.cyterel.smarthome.databinding.LayoutCameraLoadingTipsBinding LayoutTips, int fieldId) {
        // Loading-tips changes set bit 0x4L, again only for the whole-object id.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset before running nested work so that changes arriving during it set new bits.
            mDirtyFlags = 0;
        }
        // Runs pending bindings in the same order as invalidateAll: toolbar, tips, then button.
        executeBindingsOn(toolbar);
        executeBindingsOn(layoutTips);
        executeBindingsOn(layoutButton);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutButton
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): layoutTips
        flag 3 (0x8L): null
        flag mapping end*/
}
