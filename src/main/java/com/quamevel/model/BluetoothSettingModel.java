/*
 * A lazily created singleton that forwards parameter maps to remote service endpoints and applies
 * DefaultTransform to each resulting Observable. The match record list goes through
 * RetrofitClient, and the other endpoints go through ServiceClient. It holds no state beyond the
 * single instance, so calls are independent and can be made in any order.
 */
package com.quamevel.model;

import com.quamevel.bean.MatchMainBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.support.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

/**
 * 蓝牙连接数据仓库
 */
public class BluetoothSettingModel {

    private BluetoothSettingModel() {
    }

    private static BluetoothSettingModel model;

    /**
     * Created on the first call and reused afterwards.
     */
    public static BluetoothSettingModel getInstance() {
        if (model == null) {
            model = new BluetoothSettingModel();
        }
        return model;
    }

    public Observable<String> commitBluetoothData(HashMap<String, String> params) {
        return ServiceClient.getService().commitBluetoothData(params).compose(new DefaultTransform<String>());
    }

    public Observable<ArrayList<MatchMainBean>> getMatchRecordList(HashMap<String, String> params) {
        return RetrofitClient.getService().getMatchRecordList(params).compose(new DefaultTransform<ArrayList<MatchMainBean>>());
    }

    public Observable<String> commitUnbind(HashMap<String, String> params) {
        return ServiceClient.getService().commitUnbind(params).compose(new DefaultTransform<String>());
    }

    public Observable<ArrayList<String>> getUnbindlist(HashMap<String, String> params) {
        return ServiceClient.getService().getUnbindlist(params).compose(new DefaultTransform<ArrayList<String>>());
    }

    /**
     * Posts a door-opening log entry through the commitOpenDoor endpoint.
     */
    public Observable<String> commitOpenDoorLog(HashMap<String, String> params) {
        return ServiceClient.getService().commitOpenDoor(params).compose(new DefaultTransform<String>());
    }
}
