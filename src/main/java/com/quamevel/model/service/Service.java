/*
 * Declares the app's Retrofit 1 REST API. Each method posts either URL-encoded form fields from
 * the map it is given or, for the upload, multipart parts, and returns an rx Observable of the
 * decoded result. ServiceClient builds the single implementation, so every reply passes through
 * WrapperConverter. That converter throws ServiceException for a non-zero "ret" and otherwise
 * reads "data", or "msg" when "data" is absent, into the declared return type. Gson targets that
 * full generic return type, so it must match the JSON shape of "data". A ServiceResponse
 * subscriber turns any failure into a code and a message.
 */
package com.quamevel.model.service;

import com.quamevel.bean.AboutMeEvalutBean;
import com.quamevel.bean.AreaOrderListBean;
import com.quamevel.bean.AssessDetailBean;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.CheckHistoryBean;
import com.quamevel.bean.CheckOrderDataListBean;
import com.quamevel.bean.CustomerBean;
import com.quamevel.bean.DeviceInfoBean;
import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.bean.EvaluatingBean;
import com.quamevel.bean.EvaluationDetailBean;
import com.quamevel.bean.ExamPartInBean;
import com.quamevel.bean.ExpenseBean;
import com.quamevel.bean.HouseMessageBean;
import com.quamevel.bean.HouseSourceBean;
import com.quamevel.bean.InventoryCheckBean;
import com.quamevel.bean.MeterBaseDataBean;
import com.quamevel.bean.MeterBean;
import com.quamevel.bean.MeterHouseBean;
import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderConditionBean;
import com.quamevel.bean.OrderMonitoringBean;
import com.quamevel.bean.OrderSearchBean;
import com.quamevel.bean.OwnerBean;
import com.quamevel.bean.ResourceSelBean;
import com.quamevel.bean.ResourceTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * Retrofit reads only the path, the HTTP method and the parameter annotations from each method.
 * Where a parameter is declared as HashMap, callers need a HashMap-typed argument; a Map-declared
 * parameter accepts any Map.
 */
public interface Service {

    /**
     * 上传文件
     */
    @Multipart
    @POST("/v1/upload/tmp_upload")
    Observable<AttachBean> uploadFile(@Part("appid") String appid,
                             @Part("func") String func,
                             @Part("tempFile") TypedFile tempFile);



    /*设备*/
    /**
     * 获取工单列表
     */
    @FormUrlEncoded
    @POST("/v1/equipment/check_list")
    Observable<CheckOrderDataListBean> getOrderCheckList(@FieldMap Map<String, String> maps);

    /**
     * 获取查看详情
     */
    @FormUrlEncoded
    @POST("/v1/equipment/workorder_detail")
    Observable<OrderBean> getOrderCheckViewList(@FieldMap Map<String, String> maps);
    
    /**
     * 创建报修工单
     */
    @FormUrlEncoded
    @POST("/v1/equipment/create_repairorder")
    Observable<String> repairOrder(@FieldMap Map<String, String> maps);

    /**
     * 提前验证条件拉取
     */
    @FormUrlEncoded
    @POST("/v1/equipment/workorder_advance")
    Observable<OrderConditionBean> advanceVerify(@FieldMap Map<String, String> maps);

    /**
     * 工单类型拉取
     */
    @FormUrlEncoded
    @POST("/v1/equipment/order_condition")
    Observable<OrderConditionBean> getOrderCondition(@FieldMap Map<String, String> maps);

    //拉取报修工单详情
    @FormUrlEncoded
    @POST("/v1/equipment/workorder_detail")
    Observable<OrderBean> getWorkOrderDetail(@FieldMap Map<String, String> map);

    //工单暂存
    @FormUrlEncoded
    @POST("/v1/equipment/check_save")
    Observable<String> checkSave(@FieldMap Map<String, String> maps);

    //工单检查记录
    @FormUrlEncoded
    @POST("/v1/equipment/check_record")
    Observable<List<CheckHistoryBean>> getOrderCheckHistory(@FieldMap Map<String, String> maps);

