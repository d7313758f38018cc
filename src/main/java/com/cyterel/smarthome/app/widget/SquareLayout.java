/*
 * Forces a RelativeLayout into a square by measuring it and its children with the same exact size
 * in both directions, chosen from the parent's width and height specs.
 */
package com.cyterel.smarthome.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that is always as high as it is wide (square list/grid cells).
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The side is the given width; with no width limit (e.g. a cell of a slide menu) it is the
     * given height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // Width is unlimited but height is constrained, so the height sets the side.
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.UNSPECIFIED) {
            size = height;
        } else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.EXACTLY) {
            // Width is only capped and height is fixed, so the smaller wins: a 300 px cap with a
            // 200 px height gives a 200 px square.
            size = Math.min(width, height);
        } else {
            size = width;
        }
        // Passing the same EXACTLY spec for both sides is what makes the result square, whatever
        // the children ask for.
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }
}
