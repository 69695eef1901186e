// Stand-in for the BluetoothLE library (com.qindachang.bluetoothle.exception): scanning failed.
package com.qindachang.bluetoothle.exception;

public class ScanBleException extends Exception {

    public ScanBleException(String message) {
        super(message);
    }
}
