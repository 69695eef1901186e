/*
 * Lazily created singleton for the registration flow: it loads departments and lines, registers a
 * user, requests a verification code and binds the account to a new organisation. getDept, getPost
 * and registerUser send the caller's map as is, while getCode and bindNewCorp build their own maps
 * with the appid. Every call returns the RetrofitClient Observable after DefaultTransform.
 */
package com.quamevel.model;

import com.quamevel.bean.DepartmentBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.utils.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class RegisterModel {
    private RegisterModel() {
    }

    private static RegisterModel registerModel;

    public static RegisterModel getInstance() {
        if (registerModel == null) {
            registerModel = new RegisterModel();
        }
        return registerModel;
    }

    /**
     * 获取部门
     */
    public Observable<List<DepartmentBean>> getDept(Map<String, String> performanceUserMap) {
        return RetrofitClient.getService().getDept(performanceUserMap).compose(new DefaultTransform<>());
    }

    /**
     * 获取条线
     */
    public Observable<List<DepartmentBean>> getPost(Map<String, String> performanceUserMap) {
        return RetrofitClient.getService().getPost(performanceUserMap).compose(new DefaultTransform<>());
    }

    /**
     * 用户注册
     */
    public Observable<ApiResult> registerUser(Map<String, String> performanceUserMap) {
        return RetrofitClient.getService().registerUser(performanceUserMap).compose(new DefaultTransform<>());
    }

    /**
     * 获取验证码
     */
    public Observable<ApiResult> getCode(String account, String op) {
        Map<String, String> codeMap = new HashMap<>();
        codeMap.put("appid", "YOUR_APP_ID");
        // The account is not sent in plain text; it is first encrypted with Utility.AES_Encode
        // under the fixed key.
        codeMap.put("account", Utility.AES_Encode(account, "YOUR_AES_KEY"));
        // op is passed through unchanged, beside the appid and the encrypted account.
        codeMap.put("op", op);
        return RetrofitClient.getService().getCode(codeMap).compose(new DefaultTransform<>());
    }

    /**
     * 绑定组织
     */
    public Observable<ApiResult> bindNewCorp(String key) {
        Map<String, String> codeMap = new HashMap<>();
        codeMap.put("appid", "YOUR_APP_ID");
        // Only appid and key are sent; no session id is included in this map.
        codeMap.put("key", key);
        return RetrofitClient.getService().bindNewCorp(codeMap).compose(new DefaultTransform<>());
    }


}
