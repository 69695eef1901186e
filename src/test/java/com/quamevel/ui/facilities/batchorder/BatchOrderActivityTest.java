/*
 * Covers the region batch flow. setUp empties the local order Realm and feeds CaptureActivity a
 * type 1 region code, which must start BatchOrderActivity. The test builds that activity from the
 * captured intent and waits for order 1001. One test checks that 提交 is refused while no order has
 * results. It then edits 1001 in BatchOrderExecutorActivity, hands the executor's result back,
 * submits, and expects 已完成 both here and in the general order list. The other test switches tabs
 * and expects only 1002.
 */
package com.quamevel.ui.facilities.batchorder;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.databinding.ActivityBatchOrderExecutorBinding;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.clearLocalOrders;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scanned region code lists the region's orders (巡检 tab first); an order edited in
 * the region executor is sent by 提交 and then shows as done here and in 工单执行.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BatchOrderActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and root from
     * setUp.
     */
    private BatchOrderActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        clearLocalOrders();
        // The scanner is only created, not resumed, because handleDecode is called directly with
        // the decoded text instead of scanning a camera frame.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, CaptureActivity.newIntent(0, "onestate")).create().get();
        scanner.handleDecode("{\"type\":\"1\",\"region_id\":\"R1\",\"corp_id\":\"8\",\"area_id\":\"5\"}");
        // waitForStart returns the intent the scanner started, so the batch screen is built
        // exactly as the scan would open it.
        activity = Robolectric.buildActivity(BatchOrderActivity.class, waitForStart(BatchOrderActivity.class)).setup().get();
        root = activity.getWindow().getDecorView();
        waitFor("region orders", () -> row(root, "工单号：1001") != null);
    }

    @Test
    public void editedOrderIsSentAndShowsDone() {
        activity.findViewById(R.id.iv_send).performClick();
        // Sending before any order has a result is refused with the_result_is_must, which shows
        // that nothing was submitted yet.
        assertEquals(activity.getString(R.string.the_result_is_must), ShadowToast.getTextOfLatestToast());

        row(root, "工单号：1001").performClick();
        // The row click starts the executor for a result; keeping that intent lets receiveResult
        // answer that same request.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        BatchOrderExecutorActivity executor = Robolectric.buildActivity(BatchOrderExecutorActivity.class, edit).setup().get();
        ActivityBatchOrderExecutorBinding binding = DataBindingUtil.findBinding(executor.findViewById(R.id.iv_send));
        // The two parameter rows load asynchronously. Only the first row's result is filled, with
        // 0.3.
        waitFor("parameter rows", () -> binding.deviceParamRecycleview.getChildCount() == 2);
        ((EditText) binding.deviceParamRecycleview.getChildAt(0).findViewById(R.id.result_edt)).setText("0.3");
        binding.remarkEdit.setText("巡检正常");
        binding.ivSend.performClick();
        // The executor only stores the order locally (暂存). Its result intent is then passed back
        // to the batch screen so that 1001 has a result before sending.
        assertEquals("暂存成功", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(executor).getResultIntent());

        activity.findViewById(R.id.iv_send).performClick();
        // The count in the toast, 1, matches the single edited order.
        waitFor("sent", () -> "提交成功，共1条工单".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("done here", () -> hasText(row(root, "工单号：1001"), "已完成"));
        View list = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent()).setup().get().getWindow().getDecorView();
        waitFor("done in the order list", () -> row(list, "工单号：1001") != null && hasText(row(list, "工单号：1001"), "已完成"));
    }

    @Test
    public void otherTabListsTheMaintenanceOrder() {
        activity.findViewById(R.id.txt_repair).performClick();
        // Both conditions are needed: 1002 must appear and 1001 from the 巡检 tab must be gone,
        // which shows the list was replaced rather than appended to.
        waitFor("maintenance tab", () -> row(root, "工单号：1002") != null && row(root, "工单号：1001") == null);
    }
}
