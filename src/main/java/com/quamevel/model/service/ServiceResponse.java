/*
 * Base Rx subscriber for Service calls. Subclasses override onNext to use results, while onError
 * reduces every failure to a code and a message for onServiceError. A subclass that overrides
 * onServiceError without calling super loses the expiry logout and the toasts.
 */
package com.quamevel.model.service;

import com.quamevel.R;
import com.quamevel.model.SettingModel;
import com.quamevel.support.utils.AppManager;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.login.LoginActivity;

import rx.Subscriber;

public abstract class ServiceResponse<T> extends Subscriber<T>{

    @Override
    public void onCompleted() {
        // do nothing
    }

    /**
     * Service 异常的情况，会抛出 ServiceException ，在这里进行处理；其他异常在无网络时提示当前无网络，有网络时提示网络异常
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof ServiceException) {
            ServiceException before = (ServiceException) e;
            onServiceError(before.getRet(), before.getMsg());
        } else {
            boolean isConnected = Utility.isConnected(GlobalContext.getInstance().getApplicationContext());
            // Errors that are not ServiceException (a timeout, an HTTP error) go to onServiceError
            // as -2: "当前无网络" when offline, "网络异常" with a connection.
            if (!isConnected){
                ServiceException serviceException = new com.quamevel.model.service.ServiceException(-2,"当前无网络");
                onServiceError(serviceException.getRet(), serviceException.getMsg());
            } else {
                onServiceError(-2, "网络异常");
            }
        }
    }

    /**
     * 根据 ret 处理错误：登录过期时退出登录，201 不提示，其余 showToast 提示
     */
    public void onServiceError(int ret, String msg) {
        // For example, ServiceException(1001, ...) logs out and shows the expiry string resource.
        // An offline timeout arrives as (-2, "当前无网络") and is toasted by the default branch.
        switch (ret) {
            /* 登陆过期，需要用户重新登陆 */
            case 1001:
            case 21332:
                /*判断当前的activity是不是登录页面，如果是就不显示了*/
                if (AppManager.getAppManager().currentActivity() != null && !AppManager.getAppManager().isOpenActivity(LoginActivity.class)) {
                    // This is skipped while no activity is current or while the login activity is
                    // open, so an expiry error then shows nothing at all.
                    SettingModel.getInstance().expireLogout();
                    Utility.showToast(R.string.account_expire_please_login);
                }
                break;

            case 201:
                break;

            default:
                Utility.showToast(msg);
        }
    }

    /**
     * Results are discarded unless a subclass overrides this method.
     */
    @Override
    public void onNext(T result) {
        /*just do nothing :) */
    }
}
