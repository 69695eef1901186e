/*
 * Holds integer binding identifiers: each named constant gets a fixed value from 1 to 11, and _all
 * is assigned 0 in the static initializer.
 */
package com.quamevel;

public class BR {
    public static final int actionHandle = 1;
    public static final int chargeNoteBean = 2;
    public static final int deviceInfoViewModel = 3;
    public static final int inventoryGoodsBean = 4;
    public static final int itemEventHandler = 5;
    public static final int list = 6;
    public static final int map = 7;
    public static final int meterHistoryViewModel = 8;
    public static final int model = 9;
    public static final int viewHolder = 10;
    public static final int viewModel = 11;
    public static final int _all;

    static {
        _all = 0;
    }
}
