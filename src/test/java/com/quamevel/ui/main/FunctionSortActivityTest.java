/*
 * Signs in an account, opens the main screen, taps the drawer's sort footer and builds
 * FunctionSortActivity from the intent that click started. It then moves a row through the
 * activity's ItemTouchHelper callback, submits through the menu item and waits for the success
 * toast. The same new order is then checked in three places: the locally stored menu, the drawer's
 * section headers and the menu a fresh sign-in returns.
 */
package com.quamevel.ui.main;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.quamevel.R;
import com.quamevel.bean.MenuItemBean;
import com.quamevel.support.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.support.settinghelper.SettingUtility.getMenu;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's sections sorted (drawer footer "sort"): a section dragged to another place,
 * submitted (v1/user/save_moduls), the drawer reloading in the new order, which the next login
 * returns.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionSortActivityTest {

    @Test
    public void sectionDraggedSubmittedAndDrawerReordered() throws Exception {
        startBackend();
        signIn("zhangsan", "123456"); // OA, MC, DM, EM
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup().get();
        main.getSupportFragmentManager().findFragmentById(R.id.left_fragment).getView().findViewById(R.id.sort).performClick();
        FunctionSortActivity activity = Robolectric.buildActivity(FunctionSortActivity.class,
                waitForStart(FunctionSortActivity.class)).setup().get();

        // The drag of the first row's handle onto the third row, as ItemTouchHelper reports it.
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.dragListView);
        // The callback is read from the activity's private field mCallback by reflection, so
        // renaming that field breaks the test here.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(activity, "mCallback");
        // Moving position 0 onto position 2 turns OA, MC, DM, EM into MC, DM, OA, EM, with the OA
        // row landing third.
        callback.onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(2));
        shadowOf(activity).clickMenuItem(R.id.submit_action);
        waitForToast("保存成功");

        // The order traced above, compared first with the menu kept in local settings.
        List<String> order = Arrays.asList("MC", "DM", "OA", "EM");
        assertEquals(order, Utility.getLimit(getMenu()));
        // Checked through waitFor rather than asserted once, so the drawer may rebuild some time
        // after the toast.
        waitFor("drawer in the new order", () -> headers(main).equals(Arrays.asList(main.getString(R.string.message_center),
                main.getString(R.string.device_management), main.getString(R.string.personal_work),
                main.getString(R.string.environment_management))));
        // signIn returns the account the backend sends, so this shows the new order was stored on
        // the server and not only on the device.
        assertEquals(order, signIn("zhangsan", "123456").getMenu());
    }

    /**
     * Keeps only the header rows (category "0"), which are the section titles, in drawer order.
     */
    private static List<String> headers(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (MenuItemBean row : LeftMenuFragmentTest.drawerRows(main)) {
            if (row.getCategory().equals("0")) {
                names.add(row.getName());
            }
        }
        return names;
    }
}
