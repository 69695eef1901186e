package com.quamevel.support.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quamevel.othercomponent.CustomPushReceiver;
import com.quamevel.ui.customerservice.ServiceAcceptActivity;
import com.quamevel.ui.customerservice.ServiceAcceptDetailActivity;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;
import com.quamevel.ui.login.LoginNotificationActivity;
import com.quamevel.ui.main.MainActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * GlobalContext's XG notification callback routes a push by its custom content p: the tap of the
 * notification opens the module's screen, M0 (signed in elsewhere) opens over the current screen,
 * and a push of a module the account has no access to is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalContextTest {

    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        startBackend();
        manager = (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    /** Delivers a notification push to the manifest's XG receiver, as the push service does. */
    private static void push(String title, String customContent) {
        application().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setClass(application(), CustomPushReceiver.class)
                .putExtra("notification", true)
                .putExtra("title", title)
                .putExtra("content", title)
                .putExtra("custom_content", customContent));
    }

    /** The class the tap of the latest notification opens. */
    private String tapTarget() {
        waitFor("a notification", () -> !notifications.getAllNotifications().isEmpty());
        List<Notification> all = notifications.getAllNotifications();
        Intent intent = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
        manager.cancelAll();
        return intent.getComponent().getClassName();
    }

    @Test
    public void pushesRouteByCustomContent() {
        signIn("admin", "123456");
        push("新工单", "{\"p\":\"M11\",\"id\":3}");
        assertEquals(OrderListActivity.class.getName(), tapTarget());
        push("服务单退件", "{\"p\":\"M5\",\"id\":41}");
        assertEquals(ServiceAcceptActivity.class.getName(), tapTarget());
        push("新服务单", "{\"p\":\"M5\",\"id\":41}");
        assertEquals(ServiceAcceptDetailActivity.class.getName(), tapTarget());

        Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup();
        push("您的账号在其他设备登录", "{\"p\":\"M0\"}");
        assertEquals("您的账号在其他设备登录",
                waitForStart(LoginNotificationActivity.class).getStringExtra("msg"));
    }

    @Test
    public void pushWithoutModuleAccessIsDropped() {
        signIn("lisi", "123456"); // no dv_0_2_2
        push("新工单", "{\"p\":\"M11\",\"id\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
        push("系统消息", "{\"p\":\"M10\"}"); // no access needed: shown
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
    }
}
