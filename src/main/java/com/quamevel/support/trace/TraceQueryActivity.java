/*
 * Shows on a Baidu map the recorded track of one account between two times passed in the intent.
 * onCreate parses and checks the times, then queryHistoryTrack makes sure the shared TraceUtil
 * client exists and requests one page of points. The asynchronous callback hands the points to
 * showTrack, which draws them as a polyline. Errors and empty results are reported in the info
 * text instead.
 */
package com.quamevel.support.trace;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.quamevel.R;
import com.quamevel.support.trace.util.TraceUtil;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the track of an account between two times (extras "startTime", "endTime", "account"),
 * as sent by BaiduTraceModule.stepToQueryTrace. The times are unix seconds or milliseconds, or
 * "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd". The entity is the account encoded
 * as BaiduTraceModule.initTrace registers it.
 */
public class TraceQueryActivity extends AbstractAppActivity {

    /**
     * Only page 1 is requested, so at most this many points of the period are shown.
     */
    private static final int PAGE_SIZE = 5000;

    private MapView mapView;
    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_query);
        buildCustomActionBar("轨迹查询");
        mapView = (MapView) findViewById(R.id.trace_map_view);
        infoText = (TextView) findViewById(R.id.trace_info_text);

        long startTime = parseTime(getIntent().getStringExtra("startTime"));
        long endTime = parseTime(getIntent().getStringExtra("endTime"));
        String account = getIntent().getStringExtra("account");
        // A time that cannot be parsed comes back as 0, so it is rejected here together with a
        // reversed range or a missing account.
        if (startTime <= 0 || endTime <= 0 || endTime < startTime || TextUtils.isEmpty(account)) {
            infoText.setText("查询时间有误");
            return;
        }
        queryHistoryTrack(Utility.AES_Encode(account, "YOUR_AES_KEY"), startTime, endTime);
    }

    private void queryHistoryTrack(String entityName, long startTime, long endTime) {
        TraceUtil traceUtil = TraceUtil.getInstance();
        // The client is created on demand with this entity and checked again, since creation can
        // leave it null.
        if (traceUtil.getClient() == null) {
            traceUtil.initTrack(getApplicationContext(), entityName);
        }
        if (traceUtil.getClient() == null) {
            infoText.setText("轨迹服务不可用");
            return;
        }
        HistoryTrackRequest request = new HistoryTrackRequest(traceUtil.getTag(), TraceUtil.SEVICE_ID, entityName);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setPageIndex(1);
        request.setPageSize(PAGE_SIZE);
        showProgressDialog("正在查询轨迹...");
        traceUtil.getClient().queryHistoryTrack(request, new OnTrackListener() {
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                dismissProgressDialog();
                // The reply can arrive after the activity has begun finishing; its views are then
                // not updated.
                if (isFinishing()) {
                    return;
                }
                // A non-zero status is a service error, and its message is shown as returned.
                if (response.getStatus() != 0) {
                    infoText.setText(response.getMessage());
                    return;
                }
                showTrack(response.getTrackPoints());
            }
        });
    }

    private void showTrack(List<TrackPoint> trackPoints) {
        List<LatLng> points = new ArrayList<>();
        if (trackPoints != null) {
            for (TrackPoint trackPoint : trackPoints) {
                // Points without a location are skipped.
                if (trackPoint.getLocation() != null) {
                    points.add(new LatLng(trackPoint.getLocation().latitude, trackPoint.getLocation().longitude));
                }
            }
        }
        infoText.setText(points.isEmpty() ? "该时间段内没有轨迹" : "共" + points.size() + "个轨迹点");
        if (points.isEmpty()) {
            return;
        }
        // Earlier overlays are cleared before the new track is drawn.
        mapView.getMap().clear();
        // A polyline needs two points; a single point only moves the map to it.
        if (points.size() > 1) {
            mapView.getMap().addOverlay(new PolylineOptions().points(points).width(8).color(Color.BLUE));
        }
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(points.get(0)));
    }

    /**
     * Unix seconds (or milliseconds) of the given text, 0 when it can't be read.
     */
    private static long parseTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String value = text.trim();
        if (value.matches("\\d+")) {
            long number = Long.parseLong(value);
            // A number above 10^11 is taken as milliseconds and divided by 1000, so 123456789012
            // becomes 123456789. Smaller numbers are taken as seconds.
            return number > 100000000000L ? number / 1000 : number;
        }
        // The longest pattern is tried first, because parse accepts trailing text, and the
        // date-only pattern would otherwise drop the time. With lenient parsing off, a field out
        // of range, such as month 13, fails instead of rolling over. Text is read in the device's
        // default time zone.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(value).getTime() / 1000;
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }
}
