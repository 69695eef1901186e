/*
 * Creates the dialog without a title and lets a tap outside dismiss it. Each time content is set,
 * the window is styled as a white, full-width sheet anchored to the bottom. barButton builds the
 * text buttons used in the top bar of dialogs in this package.
 */
package com.quamevel.support.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quamevel.support.utils.Utility;

/**
 * A dialog across the whole width at the bottom of the screen.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        // Window features must be requested before content is added, so this stays in the
        // constructor, ahead of any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /**
     * A text button for the bar on top of a bottom dialog ("取消", "确定").
     */
    static TextView barButton(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF1E88E5);
        button.setGravity(gravity);
        // Horizontal padding only, 16 through Utility.dip2px on each side; the bar's layout params
        // decide the height.
        button.setPadding(Utility.dip2px(16), 0, Utility.dip2px(16), 0);
        return button;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // These window settings come after super.setContentView and are reapplied on every call to
        // this overload; the other setContentView overloads do not apply them.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
