package com.quamevel.ui.doors;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import com.qindachang.bluetoothle.BluetoothLe;
import com.quamevel.support.ble.Conn;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Door keys played through Robolectric's Bluetooth shadows: the phone's adapter, a key's advertisement, its GATT answer. */
public final class DoorBle {

    private DoorBle() {
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) application().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** A phone with BLE, Bluetooth on and its permissions granted; the BLE client (a process-wide singleton) on this test's application. */
    public static void switchOn() {
        shadowOf(application().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(application()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter()).setEnabled(true);
        BluetoothLe.getDefault().init(application());
    }

    /** A key in range: a device with the key's name advertising the door service, found by the next scan. */
    public static BluetoothDevice inRange(String name, String address) {
        BluetoothDevice device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[6 + text.length];
        byte[] head = {3, 0x03, (byte) 0xf0, (byte) 0xff, (byte) (text.length + 1), 0x09};
        System.arraycopy(head, 0, record, 0, head.length);
        System.arraycopy(text, 0, record, head.length, text.length);
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0));
        return device;
    }

    /** The key answers the connection the app opened: it offers the door service and takes the write; returns the bytes written. */
    public static byte[] answer(final BluetoothDevice device) {
        final List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        waitFor("connection to " + device.getName(), () -> !gatts.isEmpty());
        final BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(Conn.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(Conn.OPEN_DOOR_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        waitFor("open command", () -> shadowOf(gatt).getLatestWrittenBytes() != null);
        return shadowOf(gatt).getLatestWrittenBytes();
    }
}
