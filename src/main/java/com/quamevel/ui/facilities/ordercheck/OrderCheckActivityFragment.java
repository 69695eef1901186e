/*
 * Lists the check items for one device as a refreshable list without paging, and saves a check
 * together with the device id and the latest location. On creation it registers on the event bus,
 * starts location updates, builds the model and presenter, and loads the list. Each GeoBean posted
 * on the bus is stored and location updates are then stopped. showNewData also fills the
 * device-name label in the activity's layout. onDestroy stops location updates and unregisters
 * from the bus, matching what onCreate started.
 */
package com.quamevel.ui.facilities.ordercheck;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.CheckOrderBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.model.OrderCheckModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.squareup.otto.Subscribe;

import java.util.List;

public class OrderCheckActivityFragment extends BeamListFragment<CheckOrderBean> implements OrderCheckContrast.View {
    private OrderCheckPresenter orderCheckPresenter;
    private String deviceName;
    private String deviceId;
    private TextView txtDvName;
    private TextView tvToHistory;
    private OrderCheckModel orderCheckModel;
    private GeoBean geoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets Otto deliver GeoBean events to updateLocation. onDestroy undoes the
        // registration.
        BusProvider.getInstance().register(this);
        LocationManager.startLocation();
        orderCheckModel = new OrderCheckModel();
        orderCheckPresenter = new OrderCheckPresenter(orderCheckModel, this);
        // The presenter must exist before onRefresh runs. onRefresh reads the deviceId extra
        // straight from the activity intent, not from the field assigned below.
        onRefresh();
        deviceId = getActivity().getIntent().getStringExtra("deviceId");
        deviceName = getActivity().getIntent().getStringExtra("dvName");
    }

    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        // geoBean stays null until the first location arrives. checkSave passes whatever is stored
        // at the moment of the call.
        this.geoBean = geoBean;
        LocationManager.stopLocation();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_order_check;
    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig().setLoadmoreAble(false).setRefreshAble(true).setNoMoreAble(false);
    }


    @Override
    protected void listViewItemClick(int position) {

    }


    public static OrderCheckActivityFragment newInstance() {

        OrderCheckActivityFragment fragment = new OrderCheckActivityFragment();
        return fragment;
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // The default divider is removed before the adapter is built, so rows are drawn without
        // separators.
        getListView().removeItemDecoration(getDividerDecoration());
        return new OrderCheckAdapter(getActivity(), this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        orderCheckPresenter.loadNewData(getActivity().getIntent().getStringExtra("deviceId"));
    }

    @Override
    public void checkSave(CheckOrderBean checkOrderBean) {
        // deviceId comes from the intent in onCreate, and geoBean may still be null if no location
        // has arrived.
        orderCheckPresenter.checkSave(checkOrderBean, deviceId, geoBean);
    }

    @Override
    public void showError(Throwable e) {
        if (e instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) e;
            // Return codes 2 and 99 show the server message as a toast along with the empty state.
            // Any other ServiceException, or any other error, shows the error state. The base
            // showError is never called.
            if (serviceException.getRet() == 2 || serviceException.getRet() == 99) {
                Utility.showToast(serviceException.getMessage());
                getListView().showEmpty();
            } else {
                getListView().showError();
            }
        } else
            getListView().showError();
    }

    @Override
    public void showNewData(List data) {
        super.showNewData(data);
        // The label belongs to the activity's layout, so it is looked up again after each
        // successful load. When the dvName extra is missing, it shows a single space.
        txtDvName = (TextView) getActivity().findViewById(R.id.txt_dv_name);

        if (getActivity().getIntent().getStringExtra("dvName") != null) {
            deviceName = getActivity().getIntent().getStringExtra("dvName");
            txtDvName.setText(deviceName);
        } else
            txtDvName.setText(" ");
        // The label is made visible only once data has loaded.
        getActivity().findViewById(R.id.txt_dv_name).setVisibility(View.VISIBLE);

    }

    @Override
    public void openViewListActivity() {
    }

    @Override
    public void openCheckHistoryActivity() {
    }

    @Override
    public void openDialog() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here also covers the case where no location ever arrived to stop the updates in
        // updateLocation.
        LocationManager.stopLocation();
        BusProvider.getInstance().unregister(this);
    }
}
