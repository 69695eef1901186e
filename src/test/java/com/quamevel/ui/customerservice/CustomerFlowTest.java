/*
 * Drives customer-service flows end to end against the test backend, signed in as admin. The list
 * helper opens an approval list by category and waits for a titled row, so it works both as
 * navigation and as an assertion. The next helper stands in for the flow form's page script: it
 * collects the inputs from the HTML last loaded into the WebView, adds an opinion, and passes them
 * to the page's JavaScript bridge, which leads on to FlowNextActivity. Each test then sends from
 * the next-step screen and checks the result in another screen, such as the board, the handled
 * list or a device's order list.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.ui.facilities.ProduceWorkOrderActivity;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;
import com.quamevel.ui.workflow.FlowNextActivity;
import com.quamevel.ui.workflow.FlowProgressActivity;
import com.quamevel.ui.workflow.FlowSendActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.CustomerHouseViews.row;
import static com.quamevel.CustomerHouseViews.rows;
import static com.quamevel.CustomerHouseViews.tap;
import static com.quamevel.CustomerHouseViews.text;
import static com.quamevel.OfficeTestSupport.open;
import static com.quamevel.OfficeTestSupport.started;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.robolectric.Shadows.shadowOf;

/** A request's flow started from 服务受理 (its status follows); a customer flow from 待办 handled in FlowSendActivity and FlowNextActivity, then shown in 已办 with its 进度, and withdrawn; a repair flow sent with its repair order, which the device's orders then list. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFlowTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * Opens ServiceApprovalActivity for the category, such as "wait_approval" or "my_approval" as
     * used below, and blocks until a row with the title shows, so a call alone asserts that the
     * flow is listed there.
     */
    private static Activity list(String category, String title) {
        Activity list = open(ServiceApprovalActivity.class, ServiceApprovalActivity.newIntent(category));
        waitFor(category + " " + title, () -> row(list, title) != null);
        return list;
    }

    /** Plays the form's script: the page's inputs, one typed in, handed to the next-step screen. */
    private static FlowNextActivity next(FlowSendActivity form) throws Exception {
        WebView page = (WebView) form.findViewById(R.id.webView);
        // The form page is loaded asynchronously; until the WebView shadow records a load, there
        // is no HTML to scrape and no bridge call would be meaningful.
        waitFor("the form", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // Takes the object the activity registered under the name "loadhtml" and calls its private
        // loadNextStep by reflection, as the page's script would through the JavaScript interface.
        Object bridge = shadowOf(page).getJavascriptInterface("loadhtml");
        Method next = bridge.getClass().getDeclaredMethod("loadNextStep", String.class);
        next.setAccessible(true);
        JSONObject fields = new JSONObject();   // what the form's script hands on: the page's inputs, one typed in
        // Matches only inputs whose name attribute comes before a double-quoted value; for example
        // <input type="hidden" name="a" value="1"> yields a=1, while an input with value before
        // name is not collected.
        Matcher input = Pattern.compile("<input[^>]* name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
        while (input.find()) {
            fields.put(input.group(1), input.group(2));
        }
        // JSONObject.put returns the same object, so the scraped fields plus opinion are
        // serialised in one step and passed as the single string argument.
        next.invoke(bridge, fields.put("opinion", "已派维修师傅").toString());
        // Runs the work that loadNextStep posted to the main thread, so the start of
        // FlowNextActivity is recorded before it is waited for.
        shadowOf(Looper.getMainLooper()).idle();
        return open(FlowNextActivity.class, waitForStart(FlowNextActivity.class));
    }

    @Test
    public void requestsFlowStartedAndItsRequestFollows() throws Exception {
        // Type 6 with template 21, path 211 and request 41 matches what the board's new-flow
        // action passes in ServiceAcceptActivityTest.
        FlowNextActivity choose = next(open(FlowSendActivity.class, FlowSendActivity.newIntent(6, "服务受理", "", "21", "211", "", "41")));   // as 发起流程 opens it
        TextView step = (TextView) choose.findViewById(R.id.oa_draft_send_person_text);
        // The step name is filled in after the next-step screen loads, so sending before this wait
        // could send with no step chosen.
        waitFor("the next step", () -> "派工维修".equals(step.getText().toString()));
        shadowOf(choose).clickMenuItem(R.id.send);
        waitForToast("发送成功");
        Activity board = open(ServiceAcceptActivity.class, ServiceAcceptActivity.newIntent());
        // The condition checks the row again inside the condition, because the row may exist
        // before its text changes to the new status.
        waitFor("the request's new status", () -> row(board, "阳光花园1幢漏水") != null && text(row(board, "阳光花园1幢漏水")).contains("审批中"));
        list("my_approval", "阳光花园1幢漏水");   // admin sent it: 已办 (302, its namesake, waits for admin)
    }

    @Test
    public void waitingFlowSentShowsAsHandledWithItsProgressThenWithdrawn() throws Exception {
        // Tapping the flow name in the waiting list starts FlowSendActivity, and its intent is
        // opened on the next line.
        tap(row(list("wait_approval", "阳光花园1幢漏水"), "阳光花园1幢漏水").findViewById(R.id.flowName_text));
        FlowNextActivity choose = next(open(FlowSendActivity.class, waitForStart(FlowSendActivity.class)));
        TextView step = (TextView) choose.findViewById(R.id.oa_draft_send_person_text);
        waitFor("the next step", () -> "派工维修".equals(step.getText().toString()));
        shadowOf(choose).clickMenuItem(R.id.send);
        // This is the toast for a waiting flow being handled, which differs from the 发送成功 toast
        // shown for a newly started flow.
        waitForToast("办理成功");

        Activity handled = list("my_approval", "阳光花园1幢漏水");
        // The progress button is pressed on the row of the handled list, and the activity it
        // starts is opened to check that both steps are shown.
        row(handled, "阳光花园1幢漏水").findViewById(R.id.progress_btn).performClick();
        Activity progress = open(FlowProgressActivity.class, waitForStart(FlowProgressActivity.class));
        waitFor("the steps", () -> rows(progress).toString().contains("受理") && rows(progress).toString().contains("派工维修"));

        // The withdraw button sits on the same handled row; once the withdrawal succeeds, the flow
        // must show in the waiting list again.
        row(handled, "阳光花园1幢漏水").findViewById(R.id.withdraw_btn).performClick();
        waitForToast("撤回成功");
        list("wait_approval", "阳光花园1幢漏水");
    }

    @Test
    public void repairFlowSentWithTheRepairOrderItAsksFor() throws Exception {
        tap(row(list("wait_approval", "阳光花园水泵异响"), "阳光花园水泵异响").findViewById(R.id.flowName_text));
        FlowNextActivity choose = next(open(FlowSendActivity.class, waitForStart(FlowSendActivity.class)));
        TextView step = (TextView) choose.findViewById(R.id.oa_draft_send_person_text);
        waitFor("the next step", () -> "派工维修".equals(step.getText().toString()));
        shadowOf(choose).clickMenuItem(R.id.send);   // 公共维修 asks for a repair order first
        ProduceWorkOrderActivity order = open(ProduceWorkOrderActivity.class, waitForStart(ProduceWorkOrderActivity.class));
        order.findViewById(R.id.facilities_produce_device_text).performClick();
        // The device picked is returned as the result of the activity that the order started,
        // carrying device id 101, the same id under which the order list is opened below.
        shadowOf(order).receiveResult(started(order), Activity.RESULT_OK, new Intent().putExtra("dev_id", "101").putExtra("dev_name", "1号生活水泵"));
        ((EditText) order.findViewById(R.id.facilities_produce_content_edit)).setText("水泵异响，请检修");
        order.findViewById(R.id.facilities_produce_commit_btn).performClick();
        waitForToast("工单已生成");
        list("my_approval", "阳光花园水泵异响");
        // Opened for the device given to the repair order, so the new order number 1008 must be
        // listed under that device.
        Activity orders = open(OrderListActivity.class, OrderListActivity.newIntent("101", "1号生活水泵"));
        waitFor("the new repair order", () -> row(orders, "工单号：1008") != null);
    }
}
