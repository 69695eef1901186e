/*
 * Creates Baidu MapViews for React Native, applies JS props to each map, and forwards marker taps
 * and finished camera moves back to JS. Both listeners are attached in createViewInstance and go
 * through sendEvent. sendEvent wraps the payload under params, adds a type string, and emits the
 * result as topChange on the view's tag. The manager keeps the last ThemedReactContext it saw and
 * one movable marker per map for the marker prop; setMarkers drops that marker because it wipes
 * every overlay. initSDK wraps SDKInitializer, which the Baidu SDK needs before a MapView is
 * created.
 */
package com.quamevel.support.utils.reactnative.BaiduMap;

import android.content.Context;
import android.support.annotation.Nullable;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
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

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Exposes the Baidu MapView to JS as "RCTBaiduMapView": props set the map type, zoom, center and
 * markers (through MarkerUtil); marker taps and map moves come back as "topChange" events with a
 * type of "onMarkerClick" or "onMapStatusChangeFinish".
 */
public class BaiduMapViewManager extends ViewGroupManager<MapView> {

  private static final String REACT_CLASS = "RCTBaiduMapView";
  /**
   * Overwritten by each createViewInstance, and sendEvent uses it for every map, so all maps share
   * the most recent context.
   */
  private ThemedReactContext mReactContext;
  /**
   * Weak keys let a discarded MapView lose its entry without explicit cleanup. Each entry holds
   * the single marker that the marker prop moves.
   */
  private final Map<MapView, Marker> mMarkers = new WeakHashMap<>();

  public void initSDK(Context context) {
    SDKInitializer.initialize(context);
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  public MapView createViewInstance(ThemedReactContext context) {
    mReactContext = context;
    final MapView mapView = new MapView(context);
    mapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
      @Override
      public boolean onMarkerClick(Marker marker) {
        WritableMap position = Arguments.createMap();
        position.putDouble("latitude", marker.getPosition().latitude);
        position.putDouble("longitude", marker.getPosition().longitude);
        WritableMap params = Arguments.createMap();
        params.putString("title", marker.getTitle());
        params.putMap("position", position);
        sendEvent(mapView, "onMarkerClick", params);
        return true;
      }
    });
    mapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
      @Override
      public void onMapStatusChangeStart(MapStatus mapStatus) {
      }

      @Override
      public void onMapStatusChange(MapStatus mapStatus) {
      }

      @Override
      public void onMapStatusChangeFinish(MapStatus mapStatus) {
        WritableMap params = Arguments.createMap();
        // target can be absent, and the event then carries only zoom.
        if (mapStatus.target != null) {
          WritableMap target = Arguments.createMap();
          target.putDouble("latitude", mapStatus.target.latitude);
          target.putDouble("longitude", mapStatus.target.longitude);
          params.putMap("target", target);
        }
        params.putDouble("zoom", mapStatus.zoom);
        sendEvent(mapView, "onMapStatusChangeFinish", params);
      }
    });
    return mapView;
  }

  @ReactProp(name = "zoomControlsVisible")
  public void setZoomControlsVisible(MapView mapView, boolean visible) {
    mapView.showZoomControls(visible);
  }

  @ReactProp(name = "mapType")
  public void setMapType(MapView mapView, int type) {
    // The value is passed straight to the Baidu SDK, so JS must send one of BaiduMap's map type
    // constants.
    mapView.getMap().setMapType(type);
  }

  @ReactProp(name = "zoom")
  public void setZoom(MapView mapView, float zoom) {
    mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
  }

  /**
   * center: {latitude, longitude}.
   */
  @ReactProp(name = "center")
  public void setCenter(MapView mapView, ReadableMap position) {
    if (position != null) {
      // Both latitude and longitude must be present in the map.
      LatLng point = new LatLng(position.getDouble("latitude"), position.getDouble("longitude"));
      // Moves the centre and keeps the current zoom.
      mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }
  }

  /**
   * marker: {latitude, longitude, title}; the first call adds it, later calls move it.
   */
  @ReactProp(name = "marker")
  public void setMarker(MapView mapView, ReadableMap option) {
    if (option == null) {
      return;
    }
    // Looked up by map, so each MapView tracks its own marker.
    Marker marker = mMarkers.get(mapView);
    if (marker == null) {
      // The new marker is remembered so the next marker prop moves it instead of adding a second
      // one.
      mMarkers.put(mapView, MarkerUtil.addMarker(mapView, option));
    } else {
      MarkerUtil.updateMaker(marker, option);
    }
  }

  /**
   * markers: [{latitude, longitude, title}]; the map's overlays are replaced by these markers.
   */
  @ReactProp(name = "markers")
  public void setMarkers(MapView mapView, ReadableArray options) {
    // clear() removes every overlay, including the marker from the marker prop, so its entry is
    // dropped too; otherwise a later marker prop would update a marker that is no longer on the
    // map.
    mapView.getMap().clear();
    mMarkers.remove(mapView);
    // A null array leaves the map empty. These markers are not stored, so only another markers
    // update replaces them.
    for (int i = 0; options != null && i < options.size(); i++) {
      MarkerUtil.addMarker(mapView, options.getMap(i));
    }
  }

  @Override
  @Nullable
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    // The native name topChange maps to the JS prop onChange, and JS tells the events apart by
    // their type field.
    return MapBuilder.<String, Object>of("topChange", MapBuilder.of("registrationName", "onChange"));
  }

  private void sendEvent(MapView mapView, String type, WritableMap params) {
    WritableMap event = Arguments.createMap();
    event.putMap("params", params);
    event.putString("type", type);
    // Events are addressed to the view's React tag, so each map's handler receives only its own
    // events.
    mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(mapView.getId(), "topChange", event);
  }
}
