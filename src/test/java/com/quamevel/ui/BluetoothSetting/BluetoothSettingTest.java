/*
 * Drives the door-key setup screens under Robolectric: SettingBluetoothActivity for pairing a key
 * in range to a door and a project, and its configured tab (MatchRecordFragment) for searching and
 * unbinding. EditBluetoothActivity covers renaming and rebinding, and
 * MatchSuccessOrFailureActivity covers the outcome. setUp starts the backend and switches DoorBle
 * on before signing in. Robolectric does not launch started screens, so each test catches the
 * intent with waitForStart and builds that activity itself. Rows are read from adapters or from
 * hand-laid-out views, and loads are awaited with waitFor.
 */
package com.quamevel.ui.BluetoothSetting;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ResourceSelBean;
import com.quamevel.support.lib.wheel.WheelView;
import com.quamevel.ui.doors.model.DoorsModel;
import com.quamevel.ui.doors.DoorBle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/**
 * The door-key jobs from the drawer's 门禁设置 (SettingBluetoothActivity), signed in as admin: keys FC-0001..FC-0004,
 * FC-0001 (阳光花园东门), FC-0002 (1幢大门) and FC-0003 (翠湖苑南门) bound.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSettingTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        DoorBle.switchOn();
        signIn("admin", "123456");
    }

    /** A tap on a ButterKnife-bound view; its debouncing lets the next tap through once the main looper has run. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingBluetoothActivity open() {
        return Robolectric.buildActivity(SettingBluetoothActivity.class, SettingBluetoothActivity.newIntent()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The 已配置 tab's view. */
    private static View record(SettingBluetoothActivity screen) {
        // This returns null when no MatchRecordFragment is attached, so doors() only works once
        // the configured tab exists.
        for (android.support.v4.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MatchRecordFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The configured doors as shown: "group: door key" per row. */
    private static List<String> doors(SettingBluetoothActivity screen) {
        View record = record(screen);
        ExpandableListView list = (ExpandableListView) record.findViewById(R.id.matchrecrd_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        // A visible empty layout yields no rows, even if the adapter still holds groups.
        boolean empty = record.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE;
        for (int g = 0; adapter != null && !empty && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Child and group views are built straight from the adapter rather than taken from
                // the list's laid-out children, so rows of collapsed groups are counted too.
                View row = adapter.getChildView(g, c, false, null, list);
                rows.add(((TextView) adapter.getGroupView(g, true, null, list).findViewById(R.id.match_grop_item_name_txt)).getText()
                        + ": " + ((TextView) row.findViewById(R.id.match_child_item_doorname_txt)).getText()
                        + " " + ((TextView) row.findViewById(R.id.match_child_bluename_txt)).getText());
            }
        }
        return rows;
    }

    /** The 已配置 tab, tapped, with its list loaded. */
    private static SettingBluetoothActivity configured() {
        final SettingBluetoothActivity screen = open();
        ((TabLayout) screen.findViewById(R.id.setting_bluetooth_tabLayout)).getTabAt(1).select();
        // Three rows are the three bound keys of the seeded data; the tests that start here rely
        // on that count.
        waitFor("configured doors", () -> doors(screen).size() == 3);
        return screen;
    }

    /** The row's view in the configured list, for its key label or delete button. */
    private static View doorRow(SettingBluetoothActivity screen, int group, int child) {
        ExpandableListView list = (ExpandableListView) record(screen).findViewById(R.id.matchrecrd_listview);
        // This returns a freshly built child view, not one on screen. The group and child indexes
        // follow the adapter's current, possibly search-filtered, order.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private static void tapRow(RecyclerView rows, String name) {
        // A RecyclerView has no child views until it is measured and laid out; the exact 1080 ×
        // 4000 size gives room for every row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.resource_name)).getText().toString().equals(name)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Waits for the resource picker to list the name, then taps it. */
    private static void pickResource(final ProjectSelectFragment picker, final String name) {
        // The adapter fills after the resources load, so the tap waits until the name is among its
        // items.
        waitFor("resource " + name, () -> {
            for (int i = 0; i < picker.getAdapter().getCount(); i++) {
                if (((ResourceSelBean) picker.getAdapter().getItem(i)).getResource_name().equals(name)) {
                    return true;
                }
            }
            return false;
        });
        tapRow(picker.getListView().getRecyclerView(), name);
    }

    /** Closes a result screen as the user does; its close tells the setting screen to show and reload the configured doors. */
    private static void closeResult(Intent result) {
        ActivityController<MatchSuccessOrFailureActivity> controller = Robolectric.buildActivity(MatchSuccessOrFailureActivity.class, result).setup();
        // The tap is followed by pause, stop and destroy, so the callbacks that fire as the user
        // leaves the result screen run too.
        tap(controller.get().findViewById(R.id.tv_add_to_service));
        controller.pause().stop().destroy();
    }

    @Test
    public void freeKeyPairedToABuilding() {
        // FC-0001 is already bound, so FC-0004 is the key the screen offers as free.
        DoorBle.inRange("FC-0001", "00:11:22:33:44:01");
        DoorBle.inRange("FC-0004", "00:11:22:33:44:04");
        final SettingBluetoothActivity screen = open();
        waitFor("free key found", () -> "FC-0004".equals(text(screen, R.id.match_bluetooth_name)));
        ((EditText) screen.findViewById(R.id.door_edit)).setText("1幢东侧门");
        tap(screen.findViewById(R.id.macth_commit_btn));
        // A commit with a door name but no project is refused with this toast.
        assertEquals("请选择关联项目", getTextOfLatestToast());

        tap(screen.findViewById(R.id.macth_door_radio_btn2));
        tap(screen.findViewById(R.id.match_projectedit));
        Activity select = Robolectric.buildActivity(ProjectSelectActivity.class, waitForStart(ProjectSelectActivity.class)).setup().get();
        ProjectSelectFragment picker = (ProjectSelectFragment) ((ProjectSelectActivity) select).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The picks drill down level by level; the field then shows only "阳光花园->1幢", without the
        // middle level 一期.
        pickResource(picker, "阳光花园");
        pickResource(picker, "一期");
        pickResource(picker, "1幢");
        assertEquals(true, select.isFinishing());
        assertEquals("阳光花园->1幢", text(screen, R.id.match_projectedit));

        tap(screen.findViewById(R.id.macth_commit_btn));
        Intent result = waitForStart(MatchSuccessOrFailureActivity.class);
        // Type 1 marks a new pairing, and the key extra is the device of FC-0004.
        assertEquals(1, result.getIntExtra("type", -1));
        assertEquals("00:11:22:33:44:04", ((BluetoothDevice) result.getParcelableExtra("key")).getAddress());
        closeResult(result);
        waitFor("new door among the configured", () -> doors(screen).contains("阳光花园: 1幢1幢东侧门 FC-0004"));
        // After signing in again, the second entry of DoorsModel's key list carries the new door
        // name.
        signIn("admin", "123456");
        assertEquals("1幢东侧门", DoorsModel.getKeysList().get(1).getDoor_name());
    }

    @Test
    public void pairingWithNoKeyInRangeRefused() {
        // No key is put in range, so the scan ends with the 没有搜索到设备 toast.
        final SettingBluetoothActivity screen = open();
        waitFor("scan over", () -> "没有搜索到设备".equals(getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.door_edit)).setText("南侧门");
        tap(screen.findViewById(R.id.match_projectedit));
        Activity select = Robolectric.buildActivity(ProjectSelectActivity.class, waitForStart(ProjectSelectActivity.class)).setup().get();
        pickResource((ProjectSelectFragment) ((ProjectSelectActivity) select).getSupportFragmentManager().findFragmentById(R.id.contentFrame), "翠湖苑");
        assertEquals("翠湖苑", text(screen, R.id.match_projectedit));
        tap(screen.findViewById(R.id.macth_commit_btn));
        // Committing without a key still starts the result screen, here as a failure.
        Intent result = waitForStart(MatchSuccessOrFailureActivity.class);
        assertEquals("请填写门名称并选择蓝牙钥匙", getTextOfLatestToast());
        Activity failed = Robolectric.buildActivity(MatchSuccessOrFailureActivity.class, result).setup().get();
        assertEquals("南侧门设置失败，", text(failed, R.id.fail_door_name_txt));
        // On the failure screen, the test-open text is hidden.
        assertEquals(View.GONE, failed.findViewById(R.id.match_success_text).getVisibility());
    }

    @Test
    public void doorFoundUnboundAndGone() {
        final SettingBluetoothActivity screen = configured();
        assertEquals("[阳光花园: 阳光花园东门 FC-0001, 阳光花园: 1幢1幢大门 FC-0002, 翠湖苑: 翠湖苑南门 FC-0003]", doors(screen).toString());
        ((EditText) record(screen).findViewById(R.id.matchrecord_searchedittext)).setText("南门");
        // Of the three doors, only 翠湖苑南门 contains "南门".
        waitFor("search", () -> doors(screen).size() == 1);
        // After filtering, group 0, child 0 is the one matching door.
        tap(doorRow(screen, 0, 0).findViewById(R.id.match_child_item_delete_btn));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("unbound", () -> "操作成功".equals(getTextOfLatestToast()));
        waitFor("gone", () -> doors(screen).isEmpty());
        ((EditText) record(screen).findViewById(R.id.matchrecord_searchedittext)).setText("");
        // Clearing the search shows the two doors still bound.
        waitFor("two left", () -> doors(screen).size() == 2);
    }

    @Test
    public void doorRenamedAndMovedToAFreeKey() {
        final SettingBluetoothActivity screen = configured();
        // Row (0, 1) is 1幢大门 on FC-0002; tapping its key label opens the edit screen.
        tap(doorRow(screen, 0, 1).findViewById(R.id.match_child_bluename_txt));
        final Activity edit = Robolectric.buildActivity(EditBluetoothActivity.class, waitForStart(EditBluetoothActivity.class)).setup().get();
        assertEquals("1幢大门", text(edit, R.id.door_edit));
        // The hidden loading layout means the free keys have arrived.
        waitFor("free keys", () -> edit.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        tap(edit.findViewById(R.id.match_bluetooth_name));
        Dialog wheel = ShadowDialog.getLatestDialog();
        // In the wheel dialog, child 1 is the WheelView and child 0 holds the confirm button at
        // index 1. Item 2 is the key the next assertion shows as FC-0004.
        ViewGroup content = (ViewGroup) ((ViewGroup) wheel.findViewById(android.R.id.content)).getChildAt(0);
        ((WheelView) content.getChildAt(1)).setCurrentItem(2);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("FC-0004", text(edit, R.id.match_bluetooth_name));

        ((EditText) edit.findViewById(R.id.door_edit)).setText(" ");
        tap(edit.findViewById(R.id.macth_commit_btn));
        assertEquals("请填写门名称", getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.door_edit)).setText("1幢正门");
        tap(edit.findViewById(R.id.macth_commit_btn));
        Intent result = waitForStart(MatchSuccessOrFailureActivity.class);
        // Type 2 marks a result coming from the edit screen.
        assertEquals(2, result.getIntExtra("type", -1));
        closeResult(result);
        waitFor("renamed door", () -> doors(screen).contains("阳光花园: 1幢1幢正门 FC-0004"));
    }

    @Test
    public void pairedDoorTestOpened() {
        BluetoothDevice key = DoorBle.inRange("FC-0002", "00:11:22:33:44:02");
        // The success screen is built directly from a hand-made intent instead of going through a
        // pairing.
        Intent result = new Intent(com.quamevel.support.utils.GlobalContext.getInstance(), MatchSuccessOrFailureActivity.class)
                .putExtra("type", 1).putExtra("key", key).putExtra("door_name", "1幢大门");
        Activity screen = Robolectric.buildActivity(MatchSuccessOrFailureActivity.class, result).setup().get();
        assertEquals("1幢大门设置成功！", text(screen, R.id.success_door_name_txt));
        tap(screen.findViewById(R.id.match_success_text));
        // The test-open tap waits for the key; DoorBle.answer lets it respond, after which the
        // success toast appears.
        DoorBle.answer(key);
        waitFor("test open", () -> "门已开，验证成功!".equals(getTextOfLatestToast()));
    }
}
