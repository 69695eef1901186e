/*
 * Each test starts the backend, and open() signs in an account, builds MainActivity and clears the
 * activities started during setup, so later reads see only what the test causes. Favourites change
 * through the drawer's check boxes or the grid's drag listener; saved() then runs the
 * SaveFavService the screen queued and waits until the backend holds the expected codes. The to-do
 * test clicks each row and reads the intent it started, and the NFC test hands NDEF intents to the
 * running activity. The controller and activity fields are set only by open(), so open() must run
 * before any helper.
 */
package com.quamevel.ui.main;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.backend.ShellBackend;
import com.quamevel.bean.MenuItemBean;
import com.quamevel.othercomponent.SaveFavService;
import com.quamevel.support.utils.reactnative.QuamevelReactActivity;
import com.quamevel.ui.customerservice.ServiceAcceptDetailActivity;
import com.quamevel.ui.environmentmanagement.WaitTaskDetailActivity;
import com.quamevel.ui.facilities.deviceinfo.DeviceInfoActivity;
import com.quamevel.ui.workflow.FlowSendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.preference.ShellUi.pickItem;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen: favourites toggled in the drawer (at most 8) and dragged in the grid, saved
 * by SaveFavService and returned by the next login; the red dots from notice_num; each to-do row
 * opening its screen (the CS1 request's detail shown); an NFC tag dispatched by v1/nfc/search_nfc.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Kept so that tag() can deliver new intents to the activity that is already running.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    private void open(String account) {
        signIn(account, "123456");
        controller = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup();
        activity = controller.get();
        // Drops what setup started, so getNextStartedActivity later returns only intents from
        // clicks or tags.
        shadowOf(application()).clearNextStartedActivities();
    }

    private GridView grid() {
        return (GridView) activity.findViewById(R.id.dragGridView);
    }

    /** Runs the SaveFavService the screen started, as Android would, until the account's favourites are the codes. */
    private static void saved(String account, List<String> favors) {
        // Robolectric only queues a started service and does not run it; this takes it from the
        // queue and checks it is SaveFavService.
        Intent service = shadowOf(application()).getNextStartedService();
        assertEquals(SaveFavService.class.getName(), service.getComponent().getClassName());
        // Create, then one start command with flags 0 and start id 1, as Android delivers a single
        // start.
        Robolectric.buildService(SaveFavService.class, service).create().startCommand(0, 1);
        // Waits until the backend's stored favourites equal the expected codes, in the same order.
        waitFor("favourites " + favors, () -> favors.equals(ShellBackend.user(account).getJSONArray("favors")));
        // Cleared so that the next saved() call reads the service of the next change, not this
        // one.
        shadowOf(application()).clearStartedServices();
    }

    /** Clicks the favourite box of the drawer entry. */
    private void toggle(int name) {
        ListView list = (ListView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.left_fragment).getView().findViewById(R.id.drawerContentList);
        // Starts after the list's header views so that only adapter rows are cast to MenuItemBean.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            if (((MenuItemBean) list.getItemAtPosition(i)).getName().equals(activity.getString(name))) {
                // A fresh row view from the adapter carries the row's click handler, so the entry
                // need not be laid out on screen.
                list.getAdapter().getView(i, null, list).findViewById(R.id.checkBox).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + activity.getString(name));
    }

    @Test
    public void favouritesToggledUpToEightSavedAndReturned() {
        // With 7 favourites already, one toggle reaches the limit of 8.
        open("admin"); // 7 favourites
        toggle(R.string.device_repair);
        assertEquals(8, grid().getAdapter().getCount());
        // The seven existing codes with the newly toggled entry's code appended last.
        List<String> eight = Arrays.asList("oa_1_12_00", "oa_1_1", "ps_1_1_2", "oa_1_6_0", "dv_0_2_2b", "pm_1_5_7a", "sys_0", "dv_0_2_2e");
        saved("admin", eight);
        // A ninth toggle is refused with a toast and the grid stays at 8.
        toggle(R.string.meter_search);
        waitForToast("最多只能添加8个常用功能");
        assertEquals(8, grid().getAdapter().getCount());
        // The next login returns exactly the eight, so the refused ninth never reached the server.
        assertEquals(eight, signIn("admin", "123456").getFavors());
    }

    @Test
    public void favouriteDraggedToAnotherPlaceIsSaved() {
        open("zhangsan"); // inner mail, work flow, order execution, system message
        // The grid's drag listener is read from View's private mListenerInfo.mOnDragListener,
        // since View offers no getter for it.
        View.OnDragListener dragManager = ReflectionHelpers.getField(
                ReflectionHelpers.getField(grid(), "mListenerInfo"), "mOnDragListener");
        // The drop target is the third grid cell.
        View target = grid().getChildAt(2);
        dragManager.onDrag(grid(), drag(DragEvent.ACTION_DRAG_STARTED, 0, 0));
        // One pixel inside the target's top-left corner, so the location falls within that cell
        // rather than on its edge.
        dragManager.onDrag(grid(), drag(DragEvent.ACTION_DRAG_LOCATION, target.getLeft() + 1, target.getTop() + 1));
        dragManager.onDrag(grid(), drag(DragEvent.ACTION_DRAG_ENDED, 0, 0));
        // Starting from oa_1_12_00, oa_1_1, dv_0_2_2b, sys_0, the first item moves to index 2 and
        // the two after it shift up.
        saved("zhangsan", Arrays.asList("oa_1_1", "dv_0_2_2b", "oa_1_12_00", "sys_0"));
        // Grid items are maps whose "item_text" holds the label; inner mail now sits at index 2.
        assertEquals(activity.getString(R.string.inner_email), ((java.util.Map<?, ?>) grid().getAdapter().getItem(2)).get("item_text"));
    }

    /** A drag event of the grid's first item, as Android hands it to the grid's drag listener. */
    private static DragEvent drag(int action, float x, float y) {
        // DragEvent's fields are private, so the event is built and filled by reflection; only
        // action, coordinates and local state are set.
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", action);
        ReflectionHelpers.setField(event, "mX", x);
        ReflectionHelpers.setField(event, "mY", y);
        ReflectionHelpers.setField(event, "mLocalState", 0);
        return event;
    }

    @Test
    public void redDotsAndToDoRowsOpenTheirScreens() {
        open("admin"); // one flow waiting (WF2), unread mail with oa_1_12_1
        assertEquals(View.VISIBLE, dot(R.string.work_flow));
        assertEquals(View.VISIBLE, dot(R.string.inner_email));
        ListView todos = (ListView) activity.findViewById(R.id.unCheckMessageListView);
        // The to-do list fills after setup, so this waits until an adapter exists and holds all 6
        // rows.
        waitFor("to-do rows", () -> todos.getAdapter() != null && todos.getAdapter().getCount() == 6);
        // Each entry is the started class's simple name followed by the type extra for
        // FlowSendActivity, the requestId for an intent carrying one, or else componentName and
        // flowid.
        String[] expected = {"FlowSendActivity 4", "FlowSendActivity 3", "FlowSendActivity 7", "ServiceAcceptDetailActivity 41",
                "QuamevelReactActivity ApprovalMain 88", "FlowSendActivity 2"};
        Intent request = null;
        for (int i = 0; i < expected.length; i++) {
            // Clicks row i with no view and an id equal to the position.
            todos.performItemClick(null, i, i);
            Intent started = shadowOf(application()).getNextStartedActivity();
            String name = started.getComponent().getClassName();
            // Keeps the last intent that carries a requestId, here the CS1 row, so its detail
            // screen can be built after the loop.
            request = started.hasExtra("requestId") ? started : request;
            // For example, the fourth row yields "ServiceAcceptDetailActivity 41" and the fifth
            // "QuamevelReactActivity ApprovalMain 88".
            assertEquals(expected[i], name.substring(name.lastIndexOf('.') + 1) + " " + (name.equals(FlowSendActivity.class.getName())
                    ? "" + started.getIntExtra("type", 0) : started.hasExtra("requestId") ? started.getStringExtra("requestId")
                    : started.getStringExtra("componentName") + " " + started.getStringExtra("flowid")));
        }
        TextView title = Robolectric.buildActivity(ServiceAcceptDetailActivity.class, request).setup().get().findViewById(R.id.title_text);
        // The title arrives from the backend after setup, so it is polled until it shows the
        // request's text.
        waitFor("the CS1 to-do's request", () -> "阳光花园1幢漏水".equals(title.getText().toString()));
    }

    /** The red dot's visibility on the grid item of the entry. */
    private int dot(int name) {
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            if (activity.getString(name).equals(((java.util.Map<?, ?>) grid().getAdapter().getItem(i)).get("item_text"))) {
                // Builds the grid item's view from the adapter and reads its red point's
                // visibility.
                return grid().getAdapter().getView(i, null, grid()).findViewById(R.id.red_point_image).getVisibility();
            }
        }
        throw new AssertionError("no favourite " + activity.getString(name));
    }

    /**
     * Wraps the code in one NDEF text record with language "en" and delivers it to the running
     * activity as ACTION_NDEF_DISCOVERED through the controller.
     */
    private void tag(String code) {
        NdefMessage message = new NdefMessage(new NdefRecord[]{NdefRecord.createTextRecord("en", code)});
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message}));
    }

    @Test
    public void nfcTagOpensItsModuleOrTheChooser() {
        open("admin");
        tag("NFC-DV-1001");
        Intent device = waitForStart(DeviceInfoActivity.class);
        // Spaces are removed so that the check ignores how the JSON is formatted.
        assertEquals("{\"area_id\":\"5\",\"dv_id\":\"101\"}", device.getStringExtra("param").replace(" ", ""));

        // A tag bound to more than one choice opens a chooser: the module is picked first, then
        // the action.
        tag("NFC-GATE-5");
        pickItem(null, activity.getString(R.string.environment_management));
        pickItem(null, activity.getString(R.string.inspection_random));
        Intent random = waitForStart(WaitTaskDetailActivity.class);
        assertEquals("51", random.getStringExtra("area_id"));
        assertTrue(random.getBooleanExtra("is_random", false));

        // A tag with no binding only shows a toast.
        tag("NFC-NONE");
        waitForToast("该标签未绑定任何数据");
    }
}
