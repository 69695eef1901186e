/*
 * A FrameLayout that inflates a layout holding a Baidu MapView and a retry button, and locates the
 * device against a list of areas. registerLocationListener clears the map, draws a marker and
 * circle for each area, and starts the LocationClient. On each fix, the listener places or moves a
 * "my location" marker, centres the map and calls judgeDistance, which sends JS an "onLocation"
 * event with the distance to the nearest area, the address and the coordinates. The client stops
 * after each fix, and the retry button starts it again. onDestroy stops the client and releases
 * the map.
 */
package com.quamevel.support.utils.reactnative.BaiduMap.PCMapView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.quamevel.R;
import com.quamevel.support.utils.AppConfig;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** PC 考勤 定位视图*/

public class PCMapView extends FrameLayout {

  private View pcMapView;

  public LocationClient mLocationClient = null;

  private MapView mapView;
  private Context mContext;
  /**
   * Built once and reused as the options for the own-position marker. Its position is set each
   * time a first fix arrives after a reset.
   */
  private MarkerOptions myOptions;
  private boolean isFirst = true; // 是否是第一次定位
  private TextView textView;
  /**
   * Own-position marker, which later fixes move instead of adding it again.
   */
  private Marker marker;
  private double lag;
  private double lng;

  private LinearLayout againLocation;
  private HashMap<String, Marker> mMarkerMap = new HashMap<>();
  private HashMap<String, List<Marker>> mMarkersMap = new HashMap<>();
  /**
   * Copy of the areas last passed to registerLocationListener, which judgeDistance measures
   * against.
   */
  private ArrayList<GpsEntity> gpsLists = new ArrayList<>();

  private ReadableArray childrenPoints;

  /**
   * Kept so that it is registered only once across repeated registerLocationListener calls and can
   * be unregistered in onDestroy.
   */
  private BDLocationListener mLocationListener;

