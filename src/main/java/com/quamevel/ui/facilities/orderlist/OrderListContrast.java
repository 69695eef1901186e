/*
 * Declares the contract for the order list screen: View lists what the presenter can ask the
 * screen to do, such as showing filters and contacts, switching to offline UI and opening detail,
 * executor and scan screens.
 */
package com.quamevel.ui.facilities.orderlist;

import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderSearchBean;
import com.quamevel.ui.base.BaseListView;

import java.util.ArrayList;

public class OrderListContrast {
    interface View extends BaseListView {

        void showDevName(String name);
        void resetFilterCondition(OrderSearchBean filterItemBeanList);

        void showFilterDialog(OrderSearchBean OrderSearchBean);
        void changeToOfflineUI();
        void addContactLayout(ArrayList<ContactsBean> dataList);

        void openDeviceTypeActivity(int type);
        void openOrderDetailActivity(OrderBean orderBean);
        void openOrderExecutorUi(OrderBean orderBean,int actType);
        void showOpenScanActivity(int type);
        void showTipInfoDialog();
        void showProgressDialog(int resId);
        void dismissProgressDialog();
        void showMsg(String msg);

        /**
         * The screen receives its presenter through this call.
         */
        void setPresenter(OrderListPresenter presenter);

      }


}
