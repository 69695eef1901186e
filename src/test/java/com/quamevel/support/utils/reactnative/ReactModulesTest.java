/*
 * Drives each React Native native module the way JS would, by calling its methods directly on a
 * module obtained through module(host, name). It then checks the effect: the dialog or toast
 * shown, the intent started, the values handed to a callback, the setting stored, or the events
 * read back through events(host, name). setUp starts the backend and signs in before building the
 * host activity, so every test runs signed in. Work that finishes later is awaited with waitFor,
 * and timed work is advanced by idling the main looper.
 */
package com.quamevel.support.utils.reactnative;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.quamevel.R;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.trace.TraceQueryActivity;
import com.quamevel.support.utils.reactnative.BaiduMap.BaiduTraceModule;
import com.quamevel.support.utils.reactnative.BaiduMap.GeolocationModule;
import com.quamevel.support.utils.reactnative.BaiduMap.PoiSearchModule;
import com.quamevel.ui.customerservice.EditRebackActivity;
import com.quamevel.ui.customerservice.VisitRebackActivity;
import com.quamevel.ui.personaloffice.departmenpost.DepartmentSelectList;
import com.quamevel.ui.workflow.FlowProgressActivity;
import com.quamevel.ui.workflow.FlowSendActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.overlays;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.support.utils.reactnative.QuamevelReactActivityTest.events;
import static com.quamevel.support.utils.reactnative.QuamevelReactActivityTest.module;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each native module of the React Native host doing its job when JS (here the test) calls its
 * @ReactMethods: the screen it starts, the callback's values, the setting it stores, the event it
 * sends back to JS.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {

    /**
     * Built in setUp from the "CustomServerHandling" intent; most modules come from it, and the
     * intents they start are read off its shadow.
     */
    private QuamevelReactActivity host;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
        // setup() takes the activity through create, start and resume before any test touches its
        // modules.
        host = Robolectric.buildActivity(QuamevelReactActivity.class, QuamevelReactActivity.newIntent("CustomServerHandling")).setup().get();
    }

    /**
     * Reads the arguments as alternating key and value, and puts an Integer value with putInt and
     * any other value as a String. For example, map("id", 12, "name", "保洁员") holds id as an int
     * and name as a string. An odd count fails on the last key with an index error, and a value
     * that is neither Integer nor String fails the cast.
     */
    private static WritableMap map(Object... keysAndValues) {
        WritableMap map = Arguments.createMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof Integer) {
                map.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
            } else {
                map.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * Pops the next intent the host passed to startActivity, so successive calls return the
     * started screens in order; it returns null once none is left.
     */
    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void hudShowsProgressAndToasts() {
        ToolModule hud = module(host, "NativeHUD");
        hud.showWithStatus("正在提交");
        // Keeping this reference lets the check after showSuccessWithStatus prove that this same
        // dialog was dismissed.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        hud.showSuccessWithStatus("提交成功");
        assertFalse(dialog.isShowing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        hud.showInfoWithStatus("请稍候");
        assertEquals("请稍候", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiModuleReportsTheNetworkAndTheScan() throws Exception {
        AndroidWifiModule wifi = module(host, "AndroidWifiModule");
        WifiManager manager = (WifiManager) application().getSystemService(Context.WIFI_SERVICE);
        wifi.setEnabled(true);
        // A one-slot array lets the callback lambdas store the argument array they receive; each
        // callback overwrites the slot, so the checks read only the latest answer.
        Object[][] answer = new Object[1][];
        wifi.isEnabled(args -> answer[0] = args);
        assertEquals(true, answer[0][0]);
        // The shadow connection info is installed on the WifiManager before getSSID runs, so the
        // module reads this SSID.
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office-5G");
        shadowOf(manager).setConnectionInfo(info);
        wifi.getSSID(args -> answer[0] = args);
        assertEquals("Office-5G", answer[0][0]);
        // One scan result is set up. Both loadWifiList callbacks write the same slot, so success
        // is shown by the BSSID parsed out of the JSON array string in the first argument.
        shadowOf(manager).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("Office-5G", "aa:bb:cc:dd:ee:ff", "[WPA2]", -50, 5180)));
        wifi.loadWifiList(args -> answer[0] = args, args -> answer[0] = args);
        assertEquals("aa:bb:cc:dd:ee:ff", new JSONArray((String) answer[0][0]).getJSONObject(0).getString("BSSID"));
    }

    @Test
    public void archiverStoresTheHrBinding() {
        ModifyDataModule archiver = module(host, "NativeArchiver");
        // The ints passed here are read back from SettingUtility as the strings "1" and "205".
        archiver.setBindHR(1);
        archiver.setHRID(205);
        assertEquals("1", SettingUtility.getsetBindHhr());
        assertEquals("205", SettingUtility.getHrId());
    }

    @Test
    public void departmentPickIsHandedBackToTheRegistration() {
        // The module comes from the picker rather than the host, because the picker is the screen
        // that must finish with the result.
        DepartmentSelectList picker = Robolectric.buildActivity(DepartmentSelectList.class, DepartmentSelectList.newIntent("8", "0")).setup().get();
        UserCorpInfoRegsiterModeule register = module(picker, "UserCorpInfoRegsiterVC");
        // The result carries the post id as the string "12" (put into the map as an int) and the
        // department name from the third map, under result code 100.
        register.getSelectData("保洁员", map("id", 12, "name", "保洁员"), map("id", 3, "name", "环境部"), "0");
        assertTrue(picker.isFinishing());
        assertEquals(100, shadowOf(picker).getResultCode());
        android.os.Bundle bundle = shadowOf(picker).getResultIntent().getBundleExtra("bundle");
        assertEquals("12", bundle.getString("postId"));
        assertEquals("环境部", bundle.getString("deptName"));
    }

    @Test
    public void customServiceModuleOpensTheFlowScreens() {
        FCCustomServerModule service = module(host, "FCCustomServerModule");
        // Integer map values come out of these intents as strings, e.g. current_stepid 1 becomes
        // "1" and request_id 41 becomes "41".
        service.pushDraftView(map("tpl_define_id", "9", "flow_path_index_id", "91"), "0", false);
        Intent draft = started();
        assertEquals(FlowSendActivity.class.getName(), draft.getComponent().getClassName());
        assertEquals(6, draft.getIntExtra("type", 0));
        assertEquals("9", draft.getStringExtra("tpl_define_id"));
        service.pushOrderView(map("flow_instance_index_id", "302", "current_stepid", 1));
        assertEquals("1", started().getStringExtra("cur_step_id"));
        service.pushScheduleView(map("flow_instance_index_id", "302"));
        assertEquals(FlowProgressActivity.class.getName(), started().getComponent().getClassName());
        service.pushEidtReturnView(map("flow_instance_index_id", "302", "request_id", 41));
        Intent edit = started();
        assertEquals(EditRebackActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("41", edit.getStringExtra("request_id"));
        service.pushSeeReturnView(map("flow_instance_index_id", "302", "request_id", 41));
        assertEquals(VisitRebackActivity.class.getName(), started().getComponent().getClassName());
        service.pushEidtOrderView(map("flow_instance_index_id", "302", "request_id", 41));
        // This screen is started for a result, so it is read from the for-result queue rather than
        // with started().
        ShadowActivity.IntentForResult order = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, order.intent.getIntExtra("type", 0));
        assertEquals("41", order.intent.getStringExtra("request_id"));
    }

    @Test
    public void audioPlaybackNeedsAPath() {
        AudioModule audio = module(host, "Audio");
        // An empty path only raises the toast.
        audio.startAudio(false, "");
        assertEquals("播放路径不能为空!", ShadowToast.getTextOfLatestToast());
        audio.startAudio(false, application().getCacheDir() + "/note.quamevel.amr");
        // Running the main looper lets the posted fragment transaction commit, so the lookup by
        // tag can find it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("dialog_playback") != null);
    }

    /** The query screen stepToQueryTrace opens for the times (unix seconds), once its answer shows. */
    private TraceQueryActivity queried(BaiduTraceModule trace, long start, long end, String account) {
        // Start and end go to the module as strings of unix seconds.
        trace.stepToQueryTrace(String.valueOf(start), String.valueOf(end), account);
        Intent query = started();
        assertEquals(TraceQueryActivity.class.getName(), query.getComponent().getClassName());
        // Robolectric does not launch the started intent, so the query screen is built from it
        // here.
        TraceQueryActivity screen = Robolectric.buildActivity(TraceQueryActivity.class, query).setup().get();
        // Empty text means the track query has not answered yet.
        waitFor("the track's answer", () -> !"".equals(text(screen)));
        return screen;
    }

    private static String text(TraceQueryActivity screen) {
        return ((TextView) screen.findViewById(R.id.trace_info_text)).getText().toString();
    }

    @Test
    public void traceRecordedWhileStartedIsQueriedForItsTimes() throws Exception {
        BaiduTraceModule trace = module(host, "BaiduTraceModule");
        // With no start time, nothing is started.
        trace.stepToQueryTrace("", "1767312000", "zhangsan");
        assertNull(started());
        // Taken before initTrace, so the query window from before to after covers every recorded
        // point.
        long before = System.currentTimeMillis() / 1000;
        trace.initTrace("zhangsan");
        trace.startTrace();
        for (int i = 0; i < 3; i++) {   // a point each 5 s gather interval, 100 m apart
            // 0.0009 degrees of latitude is about 0.0009 × 111 km ≈ 100 m.
            locate(30.2800 + 0.0009 * i, 120.1300);
            // Advancing the main looper by 5 s lets one gather interval pass for each fix.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        trace.stopTrace();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));   // stopped: no more points
        long after = System.currentTimeMillis() / 1000;

        TraceQueryActivity run = queried(trace, before, after, "zhangsan");
        assertEquals("共3个轨迹点", text(run));
        MapView map = (MapView) run.findViewById(R.id.trace_map_view);
        assertEquals(1, overlays(map).size());   // the polyline through them
        // The window ends one second before recording began, so it holds no points. The next query
        // uses another account, which has none.
        assertEquals("该时间段内没有轨迹", text(queried(trace, before - 3600, before - 1, "zhangsan")));
        assertEquals("该时间段内没有轨迹", text(queried(trace, before, after, "lisi")));
    }

    @Test
    public void locationAndPlaceSearchAnswerAsEvents() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        LocationManager locations = (LocationManager) application().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a fix before getCurrentPosition, so the module's
        // answer carries these coordinates.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        GeolocationModule geolocation = module(host, "BaiduGeolocationModule");
        geolocation.getCurrentPosition();
        waitFor("the position", () -> !events(host, "onGetCurrentLocationPosition").isEmpty());
        // The latitude is compared within 1e-6.
        assertEquals(30.27, events(host, "onGetCurrentLocationPosition").get(0).getDouble("latitude"), 1e-6);

        PoiSearchModule search = module(host, "FCRNMapSearcher");
        List<Object> started = new ArrayList<>();
        // Each start callback appends the "flat" string of its map argument, so the callbacks from
        // both searches can be checked together.
        search.startSearch(30.2806, 120.1306, 0, args -> started.add(((ReadableMap) args[0]).getString("flat")));
        waitFor("the nearby places", () -> events(host, "POISearchLocation").size() == 1);
        ReadableArray nearby = events(host, "POISearchLocation").get(0).getArray("result");
        assertEquals(12, nearby.size());   // the companies within 500 m, nearest first
        assertEquals("阳光花园物业管理处", nearby.getMap(0).getString("name"));
        assertEquals("30.281", nearby.getMap(0).getString("lat"));
        search.startSearchKeyword("", "杭州", 0, args -> started.add(((ReadableMap) args[0]).getString("flat")));
        // Both start callbacks have run by this point, each giving "0", before the keyword results
        // are awaited.
        assertEquals("[0, 0]", started.toString());
        waitFor("the keyword's places", () -> events(host, "POISearchKeyword").size() == 1);
        ReadableArray inCity = events(host, "POISearchKeyword").get(0).getArray("result");
        assertEquals(1, inCity.size());   // no topic: 饭店
        assertEquals("楼外楼饭店", inCity.getMap(0).getString("name"));
        search.startKeyword("翠湖苑", "杭州", 0);
        waitFor("the suggestions", () -> events(host, "POIKeyword").size() == 1);
        ReadableArray suggested = events(host, "POIKeyword").get(0).getArray("result");
        assertEquals(2, suggested.size());
        // Each suggestion is an array read by position, here positions 1 and 3.
        assertEquals("上城区", suggested.getArray(0).getString(1));
        assertEquals("P16", suggested.getArray(1).getString(3));
    }

    @Test
    public void aFailedPlaceSearchAnswersWithAnErrorWhereNoMatchesAnswersWithout() {
        PoiSearchModule search = module(host, "FCRNMapSearcher");
        search.startSearch(0, 0, 0, args -> { });   // no place within 500 m
        waitFor("the empty answer", () -> events(host, "POISearchLocation").size() == 1);
        // This PoiResult is built by hand and fed straight into onGetPoiResult, which yields a
        // second POISearchLocation event after the empty one.
        PoiResult failed = new PoiResult();
        failed.error = SearchResult.ERRORNO.NETWORK_ERROR;   // as the map SDK answers without a network
        search.onGetPoiResult(failed);
        List<ReadableMap> answers = events(host, "POISearchLocation");
        // Both error codes are joined into one string, so a failure shows both: 0 for the empty
        // answer and 1 for the failed one.
        assertEquals("0 1", answers.get(0).getInt("error") + " " + answers.get(1).getInt("error"));
    }
}
