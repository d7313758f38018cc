/*
 * Stands for com.bigkoo.pickerview.builder.TimePickerBuilder (Android-PickerView 4.1.9, not served).
 * Own replacement written from the app's calls: collects the options for a TimePickerView.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener listener;
    public boolean cyclic;
    public Calendar date;
    /** Which columns to show: year, month, day, hour, minute, second. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * Painted as the button bar's background in TimePickerView, whereas in Android-PickerView
     * setTitleColor sets the title text colour and setTitleBgColor the bar; no title text is shown
     * here.
     */
    public int titleColor = Color.parseColor("#f5f5f5");
    public int cancelColor = Color.parseColor("#057dff");
    public String cancelText = "Cancel";
    public int submitColor = Color.parseColor("#057dff");
    public String submitText = "OK";
    public int bgColor = Color.WHITE;
    public int contentTextSize = 18;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        this.submitText = text;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int sizeSp) {
        this.contentTextSize = sizeSp;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
