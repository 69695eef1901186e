/*
 * Shows a Baidu map with the device position and one marker per inspected place for the selected
 * route. onCreate sets up the map, registers on the Otto bus, starts LocationManager and calls
 * getData with no route. Location events reach locationCallback and are posted to locHandler,
 * which moves the location dot and centres the map on the first fix. Each getData response redraws
 * the markers in showPlaceCoordinate; the first one also fills the route spinner, whose selection
 * stores routeId and fetches again. Tapping a marker shows its place name in an info window;
 * tapping the map hides it.
 */
package com.quamevel.ui.ordermangement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.quamevel.R;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.OrderMonitoringBean;
import com.quamevel.bean.PlaceCoordinate;
import com.quamevel.bean.RouteBean;
import com.quamevel.model.InspectionOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.dialog.MenuChooseAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.ui.base.AbstractAppActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InspectControlActivity extends AbstractAppActivity {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private Spinner mSpinner;
    /**
     * -1 means no route chosen: it is sent as an empty route_id, and it makes the next response
     * fill the spinner. After a selection it holds the chosen id, so later responses leave the
     * spinner alone.
     */
    private int routeId = -1;
    /**
     * Only the first fix moves the camera; later fixes move only the location dot.
     */
    private boolean isFirstLoc = true;
    /**
     * Built with the creating thread's looper, the main thread for an activity field, so map calls
     * here run on the UI thread whatever thread posted the bus event.
     */
    private Handler locHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                GeoBean info = (GeoBean) msg.obj;
                // mMapView is nulled in onDestroy, so a message still queued afterwards is
                // dropped.
                if (info == null || mMapView == null)
                    return;
                MyLocationData locData = new MyLocationData.Builder()
                        .latitude(info.getLat())
                        .longitude(info.getLon())
                        .build();
                mBaiduMap.setMyLocationData(locData);

                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(info.getLat(), info.getLon());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(19.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            } catch (Exception e) {
            }

        }
    };

    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), InspectControlActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activty_inspect_control);
        initToolBar("巡检监控");
        mMapView = (MapView) findViewById(R.id.bmapView);
        mSpinner= (Spinner) findViewById(R.id.route_spinner);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设定地图显示模式，普通地图
        float level = 19;// 值越大，地图缩放级别越大
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(level));// 设置地图显示等级
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // NORMAL mode shows the location dot without moving the map to follow it; true turns on
        // direction display, and the custom icon replaces the default dot.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location)));
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Any open window closes first, so at most one place name is shown at a time.
                mBaiduMap.hideInfoWindow();
                if (marker != null) {
                    // Every marker this activity adds carries a place_name bundle from
                    // showPlaceCoordinate; returning true consumes the tap, while false leaves it
                    // to the map's default handling.
                    Bundle placeExtraInfo = marker.getExtraInfo();
                    String place_name = placeExtraInfo.getString("place_name");
                    if (place_name != null) {
                        TextView placeNameInfo = new TextView(InspectControlActivity.this);
                        placeNameInfo.setPadding(10, 10, 10, 10);
                        placeNameInfo.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        placeNameInfo.setText(place_name);
                        placeNameInfo.setBackgroundResource(R.drawable.bubble);
                        //创建InfoWindow展示点击的Marker
                        InfoWindow placeNameInfoWindow = new InfoWindow(placeNameInfo, marker.getPosition(), -47);
                        mBaiduMap.showInfoWindow(placeNameInfoWindow);
                        return true;
                    }else{
                        return false;
                    }

                }
                return false;
            }
        });
        // A tap on empty map space closes the info window; POI taps are not handled.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        /** 注册订阅者到Otto的Bus */
        BusProvider.getInstance().register(this);
        // Fixes arrive through locationCallback below.
        LocationManager.startLocation();


        //获取数据，为地图添加标注
        getData();
    }

    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        // An empty string while no route is chosen, otherwise the id in decimal, e.g. 7 becomes
        // "7".
        params.put("route_id", routeId == -1 ? "" : routeId + "");
        InspectionOrderModel.getInstance().getOrderMonitoring(params).subscribe(new ServiceResponse<OrderMonitoringBean>() {
            @Override
            public void onNext(OrderMonitoringBean orderMonitoringBean) {
                // The activity was destroyed before the response arrived.
                if (mMapView == null)
                    return;
                showPlaceCoordinate(orderMonitoringBean);
                ArrayList<RouteBean> route = orderMonitoringBean.getRoute();
                //初始化线路下拉列表
                if (routeId == -1) {
                    mSpinner.setAdapter(new MenuChooseAdapter<RouteBean>(InspectControlActivity.this,
                            route,
                            new MenuChooseAdapter.CallBack<RouteBean>() {
                                @Override
                                public String getData(RouteBean obj) {
                                    return obj.getName();
                                }
                            }));
                    // Android spinners normally report their initial selection, so the first route
                    // is loaded right after the adapter is set.
                    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            RouteBean itemAtPosition = (RouteBean) adapterView.getItemAtPosition(i);
                            // Set before getData so the request carries it and the response skips
                            // the spinner setup.
                            routeId = itemAtPosition.getId();
                            getData();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

            }
        });

    }

    //为地图添加标注
    private void showPlaceCoordinate(OrderMonitoringBean orderMonitoringBean) {
        // Removes the previous route's markers before adding the new set.
        mBaiduMap.clear();
        ArrayList<PlaceCoordinate> coordinates = orderMonitoringBean.getCoordinates();
        LatLng point;
        BitmapDescriptor bitmap;
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        OverlayOptions option;
        Bundle placeExtraInfo;
        for (PlaceCoordinate coordinate : coordinates) {
            // Coordinates arrive as strings and are parsed, latitude first as LatLng expects.
            point = new LatLng(Double.valueOf(coordinate.getLatitude()), Double.valueOf(coordinate.getLongitude()));
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.red_location);
            placeExtraInfo = new Bundle();
            placeExtraInfo.putString("place_name", coordinate.getName());
            option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap).extraInfo(placeExtraInfo);
            options.add(option);
        }
//在地图上批量添加
        mBaiduMap.addOverlays(options);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's lifecycle calls forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        /**取消订阅者**/
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
        mMapView.onDestroy();
        // Nulled so that locHandler and the onNext callback in getData ignore late results.
        mMapView = null;
        super.onDestroy();
    }

    @Subscribe
    public void locationCallback(GeoBean geoBean) {
        if (geoBean != null) {
            Message message = locHandler.obtainMessage();
            message.obj = geoBean;
            locHandler.sendMessage(message);
        }
    }

}
