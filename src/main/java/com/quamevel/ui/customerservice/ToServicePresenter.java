/*
 * Backs the create-service-request screen through ToServiceContrast.View. It opens the camera,
 * album or recorder only while fewer than five attachments of that kind exist, then handles each
 * result by uploading the file and keeping the returned AttachBean in attachBeans. submitTask
 * validates the form, sends it, and on success posts "Add" on the Otto bus so the request list
 * refreshes, then closes the screen. Community choices come back as a result and are passed
 * straight to the view.
 */
package com.quamevel.ui.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action0;

public class ToServicePresenter implements ToServiceContrast.Presenter{

    /**
     * Request code whose result carries the extras comm_name and rid for the chosen community.
     */
    private final int CHOOSE_COMM =66;
    /**
     * Request codes handed to the view when it opens a picker; activityResult switches on the same
     * values.
     */
    private static final int RECORDER_FLAG = 0;
    private static final int CAMERA_FLAG = 1;
    private static final int PICTURE_FLAG = 2;
    private static final int DEV_TYPE_FLAG = 3;
    private static final int SCAN_FLAG = 6;
    /**
     * Limit per attachment type, checked before a picker is opened: with four images the picker
     * still opens, with five a message is shown instead.
     */
    private static final int MAX_ATTACH_SIZE = 5;

    ToServiceContrast.View view;
    /**
     * Uploaded attachments of both types in one list; audio is inserted at the front and images
     * are appended at the end.
     */
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();

    public ToServicePresenter(ToServiceContrast.View view) {
        this.view = view;

    }

    @Override
    public void uploadPicture() {
        // Counts only the entries of type "image" in attachBeans, as returned by getAttach.
        if (UploadFileModel.getInstance().getAttach(attachBeans,"image").size() < MAX_ATTACH_SIZE) {
            view.showSelectPictureDialog();
        } else {
            view.showMsg(R.string.only_five_image);
        }
    }

    @Override
    public void uploadAudio() {
        if (UploadFileModel.getInstance().getAttach(attachBeans,"audio").size() < MAX_ATTACH_SIZE) {
            view.openVoiceUi(RECORDER_FLAG);
        } else {
            view.showMsg(R.string.only_five_audio);
        }
    }

    @Override
    public void activityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case CAMERA_FLAG:
                String path = data.getStringExtra("path");
                uploadImage(path);
                break;
            case PICTURE_FLAG:
                Bundle bundle = data.getExtras();
                ArrayList<String> dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                // Connectivity is checked once for the whole album selection, then each path is
                // uploaded separately with its own progress dialog.
                if (Utility.isConnected(GlobalContext.getInstance())) {
                    if (dataList != null && !dataList.isEmpty()) {
                        for (int i = 0; i < dataList.size(); i++) {
                            uploadImage(dataList.get(i));
                        }
                    }
                }else {
                    Utility.showToast("网络异常");
                }
                break;
            case RECORDER_FLAG:
                // Final so the upload callback can record the local path on the returned bean.
                final String recorderPath = data.getStringExtra("recorderPath");
                view.showProgressDialog(R.string.uploadloading);
                UploadFileModel.getInstance().uploadFile("cs", recorderPath, "audio/*")
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                view.dismissProgressDialog();
                            }
                        })
                        .subscribe(new ServiceResponse<AttachBean>() {
                            @Override
                            public void onNext(AttachBean attachBean) {
                                attachBean.setFileType("audio");
                                attachBean.setFilePath(recorderPath);
                                // The bean is added and the view told only when the upload
                                // succeeds; on failure the list stays as it was.
                                attachBeans.add(0, attachBean);
                                view.notifyAttachUpdate(attachBeans);
                            }
                        });
                break;
            case CHOOSE_COMM:
                String commName = data.getStringExtra("comm_name");
                String commId = data.getStringExtra("rid");
                view.setChooseCommName(commName,commId);
                break;
        }
    }

    /**
     * Uploads a compressed copy of the picture, compressed with factor 0.1, but records the
     * original picPath on the bean.
     */
    private void uploadImage(final String picPath) {
        view.showProgressDialog(R.string.uploadloading);
        String path = ImageUtility.compressPic(picPath,0.1);
        UploadFileModel.getInstance().uploadFile("cs", path, "image/*")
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

    @Override
    public void submitTask(String community,String addres,String moblie,String title,String content,String img,String audio) {
        if (!valid(community, moblie,title)) {
            return;
        }
        view.showProgressDialog(R.string.dealing);
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("community", community);
        params.put("addres", addres);
        params.put("moblie", moblie);
        params.put("title", title);
        params.put("content", content);
        params.put("audio", audio);
        params.put("img", img);
        ServiceClient.getService().sendService(params)
                .compose(new DefaultTransform<String>())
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
                        BusProvider.getInstance().post("Add");
                        view.activityFinish();
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own message. Community
     * and title are required. A phone number is optional: an empty one passes, while a non-empty
     * one must match either the telephone or the mobile pattern.
     */
    public boolean valid(String community,String moblie,String title) {
        if (TextUtils.isEmpty(community)) {
            view.showMsg("请选择项目");
            return false;
        }
        if (!TextUtils.isEmpty(moblie) && !Utility.telMatcher(moblie) && !Utility.mobileMatcher(moblie)) {
            view.showMsg(R.string.contact_is_wrong);
            return false;
        }
        if (TextUtils.isEmpty(title)) {
            view.showMsg("请输入主题");
            return false;
        }
        return true;
    }

    @Override
    public void openCamera() {
        view.openCameraActivity(CAMERA_FLAG);
    }

    @Override
    public void openAlbum() {
        view.openAlbumActivity(PICTURE_FLAG);
    }
}
