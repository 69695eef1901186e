/*
 * Checks the detail screen of a completed order. It signs in, clears locally kept orders and opens
 * the online order list. It then taps 详情 on order 1005 and waits until the detail shows the
 * parameter, value, remark, another person and a time all together.
 */
package com.quamevel.ui.facilities.orderdetail;

import android.view.View;

import com.quamevel.ui.facilities.orderlist.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.clearLocalOrders;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.hasText;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.text;

/** 详情 on a done order of the list shows its parameter values, remark and other persons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderDetailActivityTest {

    @Test
    public void detailShowsValuesRemarkAndPersons() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        // Clearing local orders first stops leftover temporary orders from making the list open
        // with its offer dialog instead of the online rows.
        clearLocalOrders();
        View list = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent()).setup().get().getWindow().getDecorView();
        waitFor("orders", () -> row(list, "工单号：1005") != null);
        text(row(list, "工单号：1005"), "详情").performClick();
        // The detail activity is built from the intent that the row's tap started, so it gets the
        // order that the list handed over.
        View detail = Robolectric.buildActivity(OrderDetailActivity.class, waitForStart(OrderDetailActivity.class)).setup().get().getWindow().getDecorView();
        // One combined condition keeps waiting until every field is present, rather than failing
        // on whichever field loads last.
        waitFor("detail", () -> hasText(detail, "出水压力(MPa)") && hasText(detail, "0.4") && hasText(detail, "无异响")
                && hasText(detail, "运行平稳") && hasText(detail, "lisi") && hasText(detail, "2026-01-03 09:10:00"));
    }
}
