/*
 * Holds the editable state of one batch order during execution: the device result string,
 * parameter values, attachments and contacts, all seeded from the OrderBean in loadData.
 * Device-state choices and entered parameter values update the result string and tell the view
 * which radio to tick and whether to show the parameter list. Child-screen results add contacts or
 * attachments, uploading files first when online and keeping only the local path when offline.
 * submitTask validates, writes everything back into the same OrderBean and returns it with
 * RESULT_OK.
 */
package com.quamevel.ui.facilities.batchorder;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import rx.functions.Action0;

public class BatchOrderExecutorPresenter implements BatchOrderExecutorContrast.Presenter {
    private final BatchOrderExecutorContrast.View view;
    private static final String BEAN = "bean";
    /**
     * Current device result string; it starts as the NORMAL value, and submitTask copies it into
     * the bean.
     */
    private String result = "正常";
    /**
     * Request codes for the camera, album and recorder screens; the contact picker uses the
     * literal 100.
     */
    private static final int CAMERA_FLAG = 1;
    private static final int PICTURE_FLAG = 2;
    private static final int RECORDER_FLAG = 0;
    /**
     * loadData replaces this with the bean's own list when one exists, so later additions go
     * straight into that list.
     */
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();
    private final int MAX_ATTACH_SIZE = 5;
    private final OrderBean orderBean;

    //设备实例
    public static final int NORMAL = 0;
    public static final int STOPPAGE = 1;
    public static final int REPAIRING = 2;
    public static final int STOP = 3;

    /**
     * Source-only annotation that lets lint limit selectDeviceState to these four values; nothing
     * is checked at runtime.
     */
    @IntDef({NORMAL, STOPPAGE, REPAIRING, STOP})
    @Retention(RetentionPolicy.SOURCE)
    @interface DeviceState {
    }

    private ArrayList<OrderParamBean> paramValue;
    /**
     * Holds one entry per parameter index; any false entry makes the result the fault value, and
     * an empty array means the order has no parameters.
     */
    private SparseBooleanArray deviceStateArray;
    private ArrayList<ContactsBean> contactList;
    private String startTime;

    public BatchOrderExecutorPresenter(BatchOrderExecutorContrast.View view, OrderBean orderBean) {
        this.view = view;
        this.orderBean = orderBean;
    }

    @Override
    public void loadData() {
        // Recorded as a string of epoch milliseconds.
        startTime = System.currentTimeMillis() + "";
        paramValue = orderBean.getParam_value();
        // Must follow the paramValue assignment, because the state array is sized from that list.
        initDeviceState();
        // Attachments kept with the order (a reopened draft) stay and are sent again.
        if (orderBean.getAttachList() != null) attachBeans = orderBean.getAttachList();
        contactList = orderBean.getContactList();
        //加载联系人数据
        view.addContactLayout(contactList);
        // Runs before showData so the radio group and its listeners exist when showData replays a
        // saved result.
        view.showDeviceParamList(paramValue);
        view.showData(orderBean);
    }

    @Override
    public void addContact() {
        view.startToContact(contactList);
    }

    public void openCamera() {
        view.openCameraActivity(CAMERA_FLAG);
    }

    public void openAlbum() {
        view.openAlbumActivity(PICTURE_FLAG);
    }


    @Override
    public void uploadPicture() {
        // With 5 images already attached, the picker dialog is skipped and a message is shown
        // instead.
        if (UploadFileModel.getInstance().getAttach(attachBeans, "image").size() < MAX_ATTACH_SIZE) {
            view.showSelectPictureDialog();
        } else {
            view.showMsg(R.string.only_five_image);
        }
    }


    @Override
    public void uploadAudio() {
        // Audio has the same cap of 5, written as a literal.
        if (UploadFileModel.getInstance().getAttach(attachBeans, "audio").size() < 5) {
            view.openVoiceUi(RECORDER_FLAG);
        } else {
            view.showMsg(R.string.only_five_audio);
        }
    }

