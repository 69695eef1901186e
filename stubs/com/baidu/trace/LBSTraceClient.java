// Stand-in for the Baidu trace SDK (com.baidu.trace): Baidu's track server can't be reached here,
// so this client keeps the tracks itself, in memory for the life of the process (as the Realm
// stand-in keeps its tables). startTrace starts the trace's service; startGather, once it has
// started, records Android's own last known location for the trace's entity every gather interval
// (on the main looper's clock, at the time System.currentTimeMillis gives) until stopGather or
// stopTrace. queryLatestPoint answers the entity's last point, queryHistoryTrack its points between
// the request's start and end times (unix seconds), one page at a time, and a real-time location
// query Android's last known location. Answers come on the main thread; status 0 is success.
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
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnTraceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks are keyed by entity name alone and shared by every client in the process, so two clients
 * with the same entity add to one list.
 */
public class LBSTraceClient {

    public static final int NOT_STARTED = 10000;
    public static final int NO_POINT = 10001;
    private static final String NOT_STARTED_MESSAGE = "轨迹服务未开启";

    /** Each entity's recorded points, oldest first: latitude, longitude, unix seconds. */
    private static final Map<String, List<double[]>> TRACKS = new HashMap<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int gatherInterval = 5;
    /**
     * Stored but never read, so packing and upload timing, which the SDK acts on, has no effect
     * here.
     */
    private int packInterval;
    /**
     * Kept but unused; whatever the mode, the stub never asks for a fresh fix and reads only last
     * known locations.
     */
    private LocationMode locationMode = LocationMode.High_Accuracy;
    private Trace started;
    private boolean gathering;

    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            if (started == null || !gathering) {
                return;
            }
            Location fix = lastKnownLocation();
            if (fix != null) {
                synchronized (TRACKS) {
                    List<double[]> points = TRACKS.get(started.entityName);
                    if (points == null) {
                        points = new ArrayList<>();
                        TRACKS.put(started.entityName, points);
                    }
                    points.add(new double[]{fix.getLatitude(), fix.getLongitude(), System.currentTimeMillis() / 1000});
                }
            }
            handler.postDelayed(this, Math.max(1, gatherInterval) * 1000L);
        }
    };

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

    /**
     * Always reports success at once, with no server round trip, where the SDK can answer with a
     * failure status.
     */
    public void startTrace(final Trace trace, final OnTraceListener listener) {
        started = trace;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTraceCallback(0, "成功");
            }
        });
    }

    /**
     * The trace argument is ignored; whichever trace is started is the one stopped.
     */
    public void stopTrace(Trace trace, final OnTraceListener listener) {
        final boolean wasStarted = started != null;
        started = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTraceCallback(wasStarted ? 0 : NOT_STARTED, wasStarted ? "成功" : NOT_STARTED_MESSAGE);
            }
        });
    }

    public void startGather(final OnTraceListener listener) {
        final boolean canGather = started != null;
        if (canGather && !gathering) {
            gathering = true;
            handler.postDelayed(gather, Math.max(1, gatherInterval) * 1000L);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartGatherCallback(canGather ? 0 : NOT_STARTED, canGather ? "成功" : NOT_STARTED_MESSAGE);
            }
        });
    }

    public void stopGather(final OnTraceListener listener) {
        final boolean wasGathering = gathering;
        gathering = false;
        handler.removeCallbacks(gather);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopGatherCallback(wasGathering ? 0 : NOT_STARTED, wasGathering ? "成功" : NOT_STARTED_MESSAGE);
            }
        });
    }

    public void queryLatestPoint(final LatestPointRequest request, final OnTrackListener listener) {
        List<double[]> points = points(request.getEntityName(), Long.MIN_VALUE, Long.MAX_VALUE);
        final LatestPointResponse response = points.isEmpty()
                ? new LatestPointResponse(request.getTag(), NO_POINT, "没有轨迹点", null)
                : new LatestPointResponse(request.getTag(), 0, "成功", trackPoint(points.get(points.size() - 1)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(response);
            }
        });
    }

    public void queryHistoryTrack(final HistoryTrackRequest request, final OnTrackListener listener) {
        List<double[]> points = points(request.getEntityName(), request.getStartTime(), request.getEndTime());
        final HistoryTrackResponse response = new HistoryTrackResponse(request.getTag(), 0, "成功");
        int from = (request.getPageIndex() - 1) * request.getPageSize();
        for (int i = Math.max(0, from); i < Math.min(points.size(), from + request.getPageSize()); i++) {
            response.getTrackPoints().add(trackPoint(points.get(i)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(response);
            }
        });
    }

    /**
     * The request is ignored; the listener gets Android's own Location, null when no provider has
     * one.
     */
    public void queryRealTimeLoc(LocRequest request, final OnEntityListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveLocation(lastKnownLocation());
            }
        });
    }

    /** The entity's points recorded between the two times (unix seconds, both included). */
    private static List<double[]> points(String entityName, long startTime, long endTime) {
        List<double[]> found = new ArrayList<>();
        synchronized (TRACKS) {
            List<double[]> points = TRACKS.get(entityName);
            for (double[] point : points == null ? new ArrayList<double[]>() : points) {
                if (point[2] >= startTime && point[2] <= endTime) {
                    found.add(point);
                }
            }
        }
        return found;
    }

    private static TrackPoint trackPoint(double[] point) {
        return new TrackPoint(new LatLng(point[0], point[1]));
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
