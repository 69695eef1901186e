/*
 * Hosts the device-type picker by placing DeviceTypeFragment in the content frame and wiring it to
 * a presenter backed by the remote work-order repository and a view model. On recreation the
 * fragment already attached to the container is reused, but it receives a new presenter and view
 * model each time onCreate runs.
 */
package com.quamevel.ui.facilities.devicetype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.data.source.WorkOrderRepository;
import com.quamevel.data.source.remote.WorkOrderRemoteDataSource;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class DeviceTypeActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_type);

        initToolBar();

        DeviceTypeFragment deviceTypeFragment =
                (DeviceTypeFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        // A fragment restored by the fragment manager is found by its container id and reused
        // instead of being added a second time.
        if (deviceTypeFragment == null) {
            deviceTypeFragment = DeviceTypeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, deviceTypeFragment).commit();
        }

        DeviceTypePresenter presenter = new DeviceTypePresenter(deviceTypeFragment,
                new WorkOrderRepository(WorkOrderRemoteDataSource.getInstance()));
        DeviceTypeViewModel viewModel = new DeviceTypeViewModel(presenter);
        deviceTypeFragment.setPresenter(presenter);
        deviceTypeFragment.setViewModel(viewModel);
    }

    public static Intent newIntent() {
        // Builds the intent with the application-wide context from GlobalContext rather than the
        // caller's context.
        Intent intent = new Intent(GlobalContext.getInstance(), DeviceTypeActivity.class);
        return intent;
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.device_type_tool_bar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("设备类型");
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