    /**
     * Because the return type is List<DeviceTypeBean>, a reply such as
     * {"ret":0,"data":[{...},{...}]} yields a two-element list. A non-array "data" makes Gson
     * throw, and subscribers see that as a plain error rather than a ServiceException.
     */
    @FormUrlEncoded
    @POST("/v2/equipment/dev_category")
    Observable<List<DeviceTypeBean>> getDeviceType(@FieldMap HashMap<String, String> maps);

    /**
     * Uses the same request and result shape as getDeviceType, on the search variant of the v2
     * path.
     */
    @FormUrlEncoded
    @POST("/v2/equipment/dev_category_search")
    Observable<List<DeviceTypeBean>> searchDeviceType(@FieldMap HashMap<String, String> maps);

    /**
     * Reads "data" as a single DeviceInfoBean, so "data" must be a JSON object rather than an
     * array.
     */
    @FormUrlEncoded
    @POST("/v1/equipment/dev_detail")
    Observable<DeviceInfoBean> getDeviceDetailInfo(@FieldMap HashMap<String, String> maps);

    /**
     * Decoded as OrderBean, the same type that the workorder_detail calls return, although the
     * path differs.
     */
    @FormUrlEncoded
    @POST("/v1/equipment/dev_status")
    Observable<OrderBean> getDeviceStatus(@FieldMap HashMap<String, String> maps);

    /**
     * Gson fills one OrderSearchBean from "data" and leaves any field absent from the JSON at its
     * Java default.
     */
    @FormUrlEncoded
    @POST("/v2/equipment/search_condition")
    Observable<OrderSearchBean> getOrderSearchCondition(@FieldMap HashMap<String, String> maps);

    //设备巡检
    @FormUrlEncoded
    @POST("/v2/equipment/workorder_action")
    Observable<String> orderAction(@FieldMap HashMap<String, String> maps);

    /**
     * Posts to the same path as orderAction; the two differ only in accepting any Map instead of a
     * HashMap.
     */
    @FormUrlEncoded
    @POST("/v2/equipment/workorder_action")
    Observable<String> actionOrder(@FieldMap Map<String, String> maps);

    /**
     * 获取库存列表
     */
    @FormUrlEncoded
    @POST("/v1/inventory/check_list")
    Observable<InventoryCheckBean> getCheckList(@FieldMap HashMap<String, String> maps);

    /**
     * 提交设备、料品入库结果
     */
    @FormUrlEncoded
    @POST("/v1/inventory/check_audit")
    Observable<String> actionCheckOrder(@FieldMap HashMap<String, String> maps);

    //获取区域巡检列表
    @FormUrlEncoded
    @POST("/v2/equipment/areaorder_list")
    Observable<AreaOrderListBean> getAreaOrderList(@FieldMap HashMap<String, String> maps);

    /**
     * The return type is String, so a reply like {"ret":0,"data":"ok"} gives "ok" directly. With
     * no "data" field, the "msg" text is returned instead.
     */
    @FormUrlEncoded
    @POST("/v2/equipment/areaorder_save")
    Observable<String> saveAreaOrder(@FieldMap HashMap<String, String> maps);

    /**
     * A non-zero "ret" surfaces as a ServiceException before any String result is emitted.
     */
    @FormUrlEncoded
    @POST("/v1/equipment/start_device")
    Observable<String> startDevice(@FieldMap HashMap<String, String> maps);

    /**
     * Handles the reply the same way as startDevice, on the stop path.
     */
    @FormUrlEncoded
    @POST("/v1/equipment/stop_device")
    Observable<String> stopDevice(@FieldMap HashMap<String, String> maps);

    /**
     * Handles the String reply the same way as startDevice.
     */
    @FormUrlEncoded
    @POST("/v1/equipment/dev_repair")
    Observable<String> deviceRepair(@FieldMap HashMap<String, String> maps);



    /**
     * Decodes the v2 offline list reply into one OffLineRouteListBean object, not a list.
     */
    @FormUrlEncoded
    @POST("/v2/inspect/offline_list")
    Observable<OffLineRouteListBean> getOfflinePatrolOrderList(@FieldMap HashMap<String, String> maps);

    //提交app解除绑定
    @FormUrlEncoded
    @POST("/v1/system/key_unbind")
    Observable<String> commitUnbind(@FieldMap HashMap<String, String> maps);

