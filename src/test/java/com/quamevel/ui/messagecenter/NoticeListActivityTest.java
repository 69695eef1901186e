/*
 * Robolectric tests for the notice list and notice detail screens, run against a backend that is
 * started and signed into as admin before each test. Loads finish asynchronously, so each test
 * builds an activity with setup() and then polls with waitFor. Rows are read through the adapter
 * of the ListView inside the pull-to-refresh wrapper. The detail screen is built from the Intent
 * that the list started, and the unread counter in SettingUtility is read before and after a
 * notice is opened.
 */
package com.quamevel.ui.messagecenter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.NoticeBean;
import com.quamevel.support.lib.pulltorefresh.PullToRefreshListView;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.common.DownloadCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The announcements (menu "announcement") listed 20 a page with the all/read/unread
 * filters; a notice opened is marked read, which the list's dot and the unread count show; its
 * attachment goes to the download centre; an unknown notice is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    @Before
    public void setUp() throws Exception {
        // The backend starts first and the admin sign-in follows; every test below relies on this
        // signed-in state.
        startBackend();
        signIn("admin", "123456");
    }

    private static ListView list(NoticeListActivity activity) {
        // The pull-to-refresh view only wraps the list; getRefreshableView returns the inner
        // ListView whose adapter holds the rows.
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    private static NoticeBean row(ListView list, int position) {
        // The cast holds only at positions that carry a notice, not at the one extra row the
        // adapter counts.
        return (NoticeBean) list.getAdapter().getItem(position);
    }

    @Test
    public void listsFiltersAndPagesNotices() {
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class, NoticeListActivity.newIntent()).setup().get();
        ListView list = list(activity);
        // The adapter reports one row more than there are notices, so a first page of 20 shows as
        // 20 + 1.
        waitFor("first page", () -> list.getAdapter().getCount() == 20 + 1);
        assertEquals("春节值班安排", row(list, 0).getTitle());
        // scrolled to its end, the list loads the next page: the 21st notice
        list.setSelection(20);
        // One more notice arrives with the second page, so the seed has 21 notices under the "all"
        // filter.
        waitFor("second page", () -> list.getAdapter().getCount() == 21 + 1);

        // The menu item switches the list to the read filter; the five rows it keeps must all have
        // the read flag set to 1.
        shadowOf(activity).clickMenuItem(R.id.read);
        waitFor("read notices", () -> list.getAdapter().getCount() == 5 + 1);
        for (int i = 0; i < 5; i++) {
            assertEquals(1, row(list, i).getReaded());
        }
        shadowOf(activity).clickMenuItem(R.id.unread);
        // The unread filter gives 16 notices, and 5 read + 16 unread = 21, the total shown
        // unfiltered.
        waitFor("unread notices", () -> list.getAdapter().getCount() == 16 + 1);
        assertEquals(0, row(list, 0).getReaded());
    }

    @Test
    public void openedNoticeIsMarkedReadAndItsAttachmentDownloads() {
        // The counter is taken before anything is opened, so the later check can expect exactly
        // one less.
        int unread = SettingUtility.getOa_notice();
        ActivityController<NoticeListActivity> controller = Robolectric.buildActivity(NoticeListActivity.class, NoticeListActivity.newIntent()).setup();
        ListView list = list(controller.get());
        // A count above 1 means at least one notice beyond the extra row has loaded.
        waitFor("notices", () -> list.getAdapter().getCount() > 1);
        assertEquals(0, row(list, 0).getReaded());
        // Clicking position 0 with no view opens the first, unread notice; the started Intent
        // carries its row_id, 2.
        list.performItemClick(null, 0, 0);
        Intent detail = waitForStart(NoticeDetailActivity.class);
        assertEquals(2, detail.getIntExtra("row_id", 0));

        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        // The attachment item's view exists only once the detail has loaded, so waiting for it
        // waits for the load.
        waitFor("the notice", () -> activity.findViewById(R.id.notice_attachment_item_layout) != null);
        assertEquals("春节值班安排", ((TextView) activity.findViewById(R.id.oa_notice_detail_titleTxt)).getText().toString());
        // Opening this one unread notice lowers the counter by one, for example from 16 to 15.
        assertEquals(unread - 1, SettingUtility.getOa_notice());
        // no storage card: the code's toast, nothing downloaded
        activity.findViewById(R.id.notice_attachment_item_layout).performClick();
        // This first click happens before the storage state is set to mounted, so the screen shows
        // its storage toast and starts nothing.
        assertEquals(activity.getString(R.string.please_check_sdcard), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // After mounting, the same click starts the download centre with the file's name and URL
        // as extras.
        activity.findViewById(R.id.notice_attachment_item_layout).performClick();
        Intent download = waitForStart(DownloadCenterActivity.class);
        assertEquals("notice_duty_roster.txt", download.getStringExtra("filename"));
        assertTrue(download.getStringExtra("url").endsWith("/files/notice_duty_roster.txt"));

        // back on the list, which reloads on resume: the notice shows read
        controller.pause().resume();
        // The wait checks both the count and the read flag, because rows loaded before the pause
        // can still be present until the reload replaces them.
        waitFor("reloaded list", () -> list.getAdapter().getCount() > 1 && row(list, 0).getReaded() == 1);
    }

    @Test
    public void unknownNoticeIsRefused() {
        // The id 99 is one the backend does not know, so the detail load is refused.
        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, NoticeDetailActivity.newIntent(99)).setup().get();
        // The refusal both shows the load-fail layout and toasts the server's message, which the
        // next line checks.
        waitFor("the refusal", () -> activity.findViewById(R.id.load_fail_layout).getVisibility() == View.VISIBLE);
        assertEquals("公告不存在或已删除", ShadowToast.getTextOfLatestToast());
    }
}
