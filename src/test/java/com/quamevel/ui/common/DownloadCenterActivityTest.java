/*
 * Tests the path from a notice's attachment to a downloaded and opened file, using a backend
 * started and signed into in setUp. The setUp step opens notice 1, taps its attachment and
 * captures the intent that starts DownloadCenterActivity. Each test builds that activity itself
 * from the captured intent. The first test confirms the dialog, waits for the view intent, then
 * checks the saved file, the progress bar and a second tap on the same notice. The second test
 * removes the active network before the activity is created and checks that nothing is written.
 */
package com.quamevel.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.quamevel.R;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.lib.NumberProgressBar;
import com.quamevel.ui.messagecenter.NoticeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A notice's attachment, tapped, downloads in the download centre (on mobile data after the
 * "continue" of its dialog), its progress reaching 100, the file saved and opened, and opened
 * straight away the next time; offline, the timeout toast and nothing fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCenterActivityTest {

    /**
     * Intent captured in setUp from the attachment tap; both tests build DownloadCenterActivity
     * from it, so what the notice put into it is what the download centre receives.
     */
    private Intent download;
    /**
     * Kept after setUp so the first test can tap the same attachment again once the local copy
     * exists.
     */
    private NoticeDetailActivity notice;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        // Set before any activity is built, so the storage that FileManager.getDocumentStorageDir
        // points into reads as mounted when the download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        notice = Robolectric.buildActivity(NoticeDetailActivity.class, NoticeDetailActivity.newIntent(1)).setup().get();
        // The attachment row only appears once the notice has loaded from the backend, so clicking
        // before this wait would find no view.
        waitFor("the notice", () -> notice.findViewById(R.id.notice_attachment_item_layout) != null);
        notice.findViewById(R.id.notice_attachment_item_layout).performClick();
        // Only the intent is captured here; Robolectric does not run the started activity, which
        // is why each test builds DownloadCenterActivity itself.
        download = waitForStart(DownloadCenterActivity.class);
    }

    @Test
    public void attachmentDownloadsAndOpens() throws Exception {
        // Building the activity with setup() runs its creation, which raises the confirmation
        // dialog that the next line answers with its positive button.
        DownloadCenterActivity activity = Robolectric.buildActivity(DownloadCenterActivity.class, download).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One-element array so the lambda below can store the intent it finds; a plain local would
        // have to be effectively final.
        Intent[] open = new Intent[1];
        // The poll takes the next started activity and keeps it, so the assertions below read the
        // same intent that ended the wait.
        waitFor("the file opened", () -> (open[0] = shadowOf(application()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        assertEquals("text/plain", open[0].getType());
        File file = new File(FileManager.getDocumentStorageDir(), "notice_fire_checklist.txt");
        // Decodes the saved bytes as UTF-8 and checks the opening text, which shows the file holds
        // the attachment's content rather than being empty.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("消防安全检查表"));
        // Read after the file was opened, so the bar must already show the finished value of 100.
        assertEquals(100, ((NumberProgressBar) activity.findViewById(R.id.numberbar1)).getProgress());
        // the complete local copy opens straight from the notice
        notice.findViewById(R.id.notice_attachment_item_layout).performClick();
        // Without going through the download centre again, the tap must start a view intent
        // straight away, because the complete file is already on disk.
        assertEquals(Intent.ACTION_VIEW, shadowOf(application()).getNextStartedActivity().getAction());
    }

    @Test
    public void offlineShowsTheTimeout() {
        ConnectivityManager manager = (ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is set before the activity is built, so the connectivity check
        // made during its creation sees the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        DownloadCenterActivity activity = Robolectric.buildActivity(DownloadCenterActivity.class, download).setup().get();
        // setup() runs synchronously here, so the timeout toast must already be showing by the
        // time the activity is returned.
        assertEquals(activity.getString(R.string.timeout), ShadowToast.getTextOfLatestToast());
        // Checks the same file name the online test reads, confirming that no partial file was
        // written.
        assertFalse(new File(FileManager.getDocumentStorageDir(), "notice_fire_checklist.txt").exists());
    }
}
