/*
 * Lets the user pick a date for a TextView: the dialog opens on the date already in the view, or
 * on today, and writes the chosen day back as yyyy-MM-dd. setTextView has to be called before the
 * dialog is created for either step to happen. Without a view the dialog still shows, but the
 * choice is dropped.
 */
package com.quamevel.ui.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框：从 setTextView 给定的文本框里已有的日期开始，选定后以 yyyy-MM-dd 写回该文本框。
 */
public class CustomDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final String FORMAT = "yyyy-MM-dd";
    private TextView textView;

    public static CustomDateFragment newInstance() {
        return new CustomDateFragment();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (textView != null && textView.getText().length() > 0) {
            try {
                calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(textView.getText().toString()));
            } catch (ParseException e) {
                // 文本不是日期时从今天开始
            }
        }
        // Calendar.MONTH is zero-based, which is the month form the picker takes here and later
        // hands back to onDateSet.
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (textView != null) {
            Calendar calendar = Calendar.getInstance();
            // Only year, month and day are set; the time of day stays the current one, and the
            // format drops it anyway.
            calendar.set(year, month, dayOfMonth);
            textView.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(calendar.getTime()));
        }
    }
}
