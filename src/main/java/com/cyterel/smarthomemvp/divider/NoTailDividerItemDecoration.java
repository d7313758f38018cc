/*
 * Draws a divider after each item of a LinearLayoutManager list except the last, and reserves
 * space for it. getItemOffsets gives every item but the last an inset the size of the divider: its
 * intrinsic height at the bottom when vertical, its intrinsic width at the right when horizontal.
 * onDraw then paints the divider inside that inset, skipping the same items through the shared
 * isLast check. Both steps read mDivider and mOrientation, so they agree on where dividers go.
 */
package com.cyterel.smarthomemvp.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows (or columns) of a LinearLayoutManager list that leaves out the divider
 * after the last item, so a list inside a framed box does not end with a double line.
 */
public class NoTailDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    /**
     * If the theme defines no list divider, getDrawable gives null, and then nothing is drawn and
     * no space is reserved.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;
    /**
     * One Rect is reused for every child, and its contents hold only for the current loop step.
     */
    private final Rect mBounds = new Rect();

    /**
     * Starts with the theme's list divider; setDrawable replaces it.
     */
    public NoTailDividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    public void setDrawable(@NonNull Drawable drawable) {
        // The annotation does not stop a Java caller from passing null, so the check also happens
        // at run time.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    /**
     * The last item is judged by adapter position against state.getItemCount(); with 5 items,
     * position 4 is last. A child whose adapter position is not known (NO_POSITION) is treated as
     * last too and gets no divider.
     */
    private boolean isLast(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        int count = state.getItemCount();
        return position == RecyclerView.NO_POSITION || position >= count - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no decorated bounds to measure from.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding, the divider spans only the content area, and the canvas is clipped
        // to it so items scrolled under the padding get no divider there. Otherwise the divider
        // runs the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            // Decorated bounds include this decoration's own bottom inset and the child's margins,
            // so bottom is the lower edge of that inset. The divider is drawn upward from there by
            // its intrinsic height; a bottom of 120 and a 2 px divider give top 118.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY keeps the divider with its item while the item is animated.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // This mirrors drawVertical sideways: the right edge is the decorated right edge plus
            // translationX, and the divider extends leftward by its intrinsic width.
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item, and every item when there is no divider, gets a zero inset, so the list
        // ends flush.
        if (mDivider == null || isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL) {
            // The inset goes only at the bottom, the same place drawVertical paints.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
