/*
 * Lets a user view and submit the coordinates of one place, identified by the "place_id" intent
 * extra. Once fine location permission is held, getAddressInfo loads the place's community name,
 * address and stored coordinates through OrdermangeModel. If no coordinates are stored, it starts
 * LocationManager, whose fixes arrive as GeoBean events on the Otto bus in updateLocation. The
 * geoBean field is shared by display, refresh and submit; the enter button sends it with placeId
 * through UpdatePlaceTask. The description suffix marks coordinates as not yet entered until a
 * submit succeeds or stored ones load, and onDestroy releases the bus registration, the Rx
 * subscriptions and location updates.
 */
package com.quamevel.ui.ordermangement;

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
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.PlaceInforBean;
import com.quamevel.dao.ordermangement.GetPlaceInfoDao;
import com.quamevel.dao.ordermangement.PlaceUpdateDao;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.ordermangement.viewmodel.OrdermangeModel;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CoordinatesEntryActivity extends AbstractAppActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Coordinates shown and submitted, either parsed from the server record or taken from the
     * latest location event; null until one of these arrives, and submit is refused while null.
     */
    private GeoBean geoBean;
    private TextView lonText;
    private TextView latText;
    private TextView houseProjectText;
    private TextView addressText;
    private RelativeLayout emptyLayout;
    private PercentRelativeLayout peReLtCoordinatesEntry;
    /**
     * Makes the success toast appear only for the first location event in this activity's
     * lifetime.
     */
    private boolean isFirst = true;
    /**
     * Holds the place lookup subscriptions so onDestroy can cancel them before their callbacks
     * touch views.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * The intent carries no place_id; callers must add the "place_id" extra, the only key
     * getIntentData reads.
     */
    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), CoordinatesEntryActivity.class);
        return intent;
    }

    /**
     * Read once in onCreate and sent with both the place lookup and the coordinate update.
     */
    private String placeId;
    /**
     * Appended after each number in showCoordinates: empty for stored or submitted coordinates,
     * set to the not-entered marker when the server has none.
     */
    private String description = "";
    /**
     * Guards getLocation, which loads place info only while this is true. Each getLocation call
     * from onCreate or onPermissionsGranted is followed by a flip, so from the initial true the
     * first call loads and the flip to false makes the next call skip.
     */
    private boolean start = true;
    /**
     * Request code for the single location permission request; the callbacks below do not check
     * it.
     */
    private static final int MY_PERMISSIONS_REQUEST = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinates_entry);
        lonText = (TextView) findViewById(R.id.lon_text);
        latText = (TextView) findViewById(R.id.lat_text);
        houseProjectText = (TextView) findViewById(R.id.house_project_text);
        addressText = (TextView) findViewById(R.id.address_text);
        Button refreshBtn = (Button) findViewById(R.id.refresh_btn);
        Button enterBtn = (Button) findViewById(R.id.enter_btn);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        peReLtCoordinatesEntry = (PercentRelativeLayout) findViewById(R.id.PeReLtCoordinatesEntry);
        initToolBar(getString(R.string.coordinates_entry));
        refreshBtn.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
        // placeId must be read before getLocation below, because getAddressInfo sends it in the
        // lookup.
        getIntentData();
        //请求定位权限
        if (EasyPermissions.hasPermissions(
                this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Permission already held: load place info now and flip start so that a later grant
            // callback does not load it a second time.
            getLocation();
            start = !start;//修改定位状态标识
        } else {
            // Without permission the lookup waits for onPermissionsGranted; the rationale text is
            // shown if the system decides the user needs one.
            EasyPermissions.requestPermissions(
                    this, "经纬度录入，需要您提供定位权限",
                    MY_PERMISSIONS_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        /** 注册订阅者到Otto的Bus */
        BusProvider.getInstance().register(this);

    }

    /**
     * Sets the custom toolbar title and makes its back icon finish this activity.
     */
    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getLocation() {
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

    @Override
    protected void onDestroy() {
        /**取消订阅者**/
        BusProvider.getInstance().unregister(this);
        // Cancels an in-flight place lookup so its onNext or onServiceError cannot update views
        // after destruction.
        compositeSubscription.unsubscribe();
        // Location may have been started by the lookup or the refresh button, so it is stopped
        // here regardless.
        LocationManager.stopLocation();
        super.onDestroy();
    }

    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        if (isFirst) {
            Utility.showToast("定位成功");
            isFirst = false;
        }
        // Replaces coordinates loaded from the server, so the next submit sends the device
        // position.
        this.geoBean = geoBean;
        showCoordinates();
        // Only one fix is taken per start; the refresh button starts location again.
        LocationManager.stopLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_btn:
                //如果地理位置没有定位，则重新请求定位，已经定位，刷新坐标信息
                if (TextUtils.isEmpty(houseProjectText.getText())) {
                    getAddressInfo();
                } else {
                    LocationManager.startLocation();
                }
                break;
            case R.id.enter_btn:
                // Submit needs coordinates from either the server record or a location fix.
                if (geoBean == null) {
                    Utility.showToast("请等待定位成功，再提交");
                } else {
                    UpdatePlaceTask updatePlaceTask = new UpdatePlaceTask(this);
                    updatePlaceTask.execute();
                }
                break;
        }
    }

    /**
     * placeId is null when the extra is absent.
     */
    public void getIntentData() {
        placeId = getIntent().getStringExtra("place_id");
    }

    /**
     * Each number is followed by the description, so with the not-entered marker set a longitude
     * shows as the number directly followed by that marker.
     */
    private void showCoordinates() {
        if (geoBean != null) {
            lonText.setText(geoBean.getLon() + description);
            latText.setText(geoBean.getLat() + description);
        }
    }

    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied
        // below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Loads place info after the user grants permission; see start for why the flip follows.
        getLocation();
        start = !start;//修改定位状态标识
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; a plain denial does nothing here,
        // though the refresh button can still start the lookup.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, this.getString(R.string.rationale_ask_again))
                    .setTitle("权限请求")
                    .setPositiveButton(this.getString(R.string.setting))
                    .setNegativeButton(this.getString(R.string.cancel), null)
                    .build()
                    .show();
        }
    }

    /**
     * Submits placeId and geoBean through PlaceUpdateDao in the background, showing a progress
     * dialog meanwhile. As an inner class it reads the activity's fields directly; the weak
     * reference only decides whether UI work still runs.
     */
    private class UpdatePlaceTask extends MyAsyncTask<String, Void, BaseBean> {
        private WeakReference<CoordinatesEntryActivity> activityWeakReference;

        public UpdatePlaceTask(CoordinatesEntryActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * Created in onPreExecute and dismissed in whichever of onCancelled or onPostExecute runs.
         */
        ProgressFragment progressFragment;
        /**
         * Exception caught during the update, kept so onCancelled can show its message.
         */
        AppException e;

        /**
         * The progress dialog is shown only while the activity is still reachable.
         */
        @Override
        protected void onPreExecute() {
            /** 弹出进度条 */
            progressFragment = ProgressFragment.newInstance();
            //如果activity销毁了，WeakReference得到的就可能是null了
            if (activityWeakReference.get() != null)
                progressFragment.show(getSupportFragmentManager(),
                        "");
        }

        @Override
        protected BaseBean doInBackground(String... params) {
            try {
                // geoBean is read when the background step runs, so a location event arriving
                // before then changes what is sent.
                PlaceUpdateDao dao = new PlaceUpdateDao(placeId, geoBean);
                BaseBean baseBean = dao.update();
                return baseBean;
            } catch (AppException e) {
                // The caught exception is stored before cancelling so that onCancelled can report
                // it.
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                // Dismissing with state loss allowed avoids an exception if the activity state was
                // already saved.
                progressFragment.dismissAllowingStateLoss();
            }
            //activity销毁了就直接返回，不进行操作
            if (activityWeakReference.get() == null)
                return;
            Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(BaseBean o) {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            //activity销毁了就直接返回，不进行操作
            if (activityWeakReference.get() == null)
                return;
            if (o != null) {
                // Shows the server's message and clears the not-entered marker, since the
                // coordinates are now stored.
                Utility.showToast(o.getMsg());
                /**提交成功，已定位状态**/
                description = "";
                showCoordinates();
            }
        }
    }

    /**
     * Background form of the place lookup done by getAddressInfo, using GetPlaceInfoDao and
     * reporting failure through onCancelled.
     */
    private class PlaceInfoTask extends MyAsyncTask<String, Void, PlaceInforBean> {
        private WeakReference<CoordinatesEntryActivity> activityWeakReference;

        public PlaceInfoTask(CoordinatesEntryActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        AppException e;

        @Override
        protected PlaceInforBean doInBackground(String... params) {
            try {
                GetPlaceInfoDao dao = new GetPlaceInfoDao(placeId);
                PlaceInforBean placeInforBean = dao.get();
                return placeInforBean;
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            //activity销毁了就直接返回，不进行操作
            if (activityWeakReference.get() == null)
                return;
            Utility.showToast(e.getMessage());
            // On failure the entry form is replaced by the empty layout.
            emptyLayout.setVisibility(View.VISIBLE);
            peReLtCoordinatesEntry.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(PlaceInforBean o) {
            if (o != null) {
                houseProjectText.setText(o.getCommunity_name() != null ? o.getCommunity_name() : "");
                addressText.setText(o.getPlace_name() != null ? o.getPlace_name() : "");
                //如果经纬度为空，则进行地图定位，否则显示
                String lon = o.getLongitude();
                String lat = o.getLatitude();
                // Only the exact longitude string "0.000000" counts as not entered here.
                if (lon != null && lon.equals("0.000000")) {
                    description = "(未录入)";
                    //启动地图定位
                    LocationManager.startLocation();
                } else {
                    geoBean = new GeoBean();
                    geoBean.setLatitude(Double.valueOf(lat));
                    geoBean.setLongitude(Double.valueOf(lon));
                    description = "";
                    showCoordinates();
                }
            }
        }
    }

    /**
     * Loads place details through an Rx call. onNext fills the texts and either shows the stored
     * coordinates or starts device location; onServiceError replaces the form with the empty
     * layout.
     */
    public void getAddressInfo() {
        Subscription subscription = OrdermangeModel.getInstance().getLocationInfo(placeId).subscribe(new ServiceResponse<PlaceInforBean>() {

            @Override
            public void onNext(PlaceInforBean o) {
                if (o != null) {
                    houseProjectText.setText(o.getCommunity_name() != null ? o.getCommunity_name() : "");
                    addressText.setText(o.getPlace_name() != null ? o.getPlace_name() : "");
                    //如果经纬度为空，则进行地图定位，否则显示
                    String lon = o.getLongitude();
                    String lat = o.getLatitude();
                    // A missing coordinate or the exact longitude string "0.000000" counts as not
                    // entered. A value such as "0.0" is parsed as a real coordinate.
                    if (lon == null || lat == null || lon.equals("0.000000")) {
                        description = "(未录入)";
                        //启动地图定位
                        LocationManager.startLocation();
                    } else {
                        // Stored strings are parsed to doubles, for example lat "30.25" and lon
                        // "120.16"; Double.valueOf throws NumberFormatException for text that is
                        // not a number.
                        geoBean = new GeoBean();
                        geoBean.setLatitude(Double.valueOf(lat));
                        geoBean.setLongitude(Double.valueOf(lon));
                        description = "";
                        showCoordinates();
                    }
                }
            }

            @Override
            public void onServiceError(int errCode, String message) {
                super.onServiceError(errCode, message);
                Utility.showToast(message);
                emptyLayout.setVisibility(View.VISIBLE);
                peReLtCoordinatesEntry.setVisibility(View.GONE);
            }
        });
        // Tracked so onDestroy can unsubscribe it.
        compositeSubscription.add(subscription);

    }
}
