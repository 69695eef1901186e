/*
 * Declares what the device-type presenter needs from its view: list display from BaseListView,
 * breadcrumb display, opening search and returning the chosen type.
 */
package com.quamevel.ui.facilities.devicetype;

import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.ui.base.BaseListView;

import java.util.List;

public class DeviceTypeContrast {
    public interface View extends BaseListView<DeviceTypeItemViewModel>{

        void showTreeSummary(List<DeviceTypeBean> chooseList);

        void openDeviceTypeSearchActivity(DeviceTypeBean typeBean);

        void activityResult(DeviceTypeBean typeBean);

        void addTreeTitle();
    }
}
