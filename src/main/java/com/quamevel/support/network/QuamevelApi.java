/*
 * Declares the client-side HTTP contract with the backend: Retrofit builds an implementation from
 * these annotations, and each method describes one request to one endpoint. GET methods send their
 * parameters as a query string, mostly through a caller-built map. Every POST except the multipart
 * upload is form-encoded, so its map entries become the request body. Each method returns an
 * RxJava 1 Observable, and the configured converter turns the response into a bean, an ApiResult,
 * a list or map of beans, or a raw ResponseBody. The interface holds no state; any session values
 * travel inside the parameters each caller supplies.
 */
package com.quamevel.support.network;

import com.quamevel.bean.AccountBean;
import com.quamevel.bean.AreaOrderListBean;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.CheckHistoryBean;
import com.quamevel.bean.CheckOrderDataListBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.CustomerBean;
import com.quamevel.bean.DepartmentBean;
import com.quamevel.bean.DeviceInfoBean;
import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.bean.DiskBean;
import com.quamevel.bean.EmailBean;
import com.quamevel.bean.EmailInfoBean;
import com.quamevel.bean.EvnAreaListBean;
import com.quamevel.bean.EvnPlaceInforBean;
import com.quamevel.bean.ExpenseBean;
import com.quamevel.bean.FlowBean;
import com.quamevel.bean.FlowFeedbackBean;
import com.quamevel.bean.FlowStepBean;
import com.quamevel.bean.HouseMessageBean;
import com.quamevel.bean.HouseSourceBean;
import com.quamevel.bean.InventoryBean;
import com.quamevel.bean.InventoryCheckBean;
import com.quamevel.bean.MatchMainBean;
import com.quamevel.bean.MeterBaseDataBean;
import com.quamevel.bean.MeterBean;
import com.quamevel.bean.MeterHouseBean;
import com.quamevel.bean.NFCModuleBean;
import com.quamevel.bean.NoticeBean;
import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderConditionBean;
import com.quamevel.bean.OrderListBean;
import com.quamevel.bean.OrderMonitoringBean;
import com.quamevel.bean.OrderSearchBean;
import com.quamevel.bean.OwnerBean;
import com.quamevel.bean.PlaceInforBean;
import com.quamevel.bean.PlaceListBean;
import com.quamevel.bean.RegistrationBean;
import com.quamevel.bean.RequestBean;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.bean.RouteAndWorkOrderBean;
import com.quamevel.bean.ServiceAcceptListItemBean;
import com.quamevel.bean.SignMainBean;
import com.quamevel.bean.SignRecordBean;
import com.quamevel.bean.StorageBean;
import com.quamevel.bean.ToDoBean;
import com.quamevel.bean.TransferBean;
import com.quamevel.bean.VisitorMessageBean;
import com.quamevel.bean.WorkOrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Methods are grouped loosely by backend module: user, equipment repair, inspection, meter and
 * house data, customer flows, inventory, mail and workflow approval. Several resources are
 * reachable through more than one API version with different result types, so pick the method by
 * the bean the caller expects, not by path alone. Paths written with a leading slash replace the
 * base URL's path, and paths without one are appended to it; with a base path of /api/, "v1/x"
 * becomes /api/v1/x but "/v1/x" becomes /v1/x.
 */
public interface QuamevelApi {
    /**
     * Login parameters go out as query-string entries, since this is a GET with a QueryMap.
     * Retrofit rejects a map holding a null key or value, so callers must leave out absent entries
     * rather than map them to null.
     */
    @GET("/v3/user/login")
    Observable<AccountBean> login(@QueryMap Map<String, String> map);

    /**
     * Same result bean as login, so screens that refresh the current user can reuse the parsing
     * and display code written for the login response.
     */
    @GET("/v3/user/user_info")
    Observable<AccountBean> getUserInfo(@QueryMap Map<String, String> map);

    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * FormUrlEncoded with FieldMap sends each map entry as one name=value pair in the request
     * body; removing the FormUrlEncoded annotation makes Retrofit reject the FieldMap parameter
     * when it parses the method.
     */
    @FormUrlEncoded
    @POST("/v3/user/bind_new_corp")
    Observable<ApiResult> bindNewCorp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v3/user/bind_new_dev")
    Observable<ApiResult> bindNewDev(@FieldMap Map<String, String> map);

