package com.quamevel.support.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round image of the exam lists; same as CircleImageView.
 */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
