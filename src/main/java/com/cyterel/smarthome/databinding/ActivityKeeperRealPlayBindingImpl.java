/*
 * Builds the real-play binding from an inflated tree and keeps three nested bindings, the toolbar,
 * the play-control bar and the loading tips, in step with it. Static tables place each view in a
 * flat array, with the toolbar included by the root and the other two included inside the monitor
 * RelativeLayout. The constructor unpacks that array, and a dirty-flag word gets one bit per
 * include from change callbacks plus a bit for the layout set by invalidateAll; executeBindings
 * clears it and runs each nested binding's pending work.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.BR;
import com.cyterel.smarthome.R;

public class ActivityKeeperRealPlayBindingImpl extends ActivityKeeperRealPlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, monitor RelativeLayout 1, toolbar 2, control bar 3, tips 4, then
        // two id-bearing views at 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The root includes the toolbar, whose binding lands in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {R.layout.layout_toolbar});
        // The RelativeLayout in slot 1 holds its own includes, the control bar in slot 3 and the
        // tips in slot 4, so it is found through its include record rather than by id.
        sIncludes.setIncludes(1, 
            new String[] {"layout_ezviz_play_control", "layout_camera_loading_tips"},
            new int[] {3, 4},
            new int[] {R.layout.layout_ezviz_play_control, R.layout.layout_camera_loading_tips});
        // Only the video view and device frame are found by id; the rest come from the include
        // records above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_monitor, 5);
        sViewsWithIds.put(R.id.fl_device_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityKeeperRealPlayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the seven-slot array in one walk of the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityKeeperRealPlayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: control bar 0, toolbar 1, tips 2; rlMonitor comes from
        // slot 1 because it is the parent of two includes.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[6]
            , (com.cyterel.smarthome.databinding.LayoutEzvizPlayControlBinding) bindings[3]
            , (com.cyterel.smarthome.databinding.LayoutCameraLoadingTipsBinding) bindings[4]
            , (com.sylato.vr.GLView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.cyterel.smarthome.databinding.LayoutToolbarBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // rlMonitor also carried a marker tag, used to find it as an include parent; clearing it
        // frees the tag for app code.
        this.rlMonitor.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8L is flag 3, this layout's own bit, so the next rebind is a full one.
                mDirtyFlags = 0x8L;
        }
        // Invalidates each include so its own views are refreshed in the same pass.
        toolbar.invalidateAll();
        layoutControl.invalidateAll();
        layoutTips.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock since change callbacks may set bits from other threads; then
            // each include is checked in turn.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutControl.hasPendingBindings()) {
            return true;
        }
        if (layoutTips.hasPendingBindings()) {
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
        toolbar.setLifecycleOwner(lifecycleOwner);
        layoutControl.setLifecycleOwner(lifecycleOwner);
        layoutTips.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps local field ids to handlers; an unknown id means no change here.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutControl((com.cyterel.smarthome.databinding.LayoutEzvizPlayControlBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarBinding) object, fieldId);
            case 2 :
                return onChangeLayoutTips((com.cyterel.smarthome.databinding.LayoutCameraLoadingTipsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutControl(com.cyterel.smarthome.databinding.LayoutEzvizPlayControlBinding LayoutControl, int fieldId) {
        // Control-bar changes set 0x1L, toolbar 0x2L and tips 0x4L, each only for the whole-object
        // id; for example, flags at 0 become 0x5L after the control bar and tips both report.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTips(com.cyterel.smarthome.databinding.LayoutCameraLoadingTipsBinding LayoutTips, int fieldId) {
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
            // Cleared before nested work runs so that changes arriving during it set fresh bits.
            mDirtyFlags = 0;
        }
        // Runs the nested bindings in the same order as invalidateAll: toolbar, control bar, then
        // tips.
        executeBindingsOn(toolbar);
        executeBindingsOn(layoutControl);
        executeBindingsOn(layoutTips);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutControl
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): layoutTips
        flag 3 (0x8L): null
        flag mapping end*/
}
