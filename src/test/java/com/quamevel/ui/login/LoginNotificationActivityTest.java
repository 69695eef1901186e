/*
 * Opens LoginNotificationActivity with a message and drives its buttons: log back in with the
 * stored account and password, or log out. Two tests sign in first so a session exists to compare
 * or clear; the third stores qianqi's account and password directly, and after the bind dialog is
 * confirmed LoginActivity is started.
 */
package com.quamevel.ui.login;

import android.app.Dialog;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.settinghelper.SettingUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.preference.ShellUi.clickText;
import static com.quamevel.ui.preference.ShellUi.waitForDialog;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Push M0 (GlobalContextTest) opens LoginNotificationActivity with the push's text; 重新登录
 * signs in again with the stored account, 退出 logs out, and an account bound to another device
 * is offered this one.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginNotificationActivityTest {

    private LoginNotificationActivity activity;

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    private void open() {
        // The message passed to newIntent is the text shown in tv_login_msg.
        activity = Robolectric.buildActivity(LoginNotificationActivity.class,
                LoginNotificationActivity.newIntent("您的账号在其他设备登录")).setup().get();
    }

    @Test
    public void signInAgainStartsANewSession() {
        signIn("zhangsan", "123456");
        // Kept to show that logging back in stores a different session id.
        String before = SettingUtility.getSessionId();
        open();
        assertEquals("您的账号在其他设备登录", ((TextView) activity.findViewById(R.id.tv_login_msg)).getText().toString());
        activity.findViewById(R.id.log_back_in_btn).performClick();
        waitForToast("登录成功");
        assertTrue(activity.isFinishing());
        assertFalse(SettingUtility.getSessionId().isEmpty());
        assertNotEquals(before, SettingUtility.getSessionId());
    }

    @Test
    public void logOutClearsTheSession() {
        signIn("zhangsan", "123456");
        open();
        activity.findViewById(R.id.log_out_btn).performClick();
        waitForStart(LoginActivity.class);
        // Logging out clears both the session and the stored password.
        assertEquals("", SettingUtility.getSessionId());
        assertEquals("", SettingUtility.getPassword());
    }

    @Test
    public void accountBoundElsewhereIsMovedToThisDevice() {
        // No sign-in here: logging back in uses these stored values alone.
        SettingUtility.setAccount("qianqi");
        SettingUtility.setPassword("123456");
        open();
        activity.findViewById(R.id.log_back_in_btn).performClick();
        // Logging back in as an account bound elsewhere shows a dialog; confirming it binds this
        // device.
        Dialog dialog = waitForDialog(null);
        clickText(dialog, activity.getString(R.string.confirm));
        waitForToast("绑定成功，请重新登录");
        waitForStart(LoginActivity.class);
    }
}
