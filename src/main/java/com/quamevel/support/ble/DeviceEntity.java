/*
 * Mutable holder for one scanned BLE device's address, beacon identifiers, name and signal
 * readings.
 */
package com.quamevel.support.ble;

public class DeviceEntity {
    public String address;
    public byte[] mac;
    public int major;
    public int minor;
    public int txPower;
    public String proximityUuid;
    public boolean isIbeacon;
    public String name;
    public int rssi;
}
