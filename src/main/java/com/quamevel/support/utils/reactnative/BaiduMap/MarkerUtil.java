/*
 * Turns React Native option maps that carry latitude, longitude and title into Baidu map markers.
 * It can add a new marker to a MapView or move and retitle an existing one, and both paths read
 * coordinates through the same helper.
 */
package com.quamevel.support.utils.reactnative.BaiduMap;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableMap;
import com.quamevel.R;

public class MarkerUtil {

  /**
   * 更新Marker
   *
   * @param marker
   */
  public static void updateMaker(Marker marker, ReadableMap option) {
    marker.setPosition(getLatLngFromOption(option));
    marker.setTitle(option.getString("title"));
  }

  /**
   * 地图添加Marker
   */
  public static Marker addMarker(MapView mapView, ReadableMap option) {
    // The icon is a fixed mipmap resource, so every marker added here looks the same.
    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
    LatLng point = getLatLngFromOption(option);
    MarkerOptions markerOptions = new MarkerOptions().icon(bitmapDescriptor).position(point)
        .title(option.getString("title"));
    // addOverlay returns a general overlay, which is cast to Marker because the options describe a
    // marker.
    return (Marker) mapView.getMap().addOverlay(markerOptions);
  }

  private static LatLng getLatLngFromOption(ReadableMap option) {
    double latitude = option.getDouble("latitude");
    double longitude = option.getDouble("longitude");
    return new LatLng(latitude, longitude);
  }
}
