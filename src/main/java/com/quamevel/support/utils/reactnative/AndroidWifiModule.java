/*
 * Bridges the device WifiManager to React Native JS. Each @ReactMethod reads from the one
 * WifiManager held by the module and hands the answer back through a callback; setEnabled is the
 * exception and reports nothing. Connection queries call getConnectionInfo on every call, so they
 * reflect the network at that moment. loadWifiList serialises the scan results the system already
 * holds and does not start a new scan.
 */
package com.quamevel.support.utils.reactnative;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Exposed to JS as "AndroidWifiModule": Wi-Fi state, the connected network's SSID/BSSID/signal,
 * and the last scan as a JSON string (used to check attendance by Wi-Fi).
 */
public class AndroidWifiModule extends ReactContextBaseJavaModule {

    /**
     * Taken from the application context in the constructor and reused by every method.
     */
    private final WifiManager wifiManager;

    public AndroidWifiModule(ReactApplicationContext reactContext) {
        super(reactContext);
        wifiManager = (WifiManager) reactContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public String getName() {
        return "AndroidWifiModule";
    }

    @ReactMethod
    public void isEnabled(Callback isEnabled) {
        isEnabled.invoke(wifiManager.isWifiEnabled());
    }

    @ReactMethod
    public void setEnabled(boolean enabled) {
        // Nothing is reported back to JS, and the boolean returned by setWifiEnabled is discarded.
        wifiManager.setWifiEnabled(enabled);
    }

    /**
     * SSID without the quotes Android puts around it.
     */
    @ReactMethod
    public void getSSID(Callback callback) {
        WifiInfo info = wifiManager.getConnectionInfo();
        // Missing connection info or a missing SSID becomes the empty string, so JS always
        // receives a string.
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
        // The length check keeps a lone quote character from being stripped to nothing; for
        // example "\"Lab\"" becomes Lab, while "\"" stays as it is.
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        callback.invoke(ssid);
    }

    @ReactMethod
    public void getBSSID(Callback callback) {
        WifiInfo info = wifiManager.getConnectionInfo();
        // Falls back to the empty string when there is no connection info or no BSSID.
        callback.invoke(info == null || info.getBSSID() == null ? "" : info.getBSSID());
    }

    @ReactMethod
    public void getCurrentSignalStrength(Callback callback) {
        WifiInfo info = wifiManager.getConnectionInfo();
        // Sends 0 when there is no connection info; otherwise it sends the RSSI in dBm, which is
        // normally negative.
        callback.invoke(info == null ? 0 : info.getRssi());
    }

    /**
     * [{SSID, BSSID, capabilities, frequency, level}] as a JSON string; errors go to the first
     * callback.
     */
    @ReactMethod
    public void loadWifiList(Callback errorCallback, Callback successCallback) {
        try {
            JSONArray array = new JSONArray();
            // A null list is treated like an empty scan, so the success callback receives "[]".
            List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    JSONObject item = new JSONObject();
                    item.put("SSID", result.SSID);
                    item.put("BSSID", result.BSSID);
                    item.put("capabilities", result.capabilities);
                    item.put("frequency", result.frequency);
                    item.put("level", result.level);
                    array.put(item);
                }
            }
            // The array goes to JS as a JSON string, not as a native array, so the JS side must
            // parse it.
            successCallback.invoke(array.toString());
        } catch (JSONException | SecurityException e) {
            // SecurityException covers the platform refusing access to the scan results; its
            // message is the only argument passed to the error callback.
            errorCallback.invoke(e.getMessage());
        }
    }
}
