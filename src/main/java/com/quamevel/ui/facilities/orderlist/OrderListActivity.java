/*
 * Opens the order list for an optional device, choosing at creation between the online list
 * fragment and the offline one based on current connectivity. Both fragments are built up front
 * with the same device id and name, so changeToOfflineFragment can swap in the offline list later.
 */
package com.quamevel.ui.facilities.orderlist;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * 工单列表功能
 */
public class OrderListActivity extends AbstractAppActivity {

    private OrderListFragment onlineFragment;
    private OfflineOrderListFragment offlineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Both extras are absent when started through the no-argument newIntent; the resulting
        // nulls reach the offline fragment, which turns them into empty strings.
        String deviceId = getIntent().getStringExtra("deviceId");
        String dvName = getIntent().getStringExtra("dvName");

        onlineFragment =OrderListFragment.newInstance(deviceId, dvName);
        offlineFragment=OfflineOrderListFragment.newInstance(deviceId, dvName);

        // Connectivity is checked once here; a later change does not switch fragments on its own.
        if (Utility.isConnected(this)) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    onlineFragment).commit();
        }else {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    offlineFragment).commit();
        }

    }


    /**
     * Starts the list with no device filter.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), OrderListActivity.class);
    }

    public static Intent newIntent(String deviceId, String dvName) {
        Intent intent = new Intent(GlobalContext.getInstance(), OrderListActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("dvName", dvName);
        return intent;
    }

    /**
     * Replaces whichever fragment is shown with the offline instance created in onCreate.
     */
    public void changeToOfflineFragment() {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                offlineFragment).commit();
    }
}
