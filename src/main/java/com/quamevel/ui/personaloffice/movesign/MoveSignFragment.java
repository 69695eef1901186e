/*
 * Lets the user pick a place near the current position for a mobile sign-in. Each location fix
 * from the LocationClient clears the map, centres it on a marker and starts a nearby place search.
 * The results arrive in ResultListener, which appends them to moveList and the list adapter. The
 * type flag and the num page counter decide whether that search continues paging (load more) or
 * restarts from page 0 (the relocate button). The toolbar confirm item sends the selected place
 * and the time argument to SignInSuccessActivity.
 */
package com.quamevel.ui.personaloffice.movesign;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.quamevel.R;
import com.quamevel.bean.SignAddressBean;
import com.quamevel.databinding.ActivityMoveSignBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;

public class MoveSignFragment extends BeamListFragment<SignAddressBean> implements View.OnClickListener {
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    ActivityMoveSignBinding dataBing;
    /**
     * addressname holds a place name and name holds its address; a row tap fills them, or the
     * confirm item fills them from item 0.
     */
    String addressname,name;
    LatLng latLngNoClick;
    private String time="";
    double latitude,longitude;
    ArrayList<SignAddressBean> moveList = new ArrayList<>();
    PoiSearch mPoiSearch = null;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    public OnGetPoiSearchResultListener myGetListener = new ResultListener();
    /**
     * Page index for load-more searches, raised by onLoadMore and reset to 0 when a relocate
     * search starts.
     */
    int num = 0;
    /**
     * Never changed here, so a relocate search always asks for page 0.
     */
    int Frist = 0;
    /**
     * True appends the next result page; false, set by the relocate button, makes the next result
     * clear the list first. ResultListener sets it back to true after each result.
     */
    public boolean type = true;

