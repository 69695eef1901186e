/*
 * The test seeds two temporary orders: 1003, which the backend knows, and 9999, which it refuses.
 * It starts the upload service through its static start and runs the queued intent by hand. The
 * toast, the remaining temporary list, the notification count and the order list screen each check
 * one effect of that single run.
 */
package com.quamevel.othercomponent;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.clearLocalOrders;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.saveTemporary;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upload service started on reconnection sends each 暂存 order and clears it; one the
 * server refuses (unknown order) stays; a summary toast and notification follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UploadDeviceOrderServiceTest {

    @Test
    public void uploadsTemporaryOrdersAndKeepsTheRefusedOne() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        // Clearing first leaves only the two orders seeded here in the temporary list, so the
        // sizes below count just those.
        clearLocalOrders();
        // Order 1003 carries one parameter value; order 9999 carries an empty list.
        saveTemporary(1003, "[{\"param_id\":\"3\",\"value\":\"60\"}]");
        saveTemporary(9999, "[]");

        UploadDeviceOrderService.start(application());
        Intent started = shadowOf(application()).getNextStartedService();
        // handleIntent runs the upload directly in the test; the toast wait then covers anything
        // the service posts back.
        Robolectric.buildIntentService(UploadDeviceOrderService.class, started).handleIntent();
        waitFor("summary", () -> "工单1条上传成功，1条上传失败。".equals(ShadowToast.getTextOfLatestToast()));
        // Only the refused order stays, so the list's first and only entry is 9999.
        assertEquals(9999, WorkOrderLocalDataSource.getInstance().getTempOrderList().get(0).getOid());
        assertEquals(1, WorkOrderLocalDataSource.getInstance().getTempOrderList().size());
        assertEquals(1, shadowOf((NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // The list for device 101 is read back from the backend, where the sent order 1003 now
        // shows 已完成.
        View list = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent("101", "1号生活水泵")).setup().get().getWindow().getDecorView();
        waitFor("sent order done", () -> row(list, "工单号：1003") != null && hasText(row(list, "工单号：1003"), "已完成"));
    }
}
