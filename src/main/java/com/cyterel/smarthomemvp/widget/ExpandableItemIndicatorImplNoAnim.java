/*
 * Non-animated indicator: onInit inflates the shared indicator layout into the host and caches its
 * image view, and setExpandedState always shows a static arrow, ignoring the animate flag.
 */
package com.cyterel.smarthomemvp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyterel.smarthome.R;

/**
 * Expandable item indicator (like circle arrow).
 * Version that does not use any animators.
 */
class ExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {

    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator base) {
        LayoutInflater.from(context)
                .inflate(R.layout.widget_expandable_item_indicator, base, true);

        mImageView = (AppCompatImageView) base.findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean expand, boolean animate) {
        // true shows circle_arrow_down and false shows circle_arrow_right, with no transition
        // played.
        int resourceId;

        if (expand) {
            resourceId = R.drawable.circle_arrow_down;
        } else {
            resourceId = R.drawable.circle_arrow_right;
        }

        mImageView.setImageResource(resourceId);
    }
}
