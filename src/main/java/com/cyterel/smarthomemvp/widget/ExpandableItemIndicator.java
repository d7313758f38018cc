/*
 * Every constructor ends in onInit, which picks the Impl once through shouldUseAnimatedIndicator
 * and lets it inflate its content into this FrameLayout. After that, setExpandedState only
 * forwards to that Impl.
 */
package com.cyterel.smarthomemvp.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Arrow shown on an expandable group row (like a circle arrow), pointing right when collapsed and
 * down when expanded. The drawing is left to an Impl: the animated one on Lollipop and later, the
 * plain one before.
 */
public class ExpandableItemIndicator extends FrameLayout {

    /**
     * The part that owns the image; onInit inflates it into the indicator.
     */
    static abstract class Impl {
        public abstract void onInit(Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator thiz);

        public abstract void setExpandedState(boolean expand, boolean animate);
    }

    /**
     * Set in onInit, which every constructor calls, so it is non-null by the time setExpandedState
     * can be called.
     */
    private Impl mImpl;

    public ExpandableItemIndicator(Context context) {
        super(context);
        // A null AttributeSet and style 0 are passed on, so each Impl must accept them.
        onInit(context, null, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInit(context, attrs, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInit(context, attrs, defStyleAttr);
    }

    /**
     * A subclass may override this to force either Impl; it runs from the constructor, before the
     * subclass's own fields are initialised.
     */
    protected boolean shouldUseAnimatedIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    protected void onInit(Context context, AttributeSet attrs, int defStyleAttr) {
        if (shouldUseAnimatedIndicator(context, attrs, defStyleAttr)) {
            mImpl = new ExpandableItemIndicatorImplAnim();
        } else {
            mImpl = new ExpandableItemIndicatorImplNoAnim();
        }
        // The Impl adds its views to this indicator, which is passed as thiz.
        mImpl.onInit(context, attrs, defStyleAttr, this);
    }

    @Override
    protected void dispatchSaveInstanceState(android.util.SparseArray<android.os.Parcelable> container) {
        // The arrow state is set by the adapter on every bind, so children keep no saved state.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(android.util.SparseArray<android.os.Parcelable> container) {
        // Restores only this view's own state, matching what dispatchFreezeSelfOnly wrote.
        super.dispatchThawSelfOnly(container);
    }

    public void setExpandedState(boolean expand, boolean animate) {
        mImpl.setExpandedState(expand, animate);
    }
}
