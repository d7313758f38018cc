/*
 * Draws solid divider lines for a grid RecyclerView in two steps: getItemOffsets reserves
 * mDividerWidth to the right of and below each cell, and onDraw fills exactly those gaps with the
 * configured colour. Which sides get a line depends on the cell's adapter position, the span count
 * and the item count, assuming every item occupies a single span.
 */
package com.cyterel.smarthome.lan.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Grid lines between the cells of a grid RecyclerView: lines of the given width (px) in the
 * given colour resource, to the right of and below every cell except the last column and row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private int mDividerWidth;
    private Paint mPaint;

    public DividerGridItemDecoration(Context context, int width, int colorRes) {
        mDividerWidth = width;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getChildCount();
        // Without an adapter, the attached children are counted instead.
        int itemCount = parent.getAdapter() == null ? childCount : parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // horizontal line below the cell
            if (!isLastRow(pos, spanCount, itemCount)) {
                int left = child.getLeft() - params.leftMargin;
                // The horizontal line runs mDividerWidth past the cell's right edge, so it also
                // fills the crossing with the vertical line beside it.
                int right = child.getRight() + params.rightMargin + mDividerWidth;
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + mDividerWidth, mPaint);
            }
            // vertical line right of the cell
            if (!isLastColumn(pos, spanCount)) {
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, top, left + mDividerWidth, bottom, mPaint);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as one column, so every cell is in the last column and
        // only horizontal lines appear.
        return 1;
    }

    private boolean isLastColumn(int pos, int spanCount) {
        // Example with 3 spans: positions 2, 5 and 8 are last in their row.
        return (pos + 1) % spanCount == 0;
    }

    private boolean isLastRow(int pos, int spanCount, int itemCount) {
        // Rows are the item count divided by spans, rounded up; e.g. 7 items over 3 spans make 3
        // rows, and only position 6 lies in the last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return pos / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets and drawing follow the same rules, so the painted lines land in the reserved
        // gaps, and the last column and row get no gap. Without an adapter the item count here is
        // 0.
        int spanCount = getSpanCount(parent);
        int pos = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int right = isLastColumn(pos, spanCount) ? 0 : mDividerWidth;
        int bottom = isLastRow(pos, spanCount, itemCount) ? 0 : mDividerWidth;
        outRect.set(0, 0, right, bottom);
    }
}
