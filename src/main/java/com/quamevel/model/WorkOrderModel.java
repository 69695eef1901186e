/*
 * Gives screens a single shared helper for work orders. It wraps the work-order service calls as
 * Observables passed through DefaultTransform, checks entered parameter values against their
 * configured limits, and builds the JSON array of parameter values to upload. It also caches the
 * equipment list as Gson JSON under one key and decides whether the user may act on a company's or
 * community's orders.
 */
package com.quamevel.model;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderConditionBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 工单执行Model
 */
public class WorkOrderModel {

    private static WorkOrderModel workOrderModel;

    private WorkOrderModel() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static WorkOrderModel getInstance() {
        if (workOrderModel == null) {
            workOrderModel = new WorkOrderModel();
        }
        return workOrderModel;
    }

    public Observable<String> actionOrder(Map<String, String> param) {
        return ServiceClient.getService().actionOrder(param).compose(new DefaultTransform<String>());
    }

    public Observable<OrderConditionBean> getOrderCondition(Map<String, String> param) {
        return ServiceClient.getService().getOrderCondition(param).compose(new DefaultTransform<OrderConditionBean>());
    }

    public Observable<String> repairOrder(Map<String, String> param) {
        return ServiceClient.getService().repairOrder(param).compose(new DefaultTransform<String>());
    }

    public Observable<OrderConditionBean> advanceVerify(Map<String, String> map) {
        return ServiceClient.getService().advanceVerify(map).compose(new DefaultTransform<OrderConditionBean>());
    }

    /**
     * Unlike the other calls here, this one goes through RetrofitClient rather than ServiceClient.
     */
    public Observable<ApiResult> remindData(Map<String, String> map) {
        return RetrofitClient.getService().remindData(map).compose(new DefaultTransform<ApiResult>());
    }

    /**
     * 将各项数据的验证结果（true/false）存入results
     *
     * @param value
     * @param orderParamBean
     * @param results
     * @param index
     */
    public void verifyDeviceParam(String value, OrderParamBean orderParamBean, SparseBooleanArray results, int index) {
        // Result types "0" and "2" use the same rule: the value must be a substring of value_min.
        // Type "1" is a numeric range check. Any other type leaves results at index unchanged.
        String resultType = orderParamBean.getResult_type();
        String val_min = orderParamBean.getValue_min();
        String val_max = orderParamBean.getValue_max();

        if (resultType.equals("0")) {
            // An empty or null value_min accepts anything. Otherwise this is a substring test:
            // with value_min "good,bad", the value "good" passes and "ok" fails, and an empty
            // value always passes.
            if (isNull(val_min) || val_min.contains(value)) {
                results.put(index, true);
            } else {
                results.put(index, false);
            }
        } else if (resultType.equals("1")) {
            // A lone "+" or "-" is rejected. A non-empty non-numeric value is rejected too. An
            // empty value passes this test, and every bound check below skips it, so an empty
            // value is always accepted.
            if (value.equals("+") || value.equals("-") || (!TextUtils.isEmpty(value) && !Utility.isNumberic(value))) {
                results.put(index, false);
                return;
            }
            // An empty bound is turned into "n", which marks that side as unbounded.
            if (TextUtils.isEmpty(val_min)) {
                val_min = "n";
            }
            if (TextUtils.isEmpty(val_max)) {
                val_max = "n";
            }
            if (val_min.equals("n") && val_max.equals("n")) {
                results.put(index, true);
            } else if (!val_min.equals("n") && val_max.equals("n")) {
                // Only a minimum is set. For example, with value_min "10", "8" gives false and
                // "12" gives true.
                if (!value.equals("") && Float.valueOf(value) < Float.valueOf(val_min)) {
                    results.put(index, false);
                } else {
                    results.put(index, true);
                }
            } else if (val_min.equals("n") && !val_max.equals("n")) {
                // Only a maximum is set. For example, with value_max "20", "25" gives false and
                // "20" gives true.
                if (!value.equals("") && Float.valueOf(value) > Float.valueOf(val_max)) {
                    results.put(index, false);
                } else {
                    results.put(index, true);
                }
            } else if (!val_min.equals("n") && !val_max.equals("n")) {
                // Both bounds are set and inclusive. With min 10 and max 20, "5" and "25" give
                // false and "10" gives true.
                if ((!value.equals("") && Float.valueOf(value) < Float.valueOf(val_min)) || (!value.equals("") && Float.valueOf(value) > Float.valueOf(val_max))) {
                    results.put(index, false);
                } else {
                    results.put(index, true);
                }
            }

        } else if (resultType.equals("2")) {
            if (isNull(val_min) || val_min.contains(value)) {
                results.put(index, true);
            } else {
                results.put(index, false);
            }
        }
    }

    public boolean isNull(String val) {
        return val == null || val.equals("");
    }

    /**
     * 封装上传的数据
     *
     * @param list
     * @return
     */
    public String combineData(ArrayList<OrderParamBean> list) {
        // Each item becomes {"param_id": row id, "value": saved value}. A null list yields "[]".
        // If a put fails, the array built so far is returned and later items are left out.
        JSONArray jsonArray = new JSONArray();
        JSONObject obj;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                obj = new JSONObject();
                try {
                    obj.put("param_id", list.get(i).getRow_id());
                    obj.put("value", list.get(i).getSave_value());
                } catch (JSONException e) {
                    return jsonArray.toString();
                }
                jsonArray.put(obj);
            }
        }
        return jsonArray.toString();
    }

    /**
     * Cache key shared by saveDeviceList and getDevList, so both read and write the same entry.
     */
    private final String DEV_LIST = "dev_list";

    /**
     * 保存设备数据
     *
     * @param list
     * @return
     */
    public boolean saveDeviceList(ArrayList<OrderBean> list) {
        // The whole list is serialized to JSON and overwrites any earlier cache. The method always
        // reports true.
        Gson gson = new Gson();
        String list_str = gson.toJson(list);

        Utility.saveCacheData(DEV_LIST, list_str);
        return true;
    }

    /**
     * 获取保存的设备数据
     *
     * @return
     */
    public ArrayList<OrderBean> getDevList() {
        // Reads the JSON written by saveDeviceList and rebuilds the OrderBean list using a
        // TypeToken for the generic type.
        String cacheData = Utility.getCacheData(DEV_LIST);
        Gson gson = new Gson();
        return gson.fromJson(cacheData, new TypeToken<ArrayList<OrderBean>>() {
        }.getType());
    }

    /**
     * 判断是否有权限操作该公司或小区的工单
     *
     * @param corpid
     * @param commid
     * @return true:没有权限 false:有权限
     */
    public boolean noAccess(String corpid, String commid) {
        // A null community limit list is treated as empty.
        ArrayList<String> list = Utility.getLimit(SettingUtility.getCommunity()) != null ? Utility.getLimit(SettingUtility.getCommunity()) : new ArrayList<String>();
        int limit = SettingUtility.getLimits();

        // Returns true (no access) in three cases. First, corpid is given and differs from the
        // user's company. Second, the limit flag is not 1 and the community list is empty. Third,
        // the list is non-empty, commid is non-empty and commid is not in the list. For example,
        // limit 1, an empty list and an empty corpid give false.
        return (!TextUtils.isEmpty(corpid) && !corpid.equals(String.valueOf(SettingUtility.getCorpId())))
                || (limit != 1 && list.isEmpty())
                || (!list.isEmpty() && !commid.equals("") && !list.contains(commid));
    }

}
