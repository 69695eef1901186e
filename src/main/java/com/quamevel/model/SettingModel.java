/*
 * Handles account-level settings: password change, push registration and two logout paths. Both
 * logout methods unbind the push account and clear notifications first, then stop the message
 * reminder polling service. logout also clears the stored session id and password, while
 * expireLogout leaves them in place and instead opens the login screen and closes every open
 * activity. registerPush binds the push token to the server account through LoginModel once the
 * push service reports success.
 */
package com.quamevel.model;

import android.content.Context;
import android.os.Build;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.AppManager;
import com.quamevel.support.utils.CheckMissionUtils;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.login.LoginActivity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 设置
 */

public class SettingModel {
    private static SettingModel instance;

    public static SettingModel getInstance() {
        if (instance == null) {
            instance = new SettingModel();
        }
        return instance;
    }

    /**
     * 修改密码
     */
    public Observable<ApiResult> ModifyPwd(String oldPwd, String newPwd) {
        // The old and new passwords are sent as given, with appid and the current session id.
        Map<String, String> editPwdMap = new HashMap<>();
        editPwdMap.put("appid", "YOUR_APP_ID");
        editPwdMap.put("session_id", SettingUtility.getSessionId());
        editPwdMap.put("old_pwd", oldPwd);
        editPwdMap.put("new_pwd", newPwd);
        return RetrofitClient.getService().modifyPwd(editPwdMap).compose(new DefaultTransform<>());
    }


    /**
     * 账号推送解绑
     */
    public void logout() {
        // 先解除绑定
        XGPushManager.delAccount(GlobalContext.getInstance(), SettingUtility.getAccount());
        // 再注销推送
        XGPushManager.cancelAllNotifaction(GlobalContext.getInstance());

        // The session id and password are blanked, so later requests carry an empty session. The
        // stored account stays, and delAccount above has already used it.
        SettingUtility.setSessionId("");
        SettingUtility.setPassword("");

        // The action string picks which polling service is stopped.
        CheckMissionUtils.stopPollingService(GlobalContext.getInstance(), "com.quamevel.othercomponent.message_remind");
    }

    /**
     * session_id过期的时候执行
     */
    public void expireLogout() {
        // 先解除绑定
        XGPushManager.delAccount(GlobalContext.getInstance(), SettingUtility.getAccount());
        // 再注销推送
        XGPushManager.cancelAllNotifaction(GlobalContext.getInstance());

        // Unlike logout, this path does not clear the session id or password.
        CheckMissionUtils.stopPollingService(GlobalContext.getInstance(), "com.quamevel.othercomponent.message_remind");


        // 进入登陆界面
        AppManager.getAppManager().currentActivity().startActivity(LoginActivity.newIntent());
        // The login intent is started from the current activity before finishAllActivity runs, so
        // an activity is still there to launch it.
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * 注册腾讯推送
     *
     * @param context
     */
    public void registerPush(final Context context) {
        // Registration is keyed by the stored account; the context parameter is used only to read
        // the app version name.
        XGPushManager.registerPush(GlobalContext.getInstance(), SettingUtility.getAccount(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                String version = Utility.getVersonName(context);
                HashMap<String, String> tokenMap = new HashMap<>();
                tokenMap.put("appid", "YOUR_APP_ID");
                tokenMap.put("session_id", SettingUtility.getSessionId());
                // The push service hands back its token as data, and toString() gives the text
                // that is bound along with the app version and Build.SERIAL.
                tokenMap.put("token", data.toString());
                LogUtil.e("----------PUSH TOKEN-----------" + data.toString());
                tokenMap.put("version", version);
                tokenMap.put("dev", Build.SERIAL);

                // The bind result is ignored, since onNext does nothing.
                LoginModel.getInstance().bindAccount(tokenMap).subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                    }
                });
            }


            @Override
            public void onFail(Object data, int errCode, String msg) {
                // A registration failure is only logged and is not retried.
                LogUtil.e("----------REGISTER_ERROR-----------" + msg);
            }
        });
    }

}
