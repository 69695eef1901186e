package com.quamevel.model.service;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.login.LoginActivity;
import com.quamevel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;

/**
 * A ret 1001 answer (a session the server no longer knows) signs the user out to the login
 * screen and closes the open screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceResponseTest {

    @Test
    public void expiredSessionSendsUserToLogin() throws Exception {
        startBackend();
        signIn("admin", "123456");
        SettingUtility.setSessionId("0123456789abcdef0123456789abcdef");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup().get();
        waitForStart(LoginActivity.class);
        waitFor("main screen closed", main::isFinishing);
    }
}
