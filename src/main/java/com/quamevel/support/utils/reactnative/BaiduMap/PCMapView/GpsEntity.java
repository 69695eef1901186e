/*
 * Plain holder with setters only. Classes in the same package read its package-private fields
 * directly. latlng is set separately from lat and lng, so the two stay in step only if the caller
 * keeps them that way.
 */
package com.quamevel.support.utils.reactnative.BaiduMap.PCMapView;

import com.baidu.mapapi.model.LatLng;

/**
 * 考勤区域：中心点（lat/lng 原文和 LatLng）、半径 range（米）和地址，来自 JS 的 gpsData。
 */
public class GpsEntity {
  LatLng latlng;
  String lat;
  String lng;
  String address;
  int range;

  public void setLatlng(LatLng latlng) {
    this.latlng = latlng;
  }

  public void setLat(String lat) {
    this.lat = lat;
  }

  public void setLng(String lng) {
    this.lng = lng;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setRange(int range) {
    this.range = range;
  }
}
