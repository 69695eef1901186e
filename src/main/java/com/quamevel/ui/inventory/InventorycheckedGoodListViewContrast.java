/*
 * Declares the list view contract the checked goods presenter drives, adding a message display.
 */
package com.quamevel.ui.inventory;

import com.quamevel.ui.base.BaseListView;

public class InventorycheckedGoodListViewContrast {
    interface View extends BaseListView {
        void showMsg(String msg);
    }
}
