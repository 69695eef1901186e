/*
 * Builds its content in code: a centered dark-gray column with padding, the recording label and a
 * horizontal progress bar capped at MAX_LEVEL. The popup sizes to that content, has a transparent
 * window background and does not take focus. Callers fade it with setShowAlpha and feed it sound
 * levels with setLevel.
 */
package com.quamevel.support.lib.recorder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamevel.support.utils.Utility;

/**
 * The popup shown while recording: "正在录音" over a bar showing the sound level.
 */
public class AudioRecoderDialog extends PopupWindow {

    /**
     * Loudest level shown, in dB.
     */
    private static final int MAX_LEVEL = 90;

    private final LinearLayout contentLayout;
    private final ProgressBar levelBar;

    public AudioRecoderDialog(Context context) {
        super(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(Color.DKGRAY);
        int padding = Utility.dip2px(16);
        contentLayout.setPadding(padding, padding, padding, padding);
        TextView textView = new TextView(context);
        textView.setText("正在录音");
        textView.setTextColor(Color.WHITE);
        // The horizontal style makes the bar show progress as a filled length instead of a
        // spinner.
        levelBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        levelBar.setMax(MAX_LEVEL);
        contentLayout.addView(textView);
        contentLayout.addView(levelBar, new LinearLayout.LayoutParams(Utility.dip2px(120), ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
    }

    public void setShowAlpha(float alpha) {
        // Only the content fades; the popup window itself stays shown.
        contentLayout.setAlpha(alpha);
    }

    /**
     * @param level sound level in dB
     */
    public void setLevel(int level) {
        // Clamps to 0..MAX_LEVEL, so -5 shows an empty bar and 120 a full one.
        levelBar.setProgress(Math.max(0, Math.min(level, MAX_LEVEL)));
    }
}
