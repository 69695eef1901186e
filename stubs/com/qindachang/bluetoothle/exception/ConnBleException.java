// Stand-in for the BluetoothLE library (com.qindachang.bluetoothle.exception): connecting to a device failed.
package com.qindachang.bluetoothle.exception;

public class ConnBleException extends Exception {

    public ConnBleException(String message) {
        super(message);
    }
}
