// Stand-in for Baidu's place server (com.baidu.mapapi.search), which can't be reached here: the
// places it knows, read once from places.json beside this file (from the project folder, as the
// backend stand-in reads its seed), for PoiSearch and SuggestionSearch to match keywords against.
package com.baidu.mapapi.search.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class PlaceList {

    private static final String FILE = "stubs/com/baidu/mapapi/search/core/places.json";
    private static JSONArray places;

    private PlaceList() {
    }

    /** The places whose name (or, unless nameOnly, address or tag) holds the keyword, in the file's order. */
    public static List<JSONObject> holding(String keyword, boolean nameOnly) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : places()) {
            JSONObject place = (JSONObject) item;
            if (place.getString("name").contains(keyword) || !nameOnly
                    && (place.getString("address").contains(keyword) || place.getString("tag").contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }

    public static LatLng location(JSONObject place) {
        return new LatLng(place.getDoubleValue("lat"), place.getDoubleValue("lng"));
    }

    private static synchronized JSONArray places() {
        if (places == null) {
            try {
                places = JSON.parseArray(new String(Files.readAllBytes(Paths.get(FILE)), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("the place list " + FILE + " can't be read", e);
            }
        }
        return places;
    }
}
