/*
 * The tests share one ShadowApplication and drain its queue of started services. remindTick fires
 * the next scheduled alarm and takes the two services it starts, in a fixed order. startedServices
 * idles the main looper and then empties that queue, so each call sees only the services started
 * since the call before. The reminder test logs in through LoginActivity so that the alarm exists
 * before remindTick runs; the upload test only flips settings and sends broadcasts, checking after
 * each which services started.
 */
package com.quamevel.othercomponent;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;
import com.quamevel.ui.login.LoginActivity;
import com.quamevel.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background jobs as Android runs them: the polling alarm a login sets fires
 * MessageRemindReceiver, which starts the patrol and device-order reminders; the device-order
 * reminder notifies the server's remind_data message and re-arms the alarm, and its switch
 * (DeviceEndRemind) stops it; a network return starts the offline orders' upload while the
 * device-upload setting is on.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Shadow of the application, kept for the test's life; getNextStartedService reads its
     * started-service queue in order and removes each entry it returns.
     */
    private final ShadowApplication app = shadowOf(application());
    /**
     * The manager whose shadow is asked for the reminder's notification by id after the service
     * runs.
     */
    private final NotificationManager notifications = (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    /**
     * Fires the next scheduled alarm and returns the intent of the device-order reminder it
     * started. The alarm must already be due, so a trigger time still in the future fails the
     * first assert. Sending the PendingIntent posts the broadcast, and idling the main looper
     * delivers it; the receiver starts CheckMissionService and then DeviceOrderRemindService, and
     * the two asserts check that order.
     */
    private Intent remindTick() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CheckMissionService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        Intent remind = app.getNextStartedService();
        assertEquals(DeviceOrderRemindService.class.getName(), remind.getComponent().getClassName());
        return remind;
    }

    @Test
    public void loginAlarmRunsTheDeviceOrderReminder() throws Exception {
        // The login goes through the screen's fields and button, the login path that sets the
        // polling alarm remindTick reads.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent()).setup().get();
        ((EditText) login.findViewById(R.id.accountEdit)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.passwordEdit)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        // Waiting for MainActivity makes the login finish before the alarm is looked up.
        waitForStart(MainActivity.class);

        Intent remind = remindTick();
        // create() runs the service's onCreate before handleIntent; the same intent is handled
        // again further down with the switch off.
        Robolectric.buildIntentService(DeviceOrderRemindService.class, remind).create().handleIntent();
        // The notification is looked up by its id; its text names one overdue order from the
        // backend data, and its tap opens OrderListActivity.
        waitFor("the reminder", () -> shadowOf(notifications).getNotification(2016109) != null);
        Notification notification = shadowOf(notifications).getNotification(2016109);
        assertEquals("您有1条设备工单已超时未执行：泵房日常巡检", shadowOf(notification).getContentText());
        assertEquals(OrderListActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // the service set the next tick half an hour on
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) application().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Twenty-nine minutes leaves room for the time the test spent after the service set the
        // alarm, while still showing the next tick moved well past now.
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis() + 29 * 60 * 1000);

        // the reminder switched off (MessageSettingActivity's M13): nothing asked, nothing shown
        notifications.cancelAll();
        // With the switch off, the same intent is handled again and the idle delivers anything
        // posted to the main looper, so a null lookup shows the service asked nothing and showed
        // nothing.
        SettingUtility.setDeviceEndRemind(false);
        Robolectric.buildIntentService(DeviceOrderRemindService.class, remind).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(2016109));
    }

    /** The services started since the last call, by class name. */
    private List<String> startedServices() {
        // Idling first delivers the broadcasts waiting on the main looper, and their receivers
        // start the services collected below.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        // The loop stops when the queue returns null, so the queue ends empty and the next call
        // starts fresh; after a broadcast that starts only the upload, the result is that one
        // class name.
        for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void networkReturnAndTheSettingSwitchStartTheOfflineUpload() {
        signIn("zhangsan", "123456");
        String upload = UploadDeviceOrderService.class.getName();
        // The setting is turned on before the broadcast, so the receiver reads it as on when it
        // handles the broadcast.
        SettingUtility.setDeviceUploadSetting(true);
        application().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(startedServices().contains(upload));
        // SettingActivity's switch sends NetStateReceiver's own action
        Intent switched = new Intent(NetStateReceiver.ACTION).setPackage(application().getPackageName());
        application().sendBroadcast(switched);
        // Comparing with a one-element list shows the receiver's own action starts the upload and
        // nothing else, since the call above already drained the queue.
        assertEquals(Collections.singletonList(upload), startedServices());

        // With the setting off, the same broadcast must start nothing.
        SettingUtility.setDeviceUploadSetting(false);
        application().sendBroadcast(switched);
        assertTrue(startedServices().isEmpty());
        // offline: nothing either
        SettingUtility.setDeviceUploadSetting(true);
        // A null active network makes the connectivity broadcast start nothing, even with the
        // setting on.
        shadowOf((ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        application().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(startedServices().isEmpty());
    }
}
