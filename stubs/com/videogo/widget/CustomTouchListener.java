// Stand-in for the EZVIZ camera SDK's widgets (com.videogo.widget): the touch handling of a play
// window. It turns touches into single and double taps, drags (with a direction) and two-finger
// zoom, and asks the subclass whether each may happen.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public abstract class CustomTouchListener implements View.OnTouchListener {

    public static final int DRAG_LEFT = 1;
    public static final int DRAG_RIGHT = 2;
    public static final int DRAG_UP = 3;
    public static final int DRAG_DOWN = 4;

    private static final long DOUBLE_TAP_MS = 300;
    private static final float SLOP_PX = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable singleClick = new Runnable() {
        @Override
        public void run() {
            onSingleClick();
        }
    };

    private float maxScale = 4;
    private final CustomRect baseRect = new CustomRect();
    private final CustomRect shownRect = new CustomRect();
    private float scale = 1;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private boolean multi;
    private int direction;
    private float startDistance;
    private float startScale;
    private long lastTapUp;

    public abstract boolean canZoom(float scale);

    public abstract boolean canDrag(int direction);

    public abstract void onZoom(float scale);

    public abstract void onDrag(int direction, float distanceX, float distanceY);

    public abstract void onEnd(int direction);

    public abstract void onZoomChange(float scale, CustomRect oRect, CustomRect curRect);

    public abstract void onSingleClick();

    public abstract void onDoubleClick(MotionEvent e);

    /** The largest zoom and the rectangle of the play window at scale 1. */
    public void setSacaleRect(float maxScale, float left, float top, float right, float bottom) {
        this.maxScale = maxScale < 1 ? 1 : maxScale;
        baseRect.set(left, top, right, bottom);
        shownRect.set(left, top, right, bottom);
        scale = 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                multi = false;
                direction = 0;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    multi = true;
                    startDistance = distance(event);
                    startScale = scale;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (multi && event.getPointerCount() >= 2) {
                    zoom(event);
                } else if (!multi) {
                    drag(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && !multi) {
                    tap(event);
                } else {
                    onEnd(direction);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (moved || multi) onEnd(direction);
                return true;
            default:
                return true;
        }
    }

    private void tap(MotionEvent event) {
        long now = event.getEventTime();
        if (lastTapUp != 0 && now - lastTapUp <= DOUBLE_TAP_MS) {
            handler.removeCallbacks(singleClick);
            lastTapUp = 0;
            onDoubleClick(event);
        } else {
            lastTapUp = now;
            handler.postDelayed(singleClick, DOUBLE_TAP_MS);
        }
    }

    private void drag(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (!moved && Math.abs(x - downX) < SLOP_PX && Math.abs(y - downY) < SLOP_PX) return;
        moved = true;
        float dx = x - lastX;
        float dy = y - lastY;
        int dir = Math.abs(x - downX) >= Math.abs(y - downY)
                ? (x < downX ? DRAG_LEFT : DRAG_RIGHT)
                : (y < downY ? DRAG_UP : DRAG_DOWN);
        direction = dir;
        lastX = x;
        lastY = y;
        if (canDrag(dir)) {
            onDrag(dir, dx, dy);
        }
    }

    private void zoom(MotionEvent event) {
        moved = true;
        if (startDistance <= 0) return;
        float s = startScale * distance(event) / startDistance;
        s = Math.max(1, Math.min(maxScale, s));
        if (!canZoom(s)) return;
        CustomRect before = new CustomRect(shownRect.getLeft(), shownRect.getTop(), shownRect.getRight(), shownRect.getBottom());
        float cx = (event.getX(0) + event.getX(1)) / 2;
        float cy = (event.getY(0) + event.getY(1)) / 2;
        float w = baseRect.getWidth() * s;
        float h = baseRect.getHeight() * s;
        float rx = baseRect.getWidth() == 0 ? 0.5f : (cx - baseRect.getLeft()) / baseRect.getWidth();
        float ry = baseRect.getHeight() == 0 ? 0.5f : (cy - baseRect.getTop()) / baseRect.getHeight();
        float left = cx - w * rx;
        float top = cy - h * ry;
        shownRect.set(left, top, left + w, top + h);
        scale = s;
        onZoom(s);
        onZoomChange(s, before, new CustomRect(shownRect.getLeft(), shownRect.getTop(), shownRect.getRight(), shownRect.getBottom()));
    }

    private static float distance(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1);
        float dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
