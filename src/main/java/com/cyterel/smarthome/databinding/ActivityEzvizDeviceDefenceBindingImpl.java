/*
 * Binds the device-defence layout's twelve named views into the parent class's fields; the layout
 * holds no data expressions. mapBindings collects the views named in the static table into an
 * array by slot. The private constructor casts those entries into the order the parent constructor
 * expects. One dirty flag tracks whether invalidateAll has asked for a pass that executeBindings
 * has not yet run.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public class ActivityEzvizDeviceDefenceBindingImpl extends ActivityEzvizDeviceDefenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Twelve ids fill slots 1 to 12 and the root fills slot 0, so mapBindings below is asked
        // for 13 slots.
        sViewsWithIds.put(R.id.ll_main_header, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rl_alarm, 4);
        sViewsWithIds.put(R.id.iv_alarm, 5);
        sViewsWithIds.put(R.id.rl_sensitivity, 6);
        sViewsWithIds.put(R.id.tv_sensitivity_sta, 7);
        sViewsWithIds.put(R.id.arrow_sensitivity, 8);
        sViewsWithIds.put(R.id.rl_ringtone, 9);
        sViewsWithIds.put(R.id.tv_ringtone_sta, 10);
        sViewsWithIds.put(R.id.arrow_ringtone, 11);
        sViewsWithIds.put(R.id.tv_tips, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityEzvizDeviceDefenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityEzvizDeviceDefenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order.
        // arrow_ringtone is slot 11, so bindings[11] comes first, and tv_title, slot 3, comes
        // last.
        super(bindingComponent, root, 0
            , (ImageView) bindings[11]
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero flag means pending. The initial all-ones value is replaced by 0x1
                // here, and requestRebind schedules executeBindings.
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
        boolean variableSet = true;
            // No variable exists to assign, so the value is not stored and true comes back for
            // every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock that invalidateAll also takes; there is nothing else
            // to bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
