/*
 * Declares the contract between the device repair screen and its presenter. Presenter is an empty
 * marker, and View lists the callbacks that show progress, messages, attachments, the device name
 * and the mobile number, and that open pickers with a request code returned through activity
 * results.
 */
package com.quamevel.ui.facilities.devicerepair;

import com.quamevel.bean.AttachBean;

import java.util.ArrayList;

public class DeviceRepairContrast {

    interface Presenter {
    }

    interface View {

        void showProgressDialog(int stringId);

        void dismissProgressDialog();

        void showSelectPictureDialog();

        void openAlbumActivity(int requestCode);

        void openVoiceUi(int requestCode);

        void activityFinish();

        void notifyAttachUpdate(ArrayList<AttachBean> attachBeans);

        void openCameraActivity(int requestCode);

        void showMsg(int stringId);

        void showMsg(String msg);

        void showDevName(String devName);

        void showOpenScanActivity(int requestCode);

        void openDeviceTypeActivity(int requestCode);

        void showMobile(String mobile);
    }
}
