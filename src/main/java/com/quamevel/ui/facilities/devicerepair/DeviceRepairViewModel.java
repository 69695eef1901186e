/*
 * Exposes two presenter actions to the data-binding layout, choosing a device type and scanning,
 * each forwarded directly to the presenter.
 */
package com.quamevel.ui.facilities.devicerepair;

public class DeviceRepairViewModel {

    private DeviceRepairPresenter presenter;

    public DeviceRepairViewModel(DeviceRepairPresenter presenter) {
        this.presenter = presenter;
    }

    public void openDeviceType() {
        presenter.openDeviceType();
    }

    public void scan() {
        presenter.openScan();
    }

}
