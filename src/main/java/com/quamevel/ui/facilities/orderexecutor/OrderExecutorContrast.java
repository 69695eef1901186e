/*
 * Defines the contract between the order-execution screen and its presenter. The View side shows
 * the order, its device parameters, device state, attachments and contacts, and opens the camera,
 * album, voice and contact screens with request codes. The Presenter side loads data, checks
 * attachment limits and submits the result. Screen results come back through activityResult, keyed
 * by the same request codes that the View was given.
 */
package com.quamevel.ui.facilities.orderexecutor;

import android.content.Intent;

import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.ui.base.BasePresenter;
import com.quamevel.ui.base.BaseView;

import java.util.ArrayList;

public class OrderExecutorContrast {

    interface View extends BaseView<Presenter> {
        void showMsg(int strID);

        void showMsg(String msg);

        void showProgressDialog(int strId);

        void dismissProgressDialog();

        void showData(OrderBean orderBean);

        void showDeviceParamList(ArrayList<OrderParamBean> paramValue);

        void showDeviceParamView(boolean isNormal);

        /**
         * The presenter passes 0 when no parameter is flagged and 1 when at least one is.
         */
        void showDeviceState(int state);

        void addContactLayout(ArrayList<ContactsBean> contactList);

        void showSelectPictureDialog();

        void notifyAttachUpdate(ArrayList<AttachBean> attachBeans);

        void openCameraActivity(int requestCode);

        void openAlbumActivity(int requestCode);

        void resultFinish();

        void openVoiceUi(int requestCode);

        void startToContact(ArrayList<ContactsBean> contactList);
    }

    interface Presenter extends BasePresenter {
        /**
         * load data from list bean.
         */
        void loadData();

        /**
         * select pictures or take photo.
         */
        void uploadPicture();

        /**
         * record audio.
         */
        void uploadAudio();

        /**
         * submit the execution result together with audio and image attachments.
         *
         * @param remark remark of the result.
         */
        void submitTask(String remark);

        /**
         * requestCode is the value the presenter handed to openCameraActivity, openAlbumActivity
         * or openVoiceUi, or the contact code; data carries that screen's extras.
         */
        void activityResult(int requestCode, Intent data);

        void addContact();
    }
}
