/*
 * Provides one-shot location fixes to JS. getCurrentPosition builds a single LocationClient on
 * first use, registers this module as its listener and starts it. onReceiveLocation stops the
 * client on the first result and emits the fix, with address parts, through sendEvent from
 * BaseModule. The client and its options are created once and reused for every later call, so JS
 * has to listen for the event rather than wait for a return value.
 */
package com.quamevel.support.utils.reactnative.BaiduMap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/**
 * Exposed to JS as "BaiduGeolocationModule": getCurrentPosition locates once (bd09ll, GPS on,
 * with address) and sends the fix as the event "onGetCurrentLocationPosition".
 */
public class GeolocationModule extends BaseModule implements BDLocationListener {

    private static final String REACT_CLASS = "BaiduGeolocationModule";
    /**
     * Null until the first getCurrentPosition; after that it holds the client whose listener is
     * this module.
     */
    private LocationClient locationClient;

    public GeolocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Stores the React context in the context field inherited from BaseModule;
        // getCurrentPosition later uses it to create the client.
        context = reactContext;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void getCurrentPosition() {
        // Options are set only when the client is created, so changing them means building a new
        // client.
        if (locationClient == null) {
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // bd09ll requests Baidu's own coordinate system, which matches Baidu map coordinates
            // rather than raw GPS WGS84.
            option.setCoorType("bd09ll");
            // The address fields read in onReceiveLocation depend on this option.
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            locationClient = new LocationClient(context.getApplicationContext());
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(this);
        }
        // Runs on every request; the listener stops the client again after one fix.
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // 定位一次即停止，下次调用 getCurrentPosition 再定位
        locationClient.stop();
        // A null result still stops the client but sends no event, so JS gets no reply for that
        // request.
        if (bdLocation == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putDouble("latitude", bdLocation.getLatitude());
        params.putDouble("longitude", bdLocation.getLongitude());
        params.putDouble("direction", bdLocation.getDirection());
        params.putDouble("altitude", bdLocation.getAltitude());
        params.putDouble("radius", bdLocation.getRadius());
        params.putString("address", bdLocation.getAddrStr());
        params.putString("countryCode", bdLocation.getCountryCode());
        params.putString("country", bdLocation.getCountry());
        params.putString("province", bdLocation.getProvince());
        params.putString("cityCode", bdLocation.getCityCode());
        params.putString("city", bdLocation.getCity());
        params.putString("district", bdLocation.getDistrict());
        params.putString("street", bdLocation.getStreet());
        params.putString("streetNumber", bdLocation.getStreetNumber());
        params.putString("buildingId", bdLocation.getBuildingID());
        params.putString("buildingName", bdLocation.getBuildingName());
        // JS must subscribe to this event name to receive the fix.
        sendEvent("onGetCurrentLocationPosition", params);
    }
}
