/*
 * Drives the resource detail screen in three modes, chosen by the third argument of newIntent. 0
 * views a room read-only. 1 edits it, as the intent started by tv_action shows. 2 adds a project.
 * text, type and save wrap the lookups shared by the tests. Each edit or add is confirmed by
 * reopening the resource or by reading the tree.
 */
package com.quamevel.ui.housemessage;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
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
import static com.quamevel.CustomerHouseViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A resource viewed, edited (with the room's checks) and added (a project, with its region). */
@RunWith(RobolectricTestRunner.class)
public class HouseMessageDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void save(Activity activity) {
        activity.findViewById(R.id.save_modify_change_btn).performClick();
    }

    @Test
    public void roomViewedThenEdited() {
        // Mode 0 opens the room read-only; the other fields are read once its name has loaded.
        Activity view = Robolectric.buildActivity(HouseMessageDetailsActivity.class, HouseMessageDetailsActivity.newIntent(5, "511201", 0)).setup().get();
        waitFor("the room", () -> "201".equals(text(view, R.id.name_edit)));
        assertEquals("YG-1-1-1-201", text(view, R.id.num_edit));
        assertEquals("2", text(view, R.id.floor_edit));
        assertEquals("89.5", text(view, R.id.build_area_edt));
        assertEquals("阳光花园->一期->1幢->1单元->201", text(view, R.id.location_edit));
        // In view mode the name field is disabled.
        assertFalse(view.findViewById(R.id.name_edit).isEnabled());

        view.findViewById(R.id.tv_action).performClick();
        Intent editIntent = waitForStart(HouseMessageDetailsActivity.class);
        // tv_action starts the same activity with action 1, the edit mode, and the edit is built
        // from that intent.
        assertEquals(1, editIntent.getIntExtra("action", 0));
        Activity edit = Robolectric.buildActivity(HouseMessageDetailsActivity.class, editIntent).setup().get();
        waitFor("the room to edit", () -> "89.5".equals(text(edit, R.id.build_area_edt)));
        // An area of 0 is refused locally with build_area_is_positive_value.
        type(edit, R.id.build_area_edt, "0");
        save(edit);
        assertEquals(edit.getString(R.string.build_area_is_positive_value), ShadowToast.getTextOfLatestToast());
        // Renaming to 202, a name that already exists, makes the server refuse the save with
        // 名称已存在.
        type(edit, R.id.name_edit, "202");
        type(edit, R.id.build_area_edt, "92");
        save(edit);
        waitFor("refusal", () -> "名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh edit from the same intent still shows 89.5, so the refused save stored nothing.
        Activity again = Robolectric.buildActivity(HouseMessageDetailsActivity.class, editIntent).setup().get();
        waitFor("the room to edit", () -> "89.5".equals(text(again, R.id.build_area_edt)));
        type(again, R.id.build_area_edt, "92");
        save(again);
        waitFor("saved", () -> again.isFinishing() && "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        // Rereading in view mode shows 92, so the save reached the backend.
        Activity reread = Robolectric.buildActivity(HouseMessageDetailsActivity.class, HouseMessageDetailsActivity.newIntent(5, "511201", 0)).setup().get();
        waitFor("the edited room", () -> "92".equals(text(reread, R.id.build_area_edt)));
    }

    @Test
    public void roomAreaOfALoneDotIsRefused() {
        Activity edit = Robolectric.buildActivity(HouseMessageDetailsActivity.class, HouseMessageDetailsActivity.newIntent(5, "511201", 1)).setup().get();
        waitFor("the room to edit", () -> "89.5".equals(text(edit, R.id.build_area_edt)));
        // A lone dot is refused like 0, and the edit screen stays open.
        type(edit, R.id.build_area_edt, ".");
        save(edit);
        assertEquals(edit.getString(R.string.build_area_is_positive_value), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void projectAddedWithItsRegion() {
        Activity add = Robolectric.buildActivity(HouseMessageDetailsActivity.class, HouseMessageDetailsActivity.newIntent(1, "0", 2)).setup().get();
        // The next project number, P3, is filled in before anything is typed.
        waitFor("the new project's number", () -> "P3".equals(text(add, R.id.num_edit)));
        assertEquals("北京北京东城区", text(add, R.id.region_edt));
        save(add);
        // Saving before a name is typed is refused with entry_name.
        assertEquals(add.getString(R.string.entry_name), ShadowToast.getTextOfLatestToast());
        type(add, R.id.name_edit, "新城花园");
        save(add);
        waitFor("saved", () -> add.isFinishing() && "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The result intent returns the new name to the screen that opened the add.
        assertEquals("新城花园", shadowOf(add).getResultIntent().getStringExtra("name"));

        Activity tree = Robolectric.buildActivity(HouseResourceViewActivity.class, HouseResourceViewActivity.newIntent()).setup().get();
        // The tree lists the new project, so the add reached the backend.
        waitFor("the new project in the tree", () -> row(tree, "新城花园") != null);
    }
}
