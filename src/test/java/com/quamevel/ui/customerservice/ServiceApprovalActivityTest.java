/*
 * Covers the customer approval lists opened by category, signed in as admin. The waiting list is
 * used to check searching, the reload that stores the waiting count in SettingUtility, and the
 * intents its rows start for the flow form and the progress view. The handled list is checked for
 * its withdraw button and for opening the flow in type 5.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;

import com.quamevel.R;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.workflow.FlowProgressActivity;
import com.quamevel.ui.workflow.FlowSendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.CustomerHouseViews.clickText;
import static com.quamevel.CustomerHouseViews.find;
import static com.quamevel.CustomerHouseViews.layout;
import static com.quamevel.CustomerHouseViews.row;
import static com.quamevel.CustomerHouseViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer approval lists 待办 and 已办 from the drawer, searched, a row opening the flow, its progress. */
@RunWith(RobolectricTestRunner.class)
public class ServiceApprovalActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    @Test
    public void waitingListSearchedAndOpened() {
        Activity list = Robolectric.buildActivity(ServiceApprovalActivity.class, ServiceApprovalActivity.newIntent("wait_approval")).setup().get();
        waitFor("waiting flows", () -> row(list, "阳光花园1幢漏水") != null && row(list, "楼道噪音投诉") != null);
        // Drains the main looper so the first load's pending work, which also writes the waiting
        // count, is done before the count is reset.
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting the count to 0 means any value above 0 can only come from the reload triggered
        // by opening the search.
        SettingUtility.setPs_wait_approve(0);
        clickText(list, "搜索");   // the opened box's empty query reloads the list, which stores the waiting count again
        waitFor("the reload of the opened search", () -> SettingUtility.getPs_wait_approve() > 0);
        SearchView search = find(layout(list), SearchView.class);
        // Submits the query; only the complaint row may remain.
        search.setQuery("投诉", true);
        waitFor("the complaint alone", () -> row(list, "阳光花园1幢漏水") == null && row(list, "楼道噪音投诉") != null);
        // Clearing the text without submitting must still bring every row back.
        search.setQuery("", false);
        waitFor("all again", () -> row(list, "阳光花园1幢漏水") != null);

        tap(row(list, "阳光花园1幢漏水").findViewById(R.id.flowName_text));
        Intent flow = waitForStart(FlowSendActivity.class);
        // Type 4 is what a row of the waiting list passes; the handled list passes 5, as checked
        // in the other test.
        assertEquals(4, flow.getIntExtra("type", 0));
        // The ids are joined so one assertion checks instance 302, template 21, path 3021 and
        // current step 1.
        assertEquals("302|21|3021|1", flow.getStringExtra("flow_instance_index_id") + "|" + flow.getStringExtra("tpl_define_id") + "|"
                + flow.getStringExtra("flow_path_index_id") + "|" + flow.getStringExtra("cur_step_id"));
        row(list, "阳光花园1幢漏水").findViewById(R.id.progress_btn).performClick();
        // The progress view is opened for the same flow instance 302 as the form.
        assertEquals("302", waitForStart(FlowProgressActivity.class).getStringExtra("flow_instance_index_id"));
    }

    @Test
    public void handledListOpensTheFlowToView() {
        Activity list = Robolectric.buildActivity(ServiceApprovalActivity.class, ServiceApprovalActivity.newIntent("my_approval")).setup().get();
        waitFor("handled flows", () -> row(list, "翠湖苑3幢门禁故障") != null);
        // Rows in the handled list show a withdraw button, which CustomerFlowTest presses.
        assertTrue(row(list, "翠湖苑3幢门禁故障").findViewById(R.id.withdraw_btn).isShown());
        tap(row(list, "翠湖苑3幢门禁故障").findViewById(R.id.flowName_text));
        assertEquals(5, waitForStart(FlowSendActivity.class).getIntExtra("type", 0));
    }
}
