package com.quamevel.ui.environmentmanagement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.quamevel.ui.environmentmanagement.environmentLocation.EnvOrientationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.ordermangement.PatrolTest.download;
import static com.quamevel.ui.ordermangement.PatrolTest.locateAt;
import static com.quamevel.ui.ordermangement.PatrolTest.offline;
import static com.quamevel.ui.ordermangement.PatrolTest.online;
import static com.quamevel.ui.ordermangement.PatrolTest.scanFor;
import static com.quamevel.ui.ordermangement.PatrolTest.scanned;
import static com.quamevel.ui.ordermangement.PatrolTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The environment jobs (C1-C10) as admin, on the seed's "environment" areas, checks and jobs. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        startBackend();
        signIn("admin", "123456");
        online();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The shown list fragment of the screen, once its rows have loaded. */
    private static AbstractListFragment<?> listOf(AppCompatActivity activity, int rows) {
        final AbstractListFragment<?>[] found = new AbstractListFragment[1];
        final List<Integer> seen = new ArrayList<>();
        final long[] pulled = {System.currentTimeMillis()};
        try {
            waitFor(rows + " rows", () -> {
            seen.clear();
            // Under a loaded machine a load is sometimes not delivered: pull to refresh, as a person would.
            boolean pull = System.currentTimeMillis() - pulled[0] > 6000;
            if (pull) {
                pulled[0] = System.currentTimeMillis();
            }
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AbstractListFragment && ((AbstractListFragment<?>) fragment).getAdapter() != null) {
                    seen.add(((AbstractListFragment<?>) fragment).getAdapter().getCount());
                    if (pull && !fragment.isHidden()) {
                        ((AbstractListFragment<?>) fragment).loadNewMsg();
                    }
                }
                if (fragment instanceof AbstractListFragment && !fragment.isHidden() && ((AbstractListFragment<?>) fragment).getAdapter() != null
                        && ((AbstractListFragment<?>) fragment).getAdapter().getCount() == rows) {
                    found[0] = (AbstractListFragment<?>) fragment;
                    return true;
                }
            }
            return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", rows seen: " + seen + ", toast: " + ShadowToast.getTextOfLatestToast());
        }
        return found[0];
    }

    private static List<String> texts(AbstractListFragment<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list.getListView()).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void click(AbstractListFragment<?> list, int row) {
        ListView view = list.getListView();
        view.performItemClick(null, row + view.getHeaderViewsCount(), 0);
    }

    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        return intent;
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** C1: the waiting checks; a row opens its area's check; a failed part needs its reason; the check saved leaves the list. */
    @Test
    public void waitingCheckSaved() {
        WaitTaskActivity activity = open(WaitTaskActivity.class, new Intent().setClassName("com.quamevel", WaitTaskActivity.class.getName()));
        AbstractListFragment<?> list = listOf(activity, 3);
        assertEquals("1号楼大堂周稽查", texts(list, R.id.area_text).get(0));
        click(list, 0);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("31", detail.getStringExtra("area_id"));

        WaitTaskDetailActivity check = open(WaitTaskDetailActivity.class, detail);
        ViewGroup parts = (ViewGroup) check.findViewById(R.id.layout);
        waitFor("the parts", () -> parts.getChildCount() == 2);
        ((CheckBox) parts.getChildAt(1).findViewById(R.id.ok_check)).setChecked(false);
        shadowOf(check).clickMenuItem(R.id.sure);
        assertEquals("请填写玻璃门不合格的原因", ShadowToast.getTextOfLatestToast());
        ((EditText) parts.getChildAt(1).findViewById(R.id.results_edit)).setText("玻璃门有水渍");
        shadowOf(check).clickMenuItem(R.id.sure);
        waitForToast("稽查结果已保存");

        listOf(open(WaitTaskActivity.class, detail.setClassName("com.quamevel", WaitTaskActivity.class.getName())), 2);
    }

    /**
     * C2 and C3: a random check from the scanner's twostate, held offline, shows under the
     * records' 未完成 tab; edited online from there it is saved and shows under 已完成 with its
     * result detail.
     */
    @Test
    public void randomCheckHeldThenSavedAndRecorded() {
        Intent random = scanned(1, "twostate", "{\"area_id\":\"32\",\"community_id\":\"5\"}", null);
        assertTrue(random.getBooleanExtra("is_random", false));
        WaitTaskDetailActivity check = open(WaitTaskDetailActivity.class, random);
        ViewGroup parts = (ViewGroup) check.findViewById(R.id.layout);
        waitFor("the area's parts", () -> parts.getChildCount() == 2);
        ((CheckBox) parts.getChildAt(0).findViewById(R.id.ok_check)).setChecked(false);
        ((EditText) parts.getChildAt(0).findViewById(R.id.results_edit)).setText("草坪有落叶");
        offline();
        shadowOf(check).clickMenuItem(R.id.sure);
        assertEquals("已保存到稽查记录的未完成中，请在有网络的时候提交", ShadowToast.getTextOfLatestToast());
        online();

        TaskRecordActivity records = open(TaskRecordActivity.class, TaskRecordActivity.newIntent());
        AbstractListFragment<?> done = listOf(records, 3);
        records.getSupportActionBar().getCustomView().findViewById(R.id.radioButton2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView held = (ListView) records.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        assertEquals(1, held.getAdapter().getCount());
        held.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent edit = shadowOf(records).getNextStartedActivityForResult().intent;
        WaitTaskDetailActivity editing = open(WaitTaskDetailActivity.class, edit);
        shadowOf(editing).clickMenuItem(R.id.sure);
        waitForToast("抽查结果已保存");

        TaskRecordActivity again = open(TaskRecordActivity.class, TaskRecordActivity.newIntent());
        AbstractListFragment<?> saved = listOf(again, 4);
        assertEquals("中心花园随机抽查", texts(saved, R.id.area_text).get(0));
        click(saved, 0);
        TaskRecordDetailActivity detail = open(TaskRecordDetailActivity.class, shadowOf(again).getNextStartedActivity());
        waitFor("the results", () -> "中心花园随机抽查".equals(((TextView) detail.findViewById(R.id.condition_area_check_location_text)).getText().toString()));
    }

    /** C4: the unqualified checks; one sent back for rectification leaves the list and becomes a daily rectification task. */
    @Test
    public void unqualifiedSentBack() {
        TaskFeedbackActivity activity = open(TaskFeedbackActivity.class, TaskFeedbackActivity.newIntent());
        AbstractListFragment<?> list = listOf(activity, 2);
        click(list, 1);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        TaskFeedbackDetailActivity feedback = open(TaskFeedbackDetailActivity.class, detail);
        waitFor("the detail", () -> ((TextView) feedback.findViewById(R.id.condition_area_check_content_text)).getText().length() > 0);
        shadowOf(feedback).clickMenuItem(R.id.back);
        waitForToast("已回单整改");
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
        listOf(activity, 1);
        AbstractListFragment<?> tasks = listOf(open(DailyTaskActivity.class, DailyTaskActivity.newIntent()), 5);
        assertTrue(texts(tasks, R.id.area_text).toString(), texts(tasks, R.id.area_text).contains("整改：地面无垃圾、玻璃门无污渍"));
    }

    /**
     * C5 and C6: a daily task done after scanning its area (another area is refused) leaves the
     * list and shows in the work record; offline, a scanned task is held in the record's 未完成.
     */
    @Test
    public void dailyTaskDoneAndRecorded() throws Exception {
        locateAt(30.28, 120.12);
        DailyTaskActivity activity = open(DailyTaskActivity.class, DailyTaskActivity.newIntent());
        AbstractListFragment<?> list = listOf(activity, 4);
        click(list, 0);
        scanFor(activity, "{\"area_id\":\"32\",\"community_id\":\"5\"}");
        waitForToast("扫描的区域与任务区域不一致");
        click(list, 0);
        scanFor(activity, "{\"area_id\":\"31\",\"community_id\":\"5\"}");
        waitForToast("任务已完成");
        listOf(activity, 3);

        offline();
        click(list, 0);
        scanFor(activity, "{\"area_id\":\"31\",\"community_id\":\"5\"}");
        online();
        DailyRecordActivity record = open(DailyRecordActivity.class, DailyRecordActivity.newIntent());
        AbstractListFragment<?> done = listOf(record, 3);
        assertEquals("大堂地面清扫、拖地", texts(done, R.id.task_text).get(0));
        record.getSupportActionBar().getCustomView().findViewById(R.id.radioButton2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView held = (ListView) record.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        assertEquals(1, held.getAdapter().getCount());
    }

    /** C7: the scanner's fivestate opens the area's tasks; one confirmed done leaves the list. */
    @Test
    public void carryOutAtArea() {
        Intent carry = scanned(1, "fivestate", "{\"area_id\":\"31\",\"community_id\":\"5\"}", null);
        TaskCarryoutActivity activity = open(TaskCarryoutActivity.class, carry);
        AbstractListFragment<?> list = listOf(activity, 2);
        click(list, 1);
        positive();
        waitForToast("任务已完成");
        listOf(activity, 1);
    }

    /** C8: the scanner's sixstate opens the area's location; the fix is saved and read back. */
    @Test
    public void areaCoordinates() throws Exception {
        shadowOf(com.quamevel.AppTestSupport.application()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        locateAt(30.2755, 120.1266);
        Intent entry = scanned(1, "sixstate", "{\"area_id\":\"31\",\"community_id\":\"5\"}", null);
        EnvOrientationActivity activity = open(EnvOrientationActivity.class, entry);
        TextView lon = (TextView) activity.findViewById(R.id.lon_text);
        waitFor("the fix", () -> lon.getText().toString().startsWith("120.1266"));
        activity.findViewById(R.id.enter_btn).performClick();
        waitForToast("位置信息录入成功");
        EnvOrientationActivity again = open(EnvOrientationActivity.class, entry);
        waitFor("the stored place", () -> ((TextView) again.findViewById(R.id.lat_text)).getText().toString().equals("30.2755"));
    }

    /** C9: a tag bound to the first area (1号楼大堂); on the main screen it then offers that area's work. */
    @Test
    public void nfcTagForArea() throws Exception {
        locateAt(30.27, 120.13);
        org.robolectric.android.controller.ActivityController<com.quamevel.ui.environmentmanagement.environmentNFC.EnvironmentNfcInputActivity> controller =
                Robolectric.buildActivity(com.quamevel.ui.environmentmanagement.environmentNFC.EnvironmentNfcInputActivity.class).setup();
        Activity activity = controller.get();
        waitFor("the areas", () -> "1号楼大堂".equals(((TextView) activity.findViewById(R.id.patrol_manager_nfc_addr_txt)).getText().toString()));
        controller.newIntent(com.quamevel.ui.ordermangement.PatrolTest.tagIntent("TAG-0077", null));
        assertEquals("写入成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.patrol_manager_nfc_commit_btn).performClick();
        waitForToast("NFC标签绑定成功");

        String code = com.quamevel.support.utils.Utility.AES_Encode(com.quamevel.support.nfc.NfcUtil.readNFCId(
                com.quamevel.ui.ordermangement.PatrolTest.tagIntent("TAG-0077", null)), "YOUR_NFC_AES_KEY");
        org.robolectric.android.controller.ActivityController<com.quamevel.ui.main.MainActivity> main =
                Robolectric.buildActivity(com.quamevel.ui.main.MainActivity.class).setup();
        main.newIntent(com.quamevel.ui.ordermangement.PatrolTest.tagIntent("TAG-0077", code));
        waitFor("the choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        assertEquals("31", com.quamevel.AppTestSupport.waitForStart(TaskCarryoutActivity.class).getStringExtra("area_id"));
    }

    /** C10 (environment) and C1 offline: the downloaded checks are listed without a network. */
    @Test
    public void offlineChecksFromDownload() {
        download(R.string.environment_management);
        waitForToast("环境管理离线数据下载成功");
        offline();
        WaitTaskActivity activity = open(WaitTaskActivity.class, new Intent().setClassName("com.quamevel", WaitTaskActivity.class.getName()));
        assertEquals("翠湖苑会所周稽查", texts(listOf(activity, 3), R.id.area_text).get(2));
    }
}
