// Stand-in for the EZVIZ camera SDK's widgets (com.videogo.widget): a ListView that keeps the
// header of the current section drawn at its top. The adapter says which header to show by
// implementing PinnedHeaderAdapter; the list asks it on every scroll.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    /** What an adapter tells the list about the pinned header. */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View header;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPinnedHeaderView(View view) {
        header = view;
        if (header != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /** Fades the list in (used after its content was replaced). */
    public void startAnimation() {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        startAnimation(fade);
    }

    @Override
    public void setOnScrollListener(final OnScrollListener l) {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (l != null) l.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                configureHeaderView(first);
                if (l != null) l.onScroll(view, first, visible, total);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
            headerWidth = header.getMeasuredWidth();
            headerHeight = header.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Shows, hides or pushes up the pinned header for the first visible row. */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        if (header == null || !(adapter instanceof PinnedHeaderAdapter)) {
            headerVisible = false;
            return;
        }
        PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
        switch (pinned.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                pinned.configurePinnedHeader(header, position, 255);
                if (header.getTop() != 0) header.layout(0, 0, headerWidth, headerHeight);
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                int bottom = first == null ? headerHeight : first.getBottom();
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                int alpha = headerHeight == 0 ? 255 : 255 * (headerHeight + y) / headerHeight;
                pinned.configurePinnedHeader(header, position, alpha);
                if (header.getTop() != y) header.layout(0, y, headerWidth, headerHeight + y);
                headerVisible = true;
                break;
            default:
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && header != null) {
            drawChild(canvas, header, getDrawingTime());
        }
    }
}
