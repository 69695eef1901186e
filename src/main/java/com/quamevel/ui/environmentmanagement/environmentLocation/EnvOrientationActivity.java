/*
 * Records the coordinates of one environment area. onCreate reads area_id and qr_code from the
 * intent. Once location permission is held or granted, it fetches the place info through
 * EnvironmentModel. If the server has no longitude, LocationManager is started and its fix arrives
 * over the Otto bus at updateLocation. The enter button submits areaId, geoBean and qr_code, and
 * finishes on success. RxJava subscriptions are gathered in compositeSubscription; onDestroy
 * clears them, unregisters from the bus and stops location.
 */
package com.quamevel.ui.environmentmanagement.environmentLocation;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.BaseBean;
import com.quamevel.bean.EvnPlaceInforBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.dao.ordermangement.PlaceUpdateDao;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.environmentmanagement.viewModal.EnvironmentModel;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * 功能说明：环境定位录入
 */

public class EnvOrientationActivity extends AbstractAppActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private boolean isFirst = true;
    private static final int MY_PERMISSIONS_REQUEST = 0;
    /**
     * Suffix appended to both coordinate texts. It is set to the "not entered" note while the
     * coordinates come from a live fix, and set to empty when they come from the server.
     */
    private String description = "";
    private TextView houseProjectText;
    private TextView addressText;
    private Button refreshBtn, enterBtn;
    private TextView latText;
    private TextView lonText;
    /**
     * Null until either the server returns stored coordinates or a location fix arrives; the enter
     * button refuses to submit while it is null.
     */
    private GeoBean geoBean;
    private String areaId;
    private RelativeLayout emptyLayout;
    private String qr_code;
    private PercentRelativeLayout peReLtCoordinatesEntry;

    private TextView area_name;
    // true until the place info has been requested once
    private boolean start = true;
    /**
     * Holds the fetch and save subscriptions so that onDestroy can cancel them together before the
     * views go away.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), EnvOrientationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinates_entry);
        area_name = (TextView) findViewById(R.id.textView3);
        lonText = (TextView) findViewById(R.id.lon_text);
        latText = (TextView) findViewById(R.id.lat_text);
        houseProjectText = (TextView) findViewById(R.id.house_project_text);
        addressText = (TextView) findViewById(R.id.address_text);
        refreshBtn = (Button) findViewById(R.id.refresh_btn);
        enterBtn = (Button) findViewById(R.id.enter_btn);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        peReLtCoordinatesEntry = (PercentRelativeLayout) findViewById(R.id.PeReLtCoordinatesEntry);

        initToolBar(getString(R.string.coordinates_entry));
        area_name.setText("区域名称：");
        refreshBtn.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
        // Must run before the place info is requested, because getAddressInfo sends areaId.
        getIntentData();
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            getLocation();
            // start is flipped only after getLocation, so its check sees true on this first run.
            start = !start;
        } else {
            EasyPermissions.requestPermissions(this, "经纬度录入，需要您提供定位权限", MY_PERMISSIONS_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // The bus delivers location fixes to updateLocation. Location is started only from later
        // callbacks, after this registration.
        BusProvider.getInstance().register(this);
    }

    private void initToolBar(String title) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleText.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getLocation() {

        // Guards the place-info request so it happens only while start is still true.
        if (start) {
            getAddressInfo();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives each GeoBean posted on the bus. It replaces geoBean, redraws the coordinates and
     * stops location, so one start yields one update.
     */
    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        Utility.showToast("定位成功");

        this.geoBean = geoBean;
        showCoordinates();
        LocationManager.stopLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_btn:
                // An empty project name means the place info never loaded, so refresh fetches it
                // again.
                if (TextUtils.isEmpty(houseProjectText.getText())) {
                    getAddressInfo();
                    return;
                }
                LocationManager.startLocation();
                break;
            case R.id.enter_btn:
                if (geoBean == null) {
                    Utility.showToast("请等待定位成功，再提交");
                    return;
                }
                saveEvnPlaceInfo();
                break;
        }
    }

    /**
     * Either value is null when the launching intent lacks that extra.
     */
    public void getIntentData() {
        areaId = getIntent().getStringExtra("area_id");

        qr_code = getIntent().getStringExtra("qr_code");


    }

    private void showCoordinates() {
        if (geoBean != null) {
            // For example, a fix at longitude 116.4 with the note set displays as 116.4 followed
            // by the note.
            lonText.setText(geoBean.getLon() + description);
            latText.setText(geoBean.getLat() + description);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        getLocation();
        start = !start;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog. An ordinary denial does nothing, so
        // neither place info nor location is fetched until permission is granted.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle("权限请求")
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .build()
                    .show();
        }
    }

    /**
     * Fetches the stored place for areaId and fills the project and address texts. Missing names
     * show as empty text.
     */
    public void getAddressInfo() {

        Subscription getAddresssubscription = EnvironmentModel.getInstance()
                .getEvnPlaceInfo(areaId)
                .subscribe(new ServiceResponse<EvnPlaceInforBean>() {
                    @Override
                    public void onNext(EvnPlaceInforBean evnPlaceInforBean) {
                        if (evnPlaceInforBean != null) {
                            houseProjectText.setText(evnPlaceInforBean.getCommunity_name() != null ? evnPlaceInforBean.getCommunity_name() : "");
                            addressText.setText(evnPlaceInforBean.getPlace_name() != null ? evnPlaceInforBean.getPlace_name() : "");


                            String longitude = evnPlaceInforBean.getLongitude();
                            String latitude = evnPlaceInforBean.getLatitude();

                            // A null longitude, or the exact text "0.000000", counts as not
                            // recorded. The live fix is then started and the note shown. Any other
                            // text, such as "0.0", takes the stored-coordinate branch.
                            if (longitude == null || longitude.equals("0.000000")) {
                                description = "(未录入)";
                                LocationManager.startLocation();

                            } else {
                                // Stored coordinates are parsed from their strings into a new
                                // GeoBean, which enables submitting without waiting for a fix.
                                geoBean = new GeoBean();
                                geoBean.setLatitude(Double.valueOf(latitude));
                                geoBean.setLongitude(Double.valueOf(longitude));

                                description = "";
                                showCoordinates();
                            }

                        }
                    }

                    @Override
                    public void onServiceError(int code, String msg) {
                        super.onServiceError(code, msg);
                        Utility.showToast(msg);
                        // On a service error the coordinate form is hidden and the empty layout
                        // shown in its place.
                        emptyLayout.setVisibility(View.VISIBLE);
                        peReLtCoordinatesEntry.setVisibility(View.GONE);
                    }
                });
        compositeSubscription.add(getAddresssubscription);

    }

    private void saveEvnPlaceInfo() {
        // doOnSubscribe shows the progress dialog when the request starts, and doAfterTerminate
        // hides it after either success or error.
        Subscription saveEvnSubscription = EnvironmentModel.getInstance()
                .saveEvnPlaceInfo(areaId, geoBean, qr_code)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog("录入中...");
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        Utility.showToast(apiResult.getMsg());
                        // On success, the server's message is shown and the screen closes; on a
                        // service error it stays open so the user can retry.
                        finish();
                    }
                    @Override
                    public void onServiceError(int code, String msg) {
                        Utility.showToast(msg);
                    }
                });

        compositeSubscription.add(saveEvnSubscription);
    }


    @Override
    protected void onDestroy() {
        // clear unsubscribes pending requests but leaves the container usable.
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
        // Location is stopped here as well, because a fix may still be pending if none arrived
        // before the screen closed.
        LocationManager.stopLocation();
        super.onDestroy();

    }


    /**
     * Updates the place through PlaceUpdateDao on a background thread, showing a progress fragment
     * while it runs. It holds the activity weakly and returns early from its callbacks once the
     * activity has been collected.
     */
    private class UpdatePlaceTask extends MyAsyncTask<String, Void, BaseBean> {

        AppException e;
        ProgressFragment progressFragment;
        private WeakReference<EnvOrientationActivity> activityWeakReference;

        public UpdatePlaceTask(EnvOrientationActivity activity) {
            activityWeakReference = new WeakReference<EnvOrientationActivity>(activity);
        }

        @Override
        protected void onPreExecute() {

            progressFragment = ProgressFragment.newInstance();
            if (activityWeakReference.get() != null) {

                progressFragment.show(getSupportFragmentManager(), "");
            }
        }

        @Override
        protected BaseBean doInBackground(String... strings) {

            try {
                PlaceUpdateDao placeUpdateDao = new PlaceUpdateDao(areaId, geoBean);

                return placeUpdateDao.update();

            } catch (AppException e) {
                // The exception is kept in e so that onCancelled can show its message after the
                // task is cancelled.
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {

            if (progressFragment != null)
                progressFragment.dismissAllowingStateLoss();
            EnvOrientationActivity currentActivity = activityWeakReference.get();

            if (currentActivity == null) {
                return;
            }

            Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(BaseBean result) {
            if (progressFragment != null)
                progressFragment.dismissAllowingStateLoss();
            EnvOrientationActivity currentActivity = activityWeakReference.get();
            if (currentActivity == null) {
                return;
            }
            if (result != null) {
                Utility.showToast(result.getMsg());
                // After a successful update the note is cleared, and the coordinates are redrawn
                // without it.
                description = "";
                showCoordinates();
            }
        }
    }
}
