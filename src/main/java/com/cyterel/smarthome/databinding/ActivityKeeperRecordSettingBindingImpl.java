/*
 * Supplies the views of activity_keeper_record_setting to ActivityKeeperRecordSettingBinding and
 * keeps its two included bindings, toolbar and layoutSdRoot, in step with it. The constructor maps
 * the inflated tree into eight slots, hands them to the superclass and calls invalidateAll, which
 * marks everything dirty and requests a rebind. mDirtyFlags, guarded by synchronized(this), holds
 * the state: onFieldChange sets one bit per included binding, and executeBindings clears all bits
 * and then runs pending bindings on both children. The layout binds nothing of its own, so the
 * bits only feed hasPendingBindings.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.R;

public class ActivityKeeperRecordSettingBindingImpl extends ActivityKeeperRecordSettingBinding  {

    /**
     * Slot 1, the LinearLayout, contains two includes: layout_toolbar goes to slot 2 and
     * layout_setting_item to slot 3, out of eight slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar", "layout_setting_item"},
            new int[] {2, 3},
            new int[] {R.layout.layout_toolbar,
                R.layout.layout_setting_item});
        // Views found by id fill slots 4 to 7: the radio group and its three buttons.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rg_record, 4);
        sViewsWithIds.put(R.id.rb_allday, 5);
        sViewsWithIds.put(R.id.rb_alarm, 6);
        sViewsWithIds.put(R.id.rb_cancel, 7);
    }
    /**
     * Bits are 0x1 for a toolbar change, 0x2 for a layoutSdRoot change and 0x4 for a full
     * invalidation. Starting at -1L sets every bit, so the binding counts as pending until
     * invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityKeeperRecordSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns eight entries; slot 0 is root itself, the ScrollView
        // passed on as svContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityKeeperRecordSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, which matches local field ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[3]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyterel.smarthome.databinding.LayoutToolbarBinding) bindings[2]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tags that mapping left on bound views; setRootTag then stores this binding on
        // root for later lookup.
        this.mboundView1.setTag(null);
        this.svContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is replaced, not ORed, so earlier per-child bits are dropped; the
                // children are invalidated themselves next.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        layoutSdRoot.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock and the children outside it; the first dirty one
            // returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutSdRoot.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children get the same owner so their observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        layoutSdRoot.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; any variable id yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the toolbar and 1 is layoutSdRoot; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSdRoot((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Field id 0 is data binding's id for a change to the whole object; any other field of
            // the toolbar is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutSdRoot(com.cyterel.smarthome.databinding.LayoutSettingItemBinding LayoutSdRoot, int fieldId) {
        switch (fieldId) {
            // Same rule as for the toolbar, recorded in bit 0x2.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change reported while they work sets
            // its bit again and stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(layoutSdRoot);
    }

}
