/*
 * Concrete binding for the keeper play-info layout. It maps the root and six id-tagged views into
 * an array and passes them to the parent; the root in slot 0 becomes the public llInfoRoot field,
 * so no private root field is needed. Its update cycle is a single dirty bit: invalidateAll sets
 * it and requests a rebind, executeBindings clears it, and hasPendingBindings reads it, each under
 * the instance lock.
 */
package com.cyterel.smarthome.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cyterel.smarthome.R;

public class IncludeKeeperPlayInfoBindingImpl extends IncludeKeeperPlayInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the six view ids slots 1 to 6; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rg_flip, 1);
        sViewsWithIds.put(R.id.rb_flip_normal, 2);
        sViewsWithIds.put(R.id.rb_flip_horizontal, 3);
        sViewsWithIds.put(R.id.rb_flip_vertical, 4);
        sViewsWithIds.put(R.id.sb_video_vol, 5);
        sViewsWithIds.put(R.id.sb_mic_vol, 6);
    }

    public IncludeKeeperPlayInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeKeeperPlayInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, passed as llInfoRoot; the other casts read the slots from
        // sViewsWithIds, e.g. sb_mic_vol at 6 becomes sbMicVol.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.support.v7.widget.AppCompatRadioButton) bindings[3]
            , (android.support.v7.widget.AppCompatRadioButton) bindings[2]
            , (android.support.v7.widget.AppCompatRadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[1]
            , (android.support.v7.widget.AppCompatSeekBar) bindings[6]
            , (android.support.v7.widget.AppCompatSeekBar) bindings[5]
            );
        // The root is reached through the public field here, because this binding keeps no
        // separate root reference.
        this.llInfoRoot.setTag(null);
        setRootTag(root);
        // Starts dirty so one executeBindings pass follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites earlier bits with the single bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the scheduled executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports success for any id while storing nothing, as there is no variable field.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change notification leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; no view values are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
