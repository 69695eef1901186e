/*
 * Wraps the Baidu trace SDK client in one shared instance that configures tracking, starts and
 * stops it, and looks up the current position. initTrack must run first: it builds the client, the
 * Trace and a reusable LocRequest, then clears the two stored status flags. startTrace hands the
 * Trace to the client, and the shared listener starts gathering only after the service reports
 * success; stopTrace likewise stops gathering after the service stops. getCurrentLocation reads
 * those stored flags and the network state to choose between a latest-point query and a realtime
 * location query. Every request gets a fresh tag from one atomic counter.
 */
package com.quamevel.support.trace.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.PushMessage;
import com.facebook.stetho.common.LogUtil;
import com.quamevel.R;
import com.quamevel.ui.main.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class TraceUtil {

    /**
     * Created on the first getInstance call and returned by every call after that.
     */
    private static TraceUtil trackUtil;

    //轨迹服务ID
    public static final long SEVICE_ID = 201151;

    private TraceUtil() {
    }

    // 请求标识生成器
    private AtomicInteger mSequenceGenerator = new AtomicInteger();

    /**
     * Built once in initTrack and reused for every realtime location query.
     */
    private LocRequest locRequest = null;

    private LBSTraceClient mClient = null;

    private Trace mTrace = null;

    public boolean isRegisterReceiver = false;

    public boolean isTraceStarted = false;

    public boolean isGatherStarted = false;

    public static TraceUtil getInstance() {
        if (trackUtil == null) {
            trackUtil = new TraceUtil();
        }
        return trackUtil;
    }

    public void initTrack(Context context, String entityName) {
        // 若为创建独立进程，则不初始化成员变量
        if ("com.baidu.track:remote".equals(CommonUtil.getCurProcessName(context))) {
            return;
        }
        // 创建轨迹客户端对象
        mClient = new LBSTraceClient(context);
        // 创建Trace,轨迹服务ID=201151，成员变量
        mTrace = new Trace(SEVICE_ID, entityName);
        // 不需要对象存储服务
        mTrace.setNeedObjectStorage(false);
        // 设置采集周期和打包周期
        mClient.setInterval(5, 30);
        // 设置定位模式为高精定位模式
        mClient.setLocationMode(LocationMode.High_Accuracy);
        // 设置通知栏
        mTrace.setNotification(getNotification(context));
        //实例化LocRequest, 轨迹服务ID=201151
        locRequest = new LocRequest(SEVICE_ID);
        // With both flags removed, getCurrentLocation takes the realtime branch until something
        // stores them as true again.
        clearTraceStatus();
    }

    public Trace getTrace() {
        return mTrace;
    }

    public LBSTraceClient getClient() {
        return mClient;
    }

    // 获取当前位置
    public void getCurrentLocation(Context context, String entityName, OnEntityListener entityListener, OnTrackListener trackListener) {
        //网络可用，且轨迹服务与采集均已开启时，查询最新轨迹点
        if (NetUtil.isNetworkAvailable(context) && SpUtil.contains("is_trace_started") && SpUtil.contains("is_gather_started") && SpUtil.getBoolean("is_trace_started") && SpUtil.getBoolean("is_gather_started")) {
            //实例化最新点查询请求
            LatestPointRequest request = new LatestPointRequest(getTag(), SEVICE_ID, entityName);
            // Denoising plus a radius threshold of 100 filter the returned latest point before it
            // reaches trackListener.
            ProcessOption option = new ProcessOption();
            // 可选，设置需要纠偏
            option.setNeedDenoise(true);
            // 可选，设置精度过滤阈值
            option.setRadiusThreshold(100);
            request.setProcessOption(option);
            // The request tag was taken from getTag, so each query has its own number.
            mClient.queryLatestPoint(request, trackListener);
        } else { //否则查询实时位置
            // Depends on initTrack having set mClient and locRequest in this process.
            mClient.queryRealTimeLoc(locRequest, entityListener);
        }
    }

    /**
     * Notification.Builder.build needs API level 16.
     */
    @TargetApi(16)
    private Notification getNotification(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification;
        Intent notificationIntent = new Intent(context, MainActivity.class);
        Bitmap bm_mac = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        // Tapping the notification opens MainActivity through a PendingIntent with request code 0
        // and no flags.
        builder.setContentIntent(
                PendingIntent.getActivity(context, 0, notificationIntent, 0))
                .setLargeIcon(bm_mac)
                .setContentTitle("云迹")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("服务正在运行...")
                .setWhen(System.currentTimeMillis());
        notification = builder.build();
        // Replaces the default behaviours with sound only.
        notification.defaults = Notification.DEFAULT_SOUND;
        return notification;
    }

    private void clearTraceStatus() {
        SpUtil.clear("is_trace_started");
        SpUtil.clear("is_gather_started");
    }

    /**
     * Stamps any SDK request with the next tag and this service ID, so callers need not set them.
     */
    public void initRequest(BaseRequest request) {
        request.setTag(getTag());
        request.setServiceId(SEVICE_ID);
    }

    /**
     * Chains the SDK steps: gathering starts only after the trace service starts with errorNo 0,
     * and stops only after the service stops with errorNo 0; the other callbacks do nothing.
     */
    OnTraceListener onTraceListener = new OnTraceListener() {
        // 绑定服务回调接口
        @Override
        public void onBindServiceCallback(int errorNo, String message) {
        }

        // 开启轨迹服务回调接口
        @Override
        public void onStartTraceCallback(int errorNo, String message) {
            LogUtil.e(errorNo + "---------onStartTraceCallback----------" + message);
            // mClient is checked because the callback may run when the client was never created.
            if (errorNo == 0 && mClient != null) {
                // 轨迹服务开启成功后开启采集
                mClient.startGather(onTraceListener);
            }
        }

        // 停止轨迹服务回调接口
        @Override
        public void onStopTraceCallback(int errorNo, String message) {
            if (errorNo == 0 && mClient != null) {
                // 轨迹服务停止成功后停止采集
                mClient.stopGather(onTraceListener);
            }

        }
        // 开启采集回调接口
        @Override
        public void onStartGatherCallback(int errorNo, String message) {
            LogUtil.e(errorNo + "---------onStartGatherCallback----------" + message);
        }

        // 停止采集回调接口
        @Override
        public void onStopGatherCallback(int errorNo, String message) {
        }

        // 位置数据推送回调接口
        @Override
        public void onPushCallback(byte messageNo, PushMessage message) {
        }

        // 初始化BOS回调接口
        @Override
        public void onInitBOSCallback(int errorNo, String message) {
        }

    };

    /**
     * 生成请求标识
     *
     * @return 递增的请求标识
     */
    public int getTag() {
        // incrementAndGet yields 1 on the first call, then 2, 3 and so on; concurrent callers
        // never receive the same value until the int wraps.
        return mSequenceGenerator.incrementAndGet();
    }

    public void startTrace() {
        // Both are null if initTrack was never called or returned early, and then nothing is
        // started.
        if (mClient != null && mTrace != null) {
            mClient.startTrace(mTrace, onTraceListener);
        }
    }

    public void stopTrace() {
        // Same guard as startTrace; gathering stops later, in onStopTraceCallback.
        if (mClient != null && mTrace != null) {
            mClient.stopTrace(mTrace, onTraceListener);
        }
    }
}
