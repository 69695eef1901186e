/*
 * Holds the repair form's state, meaning the selected device id and name and the uploaded
 * attachments, and drives the screen through the contract's view interface. Pickers are opened
 * with distinct request codes, and activityResult routes each returned result by its code.
 * Recordings and photos are uploaded one at a time, album picks in a batch, and device type or
 * scan results replace the device id. Each upload adds its attachment to the list and pushes the
 * whole list to the view. submitTask validates contact and content, then posts the form behind a
 * progress dialog.
 */
package com.quamevel.ui.facilities.devicerepair;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.data.source.WorkOrderRepository;
import com.quamevel.model.BatchUploadImageModel;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action0;

public class DeviceRepairPresenter implements DeviceRepairContrast.Presenter {

    /**
     * Request codes; each value is distinct so activityResult can tell which launched screen
     * returned.
     */
    private static final int RECORDER_FLAG = 0;

    private static final int CAMERA_FLAG = 1;

    private static final int PICTURE_FLAG = 2;

    private static final int DEV_TYPE_FLAG = 3;

    private static final int SCAN_FLAG = 6;

    /**
     * Images and recordings are each capped at this count, counted separately.
     */
    private static final int MAX_ATTACH_SIZE = 5;

    private final DeviceRepairContrast.View view;

    private final WorkOrderRepository workOrderRepository;

    /**
     * Uploaded attachments of both types; the same list object is passed to the view on every
     * update.
     */
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();

    /**
     * Set from the launching intent; deviceId can be replaced by a device type or scan result, and
     * it is set to null when the device is cleared.
     */
    private String deviceId, devName;

