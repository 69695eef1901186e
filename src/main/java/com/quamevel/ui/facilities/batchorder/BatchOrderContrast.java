/*
 * Declares the view side of the batch order screen as a nested View interface that the presenter
 * calls. It covers progress dialogs and messages, per-position list and attachment updates,
 * opening the voice, camera, album and executor screens, tab switching, and closing the screen.
 */
package com.quamevel.ui.facilities.batchorder;

import com.quamevel.bean.AttachBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.ui.base.BaseListView;

import java.util.ArrayList;

public class BatchOrderContrast {
    public interface View extends BaseListView {

        void notifySpecificPositionUpdate(int position);

        void showProgressDialog(int messageId);

        void dismissProgressDialog();

        /**
         * One overload takes a string resource id and the other takes ready text.
         */
        void showMsg( final int messageId);

        void showMsg( final String message);

        void showSelectPictureDialog();

        void openVoiceUi(int position);

        void openCameraActivity(int position);

        void openAlbumActivity(int position);

        void notifyAttachUpdate(ArrayList<AttachBean> attachBeans);

        void openOrderExecutorUi(OrderBean bean, int type);

        void showSwitchTab(boolean isExe);

        void activityFinish();
    }
}
