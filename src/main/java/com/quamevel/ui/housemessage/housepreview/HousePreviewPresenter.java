/*
 * Parses the floor-to-rooms JSON it was built with and submits the house parameters, reporting
 * each step to HousePreviewContrast.View. loadData turns the string into a LinkedHashMap keyed by
 * floor, reorders it numerically and hands it to showHouse. submitTask sends paramMap through
 * HouseModel.addHouse with a progress dialog around the call. It then either opens the resource
 * view or closes the screen.
 */
package com.quamevel.ui.housemessage.housepreview;

import com.quamevel.model.HouseModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class HousePreviewPresenter {

    private final HousePreviewContrast.View view;
    private final HouseModel houseModel;

    private  final String data;
    private  final HashMap<String, String> paramMap;

    public HousePreviewPresenter(HousePreviewContrast.View view, HouseModel houseModel,  HashMap<String, String> paramMap,final String data) {
        this.view = view;
        this.houseModel=houseModel;
        this.paramMap=paramMap;
        this.data=data;
    }

    public void loadData() {
        Gson gson=new Gson();
         // The TypeToken keeps the generic type, so Gson builds a LinkedHashMap of string lists
         // instead of raw maps.
         LinkedHashMap<String,ArrayList<String>> nodeLinkedHashMap=(LinkedHashMap<String,ArrayList<String>>)gson.fromJson(data,new TypeToken<LinkedHashMap<String,ArrayList<String>>>(){}.getType());
        orderByKey(nodeLinkedHashMap,new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {

                // Keys must parse as integers, or Integer.valueOf throws NumberFormatException.
                // Numeric order gives "1","2","10" where text order would give "1","10","2".
                return Integer.valueOf(lhs)-Integer.valueOf(rhs);
            }
        });
        view.showHouse(nodeLinkedHashMap);

    }

    // 按key排序
    static <K, V> void orderByKey(LinkedHashMap<K, V> linkedHashMap, final Comparator<K> c) {

        // A LinkedHashMap keeps insertion order and cannot be sorted in place. So the entries are
        // copied out, sorted, and then put back in order. The caller's own map object changes. A
        // null map is not checked here and fails on entrySet().
        List<Map.Entry<K, V>> list = new ArrayList<>(linkedHashMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
                return c.compare(o1.getKey(), o2.getKey());
            }
        });
        linkedHashMap.clear();
        for (Map.Entry<K, V> entity : list) {
            linkedHashMap.put(entity.getKey(), entity.getValue());
        }
    }

    public  void submitTask() {
        view.showProgressDialog();
        HouseModel
                .getInstance()
                .addHouse(paramMap)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Lets the base ServiceResponse handle the error before the screen closes.
                        super.onError(e);
                        view.activityFinish();
                    }

                    @Override
                    public void onNext(String s) {
                        // Shows the server's reply string as a toast, then moves on to the
                        // resource view.
                        Utility.showToast(s);
                        view.openHouseResourceViewActivity();

                    }
                });

    }

}
