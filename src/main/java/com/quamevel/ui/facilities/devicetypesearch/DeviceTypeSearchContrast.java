/*
 * Declares what the device-type search presenter calls on its screen, on top of the generic list
 * view: a toast, returning the chosen type, showing the parent type name and showing the empty
 * panel.
 */
package com.quamevel.ui.facilities.devicetypesearch;

import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.ui.base.BaseListView;

public class DeviceTypeSearchContrast {

    interface View extends BaseListView {
        void showMsg(String msg);

        void activityResult(DeviceTypeBean bean);

        void showSourceLocation(String sourceLocation);

        void showEmptyLayout();
    }
}
