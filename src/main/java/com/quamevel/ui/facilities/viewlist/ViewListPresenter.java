/*
 * Requests an order's parameter list through OrderCheckModel and feeds the result to the base
 * presenter's refresh subscriber; loadNewData takes the order id and adds the app id and session
 * id.
 */
package com.quamevel.ui.facilities.viewlist;

import com.quamevel.bean.OrderParamBean;
import com.quamevel.model.OrderCheckModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;
import java.util.Map;

public class ViewListPresenter extends BaseListPresenter<OrderParamBean> {

    private OrderCheckModel mOrderCheckModel;

    public ViewListPresenter(OrderCheckModel orderCheckModel, ViewListContrast.View mView) {
        super(mView);
        mOrderCheckModel = orderCheckModel;


    }

    public void loadNewData(String oid) {
        Map<String,String> data=new HashMap<>();
        data.put("appid", "YOUR_APP_ID");
        data.put("session_id", SettingUtility.getSessionId());
        data.put("oid", oid);
        mOrderCheckModel.getViewList(data).unsafeSubscribe(getRefreshSubscriber());

    }

    @Override
    public void loadMoreData() {

        // Paging sends an empty map with no oid or session id; the fragment turns load-more off in
        // its config.
        HashMap<String, String> data = new HashMap<>();
        mOrderCheckModel.getViewList(data).unsafeSubscribe(getMoreSubscriber());

    }

}
