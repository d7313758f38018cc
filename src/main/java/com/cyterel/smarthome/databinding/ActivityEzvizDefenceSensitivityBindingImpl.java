/*
 * Connects the views of the defence-sensitivity layout to the fields of its parent class; the
 * layout has no bound expressions. mapBindings uses the static id table to collect views into an
 * array, and the constructor casts them by slot. Only a pending flag is kept: invalidateAll sets
 * it and asks for a rebind, and executeBindings clears it.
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
import com.cyterel.smarthome.app.widget.TextThumbSeekBar;

public class ActivityEzvizDefenceSensitivityBindingImpl extends ActivityEzvizDefenceSensitivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The six ids take slots 1 to 6 and the root takes slot 0, so seven slots are requested
        // below.
        sViewsWithIds.put(R.id.ll_main_header, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_pic, 4);
        sViewsWithIds.put(R.id.tv_tips, 5);
        sViewsWithIds.put(R.id.ttsb_sensitivity, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityEzvizDefenceSensitivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityEzvizDefenceSensitivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ttsb_sensitivity is slot 6, so bindings[6] is cast to TextThumbSeekBar. If the view with
        // that id has another type, construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[1]
            , (TextThumbSeekBar) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the framework can look it up from that view
        // again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set. requestRebind runs afterwards, outside the lock, so no
                // lock is held while the rebind is scheduled.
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
            // With no layout variables, every id is reported as set and the value is not kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The body only resets the flags, after which hasPendingBindings returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
