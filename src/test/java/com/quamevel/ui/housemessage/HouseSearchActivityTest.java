/*
 * Opens the search screen for a single tree level, described by a bare ResourceTypeBean, and
 * searches the way the keyboard's search key does. One test checks the toast for an empty key, the
 * hits for the key 20, and the detail start that a hit triggers. The other test searches under a
 * level rid that the backend lacks, and expects the server's message in the empty view.
 */
package com.quamevel.ui.housemessage;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.ui.housemessage.housesearch.HouseSearchActivity;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A search within a level (一期), from the tree's search field. */
@RunWith(RobolectricTestRunner.class)
public class HouseSearchActivityTest {

    /**
     * Each test needs the backend and an admin session before it opens the search screen.
     */
    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    private static Activity open(int rid, String name) {
        // Only rid and name are set: the screen shows the name in quotes, and the rid picks the
        // level that is searched.
        ResourceTypeBean level = new ResourceTypeBean();
        level.setRid(rid);
        level.setName(name);
        return Robolectric.buildActivity(HouseSearchActivity.class, HouseSearchActivity.newIntent(level)).setup().get();
    }

    private static void search(Activity activity, String key) {
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.setText(key);
        // Firing IME_ACTION_SEARCH on the field is what submits the key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void roomsFoundInTheLevelOpenTheirDetail() {
        Activity activity = open(51, "一期");
        assertEquals("\"一期\"", ((TextView) activity.findViewById(R.id.source_location_text)).getText().toString());
        // An empty key is stopped before any request, so the toast is checked at once without a
        // wait.
        search(activity, "");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        search(activity, "20");
        waitFor("rooms 201 and 202", () -> row(activity, "201") != null && row(activity, "202") != null);
        // The hit row starts the detail screen, which is checked through its recorded intent
        // rather than built.
        clickRow(activity, "201");
        Intent detail = waitForStart(HouseMessageDetailsActivity.class);
        assertEquals(5, detail.getIntExtra("type", 0));
        assertEquals("511201", detail.getStringExtra("rid"));
        assertEquals(0, detail.getIntExtra("action", -1));
    }

    @Test
    public void levelTheServerLacksShowsItsMessage() {
        // Rid 999 is a level the backend has no record of.
        Activity activity = open(999, "已删除");
        search(activity, "20");
        waitFor("the message", () -> "资源不存在".equals(((TextView) activity.findViewById(R.id.suggession_text)).getText().toString()));
        // Besides showing the message, the empty layout has to be visible.
        assertTrue(activity.findViewById(R.id.empty_layout).isShown());
    }
}
