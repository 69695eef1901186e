/*
 * Plays the workflow screens end to end under Robolectric against the test backend. It covers the
 * hub, the draft, application and approval lists, and the form screen with the screens it opens
 * for next steps, send-back, forward, delegate, feedback, attachments, detail tables, signatures
 * and related flows. Each test opens activities through the support helpers, waits for a list or
 * form to load, then clicks views or menu items and checks toasts, started intents and the lists
 * seen afterwards. Results between screens are delivered by hand with receiveResult against the
 * intent a screen started. The form page's part is played by reflective calls on the WebView's
 * JavaScript bridge, with arguments built from the inputs in the HTML last loaded. What the app
 * sends back into the page is read from the WebView's last loaded URL.
 */
package com.quamevel.ui.workflow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.FlowBean;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.personaloffice.WorkFlowActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.OfficeTestSupport.list;
import static com.quamevel.OfficeTestSupport.open;
import static com.quamevel.OfficeTestSupport.started;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Workflow (工作流程) as admin: flow 301 waits for admin at its step 2 (the main
 * screen's to-do), 305 is admin's running leave request, 306 done, 307 a draft; 308 and 309 were
 * dealt by admin. The form's script (android_wf.js, run by the WebView on a device) is played by
 * calling the page's bridge "loadhtml" with the form's input values, as the script does.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkflowJobsTest {

    /**
     * Each test begins by starting the backend and signing in as admin; tests that act as another
     * user call signIn again part way through.
     */
    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * Linear scan matching the flow instance id; returns -1 when absent. Callers pass the result
     * straight to row, so they use it only for flows the list is known to hold.
     */
    private static int position(BeamListFragment list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (id.equals(((FlowBean) list.getAdapter().getItem(i)).getFlow_instance_index_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when the flow is not in the list. The delete check relies on that to see 307
     * gone, and the withdraw check tests for null before reading the status.
     */
    private static FlowBean flow(BeamListFragment list, String id) {
        int i = position(list, id);
        return i < 0 ? null : (FlowBean) list.getAdapter().getItem(i);
    }

    /** The row laid out as on screen, with its buttons. */
    private static View row(BeamListFragment list, int position) {
        return com.quamevel.OfficeTestSupport.row(list.getListView().getRecyclerView(), position);
    }

    /** Taps the row's content (the part that takes the tap, over the swipe menu). */
    private static void tap(View inner) {
        // Climbs parents until one has a click listener; the loop stops only on finding one, so it
        // must start inside a clickable row.
        View view = inner;
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static FlowSendActivity form(int type, String id, String tpl, String path, String step) {
        // Opens the form with the intent its own factory builds. It waits until the action grid
        // has an adapter, which actions and action read. Type picks the mode such as draft or
        // to-do, and the id, template, path and step strings are passed as given, empty where that
        // mode has none.
        FlowSendActivity form = open(FlowSendActivity.class, FlowSendActivity.newIntent(type, "流程", id, tpl, path, step));
        GridView actions = (GridView) form.findViewById(R.id.gridView);
        waitFor("the form's actions", () -> actions.getAdapter() != null);
        return form;
    }

    private static String html(FlowSendActivity form) {
        // The markup is whatever was last passed to loadDataWithBaseURL, so a later load replaces
        // what fields scrapes.
        return shadowOf((WebView) form.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    private static List<String> actions(FlowSendActivity form) {
        GridView grid = (GridView) form.findViewById(R.id.gridView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each grid item is a map whose "text" entry is its label, so this list keeps the
            // grid's order and action can use indexOf on it.
            texts.add((String) ((HashMap) grid.getItemAtPosition(i)).get("text"));
        }
        return texts;
    }

    private static void action(FlowSendActivity form, String text) {
        GridView grid = (GridView) form.findViewById(R.id.gridView);
        int i = actions(form).indexOf(text);
        // The item view is built through the adapter and clicked with its position as id. The text
        // must be a label the grid shows, since indexOf gives -1 otherwise.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
    }

    /** What the form's script hands the bridge: every input's name and value, the given ones changed. */
    private static String fields(FlowSendActivity form, String... changed) throws Exception {
        JSONObject values = new JSONObject();
        // Only inputs whose double-quoted name comes before value are matched; other inputs,
        // selects and textareas are left out. Example: <input type="text" name="reason" value="">
        // maps reason to an empty string.
        Matcher input = Pattern.compile("<input[^>]* name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html(form));
        while (input.find()) {
            values.put(input.group(1), input.group(2));
        }
        // changed holds name, value pairs, so its length must be even. Each pair overrides a
        // scraped value or adds a field the page lacks. For example, ("reason", "调休", "days", "1")
        // sets two entries.
        for (int i = 0; i < changed.length; i += 2) {
            values.put(changed[i], changed[i + 1]);
        }
        return values.toString();
    }

    private static void script(FlowSendActivity form, String method, String... arguments) throws Exception {
        // The bridge is fetched from the WebView shadow under "loadhtml". Its method is found by
        // name with as many String parameters as arguments given, so showSelWindow with three
        // strings needs a three-String overload.
        Object bridge = shadowOf((WebView) form.findViewById(R.id.webView)).getJavascriptInterface("loadhtml");
        Class<?>[] types = new Class<?>[arguments.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method call = bridge.getClass().getDeclaredMethod(method, types);
        // setAccessible lets the call reach a member the bridge class may not expose publicly; any
        // exception from the invoked method surfaces and fails the test.
        call.setAccessible(true);
        call.invoke(bridge, (Object[]) arguments);
        // Idling runs those posts here, so callers can check toasts and started intents right
        // after the call.
        shadowOf(android.os.Looper.getMainLooper()).idle();   // the bridge answers on the main thread
    }

    @Test
    public void hubShowsTheRowsOfTheAccessAndTheWaitingDot() throws Exception {
        WorkFlowActivity hub = open(WorkFlowActivity.class, WorkFlowActivity.newIntent());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.draft_apply_layout).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.red_point_image).getVisibility());   // 301 waits for admin
        hub.findViewById(R.id.wait_approval_layout).performClick();
        // The waiting layout starts the approval list with type "wait_approval", the same key
        // ApprovalActivity.newIntent takes in the other tests.
        assertEquals("wait_approval", started(hub).getStringExtra("type"));

        // The backend is started again before the second user signs in, and a new hub is opened
        // for that user's access.
        startBackend();
        signIn("zhangsan", "123456");   // oa_1_1_2 only; 309 waits for him (its WF2 to-do follows the seed's flow)
        WorkFlowActivity other = open(WorkFlowActivity.class, WorkFlowActivity.newIntent());
        assertEquals(View.GONE, other.findViewById(R.id.draft_apply_layout).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.my_apply_layout).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.wait_approval_layout).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.red_point_image).getVisibility());
    }

    @Test
    public void draftBoxTogglesAFavouriteAndOpensTheFlowsForm() {
        DraftApplyActivity drafts = open(DraftApplyActivity.class, DraftApplyActivity.newIntent());
        // Waits for three drafts. Ticking row 1's favourite star moves that flow to the top, so
        // the name checks confirm the reorder.
        DraftApplyFragment list = list(drafts, DraftApplyFragment.class, 3);
        assertEquals("请假申请", ((FlowBean) list.getAdapter().getItem(0)).getFlow_name());
        row(list, 1).findViewById(R.id.oa_draft_main_normal_select).performClick();
        waitFor("采购申请 a favourite, first", () -> ((FlowBean) list.getAdapter().getItem(0)).getIs_favor() == 1);
        assertEquals("采购申请", ((FlowBean) list.getAdapter().getItem(0)).getFlow_name());
        // After the reorder, row 1 holds the flow that was first, so its draft form is checked
        // against path 11.
        tap(row(list, 1).findViewById(R.id.flowName_text));
        Intent form = started(drafts);
        assertEquals(FlowSendActivity.FLOW_DRAFT, form.getIntExtra("type", -1));
        assertEquals("11", form.getStringExtra("flow_path_index_id"));
    }

    @Test
    public void myApplicationsWithdrawDeleteAndView() {
        MyApplyActivity mine = open(MyApplyActivity.class, MyApplyActivity.newIntent());
        MyApplyFragment list = list(mine, MyApplyFragment.class, 3);
        // Positions are looked up again before each action because withdrawing and deleting change
        // the list; an older position could click the wrong row.
        row(list, position(list, "305")).findViewById(R.id.withdraw_btn).performClick();
        waitForToast("撤回成功");
        waitFor("305 withdrawn", () -> flow(list, "305") != null && "已撤回".equals(flow(list, "305").getFlow_status()));
        // Deleting the draft 307 drops the count from three to two, while withdrawing 305 keeps it
        // and changes only its status.
        row(list, position(list, "307")).findViewById(R.id.delete_btn).performClick();
        waitForToast("删除成功");
        waitFor("307 deleted", () -> list.getAdapter().getCount() == 2 && flow(list, "307") == null);
        // A finished flow opens read-only as FLOW_VIEW, carrying its instance id.
        tap(row(list, position(list, "306")).findViewById(R.id.flowName_text));
        Intent view = started(mine);
        assertEquals(FlowSendActivity.FLOW_VIEW, view.getIntExtra("type", -1));
        assertEquals("306", view.getStringExtra("flow_instance_index_id"));
        tap(row(list, position(list, "305")).findViewById(R.id.flowName_text));
        assertEquals(FlowSendActivity.FLOW_EDIT, started(mine).getIntExtra("type", -1));   // withdrawn: edited again
    }

    @Test
    public void waitingAndApprovedListsWithTheWithdrawOfADealtStep() {
        ApprovalActivity waiting = open(ApprovalActivity.class, ApprovalActivity.newIntent("wait_approval"));
        // One waiting row is expected, and loading it also stores the waiting count read back
        // through SettingUtility.
        ApprovalFragment wait = list(waiting, ApprovalFragment.class, 1);
        assertEquals("采购申请-办公用品", flow(wait, "301").getFlow_name());
        assertEquals(1, SettingUtility.getOa_wait_approve());
        tap(row(wait, 0).findViewById(R.id.flowName_text));
        assertEquals(FlowSendActivity.FLOW_TANSACTION, started(waiting).getIntExtra("type", -1));

        ApprovalActivity approved = open(ApprovalActivity.class, ApprovalActivity.newIntent("my_approval"));
        ApprovalFragment done = list(approved, ApprovalFragment.class, 2);
        // Withdrawing 309, a step already dealt with, should grow a newly opened waiting list from
        // one row to two.
        row(done, position(done, "309")).findViewById(R.id.withdraw_btn).performClick();
        waitForToast("撤回成功");
        list(open(ApprovalActivity.class, ApprovalActivity.newIntent("wait_approval")), ApprovalFragment.class, 2);   // 309 back with admin
    }

    @Test
    public void formShowsTheServersHtmlAndItsActionsAndSavesADraft() throws Exception {
        FlowSendActivity todo = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");   // as the main screen's to-do opens it
        assertTrue(html(todo).contains("value=\"采购打印纸与墨盒\""));
        // The labels depend on the step's settings; containsAll leaves room for other actions,
        // such as 附件列表, that later tests use.
        assertTrue(actions(todo).toString(), actions(todo).containsAll(java.util.Arrays.asList("下一步", "退回", "转发", "委托", "流程进度")));

        FlowSendActivity draft = form(FlowSendActivity.FLOW_DRAFT, "", "1", "11", "1");
        assertTrue(html(draft).contains("name=\"reason\""));
        // The draft is saved through the bridge's saveDraft with two fields overridden. The toast
        // and the finishing screen show it stored, and my applications grows from three to four
        // with the 草稿 row first.
        script(draft, "saveDraft", fields(draft, "reason", "调休", "days", "1"));
        waitForToast("已暂存到我的申请中");
        assertTrue(draft.isFinishing());
        MyApplyFragment mine = list(open(MyApplyActivity.class, MyApplyActivity.newIntent()), MyApplyFragment.class, 4);
        assertEquals("草稿", ((FlowBean) mine.getAdapter().getItem(0)).getFlow_status());
    }

    @Test
    public void agreeAtAStepWithoutSponsorActionSendsTheFlowOnWithoutTheNextStepScreen() throws Exception {
        signIn("zhangsan", "123456");   // 309 waits for him at 总经理审批 (operator_type 2, sponsor_action 0)
        FlowSendActivity form = form(FlowSendActivity.FLOW_TANSACTION, "309", "", "3091", "3");
        assertTrue(actions(form).toString(), actions(form).contains("同意") && !actions(form).contains("下一步"));
        action(form, "同意");
        // With no next-step screen, 同意 makes the activity load the page's next_step2 call; the
        // reply that call would make is then given by script.
        assertTrue(shadowOf((WebView) form.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("javascript:next_step2("));
        script(form, "loadNextStep", fields(form));   // what next_step2 hands the bridge
        waitForToast("办理成功，流程已结束");
        assertTrue(form.isFinishing());
        // A null started intent shows that no next-step screen was opened.
        assertEquals(null, started(form));
        // The user's waiting list then empties and the approved list shows 309 finished.
        list(open(ApprovalActivity.class, ApprovalActivity.newIntent("wait_approval")), ApprovalFragment.class, 0);
        ApprovalFragment approved = list(open(ApprovalActivity.class, ApprovalActivity.newIntent("my_approval")), ApprovalFragment.class, 1);
        assertEquals("已完成", flow(approved, "309").getFlow_status());
    }

    @Test
    public void personFieldPicksFromTheCompanysPeople() throws Exception {
        FlowSendActivity form = form(FlowSendActivity.FLOW_DRAFT, "", "2", "12", "1");   // 采购申请's 经办人
        // Asks the form, as the page would, for a person picker for the field named handler; the
        // other two strings are passed as they stand.
        script(form, "showSelWindow", "handler", "SYS_USER_NAME", "0");
        Intent pickerIntent = started(form);
        com.quamevel.ui.common.AddContactsActivity picker = open(com.quamevel.ui.common.AddContactsActivity.class, pickerIntent);
        ListView people = (ListView) picker.findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < people.getCount(); i++) {
            names.add(((ContactsBean) people.getItemAtPosition(i)).getUsername());
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("管理员", "张三", "李四", "钱七")));
        int zhangsan = names.indexOf("张三");
        people.getAdapter().getView(zhangsan, null, people).findViewById(R.id.contacts_checkBox).performClick();
        // addText is a field of the picker, clicked to confirm. The picker's result intent is then
        // delivered to the form against the picker intent, and the form writes the chosen name
        // into the page.
        picker.addText.performClick();
        shadowOf(form).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("javascript:setValueByID(" + literal("handler") + "," + literal("张三") + ")",
                shadowOf((WebView) form.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A text as the form writes it into its script calls. */
    private static String literal(String text) {
        // Calls the form's own static jsLiteral by reflection, so the expected URL quotes text
        // exactly as the activity does.
        return org.robolectric.util.ReflectionHelpers.callStaticMethod(FlowSendActivity.class, "jsLiteral",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Object.class, text));
    }

    @Test
    public void signatureImagePickedFillsTheFormsField() throws Exception {
        FlowSendActivity form = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        // userSign names sign_1 as the field awaiting a signature, which the fab's dialog then
        // fills.
        script(form, "userSign", "sign_1");
        form.findViewById(R.id.fab).performClick();
        ListView signs = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);   // the 签名 tab: admin's own two
        assertEquals(2, signs.getCount());
        // Index 1 is the second of admin's two signs.
        signs.performItemClick(signs.getAdapter().getView(1, null, signs), 1, 1);
        assertEquals("javascript:setInputByID(" + literal("sign_1") + "," + literal("[sign:1|2]") + ")",
                shadowOf((WebView) form.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void nextStepAndHandlerChosenThenSentTheFlowLeavesTheWaitingList() throws Exception {
        FlowSendActivity form = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        // The scraped fields are passed unchanged, and the form answers by starting the next-step
        // screen.
        script(form, "loadNextStep", fields(form));
        Intent next = started(form);
        FlowNextActivity choose = open(FlowNextActivity.class, next);
        TextView step = (TextView) choose.findViewById(R.id.oa_draft_send_person_text);
        waitFor("the next steps", () -> "财务审批".equals(step.getText().toString()));
        ListView persons = (ListView) choose.findViewById(R.id.oa_draft_send_person_list);
        persons.getAdapter().getView(0, null, persons).findViewById(R.id.oa_draft_send_person_selected).performClick();
        shadowOf(choose).clickMenuItem(R.id.send);
        waitForToast(choose.getString(R.string.person_select));   // 李四, preselected, taken off: nothing sent
        // Ticking the same row again restores the one handler, so this send succeeds and the
        // screen finishes.
        persons.getAdapter().getView(0, null, persons).findViewById(R.id.oa_draft_send_person_selected).performClick();
        shadowOf(choose).clickMenuItem(R.id.send);
        waitForToast("办理成功");
        assertTrue(choose.isFinishing());
        // Admin then has nothing waiting, and the approved list grows to three with 301 still 审批中.
        list(open(ApprovalActivity.class, ApprovalActivity.newIntent("wait_approval")), ApprovalFragment.class, 0);
        ApprovalFragment approved = list(open(ApprovalActivity.class, ApprovalActivity.newIntent("my_approval")), ApprovalFragment.class, 3);
        assertEquals("审批中", flow(approved, "301").getFlow_status());
    }

    @Test
    public void withARepairOrderTheFlowIsSentWhenTheOrderFormIsDone() throws Exception {
        FlowSendActivity form = form(FlowSendActivity.FLOW_DRAFT, "", "3", "13", "1");   // 设备报修申请 asks for a repair order
        script(form, "loadNextStep", fields(form, "reason", "3幢水泵异响"));
        FlowNextActivity choose = open(FlowNextActivity.class, started(form));
        TextView step = (TextView) choose.findViewById(R.id.oa_draft_send_person_text);
        waitFor("the next steps", () -> "工程部审批".equals(step.getText().toString()));
        // Send here does not finish at once: the next-step screen starts the work order screen,
        // and the flow goes out only when that order is committed.
        shadowOf(choose).clickMenuItem(R.id.send);
        Intent orderIntent = started(choose);
        com.quamevel.ui.facilities.ProduceWorkOrderActivity order = open(com.quamevel.ui.facilities.ProduceWorkOrderActivity.class, orderIntent);
        order.findViewById(R.id.facilities_produce_device_text).performClick();
        // The device field starts a picker whose result is delivered here with a device id and
        // name.
        shadowOf(order).receiveResult(started(order), Activity.RESULT_OK, new Intent().putExtra("dev_id", "1").putExtra("dev_name", "3幢水泵"));
        ((EditText) order.findViewById(R.id.facilities_produce_content_edit)).setText("水泵异响，请检修");
        order.findViewById(R.id.facilities_produce_commit_btn).performClick();
        waitForToast("发送成功");
        // Committing the order also finishes the next-step screen, and the new request then heads
        // my applications.
        assertTrue(choose.isFinishing());
        MyApplyFragment mine = list(open(MyApplyActivity.class, MyApplyActivity.newIntent()), MyApplyFragment.class, 4);
        assertEquals("设备报修申请", ((FlowBean) mine.getAdapter().getItem(0)).getFlow_name());
    }

    @Test
    public void sendBackNeedsAReason() throws Exception {
        FlowSendActivity form = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        action(form, "退回");
        FlowBackActivity back = open(FlowBackActivity.class, started(form));
        // The send-back screen offers the first step as its target.
        assertEquals("发起申请", ((TextView) back.findViewById(R.id.step_text)).getText().toString());
        // An empty reason is refused with a toast and nothing is sent.
        back.findViewById(R.id.sure_btn).performClick();
        waitForToast(back.getString(R.string.please_input_return_reason));
        ((EditText) back.findViewById(R.id.reason_edit)).setText("请补充报价单");
        back.findViewById(R.id.sure_btn).performClick();
        waitForToast("退回成功");
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        list(open(ApprovalActivity.class, ApprovalActivity.newIntent("wait_approval")), ApprovalFragment.class, 0);   // back with 张三
    }

    /**
     * Builds a contact picker's result: a list under "contact_list" of beans that have only the
     * user id set. With no ids it gives an empty list, which is how a confirm with nobody ticked
     * is delivered.
     */
    private static Intent picked(int... uids) {
        ArrayList<ContactsBean> list = new ArrayList<>();
        for (int uid : uids) {
            ContactsBean contact = new ContactsBean();
            contact.setUserid(uid + "");
            list.add(contact);
        }
        return new Intent().putExtra("contact_list", list);
    }

    @Test
    public void forwardAndDelegateWithThePickedPeople() throws Exception {
        FlowSendActivity form = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        action(form, "转发");
        Intent forwardIntent = started(form);
        TranspondActivity forward = open(TranspondActivity.class, forwardIntent);
        // Submitting before anyone is picked only shows the required-person toast.
        shadowOf(forward).clickMenuItem(R.id.submit);
        waitForToast(forward.getString(R.string.transponded_person_is_must));
        forward.findViewById(R.id.add_transpond_btn).performClick();
        Intent picker = started(forward);
        // User 3 is picked by delivering a built picker result, without opening the contacts
        // screen.
        shadowOf(forward).receiveResult(picker, Activity.RESULT_OK, picked(3));
        ((EditText) forward.findViewById(R.id.transpond_content_edit)).setText("请核对价格");
        shadowOf(forward).clickMenuItem(R.id.submit);
        waitForToast("转交成功");

        signIn("lisi", "123456");   // 李四 now has it to give feedback
        FlowSendActivity forwarded = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        assertTrue(actions(forwarded).toString(), actions(forwarded).contains("反馈"));

        // Back as admin, delegating step 2 to user 6 hands it over, so admin's waiting list
        // empties.
        signIn("admin", "123456");
        FlowSendActivity again = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        action(again, "委托");
        TranspondActivity delegate = open(TranspondActivity.class, started(again));
        delegate.findViewById(R.id.add_transpond_btn).performClick();
        shadowOf(delegate).receiveResult(started(delegate), Activity.RESULT_OK, picked(6));
        shadowOf(delegate).clickMenuItem(R.id.submit);
        waitForToast("委托成功");
        list(open(ApprovalActivity.class, ApprovalActivity.newIntent("wait_approval")), ApprovalFragment.class, 0);
    }

    /** The 转发 screen of flow 301's step 2, with 李四 (user 3) picked. */
    private static TranspondActivity forwardToLisi() throws Exception {
        // Leaves the screen with one person added and nothing submitted, so each caller decides
        // what follows.
        FlowSendActivity form = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        action(form, "转发");
        TranspondActivity forward = open(TranspondActivity.class, started(form));
        forward.findViewById(R.id.add_transpond_btn).performClick();
        shadowOf(forward).receiveResult(started(forward), Activity.RESULT_OK, picked(3));
        return forward;
    }

    @Test
    public void everyoneUntickedInThePickerLeavesNoPersonShown() throws Exception {
        TranspondActivity forward = forwardToLisi();
        android.view.ViewGroup persons = (android.view.ViewGroup) forward.findViewById(R.id.transpond_persons);
        // One child view per picked person; the confirmed empty pick must clear it rather than
        // keep the earlier entry.
        assertEquals(1, persons.getChildCount());
        forward.findViewById(R.id.add_transpond_btn).performClick();
        shadowOf(forward).receiveResult(started(forward), Activity.RESULT_OK, picked());   // 李四 unticked, confirmed
        assertEquals(0, persons.getChildCount());
    }

    @Test
    public void forwardFeedbackSavedAndViewed() throws Exception {
        TranspondActivity forward = forwardToLisi();
        ((EditText) forward.findViewById(R.id.transpond_content_edit)).setText("请核对价格");
        shadowOf(forward).clickMenuItem(R.id.submit);
        waitForToast("转交成功");

        signIn("lisi", "123456");
        FlowSendActivity forwarded = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        // 反馈 opens a dialog rather than a screen, so its views are reached through ShadowDialog.
        action(forwarded, "反馈");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming an empty feedback only shows the not-empty toast.
        dialog.findViewById(R.id.cnfirm_btn).performClick();
        waitForToast(forwarded.getString(R.string.feedback_is_not_empty));
        ((EditText) dialog.findViewById(R.id.editText)).setText("价格合理");
        dialog.findViewById(R.id.cnfirm_btn).performClick();
        waitForToast("反馈成功");

        signIn("admin", "123456");
        FlowSendActivity mine = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        // Back as admin, 查看反馈 opens a list that should hold the single feedback just given.
        action(mine, "查看反馈");
        ViewFeedbackActivity feedback = open(ViewFeedbackActivity.class, started(mine));
        RecyclerView rows = (RecyclerView) feedback.findViewById(R.id.view);
        waitFor("the feedback", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void progressGroupsTheStepsByDay() {
        // Type 0 with flow 306, the finished flow, as in the related flow test.
        FlowProgressActivity progress = open(FlowProgressActivity.class, FlowProgressActivity.newIntent(0, "306"));
        RecyclerView rows = (RecyclerView) progress.findViewById(R.id.view);
        waitFor("the steps", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);   // two days, a step each
    }

    @Test
    public void attachmentsListedOpenedAndARecordingUploaded() throws Exception {
        // External storage is reported mounted before the attachment screen runs any of its file
        // handling.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        FlowSendActivity form = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        action(form, "附件列表");
        Intent attachIntent = started(form);
        FlowAttachActivity attachments = open(FlowAttachActivity.class, attachIntent);
        ListView files = (ListView) attachments.findViewById(R.id.listView);
        assertEquals(1, files.getCount());   // 报价单.txt
        // Clicking the only file, with a null view, starts the download screen for it.
        files.performItemClick(null, 0, 0);
        assertTrue(started(attachments).getComponent().getClassName().endsWith("DownloadCenterActivity"));

        attachments.findViewById(R.id.audio_image).performClick();
        Intent recorder = started(attachments);
        java.io.File recording = new java.io.File(com.quamevel.AppTestSupport.application().getCacheDir(), "note.amr");
        // A four-byte file in the cache dir is handed back as the recorder's output.
        java.nio.file.Files.write(recording.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(attachments).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("recorderPath", recording.getPath()).putExtra("recorderTime", 2f));
        // The same file is offered twice: at 2 seconds it is refused as shorter than 3, and at 5
        // seconds it uploads and the list grows to two.
        waitForToast("录音时长少于3秒");
        shadowOf(attachments).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("recorderPath", recording.getPath()).putExtra("recorderTime", 5f));
        waitForToast(attachments.getString(R.string.upload_success));
        assertEquals(2, files.getCount());
        // Save returns the whole list under "attach", the upload after the existing file, and that
        // result is passed on to the form.
        shadowOf(attachments).clickMenuItem(R.id.save);
        ArrayList<?> handed = (ArrayList<?>) shadowOf(attachments).getResultIntent().getSerializableExtra("attach");
        assertEquals("note.amr", ((com.quamevel.bean.AttachBean) handed.get(1)).getOld_name());
        shadowOf(form).receiveResult(attachIntent, Activity.RESULT_OK, shadowOf(attachments).getResultIntent());
    }

    @Test
    public void detailTableRowAddedWithItsRequiredFieldsAndHandedToTheForm() throws Exception {
        FlowSendActivity form = form(FlowSendActivity.FLOW_DRAFT, "", "2", "12", "1");   // 采购申请 has a detail table
        // editDetails makes the form start the detail table screen.
        script(form, "editDetails");
        Intent tableIntent = started(form);
        FlowDetailActivity table = open(FlowDetailActivity.class, tableIntent);
        table.findViewById(R.id.add_btn).performClick();
        Intent rowIntent = started(table);
        FlowDetailInfoActivity row = open(FlowDetailInfoActivity.class, rowIntent);
        android.widget.TableLayout fields = (android.widget.TableLayout) row.findViewById(R.id.tableLayout);
        assertEquals(3, fields.getChildCount());   // 物品, 数量, 单价
        // Submitting with every field empty stops at the first required field.
        shadowOf(row).clickMenuItem(R.id.submit_action);
        waitForToast("物品为必填项");
        String[] values = {"打印纸", "10", "25"};
        // Fields are filled by their order in the table.
        for (int i = 0; i < 3; i++) {
            ((EditText) fields.getChildAt(i).findViewById(R.id.editText)).setText(values[i]);
        }
        shadowOf(row).clickMenuItem(R.id.submit_action);
        assertEquals(Activity.RESULT_OK, shadowOf(row).getResultCode());
        // The row's result is delivered to the table by hand. Save then returns the rows as text
        // under "details", which goes to the form; once the main looper is idle, the form calls
        // setDetailItem in the page.
        shadowOf(table).receiveResult(rowIntent, Activity.RESULT_OK, shadowOf(row).getResultIntent());
        shadowOf(table).clickMenuItem(R.id.sure);
        String details = shadowOf(table).getResultIntent().getStringExtra("details");
        assertTrue(details, details.contains("打印纸") && details.contains("25"));
        shadowOf(form).receiveResult(tableIntent, Activity.RESULT_OK, shadowOf(table).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf((WebView) form.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("javascript:setDetailItem("));
    }

    @Test
    public void detailRowsComeFromTheRowScreenAndNotFromAnotherAppsBroadcast() throws Exception {
        FlowSendActivity form = form(FlowSendActivity.FLOW_DRAFT, "", "2", "12", "1");
        script(form, "editDetails");
        FlowDetailActivity table = open(FlowDetailActivity.class, started(form));
        RecyclerView rows = (RecyclerView) table.findViewById(R.id.recycleView);
        // A broadcast with the table's action and a "map" extra, sent from outside the row screen,
        // must leave the table empty.
        table.sendBroadcast(new Intent(FlowDetailActivity.ACTION).putExtra("map", "{\"0\":\"外来物品\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, rows.getAdapter().getItemCount());
        table.findViewById(R.id.add_btn).performClick();
        FlowDetailInfoActivity row = open(FlowDetailInfoActivity.class, started(table));
        android.widget.TableLayout fields = (android.widget.TableLayout) row.findViewById(R.id.tableLayout);
        String[] values = {"打印纸", "10", "25"};
        for (int i = 0; i < 3; i++) {
            ((EditText) fields.getChildAt(i).findViewById(R.id.editText)).setText(values[i]);
        }
        // 添加并继续 hands the row to the open table, which shows it once the looper has run.
        row.findViewById(R.id.operate_btn).performClick();   // 添加并继续
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void handWrittenSignatureUploadedAndItsIdSentWithTheForm() throws Exception {
        // Mounted storage and write permission are set because the drawn signature is kept as jpg
        // files, as the final check shows.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(com.quamevel.AppTestSupport.application()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FlowSendActivity form = form(FlowSendActivity.FLOW_TANSACTION, "301", "", "3011", "2");
        script(form, "userSign", "sign_1");   // the form's signature field asks for a signature
        assertEquals(View.VISIBLE, form.findViewById(R.id.fab).getVisibility());
        form.findViewById(R.id.fab).performClick();
        // The manual sign button opens a drawing pad dialog, fetched as the latest dialog after
        // idling.
        ShadowDialog.getLatestDialog().findViewById(R.id.manual_sign_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog pad = ShadowDialog.getLatestDialog();
        View strokes = pad.findViewById(R.id.manual_sign_view);
        long now = android.os.SystemClock.uptimeMillis();
        // One down, move and up through three points draws a stroke, so the pad has something to
        // save.
        strokes.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        strokes.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        strokes.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 40, android.view.MotionEvent.ACTION_UP, 90, 50, 0));
        pad.findViewById(R.id.manual_sign_save_txt).performClick();
        WebView page = (WebView) form.findViewById(R.id.webView);
        // The upload is asynchronous; the form calls setSignValue in the page once the id comes
        // back.
        waitFor("the signature's id set in the form", () -> shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().startsWith("javascript:setSignValue("));
        script(form, "loadNextStep", fields(form));
        String signFile = started(form).getStringExtra("signFile");
        // An example of the checked shape: sign_1||42||a.jpg||b.jpg||1024, with digits for the id
        // and size.
        assertTrue(signFile, signFile.matches("sign_1\\|\\|\\d+\\|\\|.*\\.jpg\\|\\|.*\\.jpg\\|\\|\\d+"));   // field||id||old||new||size
    }

    @Test
    public void relatedFlowsPickedAndHandedBack() {
        FlowRelevanceActivity pick = open(FlowRelevanceActivity.class, FlowRelevanceActivity.newIntent(0, "306"));
        FlowRelevanceFragment list = list(pick, FlowRelevanceFragment.class, 2);
        // Flow 306 may be one of the two rows, so the row that is not 306 is the one ticked.
        int other = "306".equals(((FlowBean) list.getAdapter().getItem(0)).getRow_id()) ? 1 : 0;
        row(list, other).findViewById(R.id.checkBox).performClick();
        shadowOf(pick).clickMenuItem(R.id.save);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        String ids = shadowOf(pick).getResultIntent().getStringExtra("ids");
        // The returned ids hold 306 as well as the picked 308, and not 301.
        assertTrue(ids, ids.contains("306") && ids.contains("308"));
        assertFalse(ids.contains("301"));
    }
}
