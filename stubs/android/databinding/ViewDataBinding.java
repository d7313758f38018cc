/*
 * Stand-in for the data binding runtime's android.databinding.ViewDataBinding, in the form the AGP 3.2+
 * generated classes of this app call (Object binding components, inflateInternal, setLifecycleOwner).
 * It maps the views of an inflated layout into the bindings array (root/include tags
 * "layout/<name>_<n>", bound views tagged "binding_<n>", views with ids through the generated
 * SparseIntArray), keeps included bindings, and runs the generated executeBindings() on the main thread.
 */
package android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {

    private static final String LAYOUT_TAG_PREFIX = "layout";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** Root view -> the binding that owns it (what DataBindingUtil.getBinding reads). */
    private static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View mRoot;
    protected final DataBindingComponent mBindingComponent;
    private final int mLocalFieldCount;

    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private boolean mRebindHalted;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        mLocalFieldCount = localFieldCount;
    }

    // ---- public API ----

    /** The outermost view of the layout this binding belongs to. */
    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Remembers the owner; the generated subclasses pass it on to their included bindings. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Only stored: the library also observes the owner's lifecycle so pending bindings run
        // once it starts, and LiveData fields use the owner; none of that happens here.
        mLifecycleOwner = lifecycleOwner;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Runs the pending bindings now (on the calling thread, which must be the main thread).
     * An included binding hands the call to the binding that contains it.
     */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        mRebindHalted = false;
        try {
            // The library first asks its OnRebindCallbacks and skips executeBindings when one
            // halts the rebind; no callbacks exist here, so mRebindHalted is reset but never read.
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Drops the pending rebind and forgets the root mapping. */
    public void unbind() {
        // Unlike the library's unbind, which unregisters the listeners on observed fields, this
        // stub has no such listeners; it cancels a posted rebind and drops the root mapping, both
        // of which the library's unbind leaves alone.
        synchronized (this) {
            if (mPendingRebind) {
                MAIN.removeCallbacks(mRebindRunnable);
                mPendingRebind = false;
            }
        }
        synchronized (ROOT_BINDINGS) {
            if (ROOT_BINDINGS.get(mRoot) == this) {
                ROOT_BINDINGS.remove(mRoot);
            }
        }
    }

    // ---- for the generated subclasses ----

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Schedules executePendingBindings on the main looper (once, until it has run). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // A plain Runnable goes to the main Handler, while the library on API 16 and up waits for
        // the next Choreographer frame and first returns without scheduling when a lifecycle owner
        // is set that has not reached STARTED, a check never made here.
        MAIN.post(mRebindRunnable);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        synchronized (ROOT_BINDINGS) {
            ROOT_BINDINGS.put(view, this);
        }
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    protected int getLocalFieldCount() {
        return mLocalFieldCount;
    }

    protected static int getBuildSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    protected static double safeUnbox(Double boxed) {
        return boxed == null ? 0d : boxed;
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        synchronized (ROOT_BINDINGS) {
            return ROOT_BINDINGS.get(view);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return (T) DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    // ---- view mapping ----

    /**
     * Walks the view tree under root and returns the bound views: index 0 is the root (tag
     * "layout/..._0"), views tagged "binding_N" go to N, views whose id is in viewsWithIds go to the
     * mapped index, and the included layouts listed for a parent index are bound with their own
     * binding classes and stored at their indexes.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings((DataBindingComponent) bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(Object bindingComponent, View[] roots, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings((DataBindingComponent) bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            // already owned by another binding (an include bound earlier)
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagString = (String) tag;
            if (isRoot && tagString.startsWith(LAYOUT_TAG_PREFIX)) {
                int underscore = tagString.lastIndexOf('_');
                if (underscore > 0 && isNumber(tagString, underscore + 1)) {
                    index = parseTagInt(tagString, underscore + 1);
                } else {
                    index = 0;
                }
            } else if (tagString.startsWith(BINDING_TAG_PREFIX)
                    && isNumber(tagString, BINDING_TAG_PREFIX.length())) {
                index = parseTagInt(tagString, BINDING_TAG_PREFIX.length());
            }
        }
        if (index < 0) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                index = viewsWithIds.get(id, -1);
            }
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }

        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (index >= 0 && includes != null && bindInclude(component, child, bindings, includes, index)) {
                continue;
            }
            mapBindings(component, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Binds child as one of the layouts included under parentIndex; false when it is none of them. */
    private static boolean bindInclude(DataBindingComponent component, View child, Object[] bindings,
            IncludedLayouts includes, int parentIndex) {
        if (parentIndex >= includes.layouts.length || includes.layouts[parentIndex] == null) {
            return false;
        }
        Object tag = child.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith(LAYOUT_TAG_PREFIX + "/")) {
            return false;
        }
        String tagString = (String) tag;
        int underscore = tagString.lastIndexOf('_');
        if (underscore <= LAYOUT_TAG_PREFIX.length() + 1 || !isNumber(tagString, underscore + 1)) {
            return false;
        }
        String name = tagString.substring(LAYOUT_TAG_PREFIX.length() + 1, underscore);
        String[] names = includes.layouts[parentIndex];
        for (int j = 0; j < names.length; j++) {
            int target = includes.indexes[parentIndex][j];
            if (names[j].equals(name) && target < bindings.length && bindings[target] == null) {
                // An include with a merge root gives several sibling views, which the library
                // gathers and binds together as one View[]; here only this single child is bound.
                bindings[target] = DataBindingUtil.bind(component, child, includes.layoutIds[parentIndex][j]);
                return true;
            }
        }
        return false;
    }

    private static boolean isNumber(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int parseTagInt(String s, int start) {
        int result = 0;
        for (int i = start; i < s.length(); i++) {
            result = result * 10 + (s.charAt(i) - '0');
        }
        return result;
    }

    /** Which layouts are included under which bound parent view, filled in by the generated static blocks. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
