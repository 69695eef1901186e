/*
 * Walks the NFC binding screen. After PatrolTest.locateAt sets a location, commit is retried until
 * it reaches the device check. Device 102 is then picked by answering the picker directly. Commit
 * is refused while no tag has been read. A TAG-0102 tag intent delivered through newIntent is
 * written, and commit then binds it. Finally MainActivity receives a tag whose payload carries the
 * encoded id and must start DeviceInfoActivity for dv_id 102.
 */
package com.quamevel.ui.facilities.deviceNFC;

import android.app.Activity;
import android.content.Intent;

import com.quamevel.R;
import com.quamevel.support.nfc.NfcUtil;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.deviceinfo.DeviceInfoActivity;
import com.quamevel.ui.facilities.devicetype.DeviceTypeActivity;
import com.quamevel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.ordermangement.PatrolTest.locateAt;
import static com.quamevel.ui.ordermangement.PatrolTest.tagIntent;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设备NFC: a picked device's tag written and bound, after which the main screen's NFC opens the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceNfcInputActivityTest {

    @Test
    public void tagBoundToADeviceOpensItsInformation() throws Exception {
        startBackend();
        signIn("admin", "123456");
        locateAt(30.27, 120.13);
        ActivityController<DeviceNfcInputActivity> controller = Robolectric.buildActivity(DeviceNfcInputActivity.class).setup();
        DeviceNfcInputActivity activity = controller.get();
        // Commit is clicked inside the poll and repeated until the toast is the device check; as
        // the label says, that check is reached once a location is present.
        waitFor("a location and the device check", () -> {
            activity.findViewById(R.id.facilities_nfc_commit_btn).performClick();
            return "请选择设备".equals(ShadowToast.getTextOfLatestToast());
        });
        activity.findViewById(R.id.facilities_nfc_device_text).performClick();
        Intent picker = waitForStart(DeviceTypeActivity.class);
        // The picker's result is built by hand instead of walking DeviceTypeActivity; only the
        // extras dev_id, dev_name and nfc_bind are supplied.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("dev_id", "102").putExtra("dev_name", "2号生活水泵").putExtra("nfc_bind", "0"));
        activity.findViewById(R.id.facilities_nfc_commit_btn).performClick();
        // No tag has been read yet, so commit is refused with the NFC message.
        assertEquals("NFC获取失败，请重新获取", ShadowToast.getTextOfLatestToast());
        // newIntent on the controller delivers the tag to the running activity as a new intent,
        // which is how tag dispatch reaches it.
        controller.newIntent(tagIntent("TAG-0102", null));
        assertEquals("写入成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.facilities_nfc_commit_btn).performClick();
        waitForToast("NFC标签绑定成功");

        // The payload is built from the same tag's id, read through NfcUtil as the app reads it,
        // and is passed as the second tagIntent argument for MainActivity.
        String code = Utility.AES_Encode(NfcUtil.readNFCId(tagIntent("TAG-0102", null)), "YOUR_NFC_AES_KEY");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(tagIntent("TAG-0102", code));
        Intent device = waitForStart(DeviceInfoActivity.class);
        // Spaces are removed before matching, so the check holds whatever spacing the JSON in
        // param uses.
        assertTrue(device.getStringExtra("param").replace(" ", "").contains("\"dv_id\":\"102\""));
    }
}
