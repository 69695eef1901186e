/*
 * Hosts the device-type search screen. It reads a DeviceTypeBean from the launching Intent and
 * reuses or adds the search fragment in the content frame. It then builds the presenter, backed by
 * a repository over the remote work-order source, plus a view model, and hands both to the
 * fragment. The fragment is the presenter's view, so the fragment has to exist before the
 * presenter is built.
 */
package com.quamevel.ui.facilities.devicetypesearch;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.data.source.WorkOrderRepository;
import com.quamevel.data.source.remote.WorkOrderRemoteDataSource;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class DeviceTypeSearchActivity extends AbstractAppActivity {

    private static final String BEAN = "bean";

    /**
     * The intent is built on the application-wide context. The bean travels as a Serializable
     * extra under BEAN, and onCreate reads it back with the same key.
     */
    public static Intent newIntent(DeviceTypeBean bean) {
        Intent intent = new Intent(GlobalContext.getInstance(), DeviceTypeSearchActivity.class);
        intent.putExtra(BEAN, bean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_type_search);

        // After recreation the fragment manager restores the existing fragment, so only a first
        // launch adds a new one. In both cases a fresh presenter and view model are attached
        // below, because the fragment holds them in plain fields that are not restored.
        DeviceTypeSearchFragment deviceTypeSearchFragment =
                (DeviceTypeSearchFragment) getSupportFragmentManager().findFragmentById(R.id
                        .contentFrame);
        DeviceTypeBean typeBean = (DeviceTypeBean) getIntent().getSerializableExtra(BEAN);


        if (deviceTypeSearchFragment == null) {
            deviceTypeSearchFragment = DeviceTypeSearchFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, deviceTypeSearchFragment)
                    .commit();
        }

        DeviceTypeSearchPresenter presenter = new DeviceTypeSearchPresenter(deviceTypeSearchFragment, new
                WorkOrderRepository(WorkOrderRemoteDataSource.getInstance()), typeBean);

        DeviceTypeSearchViewModel viewModel = new DeviceTypeSearchViewModel(presenter);

        deviceTypeSearchFragment.setPresenter(presenter);
        deviceTypeSearchFragment.setViewModel(viewModel);
    }
}
