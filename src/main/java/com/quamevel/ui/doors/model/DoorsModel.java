/*
 * Wraps a BLE helper for the door screens and keeps door keys and open-door records in ACache
 * under two string keys. Callers check isSupport, register a listener (which also opens
 * Bluetooth), scan, then match each found device to a stored key with spitKeys before sending the
 * open command. Each open is recorded through uploadDoorsRecord, which appends to a saved backlog
 * and, when online, posts the whole backlog and clears it only on a successful response. OnDestroy
 * releases the helper.
 */
package com.quamevel.ui.doors.model;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.quamevel.model.BluetoothSettingModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.ble.FoocaaBle;
import com.quamevel.support.ble.IBleConnectResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.ACache;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class DoorsModel {


  public static final int    SYSTEM_NO_SUPPORT = 1;
  public static final String DOORS_KYES        = "doors_keys";
  public static final String DOORS_RECORDER    = "upload_recorder_for_doors";

  public static final int BLUE_NO_SUPPORT = 2;
  
  FoocaaBle    foocaaBle;

  public DoorsModel(Activity activity) {
    foocaaBle = FoocaaBle.getBle(activity);
  }

  /**
   * The system check runs first, so a device failing both checks reports SYSTEM_NO_SUPPORT; 0
   * means both checks passed.
   */
  public int isSupport() {
    if (!foocaaBle.isSystemSupport()) {
      return SYSTEM_NO_SUPPORT;
    }
    if (!foocaaBle.isSupportBluetooth()) {
      return BLUE_NO_SUPPORT;
    }
    
    return 0;
  }

  public void setBluetoothListenner(IBleConnectResult listenner) {
    // Bluetooth is turned on before the result listener is registered.
    foocaaBle.openBluetooth();
    foocaaBle.setOnBleConnectResultListenner(listenner);

  }

  public void scanner() {
    foocaaBle.scannerBle("");
  }

  public void sendOpenDoor(BluetoothDevice bluetoothDevice) {
    foocaaBle.sendBleOrder(bluetoothDevice);
  }

  public void OnDestroy() {
    foocaaBle.onDestroy();
  }

  public static ArrayList<KeysEntity> getKeysList() {
    // Unchecked cast of whatever object is cached under the keys entry, which saveKeysList writes.
    return (ArrayList<KeysEntity>) ACache.get().getAsObject(DOORS_KYES);
  }


  /**
   * Returns three fixed sample entries in a fixed order, built fresh on every call.
   */
  public static ArrayList<KeysEntity> mockerKeys() {
    ArrayList<KeysEntity> keysEntities = new ArrayList<>();
    KeysEntity keysEntity = new KeysEntity();
    keysEntity.setDoor_key("F01201607011492");
    keysEntity.setDoor_name("203大门");
    
    keysEntities.add(keysEntity);
    
    KeysEntity keysEntity1 = new KeysEntity();
    keysEntity1.setDoor_key("F01201607012123");
    keysEntity1.setDoor_name("206大门");
    keysEntities.add(keysEntity1);

    KeysEntity keysEntity2 = new KeysEntity();
    keysEntity2.setDoor_key("F01201607011055");
    keysEntity2.setDoor_name("204大门");
    keysEntities.add(keysEntity2);

    return keysEntities;
  }

  public static void saveKeysList(ArrayList<KeysEntity> keysEntities) {
    // The old entry is removed before the empty check, so saving a null or empty list clears
    // stored keys instead of keeping stale ones.
    ACache.get().remove(DOORS_KYES);
    if (ListUtils.isEmpty(keysEntities)) {
      return;
    }
    ACache.get().put(DOORS_KYES, keysEntities);
  }

  /**
   * Compares the device name, not its hardware address, with each door key and takes the first
   * equal one, skipping entries whose key is null. For keys [K1, K2] and a device named K2 the
   * index is 1, and that entry gets the device attached in place. Returns null when nothing
   * matches.
   */
  public KeysEntity spitKeys(ArrayList<KeysEntity> keysEntities, BluetoothDevice device) {

    int idex = -1;
    int size = ListUtils.getSize(keysEntities);
    String address = device.getName();
    for (int i = 0; i < size; i++) {
      if (keysEntities.get(i).getDoor_key() != null) {
        if (keysEntities.get(i).getDoor_key().equals(address)) {
          idex = i;
          break;
        }
      }
    }
    KeysEntity keysEntity1 = null;
    if (idex != -1) {
      keysEntity1 = keysEntities.get(idex);
      keysEntity1.setBluetoothDevice(device);
    }
    return keysEntity1;
  }

  public static ArrayList<String> getRecordForDoors() {
    return (ArrayList<String>) ACache.get().getAsObject(DOORS_RECORDER);
  }

  public static void saveRecordForDoors(ArrayList<String> list) {
    // A null or empty list is stored as a new empty list, so the entry exists after any save.
    ArrayList<String> save = ListUtils.isEmpty(list)?new ArrayList<String>():list;
    ACache.get().put(DOORS_RECORDER, save);
  }

  /**
   * Builds one quoted record: "uid,corpId,doorKey,secondsSinceEpoch".
   */
  private static String getRecorderParams(KeysEntity keysEntity){
    int userId = SettingUtility.getUid();
    int corpId = SettingUtility.getCorpId();
    // Milliseconds divided by 1000 truncate to whole seconds, e.g. 5999 ms becomes 5.
    long createdTime = System.currentTimeMillis()/1000;
    // The trim has no effect on the quotes added at both ends.
    return ("\""+userId+","+corpId+","+keysEntity.getDoor_key()+","+createdTime+"\"").trim();
  }

  public static void clearDoorsRecorder(){
    ACache.get().remove(DOORS_RECORDER);
  }



  /**
   * Adds one record to any backlog and saves it, so a failed or offline upload keeps it for a later
   * one. When connected, the whole backlog is sent as the list's toString form, e.g. ["12,5,K1,t"].
   */
  public static void uploadDoorsRecord(KeysEntity keysEntity){

    ArrayList<String> record = getRecordForDoors();
    if(ListUtils.isEmpty(record)){
      record = new ArrayList<>();
    }
    String key = getRecorderParams(keysEntity);
    record.add(key);
    if (Utility.isConnected(GlobalContext.getInstance().getApplicationContext())) {
      HashMap<String,String> m = new HashMap<>();
      m.put("appid","YOUR_APP_ID");
      m.put("param",record.toString());
      saveRecordForDoors(record);
      commitDoorOpenlog(m);
    }else{
      saveRecordForDoors(record);
    }
    
  }

  public static void commitDoorOpenlog(HashMap<String,String> m){
    // Only onNext is handled here: a successful response removes the whole stored backlog, and on
    // any other outcome the saved records stay for the next upload.
    BluetoothSettingModel.getInstance().commitOpenDoorLog(m).subscribe(new ServiceResponse<String>(){

      @Override
      public void onNext(String s) {
        clearDoorsRecorder();
      }
    });
    
  }
  
}
