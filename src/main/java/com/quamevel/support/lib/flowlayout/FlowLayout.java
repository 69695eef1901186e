package com.quamevel.support.lib.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow layout of the tag views; lays out like com.quamevel.support.lib.FlowLayout.
 */
public class FlowLayout extends com.quamevel.support.lib.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