    /**
     * This endpoint sits under v1 while the neighbouring user endpoints use v3 or v4; the version
     * in the path decides which backend handler runs, so keep it when editing.
     */
    @FormUrlEncoded
    @POST("/v1/user/modify_pwd")
    Observable<ApiResult> modifyPwd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v3/user/bind_mobile")
    Observable<ApiResult> bindMobile(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v3/user/register_user")
    Observable<ApiResult> registerUser(@FieldMap Map<String, String> map);

    /**
     * Requests a code from the server, served from the v4 user path; the reply is only the generic
     * ApiResult, so the code itself is not returned to the client here.
     */
    @FormUrlEncoded
    @POST("/v4/user/get_code")
    Observable<ApiResult> getCode(@FieldMap Map<String, String> map);

    /**
     * Despite the method name, this posts to the inspection place endpoint, not to a user path;
     * callers get back only the generic ApiResult.
     */
    @FormUrlEncoded
    @POST("/org/inspect/place")
    Observable<ApiResult> logins(@FieldMap Map<String, String> map);

    /**
     * Fetched with a GET and read into VisitorMessageBean; the companion saveVisite below posts
     * the confirmed visit back through a form body.
     */
    @GET("/v2/system/visite_confirm")
    Observable<VisitorMessageBean> getVisitorMessage(@QueryMap Map<String, String> map);
    /**
     * Takes a HashMap rather than a Map, so callers must pass that concrete type; the request
     * encoding is the same for either map type.
     */
    @FormUrlEncoded
    @POST("/v2/system/visite_save")
    Observable<ApiResult> saveVisite(@FieldMap HashMap<String, String> map);

    /**
     * 维修订单
     */
    //创建报修单
    @FormUrlEncoded
    @POST("/v1/equipment/create_repairorder")
    Observable<ApiResult> repairOrder(@FieldMap Map<String, String> map);

    /**
     * The remind data comes back as the generic ApiResult rather than a dedicated bean, so callers
     * read the payload through that wrapper.
     */
    @GET("/v3/equipment/remind_data")
    Observable<ApiResult> remindData(@QueryMap Map<String, String> map);
    //获取巡检地点列表
    @GET("/v2/inspect/place_list")
    Observable<ArrayList<PlaceListBean>> getPlaceList(@QueryMap Map<String, String> map);


    /**
     * This method, getInspectManagerOrderDetail and getOrdersDetials all hit the same get_task
     * endpoint and yield WorkOrderBean; they differ only in declared map type, so any change to
     * one endpoint contract affects all three.
     */
    @GET("/v2/inspect/get_task")
    Observable<WorkOrderBean> getPlaceTaskDao(@QueryMap Map<String, String> map);

    /**
     * Identical request to getPlaceTaskDao apart from requiring a HashMap argument.
     */
    @GET("/v2/inspect/get_task")
    Observable<WorkOrderBean> getInspectManagerOrderDetail(@QueryMap HashMap<String, String> map);

    /**
     * Third binding of the get_task endpoint; the result is parsed the same way as the two above.
     */
    @GET("/v2/inspect/get_task")
    Observable<WorkOrderBean> getOrdersDetials(@QueryMap HashMap<String, String> map);

    //  设备查看维修工单详情

    @FormUrlEncoded
    @POST("/v1/equipment/workorder_detail")
    Observable<OrderBean> getWorkOrderDetail(@FieldMap Map<String, String> map);

    //  查看订单检查历史记录接口
    @FormUrlEncoded
    @POST("/v1/equipment/check_record")
    Observable<List<CheckHistoryBean>> getOrderCheckHistory(@FieldMap Map<String, String> map);

    //  提交检查单检查 接口 check_save
    @FormUrlEncoded
    @POST("/v1/equipment/check_save")
    Observable<ApiResult> checkSave(@FieldMap Map<String, String> map);

    //  查看维修订单检查维修项目 接口
    @FormUrlEncoded
    @POST("/v1/equipment/check_list")
    Observable<CheckOrderDataListBean> getOrderCheckList(@FieldMap Map<String, String> map);

    //  查看维修订单流程接口
    @FormUrlEncoded
    @POST("/v1/equipment/order_condition")
    Observable<OrderConditionBean> getOrderCondition(@FieldMap Map<String, String> map);

    //  维修订单提前验证接口
    @FormUrlEncoded
    @POST("/v1/equipment/workorder_advance")
    Observable<OrderConditionBean> advanceVerify(@FieldMap Map<String, String> map);

    //  维修订单操作接口
    @FormUrlEncoded
    @POST("/v2/equipment/workorder_action")
    Observable<ApiResult> actionOrder(@FieldMap Map<String, String> map);

    //  查看工单列表接口
    @GET("/v3/equipment/workorder_list")
    Observable<OrderListBean> getWorkOrderList(@QueryMap Map<String, String> map);

    /**
     * Same v2 workorder_action endpoint as actionOrder above; only the declared map type differs,
     * so both send an identical form body for the same entries.
     */
    @FormUrlEncoded
    @POST("/v2/equipment/workorder_action")
    Observable<ApiResult> orderAction(@FieldMap HashMap<String, String> map);

    //区域标签位置保存
    @FormUrlEncoded
    @POST("/v2/inspect/place_update")
    Observable<ApiResult> postCoordinateEntry(@FieldMap HashMap<String, String> map);

    //设备详情信息
    @FormUrlEncoded
    @POST("/v1/equipment/dev_detail")
    Observable<DeviceInfoBean> getDeviceDetailInfo(@FieldMap HashMap<String, String> map);

    //设备状态信息
    @FormUrlEncoded
    @POST("/v1/equipment/dev_status")
    Observable<OrderBean> getDeviceStatus(@FieldMap HashMap<String, String> map);

    //搜索维修订单的条件
    @FormUrlEncoded
    @POST("/v2/equipment/search_condition")
    Observable<OrderSearchBean> getOrderSearchCondition(@FieldMap HashMap<String, String> map);

    //盘点审核提交接口
    @FormUrlEncoded
    @POST("/v1/inventory/check_audit")
    Observable<ApiResult> actionCheckOrder(@FieldMap HashMap<String, String> map);

    //获取设备分类接口
    @FormUrlEncoded
    @POST("/v2/equipment/dev_category")
    Observable<List<DeviceTypeBean>> getDeviceType(@FieldMap HashMap<String, String> map);

    //获取设备分类接口(搜索)
    @FormUrlEncoded
    @POST("/v2/equipment/dev_category_search")
    Observable<List<DeviceTypeBean>> searchDeviceType(@FieldMap HashMap<String, String> map);

    /**
     * 基础信息
     */
    @FormUrlEncoded
    @POST("/v1/meter/search_data")
    Observable<List<MeterBean>> getMeterSearchData(@FieldMap Map<String, String> map);

    /**
     * Older v1 meter number lookup as a GET with a relative path; the v2 method below posts the
     * same kind of query as a form and yields the same list type.
     */
    @GET("v1/meter/meter_number")
    Observable<List<MeterBaseDataBean>> getOldMeterNumber(@QueryMap Map<String, String> map);

    /**
     * The v2 variant moves the parameters from the query string into a form body; the result list
     * of MeterBaseDataBean is unchanged.
     */
    @FormUrlEncoded
    @POST("/v2/meter/meter_number")
    Observable<List<MeterBaseDataBean>> getMeterNumber(@FieldMap Map<String, String> map);
    /**
     * Searches house resources through v1 and yields HouseSourceBean items, unlike the v3 search
     * below, which yields ResourceTypeBean items.
     */
    @FormUrlEncoded
    @POST("/v1/house/resource_search")
    Observable<List<HouseSourceBean>> searchResource(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v1/meter/save_data")
    Observable<ApiResult> saveMeterData(@FieldMap Map<String, String> map);

    /**
     * 住户信息
     */
    @FormUrlEncoded
    @POST("/v1/customer/customer_search")
    Observable<List<OwnerBean>> searchOwnerInfo(@FieldMap Map<String, String> map);

    /**
     * Caches meter input on the server and receives a MeterBean back, so the caller can refresh
     * its view from the server's copy of the reading.
     */
    @FormUrlEncoded
    @POST("/v1/meter/save_cache")
    Observable<MeterBean> saveMeterCache(@FieldMap Map<String, String> map);

    /**
     * Reads the most recent reading for a meter as a MeterBean, which lets a form start from the
     * previous value before saveMeterData stores a new one.
     */
    @FormUrlEncoded
    @POST("/v1/meter/last_meter_data")
    Observable<MeterBean> getMeterInfo(@FieldMap Map<String, String> map);

    /**
     * The key_list endpoint is read into a list of MatchMainBean; the GET with a QueryMap carries
     * all filters in the URL.
     */
    @GET("/v1/system/key_list")
    Observable<ArrayList<MatchMainBean>> getMatchRecordList(@QueryMap HashMap<String, String> map);
    /**
     * resource_list exists in three versions: v1 here yields HouseMessageBean, v3 yields a list of
     * ResourceTypeBean and v2 in getMeterHouseResource yields MeterHouseBean. Each converter
     * target must match its version's response shape.
     */
    @FormUrlEncoded
    @POST("/v1/house/resource_list")
    Observable<HouseMessageBean> getHouseResource(@FieldMap HashMap<String, String> map);

    /**
     * Same data as the v1 resource list, shaped as a list of resource types.
     */
    @FormUrlEncoded
    @POST("/v3/house/resource_list")
    Observable<List<ResourceTypeBean>> getHouseResourceV3(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/v3/house/resource_search")
    Observable<List<ResourceTypeBean>> searchHouseResourceV3(@FieldMap HashMap<String, String> map);

    /**
     * Relative path without a leading slash, so it resolves under any path in the base URL, unlike
     * the slashed environment place_info call below.
     */
    @GET("v1/environment/getAreaInfo")
    Observable<ArrayList<EvnAreaListBean>> getAreaInfo(@QueryMap HashMap<String, String> map);

    @GET("/v1/environment/place_info")
    Observable<EvnPlaceInforBean> getEvnPlaceInfo(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/v1/environment/save_job")
    Observable<ApiResult> saveEvnJob(@FieldMap HashMap<String, String> map);

    /**
     * Declared as LinkedHashMap so the deserialized preview keeps its keys in insertion order,
     * letting a preview screen list groups in the order they were parsed.
     */
    @FormUrlEncoded
    @POST("/v1/house/house_preview")
    Observable<LinkedHashMap<String, ArrayList<String>>> previewHouse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v1/house/house_add")
    Observable<ApiResult> addHouse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v1/house/resource_del")
    Observable<ApiResult> deleteHouseResource(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/v1/environment/place_update")
    Observable<ApiResult> saveEvnPlace(@FieldMap HashMap<String, String> map);

    /**
     * Equipment place info reuses EvnPlaceInforBean, the same bean as the environment place call,
     * so both place screens can share parsing code.
     */
    @GET("/v1/equipment/place_info")
    Observable<EvnPlaceInforBean> getDevPlaceInfo(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/v1/equipment/place_update")
    Observable<ApiResult> saveDevPlaceUpdate(@FieldMap HashMap<String, String> map);
    // 开始设备
    @FormUrlEncoded
    @POST("/v1/equipment/start_device")
    Observable<ApiResult> startDevice(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/v1/equipment/stop_device")
    Observable<ApiResult> stopDevice(@FieldMap HashMap<String, String> map);

    //设备维修
    @FormUrlEncoded
    @POST("/v1/equipment/dev_repair")
    Observable<ApiResult> deviceRepair(@FieldMap HashMap<String, String> map);

    //获取区域工单列表
    @FormUrlEncoded
    @POST("/v2/equipment/areaorder_list")
    Observable<AreaOrderListBean> getAreaOrderList(@FieldMap HashMap<String, String> map);

    //保存区域订单
    @FormUrlEncoded
    @POST("/v2/equipment/areaorder_save")
    Observable<ApiResult> saveAreaOrder(@FieldMap HashMap<String, String> map);

    //工单监控
    @FormUrlEncoded
    @POST("/v2/inspect/order_monitoring")
    Observable<OrderMonitoringBean> getOrderMonitoring(@FieldMap HashMap<String, String> map);

    /**
     * 巡检
     */
    //巡检路线及工单列表
    @GET("v2/inspect/order_list")
    Observable<RouteAndWorkOrderBean> getRouteAndWorkOrder(@QueryMap HashMap<String, String> map);
    //巡检-获取地点信息
    @GET("v3/inspect/get_place_info")
    Observable<ArrayList<PlaceListBean>> getPlaceInfo(@QueryMap HashMap<String, String> map);

    //巡检-保存nfc标签
    @FormUrlEncoded
    @POST("v3/inspect/save_nfc_for_place")
    Observable<ApiResult> saveNfcLable(@FieldMap HashMap<String, String> map);

    /**
     * Saves an NFC label through the nfc module endpoint, while saveNfcLable above stores a label
     * against an inspection place; the two send to different paths.
     */
    @FormUrlEncoded
    @POST("v1/nfc/enter_nfc")
    Observable<ApiResult> saveModuleNfcLable(@FieldMap HashMap<String, String> map);

    /**
     * Looks up an NFC tag and yields NFCModuleBean; paired with saveModuleNfcLable, which records
     * a tag for the module.
     */
    @GET("v1/nfc/search_nfc")
    Observable<NFCModuleBean> searchNfc(@QueryMap HashMap<String, String> map);

    /**
     * The path spelling "save_moduls" must match the server route exactly; changing it breaks the
     * request.
     */
    @FormUrlEncoded
    @POST("v1/user/save_moduls")
    Observable<ApiResult> saveModule(@FieldMap HashMap<String, String> map);
    //巡检离线列表
    @FormUrlEncoded
    @POST("/v2/inspect/offline_list")
    Observable<OffLineRouteListBean> getOfflinePatrolOrderList(@FieldMap HashMap<String, String> map);

    //巡检-根据nfc获取任务
    @GET("/v3/inspect/get_task_by_nfc")
    Observable<WorkOrderBean> getInspectTaskByNfc(@QueryMap HashMap<String, String> map);
    //巡检-提交订单结果
    @FormUrlEncoded
    @POST("v2/inspect/save_result")
    Observable<ApiResult> savePatrolOrder(@FieldMap Map<String, String> map);
    //巡检-获取地点
    @GET("/v2/inspect/place_info")
    Observable<PlaceInforBean> getLocationDetails(@QueryMap Map<String, String> map);

    //轮询检查是否登录
    @GET("v1/user/chk_session")
    Observable<ApiResult> checkSession(@QueryMap Map<String, String> map);

    //获取服务列表
    @GET("v3/customer/service_list")
    Observable<List<ServiceAcceptListItemBean>> getServiceList(@QueryMap Map<String, String> map);

    //签到
    @FormUrlEncoded
    @POST("/v1/attendance/sign_in")
    Observable<ApiResult> saveSignIn(@FieldMap Map<String, String> map);

    /**
     * Despite the save prefix, this is a GET that returns the sign-in record list; the actual
     * sign-in is posted by saveSignIn.
     */
    @GET("/v1/attendance/sign_record")
    Observable<List<SignRecordBean>> saveSignRecord(@QueryMap Map<String, String> map);
    //获取签到信息

    @GET("/v1/attendance/sign_main")
    Observable<SignMainBean> getSignMain(@QueryMap Map<String, String> map);

    //获取通知消息
    @GET("/v1/msgcenter/notice_view")
    Observable<NoticeBean> getNoticeDetail(@QueryMap Map<String, String> map);

    //获取待办列表
    @GET("v2/msgcenter/todo_list")
    Observable<List<ToDoBean>> getToDoList(@QueryMap HashMap<String, String> map);

    //绑定推送账号
    @FormUrlEncoded
    @POST("v1/push/bindAndroid")
    Observable<ApiResult> bindAccount(@FieldMap HashMap<String, String> map);

    //通知数量
    @GET("v1/system/notice_num")
    Observable<AccountBean> getNoticeNum(@QueryMap Map<String, String> map);

    /**
     * The android_patch endpoint is read into a list of strings.
     */
    @FormUrlEncoded
    @POST("/v1/system/android_patch")
    Observable<ArrayList<String>> getPatchPath(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v1/system/stranger_info")
    Observable<ApiResult> getStrangerInfo(@FieldMap HashMap<String, String> map);

    /**
     * Launch image data arrives inside the generic ApiResult, so callers unwrap it from there.
     */
    @GET("v2/system/launch_img")
    Observable<ApiResult> getLaunchImage(@QueryMap Map<String, String> map);

    @GET("v1/oa/get_contacts")
    Observable<List<ContactsBean>> getOaContacts(@QueryMap Map<String, String> map);

    @Multipart
    @POST("v1/upload/tmp_upload")
    Observable<AttachBean> uploadFile(@Part("appid") RequestBody appid, @Part("func") RequestBody func, @Part MultipartBody.Part file);


    //保存评论
    @FormUrlEncoded
    @POST("v1/customer/save_comment")
    Observable<ApiResult> saveComment(@FieldMap Map<String, String> map);

    /**
     * Customer-flow counterpart of getTranspondContacts; it targets the customer path instead of
     * the workflow path but yields the same ContactsBean list.
     */
    @GET("v1/customer/get_transpond")
    Observable<List<ContactsBean>> getCustomerTranspondContacts(@QueryMap Map<String, String> map);

    //获取待发送人员
    @GET("v2/customer/flow_next")
    Observable<List<FlowStepBean>> getCustomerNextStep(@QueryMap Map<String, String> map);

    //获取待办
    @GET("v1/customer/wait_approve")
    Observable<List<FlowBean>> getCustomerWaitApproves(@QueryMap Map<String, String> map);

    /**
     * Sets a reminder's open state and gets only ApiResult back; callers re-read the reminders
     * with getRemindList to see the stored state.
     */
    @FormUrlEncoded
    @POST("/v1/push/set_remind_isopen")
    Observable<ApiResult> setRemindState(@FieldMap HashMap<String, String> map);

    /**
     * The reminder list is read directly into a string-to-string HashMap, so every value arrives
     * as a string keyed by whatever names the server sends.
     */
    @FormUrlEncoded
    @POST("/v1/push/get_remind_list")
    Observable<HashMap<String, String>> getRemindList(@FieldMap HashMap<String, String> map);

    @GET("v1/customer/my_approved")
    Observable<List<FlowBean>> getCustomerApproved(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v2/customer/send_flow")
    Observable<ApiResult> sendCustomerFlow(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v2/customer/send_flow_deal")
    Observable<ApiResult> sendCustomerFlowDeal(@FieldMap Map<String, String> map);

    @GET("v1/user/user_detail")
    Observable<ContactsBean> getUserDetail(@QueryMap Map<String, String> map);

    @GET("v1/customer/relevance_flow")
    Observable<List<FlowBean>> getCustomerRelevanceFlow(@QueryMap Map<String, String> map);

    @GET("v1/customer/customer_detail")
    Observable<CustomerBean> getCustomer_detail(@QueryMap Map<String, String> map);

    @GET("v1/customer/get_transpond_opinion")
    Observable<List<FlowFeedbackBean>> getCustomerTranspondOpinion(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/customer/save_transpond_opinion")
    Observable<ApiResult> saveCustomerOpinion(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/customer/save_transpond")
    Observable<ApiResult> saveCustomerTranspond(@FieldMap Map<String, String> map);

    @GET("v2/customer/flow_draft")
    Observable<FlowBean> getCustomerFlowDraft(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v2/customer/draft_save")
    Observable<ApiResult> saveCustomerDraft(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/customer/flow_back")
    Observable<ApiResult> backCustomerFlow(@FieldMap Map<String, String> map);

    @GET("v2/customer/flow_next_deal")
    Observable<List<FlowStepBean>> getCustomerFlowNextDeal(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/customer/get_return_summary")
    Observable<FlowFeedbackBean> getReturnSummary(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/customer/save_return_summary")
    Observable<ApiResult> saveReturnSummary(@FieldMap Map<String, String> map);

    /**
     * Customer flow schedule keyed by group; LinkedHashMap keeps the deserialized groups in
     * insertion order so the progress steps can be shown in sequence.
     */
    @GET("v1/customer/flow_schedule")
    Observable<LinkedHashMap<String, ArrayList<FlowStepBean>>> getCustomerFlowSchedule(@QueryMap Map<String, String> map);

    @GET("v1/customer/flow_list")
    Observable<List<FlowBean>> getCustomerFlowList(@QueryMap Map<String, String> map);

    /**
     * Owner search under the customer path, returning the same OwnerBean list as searchOwnerInfo,
     * but through a different endpoint.
     */
    @FormUrlEncoded
    @POST("/v1/customer/search_owner")
    Observable<List<OwnerBean>> getCustomerOwner(@FieldMap Map<String, String> map);

    @GET("v2/customer/flow_view")
    Observable<FlowBean> viewCustomerFlow(@QueryMap Map<String, String> map);

    @GET("v1/inventory/store_record")
    Observable<List<StorageBean>> getStoreRecord(@QueryMap Map<String, String> map);

    @GET("v1/inventory/delivery_record")
    Observable<List<StorageBean>> getDeliveryRecord(@QueryMap Map<String, String> map);

    @GET("v1/inventory/transfer_record")
    Observable<List<TransferBean>> getTransferRecord(@QueryMap Map<String, String> map);

    @GET("v1/customer/expends_query")
    Observable<ExpenseBean> queryExpense(@QueryMap Map<String, String> map);

    @GET("/v1/temperature/userinfo")
    Observable<RegistrationBean> getTempUserinfo(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v1/temperature/saveownertem")
    Observable<ApiResult> saveTempOwner(@FieldMap Map<String, String> map);

    /**
     * Although it only views a request, this endpoint is a form POST; parameters go in the body,
     * not the URL.
     */
    @FormUrlEncoded
    @POST("v1/customer/request_view")
    Observable<RequestBean> requestView(@FieldMap Map<String, String> map);

    @GET("v1/meter/base_data")
    Observable<MeterBean> getMeterBaseData(@QueryMap Map<String, String> map);

    /**
     * v2 resource list used by the meter screens; see getHouseResource for how the three versions
     * differ.
     */
    @FormUrlEncoded
    @POST("/v2/house/resource_list")
    Observable<MeterHouseBean> getMeterHouseResource(@FieldMap Map<String, String> map);


    /**
     * 审批
     */
    //保存转发
    @FormUrlEncoded
    @POST("v1/workflow/save_transpond")
    Observable<ApiResult> saveTranspond(@FieldMap Map<String, String> map);


    //保存用户信息
    @FormUrlEncoded
    @POST("/v3/user/save_userinfo")
    Observable<ApiResult> saveUserInfo(@FieldMap Map<String, String> map);


    /**
     * Reads proxy contacts for workflow approval; saveProxy below posts the chosen proxy.
     */
    @GET("v1/workflow/get_proxy")
    Observable<List<ContactsBean>> getProxyContacts(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/workflow/save_proxy")
    Observable<ApiResult> saveProxy(@FieldMap Map<String, String> map);

    // 删除流程
    @FormUrlEncoded
    @POST("v1/workflow/flow_del")
    Observable<ApiResult> delFlow(@FieldMap Map<String, String> map);

    /**
     * This method and getCheckList both GET the v1 inventory check_list into InventoryCheckBean;
     * they differ only in declared map type.
     */
    @GET("v1/inventory/check_list")
    Observable<InventoryCheckBean> getInventoryOldGoodList(@QueryMap Map<String, String> map);

    /**
     * Same endpoint as getInventoryOldGoodList; requires a HashMap argument.
     */
    @GET("v1/inventory/check_list")
    Observable<InventoryCheckBean> getCheckList(@QueryMap HashMap<String, String> map);

    @GET("v1/inventory/check_record")
    Observable<List<InventoryBean>> getInventoryList(@QueryMap Map<String, String> map);

    /**
     * 邮件
     */
    @GET("v1/oa/mail_info")
    Observable<EmailInfoBean> getMailInfo(@QueryMap Map<String, String> map);
    //发送邮件

    @FormUrlEncoded
    @POST("v1/oa/mail_send")
    Observable<ApiResult> sendMail(@FieldMap Map<String, String> map);

    /**
     * Parameters are passed one by one instead of through a map; Retrofit skips a Query parameter
     * whose value is null, so an absent keyword simply leaves "k" out of the URL.
     */
    @GET("v1/workflow/my_approved")
    Observable<List<FlowBean>> getApproved(@Query("appid") String appId, @Query("session_id") String sessionId, @Query("k") String keyWord, @Query("location") String location, @Query("count") String count);

    /**
     * Sends the favour flag as three named form fields and is read into a list of FlowBean rather
     * than ApiResult.
     */
    @FormUrlEncoded
    @POST("v1/workflow/favor_set")
    Observable<List<FlowBean>> setFavor(@Field("appid") String appId, @Field("session_id") String sessionId, @Field("flow_path_index_id") String flowPathIndexId);

    @FormUrlEncoded
    @POST("v1/oa/mail_delete")
    Observable<ApiResult> deleteMail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/oa/mail_mark")
    Observable<ApiResult> markMail(@FieldMap Map<String, String> map);

    //恢复
    @FormUrlEncoded
    @POST("v1/oa/mail_recover")
    Observable<ApiResult> recoverMail(@FieldMap Map<String, String> map);

    //邮件操作
    @FormUrlEncoded
    @POST("v1/oa/mail_operate")
    Observable<EmailInfoBean> mailOperate(@FieldMap Map<String, String> map);

    /**
     * Fetches the user disk list as DiskBean items for the mail module.
     */
    @GET("v1/oa/user_disk")
    Observable<List<DiskBean>> getDisks(@QueryMap Map<String, String> map);

    @GET("v1/oa/mail_list")
    Observable<List<EmailBean>> getEmailList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v2/workflow/send_flow_deal")
    Observable<ApiResult> sendFlowDeal(@FieldMap Map<String, String> map);


    @GET("v1/user/get_contacts")
    Observable<List<ContactsBean>> getUserContacts(@QueryMap Map<String, String> map);

    /**
     * Unread counts come back in AccountBean, the same bean used for login and notice counts.
     */
    @GET("v1/system/unread_sms")
    Observable<AccountBean> unreadSms(@QueryMap Map<String, String> map);

    //根据流程id获取下一步处理
    @FormUrlEncoded
    @POST("v2/workflow/flow_next_deal")
    Observable<List<FlowStepBean>> getFlowNextDeal(@FieldMap Map<String, String> map);

    //获取下一步的待发人员
    @FormUrlEncoded
    @POST("v2/workflow/flow_next")
    Observable<List<FlowStepBean>> getFlowNext(@FieldMap Map<String, String> map);

    /**
     * 审批
     */
    //根据appid和userid获取部门信息
    @GET("/v3/user/get_dept")
    Observable<List<DepartmentBean>> getDept(@QueryMap Map<String, String> map);

    //根据appid和user_id获取岗位信息
    @GET("/v3/user/get_post")
    Observable<List<DepartmentBean>> getPost(@QueryMap Map<String, String> map);

    //退回流程
    @FormUrlEncoded
    @POST("v1/workflow/flow_back")
    Observable<ApiResult> backFlow(@FieldMap Map<String, String> map);

    /**
     * Same explicit query layout as getApproved: appid, session_id, keyword k, location and count,
     * with null values omitted from the URL.
     */
    @GET("v1/workflow/wait_approve")
    Observable<List<FlowBean>> getWaitApproves(@Query("appid") String appId, @Query("session_id") String sessionId, @Query("k") String keyWord, @Query("location") String location, @Query("count") String count);

    //获取草稿
    @GET("v2/workflow/flow_draft")
    Observable<FlowBean> draftFlow(@QueryMap Map<String, String> map);

    /**
     * Workflow flow view, the counterpart of viewCustomerFlow under the customer path; both yield
     * FlowBean.
     */
    @GET("v2/workflow/flow_view")
    Observable<FlowBean> viewFlow(@QueryMap Map<String, String> map);

    //获取转发人员
    @GET("v1/workflow/get_transpond")
    Observable<List<ContactsBean>> getTranspondContacts(@QueryMap Map<String, String> map);

    //获取转发意见
    @GET("v1/workflow/get_transpond_opinion")
    Observable<List<FlowFeedbackBean>> getTranspondOpinion(@QueryMap Map<String, String> map);

    /**
     * Posts an opinion on a forwarded flow; getTranspondOpinion reads the saved opinions back as
     * FlowFeedbackBean items.
     */
    @FormUrlEncoded
    @POST("v1/workflow/save_transpond_opinion")
    Observable<ApiResult> saveTranspondOpinion(@FieldMap Map<String, String> map);

    /**
     * 流程
     */
    //获取流程进度
    @GET("/v1/workflow/flow_schedule")
    Observable<LinkedHashMap<String, ArrayList<FlowStepBean>>> getFlowSchedule(@QueryMap Map<String, String> map);

    //获取关联流程

    @GET("v1/workflow/relevance_flow")
    Observable<List<FlowBean>> getRelevanceFlow(@QueryMap Map<String, String> map);

    /**
     * Lists drafts using only appid and session_id as explicit query parameters; a null argument
     * drops that parameter from the URL.
     */
    @GET("v1/workflow/flow_list")
    Observable<List<FlowBean>> getDrafts(@Query("appid") String appId, @Query("session_id") String sessionId);

    @FormUrlEncoded
    @POST("v2/workflow/send_flow")
    Observable<ApiResult> sendFlow(@FieldMap Map<String, String> map);

    //查看工单详情
    @FormUrlEncoded
    @POST("/v1/equipment/workorder_detail")
    Observable<OrderBean> getOrderCheckViewList(@FieldMap Map<String, String> map);

    //我的申请
    @GET("v1/workflow/my_apply")
    Observable<List<FlowBean>> getMyApply(@QueryMap Map<String, String> map);

    /**
     * Saves a workflow draft; draftFlow reads a draft back as FlowBean, and sendFlow submits it.
     */
    @FormUrlEncoded
    @POST("v2/workflow/draft_save")
    Observable<ApiResult> saveDraft(@FieldMap Map<String, String> map);

    //撤回流程
    @FormUrlEncoded
    @POST("v1/workflow/flow_retract")
    Observable<ApiResult> retractFlow(@Field("appid") String appId, @Field("session_id") String sessionId, @Field("flow_instance_index_id") String flowInstanceIdxId, @Field("type") String type);

}
