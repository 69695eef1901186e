package com.quamevel.ui.login;

import android.content.Intent;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitForStart;

/**
 * Launch routing: WelcomeActivity (the launcher) sends a first start to the guide and every later
 * start to TransitionActivity, which opens the main screen for a session the server accepts and
 * the login screen otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    @Test
    public void firstStartOpensGuide() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitForStart(GuideActivity.class);
    }

    @Test
    public void storedValidSessionOpensMain() {
        SettingUtility.firstStart(); // the first start is past
        signIn("admin", "123456");
        launchTransition();
        waitForStart(MainActivity.class);
    }

    @Test
    public void noSessionOpensLogin() {
        SettingUtility.firstStart(); // the first start is past
        launchTransition();
        waitForStart(LoginActivity.class);
    }

    /** Launches WelcomeActivity and then the TransitionActivity it starts. */
    private static void launchTransition() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent transition = waitForStart(TransitionActivity.class);
        Robolectric.buildActivity(TransitionActivity.class, transition).setup();
    }
}
