/*
 * Checks the owner picker for community "5": it lists that community's owners, narrows them by a
 * search, and returns the chosen owner as its result. The picked OwnerBean is read back from the
 * activity's result intent under the key owner_bean.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.support.v7.widget.SearchView;

import com.quamevel.bean.OwnerBean;
import com.quamevel.ui.customerservice.searchowner.SearchCustomerOwnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.CustomerHouseViews.clickRow;
import static com.quamevel.CustomerHouseViews.find;
import static com.quamevel.CustomerHouseViews.layout;
import static com.quamevel.CustomerHouseViews.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The owner picker a flow form's sysCustomerPicker opens for community 5, searched, the pick handed back. */
@RunWith(RobolectricTestRunner.class)
public class SearchCustomerOwnerActivityTest {

    @Test
    public void ownerPickedHandsBackTheOwner() throws Exception {
        startBackend();
        signIn("admin", "123456");
        Activity picker = Robolectric.buildActivity(SearchCustomerOwnerActivity.class, SearchCustomerOwnerActivity.newIntent("5")).setup().get();
        // Both rows must load first: one named 陈红 and another whose text contains "->101", which
        // proves the unfiltered list shows more than the searched owner.
        waitFor("owners of 阳光花园", () -> row(picker, "陈红") != null && row(picker, "->101") != null);
        // Submits the query through the SearchView in the picker's layout, as a user pressing
        // search would.
        find(layout(picker), SearchView.class).setQuery("陈红", true);
        // The search has taken effect only when the "->101" row is gone while 陈红 remains.
        waitFor("陈红 alone", () -> row(picker, "->101") == null && row(picker, "陈红") != null);
        clickRow(picker, "陈红");
        // Picking a row must set RESULT_OK and the result intent without any further confirmation.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        OwnerBean owner = (OwnerBean) shadowOf(picker).getResultIntent().getSerializableExtra("owner_bean");
        // Name, house id and address are joined into one string, so the single assertion checks
        // all three: 陈红, 511202 and house 202.
        assertEquals("陈红|511202|阳光花园->一期->1幢->1单元->202", owner.getOwner_name() + "|" + owner.getHouse_id() + "|" + owner.getHouse_address());
    }
}
