/*
 * lisi has no mobile, so building MainActivity after sign-in starts MobileVerificationActivity,
 * which setUp builds from that start intent. Tests request a code, submit phone and code through
 * the toolbar's submit item, and check the mobile stored in SettingUtility; ShellBackend.code
 * gives the code the backend accepts for a number.
 */
package com.quamevel.ui.login;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.backend.ShellBackend;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An account without a mobile (lisi) is sent from the main screen to bind one: the code is
 * sent and counted down, the number bound, and the next login no longer asks.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileVerificationActivityTest {

    private MobileVerificationActivity activity;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("lisi", "123456");
        // Building the main screen is what starts the verification screen for an account without a
        // mobile.
        Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup();
        activity = Robolectric.buildActivity(MobileVerificationActivity.class,
                waitForStart(MobileVerificationActivity.class)).setup().get();
    }

    /**
     * Fills both fields and runs the submit menu item as a tap on it would.
     */
    private void submit(String phone, String code) {
        ((EditText) activity.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.verification_code)).setText(code);
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.submit, 0);
    }

    @Test
    public void mobileBoundAndNotAskedAgain() {
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13900000003");
        activity.findViewById(R.id.input_verification_code).performClick();
        waitForToast("验证码已发送");
        TextView button = (TextView) activity.findViewById(R.id.input_verification_code);
        // After the send toast the button shows a countdown ending in 秒 and can't be clicked
        // again.
        assertTrue(button.getText().toString().endsWith("秒"));
        assertFalse(button.isClickable());
        submit("13900000003", ShellBackend.code("13900000003"));
        waitForToast("手机号码绑定成功");
        // A bound number finishes the screen and is stored as the account's mobile.
        assertTrue(activity.isFinishing());
        assertEquals("13900000003", SettingUtility.getMobile());

        signIn("lisi", "123456");
        // Clears starts recorded so far, so only those from this MainActivity are checked.
        shadowOf(application()).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup();
        for (Intent started = shadowOf(application()).getNextStartedActivity(); started != null;
             started = shadowOf(application()).getNextStartedActivity()) {
            // A start without a component maps to "", so it can't match the verification screen's
            // name.
            assertNotEquals(MobileVerificationActivity.class.getName(), started.getComponent() == null ? "" : started.getComponent().getClassName());
        }
    }

    @Test
    public void emptyFieldsCheckedAndAWrongCodeRefused() {
        // Each empty field is refused with its own message before a wrong code is tried.
        submit("", "123456");
        waitForToast(activity.getString(R.string.please_input_phone));
        submit("13900000003", "");
        waitForToast(activity.getString(R.string.verification_isEmpty));
        submit("13900000003", "999999");
        waitForToast("验证码错误");
        // After the wrong code no mobile is stored.
        assertEquals("", SettingUtility.getMobile());
    }
}
