/*
 * addText appends the new text as a line, splits everything shown into lines and keeps only the
 * last MAX_LINES of them, so the text never grows past what setMaxLines shows.
 */
package com.cyterel.smarthomemvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the voice dialogue line by line, like lyrics: each added text goes under the last, and only
 * the newest lines that fit stay in view.
 */
public class LrcTextView extends TextView {

    private static final int MAX_LINES = 4;

    public LrcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(MAX_LINES);
    }

    public void addText(String text) {
        String shown = getText().length() == 0 ? text : getText() + "\n" + text;
        String[] lines = shown.split("\n");
        StringBuilder kept = new StringBuilder();
        for (int i = Math.max(0, lines.length - MAX_LINES); i < lines.length; i++) {
            if (kept.length() > 0) kept.append('\n');
            kept.append(lines[i]);
        }
        setText(kept);
    }
}
