/*
 * Renders a hue/saturation disk as a precomputed bitmap and maps touches and colours to points on
 * it with polar coordinates around the view centre. onSizeChanged derives the centre and radius,
 * builds the bitmap and places the selector. Until it has run, radius is 0, so findRGB stores its
 * colour as pending and touches fall through to the default handling. select and findRGB share
 * selX, selY and selectedColor, which onDraw paints as a filled circle. Both flip the y axis so
 * that angles grow counterclockwise, matching the hue in buildWheel.
 */
package com.cyterel.smarthome.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: the angle is the hue, the distance from the centre the saturation (full
 * brightness). Touching the wheel moves the selector and reports the colour to the
 * {@link OnColorSelectedListener}: while moving with isMoveEnd false, on release with true.
 * findRGB moves the selector to a colour without reporting it.
 */
public class HSVPicker extends View {

    public interface OnColorSelectedListener {
        /**
         * @param color     the selected colour (opaque ARGB)
         * @param x         selector x in the view
         * @param y         selector y in the view
         * @param isMoveEnd true when the finger was lifted
         */
        void onColorSelected(int color, int x, int y, boolean isMoveEnd);
    }

    private OnColorSelectedListener selectListener;
    private Bitmap wheel;
    private float centerX, centerY, radius;
    /**
     * A negative value means no selector has been placed yet, and onDraw skips it then.
     */
    private float selX = -1, selY = -1;
    private int selectedColor = Color.WHITE;
    /**
     * Holds a colour given to findRGB before the view was sized. It is applied once in
     * onSizeChanged.
     */
    private int pendingColor = 0;
    private boolean hasPendingColor = false;
    private Paint selectorPaint;
    private Paint selectorFill;

    public HSVPicker(Context context) {
        this(context, null);
    }

    public HSVPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HSVPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        selectorPaint.setColor(Color.WHITE);
        selectorFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectorFill.setStyle(Paint.Style.FILL);
    }

    public void setSelectListener(OnColorSelectedListener listener) {
        this.selectListener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Places the selector on the given colour (its hue and saturation).
     */
    public void findRGB(int color) {
        // Only hue and saturation set the position, and brightness is ignored. selectedColor still
        // keeps the given RGB with alpha forced opaque, so a dark colour sits at the same point as
        // its bright version.
        selectedColor = color | 0xFF000000;
        if (radius <= 0) {
            pendingColor = color;
            hasPendingColor = true;
            return;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        double angle = Math.toRadians(hsv[0]);
        // For example, pure red has hue 0 and saturation 1 and lands at (centerX + radius,
        // centerY). A grey has saturation 0 and lands on the centre.
        float r = hsv[1] * radius;
        selX = (float) (centerX + r * Math.cos(angle));
        selY = (float) (centerY - r * Math.sin(angle));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 240 dp, and resolveSize caps it at an AT_MOST limit. A side that is not
        // EXACTLY takes the smaller of the two, which keeps the view square unless both sides are
        // fixed.
        int def = (int) (240 * getResources().getDisplayMetrics().density);
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? w : size,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? h : size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // Half the smaller padded side minus 2 dp: 300x300 px with no padding at density 2 gives
        // 150 - 4 = 146.
        radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f
                - 2 * getResources().getDisplayMetrics().density;
        if (radius <= 0) {
            return;
        }
        buildWheel();
        if (hasPendingColor) {
            hasPendingColor = false;
            findRGB(pendingColor);
        } else if (selX < 0) {
            selX = centerX;
            selY = centerY;
        }
    }

    private void buildWheel() {
        int size = (int) (radius * 2);
        if (size <= 0) {
            return;
        }
        // One HSVToColor call per pixel, repeated on every size change. Pixels outside the disk
        // stay transparent, so the view background shows at the corners.
        int[] pixels = new int[size * size];
        float[] hsv = new float[]{0f, 0f, 1f};
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = x - radius;
                // dy points up, so the top-centre pixel (x = radius, y = 0) has angle 90 and gets
                // hue 90 at saturation 1.
                float dy = radius - y;
                double d = Math.sqrt(dx * dx + dy * dy);
                if (d <= radius) {
                    float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                    if (hue < 0) {
                        hue += 360f;
                    }
                    hsv[0] = hue;
                    hsv[1] = (float) (d / radius);
                    pixels[y * size + x] = Color.HSVToColor(hsv);
                } else {
                    pixels[y * size + x] = Color.TRANSPARENT;
                }
            }
        }
        wheel = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (wheel != null) {
            canvas.drawBitmap(wheel, centerX - radius, centerY - radius, null);
        }
        if (selX >= 0) {
            float r = 10 * getResources().getDisplayMetrics().density;
            selectorFill.setColor(selectedColor);
            canvas.drawCircle(selX, selY, r, selectorFill);
            canvas.drawCircle(selX, selY, r, selectorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || radius <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag. This is released again
                    // on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                select(event.getX(), event.getY(), false);
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getX(), event.getY(), false);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is also reported as finished, at the cancel event's coordinates.
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                select(event.getX(), event.getY(), true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(float x, float y, boolean isMoveEnd) {
        float dx = x - centerX;
        float dy = centerY - y;
        double d = Math.sqrt(dx * dx + dy * dy);
        // For example, with radius 100, a touch 200 px right of the centre scales to dx 100. The
        // colour is then hue 0 at saturation 1, and the selector sits on the rim.
        if (d > radius) {
            // keep the selector on the rim
            dx = (float) (dx * radius / d);
            dy = (float) (dy * radius / d);
            d = radius;
        }
        selX = centerX + dx;
        selY = centerY - dy;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360f;
        }
        selectedColor = Color.HSVToColor(new float[]{hue, (float) (d / radius), 1f});
        invalidate();
        if (selectListener != null) {
            // Called on every move event as well as on release, with the coordinates truncated to
            // int.
            selectListener.onColorSelected(selectedColor, (int) selX, (int) selY, isMoveEnd);
        }
    }
}