  public PCMapView(Context context) {
    super(context);
    mContext = context;
    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.my_place);
    myOptions = new MarkerOptions().icon(bitmapDescriptor).title("我的位置");
    initView();
  }

  private void initView() {
    pcMapView = createPCMapView();
    if (pcMapView != null) {
      this.addView(pcMapView, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  private View createPCMapView() {
    View view = View.inflate(mContext, R.layout.pc_map_view, null);
    mapView = (MapView) view.findViewById(R.id.pc_map_view);
    mapView.getMap().setMapType(BaiduMap.MAP_TYPE_NORMAL);// 普通地图
    mapView.getMap().setMyLocationEnabled(true);// 开启定位
    mapView.showScaleControl(true); //显示比例尺
    mapView.showZoomControls(true);

    // Built with the application context and the options from initLocOption. Locating begins only
    // when start is called, by registerLocationListener or by the retry button.
    mLocationClient = new LocationClient(mContext.getApplicationContext());
    mLocationClient.setLocOption(initLocOption());

    againLocation=(LinearLayout)view.findViewById(R.id.again_location);
    againLocation.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap that AppConfig.isFastDoubleClick reports as a fast double click is ignored, so
        // rapid taps do not restart the client each time.
        if(!AppConfig.isFastDoubleClick()){
          mLocationClient.start();
        }

      }
    });
    return view;
  }

  // 初始化
  private LocationClientOption initLocOption() {
    LocationClientOption locationOption = new LocationClientOption();
    locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    // bd09ll is the Baidu map's own latitude/longitude system, so fixes can be drawn on this map
    // directly.
    locationOption.setCoorType("bd09ll");
    // Address lookup is needed because the fix's getAddrStr is what judgeDistance reports as the
    // address.
    locationOption.setIsNeedAddress(true);
    locationOption.setOpenGps(true);
    locationOption.setIsNeedLocationPoiList(true);
    return locationOption;
  }

  public void drawCircle(LatLng latLng, int range, String address) {
    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(
        R.drawable.enterprise_place);
    // The area's address becomes the marker title, which the marker click listener shows in a
    // popup. An empty address shows no popup.
    MarkerOptions city = new MarkerOptions().position(latLng).
        icon(bitmapDescriptor).visible(true).title(address);
    mapView.getMap().addOverlay(city);
    // Fill and stroke share one RGB colour, with the fill at a lower alpha (0x38 against 0x78).
    // The range becomes the circle radius, and the stroke is 3 wide.
    CircleOptions circleOptions = new CircleOptions().fillColor(0x384D73B3).
        center(latLng).stroke(new Stroke(3, 0x784D73B3)).radius(range);
    mapView.getMap().addOverlay(circleOptions);
  }

  public void gpsCircle(ArrayList<GpsEntity> gpsLists) {
    if (gpsLists != null) {
      for (int i = 0; i < gpsLists.size(); i++) {
        int range = gpsLists.get(i).range;
        // LatLng is rebuilt from the lat and lng strings, latitude first, rather than taken from
        // the entity's stored latlng.
        double d = Double.parseDouble(gpsLists.get(i).lng);
        double d2 = Double.parseDouble(gpsLists.get(i).lat);
        String address = gpsLists.get(i).address;
        drawCircle(new LatLng(d2, d), range, address);
      }
    }
  }

  /**
   * 注册定位监听类
   */
  public void registerLocationListener(ArrayList<GpsEntity> gpsList) {
    // Each call replaces gpsLists and the drawn areas, registers the location listener once and
    // starts locating.
    gpsLists.clear();
    gpsLists.addAll(gpsList);
    // clear also removes the own-position marker. That is why isFirst is reset here: the next fix
    // must add a new marker rather than move the removed one.
    mapView.getMap().clear();
    isFirst = true;
    gpsCircle(gpsList);
    // The listener is created and registered only on the first call, and later calls reuse it, so
    // the client never holds two copies of this listener.
    if (mLocationListener == null) {
    mLocationListener = new BDLocationListener() {

      @Override
      public void onReceiveLocation(BDLocation location) {
        //Receive Location
        if (location != null) {
          LatLng myLatlng = new LatLng(location.getLatitude(), location.getLongitude());
          if (isFirst) {
            isFirst = false;
            myOptions.position(myLatlng);
            marker = (Marker) mapView.getMap().addOverlay(myOptions);
          } else {
            marker.setPosition(myLatlng);
          }

          //设置中心点
          MapStatus mapStatus = new MapStatus.Builder().target(myLatlng).zoom(19.0f)
              .build();
          // Every fix centres the map on the device position at zoom level 19.
          MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
          mapView.getMap().setMapStatus(mapStatusUpdate);

          judgeDistance(myLatlng, location.getAddrStr());
        }
        // This also runs for a null location, so a failed attempt ends too, and locating needs
        // start again from registerLocationListener or the retry button.
        mLocationClient.stop();// 定位一次即关闭，再需要的时候调用便可
      }
    };
    mLocationClient.registerLocationListener(mLocationListener);
    }

    mLocationClient.start();
    // The listener is replaced on every call. Tapping a marker with a non-empty title shows that
    // title in a padded popup above the marker, and an empty title hides any open popup. Returning
    // true marks the click as handled.
    mapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
      @Override
      public boolean onMarkerClick(final Marker marker) {
        if (marker.getTitle().length() > 0) {
          textView = new TextView(mapView.getContext());
          textView.setBackgroundResource(R.drawable.popup);
          textView.setPadding(32, 32, 32, 32);
          textView.setText(marker.getTitle());

          // 定义用于显示该InfoWindow的坐标点
          LatLng pt = marker.getPosition();
          // 显示一个InfoWindow
          InfoWindow mInfoWindow = new InfoWindow(textView, pt, -80);
          //显示 InfoWindow
          textView.setVisibility(VISIBLE);
          mapView.getMap().showInfoWindow(mInfoWindow);
        } else {
          mapView.getMap().hideInfoWindow();
        }
        return true;
      }
    });
    mapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
      //地图状态改变开始
      @Override
      public void onMapStatusChangeStart(MapStatus mapStatus) {

      }

      //地图状态变化中
      @Override
      public void onMapStatusChange(MapStatus mapStatus) {

      }

      //地图状态改变结束
      @Override
      public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Hides the last popup's TextView whenever the map finishes moving or zooming. textView
        // stays null until the first popup is shown.
        if (textView != null) {
          textView.setVisibility(GONE);
        }

      }
    });
  }

  /**
   * Goes through gpsLists in order, keeping the smallest NumberUtil.subtract result of distance
   * and range, and stops at the first area where that result is negative. Inside an area, the
   * distance sent is "0"; otherwise it is the smallest result, passed through Utility.roundByScale
   * with scale 2. Example: if the results for two areas are 50 and 60, neither is negative, so 50
   * is sent. If the second were negative, the loop would stop there and send "0".
   */
  public void judgeDistance(LatLng enterpriseLatLng, String things) {

    if (gpsLists != null) {
      double minDistance = Double.parseDouble(NumberUtil.subtract(
          getDistance(gpsLists.get(0).latlng, enterpriseLatLng),
          "" + gpsLists.get(0).range));
      int isRange = -1;
      for (int j = 0; j < gpsLists.size(); j++) {
        String distance = getDistance(gpsLists.get(j).latlng, enterpriseLatLng);
        double distanceD = Double.parseDouble(NumberUtil.subtract(distance,
            "" + gpsLists.get(j).range));
        if (minDistance > distanceD) {
          minDistance = distanceD;
        }
        // Only the last checked area's result is kept, which is why the loop breaks at the first
        // hit.
        isRange = isOutRange(distance, "" + gpsLists.get(j).range);
        if (isRange == 1) {
          break;
        }
      }
      if (isRange == 1) {
        rnOnLocation(0 + "", things, enterpriseLatLng.latitude + "",
            enterpriseLatLng.longitude + "");
      } else {
        rnOnLocation(Utility.roundByScale(minDistance,
            2) + "", things, enterpriseLatLng.latitude + "",
            enterpriseLatLng.longitude + "");
      }

    } else {
      rnOnLocation(-1 + "", things, enterpriseLatLng.latitude + "",
          enterpriseLatLng.longitude + "");
    }
  }

  /**
   * isRange=1没有外勤，否则有外勤
   */

  private int isOutRange(String distance, String range) {
    // A negative result counts as inside. A result of exactly zero, on the circle's edge, returns
    // 2.
    if (Double.parseDouble(NumberUtil.subtract(distance, range)) < 0) {
      return 1;
    } else {
      return 2;
    }
  }

  /**
   * 销毁 mapView
   */
  public void onDestroy() {
    // Stops locating first, then unregisters and drops the listener, so a later
    // registerLocationListener creates a fresh one. mapView.onDestroy then releases the map view.
    mLocationClient.stop();
    if (mLocationListener != null) {
      mLocationClient.unRegisterLocationListener(mLocationListener);
      mLocationListener = null;
    }
    mapView.onDestroy();
  }

  /**
   * @return 两坐标之间的距离
   */

  private String getDistance(LatLng start, LatLng end) {
    // Returned as a string because NumberUtil.subtract is called with string operands.
    double distance = DistanceUtil.getDistance(start, end);
    return "" + distance;
  }

  /**
   * Every value goes out as a string, and the coordinates appear twice: nested under coordinate
   * and at the top level of the params.
   */
  public void rnOnLocation(String distance, String result, String latitude, String longitude) {
    WritableMap successMap = Arguments.createMap();
    successMap.putString("distance", distance);
    successMap.putString("address", result);
    WritableMap coorsMap = Arguments.createMap();
    coorsMap.putString("latitude", latitude);
    coorsMap.putString("longitude", longitude);
    successMap.putMap("coordinate", coorsMap);
    successMap.putString("latitude", latitude);
    successMap.putString("longitude", longitude);
    sendEvent(mapView, "onLocation", successMap);
  }

  private void sendEvent(MapView mapView, String type, @Nullable WritableMap data) {
    WritableMap event = Arguments.createMap();
    event.putMap("params", data);
    event.putString("type", type);
    // mContext must be a ReactContext, as the ThemedReactContext that BaiduPCMapViewManager passes
    // in is. Any other context throws ClassCastException here.
    ReactContext reactContext = (ReactContext) mContext;
    // The event is sent with this FrameLayout's id and with type as its name, so the "onLocation"
    // type matches the direct event the manager exports.
    reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), type, event);
  }
}
