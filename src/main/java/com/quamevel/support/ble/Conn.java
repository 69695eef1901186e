/*
 * Shared constants for the BLE door code: the result codes passed to
 * IBleConnectResult.sendOrderResult, the GATT service and characteristic UUID strings FoocaaBle
 * scans for and writes to, and the command payloads.
 */
package com.quamevel.support.ble;

import android.annotation.TargetApi;

@TargetApi(18)
public class Conn {

    public static final int SUCCESS = 0;
    public static final int CONNECT_FAILED = -2;
    public static final int FAILED = -1;
    public static final int SCANNER_FAILED = -3;

    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String OPEN_DOOR_UUID = "00005848-0000-1000-8000-00805f9b34fb";
    public static final String READ_RESULT_UUID = "00005849-0000-1000-8000-00805f9b34fb";

    /**
     * Each getter builds a new array, so callers may modify the result.
     */
    public static byte[] getByteForOpenDoor() {
        return new byte[]{(byte) 0xa0, 0x02, 0x01, 0x01, 0x0a};
    }

    public static byte[] getByteForConnect() {
        return new byte[]{(byte) 0xa0, 0x02, 0x02, 0x01, 0x0a};
    }

    /**
     * The int is narrowed to one byte that keeps its low 8 bits: 300 becomes 44.
     */
    public static byte[] getByteForOpenTime(int hours) {
        return new byte[]{(byte) hours};
    }
}
