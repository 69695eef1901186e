/*
 * Screen for binding NFC tags to environment inspection areas. On start it loads the community
 * list from EnvironmentModel, preselects the first community and its first area, and lets the user
 * switch either one through list dialogs. While the screen is resumed, NFC foreground dispatch
 * routes scanned tags to onNewIntent, which encrypts the tag id, writes it back to the tag and
 * keeps it in message. Location fixes arrive on the event bus into geoBean. Commit sends place_id,
 * geoBean and message to the server, and all request subscriptions share compositeSubscription,
 * which is released in onDestroy.
 */
package com.quamevel.ui.environmentmanagement.environmentNFC;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.EvnAreaBean;
import com.quamevel.bean.EvnAreaListBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.dialog.CustomListAlert;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.nfc.NfcUtil;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BaseActivity;
import com.quamevel.ui.environmentmanagement.viewModal.EnvironmentModel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * 环境设置
 */

public class EnvironmentNfcInputActivity extends BaseActivity {

    @Bind(R.id.patrol_manager_nfc_addr_txt)
    TextView addressText;
    @Bind(R.id.patrol_manager_nfc_house_txt)
    TextView houseProjectText;
    @Bind(R.id.right_title_text)
    TextView titleTxt;
    @Bind(R.id.right_titlebar_layout)
    FrameLayout frameLayout;
    @Bind(R.id.patrol_manager_nfc_has_write_nfc)
    TextView nfcCodeTxt;

    /**
     * Latest location fix from the bus; null until the first event arrives.
     */
    private GeoBean geoBean;

    /**
     * Ids are kept as strings; place_id stays "" until an area is selected, which is exactly what
     * clickCimmitBtn checks.
     */
    private String communityId = "";
    private String place_id = "";
    /**
     * Encrypted tag id from the last successful write; emptied again when a write fails.
     */
    private String message = "";
    /**
     * The selected area's nfc_bind value, used only to choose the status label.
     */
    private String nfcStatus = "";

    private Intent nfcIntent = null;
    /**
     * communityList feeds the house dialog and routeList the place dialog; routeList is replaced
     * with a community's areas each time that community is selected.
     */
    private ArrayList<EvnAreaListBean> communityList = new ArrayList<>();
    private ArrayList<EvnAreaBean> routeList = new ArrayList<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void initView() {
        // Registering before location starts means the first GeoBean posted on the bus reaches
        // updateLocation; onDestroy unregisters.
        BusProvider.getInstance().register(this);
        //开启定位
        LocationManager.startLocation();
        getLocation();
    }

    @Override
    public void initTitle() {

        // The right side of the title bar is hidden; only the title text is shown.
        frameLayout.setVisibility(View.GONE);
        titleTxt.setText("NFC配置");
    }

