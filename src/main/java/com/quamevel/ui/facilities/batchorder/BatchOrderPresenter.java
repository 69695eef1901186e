/*
 * Drives a batch screen where a region's work orders are loaded, checked, edited and submitted
 * together. loadNewData fetches the region's orders and may split them into two groups that
 * checkTab switches between. It then resets each order's checked flag and result and marks orders
 * that still need input before handing the list to the view. itemClick remembers the tapped order
 * and its attachment list, so later camera, album and recorder results in activityResult add
 * attachments to that order, and the detail-screen result replaces it in dataList. saveAreaOrder
 * validates the checked orders, serialises them to a JSON array and reloads the list after a
 * successful save.
 */
package com.quamevel.ui.facilities.batchorder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.quamevel.R;
import com.quamevel.bean.AreaOrderListBean;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.data.source.WorkOrderRepository;
import com.quamevel.model.OrderCheckModel;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

public class BatchOrderPresenter extends BaseListPresenter<OrderBean> {
    /**
     * Both values are compared with each order's is_xunjian field, and they serve as the keys of
     * typeMap and the values of currentSelect.
     */
    private static final String WEIBAO = "1";
    private static final String XUNJIAN = "2";
    /**
     * Request codes handed to the view when it opens another screen; activityResult matches them
     * again.
     */
    private static final int RECORDER_FLAG = 0;
    /**
     * Intent extra key under which the detail screen returns the edited OrderBean.
     */
    private static final String BEAN = "bean";
    private static final int CAMERA_FLAG = 1;
    private static final int PICTURE_FLAG = 2;
    private static final int TOODERDETAIL = 4;
    /**
     * Milliseconds since the epoch at construction, held as text; every save sends it as
     * start_time.
     */
    private final String startTime;
    /**
     * Orders currently shown. After a split load this holds only the selected group, and getParam
     * and valid work on that group alone.
     */
    private List<OrderBean> dataList;
    /**
     * orderBean, attachBeans and position are set by itemClick and used by activityResult.
     * attachBeans is the tapped order's own attachment list, so additions land on that order.
     */
    private OrderBean orderBean;
    private BatchOrderContrast.View view;
    private WorkOrderRepository workOrderRepository;
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();
    private ArrayList<OrderParamBean> paramValue;
    /**
     * Filled by initDeviceState with one true entry per parameter of the tapped order.
     */
    private SparseBooleanArray deviceStateArray;
    private int position;
    /**
     * Sent as region_date in the load request; it stays empty unless setRegion_date is called
     * before loadNewData.
     */
    private String region_date = "";
    private String regionId;
    /**
     * Built only when a load reports both == 1; checkTab does nothing while it is null.
     */
    private HashMap<String, ArrayList<OrderBean>> typeMap;
    /*
    * 页面选择类型
    * */
    private String currentSelect = XUNJIAN;

    public BatchOrderPresenter(BatchOrderContrast.View view, WorkOrderRepository workOrderRepository, String regionId) {
        super(view);
        this.view = view;
        this.workOrderRepository = workOrderRepository;
        this.regionId = regionId;
        startTime = System.currentTimeMillis() + "";
    }

    public void setRegion_date(String region_date) {
        this.region_date = region_date;
    }

