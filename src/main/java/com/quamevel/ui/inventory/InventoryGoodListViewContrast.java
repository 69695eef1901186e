/*
 * Contract for the goods list view: BaseListView plus a showMsg callback.
 */
package com.quamevel.ui.inventory;

import com.quamevel.ui.base.BaseListView;

public class InventoryGoodListViewContrast {
    interface View extends BaseListView {
        void showMsg(String msg);
    }
}
