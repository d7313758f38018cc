// Stand-in for the EZVIZ camera SDK's widgets (com.videogo.widget): a title bar with a centred
// title, a back button on the left and icon buttons on the right, all built in code.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout {

    private final LinearLayout left;
    private final LinearLayout right;
    private final TextView title;
    private Drawable backDrawable;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(8);

        left = new LinearLayout(context);
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(left, lp);

        right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(ALIGN_PARENT_RIGHT);
        rp.addRule(CENTER_VERTICAL);
        addView(right, rp);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setPadding(pad, 0, pad, 0);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.addRule(CENTER_IN_PARENT);
        addView(title, tp);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public TextView getTitleView() {
        return title;
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        title.setOnClickListener(listener);
    }

    /** Title colour, bar background and back-button picture (null keeps the current one). */
    public void setStyle(int textColor, Drawable background, Drawable backButton) {
        title.setTextColor(textColor);
        if (background != null) {
            setBackground(background);
        }
        if (backButton != null) {
            backDrawable = backButton;
            for (int i = 0; i < left.getChildCount(); i++) {
                left.getChildAt(i).setBackground(backButton);
            }
        }
    }

    /** Adds the back button on the left and returns it. */
    public Button addBackButton(View.OnClickListener listener) {
        Button back = new Button(getContext());
        back.setText("<");
        back.setMinWidth(0);
        back.setMinimumWidth(0);
        if (backDrawable != null) back.setBackground(backDrawable);
        back.setOnClickListener(listener);
        left.addView(back, new LinearLayout.LayoutParams(dp(48), dp(48)));
        return back;
    }

    /** Adds an icon button on the right and returns it. */
    public ImageButton addTitleButton(int imageRes, View.OnClickListener listener) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(imageRes);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(listener);
        right.addView(button, new LinearLayout.LayoutParams(dp(48), dp(48)));
        return button;
    }
}
