/*
 * Account-level requests and local persistence of login results. The request methods build a
 * parameter map with the app id and, where needed, the stored session id, then call the
 * RetrofitClient service and compose the response with DefaultTransform. saveConfigInfo takes a
 * successful AccountBean and writes its fields into SettingUtility. List and map values are first
 * turned into strings with Utility.saveLimitToString, and favors are first filtered by MainModel
 * against the same access list.
 */
package com.quamevel.model;

import android.os.Build;

import com.quamevel.bean.AccountBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.AppConfig;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.doors.model.DoorsModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LoginModel {
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static LoginModel ourInstance = new LoginModel();

    public static LoginModel getInstance() {
        return ourInstance;
    }

    private LoginModel() {
    }

    /**
     * Sends the session id currently stored in SettingUtility, so it reflects the last
     * saveConfigInfo call.
     */
    public Observable<ApiResult> checkSession() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        return RetrofitClient.getService().checkSession(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<AccountBean> getNoticeNum() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        return RetrofitClient.getService().getNoticeNum(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<ApiResult> getLaunchImage() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("type", AppConfig.MODEL);
        return RetrofitClient.getService().getLaunchImage(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<ApiResult> bindNewDev(String key) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("key", key);
        return RetrofitClient.getService().bindNewDev(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * os_type joins device model and OS release with an underscore, so model "X1" on release "9"
     * gives "X1_9".
     */
    public Observable<AccountBean> login(String password, String platform) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("p", password);
        params.put("dev", platform);
        String OS = Build.MODEL + "_" + Build.VERSION.RELEASE;
        params.put("os_type", OS);
        return RetrofitClient.getService().login(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Sends a fixed set of values and takes no arguments, so every call posts the same request.
     */
    public Observable<ApiResult> logins() {
        Map<String, String> params = new HashMap<>();
        params.put("place_id", "45");
        params.put("place_name", "啦啦啦");
        params.put("place_type", "1");
        params.put("property_id", "970");
        params.put("longitude", "970");
        params.put("latitude", "970");
        params.put("nfc_code", "125");
        params.put("floor_name", "1");
        params.put("token", "YOUR_TOKEN");
        params.put("appid", "YOUR_TEST_APP_ID");

        return RetrofitClient.getService().logins(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<ApiResult> bindAccount(HashMap<String, String> params) {
        return RetrofitClient.getService().bindAccount(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * accountBean must not be null. Each getter result is stored as-is, so a null field is stored
     * as null.
     */
    public void saveConfigInfo(AccountBean accountBean, String uid, String pwd) {
        SettingUtility.setAvatar(accountBean.getAvatar());
        SettingUtility.setAccount(uid);
        SettingUtility.setPassword(pwd);
        SettingUtility.setSessionId(accountBean.getSession_id());
        SettingUtility.setLimits(accountBean.getLimits());
        SettingUtility.setExpireTime(accountBean.getExpire_time());
        SettingUtility.setUsername(accountBean.getUser_name());
        SettingUtility.setCorpName(accountBean.getCorp_name());
        SettingUtility.setCorpId(accountBean.getCorp_id());
        SettingUtility.setMobile(accountBean.getBind_mobile());
        SettingUtility.setBindHhr(accountBean.getBind_hr());
        SettingUtility.setHrId(accountBean.getHr_id());

        String dataCache = Utility.saveLimitToString(accountBean.getAccess());
        SettingUtility.setAccess(dataCache);

        DoorsModel.saveKeysList(accountBean.getDoor_keys());

        // filterFavors edits the favors list in place, so accountBean's own list is trimmed too.
        String fCache = Utility.saveLimitToString(MainModel.getInstance()
                .filterFavors(accountBean.getAccess(), accountBean.getFavors()));
        SettingUtility.setFavors(fCache);

        String dCache = Utility.saveLimitToString(accountBean.getMenu());
        SettingUtility.setMenu(dCache);

        HashMap<String, String> remind = accountBean.getRemind();
        if (remind != null && !remind.isEmpty()) {
            // When remind has entries it must hold both "M13" and "M14", or the equals call throws
            // NullPointerException. Only "Y" maps to true.
            SettingUtility.setDeviceEndRemind(remind.get("M13").equals("Y"));
            SettingUtility.setPatrolEndRemind(remind.get("M14").equals("Y"));

            String cache = Utility.saveLimitToString(remind);
            SettingUtility.setPushModule(cache);
        }

        HashMap<String, String> mainOpen = accountBean.getMain_open();
        if (mainOpen != null && !mainOpen.isEmpty()) {
            // A non-empty main_open map must hold "is_open". Only "Y" enables the push state.
            SettingUtility.setMessagePushState(mainOpen.get("is_open").equals("Y"));
        }

        SettingUtility.setUnread_sms(accountBean.getUnread_sms());
        SettingUtility.setOa_wait_approve(accountBean.getOa_wait_approve());
        SettingUtility.setPs_wait_approve(accountBean.getPs_wait_approve());
        SettingUtility.setOa_notice(accountBean.getOa_notice());

        String community = Utility.saveLimitToString(accountBean.getCommunity());
        SettingUtility.setCommunity(community);

    }
}
