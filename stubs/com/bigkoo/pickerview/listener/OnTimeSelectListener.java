/*
 * Stands for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView 4.1.9, not served).
 * Own replacement: called with the picked date when the picker's submit button is pressed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
