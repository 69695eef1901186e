/*
 * Two transform overloads copy an order field by field in each direction. They turn parameter ids
 * between text and int and the location between doubles and text, and they pass attachments
 * through the transformAttach pair, which copies each AttachBean. Every returned bean and list is
 * newly created. Text that fails to parse becomes 0, so a round trip can change such values.
 */
package com.quamevel.ui.facilities;

import com.quamevel.bean.AttachBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.bean.database.RealmGeoBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.bean.database.RealmOrderParamBean;

import java.util.ArrayList;

import io.realm.RealmList;

/**
 * Converts work orders between the screens' OrderBean and the offline store's RealmOrderBean.
 * Attachments are copied into new unmanaged objects, so the result can be changed and sent
 * outside a Realm transaction.
 */
public class OrderDataMapper {

    /**
     * Scalar fields pass through unchanged. The parameter and attachment lists are set only when
     * the source has them; with a null source list that field is left untouched.
     */
    public static RealmOrderBean transform(OrderBean orderBean) {
        RealmOrderBean realmOrderBean = new RealmOrderBean();
        realmOrderBean.setOid(orderBean.getOid());
        realmOrderBean.setDev_id(orderBean.getDev_id());
        realmOrderBean.setDev_name(orderBean.getDev_name());
        realmOrderBean.setStatus(orderBean.getStatus());
        realmOrderBean.setColor(orderBean.getColor());
        realmOrderBean.setStart_time(orderBean.getStart_time());
        realmOrderBean.setExecutor(orderBean.getExecutor());
        realmOrderBean.setExecutor_uid(orderBean.getExecutor_uid());
        realmOrderBean.setContent(orderBean.getContent());
        realmOrderBean.setLocation(orderBean.getLocation());
        realmOrderBean.setResults(orderBean.getResults());
        realmOrderBean.setRemark(orderBean.getRemark());
        realmOrderBean.setParam(orderBean.getParam());
        realmOrderBean.setComplete_time(orderBean.getComplete_time());
        realmOrderBean.setExecute_start_time(orderBean.getExecute_start_time());
        realmOrderBean.setAct_executor(orderBean.getAct_executor());
        realmOrderBean.setMaint_id(orderBean.getMaint_id());
        realmOrderBean.setOther_persons(orderBean.getOther_persons());
        if (orderBean.getParam_value() != null) {
            RealmList<RealmOrderParamBean> params = new RealmList<>();
            for (OrderParamBean paramBean : orderBean.getParam_value()) {
                RealmOrderParamBean realmParam = new RealmOrderParamBean();
                // Non-numeric ids become 0: "12" gives 12, while "", null or "a1" give 0.
                realmParam.setRow_id(toInt(paramBean.getRow_id()));
                // Every row takes the order's maint_id, not a value from the parameter bean.
                realmParam.setMaint_id(orderBean.getMaint_id());
                realmParam.setResult_type(toInt(paramBean.getResult_type()));
                realmParam.setValue_min(paramBean.getValue_min());
                realmParam.setValue_max(paramBean.getValue_max());
                realmParam.setCategory(paramBean.getCategory());
                realmParam.setName(paramBean.getName());
                realmParam.setDefault_value(paramBean.getDefault_value());
                // Stored as its toString text, so reading it back yields that text, not the
                // original object.
                realmParam.setValue(paramBean.getValue() == null ? null : paramBean.getValue().toString());
                params.add(realmParam);
            }
            realmOrderBean.setParam_value(params);
        }
        // Lat and lon are written only when the order has a location; otherwise the stored
        // location stays unset.
        GeoBean geoBean = orderBean.getGeoBean();
        if (geoBean != null) {
            RealmGeoBean realmGeoBean = new RealmGeoBean();
            // Kept as text through String.valueOf, so 31.23 becomes "31.23"; the other transform
            // parses it back.
            realmGeoBean.setLat(String.valueOf(geoBean.getLat()));
            realmGeoBean.setLon(String.valueOf(geoBean.getLon()));
            realmOrderBean.setRealmGeoBean(realmGeoBean);
        }
        if (orderBean.getAttachList() != null) {
            realmOrderBean.setAttachList(transformAttach(orderBean.getAttachList()));
        }
        return realmOrderBean;
    }

