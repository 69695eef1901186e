/*
 * Holds the order given by the screen and forwards it: loadData passes it to view.showData.
 * showParamTitle asks the view to show the parameter title only when the order has at least one
 * parameter value and its result is neither 维修中 nor 正常停止.
 */
package com.quamevel.ui.facilities.orderdetail;

import com.quamevel.bean.OrderBean;

public class OrderDetailPresenter implements OrderDetailContrast.Presenter {

    private final OrderDetailContrast.View view;
    private OrderBean orderBean;



    public OrderDetailPresenter(OrderDetailContrast.View view,OrderBean orderBean) {
        this.view = view;
        this.orderBean = orderBean;
    }

    public void loadData() {
        view.showData(orderBean);
    }

    public void showParamTitle() {
        if(orderBean.getParam_value() != null && orderBean.getParam_value().size() > 0){
            if(!orderBean.getResults().equals("维修中") && !orderBean.getResults().equals("正常停止")){
                view.showParamTitle();
            }
        }
    }

}
