/*
 * Builds the concrete binding for the model-choosing screen. mapBindings fills nine slots: 0 is
 * the root LinearLayout, 1 the included toolbar-with-search binding, and 2 to 8 the views found by
 * id. The constructor passes these slots to the parent, and invalidateAll then marks a full
 * refresh and schedules a rebind. mDirtyFlags is read and written under the object's lock: bit 0x1
 * records a change reported by the toolbar binding and 0x4 a full refresh. setVariable routes the
 * title to setTitle, which only stores it, and executeBindings clears the flags and rebinds the
 * toolbar.
 */
package com.cyterel.smarthome.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public class ActivityMvpChoseModelBindingImpl extends ActivityMvpChoseModelBinding  {
    // include
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // sIncludes
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Include 0 sits inside slot 0, the root; layout_toolbar_with_search fills slot 1 and is
        // inflated from R.layout.layout_toolbar_with_search.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar_with_search"},
                new int[] {1}, new int[] {R.layout.layout_toolbar_with_search});
        // sViewsWithIds
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 2 to 8 in this order, and with the root and the include that gives
        // the count 9 passed to mapBindings.
        sViewsWithIds.put(R.id.pb_loading, 2);
        sViewsWithIds.put(R.id.rl_model, 3);
        sViewsWithIds.put(R.id.tab_title, 4);
        sViewsWithIds.put(R.id.vp_model, 5);
        sViewsWithIds.put(R.id.iv_shadow, 6);
        sViewsWithIds.put(R.id.rcv_search_result, 7);
        sViewsWithIds.put(R.id.btn_find_model, 8);
    }

    // views
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set and is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMvpChoseModelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMvpChoseModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order: btnFindModel is slot 8,
        // vpModel slot 5 and the toolbar binding slot 1. localFieldCount 1 reserves observed field
        // 0 for the toolbar.
        super(bindingComponent, root, 1
              , (TextView) bindings[8]
              , (ImageView) bindings[6]
              , (ProgressBar) bindings[2]
              , (RecyclerView) bindings[7]
              , (RelativeLayout) bindings[3]
              , (TabLayout) bindings[4]
              , (LayoutToolbarWithSearchBinding) bindings[1]
              , (ViewPager) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the view tag that marked the root for mapBindings before setRootTag attaches this
        // binding to it.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated before the rebind is requested, so executeBindingsOn later
        // finds pending work in it too.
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
        // Even when this binding's own flags are clear, an unbound toolbar change still makes this
        // return true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 2 is the title
        if (2 == variableId) {
            setTitle((String) variable);
        }
        else {
            // Any id other than the title's is rejected with false, and mTitle is left unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(String title) {
        // Only stores the value for getTitle: no dirty bit is set and no rebind is requested.
        this.mTitle = title;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included toolbar observes the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only observed field, so every other id falls through to false.
                return onChangeToolbar((LayoutToolbarWithSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutToolbarWithSearchBinding toolbarBinding, int fieldId) {
        switch (fieldId) {
            // field id 0 means all fields changed
            case 0: {
                synchronized(this) {
                    // The OR keeps a pending full refresh, so invalidateAll (0x4) followed by a
                    // toolbar change leaves 0x5.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Other toolbar field ids are not tracked, so false reports that nothing was marked dirty.
        return false;
    }

    // process bindings
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar pass, so a change reported during that pass
            // sets a new bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
