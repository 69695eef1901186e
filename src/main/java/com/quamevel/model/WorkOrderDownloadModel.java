/*
 * Downloads the offline equipment work-order data in pages of up to 1000 records and stores each
 * page locally. Each request sends the current recentTime and location offset. A full page
 * advances the offset and posts to a main-looper handler, which calls execute() again for the next
 * page. A shorter page starts RealmDevOrderIntentService, records the finish time and calls
 * downloadListener.completed(). The error callback and every final or failing branch in onNext
 * also call completed(), so the listener hears once at the end of the chain.
 */
package com.quamevel.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.othercomponent.RealmDevOrderIntentService;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.network.URLHelper;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;

import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设施设备离线数据下载
 */
public class WorkOrderDownloadModel {

    /**
     * Timestamp in seconds sent as "recenttime". It starts as the stored millisecond value divided
     * by 1000 and is replaced by the server's "recenttime" after each page.
     */
    private long recentTime = 0;
    /**
     * Offset of the next page. It starts at 0 and grows by the length of each full page.
     */
    private int location = 0;
    private Context context;
    private FileDownloaderHttpHelper.DownloadListener downloadListener;

    public WorkOrderDownloadModel(Context context, FileDownloaderHttpHelper.DownloadListener downloadListener) {
        this.context = context;
        this.recentTime = SettingUtility.getOfflineDevOrderRecentTime() / 1000;
        this.downloadListener = downloadListener;
    }

    public void execute() {
        downloadData();
    }

    public void downloadData() {
        String address;
        // The fields are read each time this runs, so every page request carries the offset and
        // timestamp updated by the previous response.
        address = URLHelper.getHost("https://api.qa.sample.example", "https://api.sample.example") + "/v1/equipment/offline_list?" + Utility.encodeUrl(getParamMap(recentTime, location));
        RetrofitClient.getService()
                .downloadFile(address)
                .compose(new DefaultTransform<ResponseBody>())
                .subscribe(new ServiceResponse<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppLogger.e("------------------" + e);
                        // The listener is told the run has ended even when the request fails, so a
                        // caller waiting on it is released.
                        downloadListener.completed();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject resultJson = new JSONObject(result);
                            if (resultJson.optInt("ret") == 0) {
                                JSONObject dataJson = resultJson.getJSONObject("data");
                                String list = dataJson.optString("list");
                                JSONArray jsonArray = new JSONArray(list);
                                if (jsonArray.length() == 0 && location == 0) {
                                    Utility.showToast("无设施设备离线数据");
                                    downloadListener.completed();
                                    return;
                                } else {
                                    WorkOrderLocalDataSource.getInstance().saveRealmDevOrderList(list);
                                }

                                String dev = dataJson.optString("dev");
                                String param = dataJson.optString("param");
                                WorkOrderLocalDataSource.getInstance().saveRealmDevList(dev);
                                WorkOrderLocalDataSource.getInstance().saveRealmParamList(param);
                                // Later pages are requested with the server-supplied timestamp
                                // instead of the locally stored one.
                                recentTime = dataJson.optLong("recenttime");
                                int currentLength = jsonArray.length();
                                // This threshold matches the "count" of 1000 in getParamMap. A
                                // shorter page means the last page. For example, 2500 records
                                // arrive as pages of 1000, 1000 and 500, requested at locations 0,
                                // 1000 and 2000.
                                if (currentLength < 1000) {
                                    Utility.showToast("设施设备离线数据下载成功");
                                    context.startService(new Intent(context, RealmDevOrderIntentService.class));
                                    SettingUtility.setOfflineDevOrderRecentTime(new Date().getTime());
                                    downloadListener.completed();
                                } else {
                                    location += currentLength;
                                    // The next page is fetched by posting to the main-looper
                                    // handler rather than calling downloadData directly inside
                                    // this callback.
                                    handler.sendMessage(handler.obtainMessage());
                                }
                            } else {
                                Utility.showToast(resultJson.optString("msg"));
                                downloadListener.completed();
                            }

                        } catch (Exception e) {
                            // Any failure to read, parse or save the response ends the run here
                            // with a toast.
                            Utility.showToast("设施设备离线数据下载失败");
                            downloadListener.completed();
                        }
                    }
                });
    }

    /**
     * Runs execute() on the main thread for each message, which continues paging with the updated
     * location and recentTime fields.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            execute();
        }
    };

    /**
     * "count" is fixed at 1000 and must match the page-size check in onNext, or paging would stop
     * early or loop.
     */
    private HashMap<String, String> getParamMap(long recentTime, int location) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("session_id", SettingUtility.getSessionId());
        paramMap.put("recenttime", "" + recentTime);
        paramMap.put("location", "" + location);
        paramMap.put("count", "1000");
        return paramMap;
    }

}
