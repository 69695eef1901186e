/*
 * Contract between the device-info screen and its presenter: View lists the callbacks for
 * progress, data, popup and messages, and Presenter declares no members.
 */
package com.quamevel.ui.facilities.deviceinfo;

import com.quamevel.bean.DeviceInfoBean;
import com.quamevel.bean.OrderBean;

/**
 * 设备信息
 */
public class DeviceInfoContrast {

    public interface View {
        void showProgressDialog(int msgResId);

        void dismissProgressDialog();

        void showDeviceInfo(DeviceInfoBean deviceInfoBean);

        void showPop();

        void showDeviceStatus(OrderBean orderBean);

        void showMsg(String string);
    }

    public interface Presenter {
    }

}
