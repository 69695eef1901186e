/*
 * Covers the online order list. Setup clears local orders so that no temporary-order offer
 * appears, builds the list and waits for order 1001. act and waitForStatus address a row by its
 * 工单号 label. The tests cover claiming, suspending with a reason and resuming; the filter popup's
 * time range, status and cycle; the second page; the repair tab; and the order bean handed to the
 * executor by 执行.
 */
package com.quamevel.ui.facilities.orderlist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.ui.facilities.orderexecutor.OrderExecutorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.clearLocalOrders;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's 工单执行 lists the user's orders; claim, suspend and resume change the status the list shows again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderListActivityTest {

    private View root;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        clearLocalOrders();
        root = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent()).setup().get().getWindow().getDecorView();
        waitFor("orders", () -> row(root, "工单号：1001") != null);
    }

    private void act(String oid, String action) {
        // text finds the action by its caption inside the row, so the action must be visible on
        // that row at the time.
        text(row(root, "工单号：" + oid), action).performClick();
    }

    private void waitForStatus(String oid, String status) {
        // The row is checked for null first because hasText is given the row itself.
        waitFor(oid + " " + status, () -> row(root, "工单号：" + oid) != null && hasText(row(root, "工单号：" + oid), status));
    }

    @Test
    public void claimSuspendAndResumeChangeTheStatus() {
        // Order 1007 is on the backend but belongs to another community, so it must not be listed
        // for this account.
        assertNull("another community's order", row(root, "工单号：1007"));
        act("1001", "领取");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForStatus("1001", "执行中");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        act("1001", "挂起");
        Dialog reason = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason is refused with suspend_is_not_empty, and the same
        // dialog then takes the reason.
        reason.findViewById(R.id.cnfirm_btn).performClick();
        assertEquals(root.getContext().getString(R.string.suspend_is_not_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.editText)).setText("缺少配件");
        reason.findViewById(R.id.cnfirm_btn).performClick();
        // The suspended state is read from the 恢复 action appearing on the row.
        waitFor("suspended", () -> text(row(root, "工单号：1001"), "恢复") != null);

        act("1001", "恢复");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForStatus("1001", "执行中");
    }

    @Test
    public void filterByStatusAfterARefusedTimeRange() {
        root.findViewById(R.id.lin_set).performClick();
        View popup = shadowOf(application()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.device_start_time_text)).setText("2099-01-01 00:00:00");
        popup.findViewById(R.id.txt_finish).performClick();
        assertEquals("结束日期要大于开始日期", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.iv_delete_sta_time).performClick();
        // Status chips toggle: tapping 已完成 leaves done orders out, as the wait shows with 1005
        // gone and open order 1001 kept.
        text(popup.findViewById(R.id.flow_status), "已完成").performClick();
        popup.findViewById(R.id.txt_finish).performClick();
        waitFor("open orders only", () -> row(root, "工单号：1005") == null && row(root, "工单号：1001") != null);
    }

    @Test
    public void aCyclePickedInTheFilterNarrowsTheList() {
        root.findViewById(R.id.lin_set).performClick();
        View popup = shadowOf(application()).getLatestPopupWindow().getContentView();
        // Tapping these four cycles toggles each one off, leaving only the weekly cycle selected.
        for (String other : new String[]{"时检", "日检", "月检", "年检"}) {
            text(popup.findViewById(R.id.flow_cycle), other).performClick();
        }
        popup.findViewById(R.id.txt_finish).performClick();
        // 1001 and 1002 are on other cycles and drop out, while 1003 stays.
        waitFor("weekly orders only", () -> row(root, "工单号：1001") == null && row(root, "工单号：1002") == null && row(root, "工单号：1003") != null);
    }

    @Test
    public void nextPageLoadsAfterTheFirstTen() {
        // Order 996 is only on the next page, so its row appearing shows that page was fetched and
        // appended.
        waitFor("second page", () -> row(root, "工单号：996") != null);
    }

    @Test
    public void repairTabListsOnlyRepairOrders() {
        root.findViewById(R.id.txt_repair).performClick();
        // The repair tab drops 1001 and lists repair order 1004.
        waitFor("repair tab", () -> row(root, "工单号：1001") == null && row(root, "工单号：1004") != null);
    }

    @Test
    public void executeOpensTheExecutorAfterTheAdvanceCheck() {
        act("1003", "执行");
        // The started intent's "bean" extra carries the tapped order, so its oid has to be 1003.
        assertEquals(1003, ((com.quamevel.bean.OrderBean) waitForStart(OrderExecutorActivity.class).getSerializableExtra("bean")).getOid());
    }
}
