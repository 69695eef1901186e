/*
 * Declares the view contract for the order-check screen: dialog and navigation callbacks, plus
 * checkSave, which the adapter calls with a validated bean.
 */
package com.quamevel.ui.facilities.ordercheck;

import com.quamevel.bean.CheckOrderBean;
import com.quamevel.ui.base.BaseListView;

public class OrderCheckContrast {

    /**
     * 工单检查视图
     */
    interface View extends BaseListView<CheckOrderBean> {
        /**
         * 打开对话框
         */
        void openDialog();

        /**
         * 打开巡查历史纪录页面
         */
        void openCheckHistoryActivity();

        /**
         * 打开设备参数列表
         */
        void openViewListActivity();

        void checkSave(CheckOrderBean bean);
    }

}
