/*
 * Keeps a growing list of stranger face image strings in the local cache as one JSON array, and
 * forwards stranger info lookups to ServiceClient. addFaceImage reads the whole list through
 * getFaceImages, appends one entry and writes the whole list back under the class-name key.
 */
package com.quamevel.model;

import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class ShowFaceModel {

    private static ShowFaceModel showFaceModel;

    /**
     * The cache key is the class's string form, e.g. "class com.quamevel.model.ShowFaceModel".
     */
    private final String path = "" + String.valueOf(ShowFaceModel.class);

    public static ShowFaceModel getInstance() {
        if (showFaceModel == null) {
            showFaceModel = new ShowFaceModel();
        }
        return showFaceModel;
    }

    /**
     * 显示陌生人的人像
     */
    public void addFaceImage(String faceImage) {
        ArrayList<String> images = getFaceImages();
        // Duplicates are kept in append order, e.g. adding "a" twice stores ["a","a"].
        images.add(faceImage);
        Gson gson = new Gson();
        String json = gson.toJson(images);
        Utility.saveCacheData(path, json);
    }


    public ArrayList<String> getFaceImages() {
        ArrayList<String> images = new ArrayList<>();
        String apiData = Utility.getCacheData(path);
        // An empty cache string gives an empty list. Otherwise Gson rebuilds the ArrayList through
        // a TypeToken, so the String element type is kept.
        if (!apiData.isEmpty()) {
            Gson gson = new Gson();
            images = gson.fromJson(apiData, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return images;
    }

    /**
     * 获取陌生人的信息
     */
    public Observable<String> getStrangerInfo(HashMap<String, String> params) {
        return ServiceClient.getService().getStrangerInfo(params).compose(new DefaultTransform<>());
    }
}
