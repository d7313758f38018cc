/*
 * Concrete binding for the personal information screen. It finds the bound views once, keeps a
 * dirty-flag word, and forwards invalidation, the lifecycle owner and binding execution to the
 * included toolbar binding. The constructor maps the inflated tree into a 10-slot array and passes
 * the slots to the parent constructor. It then tags the root and calls invalidateAll, which
 * schedules the first rebind. Toolbar change notices arrive through onFieldChange and set a dirty
 * bit. executeBindings later clears the flags and runs the toolbar's own pending bindings.
 */
package com.cyterel.smarthome.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cyterel.smarthome.R;

public class ActivityMvpPersonalInformationBindingImpl extends ActivityMvpPersonalInformationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root ScrollView, 1 the LinearLayout holding the include, 2 the
        // included toolbar binding, and 3 to 9 the views mapped in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include of layout_toolbar_with_search sits inside the view in slot 1, and its
        // binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar_with_search"},
            new int[] {2},
            new int[] {R.layout.layout_toolbar_with_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_icon, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.btn_account, 5);
        sViewsWithIds.put(R.id.btn_name, 6);
        sViewsWithIds.put(R.id.btn_phone, 7);
        sViewsWithIds.put(R.id.btn_mail, 8);
        sViewsWithIds.put(R.id.btn_password, 9);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public ActivityMvpPersonalInformationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMvpPersonalInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the toolbar, as local field 0. Each slot
        // is cast to the type of the parent parameter at its position; for example, slot 5 becomes
        // btnAccount and slot 3 becomes btnIcon.
        super(bindingComponent, root, 1
            , (com.leon.lib.settingview.LSettingItem) bindings[5]
            , (com.leon.lib.settingview.LSettingItem) bindings[3]
            , (com.leon.lib.settingview.LSettingItem) bindings[8]
            , (com.leon.lib.settingview.LSettingItem) bindings[6]
            , (com.leon.lib.settingview.LSettingItem) bindings[9]
            , (com.leon.lib.settingview.LSettingItem) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.cyterel.smarthome.databinding.LayoutToolbarWithSearchBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that marked this view in the inflated layout once the view has been
        // located.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which is separate from the 0x1 bit that toolbar changes set.
                // When called from the constructor, this replaces the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated as well, because these flags do not cover the toolbar's own
        // bindings.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the toolbar also counts as pending here, even when this binding's
        // own flags are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports every variable id as accepted without storing anything.
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the toolbar so the parent and the child use one owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.cyterel.smarthome.databinding.LayoutToolbarWithSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.cyterel.smarthome.databinding.LayoutToolbarWithSearchBinding Toolbar, int fieldId) {
        // Only field id 0 marks this binding dirty, and returning true asks for a rebind. Any
        // other toolbar field id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before any work, so a change that arrives while
            // bindings run sets a bit again instead of being lost.
            mDirtyFlags = 0;
        }
        // No expression here sets this layout's own views; the only work is running the toolbar's
        // pending bindings.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
