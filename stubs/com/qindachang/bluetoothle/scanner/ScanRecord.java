// Stand-in for the BluetoothLE library (com.qindachang.bluetoothle.scanner): the advertisement
// bytes of a scanned device, as Android's scan result gives them.
package com.qindachang.bluetoothle.scanner;

public class ScanRecord {

    private final byte[] bytes;

    public ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
