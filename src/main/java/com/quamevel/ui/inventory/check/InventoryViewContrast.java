/*
 * View contract for a list screen that can also show messages.
 */
package com.quamevel.ui.inventory.check;

import com.quamevel.ui.base.BaseListView;

/**
 * 盘点任务量显示界面
 */
public class InventoryViewContrast {

    interface View extends BaseListView {

        void showMsg(String msg);
    }
}
