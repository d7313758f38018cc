/*
 * Stands for com.leon.lib.settingview.LSettingItem (LSettingView library, not served).
 * Own replacement written from the app's calls: a setting row (optional left icon, left label,
 * right text, arrow); a click on the row calls OnLSettingItemClick.click(false, thisRow).
 * XML attributes (res/values/attrs_libs.xml): lsi_leftText, lsi_leftIcon, lsi_rightText, lsi_showArrow.
 */
package com.leon.lib.settingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public class LSettingItem extends LinearLayout {

    public interface OnLSettingItemClick {
        void click(boolean isChecked, View v);
    }

    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView rightText;
    private final TextView arrow;
    private OnLSettingItemClick mOnLSettingItemClick;

    public LSettingItem(Context context) {
        this(context, null);
    }

    public LSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int pad = dp(15);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, 0, pad, 0);
        }
        setMinimumHeight(dp(50));

        leftIcon = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(24), dp(24));
        iconLp.rightMargin = dp(10);
        addView(leftIcon, iconLp);

        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setTextColor(Color.parseColor("#333333"));
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setTextColor(Color.parseColor("#999999"));
        rightText.setSingleLine(true);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrow = new TextView(context);
        arrow.setText("\u203A");
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        arrow.setTextColor(Color.parseColor("#bbbbbb"));
        LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLp.leftMargin = dp(8);
        addView(arrow, arrowLp);

        int iconRes = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LSettingView);
            leftText.setText(a.getText(R.styleable.LSettingView_lsi_leftText));
            rightText.setText(a.getText(R.styleable.LSettingView_lsi_rightText));
            iconRes = a.getResourceId(R.styleable.LSettingView_lsi_leftIcon, 0);
            arrow.setVisibility(a.getBoolean(R.styleable.LSettingView_lsi_showArrow, true) ? VISIBLE : GONE);
            a.recycle();
        }
        if (iconRes != 0) {
            leftIcon.setImageResource(iconRes);
        } else {
            leftIcon.setVisibility(GONE);
        }

        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLSettingItemClick != null) {
                    mOnLSettingItemClick.click(false, LSettingItem.this);
                }
            }
        });
    }

    public void setmOnLSettingItemClick(OnLSettingItemClick listener) {
        this.mOnLSettingItemClick = listener;
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
