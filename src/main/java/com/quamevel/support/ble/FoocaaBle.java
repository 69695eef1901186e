/*
 * Drives a BLE door command through the BluetoothLe library as a process-wide singleton.
 * scannerBle scans for devices advertising Conn.SERVICE_UUID, reports each device once by address,
 * and hands over the collected list when the scan ends. sendBleOrder connects, and once services
 * are discovered the open-door payload is written to its characteristic. Connect failure, write
 * success and write failure are reported as Conn codes through IBleConnectResult, each followed by
 * a disconnect. The result listener must be set before scanning or connecting, because every
 * callback calls it without a null check.
 */
package com.quamevel.support.ble;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.support.utils.ListUtils;
import com.qindachang.bluetoothle.BluetoothLe;
import com.qindachang.bluetoothle.OnLeConnectListener;
import com.qindachang.bluetoothle.OnLeScanListener;
import com.qindachang.bluetoothle.OnLeWriteCharacteristicListener;
import com.qindachang.bluetoothle.exception.ConnBleException;
import com.qindachang.bluetoothle.exception.ScanBleException;
import com.qindachang.bluetoothle.exception.WriteBleException;
import com.qindachang.bluetoothle.scanner.ScanRecord;
import com.qindachang.bluetoothle.scanner.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class FoocaaBle implements IBleDevice {

    private BluetoothDevice mBluetoothDevice;
    private Activity activity;
    private BluetoothLe mBluetoothLe;
    private IBleConnectResult iBleConnectResult;
    private static FoocaaBle foocaaBle;

    /**
     * Runs once per singleton lifetime: cancelAllTag drops listeners left under earlier tags
     * before this instance registers its own under the class simple name.
     */
    private FoocaaBle(Activity activity) {
        this.activity = activity;
        this.mBluetoothLe = BluetoothLe.getDefault();
        mBluetoothLe.init(activity);
        mBluetoothLe.cancelAllTag();
        setListener();
    }

    /**
     * Single shared instance. Each call hands it the calling Activity, which scans and the
     * enable-Bluetooth request then use.
     */
    public static FoocaaBle getBle(Activity activity) {
        if (foocaaBle == null) foocaaBle = new FoocaaBle(activity);
        foocaaBle.activity = activity;
        return foocaaBle;
    }

    /**
     * 打开蓝牙
     */
    public void openBluetooth() {
        if (!mBluetoothLe.isBluetoothOpen()) {
            mBluetoothLe.enableBluetooth(activity);
        }
    }

    public boolean isSystemSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * 是否支持BLE
     */
    public boolean isSupportBluetooth() {
        return mBluetoothLe.isSupportBluetooth();
    }

    /**
     * 连接结果接口
     */
    public void setOnBleConnectResultListenner(IBleConnectResult iBleConnectResult) {
        this.iBleConnectResult = iBleConnectResult;
    }

    public void stopScanner() {
        mBluetoothLe.stopScan();
    }

    /**
     * 断开蓝牙
     */
    private void disConnect() {
        mBluetoothLe.disconnect();
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Tears down the library, removes the listeners registered under this class's tag, and
        // closes it; clearing foocaaBle makes the next getBle build and initialise a fresh
        // instance.
        mBluetoothLe.destroy();
        mBluetoothLe.destroy(getClass().getSimpleName());
        mBluetoothLe.close();
        activity = null;
        foocaaBle = null;
    }

    /**
     * 清除缓存
     */
    public boolean clearCache() {
        // Returns false without touching the cache when no device is connected.
        if (!mBluetoothLe.getConnected()) return false;
        return mBluetoothLe.clearDeviceCache();
    }

    /**
     * 设置监听
     */
    private void setListener() {

        // Listeners are keyed by the class simple name, the same tag onDestroy removes.
        mBluetoothLe.setOnConnectListener(this.getClass().getSimpleName(), new OnLeConnectListener() {

            @Override
            @TargetApi(18)
            public void onServicesDiscovered(BluetoothGatt gatt) {
                //发现服务之后再写值到服务
                mBluetoothLe.writeDataToCharacteristic(Conn.getByteForOpenDoor(), Conn.SERVICE_UUID, Conn.OPEN_DOOR_UUID);
            }

            @Override
            public void onDeviceConnecting() {

            }

            @Override
            public void onDeviceConnected() {

            }

            @Override
            public void onDeviceDisconnected() {

            }

            @Override
            public void onDeviceConnectFail(ConnBleException e) {
                // Reports CONNECT_FAILED, then drops any partial link.
                iBleConnectResult.sendOrderResult(Conn.CONNECT_FAILED);
                disConnect();
            }
        });

        mBluetoothLe.setOnWriteCharacteristicListener(this.getClass().getSimpleName(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // After a successful write the link is dropped and the library is released; a
                // failed write drops the link as well.
                iBleConnectResult.sendOrderResult(Conn.SUCCESS);
                disConnect();
                mBluetoothLe.destroy();
            }

            @Override
            public void onFailed(WriteBleException e) {
                iBleConnectResult.sendOrderResult(Conn.FAILED);
                disConnect();
            }
        });
    }

    /**
     * Devices found during the current scan. The list is replaced at the start of each scan, so
     * scannerComplete receives only that scan's devices.
     */
    private ArrayList<BluetoothDevice> mBleList;

    /**
     * 扫描ble设备
     *
     * @param name：扫描的ble设备对应的名称
     */
    @Override
    public void scannerBle(String name) {
        mBleList = new ArrayList<>();
        // Scans with a period of 3000 and a report delay of 0, filtered to devices advertising
        // Conn.SERVICE_UUID.
        mBluetoothLe.setScanPeriod(3000)
                .setScanWithServiceUUID(Conn.SERVICE_UUID)
                .setReportDelay(0)
                .startScan(activity, new OnLeScanListener() {
                    @Override
                    public void onScanResult(BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
                        //判断蓝牙设备是否已经被添加到集合
                        LogUtil.e("---------------------"+bluetoothDevice.getName());
                        // Repeated sightings of the same address are ignored, so scanResult fires
                        // once per device per scan.
                        if (!containKeys(bluetoothDevice)) {
                            mBluetoothDevice = bluetoothDevice;
                            mBleList.add(bluetoothDevice);
                            iBleConnectResult.scanResult(bluetoothDevice);
                        }
                    }

                    @Override
                    public void onScanFailed(ScanBleException e) {
                        // A scan failure goes through sendOrderResult with SCANNER_FAILED, the
                        // same channel used for command results.
                        iBleConnectResult.sendOrderResult(Conn.SCANNER_FAILED);
                    }

                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {

                    }

                    @Override
                    public void onScanCompleted() {
                        // Hands over the list built during this scan, which may be empty.
                        iBleConnectResult.scannerComplete(mBleList);
                    }
                });
    }

    /**
     * 发送操作指令
     * 开门指令
     */
    @Override
    public void sendBleOrder(BluetoothDevice bluetoothDevice) {
        // Only connects; the open-door write follows from onServicesDiscovered in setListener.
        mBluetoothLe.startConnect(false, bluetoothDevice); /*连接的蓝牙设备*/
    }

    /**
     * 判断当前list中是否已经被添加过此蓝牙设备
     *
     * @param key：蓝牙ble扫描到的实体对象
     * @return 是否已经被添加到list中
     */
    private boolean containKeys(BluetoothDevice key) {
        boolean isContain = false;

        // Linear search by hardware address: with addresses A and B already listed, a key with
        // address B matches at index 1 and returns true; an empty list returns false.
        int size = ListUtils.getSize(mBleList);

        int index = -1;
        for (int i = 0; i < size; i++) {
            if (mBleList.get(i).getAddress().equals(key.getAddress())) {
                index = i;
                break;
            }
        }

        if (index != -1) isContain = true;

        return isContain;
    }
}
