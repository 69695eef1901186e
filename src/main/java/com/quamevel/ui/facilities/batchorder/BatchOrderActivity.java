/*
 * Hosts the batch work-order screen. It lays out two tabs and a toolbar, attaches a
 * BatchOrderFragment, and connects it to a BatchOrderPresenter built for the region id passed
 * through newIntent. Toolbar actions call the presenter: the time picker sets the region date and
 * reloads, and the send icon saves the area order with the last known location. The location
 * arrives through the Otto bus. The activity registers on the bus in onCreate, stops location
 * after a fix arrives, and unregisters in onDestroy.
 */
package com.quamevel.ui.facilities.batchorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.GeoBean;
import com.quamevel.data.source.WorkOrderRepository;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.data.source.remote.WorkOrderRemoteDataSource;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.squareup.otto.Subscribe;

import java.util.Date;

/**
 * 批量工单
 */
public class BatchOrderActivity extends AbstractAppActivity {

    private static final String REGION_ID = "region_id";

    private BatchOrderPresenter presenter;
    private GeoBean geoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_order);
        // Registering before starting location means that a fix posted soon after the start can
        // still reach updateLocation.
        BusProvider.getInstance().register(this);
        LocationManager.startLocation();

        initToolBar();
        final TextView inspectionText = (TextView) findViewById(R.id.txt_inspection);
        final TextView repairText = (TextView) findViewById(R.id.txt_repair);
        inspectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 is inspection and tab 1 is repair. The chosen label turns blue and the
                // other turns black; colours change only on click, so the layout sets how the
                // labels look at first.
                presenter.checkTab(0);
                inspectionText.setTextColor(Color.parseColor("#0081EF"));
                repairText.setTextColor(Color.parseColor("#000000"));
            }
        });
        repairText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkTab(1);
                repairText.setTextColor(Color.parseColor("#0081EF"));
                inspectionText.setTextColor(Color.parseColor("#000000"));
            }
        });

        // A recreated activity gets its fragment back from the FragmentManager, so it is added
        // only when missing; the presenter is built every time, as the restored fragment has none.
        FragmentManager fragmentManager = getSupportFragmentManager();
        BatchOrderFragment fragment = (BatchOrderFragment) fragmentManager.findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = BatchOrderFragment.newInstance();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentFrame, fragment).commit();
        }

        // Null when the activity was started without newIntent; it goes to the presenter
        // unchanged.
        final String regionId = getIntent().getStringExtra(REGION_ID);
        presenter = new BatchOrderPresenter(fragment, new WorkOrderRepository(WorkOrderLocalDataSource.getInstance(), WorkOrderRemoteDataSource.getInstance()), regionId);

        // The presenter and view model are set on the fragment right after add, whose commit runs
        // asynchronously, so the fragment may not have created its views yet at this point.
        fragment.setPresenter(presenter);
        fragment.setViewModel(new BatchOrderViewModel(presenter));
    }

    public static Intent newIntent(String regionId) {
        Intent intent = new Intent(GlobalContext.getInstance(), BatchOrderActivity.class);
        intent.putExtra(REGION_ID, regionId);
        return intent;
    }

    private void initToolBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        final ImageView iv_send = (ImageView) toolbar.findViewById(R.id.iv_send);
        TextView tv_set_time = (TextView) toolbar.findViewById(R.id.tv_set_time);
        tv_set_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeDialog((TextView) v);
            }
        });

        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // geoBean stays null until the bus delivers a location, so a send before the first
                // fix passes null to saveAreaOrder.
                presenter.saveAreaOrder(geoBean);
            }
        });
    }

    private void showSelectTimeDialog(final TextView v) {
        TimePickerViewProxy proxy = new TimePickerViewProxy(this, ITimePickerView.Type.ALL);
        proxy.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
            @Override
            public void timeSelect(final Date date) {
                // Picking a time stores the formatted date and reloads the data; removing it only
                // stores the clear string given by the picker, with no reload.
                String timeStr = TimeUtility.customAllFormateDate(date.getTime());
                presenter.setRegion_date(timeStr);
                presenter.loadNewData();
            }

            @Override
            public void timeRemove(String clearStr) {
                presenter.setRegion_date(clearStr);
            }
        });
        proxy.show();
    }

    @Subscribe
    public void updateLocation(final GeoBean geoBean) {
        this.geoBean = geoBean;
        LocationManager.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location again in case no fix ever came, and leaves the bus so that no event
        // reaches a destroyed activity.
        LocationManager.stopLocation();
        BusProvider.getInstance().unregister(this);
    }
}