    public DeviceRepairPresenter(@NonNull DeviceRepairContrast.View devicerepair, @NonNull WorkOrderRepository workOrderRepository, String devId, String devName) {
        this.view = devicerepair;
        this.workOrderRepository = workOrderRepository;
        this.deviceId = devId;
        this.devName = devName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Called once the view is ready; shows the initial device name and the saved mobile number.
     */
    public void start() {
        view.showDevName(devName);
        view.showMobile(SettingUtility.getMobile());
    }

    /**
     * A null id makes the screen's send check refuse submission until a device is chosen again.
     */
    public void clearDeviceName() {
        this.devName = "";
        this.deviceId = null;
        view.showDevName(devName);
    }

    public void uploadPicture() {
        // Only image entries count: with 4 images the dialog opens, with 5 a message is shown
        // instead, however many recordings exist.
        if(UploadFileModel.getInstance().getAttach(attachBeans, "image").size() < MAX_ATTACH_SIZE) {
            view.showSelectPictureDialog();
        } else {
            view.showMsg(R.string.only_five_image);
        }
    }

    public void uploadAudio() {
        if(UploadFileModel.getInstance().getAttach(attachBeans, "audio").size() < MAX_ATTACH_SIZE) {
            view.openVoiceUi(RECORDER_FLAG);
        } else {
            view.showMsg(R.string.only_five_audio);
        }
    }

    /**
     * Called only for successful results; the request code selects the branch, and unknown codes
     * are ignored.
     */
    public void activityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case RECORDER_FLAG: // voice
                final String recorderPath = data.getStringExtra("recorderPath");
                // The dialog closes after the upload ends either way; on success the recording
                // goes first in the list, carrying its local path.
                view.showProgressDialog(R.string.uploadloading);
                UploadFileModel.getInstance().uploadFile("dm", recorderPath, "audio/*")
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                view.dismissProgressDialog();
                            }
                        }).subscribe(new ServiceResponse<AttachBean>() {
                    @Override
                    public void onNext(AttachBean attachBean) {
                        attachBean.setFileType("audio");
                        attachBean.setFilePath(recorderPath);
                        attachBeans.add(0, attachBean);
                        view.notifyAttachUpdate(attachBeans);
                    }
                });
                break;
            case CAMERA_FLAG: //拍照
                // Photos go through uploadImage, which compresses them before uploading.
                String path = data.getStringExtra("path");
                uploadImage(path);
                break;
            case PICTURE_FLAG: //相册的多选
                // Album picks are uploaded as a batch only while the network is connected; each
                // success appends one image and refreshes the view, and completion or failure
                // closes the dialog, with failure also showing a toast. Without a connection only
                // a toast is shown.
                ArrayList dataList = (ArrayList) data.getExtras().getSerializable("dataList");
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    view.showProgressDialog(R.string.uploadloading);
                    new BatchUploadImageModel(dataList, "dm", new BatchUploadImageModel.Callback() {
                        @Override
                        public void success(AttachBean attachBean) {
                            attachBean.setFileType("image");
                            attachBeans.add(attachBean);
                            view.notifyAttachUpdate(attachBeans);

                        }

                        @Override
                        public void onComplete() {
                            view.dismissProgressDialog();
                        }

                        @Override
                        public void onFail() {
                            view.dismissProgressDialog();
                            Utility.showToast("\u4e0a\u4f20\u5931\u8d25");
                        }
                    }).upload();

                } else {
                    Utility.showToast("\u7f51\u7edc\u5f02\u5e38");
                }
                break;
            case DEV_TYPE_FLAG:
                // The device type result replaces the id; the name is only shown, not stored in
                // the field.
                deviceId = data.getStringExtra("dev_id");
                String devName = data.getStringExtra("dev_name");
                view.showDevName(devName);
                break;
            case SCAN_FLAG:
                // Handled the same way as a device type result.
                deviceId = data.getStringExtra("dev_id");
                devName = data.getStringExtra("dev_name");
                view.showDevName(devName);
                break;
        }
    }

    /**
     * Uploads a compressed copy but records the original picture path on the attachment, which is
     * appended at the end of the list; the dialog closes after success or error.
     */
    private void uploadImage(final String picPath) {
        view.showProgressDialog(R.string.uploadloading);
        String imgCompressPath = ImageUtility.compressPic(picPath, 0.1);
        UploadFileModel.getInstance().uploadFile("dm",
                imgCompressPath, "image/*")
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                }).subscribe(new ServiceResponse<AttachBean>() {
            @Override
            public void onNext(AttachBean attachBean) {
                attachBean.setFileType("image");
                attachBean.setFilePath(picPath);
                attachBeans.add(attachBean);
                view.notifyAttachUpdate(attachBeans);
            }
        });
    }

    public void submitTask(final String contact, final String content, String imgInfo, String audioInfo) {
        // Nothing is sent when validation fails; on success the server's message is shown and the
        // screen closes.
        if (valid(contact, content)) {
            view.showProgressDialog(R.string.dealing);
            // img and audio carry the attachment info strings built by the screen; dev_id is the
            // current device id.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("appid", "YOUR_APP_ID");
            hashMap.put("session_id", SettingUtility.getSessionId());
            hashMap.put("dev_id", deviceId);
            hashMap.put("contact", contact);
            hashMap.put("content", content);
            hashMap.put("audio", audioInfo);
            hashMap.put("img", imgInfo);

            workOrderRepository.deviceRepair(hashMap)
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
                            view.activityFinish();
                        }
                    });
        }

    }

    /**
     * Checks in order and stops at the first empty field, so an empty mobile is the one reported
     * even when the content is also empty.
     */
    public boolean valid(String mobile, String content) {
        if (TextUtils.isEmpty(mobile)) {
            view.showMsg(R.string.telephone_number_hint);
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            view.showMsg(R.string.content_is_not_empty);
            return false;
        }
        return true;
    }

    /**
     * Each opener passes its own request code so that the result comes back to the matching branch
     * of activityResult.
     */
    public void openScan() {
        view.showOpenScanActivity(SCAN_FLAG);
    }

    public void openCamera() {
        view.openCameraActivity(CAMERA_FLAG);
    }

    public void openAlbum() {
        view.openAlbumActivity(PICTURE_FLAG);
    }

    public void openDeviceType() {
        view.openDeviceTypeActivity(DEV_TYPE_FLAG);
    }

}