    /**
     * 初始化设备实例状态
     */
    public void initDeviceState() {
        // Rebuilt on every load, with each parameter starting true, so an untouched order counts
        // as normal. Three parameters give {0:true, 1:true, 2:true}.
        deviceStateArray = new SparseBooleanArray();
        if (paramValue != null && !paramValue.isEmpty()) {
            for (int i = 0; i < paramValue.size(); i++) {
                deviceStateArray.put(i, true);
            }
        }
    }

    /**
     * 选择设备情况
     */
    public void selectDeviceState(@DeviceState int deviceState) {
        switch (deviceState) {
            case NORMAL://1.设备正常
                boolean isVisibility = true;
                result = "正常";
                if (paramValue != null && !paramValue.isEmpty()) {//若有参数值，点击设备正常后，清除所有参数值
                    for (int i = 0; i < paramValue.size(); i++) {
                        OrderParamBean orderParamBean = paramValue.get(i);
                        // After this clearing, verifyCondition rejects a submit under the normal
                        // result until every value is entered again.
                        orderParamBean.setSave_value("");
                    }
                }
                view.showDeviceState(NORMAL);//选中正常radioButton
                view.showDeviceParamView(isVisibility);//显示参数值列表
                // Sending the list again makes the activity build a new adapter, which shows the
                // cleared values.
                view.showDeviceParamList(paramValue);//刷新参数值列表
                break;
            case STOPPAGE:
                // Three outcomes. No parameters gives the fault result. All entries true keeps the
                // normal result and re-ticks the normal radio. Otherwise the result is fault with
                // the list shown, for example with entries {true, false}.
                if (deviceStateArray.size() == 0) {//若没有要填写的设备参数
                    result = "故障";
                } else if (deviceStateArray.indexOfValue(false) == -1) {
                    result = "正常";
                    isVisibility = true;
                    view.showDeviceParamView(isVisibility);//显示参数值列表
                    view.showDeviceState(NORMAL);
                } else {
                    result = "故障";
                    isVisibility = true;
                    view.showDeviceParamView(isVisibility);//显示参数值列表
                }
                break;
            case REPAIRING:
                // Repairing and normal stop hide the parameter list, and verifyCondition then
                // skips the parameter checks.
                result = "维修中";
                isVisibility = false;
                view.showDeviceParamView(isVisibility);
                break;
            case STOP:
                result = "正常停止";
                isVisibility = false;
                view.showDeviceParamView(isVisibility);
                break;
        }
    }

    @Override
    public void submitTask(String remark) {
        // A failed check has already shown its message, and the bean is left unchanged.
        if (!verifyCondition(result, remark))
            return;
        //给orderBean设置传过去的值
        orderBean.setResults(result);
        orderBean.setRemark(remark);
        orderBean.setParam_value(paramValue);
        orderBean.setAttachList(attachBeans);
        orderBean.setContactList(contactList);
        orderBean.setIsNeed(false);
        orderBean.setHssResult(true);
        Intent intent = new Intent();
        // Uses the same "bean" key as the activity's launch extra.
        intent.putExtra(BEAN, orderBean);
        ((BatchOrderExecutorActivity) view).setResult(Activity.RESULT_OK, intent);
        Utility.showToast("暂存成功");
        ((BatchOrderExecutorActivity) view).finish();

    }

