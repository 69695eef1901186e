/*
 * Seeds two temporary orders in the local Realm: 1003 with one parameter and 1001 with two. It
 * opens the order list, accepts the offer of temporary orders and waits for both rows. The single
 * test submits 1003, deletes 1001 after confirming, and checks the Realm count after each step. It
 * then opens a fresh online list to see 1003 completed and 1001 still waiting to be claimed.
 */
package com.quamevel.ui.facilities.orderlist;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.quamevel.data.source.local.WorkOrderLocalDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.clearLocalOrders;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.saveTemporary;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * With 暂存 orders in the account's Realm, 工单执行 offers them (确定); 提交 sends one and removes
 * it, and the online list then shows it done; 删除 removes one unsent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OfflineOrderListFragmentTest {

    private View root;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        // Clearing first leaves only the two orders saved below, so the size checks in the test
        // count exactly these.
        clearLocalOrders();
        // Parameters are stored as a JSON array of param_id and value pairs, the same form the
        // executor test finds after an offline save.
        saveTemporary(1003, "[{\"param_id\":\"3\",\"value\":\"60\"}]");
        saveTemporary(1001, "[{\"param_id\":\"1\",\"value\":\"0.3\"},{\"param_id\":\"2\",\"value\":\"无异响\"}]");
        root = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent()).setup().get().getWindow().getDecorView();
        waitFor("offer of the temporary orders", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("temporary orders", () -> row(root, "工单号：1003") != null && row(root, "工单号：1001") != null);
    }

    @Test
    public void submitSendsTheOrderAndRemovesIt() {
        text(row(root, "工单号：1003"), "提交").performClick();
        // The submitted row leaving the list is the sign that sending and local removal have both
        // run.
        waitFor("sent", () -> row(root, "工单号：1003") == null);
        assertEquals("工单已完成", ShadowToast.getTextOfLatestToast());
        // Exactly one order remains: 1003 is gone and 1001 is still kept.
        assertEquals(1, WorkOrderLocalDataSource.getInstance().getTempOrderList().size());

        text(row(root, "工单号：1001"), "删除").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("deleted", () -> row(root, "工单号：1001") == null);
        assertTrue(WorkOrderLocalDataSource.getInstance().getTempOrderList().isEmpty());

        View online = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent()).setup().get().getWindow().getDecorView();
        // 1001 still shows 待领取 online, so deleting a temporary order sends nothing to the backend.
        waitFor("done online", () -> row(online, "工单号：1003") != null && hasText(row(online, "工单号：1003"), "已完成")
                && hasText(row(online, "工单号：1001"), "待领取"));
    }
}
