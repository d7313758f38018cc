/*
 * Binds one settings row and drives the visibility of its underline from a single Boolean
 * variable, showUnderline. mapBindings fills seven slots: slot 0 is the root ConstraintLayout, and
 * slots 1 to 6 hold the icon, the two texts, the right image, the switch and the underline, as set
 * in sViewsWithIds. setShowUnderline or setVariable marks bit 0x1 dirty and schedules a rebind,
 * while invalidateAll marks bit 0x2. executeBindings takes and clears both bits under the lock,
 * then applies the value when either bit was set.
 */
package com.cyterel.smarthome.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyterel.smarthome.BR;
import com.cyterel.smarthome.R;

public class LayoutSettingItemBindingImpl extends LayoutSettingItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_left, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        sViewsWithIds.put(R.id.iv_right, 4);
        sViewsWithIds.put(R.id.switch_right, 5);
        // The 7 passed to mapBindings counts the root plus these six entries.
        sViewsWithIds.put(R.id.underline, 6);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutSettingItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutSettingItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slot indexes jump: slot 4 (iv_right)
        // comes second and slot 0 (the root) comes third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.v7.widget.SwitchCompat) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            );
        // layoutSetting is the root itself. Its mapping tag is cleared, and setRootTag links the
        // view back to this binding.
        this.layoutSetting.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit, kept apart from the variable's 0x1, so the first
                // pass runs its update even before any variable is set.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, so a caller setting variables generically can tell this
        // layout has no such variable. A value that is not a Boolean throws ClassCastException at
        // the cast.
        if (BR.showUnderline == variableId) {
            setShowUnderline((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowUnderline(@Nullable Boolean ShowUnderline) {
        this.mShowUnderline = ShowUnderline;
        synchronized(this) {
            // The OR keeps any pending 0x2 bit. notifyPropertyChanged informs observers of this
            // binding before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showUnderline);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags inside the lock means a set made while this pass runs
            // marks the flags again and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showUnderline = mShowUnderline;

        // Example: after construction (0x2) and then setShowUnderline(false) (0x1), dirtyFlags is
        // 0x3; 0x3 & 0x3 is nonzero, so the underline is updated.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null value leaves the underline's visibility as the layout set it. True gives
            // VISIBLE, and false gives GONE, which also frees the underline's space.
            if (showUnderline != null) {
                this.underline.setVisibility(safeUnbox(showUnderline) ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showUnderline
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
