/*
 * Picker contract where show displays the picker and a listener receives the chosen Date on
 * selection or a string on removal; Type names the wheel combinations.
 */
package com.quamevel.support.lib.timewheel;

import java.util.Date;

public interface ITimePickerView {
    public static enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, YEAR_MONTH, MONTH_DAY_HOUR_MIN, YEAR_MONTH_DAY_HOUR_MINS
    }

    void setOnTimeSelectListener(OnTimeSelectListener l);


    void show();

    public interface OnTimeSelectListener {
        void timeSelect(Date date);

        void timeRemove(String Date);

    }
}
