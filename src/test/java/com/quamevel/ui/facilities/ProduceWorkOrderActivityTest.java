/*
 * Drives ProduceWorkOrderActivity end to end against the test backend. Commit is first refused
 * with no device. A device picked through the device picker, plus typed content, then makes the
 * activity broadcast its parameter map on FlowNextActivity.ACTION. The test captures that map and
 * sends it itself through WorkOrderModel.repairOrder, as the flow step would. It then expects a
 * new order 1008, still 待领取, in device 101's order list. clearLocalOrders runs first so that rows
 * left in the shared order Realm by earlier tests cannot show up in that list.
 */
package com.quamevel.ui.facilities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.ui.facilities.devicetype.DeviceTypeActivityTest;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;
import com.quamevel.ui.workflow.FlowNextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.clearLocalOrders;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The facilities end of a flow step with work_order 1: the device (from the device picker) and content picked in
 * ProduceWorkOrderActivity reach FlowNextActivity's broadcast, and the repair order it then
 * creates with them (v1/equipment/create_repairorder) shows in the device's order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProduceWorkOrderActivityTest {

    @Test
    public void producedOrderShowsInTheOrderList() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        clearLocalOrders();
        // The captured map is stored under the key "param" because the anonymous receiver can only
        // reach effectively final locals; waitFor polls containsKey to learn when the broadcast
        // has arrived.
        HashMap<String, HashMap<String, String>> sent = new HashMap<>();
        // The first newIntent argument, "31", must come back as flow_instance_index_id in the
        // broadcast map checked below.
        ProduceWorkOrderActivity activity = Robolectric.buildActivity(ProduceWorkOrderActivity.class,
                ProduceWorkOrderActivity.newIntent("31", "7")).setup().get();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            @SuppressWarnings("unchecked")
            public void onReceive(Context context, Intent intent) {
                sent.put("param", (HashMap<String, String>) intent.getSerializableExtra("param"));
            }
        }, new IntentFilter(FlowNextActivity.ACTION));

        // Committing before anything is picked must stop at the device check, so no broadcast can
        // be sent before a device is chosen.
        activity.findViewById(R.id.facilities_produce_commit_btn).performClick();
        assertEquals("请选择要报修的设备", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.facilities_produce_device_text).performClick();
        // The device text starts the picker for a result. pickDevice replays that intent into
        // DeviceTypeActivity, and its result is fed back, so 1号生活水泵 arrives here as dev_id 101.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, DeviceTypeActivityTest.pickDevice(picker, "1号生活水泵"));
        ((EditText) activity.findViewById(R.id.facilities_produce_content_edit)).setText("流程派发：水泵检修");
        activity.findViewById(R.id.facilities_produce_commit_btn).performClick();
        waitFor("broadcast", () -> sent.containsKey("param"));
        assertEquals("101", sent.get("param").get("dev_id"));
        assertEquals("31", sent.get("param").get("flow_instance_index_id"));

        // A one-element array lets the anonymous subscriber store the reply. Only onNext is
        // overridden, so a failed request shows up only as a waitFor timeout.
        String[] answer = new String[1];
        WorkOrderModel.getInstance().repairOrder(sent.get("param")).subscribe(new ServiceResponse<String>() {
            @Override
            public void onNext(String s) {
                answer[0] = s;
            }
        });
        waitFor("repair order", () -> "工单已生成".equals(answer[0]));
        // The list is built only after the reply, so its first load already includes the new
        // order; the test expects the backend to have numbered it 1008.
        View list = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent("101", "1号生活水泵")).setup().get().getWindow().getDecorView();
        waitFor("new order listed", () -> row(list, "工单号：1008") != null && hasText(row(list, "工单号：1008"), "待领取"));
    }
}