    @Override
    public void loadNewData() {
        // On error the screen is closed. A null or empty response hides the tab switch and shows
        // an empty list.
        workOrderRepository.getAreaOrderList(getParamMap()).subscribe(new ServiceResponse<AreaOrderListBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.activityFinish();
            }

            @Override
            public void onNext(AreaOrderListBean bean) {
                if (bean != null && !bean.getList().isEmpty()) {
                    int both = bean.getBoth();
                    dataList = bean.getList();
                    // both == 1 means the response mixes the two order groups, so the tab switch
                    // is shown and only the group in currentSelect is displayed.
                    if (both == 1) {
                        view.showSwitchTab(true);
                        typeMap = getTypeData(dataList);
                        dataList = typeMap.get(currentSelect);
                    } else {
                        view.showSwitchTab(false);
                    }
                    // initDeviceInfo runs before verifyIfHasNeedItem because it sets every result
                    // to normal, and the check below reads those results.
                    initDeviceInfo(dataList);
                    verifyIfHasNeedItem(dataList);
                    view.showNewData(dataList);
                } else {
                    view.showSwitchTab(false);
                    view.showNewData(new ArrayList<OrderBean>());
                }
            }
        });
    }

    /**
     * Marks an order as needing input when any parameter has an empty default value. Orders not
     * under repair or normally stopped are also marked when getResult reports a fault and the
     * remark is empty. The labelled continue skips the fault check once a blank parameter is
     * found; for example, defaults "3" and "" give isNeed true without calling getResult.
     */
    private void verifyIfHasNeedItem(List<OrderBean> list) {
        orders:
        for (int i = 0; i < list.size(); i++) {
            OrderBean bean = list.get(i);
            ArrayList<OrderParamBean> param_value = bean.getParam_value();
            // Reset first so a flag left from an earlier pass does not persist.
            bean.setIsNeed(false);
            if (param_value != null && !param_value.isEmpty()) {
                for (int j = 0; j < param_value.size(); j++) {
                    if (param_value.get(j).getDefault_value().equals("")) {
                        bean.setIsNeed(true);
                        continue orders;
                    }
                }
            }
            if (!bean.getResults().equals("维修中") && !bean.getResults().equals("正常停止")) {
                if (getResult(bean).equals("故障") && bean.getRemark().equals("")) {
                    bean.setIsNeed(true);
                }
            }
        }
    }

    /**
     * Groups orders by is_xunjian: an order whose value equals WEIBAO goes under the XUNJIAN key,
     * and any other value goes under the WEIBAO key. A group with no orders has no key, so get
     * returns null for it. Null input gives an empty map.
     */
    private HashMap<String, ArrayList<OrderBean>> getTypeData(List<OrderBean> list) {
        HashMap<String, ArrayList<OrderBean>> map = new HashMap<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                OrderBean bean = list.get(i);
                if (bean.getIs_xunjian().equals(WEIBAO)) {
                    ArrayList<OrderBean> list1 = map.get(XUNJIAN);
                    if (list1 == null) {
                        list1 = new ArrayList<>();
                    }
                    list1.add(bean);
                    map.put(XUNJIAN, list1);
                } else {
                    ArrayList<OrderBean> list1 = map.get(WEIBAO);
                    if (list1 == null) {
                        list1 = new ArrayList<>();
                    }
                    list1.add(bean);
                    map.put(WEIBAO, list1);
                }
            }
        }
        return map;
    }

    /**
     * Tab 0 selects the XUNJIAN group and any other index selects the WEIBAO group. Switching
     * reruns initDeviceInfo, so the checked flags and results of the newly shown list are reset
     * each time.
     */
    public void checkTab(int tabIndex) {
        if (typeMap == null) {
            return;
        }
        if (tabIndex == 0) {
            currentSelect = XUNJIAN;
        } else {
            currentSelect = WEIBAO;
        }
        dataList = typeMap.get(currentSelect);
        initDeviceInfo(dataList);
        verifyIfHasNeedItem(dataList);
        view.showNewData(dataList);
    }

    /**
     * Collects each order's dev_id as text and counts duplicates. An order whose device appears
     * once is marked single and checked; an order that shares a device with another is unchecked.
     * For example, dev_ids 5, 5, 7 give frequencies 2, 2, 1, so only the third order starts
     * checked. Every order's result is set to normal.
     */
    private void initDeviceInfo(List<OrderBean> list) {
        boolean flag;
        List<Object> deviceIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            deviceIds.add(list.get(i).getDev_id() + "");
        }
        for (int i = 0; i < list.size(); i++) {
            int fre = Collections.frequency(deviceIds, deviceIds.get(i));
            if (fre > 1) {
                flag = false;
            } else {
                flag = true;
            }
            list.get(i).setSingleDev(flag);
            list.get(i).setCheckedItem(flag);
            list.get(i).setResults("正常");
        }
    }

    /**
     * Request parameters for loading the region's order list; the session id is read anew on each
     * call.
     */
    private HashMap<String, String> getParamMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("region_id", regionId);
        map.put("region_date", region_date);
        return map;
    }

    /**
     * A null location sends empty longitude and latitude. Nothing is sent when validation fails or
     * no order is checked, since getParam then yields "[]". The progress dialog closes after
     * success or error. A success shows the server message and reloads, which resets all checks
     * and results.
     */
    public void saveAreaOrder(GeoBean bean) {
        String lon = "";
        String lat = "";
        if (bean != null) {
            lon = bean.getLon() + "";
            lat = bean.getLat() + "";
        }
        if (valid()) {
            String param = getParam();
            if (param.equals("[]")) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("appid", "YOUR_APP_ID");
            map.put("session_id", SettingUtility.getSessionId());
            map.put("param", param);
            map.put("start_time", startTime);
            map.put("longitude", lon);
            map.put("latitude", lat);
            view.showProgressDialog(R.string.dealing);
            workOrderRepository.saveAreaOrder(map).doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    view.dismissProgressDialog();
                }
            }).subscribe(new ServiceResponse<String>() {
                @Override
                public void onNext(String msg) {
                    view.showMsg(msg);
                    loadNewData();
                }
            });
        }
    }

    /**
     * Serialises each checked order in dataList into one JSON object holding oid, result, remark,
     * other persons, and image and audio attachment info. When the order has parameters, it adds a
     * param array of row id and value. Each value is the saved value, or the default when the
     * saved one is empty, and is sent blank when the result is under repair or normally stopped.
     * An order whose JSON building throws is left out. With no checked orders the result is "[]".
     */
    @NonNull
    private String getParam() {
        JSONArray jsonArray = new JSONArray();
        if (dataList == null || dataList.isEmpty()) {
            return jsonArray.toString();
        }
        for (OrderBean orderBean : dataList) {
            JSONObject jsonObject;
            if (orderBean.isCheckedItem()) {
                try {
                    jsonObject = new JSONObject();
                    String other_persons = OrderCheckModel.getOtherPersons(orderBean.getContactList());
                    jsonObject.put("oid", orderBean.getOid() + "");
                    jsonObject.put("result", orderBean.getResults());
                    jsonObject.put("remark", orderBean.getRemark());
                    jsonObject.put("other_persons", other_persons);
                    jsonObject.put("img", UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(orderBean.getAttachList(), "image")));
                    jsonObject.put("audio", UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(orderBean.getAttachList(), "audio")));
                    if (orderBean.getParam_value() != null && !orderBean.getParam_value().isEmpty()) {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < orderBean.getParam_value().size(); i++) {
                            JSONObject elementObject = new JSONObject();
                            String save_value = orderBean.getParam_value().get(i).getSave_value();
                            if (TextUtils.isEmpty(save_value)) {
                                save_value = orderBean.getParam_value().get(i).getDefault_value();
                            }
                            elementObject.put("param_id", orderBean.getParam_value().get(i).getRow_id());
                            if (!orderBean.getResults().equals("维修中") && !orderBean.getResults().equals("正常停止")) {
                                elementObject.put("value", save_value);
                            } else {
                                elementObject.put("value", "");
                            }
                            array.put(elementObject);
                        }
                        jsonObject.put("param", array);
                    }
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * 获取设备的状态
     */
    private String getResult(OrderBean orderBean) {
        // Works on a fresh local array, not the field of the same name. Each parameter index
        // starts true, and verifyDeviceParam is called once per parameter with its saved value, or
        // its default when that is empty. If any entry is false afterwards the result is fault,
        // otherwise normal. An order without parameters keeps its current result. For example,
        // three parameters with index 1 false give indexOfValue(false) = 1, so the result is
        // fault.
        SparseBooleanArray deviceStateArray = new SparseBooleanArray();
        ArrayList<OrderParamBean> paramValue = orderBean.getParam_value();
        if (paramValue == null || paramValue.isEmpty()) {
            return orderBean.getResults();
        }
        if (paramValue != null && !paramValue.isEmpty()) {
            for (int i = 0; i < paramValue.size(); i++) {
                deviceStateArray.put(i, true);
            }
        }
        for (int i = 0; i < paramValue.size(); i++) {
            OrderParamBean orderParamBean = orderBean.getParam_value().get(i);
            String save_value = orderParamBean.getSave_value();
            if (TextUtils.isEmpty(save_value)) {
                save_value = orderParamBean.getDefault_value();
            }
            WorkOrderModel.getInstance().verifyDeviceParam(save_value, orderParamBean, deviceStateArray, i);
        }
        if (deviceStateArray.indexOfValue(false) == -1) {
            return "正常";
        }
        return "故障";
    }

    /**
     * Must be called before the detail screen returns, since activityResult writes the returned
     * order back at the stored position. The order is marked read and its row refreshed. A missing
     * attachment list is replaced by a new one set on the order, so later additions belong to it.
     */
    public void itemClick(int position) {
        this.position = position;
        orderBean = dataList.get(position);
        paramValue = orderBean.getParam_value();
        initDeviceState();
        orderBean.setReaded(true);
        attachBeans = orderBean.getAttachList();
        view.notifySpecificPositionUpdate(position);
        if (attachBeans == null) {
            attachBeans = new ArrayList<>();
            orderBean.setAttachList(attachBeans);
        }
        view.openOrderExecutorUi(orderBean, TOODERDETAIL);
    }

    /**
     * One true entry per parameter of the tapped order; a missing or empty list leaves the array
     * empty.
     */
    private void initDeviceState() {
        deviceStateArray = new SparseBooleanArray();
        if (paramValue == null || paramValue.isEmpty()) {
            return;
        }
        for (int i = 0; i < paramValue.size(); i++) {
            deviceStateArray.put(i, true);
        }
    }

    /**
     * Checks only checked orders and stops at the first failure. For orders not under repair or
     * normally stopped, the result is recomputed from the parameters and stored on the order. A
     * faulty order needs a remark, and a normal or faulty order needs each parameter to have a
     * saved or default value. If nothing is checked, a message is shown but true is still
     * returned, and saveAreaOrder's "[]" check then ends the save.
     */
    private boolean valid() {
        if (dataList == null || dataList.isEmpty()) {
            Utility.showToast("没有操作的工单");
            return false;
        }
        SparseBooleanArray checkedStateArray = new SparseBooleanArray();
        for (int i = 0; i < dataList.size(); i++) {
            checkedStateArray.put(i, dataList.get(i).isCheckedItem());
        }
        if (checkedStateArray.indexOfValue(true) == -1) {
            view.showMsg("请选择需要提交的工单");
        }
        for (OrderBean orderBean : dataList) {
            if (orderBean.isCheckedItem()) {
                //设备的结果状态
                if (!orderBean.getResults().equals("维修中") && !orderBean.getResults().equals("正常停止")) {
                    String result = getResult(orderBean);
                    orderBean.setResults(result);
                }
                if (orderBean.getResults().equals("故障") && TextUtils.isEmpty(orderBean.getRemark())) {
                    view.showMsg(R.string.please_input_remark);
                    return false;
                }
                ArrayList<OrderParamBean> paramValue = orderBean.getParam_value();
                if (paramValue == null || paramValue.isEmpty()) {
                    continue;
                }
                for (int j = 0; j < paramValue.size(); j++) {
                    OrderParamBean orderParamBean = paramValue.get(j);
                    String save_value = orderParamBean.getSave_value();
                    if (TextUtils.isEmpty(save_value)) {
                        save_value = orderParamBean.getDefault_value();
                    }
                    boolean flag = orderBean.getResults().equals("正常") || orderBean.getResults().equals("故障");
                    if (flag && TextUtils.isEmpty(save_value)) {
                        Utility.showToast(R.string.the_result_is_must);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void openCamera() {
        view.openCameraActivity(CAMERA_FLAG);
    }

    public void openAlbum() {
        view.openAlbumActivity(PICTURE_FLAG);
    }

    /**
     * Handles results by request code. When online, camera and album images are uploaded one by
     * one; when offline, a local attachment holding only the file path is added instead. Audio is
     * inserted at the front of attachBeans, while images are appended. An album result with no
     * paths does nothing.
     */
    public void activityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case CAMERA_FLAG:
                String path = data.getStringExtra("path");
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    uploadImage(path);
                } else {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setFileType("image");
                    attachBean.setFilePath(path);
                    attachBeans.add(attachBean);
                    view.notifyAttachUpdate(attachBeans);
                }
                break;
            case RECORDER_FLAG:
                final String recorderPath = data.getStringExtra("recorderPath");
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    view.showProgressDialog(R.string.uploadloading);
                    UploadFileModel.getInstance().uploadFile("dm", recorderPath, "audio/*").doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            view.dismissProgressDialog();
                        }
                    }).subscribe(new ServiceResponse<AttachBean>() {
                        @Override
                        public void onNext(AttachBean attach) {
                            attach.setFileType("audio");
                            attach.setFilePath(recorderPath);
                            attachBeans.add(0, attach);
                            view.notifyAttachUpdate(attachBeans);
                        }
                    });
                } else {
                    AttachBean audioBean = new AttachBean();
                    audioBean.setFileType("audio");
                    audioBean.setFilePath(recorderPath);
                    attachBeans.add(0, audioBean);
                    view.notifyAttachUpdate(attachBeans);
                }
                break;
            case PICTURE_FLAG:
                // The album returns its selected paths as a serializable list under "dataList".
                ArrayList<String> pathList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    if (pathList == null || pathList.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < pathList.size(); i++) {
                        uploadImage(pathList.get(i));
                    }
                } else {
                    if (pathList == null || pathList.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < pathList.size(); i++) {
                        AttachBean attachBean1 = new AttachBean();
                        attachBean1.setFileType("image");
                        attachBean1.setFilePath(pathList.get(i));
                        attachBeans.add(attachBean1);
                    }
                    view.notifyAttachUpdate(attachBeans);
                }
                break;
            // Replaces the order at the position stored by itemClick with the edited copy from the
            // detail screen and redraws the list.
            case TOODERDETAIL:
                orderBean = (OrderBean) data.getSerializableExtra(BEAN);
                dataList.set(position, orderBean);
                view.showNewData(dataList);
                break;
        }
    }

    /**
     * Uploads a compressed copy but records the original path on the returned attachment, which is
     * then appended and shown. Each call opens and closes its own progress dialog.
     */
    private void uploadImage(final String picPath) {
        view.showProgressDialog(R.string.uploadloading);
        String s = ImageUtility.compressPic(picPath, 0.1);
        UploadFileModel.getInstance().uploadFile("dm", s, "image/*").doAfterTerminate(new Action0() {
            @Override
            public void call() {
                view.dismissProgressDialog();
            }
        }).subscribe(new ServiceResponse<AttachBean>() {
            @Override
            public void onNext(AttachBean bean) {
                bean.setFileType("image");
                bean.setFilePath(picPath);
                attachBeans.add(bean);
                view.notifyAttachUpdate(attachBeans);
            }
        });
    }
}
