package com.quamevel.support.ble;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

/**
 * sendOrderResult receives one of the Conn codes: SUCCESS, FAILED, CONNECT_FAILED or
 * SCANNER_FAILED.
 */
public interface IBleConnectResult {

    /**
     * 连接结果
     *
     * @param result
     */
    void sendOrderResult(int result);

    /**
     * 查询结果
     *
     * @param result
     */
    void scanResult(BluetoothDevice result);

    /**
     * 扫描完成后返回集合
     *
     * @param list
     */
    void scannerComplete(ArrayList<BluetoothDevice> list);
}