    //查询绑定列表
    @FormUrlEncoded
    @POST("/v1/system/unbind_list")
    Observable<ArrayList<String>> getUnbindlist(@FieldMap HashMap<String, String> maps);

    //查询提醒列表
    @FormUrlEncoded
    @POST("/v1/push/get_remind_list")
    Observable<HashMap<String,String>> getRemindList(@FieldMap HashMap<String, String> maps);

    //设置提醒开关
    @FormUrlEncoded
    @POST("/v1/push/set_remind_isopen")
    Observable<String> setRemindState(@FieldMap HashMap<String, String> maps);

    //获取陌生人信息
    @FormUrlEncoded
    @POST("/v1/system/stranger_info")
    Observable<String> getStrangerInfo(@FieldMap HashMap<String, String> maps);

    /**
     * Decodes "data" into one OrderMonitoringBean.
     */
    @FormUrlEncoded
    @POST("/v2/inspect/order_monitoring")
    Observable<OrderMonitoringBean> getOrderMonitoring(@FieldMap HashMap<String, String> maps);

    //绑定app
    @FormUrlEncoded
    @POST("/v1/system/key_bind")
    Observable<String> commitBluetoothData(@FieldMap HashMap<String, String> maps);

    //开门日志记录
    @FormUrlEncoded
    @POST("/v1/system/upload_access_log")
    Observable<String> commitOpenDoor(@FieldMap HashMap<String, String> maps);

    /**
     * Uses the v2 customer path with a HashMap argument and returns the reply as a String.
     */
    @FormUrlEncoded
    @POST("/v2/customer/send_service")
    Observable<String> sendService(@FieldMap HashMap<String, String> maps);

    /**
     * This is the only v3 equipment call; it takes any Map and returns the reply as a String.
     */
    @FormUrlEncoded
    @POST("/v3/equipment/remind_data")
    Observable<String> remindData(@FieldMap Map<String, String> maps);

    //获取房态
    @FormUrlEncoded
    @POST("/v1/house/resource_list")
    Observable<HouseMessageBean> getHouseResource(@FieldMap HashMap<String, String> maps);
    /**
     * Shares the resource_list stem with getHouseResource (v1) and getMeterHouseResource (v2), but
     * here "data" must be a JSON array of ResourceTypeBean.
     */
    @FormUrlEncoded
    @POST("/v3/house/resource_list")
    Observable<List<ResourceTypeBean>> getHouseResourceV3(@FieldMap HashMap<String, String> maps);

    //获取房态
    @FormUrlEncoded
    @POST("/v2/house/resource_list")
    Observable<MeterHouseBean> getMeterHouseResource(@FieldMap Map<String, String> maps);

    //搜索资源名称
    @FormUrlEncoded
    @POST("/v1/house/resource_sel")
    Observable<ArrayList<ResourceSelBean>> getResourceSel(@FieldMap HashMap<String, String> maps);

    //删除资源
    @FormUrlEncoded
    @POST("/v1/house/resource_del")
    Observable<String> deleteHouseResource(@FieldMap HashMap<String, String> maps);

    //新建房源
    @FormUrlEncoded
    @POST("/v1/house/house_add")
    Observable<String> addHouse(@FieldMap Map<String, String> maps);

    //新建房源预览
    @FormUrlEncoded
    @POST("/v1/house/house_preview")
    Observable<LinkedHashMap<String,ArrayList<String>>> previewHouse(@FieldMap Map<String, String> maps);

    //查询业主
    @FormUrlEncoded
    @POST("/v1/customer/customer_search")
    Observable<List<OwnerBean>> searchOwnerInfo(@FieldMap Map<String, String> maps);

    /**
     * Reads "data" as an array of HouseSourceBean; searchHouseResourceV3 queries the v3 path with
     * a different element type.
     */
    @FormUrlEncoded
    @POST("/v1/house/resource_search")
    Observable<List<HouseSourceBean>> searchResource(@FieldMap Map<String, String> maps);

    //表单保存
    @FormUrlEncoded
    @POST("/v2/customer/draft_save")
    Observable<String> saveCustomerDraft(@FieldMap Map<String, String> maps);

    //提交业主
    @FormUrlEncoded
    @POST("/v2/customer/send_flow")
    Observable<String> sendCustomerFlow(@FieldMap Map<String, String> maps);

