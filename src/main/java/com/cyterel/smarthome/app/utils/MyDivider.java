/*
 * Reserves space after every child of a linear list and paints a divider into it. getItemOffsets
 * adds mDividerHeight below each row or to the right of each column, and onDraw paints a rectangle
 * of the same thickness just past each child's margin, so both rely on that one value. The
 * rectangle is painted with the theme drawable or, with the four-argument constructor, with a
 * solid-colour Paint.
 */
package com.cyterel.smarthome.app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between the rows (VERTICAL) or columns (HORIZONTAL) of a linear RecyclerView.
 * Either the theme's list divider, or a solid line of the given height in px and colour.
 */
public class MyDivider extends RecyclerView.ItemDecoration {

    /**
     * This single theme attribute is read in the constructor, and it is index 0 of the returned
     * TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private Paint mPaint;
    /**
     * Thickness in px of both the reserved offset and the painted line. It stays 2 unless the
     * theme divider has a positive intrinsic height or a thickness is passed in.
     */
    private int mDividerHeight = 2;
    private int mOrientation;

    public MyDivider(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("Invalid orientation: " + orientation);
        }
        mOrientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider != null && mDivider.getIntrinsicHeight() > 0) {
            mDividerHeight = mDivider.getIntrinsicHeight();
        }
    }

    public MyDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        // The chained constructor has already loaded the theme divider. Clearing it makes drawRect
        // paint only with mPaint, at the given thickness.
        mDivider = null;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every child gets the offset, including the last one.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalLines(c, parent);
        } else {
            drawVerticalLines(c, parent);
        }
    }

    private void drawHorizontalLines(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts past the child's bottom margin, filling the space reserved by
            // getItemOffsets, and spans the parent's width minus its padding.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            drawRect(canvas, left, top, right, bottom);
        }
    }

    private void drawVerticalLines(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            drawRect(canvas, left, top, right, bottom);
        }
    }

    /**
     * If the theme has no list divider and no colour was given, both are null and nothing is
     * drawn, but the space is still reserved.
     */
    private void drawRect(Canvas canvas, int left, int top, int right, int bottom) {
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        if (mPaint != null) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
