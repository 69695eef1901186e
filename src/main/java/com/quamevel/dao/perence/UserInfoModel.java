/*
 * One shared entry point for Rx-based user calls. Each method passes the caller's parameter map to
 * the matching RetrofitClient service call and applies DefaultTransform to the resulting
 * Observable. The static instance is created when the class loads, and the private constructor
 * keeps it the only one.
 */
package com.quamevel.dao.perence;

import com.quamevel.bean.AccountBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;

import java.util.Map;

import rx.Observable;

public class UserInfoModel {

    private static UserInfoModel ourInstance = new UserInfoModel();

    public static UserInfoModel getInstance() {
        return ourInstance;
    }

    private UserInfoModel() {
    }

    /**
     * The caller builds params itself, including any app id or session id, because nothing is
     * added here.
     */
    public Observable<AccountBean> getUserInfo(Map<String, String> params) {
        return RetrofitClient.getService().getUserInfo(params).
                compose(new DefaultTransform<AccountBean>());
    }

    public Observable<ApiResult> saveUserInfo(Map<String, String> params) {
        return RetrofitClient.getService().saveUserInfo(params)
                .compose(new DefaultTransform<ApiResult>());
    }

    public Observable<ApiResult> bindMobile(Map<String, String> params) {
        return RetrofitClient.getService().bindMobile(params)
                .compose(new DefaultTransform<ApiResult>());
    }
}
