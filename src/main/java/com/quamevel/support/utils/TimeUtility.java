/*
 * Formats and parses dates and times for display, mostly through a new SimpleDateFormat built on
 * each call. getListTime turns a timestamp in seconds into a relative label. It picks one of
 * several resource strings, reuses formatters kept in static fields, and relies on the private
 * isYesterDay, isTheDayBeforeYesterDay and isSameYear helpers plus the public isSameDay. Units
 * differ between methods: some take seconds and multiply by 1000, others take milliseconds.
 * showDateTimeWheel ties a picker dialog to a TextView, mapping the picker type to one of the four
 * DateType constants that formatDate understands.
 */
package com.quamevel.support.utils;

import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtility {

    /**
     * msgCalendar and the three formatter fields start null, are created the first time
     * getListTime needs them, and are then kept for every later call.
     */
    private static Calendar msgCalendar;
    private static SimpleDateFormat dayFormat;
    private static SimpleDateFormat yearFormat;
    private static SimpleDateFormat dateFormat;

    /**
     * These labels and patterns are read from resources once, when the class is first loaded, so
     * they keep the values resolved at that moment.
     */
    private static String JUST_NOW = GlobalContext.getInstance().getString(R.string.justnow);
    private static String MIN = GlobalContext.getInstance().getString(R.string.min);
    private static String YESTER_DAY = GlobalContext.getInstance().getString(R.string.yesterday);
    private static String THE_DAY_BEFORE_YESTER_DAY =
            GlobalContext.getInstance().getString(R.string.the_day_before_yesterday);
    private static String TODAY = GlobalContext.getInstance().getString(R.string.today);
    private static String DATE_FORMAT =
            GlobalContext.getInstance().getString(R.string.date_format);
    private static String YEAR_FORMAT =
            GlobalContext.getInstance().getString(R.string.year_format);

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text into epoch milliseconds. Null, empty or unparseable input
     * gives 0, because the catch leaves time_long at its starting value.
     */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long time_long = 0;
        Date date = null;
        try {
            date = sdf.parse(time);
            time_long = date.getTime();
        } catch (ParseException e) {
        }

        return time_long;
    }

    private TimeUtility() {
    }

    /**
     * startTime is in seconds. The checks run from finest to coarsest and the first match returns.
     * For example, 90 seconds ago gives timeS 90, which fails the first check, then timeM 1, so
     * the result is "1" followed by MIN.
     */
    public static String getListTime(long startTime) {

        long now = System.currentTimeMillis();
        long now_startTime = now - (startTime * 1000);

        Calendar currentCalendar = Calendar.getInstance();
        if (msgCalendar == null) { // 重用calendar
            msgCalendar = Calendar.getInstance();
        }
        // msgCalendar now holds the message time for every day and year comparison below.
        msgCalendar.setTimeInMillis(startTime * 1000);
        // 1分钟内显示刚刚
        long timeS = now_startTime / 1000;
        if (timeS < 60) {
            return JUST_NOW;
        }
        // 1小时内显示n分钟前
        long timeM = now_startTime / 60000;
        if (timeM < 60) {
            return timeM + MIN;
        }
        // 1天内显示今天和时间
        long timeH = now_startTime / 3600000;
        // Under 24 hours old but on a different DAY_OF_YEAR, such as 23 hours ago across midnight,
        // falls through to the day checks below.
        if (timeH < 24) {
            if (isSameDay(currentCalendar, msgCalendar)) {
                if (dayFormat == null) {
                    dayFormat = new SimpleDateFormat("HH:mm"); // 将毫秒数转换成格式化时间
                }
                String time = dayFormat.format(msgCalendar.getTime()); // 格式化当前--开始时间的毫秒数
                return TODAY + " " + time;
            }
        }

        // 1个月内(31天内)显示昨天和时间
        // 1个月外(31天外)显示日期
        long day = timeH / 24;
        // Any age under 31 whole days returns from this block, so the same-year check further down
        // is reached only from 31 days on.
        if (day < 31) {
            if (isYesterDay(currentCalendar, msgCalendar)) {
                if (dayFormat == null) {
                    dayFormat = new SimpleDateFormat("HH:mm"); // 将毫秒数转换成格式化时间
                }
                String time = dayFormat.format(msgCalendar.getTime());
                return new StringBuilder(YESTER_DAY).append(" ").append(time).toString();
            } else if (isTheDayBeforeYesterDay(currentCalendar, msgCalendar)) {
                if (dayFormat == null) {
                    dayFormat = new SimpleDateFormat("HH:mm"); // 将毫秒数转换成格式化时间
                }
                String time = dayFormat.format(msgCalendar.getTime());
                return new StringBuilder(THE_DAY_BEFORE_YESTER_DAY).append(" ").append(time).toString();
            } else {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat(DATE_FORMAT); // 将毫秒数转换成格式化
                }
                String date = dateFormat.format(msgCalendar.getTime());
                return new StringBuilder(date).toString();
            }
        }

        // 1年内显示日期
        // 1年外显示年份
        long day2 = day / 31;
        if (day2 < 12) {
            if (isSameYear(currentCalendar, msgCalendar)) { // 判断msgTime是否在今年
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat(DATE_FORMAT); // 将毫秒数转换成格式化
                }
                String date = dateFormat.format(msgCalendar.getTime());
                return date;
            }
        }

        // Reached when the message is 372 days old or more, or younger but in a different calendar
        // year.
        if (yearFormat == null) {
            yearFormat = new SimpleDateFormat(YEAR_FORMAT); // 将毫秒数转换成格式化时间
        }
        String date = yearFormat.format(msgCalendar.getTime());
        return date;
    }

    /**
     * Compares only DAY_OF_YEAR, not YEAR.
     */
    public static boolean isSameDay(Calendar alpha, Calendar beta) {

        if (alpha.get(Calendar.DAY_OF_YEAR) == beta.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }

        return false;
    }

    /**
     * The day before alpha is compared with beta by YEAR and DAY_OF_YEAR, so Jan 1 against Dec 31
     * of the previous year returns true.
     */
    private static boolean isYesterDay(Calendar alpha, Calendar beta) {

        Calendar previous = (Calendar) alpha.clone();
        previous.add(Calendar.DAY_OF_YEAR, -1);
        if (previous.get(Calendar.YEAR) == beta.get(Calendar.YEAR)
                && previous.get(Calendar.DAY_OF_YEAR) == beta.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }

        return false;
    }

    private static boolean isTheDayBeforeYesterDay(Calendar alpha, Calendar beta) {

        // True when alpha's DAY_OF_YEAR is exactly 2 above beta's, for example 100 and 98; YEAR is
        // not compared.
        if (alpha.get(Calendar.DAY_OF_YEAR) - beta.get(Calendar.DAY_OF_YEAR) == 2) {
            return true;
        }

        return false;
    }

    private static boolean isSameYear(Calendar alpha, Calendar beta) {

        if (alpha.get(Calendar.YEAR) == beta.get(Calendar.YEAR)) {
            return true;
        }

        return false;
    }

    /**
     * Takes seconds and formats as yyyy-MM-dd. formatNoYearDate also takes seconds, while the
     * custom* methods take milliseconds.
     */
    public static String formateDate(long timestamp) {
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        return myFmt.format(
                new Date(timestamp * 1000));
    }

    public static String formatNoYearDate(long timestamp1) {
        SimpleDateFormat myFmt1 = new SimpleDateFormat("MM-dd HH:mm");
        return myFmt1.format(new Date(timestamp1 * 1000));
    }

    /**
     * timestamp is in milliseconds, unlike formateDate(long).
     */
    public static String customeFormateDate(long timestamp) {
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return myFmt.format(new Date(timestamp));
    }

    public static String customAllFormateDate(long timestamp) {
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return myFmt.format(new Date(timestamp));
    }

    /**
     * Passes the long straight to format, which treats it as milliseconds.
     */
    public static String customFormatDate(long timestamp, SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(timestamp);
    }

    public static String getCurrentDate() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(now);
        return date;
    }

    public static String getCurrentDateAndTimeSecond() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(now);
        return date;
    }

    // 前大于后，大于等于0，true
    public static boolean subDateForCustomFormat(String beforeDate, String afterDate,
                                                 SimpleDateFormat dateFormat) {
        // Returns false for a null format and for text the format cannot parse, so a false result
        // does not tell which case occurred.
        if (dateFormat == null) {
            return false;
        }

        Date d1 = null, d2 = null;
        try {
            d1 = dateFormat.parse(beforeDate);
            d2 = dateFormat.parse(afterDate);

            long diff = d1.getTime() - d2.getTime();

            return diff >= 0;

        } catch (ParseException e) {
        }

        return false;
    }

    public static String customeFormateHoursAndMinutes(long timestamp) {
        SimpleDateFormat myFmt = new SimpleDateFormat("HH:mm");
        return myFmt.format(new Date(timestamp));
    }

    /**
     * Counts whole days, truncated toward zero: 36 hours gives 1, and an endDate before startDate
     * gives a negative count.
     */
    public static int getDiffDays(Date startDate, Date endDate) {
        long diff = (endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24);
        return (int) diff;
    }

    public static Date getDate(String dateStr) {
        Date result = null;
        try {
            if (dateStr == null) return null;

            String slash = "-";
            // Uses '/' only when a slash appears after the first character; a leading slash or
            // none keeps '-'. Null or unparseable input returns null.
            if (dateStr.indexOf('/') > 0) {
                slash = "/";
            } else {
                slash = "-";
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy" + slash + "MM" + slash + "dd", Locale.CHINA);
            result = format.parse(dateStr);
        } catch (ParseException ex) {
        }
        return result;
    }

    public static String formateDate(Date date) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = df.format(date);

        return formatDate;
    }

    @IntDef({YEAR_MONTH, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOURE_MINUTE, ALL})
    @Retention(RetentionPolicy.SOURCE)
    @interface DateType {

    }

    /**
     * Values for the DateType annotation, which formatDate and showDateTimeWheel map to patterns.
     */
    public static final int YEAR_MONTH = 0;
    public static final int YEAR_MONTH_DAY = 1;
    public static final int YEAR_MONTH_DAY_HOURE_MINUTE = 2;
    public static final int ALL = 3;

    public static String formatDate(Date date, @DateType int dayType) {

        DateFormat df;
        // Any value other than the first three, including ALL, uses the full pattern with seconds.
        if (dayType == YEAR_MONTH)
            df = new SimpleDateFormat("yyyy-MM");
        else if (dayType == YEAR_MONTH_DAY)
            df = new SimpleDateFormat("yyyy-MM-dd");
        else if (dayType == YEAR_MONTH_DAY_HOURE_MINUTE)
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        else
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String formatDate = df.format(date);

        return formatDate;
    }

    public static long getNowtime() {
        return new Date().getTime();
    }

    public static void showDateTimeWheel(final TextView textView, final ITimePickerView.Type type) {
        //时间选择器
        TimePickerViewProxy pvTime = new TimePickerViewProxy(textView.getContext(), type);
        pvTime.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
            @Override
            public void timeSelect(Date date) {
                // Maps the picker Type to a DateType constant; any other Type falls back to ALL.
                int dateType = type == ITimePickerView.Type.YEAR_MONTH ?
                        YEAR_MONTH : (type == ITimePickerView.Type.YEAR_MONTH_DAY ? YEAR_MONTH_DAY :
                        type == ITimePickerView.Type.YEAR_MONTH_DAY_HOUR_MINS ? YEAR_MONTH_DAY_HOURE_MINUTE : ALL);
                textView.setText(formatDate(date, dateType));
            }

            // Writes the given text to the TextView as it is, without formatting.
            @Override
            public void timeRemove(String text) {
                textView.setText(text);
            }
        });
        pvTime.show();

    }
}
