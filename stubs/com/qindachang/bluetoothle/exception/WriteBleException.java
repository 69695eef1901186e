// Stand-in for the BluetoothLE library (com.qindachang.bluetoothle.exception): writing a characteristic failed.
package com.qindachang.bluetoothle.exception;

public class WriteBleException extends Exception {

    public WriteBleException(String message) {
        super(message);
    }
}
