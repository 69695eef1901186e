/*
 * Checks the owner search result screen for a key and a room id (rid), with the backend started
 * and admin signed in before each test. Several matches list one row per owner with name, role, IC
 * card, plate and parking spot, and a click opens that owner's profile. A single match opens the
 * profile at once and closes the results. No match toasts and closes, and a room without owners
 * shows a placeholder row that only toasts.
 */
package com.quamevel.ui.owner;

import android.app.Activity;
import android.content.Intent;

import com.quamevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.CustomerHouseViews.clickRow;
import static com.quamevel.CustomerHouseViews.row;
import static com.quamevel.CustomerHouseViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The owner search results: rows, a row opening the profile, one owner going straight there, none or an empty room told. */
@RunWith(RobolectricTestRunner.class)
public class OwnerInfoSearchResultActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * Builds and resumes the results screen for the key and rid; the search answer arrives
     * afterwards, so callers wait on rows, toasts or started intents.
     */
    private static Activity open(String key, String rid) {
        return Robolectric.buildActivity(OwnerInfoSearchResultActivity.class, OwnerInfoSearchResultActivity.newIntent(key, rid)).setup().get();
    }

    @Test
    public void ownersFoundOpenTheirProfile() {
        Activity results = open("陈", "5");
        // Both owners' rows must be present before row texts are read, since the list fills only
        // once the search is answered.
        waitFor("owners", () -> row(results, "陈红") != null && row(results, "->101") != null);
        String chen = text(row(results, "->201"));
        assertTrue(chen, chen.contains("陈明") && chen.contains("(业主)") && chen.contains("IC:IC0001") && chen.contains("浙A12345") && chen.contains("车位：B1-021"));
        String hong = text(row(results, "陈红"));
        // 陈红 has no card, plate or fixed spot, so her row shows the placeholders 未办理, 未登记车牌 and
        // 无固定.
        assertTrue(hong, hong.contains("未办理") && hong.contains("未登记车牌") && hong.contains("无固定"));
        clickRow(results, "陈红");
        Intent profile = waitForStart(OwnerInfoActivity.class);
        // The profile is opened by owner id and house id, here owner 2 in house 511202.
        assertEquals("2", profile.getStringExtra("owner_id"));
        assertEquals("511202", profile.getStringExtra("house_id"));
    }

    @Test
    public void oneOwnerGoesStraightToTheProfile() {
        Activity results = open("刘洋", "7");
        Intent profile = waitForStart(OwnerInfoActivity.class);
        assertEquals("3", profile.getStringExtra("owner_id"));
        assertEquals("711101", profile.getStringExtra("house_id"));
        // Besides starting the profile, the single-match case finishes the results screen.
        waitFor("closed", results::isFinishing);
    }

    @Test
    public void noResultOrEmptyRoomIsTold() {
        Activity none = open("无此人", "5");
        // The toast reads that no matching content was found, and the screen finishes as well.
        waitFor("no result", () -> "搜索不到匹配内容".equals(ShadowToast.getTextOfLatestToast()) && none.isFinishing());
        Activity empty = open("102", "7");
        // Room 102 under rid 7 has no owner, so its only row is the placeholder 暂无业主入住. Clicking
        // it toasts current_house_not_live instead of opening a profile.
        clickRow(empty, "暂无业主入住");
        assertEquals(empty.getString(R.string.current_house_not_live), ShadowToast.getTextOfLatestToast());
    }
}
