// Stand-in for the BluetoothLE library (com.qindachang.bluetoothle): receives the outcome of a characteristic write.
package com.qindachang.bluetoothle;

import android.bluetooth.BluetoothGattCharacteristic;

import com.qindachang.bluetoothle.exception.WriteBleException;

public abstract class OnLeWriteCharacteristicListener {

    public abstract void onSuccess(BluetoothGattCharacteristic characteristic);

    public abstract void onFailed(WriteBleException e);
}
