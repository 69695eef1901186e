package com.quamevel.support.lib.wheel.adapter;

import android.content.Context;

/**
 * The items of a wheel as texts.
 */
public abstract class AbstractWheelTextAdapter {

    /**
     * Default text size in sp.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected final Context context;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /**
     * @param textSize in sp
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }
}
