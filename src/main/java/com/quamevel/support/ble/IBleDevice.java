/*
 * Contract FoocaaBle fulfils: scan for devices, then send the command to a chosen one.
 */
package com.quamevel.support.ble;

import android.bluetooth.BluetoothDevice;

public interface IBleDevice<T> {

    void scannerBle(String deviceName);

    void sendBleOrder(BluetoothDevice bluetoothDevice);
}
