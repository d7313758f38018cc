/*
 * Supplies the views of activity_keeper_setting to ActivityKeeperSettingBinding and keeps its nine
 * included bindings in step with it. The constructor maps the tree into ten slots, passes the nine
 * includes up in parameter order and calls invalidateAll. The state is mDirtyFlags, guarded by
 * synchronized(this), with one bit per local field id plus a full-refresh bit. onFieldChange sets
 * a child's bit when that child reports a whole-object change, and executeBindings clears every
 * bit and then runs each child's pending bindings. The layout binds no expressions of its own, so
 * the bits only feed hasPendingBindings.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.R;

public class ActivityKeeperSettingBindingImpl extends ActivityKeeperSettingBinding  {

    /**
     * There are ten slots: slot 0 is the root ConstraintLayout holding all nine includes, slot 1
     * is the toolbar, and slots 2 to 9 are the setting items in layout order.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar", "layout_setting_item", "layout_setting_item", "layout_setting_item", "layout_setting_item", "layout_setting_item", "layout_setting_item", "layout_setting_item", "layout_setting_item"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.layout_toolbar,
                R.layout.layout_setting_item,
                R.layout.layout_setting_item,
                R.layout.layout_setting_item,
                R.layout.layout_setting_item,
                R.layout.layout_setting_item,
                R.layout.layout_setting_item,
                R.layout.layout_setting_item,
                R.layout.layout_setting_item});
        // No view is reached by id alone; every slot comes from the root or from an include.
        sViewsWithIds = null;
    }
    /**
     * Bit n stands for local field id n (0x1 for timezone up to 0x100 for name), and 0x200 stands
     * for a full invalidation. Starting at -1L keeps the binding pending until invalidateAll sets
     * 0x200.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityKeeperSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the ten slots that sIncludes describes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityKeeperSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in parameter order, not slot order. deleteSetting comes from slot
        // 9, detectionSetting from 4, nameSetting from 2, networkSetting from 3, passwordSetting
        // from 8, playSetting from 7, recordSetting from 6, timezoneSetting from 5 and toolbar
        // from 1. The 9 is the local field count for onFieldChange ids 0 to 8.
        super(bindingComponent, root, 9
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[9]
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[4]
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[2]
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[3]
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[8]
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[7]
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[6]
            , (com.cyterel.smarthome.databinding.LayoutSettingItemBinding) bindings[5]
            , (com.cyterel.smarthome.databinding.LayoutToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the mapping tag on the root layout; setRootTag then stores this binding on root
        // for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 sits above the nine per-child bits, so it marks a full refresh without
                // claiming that any single child changed.
                mDirtyFlags = 0x200L;
        }
        // Children are invalidated in slot order, 1 to 9, before one rebind is requested.
        toolbar.invalidateAll();
        nameSetting.invalidateAll();
        networkSetting.invalidateAll();
        detectionSetting.invalidateAll();
        timezoneSetting.invalidateAll();
        recordSetting.invalidateAll();
        playSetting.invalidateAll();
        passwordSetting.invalidateAll();
        deleteSetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are read under the lock; the children are then asked in slot order, and the
            // first pending one ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (nameSetting.hasPendingBindings()) {
            return true;
        }
        if (networkSetting.hasPendingBindings()) {
            return true;
        }
        if (detectionSetting.hasPendingBindings()) {
            return true;
        }
        if (timezoneSetting.hasPendingBindings()) {
            return true;
        }
        if (recordSetting.hasPendingBindings()) {
            return true;
        }
        if (playSetting.hasPendingBindings()) {
            return true;
        }
        if (passwordSetting.hasPendingBindings()) {
            return true;
        }
        if (deleteSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to all nine children as well as to the base class.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        nameSetting.setLifecycleOwner(lifecycleOwner);
        networkSetting.setLifecycleOwner(lifecycleOwner);
        detectionSetting.setLifecycleOwner(lifecycleOwner);
        timezoneSetting.setLifecycleOwner(lifecycleOwner);
        recordSetting.setLifecycleOwner(lifecycleOwner);
        playSetting.setLifecycleOwner(lifecycleOwner);
        passwordSetting.setLifecycleOwner(lifecycleOwner);
        deleteSetting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; any variable id yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids do not follow slot order: 0 timezone, 1 delete, 2 network, 3 toolbar, 4
        // detection, 5 play, 6 record, 7 password, 8 name. Each handler sets bit 1 << id, so a
        // whole-object change on networkSetting (id 2) sets 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeTimezoneSetting((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
            case 1 :
                return onChangeDeleteSetting((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
            case 2 :
                return onChangeNetworkSetting((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
            case 3 :
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarBinding) object, fieldId);
            case 4 :
                return onChangeDetectionSetting((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
            case 5 :
                return onChangePlaySetting((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
            case 6 :
                return onChangeRecordSetting((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
            case 7 :
                return onChangePasswordSetting((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
            case 8 :
                return onChangeNameSetting((com.cyterel.smarthome.databinding.LayoutSettingItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimezoneSetting(com.cyterel.smarthome.databinding.LayoutSettingItemBinding TimezoneSetting, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change to the whole object, sets a bit; the other eight handlers
            // follow the same pattern with their own bit.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDeleteSetting(com.cyterel.smarthome.databinding.LayoutSettingItemBinding DeleteSetting, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNetworkSetting(com.cyterel.smarthome.databinding.LayoutSettingItemBinding NetworkSetting, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // The toolbar has local field id 3, hence bit 0x8.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDetectionSetting(com.cyterel.smarthome.databinding.LayoutSettingItemBinding DetectionSetting, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePlaySetting(com.cyterel.smarthome.databinding.LayoutSettingItemBinding PlaySetting, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRecordSetting(com.cyterel.smarthome.databinding.LayoutSettingItemBinding RecordSetting, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePasswordSetting(com.cyterel.smarthome.databinding.LayoutSettingItemBinding PasswordSetting, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNameSetting(com.cyterel.smarthome.databinding.LayoutSettingItemBinding NameSetting, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // The highest per-child bit, 1 << 8, is just below the full-refresh bit
                        // 0x200.
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Bits are cleared before the children run, so a change reported meanwhile sets its
            // bit again and stays pending.
            mDirtyFlags = 0;
        }
        // There is nothing of its own to bind, so each child's pending bindings run in slot order.
        executeBindingsOn(toolbar);
        executeBindingsOn(nameSetting);
        executeBindingsOn(networkSetting);
        executeBindingsOn(detectionSetting);
        executeBindingsOn(timezoneSetting);
        executeBindingsOn(recordSetting);
        executeBindingsOn(playSetting);
        executeBindingsOn(passwordSetting);
        executeBindingsOn(deleteSetting);
    }

}
