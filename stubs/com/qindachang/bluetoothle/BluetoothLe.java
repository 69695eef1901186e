// Stand-in for the BluetoothLE library (com.qindachang.bluetoothle): a small BLE client working
// through Android's own classes (BluetoothManager / BluetoothAdapter / BluetoothLeScanner /
// BluetoothGatt, which Robolectric shadows). Listeners are kept per tag and called on the main
// thread.
package com.qindachang.bluetoothle;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.qindachang.bluetoothle.exception.ConnBleException;
import com.qindachang.bluetoothle.exception.ScanBleException;
import com.qindachang.bluetoothle.exception.WriteBleException;
import com.qindachang.bluetoothle.scanner.ScanRecord;
import com.qindachang.bluetoothle.scanner.ScanResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothLe {

    private static BluetoothLe instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, OnLeConnectListener> connectListeners = new LinkedHashMap<>();
    private final Map<String, OnLeWriteCharacteristicListener> writeListeners = new LinkedHashMap<>();
    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothConfig config = new BluetoothConfig.Builder().build();
    private BluetoothGatt gatt;
    private boolean connected;

    private int scanPeriod = 10000;
    private String scanServiceUuid;
    private long reportDelay;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private Runnable scanTimeout;

    public static synchronized BluetoothLe getDefault() {
        if (instance == null) {
            instance = new BluetoothLe();
        }
        return instance;
    }

    public void init(Context context) {
        init(context, new BluetoothConfig.Builder().build());
    }

    public void init(Context context, BluetoothConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager != null ? manager.getAdapter() : null;
    }

    public boolean isSupportBluetooth() {
        return adapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothOpen() {
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to switch Bluetooth on, through the system's request screen. */
    public void enableBluetooth(Activity activity) {
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    // ---- scanning ----

    public BluetoothLe setScanPeriod(int millis) {
        this.scanPeriod = millis;
        return this;
    }

    public BluetoothLe setScanWithServiceUUID(String serviceUuid) {
        this.scanServiceUuid = serviceUuid;
        return this;
    }

    public BluetoothLe setReportDelay(long millis) {
        this.reportDelay = millis;
        return this;
    }

    /**
     * Scans for scanPeriod ms, then calls onScanCompleted. Throws IllegalStateException when
     * Bluetooth is off.
     */
    public void startScan(Activity activity, final OnLeScanListener listener) {
        if (!isBluetoothOpen() || adapter.getBluetoothLeScanner() == null) {
            throw new IllegalStateException("Bluetooth is not turned on");
        }
        stopScan();
        scanner = adapter.getBluetoothLeScanner();
        List<ScanFilter> filters = new ArrayList<>();
        if (scanServiceUuid != null) {
            filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(scanServiceUuid)).build());
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(reportDelay)
                .build();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final android.bluetooth.le.ScanResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onScanResult(result.getDevice(), result.getRssi(), toRecord(result));
                    }
                });
            }

            @Override
            public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
                final List<ScanResult> found = new ArrayList<>();
                for (android.bluetooth.le.ScanResult result : results) {
                    found.add(new ScanResult(result.getDevice(), result.getRssi(), toRecord(result)));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBatchScanResults(found);
                    }
                });
            }

            @Override
            public void onScanFailed(final int errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onScanFailed(new ScanBleException("scan failed, error code " + errorCode));
                    }
                });
            }
        };
        scanTimeout = new Runnable() {
            @Override
            public void run() {
                stopScan();
                listener.onScanCompleted();
            }
        };
        try {
            scanner.startScan(filters, settings, scanCallback);
        } catch (SecurityException e) {
            scanCallback = null;
            listener.onScanFailed(new ScanBleException(e.getMessage()));
            return;
        }
        handler.postDelayed(scanTimeout, scanPeriod);
    }

    /** Stops a running scan; onScanCompleted is not called then. */
    public void stopScan() {
        if (scanTimeout != null) {
            handler.removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
        if (scanner != null && scanCallback != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (RuntimeException e) {
                // Bluetooth went off: the scan has ended already
            }
        }
        scanCallback = null;
    }

    private static ScanRecord toRecord(android.bluetooth.le.ScanResult result) {
        return new ScanRecord(result.getScanRecord() != null ? result.getScanRecord().getBytes() : null);
    }

    // ---- connection ----

    public void setOnConnectListener(String tag, OnLeConnectListener listener) {
        connectListeners.put(tag, listener);
    }

    public void setOnWriteCharacteristicListener(String tag, OnLeWriteCharacteristicListener listener) {
        writeListeners.put(tag, listener);
    }

    public void startConnect(boolean autoConnect, BluetoothDevice device) {
        close();
        for (OnLeConnectListener listener : snapshot(connectListeners)) {
            listener.onDeviceConnecting();
        }
        gatt = device.connectGatt(context, autoConnect, gattCallback);
    }

    public boolean getConnected() {
        return connected;
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connected = false;
    }

    /** Clears Android's cache of the connected device's services (BluetoothGatt.refresh). */
    public boolean clearDeviceCache() {
        if (gatt == null) {
            return false;
        }
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            return (Boolean) refresh.invoke(gatt);
        } catch (Exception e) {
            return false;
        }
    }

    public void writeDataToCharacteristic(final byte[] bytes, final String serviceUuid, final String characteristicUuid) {
        Runnable write = new Runnable() {
            @Override
            public void run() {
                BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(serviceUuid));
                BluetoothGattCharacteristic characteristic = service == null ? null
                        : service.getCharacteristic(UUID.fromString(characteristicUuid));
                if (characteristic == null) {
                    writeFailed("characteristic " + characteristicUuid + " not found");
                    return;
                }
                characteristic.setValue(bytes);
                if (!gatt.writeCharacteristic(characteristic)) {
                    writeFailed("write of " + characteristicUuid + " not started");
                }
            }
        };
        if (config.queueIntervalEnabled && config.queueIntervalTime > 0) {
            handler.postDelayed(write, config.queueIntervalTime);
        } else {
            write.run();
        }
    }

    private void writeFailed(String message) {
        for (OnLeWriteCharacteristicListener listener : snapshot(writeListeners)) {
            listener.onFailed(new WriteBleException(message));
        }
    }

    // ---- release ----

    /** Removes the listeners registered under tag. */
    public void destroy(String tag) {
        connectListeners.remove(tag);
        writeListeners.remove(tag);
    }

    /** Ends the scan and the connection; listeners stay registered. */
    public void destroy() {
        stopScan();
        close();
    }

    public void cancelAllTag() {
        connectListeners.clear();
        writeListeners.clear();
    }

    private static <T> List<T> snapshot(Map<String, T> listeners) {
        return Collections.unmodifiableList(new ArrayList<>(listeners.values()));
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        connected = true;
                        for (OnLeConnectListener listener : snapshot(connectListeners)) {
                            listener.onDeviceConnected();
                        }
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        boolean wasConnected = connected;
                        connected = false;
                        for (OnLeConnectListener listener : snapshot(connectListeners)) {
                            if (status == BluetoothGatt.GATT_SUCCESS || wasConnected) {
                                listener.onDeviceDisconnected();
                            } else {
                                listener.onDeviceConnectFail(new ConnBleException("connect failed, gatt status " + status));
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnLeConnectListener listener : snapshot(connectListeners)) {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            listener.onServicesDiscovered(g);
                        } else {
                            listener.onDeviceConnectFail(new ConnBleException("service discovery failed, gatt status " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnLeWriteCharacteristicListener listener : snapshot(writeListeners)) {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            listener.onSuccess(characteristic);
                        } else {
                            listener.onFailed(new WriteBleException("write failed, gatt status " + status));
                        }
                    }
                }
            });
        }
    };
}
