/*
 * Wraps the workflow endpoints of the service from RetrofitClient.getService() and adds local
 * helpers that turn form rows, contacts and flow lists into request strings or grouped views. Each
 * endpoint method forwards its arguments to the matching service call and composes the result with
 * DefaultTransform, so callers get an Observable of the declared type. Methods that take separate
 * arguments add the fixed app id and the session id read from SettingUtility when the method runs.
 * Methods that take a map send the caller's map as given. The helpers share no state with the
 * requests: formData's row maps carry the group_number key that getAddData writes out, and
 * getTypes reads the keys of the map that getTypeArray builds.
 */
package com.quamevel.model;

import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.FlowBean;
import com.quamevel.bean.FlowDetailBean;
import com.quamevel.bean.FlowFeedbackBean;
import com.quamevel.bean.FlowStepBean;
import com.quamevel.bean.RequestBean;
import com.quamevel.bean.ServiceAcceptListItemBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class FlowModel {
    /**
     * Single shared instance, created on the first getInstance call and returned by every later
     * call.
     */
    private static FlowModel flowModel;

    public static FlowModel getInstance() {
        if (flowModel == null) {
            flowModel = new FlowModel();
        }
        return flowModel;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private FlowModel() {
    }


    /**
     * 获取待批任务
     */
    public Observable<List<FlowBean>> getWaitApprovalList(String page, String type) {
        // Page size is fixed at 20, and page and type are passed through as strings. The session
        // id is read when this method runs, not when the Observable is later subscribed.
        return RetrofitClient.getService().getWaitApproves(
                "YOUR_APP_ID",
                SettingUtility.getSessionId(),
                page,
                type,
                "20").compose(new DefaultTransform<>());
    }

    /**
     * 获取已办任务
     */
    public Observable<List<FlowBean>> getApprovaledList(String page, String type) {
        // Same request shape as getWaitApprovalList, including the fixed page size of 20, but sent
        // to the approved-list call.
        return RetrofitClient.getService().getApproved(
                "YOUR_APP_ID",
                SettingUtility.getSessionId(),
                page,
                type,
                "20")
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取我的申请
     */
    public Observable<List<FlowBean>> getMyApply(Map<String, String> params) {
        // The caller's map is the whole request. No app id or session id is added here, unlike the
        // methods that take separate arguments.
        return RetrofitClient.getService().getMyApply(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 撤回流程
     */
    public Observable<ApiResult> retractFlow(String id, String remark) {
        // The flow id and remark are sent alongside the fixed app id and the current session id.
        return RetrofitClient.getService().retractFlow(
                "YOUR_APP_ID",
                SettingUtility.getSessionId(),
                id,
                remark)
                .compose(new DefaultTransform<>());
    }


    /**
     * 获取草稿箱草稿
     */
    public Observable<List<FlowBean>> getDrafts() {
        // Takes no paging arguments, so only the app id and session id are sent.
        return RetrofitClient.getService().getDrafts(
                "YOUR_APP_ID",
                SettingUtility.getSessionId())
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取下一节点
     */
    public Observable<List<FlowStepBean>> getFlowNext(Map<String, String> params) {
        // The caller supplies every parameter, including any app id or session id the call needs.
        return RetrofitClient.getService().getFlowNext(params).compose(new DefaultTransform<>());
    }

    /**
     * 获取下一节点
     */
    public Observable<List<FlowStepBean>> getFlowNextDeal(Map<String, String> params) {
        // Differs from getFlowNext only in the service call it invokes; both return step lists.
        return RetrofitClient.getService().getFlowNextDeal(params).compose(new DefaultTransform<>());
    }

    /**
     * 发送任务
     */

    public Observable<ApiResult> sendFlow(Map<String, String> params) {
        // Sends the caller's map unchanged and yields an ApiResult rather than data.
        return RetrofitClient.getService().sendFlow(params).compose(new DefaultTransform<>());
    }

    /**
     * 发送处理
     */

    public Observable<ApiResult> sendFlowDeal(Map<String, String> params) {
        // Same shape as sendFlow but calls the service's sendFlowDeal.
        return RetrofitClient.getService().sendFlowDeal(params).compose(new DefaultTransform<>());
    }

    /**
     * 流程收藏
     */
    public Observable<List<FlowBean>> setFavor(String flow_instance_index_id) {
        // Returns a list of FlowBean rather than an ApiResult. The flow instance id is the only
        // value the caller supplies.
        return RetrofitClient.getService().setFavor(
                "YOUR_APP_ID",
                SettingUtility.getSessionId(),
                flow_instance_index_id)
                .compose(new DefaultTransform<>());
    }

    /**
     * 退回
     */
    public Observable<ApiResult> backFlow(Map<String, String> params) {
        return RetrofitClient.getService().backFlow(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取关联流程
     */
    public Observable<List<FlowBean>> getRelevanceFlow(Map<String, String> params) {
        return RetrofitClient.getService().getRelevanceFlow(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取关联业主
     */
    public Observable<List<FlowBean>> getCustomerRelevanceFlow(Map<String, String> params) {
        return RetrofitClient.getService().getCustomerRelevanceFlow(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 转发意见暂存
     */
    public Observable<ApiResult> saveTranspondOpinion(Map<String, String> params) {
        return RetrofitClient.getService().saveTranspondOpinion(params).compose(new DefaultTransform<>());
    }


    /**
     * 保存草稿
     */
    public Observable<ApiResult> saveDraft(Map<String, String> params) {
        return RetrofitClient.getService().saveDraft(params).compose(new DefaultTransform<>());
    }


    /**
     * 获取草稿箱数据
     */
    public Observable<FlowBean> draftFlow(Map<String, String> params) {
        // Yields a single FlowBean for the draft, not a list.
        return RetrofitClient.getService().draftFlow(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取流程详情
     */
    public Observable<FlowBean> viewFlow(Map<String, String> params) {
        // Yields a single FlowBean; viewCustomerFlow has the same shape for the customer variant.
        return RetrofitClient.getService().viewFlow(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 删除草稿箱
     */
    public Observable<ApiResult> delFlow(Map<String, String> params) {
        return RetrofitClient.getService().delFlow(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 业主转发
     */
    public Observable<ApiResult> saveCustomerTranspond(Map<String, String> params) {
        return RetrofitClient.getService().saveCustomerTranspond(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 转发
     */
    public Observable<ApiResult> saveTranspond(Map<String, String> params) {
        return RetrofitClient.getService().saveTranspond(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 代理
     */
    public Observable<ApiResult> saveProxy(Map<String, String> params) {
        return RetrofitClient.getService().saveProxy(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取业主转发批阅内容
     */
    public Observable<List<FlowFeedbackBean>> getCustomerTranspondOpinion(Map<String, String> params) {
        return RetrofitClient.getService().getCustomerTranspondOpinion(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取后台转发意见
     */
    public Observable<List<FlowFeedbackBean>> getTranspondOpinion(Map<String, String> params) {
        return RetrofitClient.getService().getTranspondOpinion(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取业主发起的流程详情
     */
    public Observable<FlowBean> viewCustomerFlow(Map<String, String> params) {
        return RetrofitClient.getService().viewCustomerFlow(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 发送业主流程 发送处理
     */
    public Observable<ApiResult> sendCustomerFlowDeal(Map<String, String> params) {
        return RetrofitClient.getService().sendCustomerFlowDeal(params).compose(new DefaultTransform<>());
    }

    /**
     * 保存业主意见
     */
    public Observable<ApiResult> saveCustomerOpinion(Map<String, String> params) {
        return RetrofitClient.getService().saveCustomerOpinion(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 业主流程退回
     */
    public Observable<ApiResult> backCustomerFlow(Map<String, String> params) {
        return RetrofitClient.getService().backCustomerFlow(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取下一流程节点
     */
    public Observable<List<FlowStepBean>> getCustomerFlowNextDeal(Map<String, String> params) {
        return RetrofitClient.getService().getCustomerFlowNextDeal(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取业主待审流程
     */
    public Observable<List<FlowBean>> getCustomerWaitApproves(Map<String, String> params) {
        return RetrofitClient.getService().getCustomerWaitApproves(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取业主已审流程
     */
    public Observable<List<FlowBean>> getCustomerApproved(Map<String, String> params) {
        return RetrofitClient.getService().getCustomerApproved(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 保存回访评价
     */
    public Observable<ApiResult> saveReturnSummary(Map<String, String> params) {
        return RetrofitClient.getService().saveReturnSummary(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 服务确认
     */
    public Observable<List<ServiceAcceptListItemBean>> getServiceList(Map<String, String> params) {
        // Result items are ServiceAcceptListItemBean, not FlowBean.
        return RetrofitClient.getService().getServiceList(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取申请申报全部信息
     */
    public Observable<RequestBean> requestView(Map<String, String> params) {
        return RetrofitClient.getService().requestView(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 保存评论
     */
    public Observable<ApiResult> saveComment(Map<String, String> params) {
        return RetrofitClient.getService().saveComment(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取回访评价
     */
    public Observable<FlowFeedbackBean> getReturnSummary(Map<String, String> params) {
        // Yields one FlowFeedbackBean, unlike the opinion methods, which return lists.
        return RetrofitClient.getService().getReturnSummary(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取物业流程进度
     */
    public Observable<LinkedHashMap<String, ArrayList<FlowStepBean>>> getFlowSchedule(String flow_instance_index_id) {
        // Builds the request map here from the fixed app id, the current session id and the given
        // instance id, instead of taking a map from the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("flow_instance_index_id", flow_instance_index_id);
        // The result maps each key to its step list. As a LinkedHashMap it iterates in insertion
        // order.
        return RetrofitClient.getService().getFlowSchedule(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取业主流程进度
     *
     * @param flow_instance_index_id 流程实例 id
     */
    public Observable<LinkedHashMap<String, ArrayList<FlowStepBean>>> getCustomerFlowSchedule(String flow_instance_index_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("flow_instance_index_id", flow_instance_index_id);
        // Same three keys as getFlowSchedule, sent to the customer schedule call.
        return RetrofitClient.getService().getCustomerFlowSchedule(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取前台经办流程列表
     */
    public Observable<List<FlowBean>> getCustomerFlowList(Map<String, String> params) {
        return RetrofitClient.getService().getCustomerFlowList(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * 获取流程详情未压缩前json
     */
    public String getDetailHtml(ArrayList<FlowDetailBean> list) {
        // Starts empty, so a null or empty list yields [].
        JSONArray jsonArray = new JSONArray();
        try {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    // Each bean is turned into JSON and parsed into a JSONObject. A JSONException
                    // stops the loop, but beans already added stay in the array.
                    JSONObject jsonObject = new JSONObject(gson.toJson(list.get(i)));
                    jsonArray.put(jsonObject);
                }
            }
        } catch (JSONException e) {
            // 转换失败时返回已转换的部分
        }
        // Rewrites every escaped double quote into an escaped single quote. For example, a field
        // value say "hi" is serialized as "say \"hi\"" and comes out as "say \'hi\'".
        String json = jsonArray.toString().replace("\\\"", "\\\'");

        return json;
    }

    /**
     * 获取流程详情选择器数据
     */
    public String getAddData(ArrayList<LinkedTreeMap<String, String>> list) {
        // Stays empty for a null or empty list, so the method then returns an empty string, not
        // {}.
        StringBuilder modelStr = new StringBuilder("");
        if (list != null && !list.isEmpty()) {
            modelStr.append("{");
            for (int i = 0; i < list.size(); i++) {
                // Each row is keyed by its zero-based position in the list, not by its
                // group_number.
                modelStr.append("\"").append(i).append("\"").append(":").append("{");
                LinkedTreeMap<String, String> m = list.get(i);
                if (m != null && !m.isEmpty()) {

                    for (Map.Entry<String, String> entry : m.entrySet()) {
                        // group_number is written as a plain quoted string. Every other column is
                        // wrapped as an object with a val field.
                        if (entry.getKey().equals("group_number")) {
                            modelStr.append("\"").append(entry.getKey()).append("\"").append(":");
                            // String.valueOf turns a null value into the text null. This value is
                            // not passed through JSONObject.quote, unlike the other columns.
                            modelStr.append("\"").append(String.valueOf(m.get(entry.getKey()))).append("\"").append(",");
                        } else {
                            modelStr.append("\"").append(entry.getKey()).append("\"").append(":");
                            modelStr.append("{");
                            modelStr.append("\"val\"");
                            modelStr.append(":");
                            // JSONObject.quote adds the surrounding quotes and escapes quotes,
                            // backslashes and control characters in the value.
                            modelStr.append(JSONObject.quote(String.valueOf(m.get(entry.getKey()))));
                            modelStr.append("}").append(",");
                        }
                    }
                    // Drops the comma left after the last column, then closes the row object.
                    modelStr.deleteCharAt(modelStr.toString().length() - 1);
                    modelStr.append("}");
                    // The last row also closes the outer object, and earlier rows get a separating
                    // comma. For example, one row map holding 0 to abc and then group_number to 1
                    // gives {"0":{"0":{"val":"abc"},"group_number":"1"}}.
                    if (i == list.size() - 1) {
                        modelStr.append("}");
                    } else {
                        modelStr.append(",");
                    }
                }
            }
        }


        return modelStr.toString();
    }

    /**
     * 获取uid值
     */
    public String getUids(ArrayList<ContactsBean> list) {
        // Joins each contact's getUsername value with commas and no spaces. A null list gives an
        // empty string, and each element must be non-null.
        StringBuilder uids = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                uids.append(list.get(i).getUsername());
                if (i != list.size() - 1) {
                    uids.append(",");
                }
            }
        }
        return uids.toString();

    }

    /**
     * 获取关联流程
     */
    public String getRelevanceId(ArrayList<String> relevance_array) {
        // Joins the ids with commas, so [12, 15] gives 12,15. Null or empty input gives an empty
        // string.
        String relevance_ids = "";
        if (relevance_array != null && !relevance_array.isEmpty()) {
            StringBuilder relevance_ids_str = new StringBuilder("");
            for (int i = 0; i < relevance_array.size(); i++) {
                relevance_ids_str.append(relevance_array.get(i));
                if (i != relevance_array.size() - 1) {
                    relevance_ids_str.append(",");
                }
            }
            relevance_ids = relevance_ids_str.toString();
        }
        return relevance_ids;
    }




    /**
     * Turns each non-empty row list into a map from column index to value, plus a 1-based
     * group_number. For example, [[a, b], [], [c]] gives {0=a, 1=b, group_number=1} and {0=c,
     * group_number=3}: empty rows are skipped but still count toward the position. Null or empty
     * input is returned as the same object.
     */
    public <T> ArrayList<LinkedTreeMap<String, String>> formData(ArrayList<T> dataRows) {
        if (dataRows != null && !dataRows.isEmpty()) {
            ArrayList<LinkedTreeMap<String, String>> releaseDatas;
            releaseDatas = new ArrayList<>();
            for (int i = 0; i < dataRows.size(); i++) {
                T obj = dataRows.get(i);
                // The first element that is not an ArrayList ends the scan. The input is then
                // returned as is, cast to the row-map type, and any rows already converted are
                // discarded. Input that already holds row maps therefore passes through unchanged.
                if (obj instanceof ArrayList) {
                    // Unchecked cast: the row entries are assumed to be strings.
                    ArrayList<String> list = (ArrayList<String>) obj;
                    //该行数据源不为空
                    if (!list.isEmpty()) {
                        LinkedTreeMap<String, String> rowData = new LinkedTreeMap<>();
                        for (int j = 0; j < list.size(); j++) {
                            // Column keys are the decimal string of the index, starting at 0.
                            rowData.put(j + "", list.get(j));
                        }

//                        表示添加ID的位置，这里需要放的是第几行
                        rowData.put("group_number", (i + 1) + "");
                        releaseDatas.add(rowData);
                    }

                } else {
                    //说明没有添加新的数据
                    return (ArrayList<LinkedTreeMap<String, String>>) dataRows;
                }
            }
            return releaseDatas;
        } else {
            return (ArrayList<LinkedTreeMap<String, String>>) dataRows;
        }
    }

    /**
     * Copies the map's keys in its iteration order; for the LinkedHashMap from getTypeArray that
     * puts 全部 first. A null map throws NullPointerException.
     */
    public ArrayList<String> getTypes(HashMap<String, ArrayList<FlowBean>> typesBeanMap) {
        ArrayList<String> types = new ArrayList<>();
        for (String str : typesBeanMap.keySet()) {
            types.add(str);
        }

        return types;
    }

    /**
     * Groups flows by getFlow_type in order of first appearance, after a leading 全部 entry for the
     * whole list. For example, types A, B, A give 全部 to all three, A to the first and third, and B
     * to the second.
     */
    public LinkedHashMap<String, ArrayList<FlowBean>> getTypeArray(List<FlowBean> data) {
        LinkedHashMap<String, ArrayList<FlowBean>> typesBeanMap = new LinkedHashMap<>();
//        先将全部加入
        ArrayList<FlowBean> allDataList = (ArrayList<FlowBean>) data;
        // Put before the loop so 全部 is the first key. With null data it maps to null and no other
        // keys are added.
        typesBeanMap.put("全部", allDataList);
        if (data != null && !data.isEmpty()) {

            for (int i = 0; i < data.size(); i++) {
                FlowBean bean = data.get(i);
                //说明包含其中，直接将数据放在如其中即可
                if (typesBeanMap.containsKey(bean.getFlow_type())) {
                    ArrayList<FlowBean> list = typesBeanMap.get(bean.getFlow_type());
                    list.add(bean);

                } else {
                    ArrayList<FlowBean> list = new ArrayList<>();
                    list.add(bean);
                    typesBeanMap.put(bean.getFlow_type(), list);
                }
            }
        }
        return typesBeanMap;
    }
}
