/*
 * Signs in an account, builds MainActivity, reads the drawer's rows and splits them by category
 * into section headers and entries. Headers are compared in order, while entries are only checked
 * for presence or absence. drawerRows is package-visible so that FunctionSortActivityTest reads
 * the drawer the same way.
 */
package com.quamevel.ui.main;

import android.app.Activity;
import android.widget.ListView;

import com.quamevel.R;
import com.quamevel.bean.MenuItemBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's drawer is built from the signed-in account's menu codes (sections, in their
 * order) and access codes (the entries of each section).
 */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuFragmentTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    /** The rows of the drawer of a MainActivity, header rows (category "0") and entries ("1"). */
    static List<MenuItemBean> drawerRows(MainActivity activity) {
        // The drawer is the list drawerContentList inside the fragment at R.id.left_fragment.
        ListView list = (ListView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.left_fragment).getView().findViewById(R.id.drawerContentList);
        List<MenuItemBean> rows = new ArrayList<>();
        // Starts after the header views, since getItemAtPosition counts them too.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            rows.add((MenuItemBean) list.getItemAtPosition(i));
        }
        return rows;
    }

    /**
     * Filters rows by category while keeping their drawer order.
     */
    private static List<String> names(List<MenuItemBean> rows, String category) {
        List<String> names = new ArrayList<>();
        for (MenuItemBean row : rows) {
            if (row.getCategory().equals(category)) {
                names.add(row.getName());
            }
        }
        return names;
    }

    @Test
    public void drawerFollowsAccountMenuAndAccess() {
        // zhangsan: menu OA, MC, DM, EM; access without oa_1_14_1 (contacts), dv_0_0_8 (repair
        // location) and hj_1_0_2_3 (daily tasks).
        signIn("zhangsan", "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup().get();
        List<MenuItemBean> rows = drawerRows(activity);

        // Section titles must follow the menu codes' order OA, MC, DM, EM.
        assertEquals(Arrays.asList(s(activity, R.string.personal_work), s(activity, R.string.message_center),
                s(activity, R.string.device_management), s(activity, R.string.environment_management)), names(rows, "0"));
        List<String> entries = names(rows, "1");
        for (int present : new int[]{R.string.inner_email, R.string.work_flow, R.string.announcement, R.string.system_message,
                R.string.order_execution, R.string.device_repair, R.string.order_check, R.string.wait_inspection}) {
            assertTrue(s(activity, present), entries.contains(s(activity, present)));
        }
        // Besides the three missing access codes, the service receipt entry must not appear
        // either.
        for (int absent : new int[]{R.string.contacts, R.string.device_repair_location, R.string.daily_task, R.string.service_receipt}) {
            assertFalse(s(activity, absent), entries.contains(s(activity, absent)));
        }
    }

    private static String s(Activity activity, int id) {
        return activity.getString(id);
    }
}
