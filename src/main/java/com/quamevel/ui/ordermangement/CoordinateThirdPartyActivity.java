/*
 * Lets the user record GPS coordinates for a place identified by a QR code passed in the launching
 * intent. Once location permission is held, it loads that place's stored details and the community
 * list. If no coordinates are stored, it starts location updates, whose fixes arrive as GeoBean
 * events on the Otto bus. The user may pick a community and then one of its places from dialogs,
 * and the submit button posts the place id, the current fix and the QR code, closing the screen on
 * success. Rx requests are collected in one CompositeSubscription, which onDestroy cancels along
 * with the bus registration and location updates.
 */
package com.quamevel.ui.ordermangement;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.BaseBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.PlaceBean;
import com.quamevel.bean.PlaceInforBean;
import com.quamevel.bean.PlaceListBean;
import com.quamevel.dao.ordermangement.PlaceUpdateDao;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.ordermangement.viewmodel.OrdermangeModel;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class CoordinateThirdPartyActivity extends AbstractAppActivity implements View.OnClickListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    private TextView lonText, latText, houseProjectText;
    private LinearLayout houseProjectLayout, addressProjectLayout;
    private TextView addressText;
    /**
     * Limits the success toast in updateLocation to the first fix; later fixes update the display
     * silently.
     */
    private boolean isFirst = true;
    /**
     * Suffix appended to both shown coordinates. It is empty when the place already has stored
     * coordinates, which also disables both picker dialogs in onClick. It is non-empty when
     * coordinates are missing or the lookup failed.
     */
    private String description = "";
    /**
     * Coordinates to submit: either parsed from the server's stored values or the latest bus fix.
     * While it is null, the submit button refuses to post.
     */
    private GeoBean geoBean;
    private RelativeLayout emptyLayout;
    private String communityId = "";
    /**
     * Id of the chosen place; empty means none is chosen, and submit is refused.
     */
    private String place_id = "";
    /**
     * Communities loaded by getPlaceList; picking one copies its places into routeList for the
     * second dialog.
     */
    private ArrayList<PlaceListBean> communityList = new ArrayList<>();
    private ArrayList<PlaceBean> routeList = new ArrayList<>();
    private AlertDialog dialog;
    private LinearLayout peReLtCoordinatesEntry;
    /**
     * QR code from the intent extra "qr_code"; it is sent with both the details lookup and the
     * final post.
     */
    private String qr_code;
    /**
     * Holds every Rx request so onDestroy can cancel pending ones before their callbacks touch the
     * destroyed views.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();
    private static final int MY_PERMISSIONS_REQUEST = 0;
    /**
     * Guard for getLocation: while true the initial loading runs, and it is flipped right after
     * the first run, so later calls load nothing.
     */
    private boolean start = true;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), CoordinateThirdPartyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coordinates_thhird_party_entry);
        lonText = (TextView) findViewById(R.id.lon_text);
        latText = (TextView) findViewById(R.id.lat_text);
        houseProjectLayout = (LinearLayout) findViewById(R.id.house_project_layout);
        addressProjectLayout = (LinearLayout) findViewById(R.id.address_project_layout);
        houseProjectText = (TextView) findViewById(R.id.house_project_text);
        addressText = (TextView) findViewById(R.id.address_text);
        Button refreshBtn = (Button) findViewById(R.id.refresh_btn);
        Button enterBtn = (Button) findViewById(R.id.enter_btn);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        peReLtCoordinatesEntry = (LinearLayout) findViewById(R.id.PeReLtCoordinatesEntry);
        initToolBar(getString(R.string.coordinates_entry));
        houseProjectLayout.setOnClickListener(this);
        addressProjectLayout.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
        // Must run before getLocation, which passes qr_code to the details request.
        getIntentData();
        // With permission already held, loading starts at once; otherwise it waits for
        // onPermissionsGranted after the system dialog.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            getLocation();
            // Turns the guard off so a later permission callback does not load the place and list
            // a second time.
            start = !start;
        } else {
            EasyPermissions.requestPermissions(this, "经纬度录入，需要您提供定位权限", MY_PERMISSIONS_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Registers for the bus so updateLocation receives fixes; onDestroy unregisters it.
        BusProvider.getInstance().register(this);
    }

    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolBarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

    }

    /**
     * Starts both network loads only while the start guard is still true.
     */
    private void getLocation() {
        if (start) {
            getLocationDetails(qr_code);
            getPlaceList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int resId = item.getItemId();
        switch (resId) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Called by Otto for each GeoBean posted on the bus. It stores the fix, redisplays it, then
     * stops updates, so each refresh press yields one new fix.
     */
    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        if (isFirst) {
            Utility.showToast("定位成功");
            isFirst = false;
        }
        this.geoBean = geoBean;
        showCoordinates();
        LocationManager.stopLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_btn:
                // Restarts location updates; the next fix reaches updateLocation, which stops them
                // again.
                LocationManager.startLocation();
                break;
            case R.id.enter_btn:
                // Submitting needs both a fix and a place, either from the server lookup or picked
                // in the dialogs.
                if (geoBean == null) {
                    Utility.showToast("请等待定位成功，再提交");
                    return;
                }
                if (place_id.equals("")) {
                    Utility.showToast("请选择房产项目和地点");
                    return;
                }
                postCoordinateEntry();
                break;
            case R.id.house_project_layout:
                // choosing is only possible while the coordinates are not yet entered
                if (description.equals("")) {
                    return;
                }
                if (communityList == null) {
                    return;
                }
                showTipDialog(R.id.house_project_layout);
                break;
            case R.id.address_project_layout:
                // The same rule as the community picker: places can be changed only while
                // coordinates are not yet stored.
                if (description.equals("")) {
                    return;
                }
                // routeList is filled only when a community is picked in the first dialog.
                if (routeList == null) {
                    Utility.showToast("请选择房产项目");
                    return;
                }
                showTipDialog(R.id.address_project_layout);
                break;
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        qr_code = intent.getStringExtra("qr_code");
    }

    private void showCoordinates() {
        if (geoBean != null) {
            // Both coordinates get the same suffix; with an empty description only the bare
            // numbers show.
            lonText.setText(geoBean.getLon() + description);
            latText.setText(geoBean.getLat() + description);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        getLocation();
        // The same guard flip as in onCreate, for the case where permission arrived through the
        // dialog.
        start = !start;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only when the user has blocked further requests does it offer the app settings screen; a
        // plain denial leaves the screen without location.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle("权限请求")
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null /* click listener */)
                    .build()
                    .show();
        }
    }

    /**
     * Looks up the place for the QR code, with a progress dialog shown on subscribe and dismissed
     * after success or error. The result decides whether stored coordinates are shown or a new fix
     * is requested.
     */
    public void getLocationDetails(String qrCode) {
        Subscription s = OrdermangeModel.getInstance()
                .getLocationDetails("", qrCode)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                }).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog("获取");
                    }
                }).subscribe(new ServiceResponse<PlaceInforBean>() {
                    @Override
                    public void onNext(PlaceInforBean placeInforBean) {
                        if (placeInforBean != null) {
                            houseProjectText.setText(placeInforBean.getCommunity_name() != null ? placeInforBean.getCommunity_name() : "");
                            addressText.setText(placeInforBean.getPlace_name() != null ? placeInforBean.getPlace_name() : "");
                            // Presetting place_id from the server lets the user submit without
                            // opening either picker.
                            place_id = placeInforBean.getPlace_id() != null ? placeInforBean.getPlace_id() : "";
                            String lon = placeInforBean.getLongitude();
                            String lat = placeInforBean.getLatitude();
                            // A missing longitude or latitude, or a longitude of exactly
                            // "0.000000", counts as not recorded. For example, lon "0.000000" with
                            // lat "31.2" sets the suffix and starts location updates.
                            if (lon == null || lon.isEmpty() || lat == null || lat.isEmpty() || lon.equals("0.000000")) {
                                description = " (未录入)";
                                LocationManager.startLocation();
                            } else {
                                // Stored values become the current fix, so submit works without
                                // waiting for a location update.
                                geoBean = new GeoBean();
                                geoBean.setLatitude(Double.valueOf(lat));
                                geoBean.setLongitude(Double.valueOf(lon));
                                description = "";
                                showCoordinates();
                            }
                        }
                    }

                    @Override
                    public void onServiceError(int errorCode, String errorMessage) {
                        Utility.showToast(errorMessage);
                        // A failed lookup is treated like missing coordinates: the pickers are
                        // enabled and location updates begin.
                        description = " (未录入)";
                        LocationManager.startLocation();
                    }
                });
        compositeSubscription.add(s);
    }

    public void getPlaceList() {
        Subscription s = OrdermangeModel.getInstance()
                .getPlaceList()
                .subscribe(new ServiceResponse<ArrayList<PlaceListBean>>() {
                    @Override
                    public void onNext(ArrayList<PlaceListBean> list) {
                        // Appends without clearing; the start guard keeps this request to a single
                        // run.
                        communityList.addAll(list);
                    }

                    @Override
                    public void onServiceError(int errorCode, String errorMessage) {
                        Utility.showToast(errorMessage);
                    }
                });
        compositeSubscription.add(s);
    }


    /**
     * Posts the chosen place id, current fix and QR code, with a progress dialog around the
     * request; on success it shows the server message and closes the screen.
     */
    public void postCoordinateEntry() {
        Subscription s = OrdermangeModel.getInstance()
                .postCoordinateEntry(place_id, geoBean, qr_code)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                }).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog("录入中。。。");
                    }
                }).subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult result) {
                        Utility.showToast(result.getMsg());
                        finish();
                    }

                    @Override
                    public void onServiceError(int errorCode, String errorMessage) {
                        Utility.showToast(errorMessage);
                    }
                });
        compositeSubscription.add(s);
    }

    private void showTipDialog(final int resId) {
        // The dialog is shown before its content is set, and the field is kept so both the item
        // click and the cancel button can dismiss it.
        dialog = new AlertDialog.Builder(CoordinateThirdPartyActivity.this).show();
        View view = getLayoutInflater().inflate(R.layout.pop_menu, null);
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        ListView listView = (ListView) view.findViewById(R.id.listView1);
        ContentChooseAdapter adapter = null;
        // The same dialog serves both pickers; resId selects the title, the data list and how a
        // click is applied.
        if (resId == R.id.house_project_layout) {
            textView.setText("请选择房产项目");
            adapter = new ContentChooseAdapter(this, communityList, 24);
        } else {

            textView.setText("请选择巡检地点");
            adapter = new ContentChooseAdapter(this, routeList, 25);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (resId == R.id.house_project_layout) {
                    PlaceListBean bean = (PlaceListBean) parent.getItemAtPosition(position);
                    houseProjectText.setText(bean.getCommunity_name());
                    // Picking a new community clears the previously chosen place and swaps in that
                    // community's places, so a place from another community cannot stay selected.
                    communityId = bean.getCommunity_id() + "";
                    place_id = "";
                    addressText.setText("");
                    routeList.clear();
                    routeList.addAll(bean.getList());
                } else {
                    PlaceBean bean = (PlaceBean) parent.getItemAtPosition(position);
                    addressText.setText(bean.getPlace_name());
                    // Choosing a place is what makes submit possible when the server lookup gave
                    // no place id.
                    place_id = bean.getPlace_id() + "";
                }

                dialog.dismiss();
            }
        });
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        Button button = (Button) view.findViewById(R.id.cancel_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Fixes the dialog content height at 300dp so long lists scroll inside it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
        dialog.setContentView(view, params);
    }

    /**
     * Background update of the place coordinates through PlaceUpdateDao. The WeakReference checks
     * keep the UI callbacks from acting once the activity is gone.
     */
    private class UpdatePlaceTask extends MyAsyncTask<String, Void, BaseBean> {
        private WeakReference<CoordinateThirdPartyActivity> activityWeakReference;
        ProgressFragment progressFragment;
        AppException e;

        public UpdatePlaceTask(CoordinateThirdPartyActivity activity) {
            this.activityWeakReference = new WeakReference<CoordinateThirdPartyActivity>(activity);
        }

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            if (activityWeakReference.get() != null) {
                // Shows progress only if the activity still exists when the task starts.
                progressFragment.show(getSupportFragmentManager(), "");
            } else return;
        }

        @Override
        protected BaseBean doInBackground(String... strings) {
            try {
                // Reads qr_code and geoBean from the outer activity at the moment the background
                // work runs.
                PlaceUpdateDao dao = new PlaceUpdateDao(qr_code, geoBean);
                return dao.update();
            } catch (AppException e) {
                this.e = e;
                // Cancelling routes completion to onCancelled, which shows the stored exception's
                // message instead of calling onPostExecute.
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                // The progress dialog is dismissed with state loss allowed because the activity
                // may already have saved its state.
                progressFragment.dismissAllowingStateLoss();
            }
            if (activityWeakReference.get() == null) return;
            Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(BaseBean response) {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            if (activityWeakReference.get() == null) return;
            if (response != null) {
                Utility.showToast(response.getMsg());
                // A successful update clears the suffix, so the shown coordinates no longer read
                // as unrecorded.
                description = "";
                showCoordinates();
            }
        }
    }
}
