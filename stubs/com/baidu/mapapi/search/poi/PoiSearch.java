// Stand-in for the Baidu map search service (com.baidu.mapapi.search.poi): Baidu's place server
// can't be reached here, so searches are answered from the stand-in's place list (PlaceList), on
// the main thread: a nearby search gives the places within the radius whose name, address or tag
// holds the keyword, nearest first; a city search the places of that city holding the keyword, in
// the list's order. Both give one page (pageNum from 0, pageCapacity places); an empty page is the
// "no result" PoiResult (error RESULT_NOT_FOUND, getAllPoi() null).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option == null || option.location == null || option.keyword == null) {
            return false;
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject place : PlaceList.holding(option.keyword, false)) {
            if (DistanceUtil.getDistance(option.location, PlaceList.location(place)) <= option.radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject one, JSONObject other) {
                return Double.compare(DistanceUtil.getDistance(option.location, PlaceList.location(one)),
                        DistanceUtil.getDistance(option.location, PlaceList.location(other)));
            }
        });
        return answer(found, option.pageNum, option.pageCapacity);
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null) {
            return false;
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject place : PlaceList.holding(option.keyword, false)) {
            if (option.city == null || place.getString("city").contains(option.city)) {
                found.add(place);
            }
        }
        return answer(found, option.pageNum, option.pageCapacity);
    }

    private boolean answer(List<JSONObject> found, int pageNum, int pageCapacity) {
        if (destroyed) {
            return false;
        }
        final PoiResult result = new PoiResult();
        int from = pageNum * pageCapacity;
        if (from >= 0 && from < found.size()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.poiList = new ArrayList<>();
            for (JSONObject place : found.subList(from, Math.min(found.size(), from + pageCapacity))) {
                PoiInfo info = new PoiInfo();
                info.name = place.getString("name");
                info.address = place.getString("address");
                info.location = PlaceList.location(place);
                result.poiList.add(info);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
