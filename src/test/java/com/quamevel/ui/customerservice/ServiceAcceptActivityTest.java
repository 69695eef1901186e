/*
 * Exercises the service-request board, signed in as admin: searching, replying inline, long-text
 * display, and the actions menu on each row. The setUp step keeps the ActivityController so one
 * test can destroy the board while a reply is still pending. The tap helper runs posted work after
 * each click. The action helper finds the popup list in the window manager, because the menu is
 * not part of the activity's own layout. The assertions on started intents check the ids handed to
 * the visit-back screen and to the flow form.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.quamevel.R;
import com.quamevel.ui.workflow.FlowSendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.CustomerHouseViews.find;
import static com.quamevel.CustomerHouseViews.row;
import static com.quamevel.CustomerHouseViews.shownWholeOnFullText;
import static com.quamevel.CustomerHouseViews.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The service-request board (push M5 with 退件): searched, replied to inline, and its rows' flow actions. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAcceptActivityTest {

    /**
     * Kept so a test can drive the board's lifecycle to destroy while a request is still pending.
     */
    private ActivityController<ServiceAcceptActivity> controller;
    private Activity board;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
        controller = Robolectric.buildActivity(ServiceAcceptActivity.class, ServiceAcceptActivity.newIntent()).setup();
        board = controller.get();
        // Both seeded requests must be shown before any test starts, since each test acts on rows
        // found by these titles.
        waitFor("requests", () -> row(board, "阳光花园1幢漏水") != null && row(board, "翠湖苑3幢门禁故障") != null);
    }

    /**
     * Clicks, then drains the main looper, so layout changes or popups triggered by the click
     * exist before the next lookup.
     */
    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry of the row's action list, which shows in a popup window of its own. */
    private void action(String request, int index) {
        tap(row(board, request).findViewById(R.id.iv_action));
        // The popup is attached to the window manager rather than to the board's view tree, so the
        // views are read from Robolectric's window manager shadow.
        ShadowWindowManagerImpl windows = Shadow.extract(board.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        // The last view added is the popup just opened by the tap above; its ListView holds the
        // actions, and index selects one.
        ListView list = find(views.get(views.size() - 1), ListView.class);
        shadowOf(list).performItemClick(index);
    }

    @Test
    public void boardSearchedAndRepliedTo() {
        EditText search = board.findViewById(R.id.search_edit);
        search.setText("门禁");
        // The search runs on the keyboard's search action, not on each keystroke, so the text
        // alone would not filter the list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the door request alone", () -> row(board, "阳光花园1幢漏水") == null && row(board, "翠湖苑3幢门禁故障") != null);
        // An empty query submitted the same way restores the full list.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("all requests", () -> row(board, "阳光花园1幢漏水") != null);

        // Opens the inline reply box for this row; the reply box and send button belong to the
        // board, not to the row.
        tap(row(board, "阳光花园1幢漏水").findViewById(R.id.iv_show_input_layout));
        ((EditText) board.findViewById(R.id.edt_input_reply)).setText("材料已到");
        tap(board.findViewById(R.id.tv_send_reply));
        waitFor("the reply in the row", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast())
                && text(row(board, "阳光花园1幢漏水")).contains("材料已到"));
    }

    @Test
    public void aReplySavedAfterTheBoardIsClosedShowsOnlyItsSuccess() {
        tap(row(board, "阳光花园1幢漏水").findViewById(R.id.iv_show_input_layout));
        ((EditText) board.findViewById(R.id.edt_input_reply)).setText("材料已到");
        // Clicked without idling, so the request is still outstanding when the board is destroyed
        // on the next line.
        board.findViewById(R.id.tv_send_reply).performClick();
        controller.pause().stop().destroy();   // left before the server answers
        // A new board instance reloads from the backend, so the reply text shows only if the
        // request completed after the first board was gone.
        Activity again = Robolectric.buildActivity(ServiceAcceptActivity.class, ServiceAcceptActivity.newIntent()).setup().get();
        waitFor("the reply saved", () -> row(again, "阳光花园1幢漏水") != null && text(row(again, "阳光花园1幢漏水")).contains("材料已到"));
        // The success toast still appears although its board was destroyed.
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongRequestIsShownWholeOnItsFullTextLink() {
        shownWholeOnFullText(board, "翠湖苑3幢门禁故障");
        // A request short enough to fit shows no full-text link.
        assertEquals(View.GONE, row(board, "阳光花园1幢漏水").findViewById(R.id.more_or_less).getVisibility());
    }

    @Test
    public void rowActionsOpenVisitBackAndNewFlow() {
        // The third action opens the visit-back screen with flow instance 302 and request 41.
        action("阳光花园1幢漏水", 2);
        Intent visitBack = waitForStart(EditRebackActivity.class);
        assertEquals("302|41", visitBack.getStringExtra("flow_instance_index_id") + "|" + visitBack.getStringExtra("request_id"));

        // The fourth action raises a dialog for choosing which flow to start.
        action("阳光花园1幢漏水", 3);
        waitFor("the flow chooser", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = chooser.getWindow().getDecorView();
        // The dialog's decor view is measured at 480 wide and up to 800 high, then laid out, so
        // its views, the spinner included, have a size before the selection is read.
        form.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        form.layout(0, 0, 480, form.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        // With no filter chosen, the flow type spinner defaults to 全部.
        assertEquals("全部", ((Spinner) form.findViewById(R.id.flow_type_spinner)).getSelectedItem().toString());
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent flow = waitForStart(FlowSendActivity.class);
        // Type 6 with template 21, path 211 and request 41 is the intent CustomerFlowTest opens
        // directly to start a request's flow.
        assertEquals(6, flow.getIntExtra("type", 0));
        assertEquals("21|211|41", flow.getStringExtra("tpl_define_id") + "|" + flow.getStringExtra("flow_path_index_id") + "|"
                + flow.getStringExtra("request_id"));
    }
}
