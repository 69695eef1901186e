package com.quamevel.ui.facilities.batchorder;

import com.quamevel.bean.OrderParamBean;

/**
 * One parameter row of the region-order editor. As DeviceParamItemViewModel, with the value
 * entered earlier (save_value) as its result, so a rebound row shows it again.
 */
public class BatchOrdExeDeviceParamItemViewModel extends DeviceParamItemViewModel {

    @Override
    public void transformEntity(OrderParamBean valueBean) {
        super.transformEntity(valueBean);
        setResult(valueBean.getSave_value());
    }
}
