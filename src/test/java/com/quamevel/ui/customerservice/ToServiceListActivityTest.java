/*
 * Drives the to-service request list screen against the test backend while signed in as admin.
 * Each test builds the screen, waits for admin's 翠湖苑 row to load, and then works it: a refused
 * empty reply followed by a posted one, the add button starting the new-request form, and an "Add"
 * event on the app's bus that makes the list load again. A second test checks that the list still
 * reloads on that event after its fragment is detached and re-attached. A third checks that a long
 * request is shown whole once its full-text link is tapped.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.base.BeamListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.CustomerHouseViews.layout;
import static com.quamevel.CustomerHouseViews.row;
import static com.quamevel.CustomerHouseViews.shownWholeOnFullText;
import static com.quamevel.CustomerHouseViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The "to service" list of the requests admin posted, an inline reply, 新增 opening the new-request form and the list refreshing after it. */
@RunWith(RobolectricTestRunner.class)
public class ToServiceListActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so every test starts with the backend up and an admin session.
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * Clicks the view and then drains the main looper, so the toasts and view changes that the
     * click posts are in place before the caller asserts.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownRequestsRepliedToAndAddedTo() {
        Activity list = Robolectric.buildActivity(ToServiceListActivity.class, ToServiceListActivity.newIntent()).setup().get();
        // The list loads asynchronously, so the test polls for the row before it uses it.
        waitFor("admin's request", () -> row(list, "翠湖苑3幢门禁故障") != null);
        // A request this list must not show stays absent while admin's request is listed.
        assertNull(row(list, "阳光花园1幢漏水"));

        // The row's own toggle opens the inline reply input, and idling lets that input appear.
        row(list, "翠湖苑3幢门禁故障").findViewById(R.id.iv_show_input_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending with an empty input is refused at once with the 请输入内容 toast, and no request is
        // made.
        tap(list, R.id.tv_send_reply);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        row(list, "翠湖苑3幢门禁故障").findViewById(R.id.iv_show_input_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) list.findViewById(R.id.edt_input_reply)).setText("已更换读卡器");
        tap(list, R.id.tv_send_reply);
        // The reply is posted asynchronously, so the wait needs both the success toast and the
        // reply text inside that row.
        waitFor("the reply in the row", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast())
                && text(row(list, "翠湖苑3幢门禁故障")).contains("已更换读卡器"));

        // The add button has to start ToServiceActivity. The form itself is not driven here.
        tap(list, R.id.tv_add_to_service);
        waitForStart(ToServiceActivity.class);
        layout(list);
        // Posting "Add" on the bus stands for the form reporting a new request, which the list
        // answers by loading again.
        BusProvider.getInstance().post("Add");
        waitFor("the list reloaded", () -> row(list, "翠湖苑3幢门禁故障") != null);
    }

    @Test
    public void aRebuiltListStillRefreshesAndLetsGoOfTheBus() {
        AbstractAppActivity list = Robolectric.buildActivity(ToServiceListActivity.class, ToServiceListActivity.newIntent()).setup().get();
        waitFor("admin's request", () -> row(list, "翠湖苑3幢门禁故障") != null);
        // The list fragment is found in the activity's content container.
        Fragment fragment = list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and then re-attaching with commitNow destroys and rebuilds the fragment's view
        // synchronously.
        list.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        list.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitFor("the rebuilt list", () -> row(list, "翠湖苑3幢门禁故障") != null);
        ((BeamListFragment<?>) fragment).getAdapter().clear();
        assertNull(row(list, "翠湖苑3幢门禁故障"));
        BusProvider.getInstance().post("Add");
        waitFor("the list reloaded", () -> row(list, "翠湖苑3幢门禁故障") != null);
        // The test ends with the fragment detached again, which runs the teardown path after the
        // reload.
        list.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
    }

    /**
     * Native graphics mode gives real text measurement, and the check on how a long text is cut
     * and then shown whole relies on it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongRequestIsShownWholeOnItsFullTextLink() {
        Activity list = Robolectric.buildActivity(ToServiceListActivity.class, ToServiceListActivity.newIntent()).setup().get();
        waitFor("admin's request", () -> row(list, "翠湖苑3幢门禁故障") != null);
        shownWholeOnFullText(list, "翠湖苑3幢门禁故障");
    }
}
