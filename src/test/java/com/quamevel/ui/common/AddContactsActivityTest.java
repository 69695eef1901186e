/*
 * Opens AddContactsActivity through newIntent with an optional preselection and a source, and
 * waits until the list adapter has the expected row count. It then lays the ListView out by hand
 * so that row views exist, and ticks rows by clicking their checkboxes. The picked usernames are
 * read from the "contact_list" result once 添加 or the leave dialog's add button is pressed. Row
 * indexes count department or post headers and contacts alike.
 */
package com.quamevel.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.ui.personaloffice.email.SearchContactsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contact picker for each source its callers pass (0 mail and orders, 1 workflow
 * forwarding, 2 workflow proxy, 3 service forwarding): the colleagues listed under department
 * (or post) headers, the picks handed back under "contact_list".
 */
@RunWith(RobolectricTestRunner.class)
public class AddContactsActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    private static AddContactsActivity open(ArrayList<ContactsBean> selected, int source, int rows) {
        AddContactsActivity activity = Robolectric.buildActivity(AddContactsActivity.class, AddContactsActivity.newIntent(selected, source)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The expected count includes the header rows, so the wait also checks how the contacts
        // are grouped.
        waitFor("contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        relayout(activity);
        return activity;
    }

    private static void relayout(AddContactsActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Without a measure and layout the ListView has no children. Since nothing scrolls,
        // getChildAt(i) matches adapter position i in the 480 × 2000 layout.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
    }

    private static String text(AddContactsActivity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        return ((TextView) list.getChildAt(row).findViewById(R.id.contacts_text)).getText().toString();
    }

    private static void check(AddContactsActivity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        list.getChildAt(row).findViewById(R.id.contacts_checkBox).performClick();
        // The list is laid out again after each click, so the children reflect the adapter's
        // current state.
        relayout(activity);
    }

    @SuppressWarnings("unchecked")
    private static List<String> picked(Activity activity) {
        // Picks are read only after checking that the activity ended with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> names = new ArrayList<>();
        for (ContactsBean bean : (ArrayList<ContactsBean>) shadowOf(activity).getResultIntent().getSerializableExtra("contact_list")) {
            names.add(bean.getUsername());
        }
        return names;
    }

    @Test
    public void mailPicksByDepartmentHeaderAndKeepsThePassedSelection() {
        ContactsBean zhangsan = new ContactsBean();
        // Only the user id is set, and row 1 (张三) shows checked, so the passed selection is
        // matched by id.
        zhangsan.setUserid("2");
        ArrayList<ContactsBean> selected = new ArrayList<>();
        selected.add(zhangsan);
        AddContactsActivity activity = open(selected, AddContactsActivity.EMAIL, 5);
        assertEquals("工程部", text(activity, 0));
        assertEquals("张三", text(activity, 1));
        assertTrue(((CheckBox) ((ListView) activity.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.contacts_checkBox)).isChecked());
        assertEquals("客服部", text(activity, 2));
        // Row 2 is the 客服部 header. Ticking it adds that department's members, so with 张三 already
        // picked the count reaches 3.
        check(activity, 2);
        assertEquals("添加(3)", activity.addText.getText().toString());

        // The radio button in the action bar's custom view regroups the list, here with 维修工 as the
        // first header.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.radioButton2).performClick();
        relayout(activity);
        assertEquals("维修工", text(activity, 0));

        activity.addText.performClick();
        // The three picks survive the regrouping.
        assertEquals(3, picked(activity).size());
    }

    @Test
    public void workflowForwardingListsColleagues() {
        AddContactsActivity activity = open(null, AddContactsActivity.WF_TRANSPOND, 5);
        check(activity, 4);
        activity.addText.performClick();
        assertEquals("[钱七]", picked(activity).toString());
    }

    @Test
    public void proxyIsASingleChoiceAlsoFromTheSearch() {
        AddContactsActivity activity = open(null, AddContactsActivity.WF_PROXY, 5);
        check(activity, 1);
        // Proxy allows a single choice, so ticking row 3 replaces row 1 and the count stays 1.
        check(activity, 3);
        assertEquals("添加(1)", activity.addText.getText().toString());

        activity.findViewById(R.id.search_layout).performClick();
        Intent search = waitForStart(SearchContactsActivity.class);
        // The search screen receives the full contact list. Element 2 is returned as the selection
        // and replaces the earlier pick.
        ContactsBean qianqi = (ContactsBean) ((ArrayList<?>) search.getSerializableExtra(SearchContactsActivity.CONTACT_LIST)).get(2);
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(SearchContactsActivity.SELECT, qianqi));
        activity.addText.performClick();
        assertEquals("[钱七]", picked(activity).toString());
    }

    @Test
    public void serviceForwardingListsTheServiceDepartmentAndAsksBeforeLeaving() {
        // Only the 客服部 header and its two members are listed.
        AddContactsActivity activity = open(null, AddContactsActivity.CS_TRANSPOND, 3);
        assertEquals("客服部", text(activity, 0));
        check(activity, 1);
        // With a pick made, back shows a dialog instead of finishing, and its add button returns
        // the picks.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add).performClick();
        assertEquals("[李四]", picked(activity).toString());
    }
}