    @Override
    public void activityResult(int requestCode, Intent data) {
        switch (requestCode) {
            // The picker's list replaces contactList entirely, and the chips are redrawn from it.
            case 100:
                contactList = (ArrayList<ContactsBean>) data.getSerializableExtra("contact_list");
                view.addContactLayout(contactList);
                break;
            case RECORDER_FLAG:
                final String recorderPath = data.getStringExtra("recorderPath");
                // Online, the recording is uploaded and the server's AttachBean is kept with the
                // local path added. Offline, a bean holding only the type and local path is
                // stored. Either way the audio is inserted at the front of the list.
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    view.showProgressDialog(R.string.uploadloading);
                    UploadFileModel.getInstance().uploadFile("dm", recorderPath, "audio/*")
                            .doAfterTerminate(new Action0() {
                                @Override
                                public void call() {
                                    // Runs after completion or error, so the progress dialog
                                    // closes in both cases.
                                    view.dismissProgressDialog();
                                }
                            })
                            .subscribe(new ServiceResponse<AttachBean>() {
                                @Override
                                public void onNext(AttachBean attachBean) {
                                    attachBean.setFileType("audio");
                                    attachBean.setFilePath(recorderPath);
                                    attachBeans.add(0, attachBean);
                                    view.notifyAttachUpdate(attachBeans);
                                }
                            });
                } else {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setFileType("audio");
                    attachBean.setFilePath(recorderPath);
                    attachBeans.add(0, attachBean);
                    view.notifyAttachUpdate(attachBeans);
                }
                break;
            case CAMERA_FLAG:
                // Camera images are appended at the end of the list, unlike audio.
                final String picPath = data.getStringExtra("path");
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    uploadImage(picPath);
                } else {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setFileType("image");
                    attachBean.setFilePath(picPath);
                    attachBeans.add(attachBean);
                    view.notifyAttachUpdate(attachBeans);
                }
                break;
            case PICTURE_FLAG:
                // Album paths arrive as a serializable ArrayList under "dataList"; a missing or
                // empty list adds nothing.
                ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    if (dataList != null && !dataList.isEmpty()) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // Each path is uploaded separately with its own progress dialog, and
                            // each is appended when its own upload returns.
                            uploadImage(dataList.get(i));
                        }
                    }
                } else {
                    if (dataList != null && !dataList.isEmpty()) {
                        for (int i = 0; i < dataList.size(); i++) {
                            AttachBean attachBean = new AttachBean();
                            attachBean.setFileType("image");
                            attachBean.setFilePath(dataList.get(i));
                            attachBeans.add(attachBean);
                        }
                        // Offline, all selected paths are added before a single refresh.
                        view.notifyAttachUpdate(attachBeans);
                    }
                }
                break;
        }
    }


    private boolean verifyCondition(String result, String remark) {
        // The fault result needs a remark: fault with an empty remark stops here.
        if (result.equals("故障") && TextUtils.isEmpty(remark)) {
            view.showMsg("设备情况为故障，备注不能为空");
            return false;
        }
        if (paramValue != null) {
            for (int i = 0; i < paramValue.size(); i++) {
                String value = paramValue.get(i).getSave_value();
                // Parameters are checked only under the normal and fault results; repairing and
                // normal stop skip both checks.
                boolean isSetValue = (result.equals("正常") || result.equals("故障"));
                if (isSetValue && TextUtils.isEmpty(value)) {
                    view.showMsg(R.string.the_result_is_must);
                    return false;
                } else if (isSetValue && paramValue.get(i).getResult_type().equals("1")) {
                    if (!Utility.isNumberic(value)) {
                        view.showMsg("数值型编辑框必须填入数字");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void uploadImage(final String picPath) {
        view.showProgressDialog(R.string.uploadloading);
        // The compressed copy is what gets uploaded, but the stored attachment keeps the original
        // path.
        String uploadPicPath = ImageUtility.compressPic(picPath, 0.1);
        UploadFileModel.getInstance().uploadFile("dm", uploadPicPath, "image/*")
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<AttachBean>() {
                    @Override
                    public void onNext(AttachBean attachBean) {
                        attachBean.setFileType("image");
                        attachBean.setFilePath(picPath);
                        attachBeans.add(attachBean);
                        view.notifyAttachUpdate(attachBeans);
                    }
                });
    }

    /**
     * Needs paramValue set and position in range. It stores the value and passes it with
     * deviceStateArray to WorkOrderModel.verifyDeviceParam. It then derives the result: any false
     * entry gives the fault result and the fault radio, none gives normal. Example: entries {true,
     * true} after the check make the result normal.
     */
    public void saveDeviceResultValue(String value, int position) {
        OrderParamBean orderParamBean = paramValue.get(position);
        orderParamBean.setSave_value(value);
        WorkOrderModel.getInstance().verifyDeviceParam(value, orderParamBean, deviceStateArray, position);
        if (deviceStateArray.indexOfValue(false) == -1) {
            result = "正常";
            view.showDeviceState(NORMAL);
        } else {
            result = "故障";
            view.showDeviceState(STOPPAGE);
        }
    }
}
