// Stand-in for the EZVIZ camera SDK's widgets (com.videogo.widget): a text button with a checked
// state (e.g. a tab). With toggling disabled a tap does not change the state; the app sets it.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

public class CheckTextButton extends CompoundButton {

    private boolean toggleEnable = true;

    public CheckTextButton(Context context) {
        this(context, null);
    }

    public CheckTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setToggleEnable(boolean enable) {
        this.toggleEnable = enable;
    }

    public boolean isToggleEnable() {
        return toggleEnable;
    }

    @Override
    public void toggle() {
        if (toggleEnable) {
            super.toggle();
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return CheckTextButton.class.getName();
    }
}
