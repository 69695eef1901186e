/*
 * One test runs the offline download from start to end. It signs in, ticks the first row of the
 * offline screen's list and taps the download menu item. It then runs by hand the Realm service
 * that the download queued, and finally cuts the network to open the order list. The steps must
 * come in this order: the service's intent is read only after the success toast, and the Realm
 * checks hold only after handleIntent has run.
 */
package com.quamevel.model;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.quamevel.R;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.othercomponent.RealmDevOrderIntentService;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;
import com.quamevel.ui.main.OfflineManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.clearLocalOrders;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.row;
import static com.quamevel.ui.facilities.FacilitiesTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline screen's 设施设备 download writes the user's open orders, their devices and
 * parameters into the account's Realm and keeps the time; offline, 工单执行 lists them with 执行.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WorkOrderDownloadModelTest {

    @Test
    public void downloadFillsTheOfflineOrders() throws Exception {
        startBackend();
        signIn("zhangsan", "123456");
        // Emptying the local orders first means the count of four below comes from this download
        // alone.
        clearLocalOrders();
        OfflineManageActivity activity = Robolectric.buildActivity(OfflineManageActivity.class, OfflineManageActivity.newIntent()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Ticks row 0's checkbox before the menu download, the order a user follows on this
        // screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox).performClick();
        shadowOf(activity).clickMenuItem(R.id.download);
        waitFor("downloaded", () -> "设施设备离线数据下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SettingUtility.getOfflineDevOrderRecentTime() > 0);
        // Robolectric records started services instead of running them, so the test takes the
        // queued intent, checks its class and runs the IntentService itself on the next line.
        Intent service = shadowOf(application()).getNextStartedService();
        assertEquals(RealmDevOrderIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RealmDevOrderIntentService.class, service).handleIntent();

        // Order 1001 is read back from the account's Realm; its device name and its two parameter
        // values are what the service stored.
        RealmOrderBean order = WorkOrderLocalDataSource.getInstance().getRealm().where(RealmOrderBean.class).equalTo("oid", 1001).findFirst();
        assertNotNull(order);
        assertEquals("1号生活水泵", order.getDev_name());
        assertEquals(2, order.getParam_value().size());
        assertEquals(4, WorkOrderLocalDataSource.getInstance().getAllRealmOrderList().size());

        // With a null active network the app sees itself offline, so the order list has to build
        // its rows from Realm; the wait passes once the 1001 row shows 执行.
        shadowOf((ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View offline = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent()).setup().get().getWindow().getDecorView();
        waitFor("offline rows", () -> row(offline, "工单号：1001") != null && text(row(offline, "工单号：1001"), "执行") != null);
    }
}
