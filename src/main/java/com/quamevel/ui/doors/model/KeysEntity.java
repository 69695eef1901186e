/*
 * Serializable record of one door key: its key string, a display name, a type, a row id and, after
 * a match, the Bluetooth device found for it.
 */
package com.quamevel.ui.doors.model;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/**
 * Serializable so that lists of it can be stored as objects in the cache by the door model.
 */
public class KeysEntity implements Serializable {

  private int row_id;

  public String door_key;
  public String door_name;
  public int type;

  /**
   * Stays null until the door model matches a scanned device to this key.
   */
  public BluetoothDevice bluetoothDevice;

  public int getRow_id() {
    return row_id;
  }

  public void setRow_id(int row_id) {
    this.row_id = row_id;
  }

  public String getDoor_key() {
    return door_key;
  }

  public void setDoor_key(String door_key) {
    this.door_key = door_key;
  }

  public String getDoor_name() {
    return door_name;
  }

  public void setDoor_name(String door_name) {
    this.door_name = door_name;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public BluetoothDevice getBluetoothDevice() {
    return bluetoothDevice;
  }

  public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
    this.bluetoothDevice = bluetoothDevice;
  }
}
