/*
 * Tests the old daily inspection screens as admin against the backend's inspection routes and
 * sites. The statistics and detail tests drive InspectionFormActivity, whose tabs are fragments
 * tagged with their class names. They set a start date relative to today, press search, and read
 * the RecyclerView rows through texts. The detail test follows a record row into its detail screen
 * using the intent that was captured. The scan test goes from the scanner to the result screen,
 * marks one task as abnormal, and submits it; an unknown site code closes the screen.
 */
package com.quamevel.ui.dailyinspection;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.ordermangement.PatrolTest.heldRow;
import static com.quamevel.ui.ordermangement.PatrolTest.scanned;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old daily inspection jobs, as admin, on the seed's "inspection" routes and sites. */
@RunWith(RobolectricTestRunner.class)
public class DailyInspectionTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * Formats today minus the given number of whole days, as 86400000 ms each, to yyyy-MM-dd in
     * the default time zone. For example, on 2026-01-10 at 12:00, daysAgo(3) gives "2026-01-07".
     */
    private static String daysAgo(int days) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - days * 86400000L));
    }

    /**
     * Finds the tab fragment by the tag equal to its class name. If no fragment carries that tag,
     * the call fails with a NullPointerException.
     */
    private static View form(InspectionFormActivity activity, Class<?> fragment) {
        Fragment found = activity.getSupportFragmentManager().findFragmentByTag(fragment.getName());
        return found.getView();
    }

    /**
     * Builds one string per adapter position. It joins the text of each listed view id in order,
     * separated by spaces, and adds an empty part when a row lacks that view. For example,
     * site_num_text "应检点数：2" plus check_num_text "已检点数：2" gives "应检点数：2 已检点数：2".
     */
    private static List<String> texts(RecyclerView list, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is fetched through heldRow, so positions that are not on screen are read as
            // well.
            View row = heldRow(list, i);
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                View view = row.findViewById(id);
                line.append(view == null ? "" : ((TextView) view).getText()).append(' ');
            }
            // Trimming removes the trailing space and any empty parts at the ends.
            texts.add(line.toString().trim());
        }
        return texts;
    }

    /** Per route of the first community, its sites and those checked in the last three days. */
    @Test
    public void statistics() {
        InspectionFormActivity activity = Robolectric.buildActivity(InspectionFormActivity.class).setup().get();
        View form = form(activity, InspectionStatisticFragment.class);
        RecyclerView list = (RecyclerView) form.findViewById(R.id.pinnedListView);
        // The statistics tab runs a first search by itself, and the test waits for it before
        // changing the start date.
        waitFor("the first search", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ((TextView) form.findViewById(R.id.inspection_start_time_text)).setText(daysAgo(3));
        form.findViewById(R.id.search_btn).performClick();
        // The route's row shows 2 sites due and 2 checked for that period.
        waitFor("the records", () -> texts(list, R.id.site_num_text, R.id.check_num_text).contains("应检点数：2 已检点数：2"));
        assertTrue(texts(list, R.id.time_text).contains("阳光花园设备巡检"));
        ((TextView) form.findViewById(R.id.inspection_start_time_text)).setText(daysAgo(9));
        form.findViewById(R.id.search_btn).performClick();
        // Nine days exceeds the seven-day limit, and the refusal toast comes synchronously,
        // without any request.
        assertEquals("起止时间不能超过七天", ShadowToast.getTextOfLatestToast());
    }

    /** The detail tab's records by day; a record row opens its detail with the task results. */
    @Test
    public void detailAndRecord() {
        InspectionFormActivity activity = Robolectric.buildActivity(InspectionFormActivity.class).setup().get();
        // The second radio button in the action bar's custom view switches to the detail tab, and
        // idling lets that fragment's transaction run.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.radioButton2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View form = form(activity, InspectionParticularFragment.class);
        RecyclerView list = (RecyclerView) form.findViewById(R.id.pinnedListView);
        // The search can only go ahead once the route picker has been filled.
        waitFor("the routes", () -> ((TextView) form.findViewById(R.id.inspection_route_text)).getText().length() > 0);
        ((TextView) form.findViewById(R.id.inspection_start_time_text)).setText(daysAgo(3));
        form.findViewById(R.id.search_btn).performClick();
        waitFor("the records", () -> list.getAdapter() != null && texts(list, R.id.route_text).contains("阳光花园设备巡检"));
        // The route's position is looked up so the test does not depend on the order of the rows.
        int route = texts(list, R.id.route_text).indexOf("阳光花园设备巡检");
        ViewGroup table = (ViewGroup) heldRow(list, route).findViewById(R.id.tableLayout);
        // The route row's table holds three child rows, and child 1 is the 1号楼配电房 record.
        assertEquals(3, table.getChildCount());
        assertEquals("1号楼配电房", ((TextView) table.getChildAt(1).findViewById(R.id.position_text)).getText().toString());
        table.getChildAt(1).performClick();
        // Clicking a record row starts the detail screen, and the test captures that intent rather
        // than launching it.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("record_id", 0));

        // The captured intent, with record_id 1, is used to build the detail screen directly.
        InspectionRecordDetailActivity record = Robolectric.buildActivity(InspectionRecordDetailActivity.class, detail).setup().get();
        waitFor("the record", () -> "张三".equals(((TextView) record.findViewById(R.id.security_record_detail_person_text)).getText().toString()));
        assertEquals("1号楼配电房", ((TextView) record.findViewById(R.id.security_record_detail_address)).getText().toString());
    }

    /**
     * The scanner's old inspection state opens the scan result with the code; the site's
     * tasks are marked (an anomaly needs its remark) and saved as a record the detail search shows.
     */
    @Test
    public void scanAndSaveResult() {
        // The shared scan helper decodes SITE-2 in the scanner's onestate. The site code travels
        // to the result screen as the "param" extra.
        Intent started = scanned(2, "onestate", "SITE-2", null);
        assertEquals("SITE-2", started.getStringExtra("param"));
        InspectionScanResultActivity activity = Robolectric.buildActivity(InspectionScanResultActivity.class, started).setup().get();
        ViewGroup tasks = (ViewGroup) activity.findViewById(R.id.layout);
        // Site 2 has two tasks, and each becomes one child of the layout once they have loaded.
        waitFor("the site's tasks", () -> tasks.getChildCount() == 2);
        assertEquals("2号楼水泵房", ((TextView) activity.findViewById(R.id.site_name_text)).getText().toString());
        assertEquals("阳光花园设备巡检", ((TextView) activity.findViewById(R.id.inspection_route_text)).getText().toString());
        ((CheckBox) tasks.getChildAt(1).findViewById(R.id.normal_check)).setChecked(false);
        shadowOf(activity).clickMenuItem(R.id.sure);
        assertEquals(activity.getString(R.string.entry_asnormal), ShadowToast.getTextOfLatestToast());
        ((EditText) tasks.getChildAt(1).findViewById(R.id.remark_edit)).setText("管道接口渗水");
        // With a remark filled in, the same menu submits the result.
        shadowOf(activity).clickMenuItem(R.id.sure);
        waitForToast("巡检结果提交成功");

        // An intent that carries the unknown code SITE-9 makes the screen toast 无效的巡检二维码 and
        // finish.
        InspectionScanResultActivity unknown = Robolectric.buildActivity(InspectionScanResultActivity.class,
                new Intent(activity, InspectionScanResultActivity.class).putExtra("param", "SITE-9")).setup().get();
        waitForToast("无效的巡检二维码");
        assertTrue(unknown.isFinishing());
    }
}
