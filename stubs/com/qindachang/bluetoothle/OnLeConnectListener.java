// Stand-in for the BluetoothLE library (com.qindachang.bluetoothle): receives the states of a GATT connection.
package com.qindachang.bluetoothle;

import android.bluetooth.BluetoothGatt;

import com.qindachang.bluetoothle.exception.ConnBleException;

public abstract class OnLeConnectListener {

    public abstract void onDeviceConnecting();

    public abstract void onDeviceConnected();

    public abstract void onDeviceDisconnected();

    public abstract void onServicesDiscovered(BluetoothGatt gatt);

    public abstract void onDeviceConnectFail(ConnBleException e);
}
