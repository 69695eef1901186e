/*
 * Opens the profile of owner 1 in house 511201 as admin and waits until the owner's name is shown.
 * The tab helper selects a TabLayout tab by index. It then polls the fragment manager until the
 * page fragment of the given class has a view whose text contains an expected string. One test
 * walks all five tabs: houses, IC cards, personal details, unpaid fees and fee records. The other
 * opens the unpaid-fee filter sheet and tries an end month before the start month. It then clears
 * the end month and checks that only the 2026-01 bill remains.
 */
package com.quamevel.ui.owner;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.CustomerHouseViews.find;
import static com.quamevel.CustomerHouseViews.layout;
import static com.quamevel.CustomerHouseViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 陈明's profile (owner 1, house 511201) with its five tabs and the fee filters. */
@RunWith(RobolectricTestRunner.class)
public class OwnerInfoActivityTest {

    /**
     * Rebuilt by setUp before each test and read by both tests and the helpers.
     */
    private FragmentActivity profile;

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
        profile = Robolectric.buildActivity(OwnerInfoActivity.class, OwnerInfoActivity.newIntent("业主", "1", "511201")).setup().get();
        // The profile loads after setup() returns, so later assertions only run once the name
        // reads 陈明. Without this wait the phone check could read an empty view.
        waitFor("the owner", () -> "陈明".equals(((TextView) profile.findViewById(R.id.owner_name_text)).getText().toString()));
    }

    /** Picks the tab and returns the text its page shows once the condition holds. */
    private String tab(int index, Class<? extends Fragment> page, String shows) {
        // getTabAt returns null past the last tab, so index must be 0 to 4 for the five tabs used
        // here.
        find(layout(profile), TabLayout.class).getTabAt(index).select();
        waitFor(page.getSimpleName() + " showing " + shows, () -> page(page).contains(shows));
        return page(page);
    }

    /**
     * Returns the text of the first attached fragment of the class that already has a view, or ""
     * when none does. The empty string lets the waitFor condition keep polling instead of failing.
     */
    private String page(Class<? extends Fragment> page) {
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                layout(profile);
                return text(fragment.getView());
            }
        }
        return "";
    }

    @Test
    public void tabsShowHousesCardsInformationAndFees() {
        assertEquals("13900000001", ((TextView) profile.findViewById(R.id.owner_phone_text)).getText().toString());
        String houses = tab(0, OwnerHouseListFragment.class, "房间编号：YG-1-1-1-201");
        assertTrue(houses, houses.contains("房间面积：89.5") && houses.contains("楼层：2"));
        assertTrue(tab(1, ICListFragment.class, "IC卡号：IC0001").contains("2025-01-01 至 2027-12-31"));
        assertTrue(tab(2, OwnerDetailInfoFragment.class, "浙江杭州").contains("330106198001010011"));
        String unpaid = tab(3, UnpaidFeeFragment.class, "2026-01");
        // Two unpaid bills, for 2025-12 and 2026-01. The filter test shows 2026-01 alone as 1 bill
        // of 45.00, so 2025-12 accounts for the remaining 268.50 of the 313.50.
        assertTrue(unpaid, unpaid.contains("2025-12") && unpaid.contains("笔数：|2|金额：|313.50|违约金：|268.50|"));
        String records = tab(4, FeeRecordFragment.class, "2025-11");
        assertTrue(records, records.contains("2025-12") && records.contains("568.50"));
    }

    @Test
    public void unpaidFeesFilteredByBillMonth() {
        tab(3, UnpaidFeeFragment.class, "2026-01");
        // Keeps the view of the last UnpaidFeeFragment in the manager's list; tab(3, …) above has
        // already made one show its bills.
        View unpaid = null;
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            unpaid = fragment instanceof UnpaidFeeFragment ? fragment.getView() : unpaid;
        }
        unpaid.findViewById(R.id.search_layout).performClick();
        // The filter sheet is the latest dialog; the root view of its search button is used to
        // reach the month fields beside it.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.search_btn).getRootView();
        ((TextView) sheet.findViewById(R.id.pay_month_start_text)).setText("2026-01");
        ((TextView) sheet.findViewById(R.id.pay_month_end_text)).setText("2025-12");
        sheet.findViewById(R.id.search_btn).performClick();
        // Start 2026-01 with end 2025-12 is rejected with a toast saying the billing end month
        // must be later than the start.
        assertEquals("收费账单月结束日期要大于开始日期", ShadowToast.getTextOfLatestToast());
        ((TextView) sheet.findViewById(R.id.pay_month_end_text)).setText("");
        sheet.findViewById(R.id.search_btn).performClick();
        // The 2025-12 bill disappearing marks the filtered reload; the summary then reads one bill
        // of 45.00.
        waitFor("only 2026-01", () -> !page(UnpaidFeeFragment.class).contains("2025-12"));
        assertTrue(page(UnpaidFeeFragment.class).contains("笔数：|1|金额：|45.00|"));
    }
}
