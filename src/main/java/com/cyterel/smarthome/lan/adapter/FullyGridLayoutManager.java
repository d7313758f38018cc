/*
 * Replaces RecyclerView's own measuring with a pass that measures every adapter item through the
 * Recycler and adds up row (or column) sizes. Each row contributes the size of its first cell
 * along the scroll direction, the cross size comes from item 0, and an exact parent size overrides
 * either total. With no items, the default measuring runs instead.
 */
package com.cyterel.smarthome.lan.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * GridLayoutManager that measures all its rows, so a RecyclerView with wrap_content inside a
 * scrolling parent gets the full height of its content.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Reused output of measureScrapChild: [0] is the width and [1] the height of the last measured
     * item, margins included.
     */
    private int[] mMeasuredDimension = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        // a cell gets its share of the known width (vertical) or height (horizontal)
        int cellWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int cellHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (getOrientation() == VERTICAL && widthMode != View.MeasureSpec.UNSPECIFIED) {
            // Each cell gets an exact share of the known width; e.g. 1080 px over 3 spans gives
            // 360 px. When the size is not known, cells are measured unbounded.
            cellWidthSpec = View.MeasureSpec.makeMeasureSpec(widthSize / span, View.MeasureSpec.EXACTLY);
        } else if (getOrientation() == HORIZONTAL && heightMode != View.MeasureSpec.UNSPECIFIED) {
            cellHeightSpec = View.MeasureSpec.makeMeasureSpec(heightSize / span, View.MeasureSpec.EXACTLY);
        }
        // Every item is measured on each measure pass, not just the visible ones, so the cost
        // grows with the item count.
        for (int i = 0; i < count; i++) {
            if (!measureScrapChild(recycler, i, cellWidthSpec, cellHeightSpec, mMeasuredDimension)) {
                continue;
            }
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + mMeasuredDimension[0];
                }
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                // Only the first item of each row adds height, e.g. items 0, 3 and 6 for 7 items
                // over 3 spans, so a taller later cell in the same row does not change the total.
                if (i % span == 0) {
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only EXACTLY replaces the summed value; AT_MOST and UNSPECIFIED keep it as computed.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        // An empty adapter falls back to the default measuring instead of using the zero sums.
        if (count == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Returns false when the position is out of range or no view can be obtained; that item then
     * adds nothing.
     */
    private boolean measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                      int heightSpec, int[] measuredDimension) {
        if (position >= getItemCount()) {
            return false;
        }
        View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (Exception e) {
            return false;
        }
        if (view == null) {
            return false;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The cell spec is combined with the child's own layout width and height, minus the
        // manager's padding.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight(), p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom(), p.height);
        view.measure(childWidthSpec, childHeightSpec);
        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        // Hands the view back to the Recycler so the following layout can reuse it.
        recycler.recycleView(view);
        return true;
    }
}
