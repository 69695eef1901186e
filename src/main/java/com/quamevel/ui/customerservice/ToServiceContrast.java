package com.quamevel.ui.customerservice;

import com.quamevel.bean.AttachBean;

import java.util.ArrayList;

/**
 * Groups the view and presenter contracts for this screen. Presenter declares no methods.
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

    }
}
