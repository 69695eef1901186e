/*
 * Hosts the order-check screen. It reads the flag, device id and device name extras written by
 * newIntent, and sets up the toolbar with a back button and a check-history link. It adds the
 * order-check fragment to the content frame unless one was restored. The fragment reads the device
 * id and name from this activity's intent itself, and it fills the device-name label that lives in
 * this layout.
 */
package com.quamevel.ui.facilities.ordercheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.facilities.checkhistory.CheckHistoryActivity;

public class OrderCheckActivity extends AbstractAppActivity {
    private String deviceName;
    private TextView txtDvName;
    private String deviceId;
    private TextView tvToHistory;
    String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_check_layout);
        // flag must be read before initToolBar, which uses it to show or hide the history link.
        // Callers must pass a non-null flag, because equals is called on it there.
        flag = getIntent().getStringExtra("flag");
        initToolBar();
        OrderCheckActivityFragment orderCheckFragment = (OrderCheckActivityFragment) getSupportFragmentManager()
                .findFragmentById(R.id
                        .contentFrame);
        if (orderCheckFragment == null) {
            orderCheckFragment = OrderCheckActivityFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, orderCheckFragment)
                    .commit();
        }
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("dvName");
        txtDvName = (TextView) findViewById(R.id.txt_dv_name);
    }

    /**
     * The extras are keyed flag, deviceId and dvName. The fragment reads deviceId and dvName by
     * these exact keys, so both sides must change together.
     */
    public static Intent newIntent(String deviceId, String deviceName, String flag) {
        Intent intent = new Intent(GlobalContext.getInstance(), OrderCheckActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("dvName", deviceName);
        return intent;
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.order_check_toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("工单检查");
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        tvToHistory = (TextView) toolbar.findViewById(R.id.tv_to_history);
        // A flag of "1" hides the history link, and any other value shows it.
        if (flag.equals("1")) {
            tvToHistory.setVisibility(View.GONE);
        } else {
            tvToHistory.setVisibility(View.VISIBLE);
        }
        tvToHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history intent is created on the application context and started from this
                // activity.
                OrderCheckActivity.this.startActivity(CheckHistoryActivity.newIntent());
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCheckActivity.this.finish();
            }
        });
    }

}
