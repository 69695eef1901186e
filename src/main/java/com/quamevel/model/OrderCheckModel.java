/*
 * Wraps the order-check requests of ServiceClient as RxJava Observables and joins selected
 * contacts into comma-separated strings. Each request is passed through DefaultTransform before
 * any mapping. The list and view calls then post-process the response beans so that every item
 * carries a value from its parent bean, which lets callers read that value per item. The two
 * static helpers need no instance and turn a contact list into one request parameter.
 */
package com.quamevel.model;

import android.text.TextUtils;

import com.quamevel.bean.CheckHistoryBean;
import com.quamevel.bean.CheckOrderBean;
import com.quamevel.bean.CheckOrderDataListBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.support.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class OrderCheckModel {

    /**
     * 检查任务列表
     */
    public Observable<List<CheckOrderBean>> getCheckList(Map<String, String> params) {
        // The caller's params are sent unchanged, and the map step runs only on the list bean that
        // DefaultTransform yields.
        return ServiceClient.getService().getOrderCheckList(params).compose(new DefaultTransform<>())
                .map(new Func1<CheckOrderDataListBean, List<CheckOrderBean>>() {
                    @Override
                    public List<CheckOrderBean> call(CheckOrderDataListBean checkOrderDataListBean) {
                        // A null bean, a null list or a list with zero items all map to a fresh
                        // empty list, so subscribers never receive null from this step.
                        if (checkOrderDataListBean == null || checkOrderDataListBean.getList() == null || checkOrderDataListBean.getList().size() <= 0) {
                            return new ArrayList<>();
                        }
                        // Copies the parent's value into each item, e.g. a parent value "A" with
                        // three items leaves all three holding "A". The same list instance is then
                        // returned, not a copy.
                        for (int i = 0; i < checkOrderDataListBean.getList().size(); i++) {
                            checkOrderDataListBean.getList().get(i).setValue(checkOrderDataListBean.getValue());
                        }
                        return checkOrderDataListBean.getList();
                    }
                });
    }

    /**
     * 检查任务保存
     */
    public Observable<String> checkSave(Map<String, String> params) {
        // Emits the String the service returns after DefaultTransform; params are passed as given.
        return ServiceClient.getService().checkSave(params).compose(new DefaultTransform<>());
    }

    /**
     * 检查任务查看
     */
    public Observable<ArrayList<OrderParamBean>> getViewList(Map<String, String> params) {
        // Returns an empty list when the bean or its parameter list is null.
        return ServiceClient.getService().getOrderCheckViewList(params).compose(new DefaultTransform<>())
                .map(new Func1<OrderBean, ArrayList<OrderParamBean>>() {
                    @Override
                    public ArrayList<OrderParamBean> call(OrderBean orderBean) {
                        if (orderBean == null || orderBean.getParam_value() == null || orderBean.getParam_value().size() < 0)
                            return new ArrayList<>();
                        // Each parameter bean gets the order's status id as text, e.g. status id 3
                        // becomes "3", so a row can show the status without its parent bean.
                        for (OrderParamBean paramBean : orderBean.getParam_value()) {
                            paramBean.setOrder_status(orderBean.getStatus_id() + "");
                        }
                        return orderBean.getParam_value();
                    }
                });
    }

    /**
     * 检查任务历史
     */
    public Observable<List<CheckHistoryBean>> getCheckHistoryList(Map<String, String> params) {
        // Plain pass-through of params to the history request.
        return ServiceClient.getService().getOrderCheckHistory(params).compose(new DefaultTransform<>());
    }

    /**
     * 获取协办人数据
     */
    public static String getOtherPersons(ArrayList<ContactsBean> list) {
        // The loop count comes from ListUtils.getSize rather than list.size(), and the loop runs
        // that many times over list.
        int size = ListUtils.getSize(list);
        StringBuilder otherPersons = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // Each name is prefixed with a comma, e.g. "Li" and "Wang" build ",Li,Wang".
            otherPersons.append(",").append(list.get(i).getUsername());
        }
        // Dropping the first character removes the leading comma and gives "Li,Wang"; with no
        // entries the builder stays empty and "" is returned.
        if (!TextUtils.isEmpty(otherPersons.toString())) {
            return otherPersons.substring(1);
        } else {
            return "";
        }
    }

    /**
     * 获取协办人数据
     */
    public static String getOtherPersonsId(ArrayList<ContactsBean> list) {
        // Same joining as getOtherPersons but over user ids, e.g. ids 7 and 9 give "7,9".
        int size = ListUtils.getSize(list);
        StringBuilder otherPersons = new StringBuilder();
        for (int i = 0; i < size; i++) {
            otherPersons.append(",").append(list.get(i).getUserid());
        }
        if (!TextUtils.isEmpty(otherPersons.toString())) {
            return otherPersons.substring(1);
        } else {
            return "";
        }
    }
}
