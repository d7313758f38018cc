/*
 * Concrete binding for activity_air_switch that maps the layout's views into the fields of
 * ActivityAirSwitchBinding. A static table gives each view id a slot in the bindings array,
 * mapBindings fills that array from the root, and the private constructor passes the slots on in
 * the order the parent constructor expects. There are no variables and no observable fields, so a
 * rebind only clears the dirty flag.
 */
package com.cyterel.smarthome.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.R;

public class ActivityAirSwitchBindingImpl extends ActivityAirSwitchBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root LinearLayout takes slot 0, and the ids below fill slots 1 to 8, which is why
        // mapBindings is given an array size of 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.iv_air_switch_icon, 3);
        sViewsWithIds.put(R.id.tv_data_u, 4);
        sViewsWithIds.put(R.id.tv_data_i, 5);
        sViewsWithIds.put(R.id.tv_data_p, 6);
        sViewsWithIds.put(R.id.tv_data_w, 7);
        sViewsWithIds.put(R.id.tv_data_c, 8);
    }

    public ActivityAirSwitchBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAirSwitchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not slot order. For example, name is slot 2 but the
        // fourth view argument, and ivAirSwitchIcon is slot 3 but the third.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.background.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. Setting it marks the binding dirty, so requestRebind
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, yet every id is reported as set, so no caller ever sees one
        // rejected.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings
     * clears it. The constructor's invalidateAll narrows it to 0x1 first.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
