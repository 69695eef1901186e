/*
 * Drives the house resource tree screen against the test backend as the admin account, with a
 * fresh tree activity for each test. The menu helper opens the toolbar's action popup and acts on
 * an entry by its title, which is how the test reaches the add-unit and batch-add screens. The
 * test drills down three levels and adds a unit through the detail screen, passing that screen's
 * result back to the tree by hand. It then deletes in edit mode and climbs back up through the
 * breadcrumb.
 */
package com.quamevel.ui.housemessage;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.quamevel.R;
import com.quamevel.ui.housemessage.houseresourceview.HouseResourceViewActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.CustomerHouseViews.clickRow;
import static com.quamevel.CustomerHouseViews.clickText;
import static com.quamevel.CustomerHouseViews.layout;
import static com.quamevel.CustomerHouseViews.row;
import static com.quamevel.CustomerHouseViews.rows;
import static com.quamevel.CustomerHouseViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The house resource tree, drilled, added to, searched, batch-added and deleted from. */
@RunWith(RobolectricTestRunner.class)
public class HouseResourceViewActivityTest {

    /**
     * Built in setUp only after the backend runs and admin is signed in, so the tree's first load
     * already has a session.
     */
    private Activity tree;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through creation and resume in one call, so the backend and
        // the sign-in have to be ready before the activity is built.
        startBackend();
        signIn("admin", "123456");
        tree = Robolectric.buildActivity(HouseResourceViewActivity.class, HouseResourceViewActivity.newIntent()).setup().get();
    }

    /** Picks the entry of the level menu that the toolbar's action button opens. */
    static void menu(Activity tree, String title) throws Exception {
        View button = tree.findViewById(R.id.ib_action);
        // The click comes first so that the listener creates and shows the popup; the popup is
        // then read back from the listener, not from the view.
        button.performClick();
        View.OnClickListener listener = shadowOf(button).getOnClickListener();
        // The popup cannot be reached through the button, so reflection reads the field of the
        // listener that holds it; if the field name does not match, getDeclaredField throws
        // NoSuchFieldException.
        Field captured = listener.getClass().getDeclaredField("val$popupMenu");
        captured.setAccessible(true);
        PopupMenu popup = (PopupMenu) captured.get(listener);
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                ((MenuBuilder) popup.getMenu()).performItemAction(item, 0);
                return;
            }
        }
        // Reached only when no entry's title equals the one asked for.
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void levelsDrilledAddedToAndDeletedFrom() throws Exception {
        // Each click goes one level deeper: project, then phase, then building.
        clickRow(tree, "阳光花园");
        clickRow(tree, "一期");
        clickRow(tree, "1幢");
        // The building lists exactly two units here, 1单元 and 2单元, which the delete steps below
        // rely on.
        waitFor("units of 1幢", () -> rows(tree).size() == 2 && row(tree, "2单元") != null);
        // The breadcrumb reads each drilled level followed by a bar.
        assertTrue(text(tree.findViewById(R.id.choose_tree_linear_layout)).equals("阳光花园|一期|1幢|"));

        menu(tree, "添加单元");
        Intent add = waitForStart(HouseMessageDetailsActivity.class);
        // The add screen receives type 4 and the building's rid as the string "511".
        assertEquals(4, add.getIntExtra("type", 0));
        assertEquals("511", add.getStringExtra("rid"));
        // Robolectric only records the start, so the detail activity is built here from the
        // recorded intent.
        Activity detail = Robolectric.buildActivity(HouseMessageDetailsActivity.class, add).setup().get();
        EditText number = detail.findViewById(R.id.num_edit);
        // The number field is filled asynchronously, so the test waits for it before typing the
        // name.
        waitFor("the new unit's number", () -> "YG-1-1-3".equals(number.getText().toString()));
        ((EditText) detail.findViewById(R.id.name_edit)).setText("3单元");
        detail.findViewById(R.id.save_modify_change_btn).performClick();
        waitFor("saved", detail::isFinishing);
        // Robolectric does not deliver results between activities, so the detail's result intent
        // is handed to the tree by hand; that is what brings 3单元 into the tree.
        shadowOf(tree).receiveResult(add, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitFor("the new unit in the tree", () -> row(tree, "3单元") != null);

        clickText(tree, "编辑");
        // The rows are laid out again so that the delete icons shown by edit mode can be found on
        // them.
        layout(tree);
        row(tree, "1单元").findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 1单元 still has resources below it, so the delete is refused with this toast.
        waitFor("refusal", () -> "请先删除下级资源".equals(ShadowToast.getTextOfLatestToast()));
        row(tree, "2单元").findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 2单元 has nothing below it; the wait checks both the success toast and that the row is
        // gone.
        waitFor("2单元 gone", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && row(tree, "2单元") == null);

        menu(tree, "批量添加房间");
        Intent batch = waitForStart(BatchAddHouseActivity.class);
        // Batch add receives the drilled path joined by arrows, and the rid 511 as an int rather
        // than the add screen's string.
        assertEquals("阳光花园->一期->1幢", batch.getStringExtra("house_location"));
        assertEquals(511, batch.getIntExtra("rid", 0));

        // Clicking a breadcrumb level climbs back to it: 2幢 shows up, and the units of 1幢 are no
        // longer listed.
        clickText(tree, "一期");
        waitFor("buildings of 一期", () -> row(tree, "2幢") != null && row(tree, "1单元") == null);
        // 清空 clears the breadcrumb back to the project list, where 翠湖苑 appears.
        clickText(tree, "清空");
        waitFor("projects", () -> row(tree, "翠湖苑") != null);
    }
}
