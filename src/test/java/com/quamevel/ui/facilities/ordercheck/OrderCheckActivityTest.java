/*
 * Runs the device-check flow against the test backend. Setup signs in, opens the check-record
 * screen and waits for a known record. scanDevice then goes from that screen's scan menu item,
 * through the scanner, into the order-check screen for one device. The first test fills the check
 * popup and then reads the new check back from a fresh record screen. The second test opens the
 * parameter list of an order that is already checked. Both tests rely on setup having built the
 * record screen whose toolbar scanDevice reads.
 */
package com.quamevel.ui.facilities.ordercheck;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.ui.facilities.checkhistory.DisplayhistoryActivity;
import com.quamevel.ui.facilities.viewlist.ViewListActivity;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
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
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 工单检查 lists my check records; its scan of a device code opens the device's
 * done orders, where a check value and remark are saved (shown in the row and in the records), and
 * 检查 shows an order's parameter values with their marks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderCheckActivityTest {

    /**
     * Kept so scanDevice can reach the toolbar of the record screen built in setup.
     */
    private DisplayhistoryActivity history;
    private View records;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        history = Robolectric.buildActivity(DisplayhistoryActivity.class, DisplayhistoryActivity.newIntent()).setup().get();
        records = history.getWindow().getDecorView();
        // Waiting for a known remark confirms the list has loaded before any test touches the
        // toolbar.
        waitFor("my records", () -> row(records, "温度过高，需复查") != null);
    }

    private View scanDevice() {
        ((Toolbar) history.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.facilities_action_scan, 0);
        // The scanner is built from the intent that the menu action started, so the test follows
        // the app's own navigation.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, waitForStart(CaptureActivity.class)).create().get();
        // Feeds a decoded code as if the camera had read it; its corp, area and device ids choose
        // whose done orders the next screen lists.
        scanner.handleDecode("{\"corp_id\":\"8\",\"area_id\":\"5\",\"dv_id\":\"101\"}");
        View root = Robolectric.buildActivity(OrderCheckActivity.class, waitForStart(OrderCheckActivity.class)).setup().get().getWindow().getDecorView();
        // Requires 1005 to be listed and 1006 to be already marked 已检查, so one test has an order
        // to check and the other has one to view.
        waitFor("device's done orders", () -> row(root, "1005") != null && hasText(row(root, "1006"), "已检查"));
        return root;
    }

    @Test
    public void checkIsSavedAndShownInTheRecords() {
        View root = scanDevice();
        text(row(root, "1005"), "执行").performClick();
        View popup = shadowOf(application()).getLatestPopupWindow().getContentView();
        // Finishing before any result is picked is refused with a toast, and the popup stays in
        // place for the taps that follow.
        popup.findViewById(R.id.txt_finish).performClick();
        assertEquals("请选择检查结果", ShadowToast.getTextOfLatestToast());
        text(popup, "合格").performClick();
        ((EditText) popup.findViewById(R.id.edit_mark)).setText("复核无误");
        popup.findViewById(R.id.txt_finish).performClick();
        // Both the toast and the row's new mark are required, so the save has reached the list and
        // is not just announced.
        waitFor("saved", () -> "检查已保存".equals(ShadowToast.getTextOfLatestToast()) && hasText(row(root, "1005"), "已检查"));

        // A new record screen reads the check back from the backend rather than from the earlier
        // instance.
        View again = Robolectric.buildActivity(DisplayhistoryActivity.class, DisplayhistoryActivity.newIntent()).setup().get().getWindow().getDecorView();
        waitFor("new record", () -> row(again, "复核无误") != null && hasText(row(again, "复核无误"), "合格"));
    }

    @Test
    public void checkShowsTheParameterValuesWithTheirMarks() {
        View root = scanDevice();
        text(row(root, "1006"), "检查").performClick();
        View params = Robolectric.buildActivity(ViewListActivity.class, waitForStart(ViewListActivity.class)).setup().get().getWindow().getDecorView();
        waitFor("values", () -> row(params, "电机温度(℃)") != null);
        assertTrue(hasText(row(params, "电机温度(℃)"), "85"));
        // 0xFFFF0000 is opaque red in Android's ARGB colour format; it is the colour expected on
        // the value 85.
        assertEquals(0xFFFF0000, text(row(params, "电机温度(℃)"), "85").getCurrentTextColor());
    }
}
