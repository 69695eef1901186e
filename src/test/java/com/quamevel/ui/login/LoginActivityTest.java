/*
 * Fills LoginActivity's account and password fields and presses login, then waits for where each
 * account leads: a started activity, a toast or a dialog. A fresh LoginActivity is built after
 * startBackend before every test, and assertions on stored settings go through SettingUtility.
 */
package com.quamevel.ui.login;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.main.MainActivity;
import com.quamevel.ui.preference.CompanyInfoEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import static com.quamevel.AppTestSupport.waitForToast;
import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login against the backend replacement's seed accounts: the answer's reg_step decides between
 * the main screen (settings stored), company registration and the auditing notice; a refused
 * password shows the server's message; a device bound elsewhere asks to bind this one.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        startBackend();
        activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent()).setup().get();
    }

    /**
     * Only fills and clicks; the answer arrives later, so callers wait for its effect.
     */
    private void login(String account, String password) {
        ((EditText) activity.findViewById(R.id.accountEdit)).setText(account);
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void rightPasswordOpensMainWithAccountSettings() {
        login("zhangsan", "123456");
        waitForStart(MainActivity.class);
        // The login screen finishes once the main screen starts.
        assertTrue(activity.isFinishing());
        assertFalse(SettingUtility.getSessionId().isEmpty());
        assertEquals("zhangsan", SettingUtility.getAccount());
        assertEquals("张三", SettingUtility.getUsername());
        // Menu and access settings are stored as lists read back with Utility.getLimit; zhangsan
        // has dv_0_2_2 but not ps_1_1_0.
        assertEquals(Arrays.asList("OA", "MC", "DM", "EM"), Utility.getLimit(SettingUtility.getMenu()));
        List<String> access = Utility.getLimit(SettingUtility.getAccess());
        assertTrue(access.contains("dv_0_2_2") && !access.contains("ps_1_1_0"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        login("zhangsan", "654321");
        waitForToast("账号或密码错误");
        // A refused login stores no session and starts nothing.
        assertEquals("", SettingUtility.getSessionId());
        assertNull(shadowOf(application()).getNextStartedActivity());
    }

    @Test
    public void aServerThatCantBeReachedIsToldWhileOnline() throws Exception {
        int closed;
        // Port 0 makes the system pick a free port; closing the socket leaves nothing listening
        // there, so connecting is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        SettingUtility.setServerAddress("http://127.0.0.1:" + closed);
        login("zhangsan", "123456");
        waitForToast("网络异常");
    }

    @Test
    public void regStepOneOpensCompanyRegistration() {
        login("wangwu", "123456");
        waitForStart(CompanyInfoEditActivity.class);
        // The uid is stored before the registration screen opens.
        assertEquals(4, SettingUtility.getUid());
    }

    @Test
    public void regStepTwoShowsAuditing() {
        login("zhaoliu", "123456");
        waitForToast(activity.getString(R.string.auditing));
        assertNull(shadowOf(application()).getNextStartedActivity());
    }

    @Test
    public void accountBoundElsewhereAsksToBindThisDevice() {
        login("qianqi", "123456");
        waitFor("bind dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The neutral button binds this device; the next login then reaches the main screen.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitForToast("绑定成功，请重新登录");
        login("qianqi", "123456");
        waitForStart(MainActivity.class);
    }
}