    @Override
    protected String[] getPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.environment_nfc_input_layout;
    }

    /**
     * Only loads the community and area list; the location itself arrives through updateLocation.
     */
    private void getLocation() {
        getPlaceList();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first keeps pending network callbacks from touching views of a destroyed
        // activity; bus and location updates are released after that.
        compositeSubscription.unsubscribe();
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
        super.onDestroy();
    }

    /**
     * Keeps the latest fix and stops updates after the first non-null one. geoBean stays null
     * until a fix arrives, and clickCimmitBtn refuses to commit without it.
     */
    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        this.geoBean = geoBean;
        if (geoBean != null) {
            LocationManager.stopLocation();
        }
    }


    @OnClick(R.id.patrol_manager_nfc_addr_layout)
    void clickAddrBtn() {
        //选择地点
        showPlaceDialog();
    }


    @OnClick(R.id.patrol_manager_nfc_house_layout)
    void clickHouseBtn() {
        //所属房产
        showHouseDialog();
    }

    /**
     * Commit needs a location fix, a selected area (place_id) and a written tag (message). message is non-empty
     * only after a successful tag write.
     */
    @OnClick(R.id.patrol_manager_nfc_commit_btn)
    void clickCimmitBtn() {
        //提交数据
        if (geoBean == null) {
            showMsg("请等待定位成功，再提交");
            return;
        }
        if (place_id.equals("")) {
            showMsg("请选择房产项目和区域");
            return;
        }
        if (TextUtils.isEmpty(message)) {
            showMsg("NFC获取失败，请重新获取");
            return;
        }
        commitNfcInput();
    }

    @OnClick(R.id.left_titlebar_layout)
    void clickComebackBtn() {
        //返回
        finish();
    }


    //获取项目区域信息
    public void getPlaceList() {
        Subscription subscription = EnvironmentModel.getInstance().getAreaInfo()
                .subscribe(new ServiceResponse<ArrayList<EvnAreaListBean>>() {
                    @Override
                    public void onNext(ArrayList<EvnAreaListBean> list) {
                        // A null or empty response leaves the screen unchanged; otherwise the
                        // first community is preselected and all of them are kept for the house
                        // dialog.
                        if (!ListUtils.isEmpty(list)) {
                            updateHouseAndPlace(list.get(0));
                            communityList.addAll(list);
                        }
                    }

                    @Override
                    public void onServiceError(int errorCode, String errorMsg) {
                        Utility.showToast(errorMsg);
                    }
                });
        compositeSubscription.add(subscription);
    }

    private void updateHouseAndPlace(EvnAreaListBean item) {
        if (item != null) {
            houseProjectText.setText(getCommunityName(item));
            // Concatenating with "" turns the id into a string, e.g. 12 becomes "12".
            communityId = item.getCommunity_id() + "";
            ArrayList<EvnAreaBean> list = item.getList();
            String area = "";
            // place_id, nfcStatus and the status label are reset before the areas are read, so a
            // community with no areas leaves no area selected and commit stays blocked until one
            // is picked.
            place_id = "";
            nfcStatus = "";
            nfcCodeTxt.setText("");
            if (!ListUtils.isEmpty(list)) {
                area = list.get(0).getArea_name();
                place_id = list.get(0).getArea_id() + "";
                nfcStatus = list.get(0).getNfc_bind();
                // "0" or no value means the area has no tag bound; any other value shows it as configured.
                if(TextUtils.isEmpty(nfcStatus) || nfcStatus.equals("0")) {
                    nfcCodeTxt.setText("未录入");
                }else{
                    nfcCodeTxt.setText("已配置");
                }
            }
            addressText.setText(area);

            // The area dialog now offers only this community's areas; a null list leaves it empty.
            routeList.clear();
            if (list != null) {
                routeList.addAll(list);
            }
        }
    }

    private String getCommunityName(EvnAreaListBean item) {
        String name = item.getCommunity_name();
        // A null or empty name becomes "", so the text view shows a blank.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    private void commitNfcInput() {
        // doOnSubscribe shows the progress dialog when the request starts, and doAfterTerminate
        // hides it after either success or error. On success the server message is toasted and the
        // screen closes; on error it stays open so the user can commit again.
        Subscription subscription = EnvironmentModel.getInstance().saveNfcLabel(place_id, geoBean, message, "em")
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog("录入中。。。");
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult result) {
                        Utility.showToast(result.getMsg());
                        finish();
                    }

                    @Override
                    public void onServiceError(int errorCode, String errorMsg) {
                        Utility.showToast(errorMsg);
                    }
                });
        compositeSubscription.add(subscription);
    }

    private void showHouseDialog() {
        // Picking a community refreshes the house text, the area selection and routeList together
        // through updateHouseAndPlace.
        new CustomListAlert.Builder(this)
                .setList(communityList)
                .setFlag(26)
                .setTitle("选择房产")
                .setOnItemClick(new CustomListAlert.CustomListAlertItemClickListener() {
                    @Override
                    public void itemClick(Object item) {
                        EvnAreaListBean bean = (EvnAreaListBean) item;
                        updateHouseAndPlace(bean);
                    }
                })
                .build()
                .show();
    }

    private void showPlaceDialog() {
        new CustomListAlert.Builder(this)
                .setTitle("选择巡检地点")
                .setFlag(27)
                .setList(routeList)
                .setOnItemClick(new CustomListAlert.CustomListAlertItemClickListener() {
                    @Override
                    public void itemClick(Object item) {
                        // Picking an area leaves communityId and routeList as they are and updates
                        // only the status label, the area text and place_id.
                        EvnAreaBean bean = (EvnAreaBean) item;
                        if(bean != null) {
                            nfcStatus = bean.getNfc_bind();
                            if(TextUtils.isEmpty(nfcStatus) || nfcStatus.equals("0")) {
                                nfcCodeTxt.setText("未录入");
                            }else{
                                nfcCodeTxt.setText("已配置");
                            }
                            addressText.setText(bean.getArea_name());
                            place_id = bean.getArea_id() + "";
                        }
                    }
                })
                .build()
                .show();
    }


    protected NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;

    @Override
    protected void onStart() {
        super.onStart();

        // getDefaultAdapter returns null on devices without NFC, and the null checks in onResume
        // and onPause depend on that.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The PendingIntent targets this activity's own class, so tag intents captured by
        // foreground dispatch come back here.
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                getClass()), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With null filters and tech lists, foreground dispatch takes every tag scanned while the
        // screen is in front; onPause must disable it before the activity leaves the foreground.
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent is treated as a tag scan and written at once.
        writeTag(intent);

    }

    private void againWrite() {
        writeTag(nfcIntent);
    }

    /**
     * 写入数据
     */
    private void writeTag(Intent intent) {
        // The tag id is read, turned into a string and AES-encoded with the literal key; the same
        // value is written to the tag and later submitted by commitNfcInput.
        message = Utility.AES_Encode(NfcUtil.readNFCId(intent) + "", "YOUR_NFC_AES_KEY");

        // If the write fails, message is cleared, so clickCimmitBtn reports the NFC error instead
        // of submitting a value that is not on the tag.
        if (NfcUtil.writeTag(getApplicationContext(), intent, message)) {
            nfcCodeTxt.setText("写入成功");
            showMsg("写入成功");
        } else {
            message = "";
            showMsg("写入失败");
        }
    }
}