    /**
     * Unlike the other overload, this one always sets the attachment list, as an empty list when
     * the store has none. Parameters and location are set only when they are stored.
     */
    public static OrderBean transform(RealmOrderBean realmOrderBean) {
        OrderBean orderBean = new OrderBean();
        orderBean.setOid(realmOrderBean.getOid());
        orderBean.setDev_id(realmOrderBean.getDev_id());
        orderBean.setDev_name(realmOrderBean.getDev_name());
        orderBean.setStatus(realmOrderBean.getStatus());
        orderBean.setColor(realmOrderBean.getColor());
        orderBean.setStart_time(realmOrderBean.getStart_time());
        orderBean.setExecutor(realmOrderBean.getExecutor());
        orderBean.setExecutor_uid(realmOrderBean.getExecutor_uid());
        orderBean.setContent(realmOrderBean.getContent());
        orderBean.setLocation(realmOrderBean.getLocation());
        orderBean.setResults(realmOrderBean.getResults());
        orderBean.setRemark(realmOrderBean.getRemark());
        orderBean.setParam(realmOrderBean.getParam());
        orderBean.setComplete_time(realmOrderBean.getComplete_time());
        orderBean.setExecute_start_time(realmOrderBean.getExecute_start_time());
        orderBean.setAct_executor(realmOrderBean.getAct_executor());
        orderBean.setMaint_id(realmOrderBean.getMaint_id());
        orderBean.setOther_persons(realmOrderBean.getOther_persons());
        if (realmOrderBean.getParam_value() != null) {
            ArrayList<OrderParamBean> params = new ArrayList<>();
            for (RealmOrderParamBean realmParam : realmOrderBean.getParam_value()) {
                OrderParamBean paramBean = new OrderParamBean();
                // Ints go back as decimal text, so an id stored as 0 after failing to parse
                // returns as "0", not as its original text.
                paramBean.setRow_id(String.valueOf(realmParam.getRow_id()));
                paramBean.setResult_type(String.valueOf(realmParam.getResult_type()));
                paramBean.setValue_min(realmParam.getValue_min());
                paramBean.setValue_max(realmParam.getValue_max());
                paramBean.setCategory(realmParam.getCategory());
                paramBean.setName(realmParam.getName());
                paramBean.setDefault_value(realmParam.getDefault_value());
                paramBean.setValue(realmParam.getValue());
                params.add(paramBean);
            }
            orderBean.setParam_value(params);
        }
        RealmGeoBean realmGeoBean = realmOrderBean.getRealmGeoBean();
        if (realmGeoBean != null) {
            GeoBean geoBean = new GeoBean();
            // Missing or non-numeric stored text gives 0.0 for that coordinate.
            geoBean.setLatitude(toDouble(realmGeoBean.getLat()));
            geoBean.setLongitude(toDouble(realmGeoBean.getLon()));
            orderBean.setGeoBean(geoBean);
        }
        orderBean.setAttachList(transformAttach(realmOrderBean.getAttachList()));
        return orderBean;
    }

    /**
     * Null gives an empty list, never null. Each element is a fresh copy, so later edits to the
     * result don't reach the given beans.
     */
    public static RealmList<AttachBean> transformAttach(ArrayList<AttachBean> attachBeans) {
        RealmList<AttachBean> realmList = new RealmList<>();
        if (attachBeans != null) {
            for (AttachBean attachBean : attachBeans) {
                realmList.add(copy(attachBean));
            }
        }
        return realmList;
    }

    /**
     * Null gives an empty list. When the list belongs to a managed Realm object, the getters read
     * here need that Realm open on the current thread; the returned copies don't.
     */
    public static ArrayList<AttachBean> transformAttach(RealmList<AttachBean> realmList) {
        ArrayList<AttachBean> attachBeans = new ArrayList<>();
        if (realmList != null) {
            for (AttachBean attachBean : realmList) {
                attachBeans.add(copy(attachBean));
            }
        }
        return attachBeans;
    }

    /**
     * Copies thirteen fields one by one; any AttachBean field not set here is lost in both
     * transformAttach directions.
     */
    private static AttachBean copy(AttachBean source) {
        AttachBean target = new AttachBean();
        target.setId(source.getId());
        target.setRow_id(source.getRow_id());
        target.setFile_name(source.getFile_name());
        target.setUrl(source.getUrl());
        target.setFile_size(source.getFile_size());
        target.setFileNum(source.getFileNum());
        target.setFilePath(source.getFilePath());
        target.setOld_name(source.getOld_name());
        target.setNew_name(source.getNew_name());
        target.setType(source.getType());
        target.setFile_ext(source.getFile_ext());
        target.setSize(source.getSize());
        target.setFileType(source.getFileType());
        return target;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well, so one catch covers null,
     * empty, non-numeric and out-of-range text.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Double.parseDouble throws NullPointerException on null, not NumberFormatException, hence
     * both in the catch.
     */
    private static double toDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
