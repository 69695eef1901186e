/*
 * Scans device 102 with the "seventate" scanner mode, which must open DeviceOrientationActivity,
 * after locate has set a network fix at 30.2801, 120.1301. The first pass waits for the place
 * fields and for the longitude shown with the 未录入 suffix. It taps 录入 and waits for the activity to
 * finish with a success toast. A second scan must then show 120.1301 without the suffix, as the
 * stored value.
 */
package com.quamevel.ui.facilities.deviceLocation;

import android.content.Intent;
import android.widget.TextView;

import com.quamevel.R;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.locate;
import static org.junit.Assert.assertEquals;

/**
 * The drawer's 设备定位 scan of a device without stored coordinates shows its place and a live
 * fix (未录入); 录入 saves the fix, which the device's place then returns.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceOrientationActivityTest {

    /**
     * Each call builds a new scanner and a new activity, so the second scan reloads the device
     * from the backend instead of reusing screen state.
     */
    private static DeviceOrientationActivity scan() {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, CaptureActivity.newIntent(0, "seventate")).create().get();
        scanner.handleDecode("{\"corp_id\":\"8\",\"area_id\":\"5\",\"dv_id\":\"102\",\"dv_name\":\"2号生活水泵\"}");
        Intent started = waitForStart(DeviceOrientationActivity.class);
        return Robolectric.buildActivity(DeviceOrientationActivity.class, started).setup().get();
    }

    @Test
    public void liveFixIsSavedAndShownAgain() throws Exception {
        startBackend();
        signIn("admin", "123456");
        // Runs before the scan so the fix is already in place when the activity starts asking for
        // a location.
        locate(30.2801, 120.1301);
        DeviceOrientationActivity activity = scan();
        TextView lon = (TextView) activity.findViewById(R.id.lon_text);
        // The (未录入) suffix marks a live fix shown for a device with no stored coordinates; the
        // second scan below expects the bare value.
        waitFor("place and fix", () -> "阳光花园".equals(((TextView) activity.findViewById(R.id.house_project_text)).getText().toString())
                && lon.getText().toString().equals("120.1301(未录入)"));
        assertEquals("1幢地下泵房", ((TextView) activity.findViewById(R.id.address_text)).getText().toString());
        activity.findViewById(R.id.enter_btn).performClick();
        waitFor("saved", activity::isFinishing);
        assertEquals("设备定位录入成功", ShadowToast.getTextOfLatestToast());

        TextView stored = (TextView) scan().findViewById(R.id.lon_text);
        waitFor("stored coordinates", () -> stored.getText().toString().equals("120.1301"));
    }
}
