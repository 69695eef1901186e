/*
 * Wraps a TimePickerView that the constructor creates with the same context and type, and forwards
 * listener registration and show to it unchanged.
 */
package com.quamevel.support.lib.timewheel;

import android.content.Context;

public class TimePickerViewProxy implements ITimePickerView {
    private final TimePickerView timePickerView;

    public TimePickerViewProxy(Context context, Type type) {
        timePickerView = new TimePickerView(context, type);
    }

    @Override
    public void setOnTimeSelectListener(OnTimeSelectListener l) {
        timePickerView.setOnTimeSelectListener(l);
    }

    @Override
    public void show() {
        timePickerView.show();
    }
}
