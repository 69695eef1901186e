/*
 * Robolectric tests for the patrol work-order screens, run against a backend and signed in as
 * admin. Shared static helpers fake the device side: locateAt plants a location fix, online and
 * offline switch connectivity in both contexts the app consults, scanFor and scanned pass decoded
 * text through CaptureActivity, tagIntent builds an NFC tag Intent, and photo writes a small JPEG.
 * Other helpers (list, rows, popupList, heldRow, content) read the state of a screen. Tests chain
 * screens by taking the Intent one screen started and building the next activity from it, and they
 * poll with waitFor wherever loading is asynchronous. The offline tests download the patrol data,
 * go offline, hold orders in a cache, and upload them after going online again.
 */
package com.quamevel.ui.ordermangement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.WorkOrderBean;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.ordermangement.inspectionfrom.WorkOrderInspectionFormFragment;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.quamevel.AppTestSupport.waitForToast;
import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patrol jobs, signed in as admin, whose routes are the seed's
 * "patrol" routes 1 and 2 (阳光花园) and 3 (翠湖苑).
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from a running backend and an admin session.
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * Android's last known location, which the Baidu stand-in hands on as the fix: set in the
     * context the app's LocationManager built its client with when its class loaded (an earlier
     * test's application, since the class stays loaded).
     */
    public static void locateAt(double latitude, double longitude) throws Exception {
        // The fix is stamped with the current time, so it carries a present timestamp like a live
        // fix would.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // get(null) reads mLocationClient as a static field; the Baidu client's private context
        // field then gives the Context whose LocationManager shadow must hold the fix.
        Field client = com.quamevel.support.utils.LocationManager.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        Field context = com.baidu.location.LocationClient.class.getDeclaredField("context");
        context.setAccessible(true);
        Context used = (Context) context.get(client.get(null));
        shadowOf((LocationManager) used.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    public static void offline() {
        // Both the application and GlobalContext are changed, because they can be separate
        // contexts, each with its own ConnectivityManager shadow.
        for (Context context : new Context[]{application(), com.quamevel.support.utils.GlobalContext.getInstance()}) {
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
    }

    /** The scanner started for a result, handed the decoded text; its result goes back to the caller. */
    public static void scanFor(Activity caller, String text) {
        // This consumes the next started-for-result Intent, which must be the scanner's; a later
        // call returns the Intent started after it.
        Intent scan = shadowOf(caller).getNextStartedActivityForResult().intent;
        // The scanner is only created, and handleDecode is called directly with the text, in place
        // of decoding a camera frame.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        capture.handleDecode(text);
        // The scanner's result code and Intent are passed back to the caller through
        // receiveResult, as onActivityResult would receive them.
        shadowOf(caller).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    public static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    public static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        list.measure(0, 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with getView and no recycled view, so rows outside any visible
            // area are read as well; the list is measured first so getView has a measured parent.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The list views of the windows that popups and dialogs added. */
    public static ListView popupList(Activity activity) {
        // Popups and dialogs add windows that the shadow window manager records; these are
        // searched from the last one added, so the newest popup's list is returned first.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            ListView found = findList(views.get(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ListView findList(View view) {
        // Only a shown list counts, so a hidden list left in an older window is skipped; the
        // search goes depth-first through child views.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Fragment content(AppCompatActivity activity) {
        // The fragment in the content container is the one for the currently selected tab.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static PatrolMangerActivity home() {
        PatrolMangerActivity activity = Robolectric.buildActivity(PatrolMangerActivity.class, PatrolMangerActivity.newIntent()).setup().get();
        // The wait needs both an adapter and at least one row, because the orders arrive after
        // setup returns.
        waitFor("the orders", () -> list(activity, R.id.workOrderListView).getAdapter() != null
                && list(activity, R.id.workOrderListView).getAdapter().getCount() > 0);
        return activity;
    }

    /** The tabs swap work orders, held orders and forms; "more" offers monitoring (admin lacks om_0_0_1_0_13). */
    @Test
    public void homeTabsAndMoreMenu() {
        PatrolMangerActivity activity = home();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Idling runs the pending fragment transaction from the tab change before content() reads
        // the container.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(content(activity) instanceof OrderCacheFragment);
        tabs.getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(content(activity) instanceof WorkOrderInspectionFormFragment);

        activity.findViewById(R.id.more_lin).performClick();
        ListView menu = popupList(activity);
        // The more menu has one entry, since the admin account lacks the permission for the other
        // option.
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals("巡检监控", menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 0, 0);
        waitForStart(InspectControlActivity.class);
    }

    /** The current route's orders; a waiting order opens its register screen; another route reloads. */
    @Test
    public void onlineRouteAndOrders() {
        PatrolMangerActivity activity = home();
        ListView orders = list(activity, R.id.workOrderListView);
        assertEquals("阳光花园白班路线", ((TextView) activity.findViewById(R.id.tv_route_name)).getText().toString());
        // Route 1 has six orders, the first at the place checked next.
        assertEquals(6, orders.getAdapter().getCount());
        assertEquals("南门岗亭", rows(orders, R.id.tv_order_place).get(0));

        int done = 4; // order 105, done
        // Status 2 marks a done order, the same value order 101 has after it is submitted below.
        assertEquals(2, ((WorkOrderBean) orders.getAdapter().getItem(done)).getStatus());
        // The done order is clicked first; the register Intent checked next carries order 101, the
        // waiting order at position 0.
        orders.performItemClick(null, done, 0);
        orders.performItemClick(null, 0, 0);
        assertEquals("101", waitForStart(PatrolWorkOrderRegisterActivity.class).getStringExtra("order_id"));

        activity.findViewById(R.id.tv_route_name).performClick();
        ListView routes = popupList(activity);
        // The route popup lists all three routes; position 1 is route 2, which reloads the list
        // with its two orders.
        assertEquals(3, routes.getAdapter().getCount());
        routes.performItemClick(null, 1, 0);
        waitFor("route 2", () -> list(activity, R.id.workOrderListView).getAdapter().getCount() == 2);
        assertEquals("地下车库入口", rows(list(activity, R.id.workOrderListView), R.id.tv_order_place).get(0));
    }

    /**
     * Order 101's two tasks; the abnormal one needs its remark; a photo is uploaded; the place
     * is scanned and compared; then the order no longer shows as waiting.
     */
    @Test
    public void registerAndSubmitOnline() throws Exception {
        // The fix is planted before the register screen is built, so the screen finds it when it
        // reads the location.
        locateAt(30.27, 120.13);
        PatrolWorkOrderRegisterActivity activity = Robolectric.buildActivity(PatrolWorkOrderRegisterActivity.class,
                PatrolWorkOrderRegisterActivity.newIntent("101", "", "", "", "", "")).setup().get();
        ViewGroup tasks = (ViewGroup) activity.findViewById(R.id.ll_register_contents);
        waitFor("the tasks", () -> tasks.getChildCount() == 2);
        assertEquals("消防设施", ((TextView) tasks.getChildAt(1).findViewById(R.id.tv_mission_name)).getText().toString());

        View fire = tasks.getChildAt(1);
        // This click flips the fire task to abnormal, and a submit without a remark is then
        // refused with the entry_asnormal toast.
        fire.findViewById(R.id.tv_normal).performClick();
        View submit = activity.findViewById(R.id.tv_submit);
        submit.performClick();
        assertEquals(activity.getString(R.string.entry_asnormal), ShadowToast.getTextOfLatestToast());

        fire.findViewById(R.id.iv_show_input_layout).performClick();
        activity.findViewById(R.id.iv_choose_unnormal).performClick();
        ListView reasons = (ListView) activity.findViewById(R.id.lin_show_choose_view).findViewById(R.id.listView1);
        // Position 1 in the reason list supplies the remark text that the task's remark view then
        // shows.
        reasons.performItemClick(null, 1, 0);
        assertEquals("消防通道堵塞", ((TextView) fire.findViewById(R.id.tv_remarks)).getText().toString());

        fire.findViewById(R.id.iv_show_input_layout).performClick();
        activity.findViewById(R.id.iv_choose_or_take_pic).performClick();
        activity.findViewById(R.id.iv_take_pic_now).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera result hands back the path of a temp JPEG from photo(), with RESULT_OK, as
        // the camera screen would.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo()));
        ListAdapter photos = ((android.widget.GridView) fire.findViewById(R.id.gridView)).getAdapter();
        // The photo shows in the task's grid only after its upload has completed, so the test
        // waits for a count of 1.
        waitFor("the uploaded photo", () -> photos.getCount() == 1);

        // Submitting opens the scanner; place 12 differs from the order's place 11 and is refused,
        // while the second scan, of place 11, submits.
        submit.performClick();
        scanFor(activity, "{\"corp_id\":\"8\",\"place_id\":\"12\",\"place_name\":\"地下车库入口\",\"community_name\":\"阳光花园\",\"community_id\":\"5\"}");
        assertEquals("扫描的地点跟当前巡检地点不符，请扫描南门岗亭", ShadowToast.getTextOfLatestToast());
        submit.performClick();
        scanFor(activity, "{\"corp_id\":\"8\",\"place_id\":\"11\",\"place_name\":\"南门岗亭\",\"community_name\":\"阳光花园\",\"community_id\":\"5\"}");
        waitForToast("提交成功");
        // A successful submit finishes the register screen.
        assertTrue(activity.isFinishing());

        // A freshly built home screen reloads the orders; 101 now carries status 2.
        ListView orders = list(home(), R.id.workOrderListView);
        assertEquals(101, ((WorkOrderBean) orders.getAdapter().getItem(0)).getOrder_id());
        assertEquals(2, ((WorkOrderBean) orders.getAdapter().getItem(0)).getStatus());
    }

    /** The register screen's refusal: an order no longer operable offers the patrol list. */
    @Test
    public void registerRefusedForDoneOrder() {
        PatrolWorkOrderRegisterActivity activity = Robolectric.buildActivity(PatrolWorkOrderRegisterActivity.class,
                PatrolWorkOrderRegisterActivity.newIntent("105", "", "", "", "", "")).setup().get();
        waitFor("the dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(PatrolMangerActivity.class);
        assertTrue(activity.isFinishing());
    }

    /** Ticks the offline screen's row of the module and downloads, as a person does there. */
    public static void download(int module) {
        // The offline screen's rows are built with getView; the row whose name matches the
        // module's string gets its checkbox clicked, and the download menu item then starts the
        // download.
        com.quamevel.ui.main.OfflineManageActivity activity = Robolectric.buildActivity(
                com.quamevel.ui.main.OfflineManageActivity.class, com.quamevel.ui.main.OfflineManageActivity.newIntent()).setup().get();
        ListView modules = list(activity, R.id.listView);
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            View row = modules.getAdapter().getView(i, null, modules);
            if (activity.getString(module).equals(((TextView) row.findViewById(R.id.name_text)).getText().toString())) {
                row.findViewById(R.id.checkBox).performClick();
            }
        }
        shadowOf(activity).clickMenuItem(R.id.download);
    }

    /** Connected, in the application and in the context the app's DAOs ask (GlobalContext). */
    public static void online() {
        for (Context context : new Context[]{application(), com.quamevel.support.utils.GlobalContext.getInstance()}) {
            // A connected Wi-Fi NetworkInfo is set in both contexts, which undoes offline().
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        }
    }

    /** A list's row, bound as the list binds it. */
    public static View heldRow(RecyclerView held, int position) {
        // The holder is created and bound directly, so the row exists without a layout pass; its
        // clicks go to the listeners set while binding.
        RecyclerView.Adapter adapter = held.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(held, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The downloaded routes shown offline (an order not yet due
     * toasts), order 101 registered offline and held after the place scan, the held order
     * uploaded once online; uploaded again, the server refuses it and it stays, until deleted.
     */
    @Test
    public void offlineRegisterHoldAndUpload() {
        // The download must finish, as shown by its success toast, before going offline; offline,
        // the home screen lists the four orders from the downloaded data.
        download(R.string.patrol_management);
        waitForToast("巡检工单离线数据下载成功");
        offline();
        PatrolMangerActivity activity = home();
        ListView orders = list(activity, R.id.workOrderListView);
        assertEquals(4, orders.getAdapter().getCount());
        orders.performItemClick(null, 3, 0); // order 104, due in three hours
        assertEquals(activity.getString(R.string.do_it_at_right_time), ShadowToast.getTextOfLatestToast());
        // Order 101 at position 0 opens the offline register screen for a result.
        orders.performItemClick(null, 0, 0);
        // The list fragment is kept so the form's result can be handed to it by hand below.
        Fragment list = content(activity);
        Intent register = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("101", register.getStringExtra("order_id"));

        PatrolWorkOrderOffLineRegisterActivity form = Robolectric.buildActivity(PatrolWorkOrderOffLineRegisterActivity.class, register).setup().get();
        ViewGroup tasks = (ViewGroup) form.findViewById(R.id.ll_register_contents);
        waitFor("the held tasks", () -> tasks.getChildCount() == 2);
        form.findViewById(R.id.tv_submit).performClick();
        // Scanning the matching place (11) offline saves the order among the held orders instead
        // of submitting it, and sets RESULT_OK.
        scanFor(form, "{\"corp_id\":\"8\",\"place_id\":\"11\",\"place_name\":\"南门岗亭\",\"community_name\":\"阳光花园\",\"community_id\":\"5\"}");
        assertEquals("数据已保存到暂存工单", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Given the result, the fragment reloads, and the offline list drops from 4 orders to 3.
        list.onActivityResult(0, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        waitFor("order 101 leaves the offline list", () -> list(activity, R.id.workOrderListView).getAdapter().getCount() == 3);

        // A snapshot of the held-orders cache, restored later so the same order can be uploaded a
        // second time.
        String held = com.quamevel.support.utils.Utility.getCacheData("/v2/inspect/offline_save");
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView heldList = (RecyclerView) content(activity).getView().findViewById(R.id.recyclerView);
        assertEquals(1, heldList.getAdapter().getItemCount());
        // The test goes online before the upload, so the held order's submit reaches the server.
        online();
        heldRow(heldList, 0).findViewById(R.id.tv_submit).performClick();
        waitForToast("提交成功");
        assertEquals(0, heldList.getAdapter().getItemCount());

        // With the snapshot restored, switching to tab 0 and back to tab 1 rebuilds the held
        // fragment, which then reads the restored cache.
        com.quamevel.support.utils.Utility.saveCacheData("/v2/inspect/offline_save", held);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView again = (RecyclerView) content(activity).getView().findViewById(R.id.recyclerView);
        heldRow(again, 0).findViewById(R.id.tv_submit).performClick();
        // The server refuses an order already submitted, and the held row stays in the list.
        waitForToast("该巡检工单不存在或已提交");
        assertEquals(1, again.getAdapter().getItemCount());
        heldRow(again, 0).findViewById(R.id.tv_delete).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, again.getAdapter().getItemCount());
        assertTrue(com.quamevel.model.InspectionTempOrderModel.getInstance().getCache().isEmpty());
    }

    /** A held order viewed: order 101 held with its fire task abnormal and a chosen remark; tapping the held row shows it read-only. */
    @Test
    public void heldOrderViewed() {
        download(R.string.patrol_management);
        waitForToast("巡检工单离线数据下载成功");
        offline();
        PatrolMangerActivity activity = home();
        list(activity, R.id.workOrderListView).performItemClick(null, 0, 0);
        PatrolWorkOrderOffLineRegisterActivity form = Robolectric.buildActivity(PatrolWorkOrderOffLineRegisterActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup tasks = (ViewGroup) form.findViewById(R.id.ll_register_contents);
        waitFor("the held tasks", () -> tasks.getChildCount() == 2);
        // As in the online test, this click makes the fire task abnormal, and reason 1 supplies
        // its remark before the order is held.
        tasks.getChildAt(1).findViewById(R.id.tv_normal).performClick();
        tasks.getChildAt(1).findViewById(R.id.iv_show_input_layout).performClick();
        form.findViewById(R.id.iv_choose_unnormal).performClick();
        ((ListView) form.findViewById(R.id.lin_show_choose_view).findViewById(R.id.listView1)).performItemClick(null, 1, 0);
        form.findViewById(R.id.tv_submit).performClick();
        scanFor(form, "{\"corp_id\":\"8\",\"place_id\":\"11\",\"place_name\":\"南门岗亭\",\"community_name\":\"阳光花园\",\"community_id\":\"5\"}");
        assertEquals("数据已保存到暂存工单", ShadowToast.getTextOfLatestToast());

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView heldList = (RecyclerView) content(activity).getView().findViewById(R.id.recyclerView);
        ((View) heldList.getChildAt(0).findViewById(R.id.order_num_text).getParent()).performClick();
        Intent view = shadowOf(activity).getNextStartedActivityForResult().intent;
        PatrolWorkOrderCacheRegisterActivity held = Robolectric.buildActivity(PatrolWorkOrderCacheRegisterActivity.class, view).setup().get();
        ViewGroup shown = (ViewGroup) held.findViewById(R.id.ll_register_contents);
        assertEquals(2, shown.getChildCount());
        View fire = shown.getChildAt(1);
        assertEquals("消防设施", ((TextView) fire.findViewById(R.id.tv_mission_name)).getText().toString());
        assertEquals("异常", ((TextView) fire.findViewById(R.id.tv_normal)).getText().toString());
        assertEquals("消防通道堵塞", ((TextView) fire.findViewById(R.id.tv_remarks)).getText().toString());
        assertEquals("无异常", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_normal)).getText().toString());
        // The held view is read-only, so clicking the status leaves the fire task abnormal.
        fire.findViewById(R.id.tv_normal).performClick();
        assertEquals("异常", ((TextView) fire.findViewById(R.id.tv_normal)).getText().toString());
    }

    /** The activity the scanner state started from the decoded text. */
    public static Intent scanned(int module, String state, String text, Class<?> screen) {
        // Camera permission is granted before the scanner is created; the result is null when the
        // decoded text started no activity.
        shadowOf(application()).grantPermissions(android.Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, CaptureActivity.newIntent(module, state)).create().get();
        capture.handleDecode(text);
        return shadowOf(capture).getNextStartedActivity();
    }

    /** A place's JSON code (of another company: refused) opens its coordinate entry; the fix is saved and read back. */
    @Test
    public void placeCoordinatesFromJsonCode() throws Exception {
        // Location permission lets the coordinate entry screen read the planted fix.
        shadowOf(application()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        locateAt(30.2712, 120.1345);
        // corp_id 9 instead of 8 marks another company's place, so nothing starts and a refusal is
        // toasted.
        assertEquals(null, scanned(3, "onestate", "{\"corp_id\":\"9\",\"place_id\":\"11\",\"place_name\":\"\",\"community_name\":\"\",\"community_id\":\"5\"}", null));
        assertEquals("非本公司巡检点", ShadowToast.getTextOfLatestToast());
        Intent entry = scanned(3, "onestate", "{\"corp_id\":\"8\",\"place_id\":\"11\",\"place_name\":\"南门岗亭\",\"community_name\":\"阳光花园\",\"community_id\":\"5\"}", null);
        CoordinatesEntryActivity activity = Robolectric.buildActivity(CoordinatesEntryActivity.class, entry).setup().get();
        TextView lon = (TextView) activity.findViewById(R.id.lon_text);
        // Until the fix is entered, the longitude shows with a not-entered suffix; after entry it
        // shows the bare value.
        waitFor("the fix", () -> lon.getText().toString().equals("120.1345(未录入)"));
        assertEquals("南门岗亭", ((TextView) activity.findViewById(R.id.address_text)).getText().toString());
        activity.findViewById(R.id.enter_btn).performClick();
        waitForToast("位置信息录入成功");
        assertEquals("120.1345", lon.getText().toString());

        // A second screen built from the same Intent loads the stored place and shows the saved
        // latitude.
        CoordinatesEntryActivity again = Robolectric.buildActivity(CoordinatesEntryActivity.class, entry).setup().get();
        waitFor("the stored place", () -> ((TextView) again.findViewById(R.id.lat_text)).getText().toString().equals("30.2712"));
    }

    /** A URL code not tied to a place: community and place picked, the fix saved; the code then finds the place. */
    @Test
    public void placeCoordinatesFromUrlCode() throws Exception {
        shadowOf(application()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        locateAt(30.2799, 120.1288);
        // A URL rather than JSON opens the third-party coordinate screen, where community and
        // place must be picked by hand.
        Intent entry = scanned(3, "onestate", "https://qr.example.com/p/3f9a", null);
        assertEquals(CoordinateThirdPartyActivity.class.getName(), entry.getComponent().getClassName());
        CoordinateThirdPartyActivity activity = Robolectric.buildActivity(CoordinateThirdPartyActivity.class, entry).setup().get();
        TextView lon = (TextView) activity.findViewById(R.id.lon_text);
        waitFor("the fix", () -> lon.getText().toString().startsWith("120.1288"));
        activity.findViewById(R.id.enter_btn).performClick();
        assertEquals("请选择房产项目和地点", ShadowToast.getTextOfLatestToast());
        // communityList is private, so it is read by reflection to know when the picker will have
        // entries.
        Field communities = CoordinateThirdPartyActivity.class.getDeclaredField("communityList");
        communities.setAccessible(true);
        waitFor("the communities", () -> {   // loaded beside the fix, shown by the picker only once there
            try {
                return !((List<?>) communities.get(activity)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        activity.findViewById(R.id.house_project_layout).performClick();
        ((ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.address_project_layout).performClick();
        ((ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listView1)).performItemClick(null, 3, 0);
        assertEquals("3号楼消防通道", ((TextView) activity.findViewById(R.id.address_text)).getText().toString());
        activity.findViewById(R.id.enter_btn).performClick();
        waitForToast("位置信息录入成功");
        assertTrue(activity.isFinishing());

        // Built again from the same URL Intent, the screen finds the place now tied to the code,
        // with the saved latitude.
        CoordinateThirdPartyActivity again = Robolectric.buildActivity(CoordinateThirdPartyActivity.class, entry).setup().get();
        waitFor("the place of the code", () -> ((TextView) again.findViewById(R.id.address_text)).getText().toString().equals("3号楼消防通道"));
        assertTrue(((TextView) again.findViewById(R.id.lat_text)).getText().toString().startsWith("30.2799"));
    }

    private static List<String> markers(InspectControlActivity activity) throws Exception {
        List<String> names = new ArrayList<>();
        // Each overlay is cast to a Marker, and its place_name extra gives the marker's name.
        for (Object marker : com.quamevel.AppTestSupport.overlays((com.baidu.mapapi.map.MapView) activity.findViewById(R.id.bmapView))) {
            names.add(((com.baidu.mapapi.map.Marker) marker).getExtraInfo().getString("place_name"));
        }
        return names;
    }

    /** The first route's located places as markers; another route from the spinner reloads them. */
    @Test
    public void monitoringMapMarkers() throws Exception {
        InspectControlActivity activity = Robolectric.buildActivity(InspectControlActivity.class, InspectControlActivity.newIntent()).setup().get();
        android.widget.Spinner routes = (android.widget.Spinner) activity.findViewById(R.id.route_spinner);
        // The spinner holds all three routes once loaded; the first route shows two markers.
        waitFor("the routes", () -> routes.getAdapter() != null && routes.getAdapter().getCount() == 3);
        waitFor("the markers", () -> {
            try {
                return markers(activity).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("地下车库入口", markers(activity).get(0));
        // Spinner position 2 is route 3, whose only located place is expected as the single
        // marker.
        routes.setSelection(2);
        waitFor("route 3's marker", () -> {
            try {
                return markers(activity).equals(java.util.Collections.singletonList("翠湖苑大堂"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static Fragment forms(PatrolMangerActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment forms = content(activity);
        if (tab == 1) {
            ((TabLayout) forms.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The returned fragment is the child that sits in the forms fragment's own content
        // container.
        return forms.getChildFragmentManager().findFragmentById(R.id.content);
    }

    /** Route 1's time slots counted; a range over seven days is refused. */
    @Test
    public void inspectionStatistics() {
        PatrolMangerActivity activity = home();
        View form = forms(activity, 0).getView();
        // The first automatic search must finish before the start date is changed, or its results
        // could replace the new search's.
        waitFor("the first search", () -> ((RecyclerView) form.findViewById(R.id.pinnedListView)).getAdapter() != null);
        ((TextView) form.findViewById(R.id.inspection_start_time_text)).setText(yesterday());
        form.findViewById(R.id.search_btn).performClick();
        RecyclerView slots = (RecyclerView) form.findViewById(R.id.pinnedListView);
        waitFor("the slots", () -> slots.getAdapter() != null && slots.getAdapter().getItemCount() > 0);
        List<String> due = new ArrayList<>();
        for (int i = 0; i < slots.getAdapter().getItemCount(); i++) {
            View row = heldRow(slots, i);
            // Each slot row is bound with heldRow, and its due and done texts are joined so any
            // slot can be matched.
            due.add(((TextView) row.findViewById(R.id.txt_should_check_num)).getText() + " " + ((TextView) row.findViewById(R.id.txt_checked_num)).getText());
        }
        assertTrue(due.toString(), due.contains("应检：3 已检：0"));

        ((TextView) form.findViewById(R.id.inspection_start_time_text)).setText("2026-01-01");
        ((TextView) form.findViewById(R.id.inspection_end_time_text)).setText("2026-01-09");
        form.findViewById(R.id.search_btn).performClick();
        assertEquals("起止时间不能超过七天", ShadowToast.getTextOfLatestToast());
    }

    /** Route 1's places per slot; the inspector filter keeps order 105's place, inspected by 张三. */
    @Test
    public void inspectionDetail() {
        PatrolMangerActivity activity = home();
        View form = forms(activity, 1).getView();
        RecyclerView places = (RecyclerView) form.findViewById(R.id.pinnedListView);
        // At least four places load for route 1; filtering by the inspector's name leaves only
        // that person's one place.
        waitFor("the places", () -> places.getAdapter() != null && places.getAdapter().getItemCount() >= 4);
        ((TextView) form.findViewById(R.id.inspection_start_time_text)).setText(yesterday());
        ((TextView) form.findViewById(R.id.inspection_person_edit)).setText("张三");
        form.findViewById(R.id.search_btn).performClick();
        waitFor("张三's place", () -> places.getAdapter().getItemCount() == 1);
    }

    /**
     * The patrol update push starts the reminder, which downloads the routes and notifies of
     * the place due within the hour (order 302 at 翠湖苑大堂); the notification opens patrol home.
     */
    @Test
    public void reminderNotifiesDuePlaces() {
        Intent push = new Intent(application(), com.quamevel.othercomponent.CheckMissionService.class)
                .setAction(com.quamevel.othercomponent.CheckMissionService.UPDATE_ACTION);
        // The service is created and given the update action with flags 0 and start id 1.
        Robolectric.buildService(com.quamevel.othercomponent.CheckMissionService.class, push).create().startCommand(0, 1);
        android.app.NotificationManager manager = (android.app.NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the reminder", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        android.app.Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's big text ends with the due places, and its content Intent opens
        // patrol home.
        assertTrue(shadowOf(notification).getBigText().toString().endsWith("有以下地点需要巡检：翠湖苑大堂"));
        assertEquals(PatrolMangerActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * A tag held to the phone, as NFC dispatch hands it over: its id, and an NDEF technology
     * whose service (the NFC hardware, a proxy here) accepts writes; written text is kept in
     * the tag's NDEF message extra for the next read.
     */
    public static Intent tagIntent(String id, String text) throws Exception {
        // These are the extras the NDEF technology reads from the tag.
        android.os.Bundle ndef = new android.os.Bundle();
        ndef.putInt("ndefmaxlength", 1024);
        ndef.putInt("ndefcardstate", 2);
        ndef.putInt("ndeftype", 2);
        Class<?> service = Class.forName("android.nfc.INfcTag");
        // The proxy answers every hardware call: true for boolean methods, 0 for int methods and
        // null otherwise, so connect and write report success.
        Object hardware = java.lang.reflect.Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? (Object) 0 : null);
        // The tag is built through its constructor by reflection from the UTF-8 bytes of the id,
        // with NDEF as its only technology and the bundle above as its extras.
        android.nfc.Tag tag = android.nfc.Tag.class.getConstructor(byte[].class, int[].class, android.os.Bundle[].class, int.class, long.class, service)
                .newInstance(id.getBytes("UTF-8"), new int[]{android.nfc.tech.TagTechnology.NDEF}, new android.os.Bundle[]{ndef}, 1, 0L, hardware);
        // Robolectric's connect() leaves the tag's connected technology unset, which the hardware sets.
        android.nfc.Tag.class.getMethod("setConnectedTechnology", int.class).invoke(tag, android.nfc.tech.TagTechnology.NDEF);
        Intent intent = new Intent(android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_TAG, tag);
        // With no text the tag is blank; with text, one NDEF message holding a single text record
        // is attached.
        if (text != null) {
            intent.putExtra(android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES, new android.os.Parcelable[]{
                    new android.nfc.NdefMessage(android.nfc.NdefRecord.createTextRecord("en", text))});
        }
        return intent;
    }

    /** A tag written for the first place (南门岗亭) and bound to it; that tag on the main screen then opens the place's order. */
    @Test
    public void nfcTagForPlace() throws Exception {
        locateAt(30.27, 120.13);
        org.robolectric.android.controller.ActivityController<PatrolManagerNfcInputActivity> controller =
                Robolectric.buildActivity(PatrolManagerNfcInputActivity.class).setup();
        PatrolManagerNfcInputActivity activity = controller.get();
        waitFor("the places", () -> "南门岗亭".equals(((TextView) activity.findViewById(R.id.patrol_manager_nfc_addr_txt)).getText().toString()));
        activity.findViewById(R.id.patrol_manager_nfc_commit_btn).performClick();
        // Committing before any tag has been read is refused with a toast.
        assertEquals("该标签已经配置，请选择新的标签", ShadowToast.getTextOfLatestToast());
        // Delivering a blank tag to the running screen writes it, and the write is confirmed by
        // toast before the commit binds the tag to the place.
        controller.newIntent(tagIntent("TAG-0042", null));
        assertEquals("写入成功", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes a click again once the looper has run
        activity.findViewById(R.id.patrol_manager_nfc_commit_btn).performClick();
        waitForToast("NFC标签设置成功");

        // The main screen expects the tag's text to be the AES encoding of the tag id, so the same
        // code is built here and carried on the tag.
        String code = com.quamevel.support.utils.Utility.AES_Encode(com.quamevel.support.nfc.NfcUtil.readNFCId(tagIntent("TAG-0042", null)), "YOUR_NFC_AES_KEY");
        org.robolectric.android.controller.ActivityController<com.quamevel.ui.main.MainActivity> main =
                Robolectric.buildActivity(com.quamevel.ui.main.MainActivity.class).setup();
        main.newIntent(tagIntent("TAG-0042", code));
        Intent register = waitForStart(PatrolWorkOrderRegisterActivity.class);
        assertEquals("101", register.getStringExtra("order_id"));
    }

    public static String yesterday() {
        // 86,400,000 ms is 24 hours, so the date is yesterday's in the device's default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
    }

    /** A small picture file, as the camera screen hands back. */
    public static String photo() throws Exception {
        // An 8×8 bitmap saved as JPEG at quality 90 to a temp file; its absolute path is returned.
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }
}
