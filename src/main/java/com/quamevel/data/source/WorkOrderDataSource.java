/*
 * Declares the three work-order queries (list, detail and search conditions) as RxJava Observables
 * taking a string parameter map, so the remote and local sources can share one contract.
 */
package com.quamevel.data.source;

import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderListBean;
import com.quamevel.bean.OrderSearchBean;

import java.util.HashMap;

import rx.Observable;

/**
 * 工单数据层接口
 *
 */
public interface WorkOrderDataSource {

    Observable<OrderListBean> getWorkOrderList(HashMap<String, String> params);

    Observable<OrderBean> getWorkOrderDetail(HashMap<String, String> params);

    Observable<OrderSearchBean> getOrderSearchCondition(HashMap<String, String> params);
}
