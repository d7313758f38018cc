/*
 * Holds two children: the row content laid out across the full width and the menu laid out just
 * past its right edge, so sliding the view's own scrollX from 0 up to the menu width reveals the
 * menu. onInterceptTouchEvent lets taps reach the content and claims the gesture only for a mostly
 * horizontal drag. onTouchEvent then follows the finger, clamps the scroll and, on release, opens
 * or closes with a Scroller animation that computeScroll drives. A static weak reference records
 * the last opened row, so a touch on another row, or opening another row, closes it.
 */
package com.cyterel.smarthome.app.widget.draglistview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.lang.ref.WeakReference;

/**
 * A list row that slides left to show a menu (edit/delete buttons) behind its right edge.
 * Built in code from the row's content view and the menu view. A horizontal drag opens or
 * closes the menu; only one row in the app is open at a time.
 */
public class DragDelItem extends ViewGroup {

    /**
     * Shared by all instances. The reference is weak, so this field alone does not keep a
     * discarded row alive.
     */
    private static WeakReference<DragDelItem> openItem;

    private View contentView;
    private View menuView;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    /**
     * Touch positions of the current gesture; lastX is updated after each move so drags are
     * applied as deltas.
     */
    private float downX, downY, lastX;
    /**
     * True once the current gesture is recognized as a horizontal drag; it is reset on every down
     * and after release.
     */
    private boolean dragging = false;

    public DragDelItem(View contentView, View menuView) {
        super(contentView.getContext());
        Context context = contentView.getContext();
        this.contentView = contentView;
        this.menuView = menuView;
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // Four times the platform minimum, so only a quick flick overrides the half-open rule on
        // release.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        // AbsListView params, because the row is handed to a list as an item view.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // the menu buttons stand side by side behind the right edge of the row
        if (menuView instanceof LinearLayout) {
            ((LinearLayout) menuView).setOrientation(LinearLayout.HORIZONTAL);
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public View getMenuView() {
        return menuView;
    }

    /**
     * Any leftward scroll counts as open, even a partly opened menu.
     */
    public boolean isOpen() {
        return getScrollX() > 0;
    }

    private int menuWidth() {
        return menuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Without a width limit, the content decides the row width.
            contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            width = contentView.getMeasuredWidth();
        } else {
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                            ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int height = contentView.getMeasuredHeight();
        // The menu takes its natural width and exactly the content's height, so its buttons fill
        // the row's height.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        // Placed outside the row's bounds, so the menu is visible only while scrollX shifts the
        // row left.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Any new touch on this row closes a different row that is open.
                closeOtherItem();
                // a tap on the visible content while open closes the menu
                if (isOpen() && ev.getX() < getWidth() - getScrollX()) {
                    smoothCloseMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Claims the gesture only once horizontal motion exceeds both the slop and the
                // vertical motion, which leaves vertical scrolling to the list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // Moving the finger left increases scrollX; the clamp keeps the row between
                    // fully closed and fully open.
                    int scrollX = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), scrollX)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                // The tracker is recycled and cleared on each release, so the next gesture obtains
                // a fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (dragging) {
                    // A fast leftward fling opens and a fast rightward fling closes; otherwise the
                    // menu opens when more than half of it shows. With a 200 px menu and a slow
                    // release, scrollX 120 opens and scrollX 80 closes.
                    if (vx < -minFlingVelocity || (vx <= minFlingVelocity && getScrollX() > menuWidth() / 2)) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                } else if (isOpen()) {
                    smoothCloseMenu();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void closeOtherItem() {
        DragDelItem other = openItem == null ? null : openItem.get();
        if (other != null && other != this && other.isOpen()) {
            other.smoothCloseMenu();
        }
    }

    public void smoothOpenMenu() {
        closeOtherItem();
        // Recorded before the animation starts, so the next row that is touched treats this one as
        // open.
        openItem = new WeakReference<DragDelItem>(this);
        // Animates over 250 ms from the current scroll to the full menu width. The scroller only
        // computes positions; computeScroll applies them.
        scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0, 250);
        invalidate();
    }

    public void smoothCloseMenu() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
        invalidate();
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void closeMenu() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Keeps requesting frames until the scroller finishes.
            postInvalidate();
        }
    }
}
