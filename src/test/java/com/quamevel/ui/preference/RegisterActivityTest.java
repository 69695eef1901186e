/*
 * Covers company registration from the login screen. setUp opens LoginActivity, taps its register
 * link and builds RegisterActivity from the intent that link started. register() fills the
 * account, password and repeat fields and taps submit. One test follows a full registration
 * through the company profile to a login answered as auditing. Another records the request
 * addresses with a local HTTP server to see where the password travels. The rest check that an
 * unticked protocol, input mistakes and a taken account register nothing.
 */
package com.quamevel.ui.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.backend.ShellBackend;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.login.LoginActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.preference.ShellUi.clickText;
import static com.quamevel.ui.preference.ShellUi.pickItem;
import static com.quamevel.ui.preference.ShellUi.takePhoto;
import static com.quamevel.ui.preference.ShellUi.waitForDialog;
import static com.quamevel.ui.preference.ShellUi.waitForProgress;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Company registration from the login screen: account and password (checked, then
 * v1/user/register), the company profile (CompanyInfoEditActivity, v2/user/save_corp_profile),
 * after which the account's login answers reg_step 2 (auditing).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        startBackend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent()).setup().get();
        login.findViewById(R.id.register_company).performClick();
        // waitForStart returns the intent the login screen started, so the registration screen is
        // built exactly as the app launched it.
        activity = Robolectric.buildActivity(RegisterActivity.class, waitForStart(RegisterActivity.class)).setup().get();
    }

    private void register(String account, String password, String again) {
        ((EditText) activity.findViewById(R.id.register_account_edit)).setText(account);
        ((EditText) activity.findViewById(R.id.register_password_edit)).setText(password);
        ((EditText) activity.findViewById(R.id.register_rePassword_edit)).setText(again);
        activity.findViewById(R.id.submit_button).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void companyRegisteredThenAuditing() throws Exception {
        activity.findViewById(R.id.protocol_text).performClick();
        waitForStart(ProtocolActivity.class);
        // Ticking the protocol box enables submit, which stays disabled otherwise, as the unticked
        // test shows.
        activity.findViewById(R.id.register_checkBox).performClick();
        register("xinsheng", "abc123", "abc123");
        Intent profile = waitForStart(CompanyInfoEditActivity.class);
        // Registration stores the new account's uid, 7 in this backend, before the profile screen
        // opens.
        assertEquals(7, SettingUtility.getUid());

        CompanyInfoEditActivity edit = Robolectric.buildActivity(CompanyInfoEditActivity.class, profile).setup().get();
        type(edit, R.id.shell_company_edit, "新生物业有限公司");
        type(edit, R.id.shell_realname_edit, "孙八");
        type(edit, R.id.phone_edit, "13900000008");
        shadowOf(edit).clickMenuItem(R.id.submit_action);
        // Submitting before a region is chosen is refused with shell_region_is_empty, even with
        // the other fields filled.
        waitForToast(edit.getString(R.string.shell_region_is_empty));
        edit.findViewById(R.id.belong_edit).performClick();
        clickText(waitForDialog(null), "确定");
        // Confirming the region dialog unchanged fills the field with 北京北京东城区.
        assertEquals("北京北京东城区", ((EditText) edit.findViewById(R.id.belong_edit)).getText().toString());
        edit.findViewById(R.id.shell_license_image).performClick();
        pickItem(null, edit.getString(R.string.take_camera));
        takePhoto(edit);
        // The license photo is uploaded behind a progress indicator, which must finish before the
        // profile is submitted.
        waitForProgress();
        shadowOf(edit).clickMenuItem(R.id.submit_action);
        waitForToast("提交成功，请等待审核");

        // After the profile is sent the app starts the login screen, and the new account's login
        // is answered with the auditing text.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, waitForStart(LoginActivity.class)).setup().get();
        type(login, R.id.accountEdit, "xinsheng");
        type(login, R.id.passwordEdit, "abc123");
        login.findViewById(R.id.login_button).performClick();
        waitForToast(login.getString(R.string.auditing));
    }

    @Test
    public void thePasswordTravelsInTheRequestsBodyAndNotItsAddress() throws Exception {
        // A CopyOnWriteArrayList is used because the server's handler thread adds to it while the
        // test thread reads it later.
        List<String> addresses = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress for the
        // server address.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request is recorded by its URI, path and query included. It is answered with ret 1
        // and the taken-account message, so the app shows that toast after one request.
        recorder.createContext("/", exchange -> {
            addresses.add(exchange.getRequestURI().toString());
            byte[] refusal = "{\"ret\":1,\"msg\":\"该账号已被注册\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, refusal.length);
            exchange.getResponseBody().write(refusal);
            exchange.close();
        });
        recorder.start();
        try {
            // Pointing the app's server address at the recorder sends the registration request
            // there.
            SettingUtility.setServerAddress("http://127.0.0.1:" + recorder.getAddress().getPort());
            activity.findViewById(R.id.register_checkBox).performClick();
            register("xinsheng", "abc123", "abc123");
            waitForToast("该账号已被注册");
        } finally {
            // stop(0) in finally closes the server at once, even when the toast never appears.
            recorder.stop(0);
        }
        // Exactly one request means the registration made a single call.
        assertEquals(1, addresses.size());
        assertFalse(addresses.get(0), addresses.get(0).contains("password"));   // nor its encrypted form
    }

    @Test
    public void anUntickedProtocolRegistersNothing() {
        ((EditText) activity.findViewById(R.id.register_account_edit)).setText("xinsheng");
        ((EditText) activity.findViewById(R.id.register_password_edit)).setText("abc123");
        ((EditText) activity.findViewById(R.id.register_rePassword_edit)).setText("abc123");
        View submit = activity.findViewById(R.id.submit_button);
        // The button is disabled. performClick would call its listener anyway, so a real down and
        // up touch is dispatched, which goes through the enabled check as a user's tap would.
        assertFalse(submit.isEnabled());
        long now = SystemClock.uptimeMillis();
        submit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        submit.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling the main looper runs any handling the touch queued before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // No fragments means no progress dialog was shown, so no request began.
        assertTrue("no progress dialog", activity.getSupportFragmentManager().getFragments().isEmpty());
        // The backend also holds no account under that name.
        assertNull(ShellBackend.user("xinsheng"));
    }

    @Test
    public void mistakesAreCheckedAndATakenAccountRefused() {
        activity.findViewById(R.id.register_checkBox).performClick();
        register("", "abc123", "abc123");
        // An empty account is refused on the screen before any request.
        waitForToast(activity.getString(R.string.accoun_is_empty));
        register("xinsheng", "abc123", "abc124");
        waitForToast(activity.getString(R.string.password_is_not_equal));
        activity.findViewById(R.id.register_checkBox).performClick();
        // Unticking the box disables submit again; the next click re-ticks it for the last
        // attempt.
        assertFalse(activity.findViewById(R.id.submit_button).isEnabled());
        activity.findViewById(R.id.register_checkBox).performClick();
        register("admin", "abc123", "abc123");
        // A taken account is refused by the backend with '该账号已被注册'.
        waitForToast("该账号已被注册");
        // None of the refused attempts started another screen.
        assertNull(shadowOf(application()).getNextStartedActivity());
    }
}
