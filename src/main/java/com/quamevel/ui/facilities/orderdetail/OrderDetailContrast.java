/*
 * Declares the contract between the order-detail screen and its presenter: the view shows an order
 * and can reveal the parameter title.
 */
package com.quamevel.ui.facilities.orderdetail;

import com.quamevel.bean.OrderBean;
import com.quamevel.ui.base.BasePresenter;
import com.quamevel.ui.base.BaseView;

public class OrderDetailContrast {


    interface View extends BaseView<Presenter>{
        void showData(OrderBean order);
        void showParamTitle();
    }

    interface Presenter extends BasePresenter{
    }
}