    //业主详情
    @FormUrlEncoded
    @POST("/v1/customer/customer_detail")
    Observable<CustomerBean> getCustomer_detail(@FieldMap Map<String, String> maps);

    //查询账单
    @FormUrlEncoded
    @POST("/v1/customer/expends_query")
    Observable<ExpenseBean> queryExpense(@FieldMap Map<String,String> map);

    //查询评价列表
    @FormUrlEncoded
    @POST("/v1/eval/eval_list")
    Observable<ArrayList<ExamPartInBean>>  getPartInList(@FieldMap HashMap<String,String> maps);

    //提交评价问题
    @FormUrlEncoded
    @POST("/v1/eval/assess_commit")
    Observable<String>  commitEvlutAnswerData(@FieldMap HashMap<String,String> maps);

    //获取评价详情
    @FormUrlEncoded
    @POST("/v1/eval/assess_detail")
    Observable<EvaluatingBean>  getEvalutingData(@FieldMap HashMap<String,String> maps);

    //提交考试问题
    @FormUrlEncoded
    @POST("/v1/eval/exam_commit")
    Observable<String>  commitExamAnswerData(@FieldMap HashMap<String,String> maps);

    //我的评价
    @FormUrlEncoded
    @POST("/v1/eval/my_assessed_discuss")
    Observable<AboutMeEvalutBean>  getAssessedDiscussList(@FieldMap HashMap<String,String> maps);

    //我的考试
    @FormUrlEncoded
    @POST("/v1/eval/assess_me")
    Observable<ArrayList<ExamPartInBean>>  getAbotMeList(@FieldMap HashMap<String,String> maps);

    //考试、评价历史
    @FormUrlEncoded
    @POST("/v1/eval/assessed_detail")
    Observable<AssessDetailBean>  getEvalutionAboutMeData(@FieldMap HashMap<String,String> map);

    //考试详情
    @FormUrlEncoded
    @POST("/v1/eval/exam_detail")
    Observable<EvaluationDetailBean>  getEvalutionDescrip(@FieldMap HashMap<String,String> map);

    /**
     * Decoded as one MeterBean; getMeterInfo and saveMeterCache use the same return type.
     */
    @FormUrlEncoded
    @POST("/v1/meter/base_data")
    Observable<MeterBean>  getMeterBaseData(@FieldMap Map<String, String> maps );

    /**
     * Also yields a single MeterBean, from the last_meter_data path.
     */
    @FormUrlEncoded
    @POST("/v1/meter/last_meter_data")
    Observable<MeterBean>  getMeterInfo(@FieldMap Map<String, String> maps);

    /**
     * Unlike saveMeterData, this save call expects a MeterBean object in "data" rather than a
     * string.
     */
    @FormUrlEncoded
    @POST("/v1/meter/save_cache")
    Observable<MeterBean>  saveMeterCache(@FieldMap Map<String, String> maps );

    /**
     * The reply is read as a String, so an object in "data" makes Gson conversion fail instead of
     * being returned.
     */
    @FormUrlEncoded
    @POST("/v1/meter/save_data")
    Observable<String>  saveMeterData(@FieldMap Map<String, String> maps);

    /**
     * Reads "data" as a list of MeterBean, so an empty JSON array yields an empty list.
     */
    @FormUrlEncoded
    @POST("/v1/meter/search_data")
    Observable<List<MeterBean>>  getMeterSearchData(@FieldMap Map<String, String> maps);
    /**
     * 抄表抄字母
     */
    @FormUrlEncoded
    @POST("/v2/meter/meter_number")
    Observable<List<MeterBaseDataBean>>  getMeterNumber(@FieldMap Map<String, String> maps);
   /**
     * 获取业主资料
     */
    @FormUrlEncoded
    @POST("/v1/customer/search_owner")
    Observable<List<OwnerBean>>  getCustomerOwner(@FieldMap Map<String, String> maps);

    /**
     * Needs a HashMap-typed argument and reads "data" as a list of ResourceTypeBean.
     */
    @FormUrlEncoded
    @POST("/v3/house/resource_search")
    Observable<List<ResourceTypeBean>> searchHouseResourceV3(@FieldMap HashMap<String, String> map);
}
