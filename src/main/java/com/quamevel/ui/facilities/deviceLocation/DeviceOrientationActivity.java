/*
 * Records a device's location: it loads the device's stored place and coordinates, and when none
 * are stored it starts a location fix whose result arrives as a bus event. At startup place info
 * is requested only once location permission is held, either at once or through the
 * EasyPermissions callbacks. geoBean is the shared state: it is filled from the stored coordinates
 * or from the live fix, and 录入 refuses to save until it is set. Requests, the bus registration and
 * location are all released in onDestroy.
 */
package com.quamevel.ui.facilities.deviceLocation;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.EvnPlaceInforBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.facilities.viewModal.DeviceModel;
import com.squareup.otto.Subscribe;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * 功能说明：设备定位录入. Started by the device QR scan with the extras dv_id, dv_name, corp_id,
 * area_id and qr_code. Shows the device's stored place and coordinates; without stored
 * coordinates a location fix is taken, and 录入 saves it with the QR code.
 */
public class DeviceOrientationActivity extends AbstractAppActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions and handed back to the callbacks, which don't check
     * it.
     */
    private static final int MY_PERMISSIONS_REQUEST = 0;
    /**
     * "(未录入)" while the device has no stored coordinates, else empty.
     */
    private String description = "";
    private TextView houseProjectText;
    private TextView addressText;
    private TextView latText;
    private TextView lonText;
    /**
     * Coordinates that 录入 saves; null until the stored place or a location fix supplies them.
     */
    private GeoBean geoBean;
    private String devId;
    private String devName;
    private String qr_code;
    private RelativeLayout emptyLayout;
    private PercentRelativeLayout peReLtCoordinatesEntry;
    /**
     * Holds the place and save requests so onDestroy can unsubscribe both and no reply touches the
     * views after the screen is gone.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Carries no extras; onCreate reads dv_id, dv_name and qr_code, so the caller has to add them.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), DeviceOrientationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinates_entry);
        TextView nameLabel = (TextView) findViewById(R.id.textView3);
        lonText = (TextView) findViewById(R.id.lon_text);
        latText = (TextView) findViewById(R.id.lat_text);
        houseProjectText = (TextView) findViewById(R.id.house_project_text);
        addressText = (TextView) findViewById(R.id.address_text);
        Button refreshBtn = (Button) findViewById(R.id.refresh_btn);
        Button enterBtn = (Button) findViewById(R.id.enter_btn);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        peReLtCoordinatesEntry = (PercentRelativeLayout) findViewById(R.id.PeReLtCoordinatesEntry);

        // devId keys both the place lookup and the save; qr_code is only sent with the save.
        devId = getIntent().getStringExtra("dv_id");
        devName = getIntent().getStringExtra("dv_name");
        qr_code = getIntent().getStringExtra("qr_code");

        initToolBar("设备定位");
        nameLabel.setText("设备名称：");
        // The device name fills the address field until the place info replaces it with a
        // non-empty place name.
        addressText.setText(devName);
        refreshBtn.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
        // Registered before location can start, so the first fix's event reaches updateLocation.
        BusProvider.getInstance().register(this);
        // With permission already held the place loads now; otherwise onPermissionsGranted loads
        // it after the user allows it.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            getPlaceInfo();
        } else {
            EasyPermissions.requestPermissions(this, "设备定位录入，需要您提供定位权限", MY_PERMISSIONS_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Bus callback for a location fix; location stops after it, and 刷新 starts it again.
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
                // The community field is empty before place info arrives, after a failed request,
                // or when the place has no community name; in each case refresh reloads the place
                // info instead of taking a new fix.
                if (TextUtils.isEmpty(houseProjectText.getText())) {
                    getPlaceInfo();
                    return;
                }
                // Otherwise a fresh fix starts, whose event replaces geoBean and the shown
                // coordinates.
                LocationManager.startLocation();
                break;
            case R.id.enter_btn:
                if (geoBean == null) {
                    Utility.showToast("请等待定位成功，再提交");
                    return;
                }
                savePlace();
                break;
        }
    }

    /**
     * Both fields get description as a suffix, so a live fix for a device without stored
     * coordinates reads like "<lon>(未录入)", while stored coordinates show bare.
     */
    private void showCoordinates() {
        if (geoBean != null) {
            lonText.setText(geoBean.getLon() + description);
            latText.setText(geoBean.getLat() + description);
        }
    }

    private void getPlaceInfo() {
        Subscription subscription = DeviceModel.getInstance().getDevPlaceInfo(devId)
                .subscribe(new ServiceResponse<EvnPlaceInforBean>() {
                    @Override
                    public void onNext(EvnPlaceInforBean bean) {
                        if (bean == null) {
                            return;
                        }
                        // An empty string rather than null is set for a missing community, so the
                        // refresh check in onClick sees it as empty.
                        houseProjectText.setText(bean.getCommunity_name() != null ? bean.getCommunity_name() : "");
                        if (!TextUtils.isEmpty(bean.getPlace_name())) {
                            addressText.setText(bean.getPlace_name());
                        }
                        // Only the longitude decides whether coordinates are stored: empty or
                        // "0.000000" means none, and the latitude is then not read.
                        String longitude = bean.getLongitude();
                        String latitude = bean.getLatitude();
                        // No stored coordinates: a live fix fills geoBean.
                        if (TextUtils.isEmpty(longitude) || longitude.equals("0.000000")) {
                            // Set before location starts, so the fix's coordinates are shown with
                            // the (未录入) mark.
                            description = "(未录入)";
                            LocationManager.startLocation();
                        } else {
                            // Stored coordinates become geoBean right away, so 录入 can resubmit
                            // them without waiting for a fix.
                            geoBean = new GeoBean();
                            geoBean.setLatitude(Double.valueOf(latitude));
                            geoBean.setLongitude(Double.valueOf(longitude));
                            description = "";
                            showCoordinates();
                        }
                    }

                    @Override
                    public void onServiceError(int code, String msg) {
                        super.onServiceError(code, msg);
                        // On a service error the entry form is hidden and the empty layout shown
                        // in its place.
                        emptyLayout.setVisibility(View.VISIBLE);
                        peReLtCoordinatesEntry.setVisibility(View.GONE);
                    }
                });
        compositeSubscription.add(subscription);
    }

    private void savePlace() {
        // doOnSubscribe shows the progress dialog when the request starts and doAfterTerminate
        // hides it after success or error; on the reply the server's message is toasted and the
        // screen closes.
        Subscription subscription = DeviceModel.getInstance()
                .saveDevPlaceUpdate(devId, geoBean, qr_code)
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
                        finish();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        getPlaceInfo();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog; after an ordinary denial nothing
        // loads until refresh is tapped, which reloads the place info because the community field
        // is still empty.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle("权限请求")
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .build()
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // clear() unsubscribes pending requests; location is stopped because it may still be
        // running when no fix arrived.
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
        super.onDestroy();
    }
}
