/*
 * Builds request maps for device placement calls and returns Retrofit observables passed through
 * DefaultTransform; callers subscribe to run them.
 */
package com.quamevel.ui.facilities.viewModal;

import com.quamevel.bean.EvnPlaceInforBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;

import rx.Observable;

public class DeviceModel {
    private static DeviceModel model;


    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static DeviceModel getInstance()
    {
        if (model==null)
        {
            model=new DeviceModel();
        }
        return model;
    }

    /**
     * Fetches place info for one device; the id is sent under the key dv_id.
     */
    public Observable<EvnPlaceInforBean> getDevPlaceInfo(String dev_id)

    {
        HashMap<String,String> param=new HashMap<>();
        param.put("appid","YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        param.put("dv_id", dev_id);
        return RetrofitClient.getService()
                .getDevPlaceInfo(param)
                .compose(new DefaultTransform<EvnPlaceInforBean>());
    }

    public Observable<com.quamevel.support.network.ApiResult> saveDevPlaceUpdate(String dev_id , GeoBean
            geoBean, String qrcode)

    {

        HashMap<String,String> param=new HashMap<>();
        param.put("appid","YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        param.put("dv_id", dev_id);
        // The coordinates are built by string concatenation, so geoBean must be non-null; a null
        // qrcode is sent as the text null.
        param.put("longitude",geoBean.getLon()+"");
        param.put("latitude",geoBean.getLat()+"");
        param.put("qr_code",qrcode+"");
        return RetrofitClient.getService()
                .saveDevPlaceUpdate(param)
                .compose(new DefaultTransform<ApiResult>());
    }


}
