/*
 * Drives the house-resource tree as admin, from estate down to unit. It clicks the estate, phase,
 * building and unit rows in turn, waits for the unit's rooms to load and checks the breadcrumb.
 * Clicking room 202 must then launch the owner search result screen with that room as its key and
 * rid "5111".
 */
package com.quamevel.ui.owner;

import android.app.Activity;
import android.content.Intent;

import com.quamevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.CustomerHouseViews.clickRow;
import static com.quamevel.CustomerHouseViews.row;
import static com.quamevel.CustomerHouseViews.text;
import static org.junit.Assert.assertEquals;

/** Owners looked up through the house tree; a room opens the owner search for it. */
@RunWith(RobolectricTestRunner.class)
public class OwnerHouseResourceViewActivityTest {

    @Test
    public void roomOfTheTreeOpensItsOwners() throws Exception {
        startBackend();
        signIn("admin", "123456");
        // setup() creates, starts and resumes the activity so its views exist before the first
        // click.
        Activity tree = Robolectric.buildActivity(OwnerHouseResourceViewActivity.class, OwnerHouseResourceViewActivity.newIntent()).setup().get();
        clickRow(tree, "阳光花园");
        clickRow(tree, "一期");
        clickRow(tree, "1幢");
        clickRow(tree, "1单元");
        // Room rows arrive only after the unit click is answered, so the breadcrumb is read only
        // once row 201 exists.
        waitFor("rooms", () -> row(tree, "201") != null);
        // The expected breadcrumb ends each of the four chosen levels with a bar, estate first.
        assertEquals("阳光花园|一期|1幢|1单元|", text(tree.findViewById(R.id.choose_tree_linear_layout)));
        clickRow(tree, "202");
        Intent owners = waitForStart(OwnerInfoSearchResultActivity.class);
        assertEquals("202", owners.getStringExtra("key"));
        assertEquals("5111", owners.getStringExtra("rid"));
    }
}
