/*
 * After setViewPager it listens to that pager. onPageSelected stores the page and redraws, and
 * onDraw counts the adapter's pages to lay out centred lines of 24dp with 8dp gaps, painting the
 * stored page in a different colour.
 */
package com.cyterel.smarthomemvp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of short lines under a ViewPager, one per page; the current page's line is highlighted.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Index of the selected page; it starts from the pager's current item.
     */
    private int current;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager, so an old pager no longer moves this indicator.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        current = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Nothing is drawn without a pager, an adapter or any pages.
        if (count == 0) return;
        float line = 24 * getResources().getDisplayMetrics().density, gap = line / 3;
        float left = (getWidth() - count * line - (count - 1) * gap) / 2, y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFF1E88E5 : 0xFFBDBDBD);
            float x = left + i * (line + gap);
            canvas.drawLine(x, y, x + line, y, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
