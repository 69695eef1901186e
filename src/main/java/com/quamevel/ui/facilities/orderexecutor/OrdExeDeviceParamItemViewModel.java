package com.quamevel.ui.facilities.orderexecutor;

import com.quamevel.bean.OrderParamBean;
import com.quamevel.ui.facilities.batchorder.DeviceParamItemViewModel;

/**
 * One parameter row of the order executor. As DeviceParamItemViewModel, with the value entered
 * earlier (save_value) as its result, so a rebound row shows it again.
 */
public class OrdExeDeviceParamItemViewModel extends DeviceParamItemViewModel {

    @Override
    public void transformEntity(OrderParamBean valueBean) {
        super.transformEntity(valueBean);
        setResult(valueBean.getSave_value());
    }
}
