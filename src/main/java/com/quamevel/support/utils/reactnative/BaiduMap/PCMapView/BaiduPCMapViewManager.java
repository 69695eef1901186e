/*
 * React Native view manager, registered under "FCRNPCMapView", that creates PCMapView instances
 * and feeds them the gpsData prop. The prop's array of area maps is turned into GpsEntity objects
 * and handed to the view, which draws the areas and starts locating. The manager also declares
 * "onLocation" as a direct event, so the location results PCMapView emits reach the JS onLocation
 * handler. It can place child views at absolute pixel points on the map.
 */
package com.quamevel.support.utils.reactnative.BaiduMap.PCMapView;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduPCMapViewManager extends ViewGroupManager<PCMapView> {

  public LocationClient mLocationClient = null;
  private static final String REACT_CLASS = "FCRNPCMapView";
  private ThemedReactContext mReactContext;

  private double lag;
  private double lng;

  private HashMap<String, Marker> mMarkerMap = new HashMap<>();
  private HashMap<String, List<Marker>> mMarkersMap = new HashMap<>();

  private TextView mMarkerText;

  private ReadableArray childrenPoints;

  public void initSDK(Context context) {
    SDKInitializer.initialize(context);
  }

  @Override
  public PCMapView createViewInstance(ThemedReactContext reactContext) {
    // Keeps the context of the most recently created view, since each call overwrites it.
    mReactContext = reactContext;
    return new PCMapView(reactContext);
  }

  // 添加子 View
  @Override
  public void addView(PCMapView parent, View child, int index) {
    // A child is added only when childrenPoints holds an entry for its index, read as [x, y]
    // pixels. Otherwise the child is not added to the map at all.
    if (childrenPoints != null) {
      Point point = new Point();
      ReadableArray childPoint = childrenPoints.getArray(index);
      if (childPoint != null) {
        point.set(childPoint.getInt(0), childPoint.getInt(1));
        parent.addView(child, new MapViewLayoutParams.Builder()
            .layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode)
            .point(point)
            .build());
      }
    }
  }

  @ReactProp(name = "gpsData")
  public void gpsData(PCMapView mapView, ReadableArray gpsDatas) {
    ArrayList<GpsEntity> gpsList = gpsCircle(gpsDatas);
    // An empty or null array leaves the view untouched, so areas already drawn and any running
    // location stay as they were.
    if (gpsList.size() > 0) {
      mapView.registerLocationListener(gpsList);
    }
  }

  /*
  * 获取画圆的信息
  * */
  public ArrayList<GpsEntity> gpsCircle(ReadableArray gpsDatas) {
    ArrayList<GpsEntity> gpsLists = new ArrayList<>();
    if (gpsDatas != null) {
      int size = gpsDatas.size();
      for (int i = 0; i < size; i++) {
        GpsEntity gpsEntity = new GpsEntity();
        ReadableMap map = gpsDatas.getMap(i);
        // Each element must hold range as an int and lng, lat and address as strings.
        // Double.parseDouble throws NumberFormatException on a non-numeric lat or lng.
        int range = map.getInt("range");
        String lng = map.getString("lng");
        String lat = map.getString("lat");
        String address = map.getString("address");

        double d = Double.parseDouble(lng);
        double d2 = Double.parseDouble(lat);
        // LatLng takes latitude first, so d2 (from lat) comes before d (from lng). The raw strings
        // are also stored, because PCMapView parses them again when it draws.
        gpsEntity.setLatlng(new LatLng(d2, d));
        gpsEntity.setLat(lat);
        gpsEntity.setLng(lng);
        gpsEntity.setAddress(address);
        gpsEntity.setRange(range);
        gpsLists.add(gpsEntity);
      }
    }
    return gpsLists;
  }

  @Override
  @Nullable
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
    // Maps the event name to the registration name "onLocation", which is the JS prop that
    // receives the events PCMapView sends with type "onLocation".
    builder.put("onLocation", MapBuilder.of("registrationName", "onLocation"));
    return builder.build();
  }

  private void sendEvent(MapView mapView, String type, @Nullable WritableMap data) {
    WritableMap event = Arguments.createMap();
    event.putMap("params", data);
    event.putString("type", type);
    mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(mapView.getId(), "topChange",
        event);
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }

}
