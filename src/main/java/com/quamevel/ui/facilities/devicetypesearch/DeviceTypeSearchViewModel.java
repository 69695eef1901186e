/*
 * Holds a reference to the search presenter and has no other state or behaviour.
 */
package com.quamevel.ui.facilities.devicetypesearch;

public class DeviceTypeSearchViewModel {
    private DeviceTypeSearchPresenter presenter;

    public DeviceTypeSearchViewModel(DeviceTypeSearchPresenter presenter) {
        this.presenter = presenter;
    }
}
