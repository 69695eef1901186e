/*
 * Tests the settings screen, opened as a signed-in user would open it from the drawer of
 * MainActivity. The push switch is checked both in the local setting and in the backend's user
 * record. The device-upload switch is checked in the local setting and in the application's
 * recorded broadcasts. Further tests open the QR and about screens, and logout is checked to
 * return to login with an empty session.
 */
package com.quamevel.ui.preference;

import android.content.Intent;

import com.quamevel.R;
import com.quamevel.backend.ShellBackend;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.login.LoginActivity;
import com.quamevel.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (drawer footer "setting"): the message push switch (v1/push/set_isopen), the
 * device-upload switch and its broadcast, the app's QR code, about (Bugly Beta's stand-in finds
 * no new version), logout back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("lisi", "123456"); // message push off
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup().get();
        // The setting entry sits in the fragment's view at left_fragment, not in the main
        // activity's own layout.
        main.getSupportFragmentManager().findFragmentById(R.id.left_fragment).getView().findViewById(R.id.setting).performClick();
        activity = Robolectric.buildActivity(SettingActivity.class, waitForStart(SettingActivity.class)).setup().get();
    }

    @Test
    public void switchesAreStoredSentAndBroadcast() {
        assertFalse(SettingUtility.getMessagePushState());
        activity.findViewById(R.id.switch_compat).performClick();
        // The stored push state is polled rather than asserted at once, so it may change some time
        // after the click returns.
        waitFor("push switched on", SettingUtility::getMessagePushState);
        // The backend keeps the push switch under main_open.is_open, and Y means on.
        assertEquals("Y", ShellBackend.user("lisi").getJSONObject("main_open").getString("is_open"));

        // The upload setting is read first, so the test checks a flip in whichever direction from
        // the current value.
        boolean upload = SettingUtility.getDeviceUploadSetting();
        activity.findViewById(R.id.device_setting_switch_compat).performClick();
        assertEquals(!upload, SettingUtility.getDeviceUploadSetting());
        boolean sent = false;
        // Every broadcast the application sent is scanned, and a single intent with the
        // NetStateReceiver action is enough to pass.
        for (Intent intent : shadowOf(application()).getBroadcastIntents()) {
            sent |= "com.quamevel.othercomponent.NetStateReceiver".equals(intent.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void qrCodeAndAboutShow() {
        activity.findViewById(R.id.ercode_text).performClick();
        QrActivity qr = Robolectric.buildActivity(QrActivity.class, waitForStart(QrActivity.class)).setup().get();
        waitFor("the QR code", () -> ShellUi.find(qr, qr.getString(R.string.shell_scan_to_download)) != null);

        activity.findViewById(R.id.about_text).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, waitForStart(AboutActivity.class)).setup().get();
        ShellUi.find(about, about.getString(R.string.shell_check_update)).performClick();
        // Checking for an update on the about screen must show no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutGoesBackToLogin() {
        activity.findViewById(R.id.button).performClick();
        waitForStart(LoginActivity.class);
        // Logout leaves the stored session id as an empty string and finishes the settings screen.
        assertEquals("", SettingUtility.getSessionId());
        assertTrue(activity.isFinishing());
    }
}
