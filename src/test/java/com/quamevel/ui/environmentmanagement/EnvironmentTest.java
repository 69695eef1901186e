/*
 * Drives the waiting-checks screen end to end against the test backend, signed in as admin and
 * online. It waits for the list to hold three rows and checks the first row's area. It then taps
 * that row and opens the detail screen from the intent the tap started. There it unticks the
 * second part and expects saving to be refused until a reason is typed, then accepted. Reopening
 * the list must show two rows. The helpers share no state, and texts and click are meant for the
 * fragment that listOf returns after its rows have loaded.
 */
package com.quamevel.ui.environmentmanagement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.environmentmanagement.environmentLocation.EnvOrientationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.ordermangement.PatrolTest.download;
import static com.quamevel.ui.ordermangement.PatrolTest.locateAt;
import static com.quamevel.ui.ordermangement.PatrolTest.offline;
import static com.quamevel.ui.ordermangement.PatrolTest.online;
import static com.quamevel.ui.ordermangement.PatrolTest.scanFor;
import static com.quamevel.ui.ordermangement.PatrolTest.scanned;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The waiting checks opened from a row of the list (EnvironmentJobsTest starts the other environment jobs), as admin. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts with external storage reported as mounted. Only then is the backend
        // started, the admin signed in and the app switched online.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        startBackend();
        signIn("admin", "123456");
        online();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so the
     * returned screen already has its views and fragments.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The shown list fragment of the screen, once its rows have loaded. */
    private static AbstractListFragment<?> listOf(AppCompatActivity activity, int rows) {
        // The lambda can only capture effectively final locals, so a one-element array carries the
        // matching fragment out of the polling check.
        final AbstractListFragment<?>[] found = new AbstractListFragment[1];
        waitFor(rows + " rows", () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Hidden fragments and those without an adapter are skipped, and the count must
                // equal rows exactly, so a list with more or fewer rows keeps the wait going.
                if (fragment instanceof AbstractListFragment && !fragment.isHidden() && ((AbstractListFragment<?>) fragment).getAdapter() != null
                        && ((AbstractListFragment<?>) fragment).getAdapter().getCount() == rows) {
                    found[0] = (AbstractListFragment<?>) fragment;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static List<String> texts(AbstractListFragment<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a new row for each position, so the text is
            // read from a fresh view. The cast assumes id names a TextView in every row.
            texts.add(((TextView) list.getAdapter().getView(i, null, list.getListView()).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void click(AbstractListFragment<?> list, int row) {
        ListView view = list.getListView();
        // ListView click positions count header views, so the row index is shifted past them; with
        // one header, row 0 is clicked as position 1. No view or id is passed.
        view.performItemClick(null, row + view.getHeaderViewsCount(), 0);
    }

    /** The waiting checks; a row opens its area's check; a failed part needs its reason; the check saved leaves the list. */
    @Test
    public void waitingCheckSaved() {
        // The intent gets an explicit class name in the app's package so the screen can be built
        // from it.
        WaitTaskActivity activity = open(WaitTaskActivity.class, new Intent().setClassName("com.quamevel", WaitTaskActivity.class.getName()));
        AbstractListFragment<?> list = listOf(activity, 3);
        assertEquals("1号楼大堂周稽查", texts(list, R.id.area_text).get(0));
        click(list, 0);
        // The tap starts the detail screen for a result; Robolectric only records that intent, so
        // it is read from the shadow and opened by hand below.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("31", detail.getStringExtra("area_id"));

        WaitTaskDetailActivity check = open(WaitTaskDetailActivity.class, detail);
        ViewGroup parts = (ViewGroup) check.findViewById(R.id.layout);
        // The detail screen fills this layout with one view per part; two parts are expected for
        // this area.
        waitFor("the parts", () -> parts.getChildCount() == 2);
        ((CheckBox) parts.getChildAt(1).findViewById(R.id.ok_check)).setChecked(false);
        // With the second part unticked and its reason left empty, the save item is refused with a
        // toast naming that part.
        shadowOf(check).clickMenuItem(R.id.sure);
        assertEquals("请填写玻璃门不合格的原因", ShadowToast.getTextOfLatestToast());
        ((EditText) parts.getChildAt(1).findViewById(R.id.results_edit)).setText("玻璃门有水渍");
        shadowOf(check).clickMenuItem(R.id.sure);
        waitForToast("稽查结果已保存");

        // The detail intent is reused with its class switched back to the list screen; one row
        // fewer than before shows the saved check has left the waiting list.
        listOf(open(WaitTaskActivity.class, detail.setClassName("com.quamevel", WaitTaskActivity.class.getName())), 2);
    }
}
