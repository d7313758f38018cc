/*
 * Rewrites the whole text after each edit in a text watcher. Separators become DIVISION, repeats
 * collapse, a leading separator is dropped, and the cursor is then restored.
 */
package com.cyterel.smarthome.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText for a list of ids separated by "、". Whatever separator the user types (space, comma,
 * full-width comma, semicolon, dot) is turned into "、", and a doubled separator is collapsed.
 */
public class DivisionEditText extends EditText {

    public static final String DIVISION = "、";

    /**
     * Set while the watcher replaces the text itself. s.replace fires afterTextChanged again, and
     * this guard stops that nested call.
     */
    private boolean isChanging = false;

    public DivisionEditText(Context context) {
        super(context);
        init();
    }

    public DivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DivisionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanging) {
                    return;
                }
                String text = s.toString();
                // For example, "12, 34" becomes "12、、34" here and "12、34" after the loop. A
                // trailing separator is kept.
                String divided = text.replaceAll("[\\s,，;；.。]", DIVISION);
                while (divided.contains(DIVISION + DIVISION)) {
                    divided = divided.replace(DIVISION + DIVISION, DIVISION);
                }
                if (divided.startsWith(DIVISION)) {
                    divided = divided.substring(1);
                }
                if (!divided.equals(text)) {
                    isChanging = true;
                    // This assumes the removed characters lay before the cursor. An end at 6 in
                    // "12, 34" moves to 6 - (6 - 5) = 5, and the result is then clamped to the new
                    // length.
                    int selection = getSelectionEnd() - (text.length() - divided.length());
                    s.replace(0, s.length(), divided);
                    setSelection(Math.max(0, Math.min(selection, divided.length())));
                    isChanging = false;
                }
            }
        });
    }
}
