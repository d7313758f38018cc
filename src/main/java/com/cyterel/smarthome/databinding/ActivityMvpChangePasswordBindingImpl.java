/*
 * Builds the concrete binding for the change-password screen. mapBindings fills ten slots from the
 * root view: slot 0 is the root ScrollView and slots 1 to 9 are the views listed in sViewsWithIds.
 * The constructor hands those slots to the parent in the parent's parameter order. There are no
 * includes and no observed fields, so executeBindings has nothing to bind and only clears
 * mDirtyFlags. The single flag 0x1 set by invalidateAll just marks that a pass is pending.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public class ActivityMvpChangePasswordBindingImpl extends ActivityMvpChangePasswordBinding  {
    // include
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // sIncludes
        final ViewDataBinding.IncludedLayouts sInc = null;
        // The layout has no include tags, so mapBindings receives null for the include table.
        sIncludes = sInc;
        // sViewsWithIds
        final SparseIntArray sViews = new SparseIntArray();
        // Each id maps to its slot; for example, R.id.btn_confirm is slot 9, which the constructor
        // casts to TextView for btnConfirm.
        sViews.put(R.id.toolbar, 1);
        sViews.put(R.id.tv_title, 2);
        sViews.put(R.id.til_old_password, 3);
        sViews.put(R.id.et_old_password, 4);
        sViews.put(R.id.til_password, 5);
        sViews.put(R.id.et_new_password, 6);
        sViews.put(R.id.til_password_re, 7);
        sViews.put(R.id.et_new_password_re, 8);
        sViews.put(R.id.btn_confirm, 9);
        sViewsWithIds = sViews;
    }

    // views
    private final ScrollView mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityMvpChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten is one more than the highest slot, 9, because the root takes slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMvpChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed. The casts follow the parent's
        // parameter order, not slot order, so slot 9 (btnConfirm) is passed before slot 6
        // (etNewPassword).
        super(bindingComponent, root, 0
              , (TextView) bindings[9]
              , (EditText) bindings[6]
              , (EditText) bindings[8]
              , (EditText) bindings[4]
              , (TextInputLayout) bindings[3]
              , (TextInputLayout) bindings[5]
              , (TextInputLayout) bindings[7]
              , (Toolbar) bindings[1]
              , (TextView) bindings[2]
        );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the view tag that marked the root for mapBindings before setRootTag attaches this
        // binding to it.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After construction this stays true until the first executeBindings resets the flag
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored: every id is accepted, the value is ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark this binding dirty.
        return false;
    }

    // process bindings
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
