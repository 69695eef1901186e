/*
 * Builds a date and time picker in a bottom dialog from six numeric wheels for year, month, day,
 * hour, minute and second, starting at the current time. The constructor reads the clock and calls
 * setTime, which inflates the layout, wires the remove, cancel and confirm buttons, shows wheels
 * according to Type, and loads each wheel's adapter and position. Changing the month wheel
 * rebuilds the day wheel through changeDays so its length fits the month and leap year. On
 * confirm, the wheel indexes are turned into a date string that dateFormat parses before it is
 * handed to the listener.
 */
package com.quamevel.support.lib.timewheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.lib.dialog.BottomDialog;
import com.quamevel.support.lib.wheel.OnWheelChangedListener;
import com.quamevel.support.lib.wheel.WheelView;
import com.quamevel.support.lib.wheel.adapter.NumericWheelAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimePickerView implements ITimePickerView {
    /**
     * The year wheel runs from MIN_YEAR to MAX_YEAR, so its index 0 is 1949 and years are
     * converted to and from wheel indexes by this offset.
     */
    private static final int MIN_YEAR = 1949;
    private static final int MAX_YEAR = 2050;
    private final Context context;
    private final Type type;
    private BottomDialog bottomSheetDialog;
    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;
    private WheelView forthWheel;
    private WheelView fifthWheel;
    private WheelView sixthWheel;
    /**
     * Must be set before remove or confirm is clicked, because both handlers call it without a
     * null check.
     */
    private OnTimeSelectListener onTimeSelectListener;
    /**
     * Parses the confirm string; for parsing, its numeric fields also accept the unpadded values
     * that String.format produces, such as 2024-3-5 9:7:0.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void setOnTimeSelectListener(OnTimeSelectListener l) {
        this.onTimeSelectListener = l;
    }

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        final int year = calendar.get(Calendar.YEAR),
                month = calendar.get(Calendar.MONTH),
                day = calendar.get(Calendar.DAY_OF_MONTH),
                hour = calendar.get(Calendar.HOUR_OF_DAY),
                minute = calendar.get(Calendar.MINUTE),
                second = calendar.get(Calendar.SECOND);
        setTime(year, month, day, hour, minute, second);
    }

    /**
     * month is zero-based as from Calendar.MONTH and doubles as the month wheel index, while day,
     * hour, minute and second are ordinary clock values. Each call inflates a new layout and
     * replaces bottomSheetDialog, so a later show displays the newest dialog.
     */
    public void setTime(final int year, final int month, final int day, final int hour, final int minute, int second) {
        // Months with 31 and 30 days, held as strings because changeDays matches them against the
        // month number written as text; any other month is handled as February.
        String[] bigOnes = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] smallOnes = {"4", "6", "9", "11"};
        final int MINS = 59;
        final int HOUR = 23;
        final List<String> bigOnesList = Arrays.asList(bigOnes);
        final List<String> smallOnesList = Arrays.asList(smallOnes);
        View rootView = LayoutInflater.from(context).inflate(R.layout.wheel_layout, null);
        bottomSheetDialog = new BottomDialog(context);
        bottomSheetDialog.setContentView(rootView);

        TextView remove = (TextView) rootView.findViewById(R.id.remove);
        TextView cancel = (TextView) rootView.findViewById(R.id.cancel);
        TextView confirm = (TextView) rootView.findViewById(R.id.confirm);

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is reported with an empty string instead of a date, then the dialog
                // closes.
                onTimeSelectListener.timeRemove("");
                bottomSheetDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes become values: year index 75 gives 2024, and the month and day indexes
                // are zero-based, so each gains one. Every wheel is read whatever its visibility,
                // so a wheel hidden by Type contributes the position setTime gave it.
                int year = firstWheel.getCurrentItem() + MIN_YEAR;
                int month = secondWheel.getCurrentItem() + 1;
                int day = thirdWheel.getCurrentItem() + 1;
                int hours = forthWheel.getCurrentItem();
                int mins = fifthWheel.getCurrentItem();
                int seconds = sixthWheel.getCurrentItem();
                // Produces a string such as 2024-3-5 9:7:0; if parsing fails it is only logged,
                // and the dialog still closes without calling the listener.
                String date = String.format(Locale.CHINA, "%d-%d-%d %d:%d:%d", year, month, day, hours, mins, seconds);
                try {
                    onTimeSelectListener.timeSelect(dateFormat.parse(date));
                } catch (ParseException e) {
                    AppLogger.e("日期格式有问题");
                }
                bottomSheetDialog.dismiss();
            }
        });
        firstWheel = (WheelView) rootView.findViewById(R.id.first_wheel);
        secondWheel = (WheelView) rootView.findViewById(R.id.second_wheel);
        thirdWheel = (WheelView) rootView.findViewById(R.id.third_wheel);
        forthWheel = (WheelView) rootView.findViewById(R.id.forth_wheel);
        fifthWheel = (WheelView) rootView.findViewById(R.id.fifth_wheel);
        sixthWheel = (WheelView) rootView.findViewById(R.id.sixth_wheel);

        // Only VISIBLE or GONE is set here, and wheels a branch does not name keep the visibility
        // the layout gives them. HOURS_MINS is the only branch that hides wheels, and YEAR_MONTH
        // matches no branch at all.
        if (type == Type.YEAR_MONTH_DAY_HOUR_MINS || type == Type.MONTH_DAY_HOUR_MIN) {
            thirdWheel.setVisibility(View.VISIBLE);
            forthWheel.setVisibility(View.VISIBLE);
            fifthWheel.setVisibility(View.VISIBLE);
        } else if (type == Type.YEAR_MONTH_DAY) {
            thirdWheel.setVisibility(View.VISIBLE);
        } else if (type == Type.HOURS_MINS) {
            firstWheel.setVisibility(View.GONE);
            secondWheel.setVisibility(View.GONE);
            thirdWheel.setVisibility(View.GONE);
            forthWheel.setVisibility(View.VISIBLE);
            fifthWheel.setVisibility(View.VISIBLE);
        } else if (type == Type.ALL) {
            thirdWheel.setVisibility(View.VISIBLE);
            forthWheel.setVisibility(View.VISIBLE);
            fifthWheel.setVisibility(View.VISIBLE);
            sixthWheel.setVisibility(View.VISIBLE);
        }
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, MIN_YEAR, MAX_YEAR);
        yearAdapter.setTextSize(20);
        firstWheel.setViewAdapter(yearAdapter);
        // Converts the year to an index, for example 2024 - 1949 = 75.
        firstWheel.setCurrentItem(year - MIN_YEAR);

        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, "%d月");
        monthAdapter.setTextSize(20);
        secondWheel.setViewAdapter(monthAdapter);
        secondWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == secondWheel) {
                    // newValue is a zero-based index, so index 1 becomes "2". The day wheel gets a
                    // new adapter for the year shown on the first wheel and is reset to day 1,
                    // since the old day may not exist in the new month.
                    changeDays(bigOnesList, thirdWheel, smallOnesList, firstWheel.getCurrentItem() + MIN_YEAR, newValue + 1 + "");
                    thirdWheel.setCurrentItem(0);
                }
            }
        });
        // changeDays is also called directly, so the day wheel has an adapter for the starting
        // month before day - 1 selects today.
        secondWheel.setCurrentItem(month);
        changeDays(bigOnesList, thirdWheel, smallOnesList, year, month + 1 + "");
        thirdWheel.setCurrentItem(day - 1);


        NumericWheelAdapter hoursAdapter = new NumericWheelAdapter(context, 0, HOUR, "%d时");
        hoursAdapter.setTextSize(20);
        forthWheel.setViewAdapter(hoursAdapter);
        forthWheel.setCurrentItem(hour);

        NumericWheelAdapter minsAdapter = new NumericWheelAdapter(context, 0, MINS, "%d分");
        minsAdapter.setTextSize(20);
        fifthWheel.setViewAdapter(minsAdapter);
        fifthWheel.setCurrentItem(minute);

        // Seconds reuse MINS, which gives a range of 0 to 59.
        NumericWheelAdapter seconds = new NumericWheelAdapter(context, 0, MINS, "%d秒");
        seconds.setTextSize(20);
        sixthWheel.setViewAdapter(seconds);
        sixthWheel.setCurrentItem(second);
    }

    /**
     * 重置天数
     *
     * @param bigOnesList   大月含有的月份
     * @param dayWheelView  天数滚轮视图
     * @param smallOnesList 小月含有的月份
     * @param year          年份
     * @param e             月份
     */
    private void changeDays(List<String> bigOnesList, WheelView dayWheelView, List<String> smallOnesList, int year, String e) {
        NumericWheelAdapter dayAdapter;
        // For example, "4" gives days 1 to 30, while "2" gives 29 days in 2000, which is divisible
        // by 400, and 28 in 1900, which is divisible by 100 but not by 400.
        if (bigOnesList.contains(e)) {
            dayAdapter = new NumericWheelAdapter(context, 1, 31, "%d日");
        } else if (smallOnesList.contains(e)) {
            dayAdapter = new NumericWheelAdapter(context, 1, 30, "%d日");
        } else {
            //二月
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                dayAdapter = new NumericWheelAdapter(context, 1, 29, "%d日");
            else
                dayAdapter = new NumericWheelAdapter(context, 1, 28, "%d日");
        }
        dayAdapter.setTextSize(20);
        // Replacing the adapter is what changes the day count; each caller sets the selected day
        // afterwards.
        dayWheelView.setViewAdapter(dayAdapter);
    }

    @Override
    public void show() {
        // Does nothing while the dialog is already showing, so repeated calls do not show it
        // twice.
        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }
}
