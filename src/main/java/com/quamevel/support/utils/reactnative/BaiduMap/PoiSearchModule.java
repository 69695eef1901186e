/*
 * React Native native module, "FCRNMapSearcher", that runs Baidu POI searches and suggestion
 * lookups and handles location fixes. Each JS call starts a search on a newly created PoiSearch or
 * SuggestionSearch, with this module as the listener, and returns at once. Results arrive later
 * through the listener methods, which turn them into maps and arrays and pass them to sendEvent.
 * The name field, set by the latest search call, decides which event POI results are sent under.
 * Search objects are destroyed when a replacement is made and when the React instance is torn
 * down.
 */
package com.quamevel.support.utils.reactnative.BaiduMap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;

public class PoiSearchModule extends BaseModule implements BDLocationListener,
    OnGetPoiSearchResultListener, OnGetSuggestionResultListener{

  /**
   * Current search objects. Each getter destroys the previous one before creating a replacement,
   * so at most one of each exists.
   */
  PoiSearch mPoiSearch = null;
  SuggestionSearch mSuggestionSearch = null;

  public double latitude;
  public double longitude;

  private static GeoCoder geoCoder;
  private LocationClient locationClient;
  /**
   * Event name for the next POI result: "POISearchLocation" or "POISearchKeyword", set by
   * whichever search started last.
   */
  private String name = "";


  public PoiSearchModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // Stored in context, which initLocationClient uses to build the LocationClient.
    context = reactContext;
  }

  protected PoiSearch getGeoCoder() {
    if (mPoiSearch != null) {
      mPoiSearch.destroy();
    }
    // The SDK is initialized with the React application context before every new search object is
    // made.
    SDKInitializer.initialize(getReactApplicationContext());
    mPoiSearch = PoiSearch.newInstance();
    mPoiSearch.setOnGetPoiSearchResultListener(this);
    return mPoiSearch;
  }

  /**
   * 设置sug检索辅助类
   */
  protected SuggestionSearch getSuggestionSearch() {
    if (mSuggestionSearch != null) {
      mSuggestionSearch.destroy();
    }
    SDKInitializer.initialize(getReactApplicationContext());
    mSuggestionSearch = SuggestionSearch.newInstance();
    mSuggestionSearch.setOnGetSuggestionResultListener(this);
    return mSuggestionSearch;
  }

  /**
   * 初始化定位
   */
  private void initLocationClient() {
    LocationClientOption locationClientOption = new LocationClientOption();
    locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    locationClientOption.setCoorType("bd09ll");
    locationClientOption.setIsNeedAddress(true);
    locationClientOption.setOpenGps(true);
    locationClientOption.setIsNeedLocationPoiList(true);
    locationClient = new LocationClient(context.getApplicationContext());
    locationClient.setLocOption(locationClientOption);
    // This module receives the fixes in onReceiveLocation, which sends one event and then stops
    // the client.
    locationClient.registerLocationListener(this);
  }

  /**
   * 周边POI检索
   */
  @ReactMethod
  public void startSearch(double latitude, double longitude, int page, Callback callback) {
    name = "POISearchLocation";
    // Searches nearest first with a fixed keyword within a radius of 500 around the point, 20
    // results per page, and page chooses the page.
    PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption()
        .sortType(PoiSortType.distance_from_near_to_far).location(new LatLng(latitude, longitude))
        .keyword("公司企业")
        .pageNum(page)
        .radius(500)
        .pageCapacity(20);
    getGeoCoder().searchNearby(poiNearbySearchOption);

    // The callback answers at once with flat "0", before any result exists. The POIs arrive later
    // as an event from onGetPoiResult.
    WritableMap successMap = Arguments.createMap();
    successMap.putString("flat", "0");
    callback.invoke(successMap);
  }

  /**
   * 关键字POI检索
   */
  @ReactMethod
  public void startSearchKeyword(String topic, String cityCode, int page, Callback callback) {
    name = "POISearchKeyword";
    // A null cityCode becomes an empty string, so city always gets a non-null value. An empty or
    // null topic falls back to a fixed keyword.
    if (cityCode == null || cityCode.equals("")) {
      cityCode = "";
    }
    if (topic == null || topic.equals("")) {
      topic = "饭店";
    }
    PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption()
        .keyword(topic)
        .city(cityCode)
        .pageNum(page)
        .pageCapacity(20);
    // Results take the same path as in startSearch, but the event is named "POISearchKeyword".
    getGeoCoder().searchInCity(poiCitySearchOption);

    WritableMap successMap = Arguments.createMap();
    successMap.putString("flat", "0");
    callback.invoke(successMap);
  }

  /**
   * 模糊检索
   */
  @ReactMethod
  public void startKeyword(String keyword,String city, int page){
    SuggestionSearchOption option = new SuggestionSearchOption();
    option.keyword(keyword);
    option.city(city);
    // Suggestions come back through onGetSuggestionResult as a "POIKeyword" event. Nothing is
    // returned to the caller.
    getSuggestionSearch().requestSuggestion(option);
  }

  @Override
  public void onGetPoiResult(PoiResult poiResult) {
    WritableMap writableMap = Arguments.createMap();
    WritableArray writableArray = new WritableNativeArray();
    // Even on a null or failed result an event is sent, with an empty array, so JS gets one reply
    // per search. Its error is 0 when the search found nothing and 1 when it failed.
    if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
      //获取POI检索结果
      for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
        WritableMap map = Arguments.createMap();
        // String.valueOf prints a null location as "null", so POIs without coordinates are left
        // out of the array.
        if (!String.valueOf(poiResult.getAllPoi().get(i).location).equals("null")) {
          map.putString("name", poiResult.getAllPoi().get(i).name.toString());
          map.putString("address", poiResult.getAllPoi().get(i).address.toString());
          // Coordinates are written twice, as latitude/longitude and as lat/lng, all as strings.
          map.putString("latitude",
              String.valueOf(poiResult.getAllPoi().get(i).location.latitude));
          map.putString("longitude",
              String.valueOf(poiResult.getAllPoi().get(i).location.longitude));
          map.putString("lat", String.valueOf(poiResult.getAllPoi().get(i).location.latitude));
          map.putString("lng", String.valueOf(poiResult.getAllPoi().get(i).location.longitude));
          writableArray.pushMap(map);
        }
      }
      writableMap.putInt("error", 0);
      writableMap.putArray("result", writableArray);
      sendEvent(name, writableMap);
    } else {
      writableMap.putInt("error", poiResult != null && poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND ? 0 : 1);
      writableMap.putArray("result", writableArray);
      sendEvent(name, writableMap);
    }
  }

  @Override
  public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

  }

  @Override
  public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

  }

  @Override
  public void onReceiveLocation(BDLocation bdLocation) {
    // Sends one "onGetLocationPosition" event for each fix, with coordinates, direction, altitude
    // and radius as numbers and the address parts as strings. It then stops the client, so each
    // start yields a single fix.
    WritableMap writableMap = Arguments.createMap();
    writableMap.putDouble("latitude", bdLocation.getLatitude());
    writableMap.putDouble("longitude", bdLocation.getLongitude());
    writableMap.putDouble("direction", bdLocation.getDirection());
    writableMap.putDouble("altitude", bdLocation.getAltitude());
    writableMap.putDouble("radius", bdLocation.getRadius());
    writableMap.putString("address", bdLocation.getAddrStr());
    writableMap.putString("countryCode", bdLocation.getCountryCode());
    writableMap.putString("country", bdLocation.getCountry());
    writableMap.putString("province", bdLocation.getProvince());
    writableMap.putString("cityCode", bdLocation.getCityCode());
    writableMap.putString("city", bdLocation.getCity());
    writableMap.putString("district", bdLocation.getDistrict());
    writableMap.putString("street", bdLocation.getStreet());
    writableMap.putString("streetNumber", bdLocation.getStreetNumber());
    writableMap.putString("buildingId", bdLocation.getBuildingID());
    writableMap.putString("buildingName", bdLocation.getBuildingName());
    sendEvent("onGetLocationPosition", writableMap);
    locationClient.stop();
  }

  @Override
  public void onGetSuggestionResult(SuggestionResult suggestionResult) {
    WritableMap writableMap = Arguments.createMap();
    WritableArray writableArray = new WritableNativeArray();
    // Unlike POI results, a null result or a null suggestion list sends no event at all.
    if (suggestionResult!= null&&suggestionResult.getAllSuggestions()!=null){
      for (int i = 0; i <suggestionResult.getAllSuggestions().size() ; i++) {
        // Each suggestion becomes a four-string array of city, district, point and uid. Point and
        // uid are printed by String.valueOf, so a null one becomes "null".
        WritableArray writableArray1=new WritableNativeArray();
        writableArray1.pushString(suggestionResult.getAllSuggestions().get(i).city.toString());
        writableArray1.pushString(suggestionResult.getAllSuggestions().get(i).district.toString());
        writableArray1.pushString(String.valueOf(suggestionResult.getAllSuggestions().get(i).pt));
        writableArray1.pushString(String.valueOf(suggestionResult.getAllSuggestions().get(i).uid));
        writableArray.pushArray(writableArray1);
      }
      writableMap.putArray("result", writableArray);
      sendEvent("POIKeyword", writableMap);
    }
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    // Destroyed and set to null so that a later getter call does not destroy them a second time.
    if (mPoiSearch != null) {
      mPoiSearch.destroy();
      mPoiSearch = null;
    }
    if (mSuggestionSearch != null) {
      mSuggestionSearch.destroy();
      mSuggestionSearch = null;
    }
  }

  @Override
  public String getName() {
    // Name under which JS finds this module in NativeModules.
    return "FCRNMapSearcher";
  }
}
