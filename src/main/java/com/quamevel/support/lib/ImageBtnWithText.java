package com.quamevel.support.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A clickable text with an optional icon (android:drawableTop/Left), used as a small row button.
 */
public class ImageBtnWithText extends TextView {

    public ImageBtnWithText(Context context) {
        this(context, null);
    }

    public ImageBtnWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
    }
}
