/*
 * Drives the execution of one work order. loadData records the start time, builds a per-parameter
 * state array and shows the order. Device-state choices and edited parameter values update a
 * shared result string. Attachments returned through activityResult are uploaded when online, or
 * kept as local paths when offline. submitTask validates the input, then either posts the
 * completion to the server or saves a draft order locally. loadData must run before
 * selectDeviceState or saveDeviceResultValue, because they read the state array it creates.
 */
package com.quamevel.ui.facilities.orderexecutor;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.bean.database.RealmGeoBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.model.OrderCheckModel;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.OrderDataMapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class OrderExecutorPresenter implements OrderExecutorContrast.Presenter {

    /**
     * The values selectDeviceState accepts; the view's showDeviceState receives 0 or 1 instead.
     */
    public static final int STOPPAGE = 1;
    public static final int REPAIRING = 2;
    public static final int STOP = 3;
    public static final int NORMAL = 0;
    /**
     * Request codes for the voice, camera and album screens; activityResult switches on these and
     * on the literal 100 used for contacts.
     */
    private static final int RECORDER_FLAG = 0;
    private static final int CAMERA_FLAG = 1;
    private static final int PICTURE_FLAG = 2;

    private final OrderExecutorContrast.View view;
    private final OrderBean orderBean;
    /**
     * Maps each parameter index to true while its value is acceptable; a single false entry makes
     * the result "故障".
     */
    private SparseBooleanArray deviceStateArray;
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();
    private ArrayList<OrderParamBean> paramValue;
    private GeoBean geoBean;
    /**
     * Applied per file type, so up to five images and, separately, up to five audio clips; it is
     * checked only before a picker opens.
     */
    private final int MAX_ATTACH_SIZE = 5;
    private ArrayList<ContactsBean> contactList;
    /**
     * Sent as the "result" field, and decides which checks verifyCondition runs; it starts as "正常"
     * until a state is chosen.
     */
    private String result = "正常";
    /**
     * Epoch milliseconds as a string; it is sent as start_time online and stored as
     * execute_start_time offline.
     */
    private String startTime;

    public OrderExecutorPresenter(OrderExecutorContrast.View view,
                                  OrderBean orderBean) {
        this.view = view;
        this.orderBean = orderBean;
    }

    @Override
    public void loadData() {
        startTime = System.currentTimeMillis() + "";
        // paramValue must be assigned before initDeviceState, which sizes the state array from it.
        paramValue = orderBean.getParam_value();
        initDeviceState();
        // Attachments kept with the order (a reopened draft) stay and are sent again.
        if (orderBean.getAttachList() != null) attachBeans = orderBean.getAttachList();
        view.showData(orderBean);
        view.showDeviceParamList(paramValue);
    }

    public void openCamera() {
        view.openCameraActivity(CAMERA_FLAG);
    }

    public void openAlbum() {
        view.openAlbumActivity(PICTURE_FLAG);
    }

    @Override
    public void uploadPicture() {
        // getAttach filters the shared attachment list by type, so audio clips do not count toward
        // the image limit.
        ArrayList<AttachBean> imageList = UploadFileModel.getInstance().getAttach(attachBeans, "image");
        if (imageList.size() < MAX_ATTACH_SIZE)
            view.showSelectPictureDialog();
        else
            view.showMsg(R.string.only_five_image);
    }


    @Override
    public void uploadAudio() {
        ArrayList<AttachBean> recorderList = UploadFileModel.getInstance().getAttach(attachBeans, "audio");
        if (recorderList.size() < MAX_ATTACH_SIZE)
            view.openVoiceUi(RECORDER_FLAG);
        else
            view.showMsg(R.string.only_five_audio);
    }

    /**
     * Rebuilds the state array with every parameter marked true; a null or empty list gives an
     * empty array, which the STOPPAGE case handles separately.
     */
    public void initDeviceState() {
        deviceStateArray = new SparseBooleanArray();
        if (paramValue != null && !paramValue.isEmpty()) {
            for (int i = 0; i < paramValue.size(); i++) {
                deviceStateArray.put(i, true);
            }
        }
    }

    /**
     * NORMAL clears every saved value and resets the states. REPAIRING and STOP clear values and
     * hide the parameter view; their results also skip parameter validation in verifyCondition.
     */
    public void selectDeviceState(int state) {
        switch (state) {
            case NORMAL:
                result = "正常";
                initDeviceState();
                if (paramValue != null && !paramValue.isEmpty()) {
                    for (int i = 0; i < paramValue.size(); i++) {
                        paramValue.get(i).setSave_value("");
                    }
                }
                view.showDeviceState(0);
                view.showDeviceParamList(paramValue);
                view.showDeviceParamView(true);
                break;
            case STOPPAGE:
                // With no parameters there is nothing to flag, so the result is simply "故障" and
                // the view is not updated.
                if (deviceStateArray.size() == 0) {
                    result = "故障";
                    break;
                }
                // indexOfValue(false) == -1 means no parameter is flagged. For example, three
                // entries that are all true give "正常" and state 0, so the breakdown choice falls
                // back to normal.
                if (deviceStateArray.indexOfValue(false) == -1) {
                    result = "正常";
                    view.showDeviceParamView(true);
                    view.showDeviceState(0);
                } else {
                    result = "故障";
                    view.showDeviceParamView(true);
                }
                // States are reset to all true while the saved values are kept, then the list is
                // redrawn.
                initDeviceState();
                view.showDeviceParamList(paramValue);
                break;
            case REPAIRING:
                result = "维修中";
                if (paramValue != null && !paramValue.isEmpty()) {
                    for (int i = 0; i < paramValue.size(); i++) {
                        paramValue.get(i).setSave_value("");
                    }
                }
                view.showDeviceParamView(false);
                break;
            case STOP:
                result = "正常停止";
                if (paramValue != null && !paramValue.isEmpty()) {
                    for (int i = 0; i < paramValue.size(); i++) {
                        paramValue.get(i).setSave_value("");
                    }
                }
                view.showDeviceParamView(false);
                break;
        }
    }

    @Override
    public void submitTask(String etContent) {

        // This local boolean shadows the field, so the rest of the method reads the state string
        // as this.result.
        boolean result = verifyCondition(this.result, etContent, geoBean);
        if (!result) return;

        String params = WorkOrderModel.getInstance().combineData(paramValue);
        // Built from the contacts last returned by the contact screen; it may be null if that
        // screen was never used.
        String other_persons = OrderCheckModel.getOtherPersons(contactList);

        if (Utility.isConnected(GlobalContext.getInstance())) {
            Map<String, String> options = new HashMap<>();
            options.put("appid", "YOUR_APP_ID");
            options.put("session_id", SettingUtility.getSessionId());
            options.put("oid", String.valueOf(orderBean.getOid()));
            options.put("type", "complete");
            options.put("reason", "");
            options.put("result", this.result);
            options.put("remark", etContent);
            // verifyCondition has already required a location, so geoBean is non-null by this
            // point.
            options.put("longitude", geoBean != null ? geoBean.getLon() + "" : "");
            options.put("latitude", geoBean != null ? geoBean.getLat() + "" : "");
            options.put("param", params);
            options.put("start_time", startTime);
            // complete_time is sent empty online, while the offline branch stores the current
            // formatted time.
            options.put("complete_time", "");
            options.put("other_persons", other_persons);
            // The audio and img fields are built from the one attachment list, filtered by type.
            options.put("audio", UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeans, "audio")));
            options.put("img", UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeans, "image")));
            view.showProgressDialog(R.string.dealing);
            WorkOrderModel.getInstance()
                    .actionOrder(options)
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            view.dismissProgressDialog();
                        }
                    })
                    .subscribe(new ServiceResponse<String>() {
                        @Override
                        public void onNext(String s) {
                            view.showMsg(s);
                            // Only after a successful submit is the locally cached copy of this
                            // order removed, so a saved draft does not remain alongside it.
                            WorkOrderLocalDataSource.getInstance().removeCacheOrder(orderBean);
                            view.resultFinish();
                        }
                    });
        } else {
            // Offline, the order is stored locally with result, remark, params, other persons,
            // location, attachments and completion time.
            if (orderBean != null) {
                // The order is copied into its database form and marked with the "暂存" status and a
                // colour before it is stored.
                RealmOrderBean realmOrderBean = OrderDataMapper.transform(orderBean);
                realmOrderBean.setResults(this.result);
                realmOrderBean.setRemark(etContent);
                realmOrderBean.setParam(params);
                realmOrderBean.setOther_persons(other_persons);
                realmOrderBean.setStatus("暂存");
                realmOrderBean.setColor("#FFF10909");
                RealmGeoBean realmGeoBean = new RealmGeoBean();
                // Dereferencing geoBean here is safe from null because verifyCondition returned
                // early when there was no location.
                realmGeoBean.setLat(geoBean.getLat() + "");
                realmGeoBean.setLon(geoBean.getLon() + "");
                realmOrderBean.setRealmGeoBean(realmGeoBean);
                realmOrderBean.setComplete_time(TimeUtility.customAllFormateDate(new Date().getTime()));
                realmOrderBean.setExecute_start_time(startTime);
                realmOrderBean.setExecutor(orderBean.getExecutor());
                // A limits value of 1 records the corp name as the actual executor; any other
                // value records the username.
                if (SettingUtility.getLimits() == 1) {
                    realmOrderBean.setAct_executor(SettingUtility.getCorpName());
                } else {
                    realmOrderBean.setAct_executor(SettingUtility.getUsername());
                }
                // Offline attachments carry only local paths, so the whole list is stored with the
                // draft.
                realmOrderBean.setAttachList(OrderDataMapper.transformAttach(attachBeans));
                WorkOrderLocalDataSource.getInstance().insertOrUpdate(realmOrderBean);
                view.resultFinish();
                Utility.showToast("数据已保存到设备工单，请注意查看");
            }
        }
    }

    @Override
    public void activityResult(int requestCode, Intent data) {
        // data must be non-null for every handled code; codes not listed are ignored.
        switch (requestCode) {
            case RECORDER_FLAG:
                String recorderPath = data.getStringExtra("recorderPath");
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    view.showProgressDialog(R.string.uploadloading);
                    // The recording is uploaded under "dm" with an audio MIME type; on success the
                    // returned bean is tagged and given the local path for playback.
                    UploadFileModel.getInstance().uploadFile("dm", recorderPath, "audio/*")
                            .doAfterTerminate(new Action0() {
                                @Override
                                public void call() {
                                    view.dismissProgressDialog();
                                }
                            })
                            .subscribe(new ServiceResponse<AttachBean>() {
                                @Override
                                public void onNext(AttachBean attach) {
                                    attach.setFileType("audio");
                                    attach.setFilePath(recorderPath);
                                    // Audio is inserted at index 0 so new clips lead the list,
                                    // whereas images are appended.
                                    attachBeans.add(0, attach);
                                    view.notifyAttachUpdate(attachBeans);
                                }
                            });
                } else {
                    // Offline, the bean holds only a type and a local path, with no server data.
                    AttachBean attach = new AttachBean();
                    attach.setFileType("audio");
                    attach.setFilePath(recorderPath);
                    attachBeans.add(0, attach);
                    view.notifyAttachUpdate(attachBeans);
                }
                break;
            case CAMERA_FLAG:
                String picPath = data.getStringExtra("path");
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    uploadImage(picPath);
                } else {
                    // Offline camera shots are compressed with factor 0.1 and the compressed path
                    // is kept; album images offline keep their original paths.
                    String compressPath = ImageUtility.compressPic(picPath, 0.1);
                    AttachBean attach = new AttachBean();
                    attach.setFileType("image");
                    attach.setFilePath(compressPath);
                    attachBeans.add(attach);
                    view.notifyAttachUpdate(attachBeans);
                }
                break;
            case PICTURE_FLAG:
                // Online, each chosen path is uploaded on its own, so each one opens its own
                // progress dialog.
                ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    if (dataList != null && !dataList.isEmpty()) {
                        for (int i = 0; i < dataList.size(); i++) {
                            uploadImage(dataList.get(i));
                        }
                    }
                } else {
                    if (dataList != null && !dataList.isEmpty()) {
                        for (int i = 0; i < dataList.size(); i++) {
                            AttachBean attach = new AttachBean();
                            attach.setFileType("image");
                            attach.setFilePath(dataList.get(i));
                            attachBeans.add(attach);
                        }
                        view.notifyAttachUpdate(attachBeans);
                    }
                }
                break;
            // Contact selection replaces contactList entirely; addContact and submitTask later
            // read it.
            case 100:
                contactList = (ArrayList<ContactsBean>) data.getSerializableExtra("contact_list");
                view.addContactLayout(contactList);
                break;
        }
    }

    @Override
    public void addContact() {
        view.startToContact(contactList);
    }

    /**
     * Checks run in order and stop at the first failure. A breakdown with an empty remark fails
     * first, then a missing location, which also starts locating. For "正常" or "故障", every
     * parameter value must then be filled in, and parameters of type "1" must be numeric. "维修中"
     * and "正常停止" skip the parameter checks.
     */
    private boolean verifyCondition(String result, String content, GeoBean geo) {
        if (TextUtils.isEmpty(content) && result.equals("故障")) {
            view.showMsg("设备情况为故障，备注不能为空");
            return false;
        }
        // Returning false here while locating starts means the user must submit again once
        // updateLocation has supplied a fix.
        if (geo == null) {
            view.showMsg("正在定位当前位置，请稍后...");
            startLocation();
            return false;
        }
        if (paramValue != null) {
            for (int i = 0; i < paramValue.size(); i++) {
                String value = paramValue.get(i).getSave_value();
                boolean verifyValue;
                if (result.equals("正常") || result.equals("故障")) {
                    verifyValue = true;
                } else {
                    verifyValue = false;
                }
                if (verifyValue && TextUtils.isEmpty(value)) {
                    view.showMsg(R.string.the_result_is_must);
                    return false;
                } else if (verifyValue && paramValue.get(i).getResult_type().equals("1") && !Utility.isNumberic(value)) {
                    view.showMsg("数值型编辑框必须填入数字");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The upload sends the compressed copy, but the attachment records the original filePath for
     * display.
     */
    private void uploadImage(final String filePath) {
        view.showProgressDialog(R.string.uploadloading);
        String compressPicPath = ImageUtility.compressPic(filePath, 0.1);
        UploadFileModel.getInstance().
                uploadFile("dm", compressPicPath, "image/*").
                doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                }).subscribe(new ServiceResponse<AttachBean>() {
            @Override
            public void onNext(AttachBean attach) {
                attach.setFileType("image");
                attach.setFilePath(filePath);
                attachBeans.add(attach);
                view.notifyAttachUpdate(attachBeans);
            }
        });
    }

    public void startLocation() {
        LocationManager.startLocation();
    }

    /**
     * Called from outside with each location fix; submitTask refuses to proceed until one has
     * arrived.
     */
    public void updateLocation(GeoBean location) {
        this.geoBean = location;
    }

    public void destroy() {
        LocationManager.stopLocation();
    }

    /**
     * Stores the value, then lets verifyDeviceParam judge it against the state array at this
     * position. Any false entry then gives "故障" and state 1. For example, with two parameters
     * where only the second is flagged, the array {0:true, 1:false} yields "故障".
     */
    public void saveDeviceResultValue(String deviceResult, int position) {
        OrderParamBean param = paramValue.get(position);
        param.setSave_value(deviceResult);
        WorkOrderModel.getInstance().verifyDeviceParam(deviceResult, param, deviceStateArray, position);

        if (deviceStateArray.indexOfValue(false) == -1) {
            result = "正常";
            view.showDeviceState(0);
        } else {
            result = "故障";
            view.showDeviceState(1);
        }
    }

    /**
     * Marker annotation with no members, kept only at source level.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DeviceState {
    }
}
