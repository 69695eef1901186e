/*
 * Declares the contract for a task-submission screen with picture and audio attachments. The
 * presenter handles the camera, album, uploads, returned activity results and submission. It
 * reports back through View methods for progress dialogs, messages, attachment list updates,
 * closing the screen and opening pickers with a request code.
 */
package com.quamevel.ui.customerservice;

import android.content.Intent;

import com.quamevel.bean.AttachBean;

import java.util.ArrayList;

/**
 * Groups the view and presenter contracts for this screen.
 */
public class ToServiceContrast {

    interface View {

        void setChooseCommName(String id, String commName);

        void showProgressDialog(int content);

        void dismissProgressDialog();

        void showMsg(int msg);

        void showMsg(String msg);

        void activityFinish();

        void notifyAttachUpdate(ArrayList<AttachBean> lists);

        void showSelectPictureDialog();

        void openCameraActivity(int requestCode);

        void openAlbumActivity(int requestCode);

        void openVoiceUi(int requestCode);
    }

    interface Presenter {
        void uploadPicture();
        void uploadAudio();
        void activityResult(int requestCode, Intent data);
        void submitTask(String community, String addres, String moblie, String title, String content, String img, String audio);
        void openCamera();
        void openAlbum();
    }
}
