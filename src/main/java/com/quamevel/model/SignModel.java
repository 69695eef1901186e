/*
 * Eagerly created singleton for daily sign-in: it saves a sign-in or sign-out, loads the sign home
 * data and fetches sign records. getSignMain builds its own map with appid and session id, and the
 * other two send the caller's map. Each returns the RetrofitClient Observable after
 * DefaultTransform.
 */
package com.quamevel.model;

import com.quamevel.bean.SignMainBean;
import com.quamevel.bean.SignRecordBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class SignModel {

    private static SignModel ourInstance = new SignModel();

    public static SignModel getInstance() {
        return ourInstance;
    }

    private SignModel() {
    }

    /**
     * 签到签退
     */
    public Observable<ApiResult> saveSignIn(Map<String, String> params) {
        return RetrofitClient.getService().saveSignIn(params).compose(new DefaultTransform<>());
    }

    /**
     * 每日一签首页数据
     */
    public Observable<SignMainBean> getSignMain() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        return RetrofitClient.getService().getSignMain(params).compose(new DefaultTransform<>());
    }

    /**
     * 获取签到签退的Record
     */
    public Observable<List<SignRecordBean>> saveSignRecord(Map<String, String> params) {
        // Emits the list of SignRecordBean the server returns for the given params.
        return RetrofitClient.getService().saveSignRecord(params).compose(new DefaultTransform<>());
    }


}
