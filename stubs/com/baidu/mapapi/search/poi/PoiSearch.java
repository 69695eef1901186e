// Stand-in for the Baidu map search service (com.baidu.mapapi.search.poi): Baidu's place server
// can't be reached here, so each search is answered, on the main thread, with a "no result"
// PoiResult (error RESULT_NOT_FOUND, getAllPoi() null) and no made-up places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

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

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answerNoResult(option != null && option.location != null);
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answerNoResult(option != null && option.keyword != null);
    }

    private boolean answerNoResult(boolean valid) {
        if (destroyed || !valid) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(new PoiResult());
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
