/*
 * Looks up the inspection task for a scanned QR code with one GET request and parses the
 * response's data field into an InspectionBean. Every failure reaches the caller as an
 * AppException: either the server's msg or a fixed message that keeps the original cause.
 */
package com.quamevel.dao.dailyinspection;

import com.quamevel.bean.InspectionBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 巡检扫码获取巡检信息
 *
 */


public class GetInspectionScanDao {

    /**
     * Scanned code text, sent unchanged as the qr_code query value.
     */
    private String qr_code;

    public GetInspectionScanDao(String qr_code) {
        this.qr_code = qr_code;
    }

    public InspectionBean get() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        // The session id is read on each call, so a get() made after the session changes uses the
        // new id.
        params.put("session_id", SettingUtility.getSessionId());
        params.put("qr_code", qr_code);

        try {
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inspect/get_task",
                    params);

            JSONObject object = new JSONObject(json);

            String data = object.optString("data");

            InspectionBean bean = new Gson().fromJson(data, InspectionBean.class);
            // An absent or empty data field becomes an empty string, for which Gson returns null;
            // the server's msg then becomes the error text.
            if (bean == null) {
                throw new AppException(object.optString("msg"));
            }
            return bean;
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            // Network, JSON and Gson errors all get one fixed message, with the real exception
            // attached as its cause.
            AppException appException = new AppException("该地点无巡检路线数据");
            appException.initCause(e);
            throw appException;
        }
    }

}
