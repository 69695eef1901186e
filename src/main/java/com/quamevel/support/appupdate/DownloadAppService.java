/*
 * Downloads an APK in a started service, shows progress in a notification, and checks the
 * downloaded file's signature before offering installation. newIntent packs the URL, and
 * onStartCommand builds the target path on the SD card and runs DownloadAppTask. The task's
 * listener throttles progress updates and, on completion, posts the signature check, success
 * notification and install prompt to the UI thread. A failed download posts a failure notification
 * and stops the service. notificationId, apkPath and notification are shared by all these steps,
 * so each new notification replaces the previous one.
 */
package com.quamevel.support.appupdate;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.R;
import com.quamevel.support.error.AppException;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.NotificationUtility;
import com.quamevel.support.utils.Utility;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

/**
 *
 * 下载应用程序服务类
 */
public class DownloadAppService extends Service {

    /**
     * Random non-negative id picked in onPreExecute and reused by the progress, failure and
     * success notifications, so they overwrite one slot.
     */
    private int notificationId;
    /**
     * Set on every start and read later by the completion, notification and install code; every
     * download targets this one path.
     */
    private String apkPath;

    private Notification notification;

    public static Intent newIntent(String url) {
        Intent intent = new Intent(GlobalContext.getInstance(), DownloadAppService.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service without a pending command; with no
        // URL to fetch, this start is stopped and not redelivered.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("url");
        LogUtil.e("url:"+url);
        apkPath = FileManager.getSdCardPath() + File.separator + getString(R.string.app_apk_name) + ".apk";

        new DownloadAppTask().execute(url, apkPath);

        // Returns the base Service start mode rather than the START_NOT_STICKY used above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载应用程序
     */
    private class DownloadAppTask extends MyAsyncTask<String, Long, Boolean> {

        AppException e;

        @Override
        protected void onPreExecute() {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(DownloadAppService.this)
                    .setTicker(getString(R.string.downloading_application))
                    .setContentTitle(getString(R.string.downloading))
                    .setContentText("0%").setSmallIcon(R.mipmap.ic_launcher).setProgress(0, 100, false);
            notification = builder.build();
            // nextInt(Integer.MAX_VALUE) yields a value from 0 to Integer.MAX_VALUE - 1.
            notificationId = new Random().nextInt(Integer.MAX_VALUE);

            NotificationUtility.show(notification, notificationId);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Boolean result = HttpUtility.getInstance().executeDownloadTask(params[0], params[1], new FileDownloaderHttpHelper.DownloadListener() {
                @Override
                public void pushProgress(final int progress, final int max) {
                    GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            // Worked: progress 512 of max 1024 gives 512 * 100 / 1024 = 50; the
                            // long multiply keeps progress * 100 from overflowing int for large
                            // files.
                            int i = (int) (progress * 100L / max);

                            // Publishes only when the percentage changes and is a multiple of 10,
                            // 4 or 7, which thins notification updates: 50 passes as a multiple of
                            // 10, while 51 is skipped with remainders 1, 3 and 2. temp is only
                            // touched on the UI thread, inside this posted runnable.
                            if (temp != i) {
                                if (i % 10 == 0 || i % 4 == 0 || i % 7 ==0) {
                                    temp = i;
                                    publishProgress((long) progress, (long) max);
                                }
                            }
                        }
                    });

                }

                @Override
                public void completed() {
                    GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            File apkFile = new File(apkPath);
                            // An APK whose package name or signature set differs from the
                            // installed app is deleted, and neither the success notification nor
                            // the install prompt appears.
                            if (!isSignedLikeThisApp(apkFile)) {
                                apkFile.delete();
                                return;
                            }
                            showSuccessfulNotification();
                            startInstall();
                        }
                    });

                    // stopSelf is called on the download thread right after posting; the posted
                    // check and install run later on the UI thread and rely only on apkPath.
                    stopSelf();
                }

                @Override
                public void cancel() {

                }
            });

            // Both false and null count as a failed download.
            if (!Boolean.TRUE.equals(result)) {
                onDownloadFailed();
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            if (values.length > 0) {
                long total = values[1];
                long sofar = values[0];

                // A sofar of -1 is treated as unknown progress and leaves the notification
                // unchanged.
                if (sofar != -1) {
                    // Worked: sofar 256 of total 1024 shows "25%" and a bar at 256 of 1024; both
                    // values are cast to int for setProgress.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(DownloadAppService.this)
                            .setTicker("下载应用")
                            .setContentTitle("正在下载")
                            .setContentText((int)((double) sofar / total * 100) + "%").setProgress((int) total, (int) sofar, false)
                            .setSmallIcon(R.drawable.ic_download_log);
                    notification = builder.build();

                    NotificationUtility.show(notification, notificationId);
                }
            }
        }

        @Override
        protected void onCancelled() {
            if (e != null)
                Utility.showToast(e.getMessage());
        }

    }
    /**
     * Last published percentage. It starts at 0, so a computed 0% is never republished; the
     * initial notification already shows 0%. It lives on the service and is not reset per task.
     */
    private int temp = 0;

    private void onDownloadFailed() {
        GlobalContext.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(DownloadAppService.this)
                        .setTicker("下载失败")
                        .setContentTitle("下载失败")
                        .setContentText("下载失败").setSmallIcon(R.mipmap.ic_launcher);
                notification = builder.build();
                NotificationUtility.show(notification, notificationId);
                // The service stops only after the failure notification has been shown on the UI
                // thread.
                stopSelf();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    private void showSuccessfulNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setTicker(getString(R.string.application_download_complete))
                .setContentTitle(getString(R.string.application_download_complete))
                .setContentText("点击下载安装").setSmallIcon(R.mipmap.ic_launcher);
        Intent i = new Intent(Intent.ACTION_VIEW);
        LogUtil.e("file://"+apkPath);
        // Tapping the notification opens the package installer for the downloaded file through
        // getFileUri; FLAG_GRANT_READ_URI_PERMISSION lets the installer read a content Uri.
        i.setDataAndType(getFileUri(new File(apkPath)), "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        notification = builder.build();

        NotificationUtility.show(notification, notificationId);
    }

    public void startInstall() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7.0, exposing a file Uri to another app throws FileUriExposedException, so
        // a FileProvider content Uri with a read grant is used; earlier versions take the plain
        // file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本是大于等于7.0
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority string must match a declared FileProvider, or getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, "com.quamevel.provider", new File(apkPath));
        } else {
            uri = Uri.fromFile(new File(apkPath));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        // Reads the archive's package info and signatures without installing it; a null result
        // means the file could not be parsed as an APK.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // The set comparison ignores order and duplicates, so the archive passes only if it
            // carries exactly the installed app's distinct signatures.
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be found, the archive is rejected.
            return false;
        }
    }

    /**
     * Chooses the Uri kind by API level, following the same rule as startInstall, with its own
     * authority string.
     */
    private Uri getFileUri(File file) {
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            Uri contentUri = FileProvider.getUriForFile(this, "com.quamevel.fileProvider", file);
            return contentUri;
        } else {
            return Uri.fromFile(file);
        }
    }
}
