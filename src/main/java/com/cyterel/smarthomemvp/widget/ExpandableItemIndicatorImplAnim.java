/*
 * Animated version of the expandable-row indicator. onInit inflates the indicator layout into the
 * host view and caches its image view. setExpandedState then shows either an animated transition
 * drawable or a static arrow. onInit must run before setExpandedState, since the cached view is
 * null until then.
 */
package com.cyterel.smarthomemvp.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyterel.smarthome.R;

/**
 * Expandable item indicator (like circle arrow).
 * Version that uses animators.
 */
class ExpandableItemIndicatorImplAnim extends ExpandableItemIndicator.Impl {

    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator base) {
        LayoutInflater.from(context)
                .inflate(R.layout.widget_expandable_item_indicator, base, true);

        mImageView = (AppCompatImageView) base.findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean expand, boolean animate) {
        if (animate) {
            int resourceId;

            if (expand) {
                resourceId = R.drawable.ic_expand_more_to_expand_less;
            } else {
                resourceId = R.drawable.ic_expand_less_to_expand_more;
            }

            mImageView.setImageResource(resourceId);

            // Start animation
            Animatable icon = (Animatable) mImageView.getDrawable();
            // The cast assumes both transition drawables are Animatable. It acts on the drawable
            // just set, so it must follow setImageResource.
            icon.start();
        } else {
            // Without animation the end state is shown at once: down arrow when expanded, right
            // arrow when collapsed.
            int resourceId;

            if (expand) {
                resourceId = R.drawable.circle_arrow_down;
            } else {
                resourceId = R.drawable.circle_arrow_right;
            }

            mImageView.setImageResource(resourceId);
        }
    }
}
