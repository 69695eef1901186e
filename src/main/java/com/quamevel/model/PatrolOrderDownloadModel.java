/*
 * Downloads the offline patrol order list and stores it in the local cache. downloadData builds a
 * GET URL from the host that URLHelper picks plus an encoded appid and session id, fetches the raw
 * body and parses the JSON envelope. On success it stamps the bean with the current time, hands it
 * to InspectionOrderModel and saves it re-serialized. The listener given to the constructor is
 * told completed after success, server error, parse failure or network error alike, and isSilence
 * mutes only the success toast and the local-failure toast.
 */
package com.quamevel.model;

import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.network.URLHelper;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PatrolOrderDownloadModel {

    private FileDownloaderHttpHelper.DownloadListener downloadListener;
    private boolean isSilence;


    public PatrolOrderDownloadModel(boolean isSilence, FileDownloaderHttpHelper.DownloadListener downloadListener) {
        this.isSilence = isSilence;
        this.downloadListener = downloadListener;
    }

    /**
     * 开始下载
     */
    public void downloadData() {
        String url = "";
        // The query string comes from getParamMap, so the session id is read when the download
        // starts, not when the model is constructed.
        url = URLHelper.getHost("https://api.qa.app.example", "https://api.app.example") + "/v2/inspect/offline_list?" + Utility.encodeUrl(getParamMap());
        RetrofitClient.getService().downloadFile(url)
                .compose(new DefaultTransform<>())
                .subscribe(new ServiceResponse<ResponseBody>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network or transform error also ends the download for the listener,
                        // after the base ServiceResponse handling has run.
                        downloadListener.completed();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseStr = responseBody.string();
                            JSONObject request = new JSONObject(responseStr);
                            // optInt yields 0 when "ret" is absent, so a body without that key
                            // takes the success branch.
                            int code = request.optInt("ret");
                            if (code == 0) {
                                String apiData = request.optString("data");
                                Gson gson = new Gson();
                                OffLineRouteListBean checkResultBean = gson.fromJson(apiData, OffLineRouteListBean.class);
                                // The bean is stamped with the download time in milliseconds
                                // before it is cached.
                                checkResultBean.setCreateTime(System.currentTimeMillis());
                                // Keeps the held and notified marks of the orders already cached.
                                InspectionOrderModel.getInstance().checkIsInTempOrToast(checkResultBean);
                                // Serializing happens after the stamp and the InspectionOrderModel
                                // call, so both changes are saved under the same key as the
                                // request path.
                                String json = gson.toJson(checkResultBean, OffLineRouteListBean.class);
                                Utility.saveCacheData("/v2/inspect/offline_list", json);
                                if (!isSilence) {
                                    Utility.showToast("巡检工单离线数据下载成功");
                                }
                            } else {
                                // The server's message is shown even when isSilence is true.
                                String msg = request.optString("msg");
                                Utility.showToast(msg);
                            }
                        } catch (Exception e) {
                            // Any failure while reading, parsing or saving ends up here, including
                            // a null bean from fromJson; when it happens before saveCacheData,
                            // nothing is written to the cache.
                            if (!isSilence) {
                                Utility.showToast("巡检工单离线数据下载失败");
                            }
                        } finally {
                            // Runs on every onNext path, so the listener hears completed whether
                            // the branch above succeeded, showed a server message or threw.
                            downloadListener.completed();
                        }
                    }
                });

    }

    /**
     * 获取参数
     *
     * @return 返回参数的值
     */
    private HashMap<String, String> getParamMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        return params;
    }
}
