// Stand-in for the Baidu trace SDK (com.baidu.trace): Baidu's track server can't be reached here,
// so starting the trace service answers SERVICE_UNAVAILABLE (and gathering, which needs a started
// service, answers the same), latest-point and history-track queries answer SERVICE_UNAVAILABLE, and a real-time
// location query answers Android's own last known location. Answers come on the main thread.
package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnTraceListener;

public class LBSTraceClient {

    public static final int SERVICE_UNAVAILABLE = 10000;
    private static final String UNAVAILABLE_MESSAGE = "轨迹服务不可用";
    private static final String NOT_STARTED_MESSAGE = "轨迹服务未开启";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int gatherInterval;
    private int packInterval;
    private LocationMode locationMode = LocationMode.High_Accuracy;

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void startTrace(Trace trace, final OnTraceListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTraceCallback(SERVICE_UNAVAILABLE, UNAVAILABLE_MESSAGE);
            }
        });
    }

    public void stopTrace(Trace trace, final OnTraceListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTraceCallback(SERVICE_UNAVAILABLE, NOT_STARTED_MESSAGE);
            }
        });
    }

    public void startGather(final OnTraceListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartGatherCallback(SERVICE_UNAVAILABLE, NOT_STARTED_MESSAGE);
            }
        });
    }

    public void stopGather(final OnTraceListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopGatherCallback(SERVICE_UNAVAILABLE, NOT_STARTED_MESSAGE);
            }
        });
    }

    public void queryLatestPoint(final LatestPointRequest request, final OnTrackListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(request.getTag(), SERVICE_UNAVAILABLE, UNAVAILABLE_MESSAGE);
            }
        });
    }

    public void queryHistoryTrack(final HistoryTrackRequest request, final OnTrackListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(new HistoryTrackResponse(request.getTag(), SERVICE_UNAVAILABLE, UNAVAILABLE_MESSAGE));
            }
        });
    }

    public void queryRealTimeLoc(LocRequest request, final OnEntityListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveLocation(lastKnownLocation());
            }
        });
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    // permission not granted: this provider gives nothing
                }
            }
        }
        return best;
    }
}
