package com.quamevel.ui.facilities.devicetype;

/**
 * Screen state of the device-type list: a tap on its search box opens the search below the
 * current level.
 */
public class DeviceTypeViewModel {
    private DeviceTypePresenter presenter;

    public DeviceTypeViewModel(DeviceTypePresenter presenter) {
        this.presenter = presenter;
    }

    public void openSearch() {
        presenter.openDeviceTypeSearch();
    }
}
