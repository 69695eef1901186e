/*
 * Batch-creates rooms in building rid 512. Setup signs in as admin and builds the batch screen.
 * fill types the floor and room ranges, interval, ignored digit and area; tap clicks a button and
 * then runs the main looper. The first test goes through two local refusals, the preview and
 * creation, then finds the rooms in the resource tree. The second test shows a range that the
 * server refuses.
 */
package com.quamevel.ui.housemessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.ui.housemessage.housepreview.PreviewHouseActivity;
import com.quamevel.ui.housemessage.houseresourceview.HouseResourceViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.CustomerHouseViews.clickRow;
import static com.quamevel.CustomerHouseViews.row;
import static com.quamevel.CustomerHouseViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rooms batch-created in building 2幢 (rid 512) through the preview. */
@RunWith(RobolectricTestRunner.class)
public class BatchAddHouseActivityTest {

    private Activity batch;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
        // Passes the path text shown on the screen and rid 512, the building the rooms are created
        // in.
        batch = Robolectric.buildActivity(BatchAddHouseActivity.class, BatchAddHouseActivity.newIntent("阳光花园->一期->2幢", 512)).setup().get();
    }

    private void fill(String floors, String rooms, String interval, String ignore, String area) {
        // Ranges are given as "start-end", so "1-4" splits into "1" and "4"; an argument without
        // '-' throws at f[1].
        String[] f = floors.split("-"), r = rooms.split("-");
        ((EditText) batch.findViewById(R.id.start_floor_text)).setText(f[0]);
        ((EditText) batch.findViewById(R.id.end_floor_text)).setText(f[1]);
        ((EditText) batch.findViewById(R.id.start_house_text)).setText(r[0]);
        ((EditText) batch.findViewById(R.id.end_house_text)).setText(r[1]);
        ((EditText) batch.findViewById(R.id.interval_text)).setText(interval);
        ((EditText) batch.findViewById(R.id.ignore_text)).setText(ignore);
        ((EditText) batch.findViewById(R.id.building_area_text)).setText(area);
    }

    /** Taps a button ButterKnife binds: its listener takes the next tap only after the main looper ran. */
    private void tap(int id) {
        batch.findViewById(id).performClick();
        // Running the queued main-looper tasks lets the next tap on the same button be handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewedRoomsAreCreatedAndShownInTheTree() {
        ((EditText) batch.findViewById(R.id.building_area_text)).setText("");
        tap(R.id.generate_btn);
        assertEquals(batch.getString(R.string.must_value_is_not_empty), ShadowToast.getTextOfLatestToast());
        fill("1-2", "1-4", "0", "", "88");
        tap(R.id.generate_btn);
        // With every field filled, an interval of 0 is refused as not positive.
        assertEquals(batch.getString(R.string.interval_must_is_positive_value), ShadowToast.getTextOfLatestToast());

        // Floors 1 to 2, rooms 1 to 4, interval 1 and ignored digit 4 give 101–103 and 201–203,
        // which is 6 rooms, matching the toast below.
        fill("1-2", "1-4", "1", "4", "88");
        batch.findViewById(R.id.rb_two).performClick();
        batch.findViewById(R.id.preview_btn).performClick();
        Intent previewIntent = waitForStart(PreviewHouseActivity.class);
        Activity preview = Robolectric.buildActivity(PreviewHouseActivity.class, previewIntent).setup().get();
        // The floor strip lists one entry per floor in the range 1–2.
        assertEquals("1|2|", text(preview.findViewById(R.id.flow_layout_flow_num)));
        waitFor("floor rows", () -> row(preview, "101") != null && row(preview, "203") != null);
        // The assertion message is the row's dump, so a failure shows what the row held if 204
        // slipped in.
        assertTrue(row(preview, "201").toString(), !text(row(preview, "201")).contains("204"));

        preview.findViewById(R.id.tv_create).performClick();
        waitFor("created", () -> "已生成6间房".equals(ShadowToast.getTextOfLatestToast()));
        // Creating starts the tree screen; a fresh tree is built and expanded level by level down
        // to 2幢.
        waitForStart(HouseResourceViewActivity.class);
        Activity tree = Robolectric.buildActivity(HouseResourceViewActivity.class, HouseResourceViewActivity.newIntent()).setup().get();
        clickRow(tree, "阳光花园");
        clickRow(tree, "一期");
        clickRow(tree, "2幢");
        waitFor("the new rooms", () -> row(tree, "101") != null && row(tree, "203") != null && row(tree, "204") == null);
    }

    @Test
    public void roomRangeTheServerRefusesIsShown() {
        // Start floor 3 above end floor 2 passes the local checks, so the refusal comes from the
        // server's message.
        fill("3-2", "1-4", "1", "", "88");
        tap(R.id.generate_btn);
        waitFor("refusal", () -> "楼层或房号范围错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
