/*
 * Exercises the repair screen's checks in order. Content alone is refused until a device is
 * picked. The device is picked through DeviceTypeActivityTest.pickDevice as 2号生活水泵. An empty
 * mobile is refused with the telephone hint. With all three filled, the send finishes the activity
 * with 报修成功. Device 102's order list must then show order 1008 as 待领取. clearLocalOrders runs first
 * so that local rows from earlier tests cannot add rows to that list.
 */
package com.quamevel.ui.facilities.devicerepair;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.ui.facilities.devicetype.DeviceTypeActivityTest;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.clearLocalOrders;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's 设备报修 with a device picked (in the device picker), the mobile and a content sends a repair order, which the device's order list then shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeviceRepairActivityTest {

    @Test
    public void repairRequestShowsInTheDevicesOrders() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        clearLocalOrders();
        DeviceRepairActivity activity = Robolectric.buildActivity(DeviceRepairActivity.class, DeviceRepairActivity.newIntent()).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.device_repair_content_edit);
        content.setText("水泵异响");
        // Content is filled but no device is picked, so the send stops at the device-or-scan
        // check.
        activity.findViewById(R.id.iv_send).performClick();
        assertEquals("请选择要报修的设备或扫描二维码", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.search_edit).performClick();
        // The search field starts the device picker for a result, and that intent is replayed into
        // the picker by pickDevice.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, DeviceTypeActivityTest.pickDevice(picker, "2号生活水泵"));
        ((EditText) activity.findViewById(R.id.device_repair_mobile_edit)).setText("");
        activity.findViewById(R.id.iv_send).performClick();
        assertEquals(activity.getString(R.string.telephone_number_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.device_repair_mobile_edit)).setText("13800000002");
        activity.findViewById(R.id.iv_send).performClick();
        // The activity finishing is the signal that the send went through; the toast is read only
        // after that.
        waitFor("sent", activity::isFinishing);
        assertEquals("报修成功", ShadowToast.getTextOfLatestToast());

        // The list is opened only after the send, for device 102 under the name the picker
        // returned.
        View list = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent("102", "2号生活水泵")).setup().get().getWindow().getDecorView();
        waitFor("new repair order", () -> row(list, "工单号：1008") != null && hasText(row(list, "工单号：1008"), "待领取"));
    }
}
