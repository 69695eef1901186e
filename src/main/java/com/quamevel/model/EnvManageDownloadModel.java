/*
 * Downloads the environment-management offline data in one request, caches the raw JSON when the
 * server reports success and shows a toast in every outcome. The listener given at construction is
 * told completed when the request ends, whether through a network error, a server error code, a
 * parse failure or success, so callers can rely on that signal to finish waiting.
 */
package com.quamevel.model;

import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.network.URLHelper;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class EnvManageDownloadModel {

    private FileDownloaderHttpHelper.DownloadListener downloadListener;

    public EnvManageDownloadModel(FileDownloaderHttpHelper.DownloadListener listener){
        downloadListener = listener ;
    }


    public void downloadData(){
        String urlDownloadhelper;
        // The query string is built by URL-encoding getParamMap with Utility.encodeUrl, and
        // URLHelper.getHost chooses between the two hosts.
        urlDownloadhelper = URLHelper.getHost("https://api.qa.app.example", "https://api.app.example") + "/v1/environment/offline_data?" + Utility.encodeUrl(getParamMap());
        RetrofitClient.getService().downloadFile(urlDownloadhelper)
                .compose(new DefaultTransform<ResponseBody>())
                .subscribe(new ServiceResponse<ResponseBody>(){

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base handling in ServiceResponse runs before the listener is
                        // notified.
                        downloadListener.completed();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            // optInt returns 0 when "ret" is absent, so a body without that field
                            // is treated as success and cached.
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                // The whole body is stored exactly as received, with the endpoint
                                // path as its cache key.
                                Utility.saveCacheData("/v1/environment/offline_data", string);
                                Utility.showToast("环境管理离线数据下载成功");
                            } else {
                                String msg = jsonObject.optString("msg");
                                Utility.showToast(msg);
                            }
                        } catch (Exception e) {
                            Utility.showToast("环境管理离线数据下载失败");
                        } finally {
                            // This sits in finally, so the listener is notified even when reading
                            // or parsing the body throws.
                            downloadListener.completed();
                        }
                    }
                });
    }

    private HashMap<String, String> getParamMap(){
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        return param;
    }
}
