/*
 * Contract pairing the batch-order executor screen with its presenter. The presenter drives the
 * View's display and navigation calls, and the View passes user actions and child-screen results
 * back through the Presenter methods.
 */
package com.quamevel.ui.facilities.batchorder;

import android.content.Intent;

import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.ui.base.BasePresenter;
import com.quamevel.ui.base.BaseView;

import java.util.ArrayList;

public class BatchOrderExecutorContrast {
    /**
     * Implemented by BatchOrderExecutorActivity; submitTask casts the view to that activity to set
     * the result and finish.
     */
    interface View extends BaseView<Presenter> {

        void showData(OrderBean orderBean);

        void openVoiceUi(int voiceFlag);

        void showSelectPictureDialog();

        void resultFinish();

        void notifyAttachUpdate(ArrayList<AttachBean> list);

        void showDeviceState(int deviceState);

        void showDeviceParamView(boolean b);

        void showDeviceParamList(ArrayList<OrderParamBean> extras);

        void startToContact(ArrayList<ContactsBean> contactList);

        void addContactLayout(ArrayList<ContactsBean> contactsBeen);

        void openCameraActivity(int cameraFlag);

        void openAlbumActivity(int pictureFlag);

        void dismissProgressDialog();

        void showMsg(int resId);

        void showMsg(String msg);

        void showProgressDialog(int resId);
    }

    /**
     * activityResult is called only for RESULT_OK results, since the activity filters on that code
     * before forwarding.
     */
    interface Presenter extends BasePresenter {

        void loadData();

        void addContact();

        void uploadPicture();

        void uploadAudio();

        void activityResult(int requestCode, Intent data);

        void submitTask(String remark);
    }

}