    public static MoveSignFragment newInstance(String time) {
        MoveSignFragment fragment =new MoveSignFragment();
        Bundle args = new Bundle();
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        BusProvider.getInstance().register(this);
        if (bundle != null) {
            time =bundle.getString("time");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map SDK is initialised before super.onCreateView inflates the layout that holds the
        // map view.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        dataBing = DataBindingUtil.bind(view);
        initToolBar(getString(R.string.select_address));
        dataBing.newLocation.setOnClickListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(myGetListener);
        mBaiduMap = dataBing.bmapViewOne.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setBuildingsEnabled(false);
        mUiSettings = mBaiduMap.getUiSettings();
        // With gestures off, the map moves only when a location fix arrives.
        mUiSettings.setAllGesturesEnabled(false);
        dataBing.bmapViewOne.showScaleControl(false);
        dataBing.bmapViewOne.showZoomControls(false);
        initLocationClient();
        // The first fix triggers the first search, with num still 0.
        mLocationClient.start();
        return view;
    }
    @Override
    public int getLayout() {
        return R.layout.activity_move_sign;
    }
    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        RecyclerArrayAdapter adapter = new MoveSignAdapter(getActivity());
        // Ten per page, the same as the pageCapacity of each search.
        adapter.setPageCount(10);
        return adapter;
    }
    @Override
    protected void listViewItemClick(int position) {

    }
    @Override
    protected ListConfig getConfig() {
        // Load-more is enabled and refresh is off, so more places come only as further result
        // pages.
        return super.getConfig().setLoadmoreAble(true).setNoMoreAble(false).setRefreshAble(false);
    }
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // After the first page (num 0), the first load-more asks for page 1 and the next for page
        // 2. A new fix is taken each time, so every page is searched around the current position.
        num += 1;
        type = true;
        initLocationClient();
        mLocationClient.start();
    }

    //定位，初始化
    private void initLocationClient() {
        // The old client is unregistered and stopped before a new one is built, so it stops
        // delivering fixes to myListener.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.setLocOption(initLocOption());
    }
    //toolbar
    private void initToolBar(String title) {
        dataBing.toolbarTitle.setText(title);
        dataBing.toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
        dataBing.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        dataBing.toolBar.inflateMenu(R.menu.sign_address_determine);
        dataBing.toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // moveList stays empty until a search result has arrived, so there is nothing to
                // send yet.
                if (!moveList.isEmpty()){
                    // While item 0 is still checked, its name, address and coordinates are sent.
                    // Otherwise the values stored by the last row click are sent.
                    if(moveList.get(0).getIsCheck()==1){
                        addressname=moveList.get(0).getName();
                        name=moveList.get(0).getAddress();
                        latitude=moveList.get(0).getLatitude();
                        longitude=moveList.get(0).getLongitude();
                    }
                    // Argument order is name, address, time, longitude, latitude: addressname
                    // carries the place name and name the address.
                    startActivity(SignInSuccessActivity.newIntent(addressname,name,time,longitude,latitude));
                    getActivity().finish();
                }else {
                    Utility.showToast("界面未加载完成");
                }
        return true;
    }
});
}
    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the location client, the place search and the map view together when the
        // fragment detaches.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (dataBing != null) {
            dataBing.bmapViewOne.onDestroy();
        }
    }
    //百度地图的定位
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append(location.getAddrStr());
            //当前经纬度
            mBaiduMap.clear();
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_current_location);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(mCurrentMarker);
            mBaiduMap.addOverlay(markerOptions);
            MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(latLng).zoom(16).build());
            mBaiduMap.setMapStatus(mapUpdate);
            // Every fix starts one nearby search centred on it.
            getAddress(latLng);
        }
    }

    private LocationClientOption initLocOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Fixes come back as bd09ll latitude and longitude, which the marker and the search then
        // use unchanged.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationPoiList(true);
        return option;
    }


    //周边POI检索
    public void getAddress(LatLng lat) {
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
        poiNearbySearchOption.location(lat);
        // Searches with a fixed keyword, nearest results first.
        poiNearbySearchOption.keyword("公司企业");

        // A load-more uses page num. A relocate uses page Frist (0) and resets num to 0, so the
        // next load-more asks for page 1 again.
        if (type) {
            poiNearbySearchOption.pageNum(num);
        } else {
            poiNearbySearchOption.pageNum(Frist);
            num = 0;
        }
        // 500-metre radius and 10 results per page.
        poiNearbySearchOption.radius(500);
        poiNearbySearchOption.pageCapacity(10);
        mPoiSearch.searchNearby(poiNearbySearchOption);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_location:
                // The next result will replace the list. The scroll happens only when a network is
                // connected, but the new location request starts either way.
                type = false;
                if (Utility.isConnected(getActivity())) {
                    getListView().getRecyclerView().scrollToPosition(0);
                } else {
                    Utility.showToast(getString(R.string.timeout));
                }
                initLocationClient();
                mLocationClient.start();
                break;
        }
    }

    //POI 回调
    private class ResultListener implements OnGetPoiSearchResultListener {
         @Override
         public void onGetPoiResult(PoiResult result) {
            // The adapter holds moveList's places page by page, so row positions equal moveList
            // indexes.
            if (!type) {
                // Clearing both keeps row positions equal to moveList indexes for the click
                // listener.
                getAdapter().clear();
                moveList.clear();
                // The new list starts with its first place preselected again.
                ((MoveSignAdapter) getAdapter()).tag = 0;
            }
            type = true;
            // Marks where this page starts, e.g. after one full page first is 10 and the new
            // places take indexes 10 to 19.
            int first = moveList.size();
            if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                for (int i = 0; i < result.getAllPoi().size(); i++) {
                    PoiInfo poiInfo = result.getAllPoi().get(i);
                    String name = poiInfo.name;
                    String add = poiInfo.address;
                    double latitude = poiInfo.location.latitude;
                    double longitude = poiInfo.location.longitude;
                    SignAddressBean bean = new SignAddressBean();
                    bean.setAddress(add);
                    bean.setName(name);
                    bean.setLatitude(latitude);
                    bean.setLongitude(longitude);
                    moveList.add(bean);
                }
                latLngNoClick = result.getAllPoi().get(0).location;
                // Replaced on each result; it copies the tapped place's coordinates, name and
                // address into the fields the confirm item sends.
                getAdapter().setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        latitude=moveList.get(position).getLatitude();
                        longitude=moveList.get(position).getLongitude();
                        addressname=moveList.get(position).getName();
                        name=moveList.get(position).getAddress();
                    }
                });
                getAdapter().notifyDataSetChanged();
            }
            // Only this page's places are added: a short or empty page ends the paging.
            getAdapter().addAll(moveList.subList(first, moveList.size()));
        }
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Detail results only produce a toast; nothing is added to the list.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Utility.showToast("抱歉，未找到结果");
        } else {
            Utility.showToast(result.getName() + ": " + result.getAddress());
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


}}
