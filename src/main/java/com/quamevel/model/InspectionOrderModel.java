/*
 * Fetches inspection routes and work orders from the network and maintains an offline route list
 * cached as JSON under the key /v2/inspect/offline_list. getOffLineRouteList parses that cache,
 * writes it back without expired orders, then hides temp-saved orders and empty routes in the
 * returned object and chooses the current route. checkIsInTempOrToast copies the temp-saved and
 * toast flags from the cached orders onto another route list, matching by order id.
 * getOffLinePlaceTask narrows a fresh copy of the cache to the orders valid now at one place and
 * never writes back.
 */
package com.quamevel.model;

import android.text.TextUtils;

import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.bean.OffLineRouteBean;
import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.bean.OrderMonitoringBean;
import com.quamevel.bean.RouteAndWorkOrderBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class InspectionOrderModel {
    /**
     * Shared instance, created by the first getInstance call.
     */
    private static InspectionOrderModel inspectionOrderModel;

    public static InspectionOrderModel getInstance() {
        if (inspectionOrderModel == null) {
            inspectionOrderModel = new InspectionOrderModel();
        }
        return inspectionOrderModel;
    }

    /**
     * 获取工单路线树
     */
    public Observable<RouteAndWorkOrderBean> getRouteAndWorkOrder(HashMap<String, String> param) {
        // Unlike the other two requests, this one goes through RetrofitClient rather than
        // ServiceClient.
        return RetrofitClient.getService()
                .getRouteAndWorkOrder(param)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取离线巡检工单列表
     */
    public Observable<OffLineRouteListBean> getOfflinePatrolOrderList(HashMap<String, String> param) {
        return ServiceClient.getService()
                .getOfflinePatrolOrderList(param)
                .compose(new DefaultTransform<>());
    }

    /**
     * 工单管控获取接口
     */
    public Observable<OrderMonitoringBean> getOrderMonitoring(HashMap<String, String> param) {
        return ServiceClient.getService()
                .getOrderMonitoring(param)
                .compose(new DefaultTransform<>());
    }

    /**
     * 从缓存读取离线路线列表，删除过期及已暂存的工单
     * @param route_id0 选中的路线 id，-1 表示未选择
     * @return 缓存为空时返回 null
     */
    public OffLineRouteListBean getOffLineRouteList(String route_id0) {
        OffLineRouteListBean offLineRouteListBean;
        // An empty or missing cache entry ends the call with null.
        String strJson = Utility.getCacheData("/v2/inspect/offline_list");
        if (!TextUtils.isEmpty(strJson)) {
            offLineRouteListBean = new Gson().fromJson(strJson, OffLineRouteListBean.class);//类型转化
        } else {
            //说明缓存没有任务
            return null;
        }

        //换成秒
        int curTime = (int) (System.currentTimeMillis() / 1000L);
        //遍历所有工单，将已过结束时间的工单删除
        //遍历路线树
        List<OffLineRouteBean> routes = offLineRouteListBean.getRoute();

        // The current time, in whole seconds truncated to int, is compared with each order's
        // getMaxLateTime. An order counts as expired once that time is reached: at now 1000, an
        // order with max 1000 is removed.
        if (routes != null && routes.size() > 0) {
            for (int i = 0; i < routes.size(); i++) {
                OffLineRouteBean route = routes.get(i);
//            遍历工单表
                if (route != null && route.getOrder() != null && route.getOrder().size() > 0) {
                    List<OffLineOrderBean> orders = route.getOrder();
                    for (int j = 0; j < orders.size(); j++) {
                        OffLineOrderBean order = orders.get(j);
//                        说明工单过期了
                        if (curTime >= order.getMaxLateTime()) {
                            // Removing at j and stepping j back keeps the next order from being
                            // skipped. With [A expired, B], A is removed, j becomes -1, and the
                            // loop re-checks index 0, which is now B.
                            orders.remove(j);
                            j--;
                        }
                    }
                }
            }
        }
        //存储到本地
        Utility.saveCacheData("/v2/inspect/offline_list", new Gson().toJson(offLineRouteListBean));

        //过滤listBean
        routes = offLineRouteListBean.getRoute();
        // The cache was already written before this pass. Expired orders therefore leave the cache
        // for good, while temp-saved orders stay cached with their flag, which
        // checkIsInTempOrToast reads back. Only the returned object loses them.
        if (routes != null && routes.size() > 0) {
            for (int i = 0; i < routes.size(); i++) {
                OffLineRouteBean route = routes.get(i);
//            遍历工单表
                if (route != null && route.getOrder() != null && route.getOrder().size() > 0) {
                    List<OffLineOrderBean> orders = route.getOrder();
                    for (int j = 0; j < orders.size(); j++) {
                        OffLineOrderBean order = orders.get(j);
//                        说明工单已存入暂存列表
                        if (order.isSavedInTempList()) {
                            orders.remove(j);
                            j--;
                        }
                    }
                }
                //说明有的路线没有可执行的工单了
                if (route == null || route.getOrder() == null || route.getOrder().size() == 0) {
                    // Null routes and routes with no order left are dropped, with the same index
                    // step-back.
                    routes.remove(i);
                    i--;
                }
            }
        }

//        说明是自己选的，肯定没判断过时时效
        int route_id = Integer.parseInt(route_id0);
        // route_id0 must be a decimal integer, or parseInt throws NumberFormatException. The value
        // -1 means none was chosen, so the first remaining route becomes current; with no routes
        // left, cur_route keeps its cached value.
        if (route_id != -1) {
            offLineRouteListBean.setCur_route(route_id);
        } else {
            if (offLineRouteListBean.getRoute() != null && offLineRouteListBean.getRoute().size() > 0) {
                offLineRouteListBean.setCur_route(offLineRouteListBean.getRoute().get(0).getId());
            }
        }
        return offLineRouteListBean;
    }


    //    首先获取缓存数据，再将缓存中的暂存、提示标记同步到 data
    public void checkIsInTempOrToast(OffLineRouteListBean data) {
        //获取缓存数据
        String strJson = Utility.getCacheData("/v2/inspect/offline_list");
        // Order ids whose cached copies carry the temp-saved or toast flag, collected across all
        // routes.
        List<Integer> inRouteTempOrderId = new ArrayList<>();
        List<Integer> inToastOrderId = new ArrayList<>();
        OffLineRouteListBean offLineRouteListBean;
        Gson gson = new Gson();

        if (!TextUtils.isEmpty(strJson)) {
            offLineRouteListBean = gson.fromJson(strJson, OffLineRouteListBean.class);//类型转化

            // Nothing changes when data has no routes or the cached list has none.
            if (data == null || data.getRoute() == null || data.getRoute().size() <= 0) {
                //说明加载出错
                return;
            }

            if (offLineRouteListBean == null || offLineRouteListBean.getRoute() == null || offLineRouteListBean.getRoute().size() <= 0) {
                return;
            }

            List<OffLineRouteBean> routes = offLineRouteListBean.getRoute();
            if (routes != null && routes.size() > 0) {
                for (int i = 0; i < routes.size(); i++) {
                    OffLineRouteBean route = routes.get(i);
//            遍历工单表
                    if (route != null && route.getOrder() != null && route.getOrder().size() > 0) {
                        List<OffLineOrderBean> orders = route.getOrder();
                        for (int j = 0; j < orders.size(); j++) {
                            OffLineOrderBean order = orders.get(j);
                            if (order.isSavedInTempList()) {
                                inRouteTempOrderId.add(order.getOrderId());
                            }
                            if (order.isToast()) {
                                inToastOrderId.add(order.getOrderId());
                            }
                        }
                    }
                }
            }

            // data is only touched when at least one flag was found.
            if ((inToastOrderId != null && inToastOrderId.size() > 0) || (inRouteTempOrderId != null && inRouteTempOrderId.size() > 0)) {
                routes = data.getRoute();
                if (routes != null && routes.size() > 0) {
                    for (int i = 0; i < routes.size(); i++) {
                        OffLineRouteBean route = routes.get(i);
//            遍历工单表
                        if (route != null && route.getOrder() != null && route.getOrder().size() > 0) {
                            List<OffLineOrderBean> orders = route.getOrder();
                            for (int j = 0; j < orders.size(); j++) {
                                OffLineOrderBean order = orders.get(j);
                                // Matching is by order id across all routes. Flags are only set to
                                // true, so a flag already true on data is never cleared.
                                if (inRouteTempOrderId.contains(order.getOrderId())) {
                                    order.setIsSavedInTempList(true);
                                }
                                if (inToastOrderId.contains(order.getOrderId())) {
                                    order.setIsToast(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Returns the cached routes narrowed to non-temp-saved orders at place_id whose
     * start-to-maxLate window contains now, both ends inclusive. It works on a freshly parsed copy
     * and never writes the cache. For example, at place 7 and time 1000 it keeps an order for
     * place 7 with window 900 to 1100, and drops one ending at 950 or one at place 8.
     */
    public OffLineRouteListBean getOffLinePlaceTask(String place_id, String route_id0) throws AppException {
        try {
            String strJson;
            strJson = Utility.getCacheData("/v2/inspect/offline_list");
            // There is no empty check here. A missing cache makes Gson return null, and the
            // resulting NullPointerException is logged and rethrown as AppException, as is a
            // non-numeric place_id or route_id0.
            OffLineRouteListBean offLineRouteListBean = new Gson().fromJson(strJson, OffLineRouteListBean.class);
            int count = 0;
            //换成秒
            int curTime = (int) (System.currentTimeMillis() / 1000L);
            //遍历路线树
            List<OffLineRouteBean> routes = offLineRouteListBean.getRoute();
            if (routes != null && routes.size() > 0) {
                for (int i = 0; i < routes.size(); i++) {
                    OffLineRouteBean route = routes.get(i);
//            遍历工单表
                    if (route != null && route.getOrder() != null && route.getOrder().size() > 0) {
                        List<OffLineOrderBean> orders = route.getOrder();
                        for (int j = 0; j < orders.size(); j++) {
                            OffLineOrderBean order = orders.get(j);
                            //如果当前时间在开始时间和结束时间之间, 并且place_id是当前点位id则为该点位的消息
                            if (curTime >= order.getStartTime() && curTime <= order.getMaxLateTime() && Integer.parseInt(place_id) == order.getPlaceId()) {
                                if (order.isSavedInTempList()) {
                                    orders.remove(j);
                                    j--;
                                } else {
                                    count++;
                                    // Picks the first route with a matching order only when the
                                    // cached cur_route is -1. The route_id0 step below sets
                                    // cur_route again.
                                    if (offLineRouteListBean.getCur_route() == -1) {
                                        offLineRouteListBean.setCur_route(route.getId());
                                    }
                                    // Each kept order is given its route's name.
                                    order.setRoute_name(route.getName());
                                }
                            } else {
                                //不在范围内删除
                                orders.remove(j);
                                j--;
                            }
                        }
                    }

                    // Routes left without orders are dropped, with the index stepped back as for
                    // orders.
                    if (route == null || route.getOrder() == null || route.getOrder().size() == 0) {
                        routes.remove(i);
                        i--;
                    }
                }
            }

            // count is the number of kept orders across all remaining routes.
            offLineRouteListBean.setOrderNmuber(count);

//        说明是自己选的，肯定没判断过时时效
            int route_id = Integer.parseInt(route_id0);
            // Same rule as getOffLineRouteList: a chosen id wins; otherwise the first remaining
            // route is used, if any.
            if (route_id != -1) {
                offLineRouteListBean.setCur_route(route_id);
            } else {
                if (offLineRouteListBean.getRoute() != null && offLineRouteListBean.getRoute().size() > 0) {
                    offLineRouteListBean.setCur_route(offLineRouteListBean.getRoute().get(0).getId());
                }
            }

            return offLineRouteListBean;
        } catch (Exception e) {
            // Only the caught exception's message is logged and passed on; the exception itself is
            // not attached to the AppException.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }

}
