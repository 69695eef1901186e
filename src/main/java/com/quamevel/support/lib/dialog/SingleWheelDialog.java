/*
 * Lays out a bar of two buttons above a WheelView and hands the result to BottomDialog as its
 * content. initWheel gives the wheel its texts and starting position. The confirm tap reads the
 * wheel's current position at that moment and passes it to the listener. The listener is also read
 * only at tap time, so it may be set before or after initWheel.
 */
package com.quamevel.support.lib.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.support.lib.wheel.WheelView;
import com.quamevel.support.lib.wheel.adapter.AbstractWheelTextAdapter;
import com.quamevel.support.utils.Utility;

import java.util.List;

/**
 * A bottom dialog with one wheel of texts: "取消" on the left closes it, "确定" on the right reports
 * the wheel's position to the OnWheelItemClick and closes it.
 */
public class SingleWheelDialog extends BottomDialog {

    public interface OnWheelItemClick {
        void clickRightBtn(int position);
    }

    private final WheelView wheelView;
    private OnWheelItemClick onWheelItemClick;

    public SingleWheelDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, "取消", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextView confirm = barButton(context, "确定", Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 for each button splits the bar into two equal halves, so each
        // button's gravity puts its label at the far left or the far right.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, Utility.dip2px(44), 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, Utility.dip2px(44), 1));
        wheelView = new WheelView(context);
        layout.addView(bar);
        layout.addView(wheelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If initWheel was never called, the wheel has no adapter, so the listener is
                // skipped; the dialog still closes.
                if (onWheelItemClick != null && wheelView.getViewAdapter() != null) {
                    onWheelItemClick.clickRightBtn(wheelView.getCurrentItem());
                }
                dismiss();
            }
        });
    }

    public void setOnWheelItemClick(OnWheelItemClick onWheelItemClick) {
        this.onWheelItemClick = onWheelItemClick;
    }

    public void initWheel(final List<String> items, int position) {
        // The adapter reads the caller's list on every call instead of keeping its own copy.
        wheelView.setViewAdapter(new AbstractWheelTextAdapter(getContext()) {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public CharSequence getItemText(int index) {
                return items.get(index);
            }
        });
        // Example: three texts with position 1 start the wheel on the second text.
        wheelView.setCurrentItem(position);
    }
}
