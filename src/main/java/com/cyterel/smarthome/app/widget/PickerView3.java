/*
 * Keeps an index into a list of strings plus a pixel offset, moveLen, and draws a window of items
 * around that index shifted by the offset. Drags in onTouchEvent add to moveLen. Each time it
 * passes half an item height, the index moves by one and an item height is taken back out, so the
 * offset stays within about half an item. On release, snapBack animates moveLen to zero and
 * reports the current item right away. setData and setSelected reset moveLen so a change made from
 * code shows its item centered.
 */
package com.cyterel.smarthome.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker over a list of strings. The selected item is drawn big in the middle,
 * its neighbours smaller and fainter above and below. Dragging scrolls the list; on release it
 * snaps to the nearest item and reports it to the {@link onSelectListener}. setSelected from code
 * does not report.
 */
public class PickerView3 extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /** text size of a neighbour relative to the selected one */
    private static final float MIN_SCALE = 0.5f;
    /** how many item heights are visible above and below the middle */
    private static final int VISIBLE_HALF = 2;

    /**
     * Never null, because setData swaps in an empty list for null; the empty checks throughout
     * rely on this.
     */
    private List<String> dataList = new ArrayList<String>();
    /**
     * Index into dataList, kept within 0..size-1 whenever the list is not empty.
     */
    private int currentSelected = 0;
    private onSelectListener mSelectListener;

    private Paint paint;
    /**
     * Starts at 22 sp from the constructor and may be shrunk in onSizeChanged to fit the real item
     * height.
     */
    private float maxTextSize;
    /**
     * Vertical distance between item centers; also the unit that moveLen is compared against.
     */
    private float itemHeight;
    private int selectedColor = 0xFF333333;
    private int otherColor = 0xFF999999;

    /** offset of the list (px) while dragging, positive = moved down */
    private float moveLen = 0;
    private float lastDownY;
    /**
     * Held so a new touch down can cancel a running snap before the snap changes moveLen.
     */
    private ValueAnimator snapAnimator;

    public PickerView3(Context context) {
        this(context, null);
    }

    public PickerView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        float density = getResources().getDisplayMetrics().scaledDensity;
        maxTextSize = 22 * density;
        // Provisional item height for onMeasure; onSizeChanged replaces it once the real height is
        // known.
        itemHeight = maxTextSize * 1.8f;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> data) {
        dataList = data == null ? new ArrayList<String>() : data;
        // Keeps the old index when it still fits the new list, otherwise points at the last item.
        currentSelected = dataList.isEmpty() ? 0 : Math.min(currentSelected, dataList.size() - 1);
        moveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (dataList.isEmpty()) {
            return;
        }
        currentSelected = Math.max(0, Math.min(dataList.size() - 1, selected));
        moveLen = 0;
        invalidate();
    }

    public void setSelected(String text) {
        int index = dataList.indexOf(text);
        if (index >= 0) {
            setSelected(index);
        }
    }

    public String getSelectedText() {
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(currentSelected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired size is three text sizes wide and five item heights tall (two above, the
        // selected one, two below), each plus padding. resolveSize lets the parent's spec win.
        int w = (int) (maxTextSize * 3) + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight * (VISIBLE_HALF * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Splits the content height into five equal items. With 300 px and no padding an item is
        // 60 px, and the text becomes at most 60/1.4, about 42.9 px.
        float fit = (h - getPaddingTop() - getPaddingBottom()) / (float) (VISIBLE_HALF * 2 + 1);
        if (fit > 0) {
            itemHeight = fit;
            maxTextSize = Math.min(maxTextSize, itemHeight / 1.4f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty()) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Walks one item beyond the visible half on each side, so an item sliding in from the edge
        // during a drag is already drawn.
        for (int i = -VISIBLE_HALF - 1; i <= VISIBLE_HALF + 1; i++) {
            int index = currentSelected + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + moveLen;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Text shrinks linearly with distance from the middle: at distance 1 the scale is 1 -
            // 1*0.5/2 = 0.75, and at distance 2 it reaches MIN_SCALE 0.5 and stays there.
            float scale = Math.max(MIN_SCALE, 1 - distance * (1 - MIN_SCALE) / VISIBLE_HALF);
            paint.setTextSize(maxTextSize * scale);
            paint.setColor(distance < 0.5f ? selectedColor : otherColor);
            // Alpha fades with distance: 255 at the middle and 255*(1-2/3) = 85 two items away,
            // never below 30 percent.
            paint.setAlpha((int) (255 * Math.max(0.3f, 1 - distance / (VISIBLE_HALF + 1))));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts from the item's center line to a text baseline so each string is vertically
            // centered on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(dataList.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag; the block is
                    // lifted again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds the drag since the previous event. With itemHeight 60, a 40 px drag down
                // makes moveLen 40; the first loop then selects the previous item and leaves
                // moveLen at -20, so that item is drawn 20 px above the middle.
                moveLen += event.getY() - lastDownY;
                lastDownY = event.getY();
                // moving down by more than half an item selects the previous one, and up the next
                while (moveLen > itemHeight / 2 && currentSelected > 0) {
                    currentSelected--;
                    moveLen -= itemHeight;
                }
                while (moveLen < -itemHeight / 2 && currentSelected < dataList.size() - 1) {
                    currentSelected++;
                    moveLen += itemHeight;
                }
                // no scrolling past the ends
                if (currentSelected == 0 && moveLen > 0) {
                    // At the first item the list may sag down by at most half an item, which the
                    // snap then pulls back; the check below does the same upward at the last item.
                    moveLen = Math.min(moveLen, itemHeight / 2);
                }
                if (currentSelected == dataList.size() - 1 && moveLen < 0) {
                    moveLen = Math.max(moveLen, -itemHeight / 2);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                snapBack();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void snapBack() {
        // Animates from the current offset back to zero so the selected item settles in the
        // middle; currentSelected is already final here.
        snapAnimator = ValueAnimator.ofFloat(moveLen, 0);
        snapAnimator.setDuration(150);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        snapAnimator.start();
        // Reports as soon as the finger lifts, before the animation ends, and also when the
        // selection did not change.
        performSelect();
    }

    private void performSelect() {
        if (mSelectListener != null && !dataList.isEmpty()) {
            mSelectListener.onSelect(dataList.get(currentSelected));
        }
    }
}
