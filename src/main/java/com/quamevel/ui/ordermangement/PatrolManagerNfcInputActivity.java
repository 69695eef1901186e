/*
 * Lets the user pick a property project and an inspection place, write an NFC tag for that place
 * and upload it with the current location. initView starts location updates and loads the project
 * list; the first project and its first place become the default selection, and the two pick
 * dialogs change it later. While the screen is resumed, NFC foreground dispatch routes each
 * scanned tag to onNewIntent, where writeTag reads the tag id, AES-encodes it and writes it back.
 * The commit button sends place_id, geoBean and the encoded message once a location has arrived, a
 * place is selected and a write has succeeded.
 */
package com.quamevel.ui.ordermangement;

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
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.PlaceBean;
import com.quamevel.bean.PlaceListBean;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.dialog.CustomListAlert;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.nfc.NfcUtil;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BaseActivity;
import com.quamevel.ui.ordermangement.viewmodel.OrdermangeModel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * Description :  巡检管理NFC配置界面
 */
public class PatrolManagerNfcInputActivity extends BaseActivity {

    @Bind(R.id.patrol_manager_nfc_addr_txt)
    TextView addressText;//地点
    @Bind(R.id.patrol_manager_nfc_house_txt)
    TextView houseProjectText;//房产项目
    @Bind(R.id.right_title_text)
    TextView titleTxt;
    @Bind(R.id.right_titlebar_layout)
    FrameLayout frameLayout;
    @Bind(R.id.patrol_manager_nfc_has_write_nfc)
    TextView nfcCodeTxt;
    private String communityID = "";//小区id
    /**
     * An empty string means no place is selected, and clickCimmitBtn refuses to commit while it is
     * empty.
     */
    private String place_id = "";//地址id
    /**
     * Holds the encoded tag id after a successful write. It is empty until then and is reset to
     * empty when a write fails.
     */
    private String message ="";//nfc数据

    /**
     * Only decides whether the status label reads 未录入 or 已配置; the commit checks do not look at it.
     */
    private String nfcStatus = "";
    /**
     * Set by updateLocation from the event bus; it stays null until the first fix, which blocks
     * commit.
     */
    private GeoBean geoBean;//地址定位信息
    private ArrayList<PlaceListBean> communityList = new ArrayList<>();//小区列表
    /**
     * Places of the currently selected project, offered by the place dialog and replaced whenever
     * a project is chosen.
     */
    private ArrayList<PlaceBean> routeList = new ArrayList<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void initView() {
        // Registering on the bus before starting location lets GeoBean events reach
        // updateLocation.
        BusProvider.getInstance().register(this);
        LocationManager.startLocation();
        getLocation();
    }

