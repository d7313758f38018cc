/*
 * Draws 27 index labels in equal horizontal bands stacked down the view and maps each touch to a
 * band. dispatchTouchEvent turns the touch y into a band index, and notifyLetter stores it in
 * choose and reports that label. onDraw highlights both the touched band and the label given to
 * setCurLetter. choose and showBkg last for one gesture only: a down sets them, and an up or
 * cancel resets them.
 */
package com.cyterel.smarthome.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side index bar with "#" and A to Z. Touching or sliding over it reports the letter under the
 * finger; setCurLetter marks the letter of the section shown in the list.
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the band under the finger during a gesture, or -1 when no finger is down. It is
     * kept apart from curLetter so both can be highlighted at once.
     */
    private int choose = -1;
    private String curLetter;
    private boolean showBkg = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    /**
     * Marks this letter as the current one (drawn highlighted at the next invalidate()).
     */
    public void setCurLetter(String letter) {
        this.curLetter = letter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(0x40000000);
        }
        int height = getHeight();
        int width = getWidth();
        // Each label gets an equal share of the height; with 540 px and 27 labels a band is 20 px
        // tall.
        float singleHeight = height / (float) LETTERS.length;
        paint.setTextAlign(Paint.Align.CENTER);
        // Text fills 70 percent of a band but never exceeds 14 sp, so a tall bar still shows
        // normal-sized letters.
        paint.setTextSize(Math.min(singleHeight * 0.7f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            boolean current = LETTERS[i].equals(curLetter) || i == choose;
            paint.setColor(current ? 0xFF1E88E5 : 0xFF666666);
            paint.setFakeBoldText(current);
            // Centers the glyphs vertically in band i. Ascent is negative, so subtracting half of
            // descent plus ascent moves the baseline just below the band's middle.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Band index from the touch position: at y 250 in a 540 px view this is (int)(250/540*27)
        // = 12, the label "L". A touch above or below the view gives a value outside 0..26, which
        // notifyLetter ignores apart from redrawing.
        final int c = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                notifyLetter(c);
                break;
            case MotionEvent.ACTION_MOVE:
                // The listener hears only band changes, not every move inside one band.
                if (c != choose) {
                    notifyLetter(c);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                choose = -1;
                invalidate();
                break;
        }
        // Always consuming the event keeps the whole gesture in this view, so the moves and the
        // final up arrive here.
        return true;
    }

    private void notifyLetter(int c) {
        if (c >= 0 && c < LETTERS.length) {
            choose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
            }
        }
        invalidate();
    }
}
