/*
 * Runs a mobile sign-in screen: a Baidu map fixed on the device's position, a suggested sign-in
 * place, and today's time, date and sign-in count from the server. Each resume builds a new
 * LocationClient. Its listener marks the current point, centers the map and starts a nearby POI
 * search. The POI result handler chooses the place once: the place saved in settings if it lies
 * within RANGE of the current point, else the nearest search result. A Runnable fetches the
 * summary 300 ms after resume and then every two minutes. The sign button passes the shown place,
 * time and coordinates to SignInSuccessActivity.
 */
package com.quamevel.ui.personaloffice.movesign;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.quamevel.R;
import com.quamevel.bean.SignMainBean;
import com.quamevel.databinding.ActivitySignMainBinding;
import com.quamevel.model.SignModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SignMainActivity extends AbstractAppActivity implements View.OnClickListener{
    /**
     * Set by each location fix and read by the POI handler for the distance check; a search is
     * only started from a fix, so it is set before any result arrives.
     */
    LatLng latLng_current;  //当前点
    LatLng latLng_LastTime;  //上次点
    /**
     * Meters, compared with distance in onGetPoiResult; the search radius of 500 is set on its own
     * in the location listener.
     */
    double RANGE = 500; //在500米的范围内
    /**
     * Text of the nearest POI, kept when that result is chosen as the sign-in place.
     */
    String address;
    String name;
    /**
     * Starts beyond RANGE: with no saved place, the first search result takes the nearest-result
     * branch; saved coordinates replace it with their real distance.
     */
    double distance = Double.MAX_VALUE;    //当前点和之前点的距离
    /**
     * Coordinates handed to SignInSuccessActivity, filled from settings or from the chosen POI;
     * they stay 0.0 if neither has happened.
     */
    double latitude;  //之前的纬度
    double longitude; //之前的经度

    PoiSearch mPoiSearch = null;
    /**
     * 对定位功能的管理
     */
    public LocationClient mLocationClient = null;
    /**
     * 封装了定位结果
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * 监听者，监听POI对象
     */
    public OnGetPoiSearchResultListener myGetListener1 = new ResultListener1();

    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;

    ActivitySignMainBinding dataBing;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    RelativeLayout beamlListConError;

    private Handler handler = new Handler();
    /**
     * True until the first POI result is handled. Only then does the handler pick the place, and
     * only after it does onResume reload the summary and the saved place.
     */
    private boolean isFirst = true;

    /**
     * Each run reposts itself 120000 ms later, so the chain keeps going until removeCallbacks is
     * called.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, 2 * 60 * 1000);
        }

        void update() {
            getSignMain();
        }
    };

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SignMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Baidu SDK is initialized before setContentView inflates the layout that holds
        // bmapView.
        SDKInitializer.initialize(getApplicationContext());

        dataBing = DataBindingUtil.setContentView(this,R.layout.activity_sign_main);
        beamlListConError = (RelativeLayout) findViewById(R.id.beam_view_list_con_error);
        initToolBar(getString(R.string.mobile_sign_in));
        initOnClick();
        // Connectivity is checked once at creation; nothing here swaps these two views again.
        if(Utility.isConnected(getApplicationContext())){
            beamlListConError.setVisibility(View.GONE);
            dataBing.beamViewListConTrue.setVisibility(View.VISIBLE);
        }else {
            beamlListConError.setVisibility(View.VISIBLE);
            dataBing.beamViewListConTrue.setVisibility(View.GONE);
        }

    }

    private void initToolBar(String title) {
        dataBing.toolbarTitle.setText(title);
        dataBing.toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
        dataBing.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignMainActivity.this.finish();
            }
        });
        dataBing.toolBar.inflateMenu(R.menu.attendance_record);
        // Any menu item opens the record screen.
        dataBing.toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(SignRecordActivity.newIntent());
                return true;
            }
        });
    }

    public void initOnClick(){
        dataBing.selectAddress.setOnClickListener(this);
        dataBing.bmapView.setOnClickListener(this);
        dataBing.canSign.setOnClickListener(this);
    }

    /**
     * 初始化LocationClientOption对象
     */
    private LocationClientOption InitLocOption() {
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式,高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList()得到数据
        option.setIsNeedLocationPoiList(true);
        return option;
    }

    /**
     * Fills time, date and count from one response; for example, num 2 shows "今天签到2次". The
     * subscription goes into compositeSubscription so onDestroy can drop it.
     */
    private void getSignMain() {
        Subscription subscription = SignModel.getInstance().getSignMain()
                .subscribe(new ServiceResponse<SignMainBean>() {
                    @Override
                    public void onNext(SignMainBean signMainBeanResult) {
                        dataBing.signTime.setText(signMainBeanResult.getTime());
                        dataBing.signData.setText(signMainBeanResult.getDate());
                        dataBing.signNum.setText("今天签到" + signMainBeanResult.getNum() + "次");

                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Acts only when both saved name and address are non-empty. Latitude and longitude are then
     * parsed from their stored strings, so non-numeric text throws NumberFormatException.
     */
    public void getSharedPreferences() {
        if (!TextUtils.isEmpty(SettingUtility.getSignName()) && !TextUtils.isEmpty(SettingUtility.getSignAddress())) {
            dataBing.signAddressname.setText(SettingUtility.getSignName());
            dataBing.signAddress.setText(SettingUtility.getSignAddress());
            latitude = Double.parseDouble(SettingUtility.getLatitude());
            longitude = Double.parseDouble(SettingUtility.getLongitude());
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {

            case R.id.select_address:
                // The shown time is passed on to the place picker.
                String signTime = dataBing.signTime.getText().toString();
                startActivity(SelectAddressActivity.newIntent(signTime));
                break;
            case R.id.can_sign:


                // The toast appears only when both name and address are empty; if either is shown,
                // sign-in goes ahead.
                if (dataBing.signAddressname.getText().equals("") && dataBing.signAddress.getText().equals("")) {
                    Utility.showToast("请选择打卡地点");
                } else {
                    // Longitude is passed before latitude.
                    startActivity(SignInSuccessActivity.newIntent(dataBing.signAddressname.getText().toString(), dataBing.signAddress.getText().toString(),
                            dataBing.signTime.getText().toString(), longitude, latitude));
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, such as coming back from SelectAddressActivity, the summary and the
        // saved place are reloaded. The first resume leaves this to the runnable and the POI
        // handler.
        if (!isFirst) {
            getSignMain();
            getSharedPreferences();
        }
        // Map settings and a fresh location client are set up on every resume; onPause stops the
        // client.
        mBaiduMap = dataBing.bmapView.getMap();
        //设置百度地图普通模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启定位监听
        mBaiduMap.setMyLocationEnabled(true);
        //定位到用户当前位置
        mLocationClient = new LocationClient(getApplicationContext());        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);                 //注册监听函数
        mLocationClient.setLocOption(InitLocOption());
        mLocationClient.start();
        //关闭比例尺
        dataBing.bmapView.showScaleControl(false);
        //关闭地图上的缩放按钮
        dataBing.bmapView.showZoomControls(false);
        //获得百度地图的UiSetting
        mUiSettings = mBaiduMap.getUiSettings();
        //禁用所有手势
        mUiSettings.setAllGesturesEnabled(false);

        //poi检索

        /**
         * 创建PoiSearch实例
         */
        if (mPoiSearch != null) {
            // The previous search instance is destroyed before it is replaced, so one search and
            // its listener are live at a time.
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();
        /**
         * 设置检索监听器
         */
        mPoiSearch.setOnGetPoiSearchResultListener(myGetListener1);
        // First summary fetch comes 300 ms after resume, then every two minutes. A chain left from
        // an earlier resume is dropped first, so only one runs.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume builds a new client each time, so this one is stopped here.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the repeating fetch and clearing subscriptions keeps late callbacks from
        // touching views after destroy.
        handler.removeCallbacks(runnable);
        compositeSubscription.clear();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        dataBing.bmapView.onDestroy();
    }


    /**
     * Handles nearby-search results. Only the first one sets the sign-in place; the detail and
     * indoor callbacks do nothing.
     */
    private class ResultListener1 implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // When saved coordinates exist, distance is recomputed for every result from the
            // latest fix. For example, current (39.900, 116.400) against saved (39.903, 116.400)
            // is about 333 m, which is within 500, so the saved place is kept.
            String lat = SettingUtility.getLatitude();
            String lon = SettingUtility.getLongitude();
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                double lonb = Double.parseDouble(SettingUtility.getLongitude());
                double latb = Double.parseDouble(SettingUtility.getLatitude());
                latLng_LastTime = new LatLng(latb, lonb);
                distance = DistanceUtil.getDistance(latLng_current, latLng_LastTime);
            }

            if (isFirst) {
                if (distance <= RANGE) {
                    getSharedPreferences();
                } else {
                    // The first entry is the nearest, because the search sorts near to far. A null
                    // or empty list leaves the place views unchanged.
                    if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                        name = result.getAllPoi().get(0).name;
                        address = result.getAllPoi().get(0).address;
                        dataBing.signAddressname.setText(name);
                        dataBing.signAddress.setText(address);
                        latitude = result.getAllPoi().get(0).location.latitude;
                        longitude = result.getAllPoi().get(0).location.longitude;

                    }
                }
            }
            // Cleared after the first result even if nothing was shown, so later fixes still
            // search but never change the place.
            isFirst = false;
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

    }

    /**
     * Each fix redraws the map and starts a new nearby search; results go to ResultListener1.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取定位结果
            StringBuffer sb = new StringBuffer(256);
            sb.append(location.getAddrStr());    //获取详细地址信息
            // Clearing first leaves only one location marker on the map.
            mBaiduMap.clear();
            BitmapDescriptor iconloc = BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location);
            LatLng current_loc = new LatLng(location.getLatitude(), location.getLongitude());
            latLng_current = current_loc;
            MarkerOptions overlayOptions_loc = new MarkerOptions().position(current_loc).icon(iconloc);
            mBaiduMap.addOverlay(overlayOptions_loc);
            // 地图初始化的时候加载
            MapStatus mapStatus = new MapStatus.Builder().target(current_loc).zoom(16).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mBaiduMap.setMapStatus(mapStatusUpdate);


            PoiNearbySearchOption poiSearch = new PoiNearbySearchOption();
            poiSearch.sortType(PoiSortType.distance_from_near_to_far);//距离从近到远
            poiSearch.location(current_loc); //设置检索中心点
            poiSearch.keyword("公司企业");
            poiSearch.pageNum(0);    //查询第几页的数据
            poiSearch.radius(500);   //设置半径范围
            poiSearch.pageCapacity(10);  //设置每页数据的最大值
            // Uses the PoiSearch built in onResume, so a fix must arrive after onResume has run.
            mPoiSearch.searchNearby(poiSearch);//发起检索请求
        }
    }
}
