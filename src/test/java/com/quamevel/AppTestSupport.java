package com.quamevel;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.quamevel.backend.Backend;
import com.quamevel.bean.AccountBean;
import com.quamevel.model.LoginModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.AppManager;
import com.quamevel.support.utils.Utility;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start runner share: the backend replacement the app is pointed at, the
 * main looper run until a state appears, and the app's own settings reset between tests
 * (SettingHelper keeps its SharedPreferences in static fields, so they outlive a test).
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** A fresh install (see freshInstall) pointed at the backend replacement, which this starts. */
    public static String startBackend() throws Exception {
        freshInstall();
        String url = Backend.start();
        SettingUtility.setServerAddress(url);
        return url;
    }

    /**
     * A new user's state, as at install: SettingHelper drops the preferences of an earlier test
     * (it keeps them in static fields, and "firststart" has no setter), no activity is left open
     * in AppManager, and no started activity is pending.
     */
    public static void freshInstall() throws Exception {
        Class<?> helper = Class.forName("com.quamevel.support.settinghelper.SettingHelper");
        for (String name : new String[]{"sharedPreferences", "editor"}) {
            Field field = helper.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        AppManager.getAppManager().finishAllActivity();
        shadowOf(application()).clearNextStartedActivities();
        // ButterKnife's click debouncing switches itself off in a static field until a posted
        // runnable turns it on again; a test that ends first would leave the next test's clicks unheard.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // LocalBroadcastManager is one per process: an earlier test's screens, never destroyed,
        // would still receive this test's broadcasts.
        Field local = Class.forName("android.support.v4.content.LocalBroadcastManager").getDeclaredField("mInstance");
        local.setAccessible(true);
        local.set(null, null);
    }

    /** Signs in as LoginActivity does (LoginModel.login, then saveConfigInfo and the user id) and returns the answer. */
    public static AccountBean signIn(String account, String password) {
        // An earlier test's list can still get an answer while this waits for the login, and bind
        // rows that read the access (OrderListAdapter.showOperate); until the answer stores the
        // account's, none is stored: an empty list stands for it meanwhile.
        SettingUtility.setAccess(Utility.saveLimitToString(new ArrayList<String>()));
        final AccountBean[] answer = new AccountBean[1];
        final Throwable[] error = new Throwable[1];
        LoginModel.getInstance()
                .login(Utility.AES_Encode(account + "|" + password, "YOUR_AES_KEY_HERE"), Build.SERIAL)
                .subscribe(new ServiceResponse<AccountBean>() {
                    @Override
                    public void onNext(AccountBean accountBean) {
                        answer[0] = accountBean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        error[0] = e;
                    }
                });
        waitFor("login of " + account, () -> answer[0] != null || error[0] != null);
        if (answer[0] == null) {
            throw new AssertionError("login of " + account + " failed", error[0]);
        }
        LoginModel.getInstance().saveConfigInfo(answer[0], account, password);
        SettingUtility.setUid(answer[0].getUser_id());
        return answer[0];
    }

    /** Runs the main looper, its clock 50 ms a step, until the condition holds (at most 20 s of real time). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper until the latest toast shows the text; a failure names the last toast shown. */
    public static void waitForToast(String text) {
        try {
            waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until the app starts an activity of the class, and returns its intent (others started meanwhile are passed over). */
    public static Intent waitForStart(final Class<?> activity) {
        final ShadowApplication app = shadowOf(application());
        final Intent[] started = new Intent[1];
        waitFor("start of " + activity.getSimpleName(), () -> {
            for (Intent intent = app.getNextStartedActivity(); intent != null; intent = app.getNextStartedActivity()) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the screen's map stand-in holds (markers, lines), in the order they were added. */
    @SuppressWarnings("unchecked")
    public static List<com.baidu.mapapi.map.Overlay> overlays(com.baidu.mapapi.map.MapView view) throws Exception {
        Field overlays = com.baidu.mapapi.map.BaiduMap.class.getDeclaredField("overlays");
        overlays.setAccessible(true);
        return (List<com.baidu.mapapi.map.Overlay>) overlays.get(view.getMap());
    }
}
