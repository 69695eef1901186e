/*
 * Tests the environment-management jobs as admin against the backend's seeded areas, checks and
 * jobs. Scans never use a camera: the helpers build the capture screen and call handleDecode with
 * an area's JSON text. The result is either the intent the scanner started or a result handed back
 * to whoever asked for it. Offline cases first download the environment data, then take the
 * network away, and later restore it and send what was held. List screens are read by binding each
 * adapter row again, and result-driven screens are fed their result by calling onActivityResult
 * directly.
 */
package com.quamevel.ui.environmentmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.main.OfflineManageActivity;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.quamevel.AppTestSupport.waitForToast;
import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.ordermangement.PatrolTest.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The environment jobs, signed in as admin, on the seed's
 * "environment" areas 31-33 (阳光花园) and 41 (翠湖苑), checks 201-203 waiting and 101-103 done,
 * jobs 301-304 waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentJobsTest {

    /**
     * The text a scanned area tag decodes to: an area id in community 5. Areas 31, 32 and 33 are
     * the lobby, the garden and the garage.
     */
    private static final String LOBBY = "{\"area_id\":\"31\",\"community_id\":\"5\"}";
    private static final String GARDEN = "{\"area_id\":\"32\",\"community_id\":\"5\"}";
    private static final String GARAGE = "{\"area_id\":\"33\",\"community_id\":\"5\"}";

    @Before
    public void setUp() throws Exception {
        startBackend();
        // External storage is reported as mounted, so code that checks the storage state before
        // using files finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("admin", "123456");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * true installs a connected Wi-Fi NetworkInfo as the active network; false installs null,
     * which the app reads as offline.
     */
    private static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The scanner in the state, handed the decoded text; returns what it started (null if nothing). */
    private static Intent scanned(String state, String text) {
        shadowOf(application()).grantPermissions(android.Manifest.permission.CAMERA);
        CaptureActivity capture = open(CaptureActivity.class, CaptureActivity.newIntent(1, state));
        capture.handleDecode(text);
        return shadowOf(capture).getNextStartedActivity();
    }

    /** The scanner the caller started for a result, handed the decoded text; its result goes back to the caller. */
    private static void scanFor(Activity caller, String text) {
        Intent scan = shadowOf(caller).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        capture.handleDecode(text);
        shadowOf(caller).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /**
     * Returns the first fragment of the requested type among the activity's fragments, or fails
     * the test with an AssertionError naming the type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of a list's rows, bound as its adapter binds them. */
    private static List<String> rows(android.widget.Adapter adapter, ViewGroup parent, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, parent).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static List<String> rows(AbstractListFragment<?> list, int textId) {
        return rows(list.getAdapter(), list.getListView(), textId);
    }

    /** A loaded list screen's fragment, once its rows number count. */
    private static <T extends AbstractListFragment<?>> T loaded(AppCompatActivity activity, Class<T> type, int count) {
        T list = fragment(activity, type);
        waitFor(count + " rows of " + type.getSimpleName(), () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * ListView positions include header views, so the data index is offset by them. With one
     * header, index 0 is clicked as position 1.
     */
    private static void clickRow(AbstractListFragment<?> list, int index) {
        ListView view = list.getListView();
        view.performItemClick(null, view.getHeaderViewsCount() + index, 0);
    }

    /**
     * Idling first lets a dialog that was posted to the main looper show before the latest dialog
     * is read.
     */
    private static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the check screen and waits until its parts have been inflated as that many children of
     * the layout.
     */
    private static WaitTaskDetailActivity checkScreen(Intent intent, int parts) {
        WaitTaskDetailActivity detail = open(WaitTaskDetailActivity.class, intent);
        ViewGroup layout = (ViewGroup) detail.findViewById(R.id.layout);
        waitFor(parts + " parts", () -> layout.getChildCount() == parts);
        return detail;
    }

    private static View part(WaitTaskDetailActivity detail, int index) {
        return ((ViewGroup) detail.findViewById(R.id.layout)).getChildAt(index);
    }

    /** Ticks the offline screen's environment row and downloads, as a person does there. */
    private static void download() {
        // The module row is matched by its localized name, its checkbox is ticked, and the
        // download menu is clicked. The helper finishes once the success toast appears.
        OfflineManageActivity activity = open(OfflineManageActivity.class, OfflineManageActivity.newIntent());
        ListView modules = (ListView) activity.findViewById(R.id.listView);
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            View row = modules.getAdapter().getView(i, null, modules);
            if (activity.getString(R.string.environment_management).equals(((TextView) row.findViewById(R.id.name_text)).getText().toString())) {
                row.findViewById(R.id.checkBox).performClick();
            }
        }
        shadowOf(activity).clickMenuItem(R.id.download);
        waitForToast("环境管理离线数据下载成功");
    }

    /**
     * The user's three waiting checks; the list's scanner opens the lobby's check; a failed
     * part needs its reason; saved, the check leaves the list. An area with no waiting check is refused.
     */
    @Test
    public void pendingCheckScannedAndSaved() {
        WaitTaskActivity activity = open(WaitTaskActivity.class, WaitTaskActivity.newIntent());
        WaitTaskFragment list = loaded(activity, WaitTaskFragment.class, 3);
        // The three waiting checks are listed in the server's order.
        assertEquals(Arrays.asList("1号楼大堂周稽查", "中心花园周稽查", "翠湖苑会所周稽查"), rows(list, R.id.area_text));

        shadowOf(activity).clickMenuItem(R.id.scanner);
        // The list's scanner menu asks for the onestate scan. The test then runs that scan with a
        // scanner of its own through scanned.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("onestate", scan.getStringExtra("state"));
        WaitTaskDetailActivity detail = checkScreen(scanned("onestate", LOBBY), 2);
        ((CheckBox) part(detail, 1).findViewById(R.id.ok_check)).setChecked(false);
        shadowOf(detail).clickMenuItem(R.id.sure);
        assertEquals("请填写玻璃门不合格的原因", ShadowToast.getTextOfLatestToast());
        ((EditText) part(detail, 1).findViewById(R.id.results_edit)).setText("玻璃门有手印");
        shadowOf(detail).clickMenuItem(R.id.sure);
        waitForToast("稽查结果已保存");
        assertTrue(detail.isFinishing());
        // A freshly opened list loads the remaining two checks, so the saved check is no longer
        // waiting.
        loaded(open(WaitTaskActivity.class, WaitTaskActivity.newIntent()), WaitTaskFragment.class, 2);

        // The garage has no waiting check, so the screen only shows the refusal toast.
        open(WaitTaskDetailActivity.class, scanned("onestate", GARAGE));
        waitForToast("该区域没有待稽查的任务");
    }
    /**
     * The scanner's twostate opens a random check of the garage with its standard parts; saved,
     * it heads the check records. The garage's tag, read on the main screen, offers the same check.
     */
    @Test
    public void randomSpotCheck() throws Exception {
        Intent intent = scanned("twostate", GARAGE);
        // A twostate scan marks the check as random through the is_random extra.
        assertTrue(intent.getBooleanExtra("is_random", false));
        WaitTaskDetailActivity detail = checkScreen(intent, 2);
        assertEquals("地下车库", ((TextView) detail.findViewById(R.id.name_text)).getText().toString());
        shadowOf(detail).clickMenuItem(R.id.sure);
        waitForToast("抽查结果已保存");
        // The records list grows to four, and the new random check comes first.
        TaskRecordFragment records = loaded(open(TaskRecordActivity.class, TaskRecordActivity.newIntent()), TaskRecordFragment.class, 4);
        assertEquals("地下车库随机抽查", rows(records, R.id.area_text).get(0));

        com.quamevel.ui.main.MainActivity main = open(com.quamevel.ui.main.MainActivity.class, com.quamevel.ui.main.MainActivity.newIntent());
        // onNewIntent is protected, so it is reached by reflection. The intent carries one NDEF
        // message with a single text record, the garage's tag text.
        java.lang.reflect.Method onNewIntent = com.quamevel.ui.main.MainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(main, new Intent(android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES,
                new android.nfc.NdefMessage[]{new android.nfc.NdefMessage(new android.nfc.NdefRecord[]{android.nfc.NdefRecord.createTextRecord("en", "NFC-AREA-33")})}));
        // Reading the tag opens an AlertDialog menu, which the test polls for until it is showing.
        waitFor("the environment menu", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Item 0 of the menu starts the random check for area 33, the same check the twostate scan
        // opened.
        dialog().getListView().performItemClick(null, 0, 0);
        Intent fromTag = shadowOf(main).getNextStartedActivity();
        assertEquals("33", fromTag.getStringExtra("area_id"));
        assertTrue(fromTag.getBooleanExtra("is_random", false));
        checkScreen(fromTag, 2);
    }

    /** The random check refused: the session has expired by the time the garage's random check is sent; the refusal shows and the check stays open. */
    @Test
    public void randomSpotCheckRefusedStaysOpen() {
        WaitTaskDetailActivity detail = checkScreen(scanned("twostate", GARAGE), 2);
        // The stored session id is swapped after the check has loaded, so only the save goes out
        // under it.
        com.quamevel.support.settinghelper.SettingUtility.setSessionId("0123456789abcdef0123456789abcdef");
        shadowOf(detail).clickMenuItem(R.id.sure);
        waitForToast("登录已过期，请重新登录");
        // A refused save must leave the screen open, so the check is not lost.
        assertTrue("the refused check closed as saved", !detail.isFinishing());
    }

    /**
     * Switches to the second tab in the action bar and returns that tab fragment's ListView.
     */
    private static ListView heldList(AppCompatActivity activity, Class<? extends Fragment> type) {
        activity.getSupportActionBar().getCustomView().findViewById(R.id.radioButton2).performClick();
        idle();
        return (ListView) fragment(activity, type).getView().findViewById(R.id.listView);
    }

    /**
     * Offline, the garden's check is held; the records' 未完成 tab lists it; online, edited and
     * sent, it leaves the tab and shows under 已完成 with its parts in the detail. Sent once more,
     * the server refuses it and it stays held.
     */
    @Test
    public void heldCheckUploadedToRecords() {
        // The environment data is downloaded while still online, before the offline steps.
        download();
        network(false);
        WaitTaskDetailActivity detail = checkScreen(scanned("onestate", GARDEN), 2);
        shadowOf(detail).clickMenuItem(R.id.sure);
        // Offline, the save is held, and the toast points to the records' 未完成 tab.
        assertEquals("已保存到稽查记录的未完成中，请在有网络的时候提交", ShadowToast.getTextOfLatestToast());
        // The held data is kept as a string so it can be put back later and sent a second time.
        String held = com.quamevel.support.utils.Utility.getCacheData("wait_task_offline");

        network(true);
        TaskRecordActivity activity = open(TaskRecordActivity.class, TaskRecordActivity.newIntent());
        ListView list = heldList(activity, CheckOfflineFragment.class);
        assertEquals(Arrays.asList("中心花园周稽查"), rows(list.getAdapter(), list, R.id.area_text));
        list.performItemClick(null, 0, 0);
        // Clicking the held row opens a menu, and its item 0 starts the edit screen for a result.
        dialog().getListView().performItemClick(null, 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        WaitTaskDetailActivity upload = checkScreen(edit, 2);
        shadowOf(upload).clickMenuItem(R.id.sure);
        waitForToast("稽查结果已保存");
        // The result is handed to the held-list fragment by hand, which makes the sent check leave
        // the tab.
        fragment(activity, CheckOfflineFragment.class).onActivityResult(0, shadowOf(upload).getResultCode(), null);
        assertEquals(0, list.getAdapter().getCount());

        TaskRecordActivity done = open(TaskRecordActivity.class, TaskRecordActivity.newIntent());
        // A fresh records screen loads four finished checks, with the sent one first.
        TaskRecordFragment records = loaded(done, TaskRecordFragment.class, 4);
        assertEquals("中心花园周稽查", rows(records, R.id.area_text).get(0));
        clickRow(records, 0);
        Intent shown = shadowOf(done).getNextStartedActivity();
        TaskRecordDetailActivity record = open(TaskRecordDetailActivity.class, shown);
        waitFor("the parts", () -> ((ViewGroup) record.findViewById(R.id.record_result_layout)).getChildCount() == 2);

        // Restoring the held data and resending the same edit intent makes the server refuse the
        // check, which is already done.
        com.quamevel.support.utils.Utility.saveCacheData("wait_task_offline", held);
        WaitTaskDetailActivity again = checkScreen(edit, 2);
        shadowOf(again).clickMenuItem(R.id.sure);
        waitForToast("该稽查任务不存在或已完成");
        assertTrue(!again.isFinishing());
        // After the refusal, the held data in the cache is the same as before.
        assertEquals(held, com.quamevel.support.utils.Utility.getCacheData("wait_task_offline"));
    }

    /**
     * The two failed checks; the garage's sent back for rectification leaves the list and
     * becomes a rectification job; sending it back again is refused.
     */
    @Test
    public void unqualifiedCheckSentBack() {
        TaskFeedbackActivity activity = open(TaskFeedbackActivity.class, TaskFeedbackActivity.newIntent());
        TaskFeedbackFragment list = loaded(activity, TaskFeedbackFragment.class, 2);
        assertEquals(Arrays.asList("地下车库周稽查", "1号楼大堂周稽查"), rows(list, R.id.area_text));
        // Row 0 is the garage's failed check, which carries row_id 101.
        clickRow(list, 0);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(101, intent.getIntExtra("row_id", 0));
        TaskFeedbackDetailActivity detail = open(TaskFeedbackDetailActivity.class, intent);
        waitFor("the cleaner", () -> ((TextView) detail.findViewById(R.id.cleaning_staff_text)).getText().toString().equals("管理员"));
        // The back menu sends the check back for rectification.
        shadowOf(detail).clickMenuItem(R.id.back);
        waitForToast("已回单整改");
        // Feeding the result to the list makes it reload without the check.
        list.onActivityResult(0, shadowOf(detail).getResultCode(), null);
        waitFor("one row left", () -> list.getAdapter().getCount() == 1);

        TaskFeedbackDetailActivity again = open(TaskFeedbackDetailActivity.class, intent);
        shadowOf(again).clickMenuItem(R.id.back);
        // A second send-back of the same record is refused because no rectification is needed.
        waitForToast("该记录无需整改");
        // The daily job list now holds five jobs: the four waiting ones plus the new
        // rectification.
        loaded(open(DailyTaskActivity.class, DailyTaskActivity.newIntent()), DailyTaskFragment.class, 5);
    }

    /**
     * The four waiting jobs; the lobby's first, scanned at the lobby, is done and leaves the
     * list; the next, scanned at the garden, is refused; the rectification, scanned at the garage
     * from its detail, is done.
     */
    @Test
    public void dailyTaskDoneAtItsArea() {
        DailyTaskActivity activity = open(DailyTaskActivity.class, DailyTaskActivity.newIntent());
        DailyTaskFragment list = loaded(activity, DailyTaskFragment.class, 4);
        assertEquals("大堂地面清扫、拖地", rows(list, R.id.area_text).get(0));
        // Clicking a job starts the scanner for a result, and scanFor answers with the lobby's
        // text.
        clickRow(list, 0);
        scanFor(activity, LOBBY);
        waitForToast("任务已完成");
        waitFor("three jobs", () -> list.getAdapter().getCount() == 3);
        clickRow(list, 0);
        scanFor(activity, GARDEN);
        // The next job is not in the garden, so the scan is refused and the list keeps its three
        // jobs.
        waitForToast("扫描的区域与任务区域不一致");
        assertEquals(3, list.getAdapter().getCount());

        clickRow(list, 2); // 304, the garage's rectification of check 101
        Intent rectify = shadowOf(activity).getNextStartedActivityForResult().intent;
        RectificationDetailActivity detail = open(RectificationDetailActivity.class, rectify);
        waitFor("the checked parts", () -> ((ViewGroup) detail.findViewById(R.id.layout)).getChildCount() == 2);
        assertEquals("整改：地面油污清理", ((TextView) detail.findViewById(R.id.change_detail_content)).getText().toString());
        // The rectification's own scanner menu asks for the scan, so the result goes back to the
        // detail screen.
        shadowOf(detail).clickMenuItem(R.id.scanner);
        scanFor(detail, GARAGE);
        waitForToast("任务已完成");
        // The detail's result code is fed to the list, which then drops the finished
        // rectification.
        list.onActivityResult(0, shadowOf(detail).getResultCode(), null);
        waitFor("two jobs", () -> list.getAdapter().getCount() == 2);
    }

    /**
     * Offline, from the download, the garden's job scanned at the lobby is refused,
     * at the garden held; the work record's 未完成 tab sends it once online, and 已完成 shows it first.
     */
    @Test
    public void offlineJobHeldThenSentFromWorkRecord() {
        download();
        network(false);
        DailyTaskActivity activity = open(DailyTaskActivity.class, DailyTaskActivity.newIntent());
        DailyTaskFragment list = loaded(activity, DailyTaskFragment.class, 4);
        clickRow(list, 2);
        scanFor(activity, LOBBY);
        // Offline, a wrong area gets this message, not the online mismatch toast.
        assertEquals("您扫描的不是同一区域", ShadowToast.getTextOfLatestToast());
        clickRow(list, 2);
        scanFor(activity, GARDEN);
        // The matching area's job is held, and the list drops it from the waiting jobs.
        assertEquals("已保存到工作记录中，请在有网络的时候提交", ShadowToast.getTextOfLatestToast());
        waitFor("three jobs", () -> list.getAdapter().getCount() == 3);

        network(true);
        DailyRecordActivity records = open(DailyRecordActivity.class, DailyRecordActivity.newIntent());
        // Before sending, the work record holds two finished jobs.
        DailyRecordFragment done = loaded(records, DailyRecordFragment.class, 2);
        ListView held = heldList(records, DailyOfflineFragment.class);
        assertEquals(Arrays.asList("花园步道清扫"), rows(held.getAdapter(), held, R.id.area_text));
        held.performItemClick(null, 0, 0);
        // Item 0 of the held row's menu sends the job, and the 未完成 tab empties.
        dialog().getListView().performItemClick(null, 0, 0);
        waitForToast("任务已完成");
        assertEquals(0, held.getAdapter().getCount());
        // Reopened, the work record shows three jobs, with the garden job first.
        DailyRecordFragment again = loaded(open(DailyRecordActivity.class, DailyRecordActivity.newIntent()), DailyRecordFragment.class, 3);
        assertEquals("花园步道清扫", rows(again, R.id.task_text).get(0));
    }

    /** The fivestate scan of the lobby lists its two jobs; one confirmed done leaves the list. A user without hj_1_0_2_3 is refused. */
    @Test
    public void carryOutJobsAtScannedArea() {
        // The fivestate scan's intent opens the carry-out list for the lobby.
        TaskCarryoutActivity activity = open(TaskCarryoutActivity.class, scanned("fivestate", LOBBY));
        TaskCarryoutFragment list = loaded(activity, TaskCarryoutFragment.class, 2);
        assertEquals(Arrays.asList("大堂地面清扫、拖地", "玻璃门擦拭"), rows(list, R.id.area_text));
        clickRow(list, 1);
        // Confirming the dialog's positive button marks row 1 as done.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("任务已完成");
        waitFor("one job", () -> list.getAdapter().getCount() == 1);

        // zhangsan lacks the permission, so the scan only shows a toast and starts nothing.
        signIn("zhangsan", "123456");
        scanned("fivestate", LOBBY);
        assertEquals("您没有该功能的权限", ShadowToast.getTextOfLatestToast());
    }

    /** The sixstate scan of the lobby (no coordinates yet) shows the fix; entered, it is read back. */
    @Test
    public void areaCoordinatesEntered() throws Exception {
        shadowOf(application()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The device's location is set to this fix before the screen asks for one.
        locateAt(30.2801, 120.1203);
        Intent intent = scanned("sixstate", LOBBY);
        com.quamevel.ui.environmentmanagement.environmentLocation.EnvOrientationActivity activity = open(
                com.quamevel.ui.environmentmanagement.environmentLocation.EnvOrientationActivity.class, intent);
        TextView lon = (TextView) activity.findViewById(R.id.lon_text);
        // With no stored coordinates, the screen shows the live fix marked 未录入.
        waitFor("the fix", () -> lon.getText().toString().equals("120.1203(未录入)"));
        assertEquals("1号楼大堂", ((TextView) activity.findViewById(R.id.address_text)).getText().toString());
        activity.findViewById(R.id.enter_btn).performClick();
        waitForToast("位置信息录入成功");
        assertTrue(activity.isFinishing());

        com.quamevel.ui.environmentmanagement.environmentLocation.EnvOrientationActivity again = open(
                com.quamevel.ui.environmentmanagement.environmentLocation.EnvOrientationActivity.class, intent);
        // Reopened with the same intent, the screen shows the stored latitude without that mark.
        waitFor("the stored coordinates", () -> ((TextView) again.findViewById(R.id.lat_text)).getText().toString().equals("30.2801"));
    }

    /** The download serves the lists offline; a download of another day is refused. */
    @Test
    public void offlineDownloadServesLists() {
        download();
        network(false);
        WaitTaskFragment checks = loaded(open(WaitTaskActivity.class, WaitTaskActivity.newIntent()), WaitTaskFragment.class, 3);
        assertEquals("1号楼大堂周稽查", rows(checks, R.id.area_text).get(0));
        loaded(open(DailyTaskActivity.class, DailyTaskActivity.newIntent()), DailyTaskFragment.class, 4);

        // Setting the downloaded file's modification time back one day makes the data count as
        // another day's download.
        com.quamevel.support.file.FileManager.getTempFile("/v1/environment/offline_data").setLastModified(System.currentTimeMillis() - 86400000L);
        open(WaitTaskActivity.class, WaitTaskActivity.newIntent());
        waitForToast("请在离线中重新下载环境管理的数据");
    }
    /**
     * A writable NDEF tag as the NFC service hands it over: its service answers every call as
     * done, and the tag counts as connected to NDEF (under Robolectric, connect() leaves that unset).
     */
    private static android.nfc.Tag tag(byte[] id) throws Exception {
        Class<?> service = Class.forName("android.nfc.INfcTag");
        // The proxy answers boolean calls with true, int calls with 0, and everything else with
        // null.
        Object done = java.lang.reflect.Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? (Object) 0 : null);
        android.os.Bundle ndef = new android.os.Bundle();
        ndef.putInt("ndefmaxlength", 512);
        ndef.putInt("ndefcardstate", 2);
        ndef.putInt("ndeftype", 2);
        // Tag's constructor is hidden, so it is called by reflection with the id, one technology,
        // its extras bundle and the proxy service.
        android.nfc.Tag tag = android.nfc.Tag.class.getConstructor(byte[].class, int[].class, android.os.Bundle[].class, int.class, long.class, service)
                .newInstance(id, new int[]{6}, new android.os.Bundle[]{ndef}, 1, 0L, done);
        Field connected = android.nfc.Tag.class.getDeclaredField("mConnectedTechnology");
        connected.setAccessible(true);
        // The connected technology is set to the same number as the one technology in the list.
        connected.setInt(tag, 6);
        return tag;
    }

    /**
     * The lobby (first area) is offered; commit is refused until a tag is written; written and
     * committed, the tag is bound and the area then shows as configured.
     */
    @Test
    public void areaNfcTagBound() throws Exception {
        shadowOf(application()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        locateAt(30.2801, 120.1203);
        Intent intent = new Intent(application(), com.quamevel.ui.environmentmanagement.environmentNFC.EnvironmentNfcInputActivity.class);
        Activity activity = open(com.quamevel.ui.environmentmanagement.environmentNFC.EnvironmentNfcInputActivity.class, intent);
        TextView status = (TextView) activity.findViewById(R.id.patrol_manager_nfc_has_write_nfc);
        // The screen offers the first area once its list of areas has loaded.
        waitFor("the areas", () -> "1号楼大堂".equals(((TextView) activity.findViewById(R.id.patrol_manager_nfc_addr_txt)).getText().toString()));
        assertEquals("未录入", status.getText().toString());
        // Each poll clicks commit again and passes once the latest toast is the tag-read failure;
        // earlier polls may see another toast or none.
        waitFor("the fix", () -> {
            activity.findViewById(R.id.patrol_manager_nfc_commit_btn).performClick();
            return "NFC获取失败，请重新获取".equals(ShadowToast.getTextOfLatestToast());
        });
        java.lang.reflect.Method onNewIntent = activity.getClass().getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        // Handing the tag in through onNewIntent writes it, and the status changes synchronously.
        onNewIntent.invoke(activity, new Intent(android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(android.nfc.NfcAdapter.EXTRA_TAG, tag(new byte[]{0x04, 0x1A, 0x2B, 0x3C})));
        assertEquals("写入成功", status.getText().toString());
        // Idling before commit lets the work posted by the write finish.
        idle();
        activity.findViewById(R.id.patrol_manager_nfc_commit_btn).performClick();
        waitForToast("NFC标签绑定成功");
        assertTrue(activity.isFinishing());

        Activity again = open(com.quamevel.ui.environmentmanagement.environmentNFC.EnvironmentNfcInputActivity.class, intent);
        // Reopened, the area shows 已配置 because its tag is now bound.
        waitFor("the bound tag", () -> "已配置".equals(((TextView) again.findViewById(R.id.patrol_manager_nfc_has_write_nfc)).getText().toString()));
    }
}
