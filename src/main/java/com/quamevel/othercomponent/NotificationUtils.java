/*
 * Builds and posts notifications for this app, wrapping a Context so it can reach the
 * NotificationManager, which getManager fetches once and caches. sendNotification branches on API
 * level. From Android O it first creates a channel whose id is channelName plus "1" and builds
 * against that id; below O it uses a channel-less compat builder with the given sound.
 * sendXGNotification makes the same split using the fixed xg_1 channel. Two private static helpers
 * count active notifications per channel and delete idle channels once there are at least five.
 */
package com.quamevel.othercomponent;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.quamevel.R;

import java.util.List;

public class NotificationUtils extends ContextWrapper {
    private NotificationManager manager;
    public static final String channelId = "channel_1";
    public static final String channelName = "channel_name_1";
    public static final String xgId = "xg_1";
    public static final String xgName = "xg_1";
    public NotificationUtils(Context base) {
        super(base);
    }

    /**
     * This needs API 26; sendNotification calls it only behind its version check. The system keeps
     * a channel's sound after the channel is first created, so uriSound takes effect only the
     * first time a given id is used.
     */
    public void createNotificationChannel(Uri uriSound, String channelName) {
        //重要性等级
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        //id,name,重要性等级
        NotificationChannel channel = new NotificationChannel(channelName+"1", channelName, importance);
        // The sound is attached to the channel with notification-event audio attributes; on O and
        // later the channel's sound is the one that plays.
        channel.setSound(uriSound, new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .build());
        getManager().createNotificationChannel(channel);
    }
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
    public Notification.Builder getChannelNotification(String title, String content, PendingIntent pi,Uri uriSound, String channelName) {
        // The channel id is rebuilt the same way as in createNotificationChannel (channelName
        // "order" gives "order1"), so the notification lands on the channel just created. The
        // setSound call below is the pre-O API, and on O and later the channel's sound applies.
        return new Notification.Builder(getApplicationContext(), channelName+"1")
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pi)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
    }

    /**
     * Used below API 26, where sound is set per notification, so uriSound applies here directly.
     */
    public NotificationCompat.Builder getNotification_25(String title, String content, PendingIntent pi, Uri uriSound) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSound(uriSound)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pi)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
    }

    public void sendNotification(String title, String content, PendingIntent pi,Uri uriSound, String channelName) {
        // Both branches notify with id 1, and sendXGNotification uses id 1 too, so each post from
        // this class replaces the last one still shown.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {

            createNotificationChannel(uriSound, channelName);
            Notification notification = getChannelNotification(title, content, pi,uriSound, channelName).build();
            getManager().notify(1, notification);
        } else {
            Notification notification = getNotification_25(title, content, pi,uriSound).build();
            getManager().notify(1, notification);
        }
    }

    public void sendXGNotification(String title, String content, PendingIntent pi) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this on every send does not reset the xg_1 channel, because an existing
            // channel keeps its settings.
            notificationManager.createNotificationChannel(new NotificationChannel(xgId, xgName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // xgName is passed as the channel id; it equals xgId ("xg_1"), so it matches the channel
        // created above. Below O the channel id is ignored.
        Notification notification = new NotificationCompat.Builder(this, xgName)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pi)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .build();
        notificationManager.notify(1, notification);
    }
    /**
     * 删除没有通知的通知渠道
     * @param channelId 保留的渠道 id
     */
    private static void deleteNoNumberNotification(NotificationManager nm, String channelId) {
        List<NotificationChannel> channelList = nm.getNotificationChannels();
        // With fewer than five channels, nothing is cleaned up.
        if (channelList.size() < 5) {
            return;
        }
        for (NotificationChannel channel : channelList) {
            if (channel.getId() == null){
                continue;
            }
            if (channel.getId().equals(channelId)){
                continue;
            }
            // A channel is deleted only when it has no active notification. getNotificationNumbers
            // returns -1 for a null manager or an empty id, and since that is not 0, such a case
            // deletes nothing.
            if (getNotificationNumbers(nm, channel.getId()) == 0) {
                nm.deleteNotificationChannel(channel.getId());
            }
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static int getNotificationNumbers(NotificationManager nm, String channelId) {
        if (nm == null || TextUtils.isEmpty(channelId)) {
            return -1;
        }
        int count = 0;
        // getActiveNotifications lists only this app's posted notifications, so count ends up as
        // how many of them sit on the given channel.
        StatusBarNotification[] statusBarNotifications = nm.getActiveNotifications();
        for (StatusBarNotification sbn : statusBarNotifications) {
            Notification notification = sbn.getNotification();
            if (notification == null) {
                continue;
            }
            if (channelId.equals(notification.getChannelId())) {
                count++;
            }
        }

        return count;
    }
}
