/*
 * Closes the slide-out menus of DragDelItem rows. When a finger goes down, every open row other
 * than the touched one starts closing. The event then still goes through the normal ListView
 * interception, so the list can take a vertical scroll. closeAllMenus closes every row that is on
 * screen through closeMenu rather than smoothCloseMenu.
 */
package com.cyterel.smarthome.app.widget.draglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView for {@link DragDelItem} rows: the rows handle their own slide; a touch on another row
 * or a vertical scroll closes the open one.
 */
public class DragDelListView extends ListView {

    public DragDelListView(Context context) {
        super(context);
    }

    public DragDelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragDelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // pointToPosition gives an adapter position, but getChildAt counts only the rows on
            // screen, so the first visible position is subtracted (first visible 10, touched 12 →
            // child 2). A touch below the last row gives INVALID_POSITION, so touched stays null
            // and every open row closes.
            View touched = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof DragDelItem && child != touched && ((DragDelItem) child).isOpen()) {
                    ((DragDelItem) child).smoothCloseMenu();
                }
            }
        }
        // Closing rows does not consume the event, so the ListView still decides whether it takes
        // the gesture.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Closes every open row of the list.
     */
    public void closeAllMenus() {
        // Only rows attached to the list are visited; rows scrolled off screen are not reached
        // here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DragDelItem) {
                ((DragDelItem) child).closeMenu();
            }
        }
    }
}
