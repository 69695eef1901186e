/*
 * Opens DeviceInfoActivity the way a scan does: scan feeds CaptureActivity a code, waits for the
 * started intent and builds the activity from it. One test waits for device 101's fields and the
 * 停用 toggle. It stops the device through the popup and expects 开启, then opens the popup again,
 * where the start section is visible, and starts the device. The other test scans an unknown dv_id
 * and expects the 设备不存在 toast.
 */
package com.quamevel.ui.facilities.deviceinfo;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamevel.R;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device code scanned from the drawer's 设备扫描 opens the device's fields; stop and start change its state. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
    }

    /**
     * Shared by both tests; setUp has already started the backend and signed in zhangsan, which
     * handleDecode needs before it can open the device.
     */
    private DeviceInfoActivity scan(String code) throws Exception {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, CaptureActivity.newIntent(0, "onestate")).create().get();
        scanner.handleDecode(code);
        Intent started = waitForStart(DeviceInfoActivity.class);
        return Robolectric.buildActivity(DeviceInfoActivity.class, started).setup().get();
    }

    @Test
    public void stopAndStartChangeTheRunningState() throws Exception {
        DeviceInfoActivity activity = scan("{\"corp_id\":\"8\",\"area_id\":\"5\",\"dv_id\":\"101\"}");
        TextView toggle = (TextView) activity.findViewById(R.id.tv_start_stop_dev);
        // ISG50-160 is one of device 101's fields; waiting for it together with 停用 means the
        // device load has finished before the toggle is used.
        waitFor("device fields", () -> hasText(activity.getWindow().getDecorView(), "ISG50-160") && "停用".equals(toggle.getText().toString()));

        toggle.performClick();
        // The toggle opens a PopupWindow rather than an activity, so the popup is taken from the
        // application shadow.
        PopupWindow popup = shadowOf(application()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.device_stop_button).performClick();
        waitFor("stopped", () -> "开启".equals(toggle.getText().toString()));
        assertEquals("设备已停用", ShadowToast.getTextOfLatestToast());

        toggle.performClick();
        // The popup is fetched again after this click, so its content is the start form, whose
        // lin_start section must be visible.
        View form = shadowOf(application()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.lin_start).getVisibility());
        form.findViewById(R.id.device_start_button).performClick();
        waitFor("running again", () -> "停用".equals(toggle.getText().toString()));
    }

    @Test
    public void unknownDeviceShowsTheRefusal() throws Exception {
        // The built activity is not kept because only the toast matters, and waitFor allows for
        // the backend reply arriving after setup.
        scan("{\"corp_id\":\"8\",\"area_id\":\"5\",\"dv_id\":\"999\"}");
        waitFor("refusal", () -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
