/*
 * Binds an NFC tag to a device: the device comes from the device-type list via
 * startActivityForResult, a location fix arrives as a bus event, and a tag held to the phone is
 * delivered through foreground dispatch to onNewIntent. Each of these fills one field (devId,
 * geoBean, message), and the commit button sends them only when all three are set. Location starts
 * in initView and stops at the first non-null fix; dispatch is active only between onResume and
 * onPause.
 */
package com.quamevel.ui.facilities.deviceNFC;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.GeoBean;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.nfc.NfcUtil;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BaseActivity;
import com.quamevel.ui.environmentmanagement.viewModal.EnvironmentModel;
import com.quamevel.ui.facilities.devicetype.DeviceTypeActivity;
import com.squareup.otto.Subscribe;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * 设备NFC录入: the device is picked in the device-type list, the tag held to the phone gets its
 * own id written to it (encrypted), and 提交 binds that code to the device (module "pm", the
 * device entries of an NFC search) with the current location.
 */
public class DeviceNfcInputActivity extends BaseActivity {

    /**
     * Request code of the device pick, matched in onActivityResult.
     */
    private static final int DEVICE_FLAG = 0;

    private TextView deviceText;
    private TextView nfcCodeTxt;

    private GeoBean geoBean;
    /**
     * devId and message start empty rather than null, so the TextUtils checks on commit refuse
     * until they are filled.
     */
    private String devId = "";
    private String message = "";
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Null on a device without NFC; dispatch is then skipped, message stays empty and commit
     * always refuses.
     */
    protected NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;

    @Override
    public int getLayoutId() {
        return R.layout.facilities_device_nfc_input;
    }

    @Override
    protected String[] getPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
    }

    @Override
    public void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("设备NFC录入");
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        deviceText = (TextView) findViewById(R.id.facilities_nfc_device_text);
        nfcCodeTxt = (TextView) findViewById(R.id.facilities_nfc_code_text);
        deviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(DeviceTypeActivity.newIntent(), DEVICE_FLAG);
            }
        });
        findViewById(R.id.facilities_nfc_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order, so only the first missing piece is reported.
                if (geoBean == null) {
                    showMsg("请等待定位成功，再提交");
                    return;
                }
                if (TextUtils.isEmpty(devId)) {
                    showMsg("请选择设备");
                    return;
                }
                if (TextUtils.isEmpty(message)) {
                    showMsg("NFC获取失败，请重新获取");
                    return;
                }
                commitNfcInput();
            }
        });
        BusProvider.getInstance().register(this);
        // The bus is registered just before, so the fix's event is received.
        LocationManager.startLocation();
    }

    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        this.geoBean = geoBean;
        // A null fix clears geoBean so commit waits again, and location keeps running until a real
        // fix arrives.
        if (geoBean != null) {
            LocationManager.stopLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DEVICE_FLAG && resultCode == Activity.RESULT_OK && data != null) {
            devId = data.getStringExtra("dev_id");
            deviceText.setText(data.getStringExtra("dev_name"));
            // "0" or no value means the device has no tag bound yet.
            String nfcBind = data.getStringExtra("nfc_bind");
            // The literal text "null" also counts as unbound. Only the status text changes here: a
            // code already written from a tag stays in message, though its 写入成功 text is
            // overwritten by this status.
            if (TextUtils.isEmpty(nfcBind) || nfcBind.equals("0") || nfcBind.equals("null")) {
                nfcCodeTxt.setText("未录入");
            } else {
                nfcCodeTxt.setText("已配置");
            }
        }
    }

    private void commitNfcInput() {
        // The progress dialog shows from subscription until the request terminates; on the reply
        // the server message is toasted and the screen closes.
        Subscription subscription = EnvironmentModel.getInstance().saveNfcLabel(devId, geoBean, message, "pm")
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
                });
        compositeSubscription.add(subscription);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Adapter and pending intent are made in onStart, so both exist before onResume enables
        // dispatch.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // A scanned tag comes back to this (singleTop) activity through onNewIntent.
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null filters and tech lists route every discovered tag to this activity while it is in
        // front.
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dispatch is turned off before the activity leaves the foreground, matching the enable in
        // onResume.
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every tag scan ends here, and each one replaces message.
        writeTag(intent);
    }

    /**
     * The tag's id, encrypted, is written back to the tag and kept for the commit; a failed write
     * clears it, so commit refuses.
     */
    private void writeTag(Intent intent) {
        // The + "" turns the id into a String before encoding. A second scan replaces the first
        // code, and if its write fails the first code is lost as well.
        message = Utility.AES_Encode(NfcUtil.readNFCId(intent) + "", "YOUR_NFC_AES_KEY");
        if (NfcUtil.writeTag(getApplicationContext(), intent, message)) {
            nfcCodeTxt.setText("写入成功");
            showMsg("写入成功");
        } else {
            message = "";
            showMsg("写入失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes a pending commit, ends bus delivery and stops location in case no fix
        // arrived.
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
        super.onDestroy();
    }
}