    @Override
    public void initTitle() {
        frameLayout.setVisibility(View.GONE);
        titleTxt.setText("NFC配置");
    }

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }


    /**
     * Only requests the place list; the location itself arrives later through updateLocation.
     */
    private void getLocation() {
        getPlaceList();
    }

    @Override
    protected void onDestroy() {
        // Stops bus delivery and location before super.onDestroy, and cancels pending requests so
        // their callbacks no longer touch this screen's views.
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * The first non-null location stops further updates; a null event just clears geoBean, which
     * blocks commit again.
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
        showPlaceDialog();
    }

    @OnClick(R.id.patrol_manager_nfc_house_layout)
    void clickHouseBtn() {
        showHouseDialog();
    }

    @OnClick(R.id.patrol_manager_nfc_commit_btn)
    void clickCimmitBtn() {
        // The checks run in this order, so without a location the user sees the location prompt
        // even if no place is chosen.
        if (geoBean == null) {
            showMsg("请等待定位成功，再提交");
            return;
        }
        if (place_id.equals("")) {
            showMsg("请选择房产项目和地点");
            return;
        }
        if (TextUtils.isEmpty(message)) {
            showMsg("该标签已经配置，请选择新的标签");
            return;
        }
        commitNfcInput();
    }

    @OnClick(R.id.left_titlebar_layout)
    void clickComebackBtn() {
        finish();
    }

    /**
     * 获取小区列表
     */
    public void getPlaceList() {
        // The first project of a non-empty response becomes the current selection and all projects
        // are appended to communityList; an empty or null response leaves the screen unchanged.
        Subscription subscription = OrdermangeModel.getInstance().getPlaceInfo().subscribe(new ServiceResponse<ArrayList<PlaceListBean>>() {
            @Override
            public void onNext(ArrayList<PlaceListBean> placeList) {
                if (!ListUtils.isEmpty(placeList)) {
                    updateHouseAndPlace(placeList.get(0));
                    communityList.addAll(placeList);
                }
            }

            @Override
            public void onServiceError(int errorCode, String msg) {
                Utility.showToast(msg);
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * 更新 房产项目和地址的显示内容
     *
     * @param placeListBean
     */
    private void updateHouseAndPlace(PlaceListBean placeListBean) {
        // A null bean changes nothing.
        if (placeListBean != null) {
            houseProjectText.setText(getCommunityName(placeListBean));
            communityID = "" + placeListBean.getCommunity_id();
            ArrayList<PlaceBean> list = placeListBean.getList();
            String addressName = "";
            // place_id and the status label are cleared first, so a project with no places leaves
            // no place selected and commit stays blocked until another project or place is chosen.
            place_id = "";
            nfcCodeTxt.setText("");
            if (!ListUtils.isEmpty(list)) {
                // The first place becomes the default; for example, choosing a project with places
                // A and B shows A, its id and its tag status.
                addressName = list.get(0).getPlace_name();
                place_id = "" + list.get(0).getPlace_id();
                nfcStatus = list.get(0).getNfc_code();
                if (TextUtils.isEmpty(nfcStatus)) {
                    nfcCodeTxt.setText("未录入");
                } else {
                    nfcCodeTxt.setText("已配置");
                }
            }
            addressText.setText(addressName);
            // routeList is refilled from the chosen project so the place dialog offers only that
            // project's places.
            routeList.clear();
            if (list != null) {
                routeList.addAll(list);
            }
        }
    }

    private String getCommunityName(PlaceListBean placeListBean) {
        String communityName = placeListBean.getCommunity_name();
        communityName = TextUtils.isEmpty(communityName) ? "" : communityName;
        return communityName;
    }

    /**
     * 提交Nfc标签信息
     */
    private void commitNfcInput() {
        // The progress dialog opens on subscribe and closes when the request ends either way. On
        // success the server message is toasted and the screen closes; on a service error only the
        // message is shown, so the user can retry.
        Subscription subscription = OrdermangeModel.getInstance().saveNfcLabel(place_id, geoBean,message)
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
                    public void onServiceError(int errorCode, String msg) {
                        Utility.showToast(msg);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 显示选择房产项目弹窗
     */
    private void showHouseDialog() {
        new CustomListAlert.Builder(this)
                .setList(communityList)
                .setFlag(24)
                .setTitle("选择房产")
                .setOnItemClick(new CustomListAlert.CustomListAlertItemClickListener() {
                    @Override
                    public void itemClick(Object item) {
                        PlaceListBean placeListBean = (PlaceListBean) item;
                        updateHouseAndPlace(placeListBean);
                    }
                })
                .build()
                .show();
    }

    /**
     * 显示选择巡检地点弹窗
     */
    private void showPlaceDialog() {
        new CustomListAlert.Builder(this)
                .setTitle("选择巡检地点")
                .setFlag(25)
                .setList(routeList)
                .setOnItemClick(new CustomListAlert.CustomListAlertItemClickListener() {
                    @Override
                    public void itemClick(Object item) {
                        // Unlike a project change, choosing a place keeps communityID and only
                        // replaces place_id, the address text and the tag status label.
                        PlaceBean placeBean = (PlaceBean) item;
                        if (placeBean != null) {
                            nfcStatus = placeBean.getNfc_code();
                            if (TextUtils.isEmpty(nfcStatus)){
                                nfcCodeTxt.setText("未录入");
                            }else {
                                nfcCodeTxt.setText("已配置");
                            }
                            addressText.setText(placeBean.getPlace_name());
                            place_id = "" + placeBean.getPlace_id();
                        }
                    }
                })
                .build()
                .show();
    }


    @Override
    protected void onStart() {
        super.onStart();
        //创建pendingInten对象， 用来接收扫描到的tag
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The PendingIntent targets this activity's own class, so tags caught by foreground
        // dispatch come back to it as a new intent.
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()), 0);
    }

    protected NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;

    @Override
    public void onResume() {
        super.onResume();
        //启动前台调度系统，在读取nfc标签时，屏蔽系统的选择dialog
        if (mNfcAdapter != null) {
            // Null filters and tech lists make foreground dispatch hand every scanned tag to this
            // activity instead of letting the system pick a handler.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    //停止前台调度
    @Override
    public void onPause() {
        super.onPause();
        // Disabling here matches the enable in onResume, because dispatch may only be active while
        // the activity is in the foreground.
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every tag scanned while the screen is resumed is written immediately, with no separate
        // confirmation step.
        writeTag(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.patrol_manager_nfc_input_layout;
    }

    //写入数据
    private void writeTag(Intent intent) {
        // The tag's own id, turned into text, is AES-encoded with the key string and written back
        // onto the same tag.
        message = NfcUtil.readNFCId(intent)+"";
        String key = "YOUR_NFC_AES_KEY";
        message = Utility.AES_Encode(message,key);
        if (NfcUtil.writeTag(getApplicationContext(), intent, message)) {
            nfcCodeTxt.setText("写入成功");
            showMsg("写入成功");
        } else {
            // Clearing message means that after a failed write an earlier successful one can no
            // longer be committed.
            message = "";
            showMsg("写入失败");
        }
    }

}
