/*
 * Loads a device's check orders from the model into the list view and submits check results. Both
 * load methods send the same app id, session id and device id parameters and differ only in
 * whether the results go to the refresh subscriber or the load-more subscriber. checkSave posts
 * the bean's order id, value id, remark and optional coordinates. On success it shows the server's
 * message and reloads the list. The remaining methods only forward to the view's dialog and
 * navigation callbacks.
 */
package com.quamevel.ui.facilities.ordercheck;

import android.support.annotation.NonNull;

import com.quamevel.bean.CheckOrderBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.model.OrderCheckModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;
import java.util.Map;

public class OrderCheckPresenter extends BaseListPresenter<CheckOrderBean> {
    private OrderCheckModel mOrderCheckModel;
    private OrderCheckContrast.View mOrderCheckView;

    public OrderCheckPresenter(@NonNull OrderCheckModel model, @NonNull OrderCheckContrast.View view) {
        super(view);
        mOrderCheckModel = model;
        mOrderCheckView = view;
    }

    /**
     * 从服务器加载检查工单数据
     */
    public void loadNewData(String nr_id) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("dev_id",nr_id);
        mOrderCheckModel.getCheckList(params)
                .unsafeSubscribe(getRefreshSubscriber());
    }

    public void loadMoreData(String nr_id) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("dev_id",nr_id);
        mOrderCheckModel.getCheckList(params)
                .unsafeSubscribe(getMoreSubscriber());
    }

    /**
     * 打开对话框
     */
    public void executeOrder() {
        mOrderCheckView.openDialog();
    }

    /**
     * 打开设备参数页面
     */
    public void viewDeviceParam() {
        mOrderCheckView.openViewListActivity();
    }

    /**
     * 查看巡查记录
     */
    public void viewCheckRecord() {
        mOrderCheckView.openCheckHistoryActivity();
    }

    /**
     * 检查保存
     */
    public void checkSave(CheckOrderBean bean, final String dev_id, GeoBean geoBean) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("dev_id",dev_id);
        // Each value is turned into text by concatenation. The adapter reaches this only after
        // checkInput has confirmed a non-empty check id and remark.
        map.put("oid",""+bean.getOid());
        map.put("value_id",""+bean.getCheck_id());
        map.put("remark",""+bean.getRemark());
        // With no location, both longitude and latitude are sent as empty strings rather than
        // being left out.
        map.put("longitude",geoBean!=null? ""+geoBean.getLon() :"");
        map.put("latitude",geoBean!=null? ""+geoBean.getLat() :"");

        mOrderCheckModel.checkSave(map)
                .subscribe(new ServiceResponse<String>() {
                    @Override
                    public void onNext(String msg) {
                        Utility.showToast(msg);
                        // Reloading with the same device id through the refresh subscriber refills
                        // the list, so the row shows the saved check.
                        loadNewData(dev_id);
                    }
                });
    }

}
