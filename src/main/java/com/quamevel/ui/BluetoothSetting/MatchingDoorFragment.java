/*
 * Drives the screen that pairs a scanned Bluetooth device with a door. On first visible load it
 * checks support and that Bluetooth is on, fetches already matched door keys from the server, then
 * scans and lists only new devices whose names start with "F". The user picks a device, a project
 * or group/building target chosen in ProjectSelectActivity and received through the bus in
 * toUpEdit, and a door name; commit posts them and opens MatchSuccessOrFailureActivity with the
 * outcome. Network and scan callbacks toggle the loading, empty and failure layouts, and network
 * subscriptions are held in compositeSubscription until the view is destroyed.
 */
package com.quamevel.ui.BluetoothSetting;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.MatchMainBean;
import com.quamevel.bean.MatchRecordBlueBean;
import com.quamevel.bean.ResourceSelBean;
import com.quamevel.model.BluetoothSettingModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.ble.FoocaaBle;
import com.quamevel.support.ble.IBleConnectResult;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.lib.dialog.SingleWheelDialog;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BaseFragment;
import com.qindachang.bluetoothle.BluetoothConfig;
import com.qindachang.bluetoothle.BluetoothLe;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 蓝牙配置里面的配对门
 */
public class MatchingDoorFragment extends BaseFragment {
    /**
     * These views are bound in onCreateView and nulled by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.match_door_radio_btn1)
    RadioButton leftbtn;
    @Bind(R.id.macth_door_radio_btn2)
    RadioButton rightbtn;
    @Bind(R.id.match_door_txt)
    TextView matchDoorTxt;
    @Bind(R.id.match_projectedit)
    TextView matchProjectedit;
    @Bind(R.id.door_edit)
    EditText doorEdit;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.load_fail_layout)
    RelativeLayout loadFailLayout;
    @Bind(R.id.macth_commit_btn)
    Button macthCommitBtn;
    @Bind(R.id.match_bluetooth_name)
    TextView bluetoothName;
    /**
     * isPrepared and mHasLoadedOnce gate lazyLoad; both are reset in onDestroyView so a recreated
     * view loads again.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    /**
     * type is also sent as door_type, passed to ProjectSelectActivity, and decides how toUpEdit
     * formats the selection.
     */
    private int type = 0;//默认0，关联项目；1，关联组团/楼栋
    /**
     * The device matching the name shown in bluetoothName; set from scan results or the wheel pick
     * and handed to the result screen.
     */
    BluetoothDevice bluetoothDevice;
    private BluetoothLe bluetoothLe;
    /**
     * entityArrayList and nameList are filled together, so index i of nameList names
     * entityArrayList element i; selectBluetoothname relies on this to map a wheel index to a
     * device.
     */
    private ArrayList<BluetoothDevice> entityArrayList = new ArrayList<>();
    private ArrayList<String> nameList = new ArrayList<>();
    /**
     * Door keys already matched on the server; scan results whose name is in this list are
     * skipped.
     */
    private ArrayList<String> getNameList = new ArrayList<>();
    FoocaaBle foocaaBle;
    /**
     * The selected resource path from toUpEdit; commitData uses its last element's cid and rid.
     */
    ArrayList<ResourceSelBean> chooseList = new ArrayList<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private ProgressDialog dialog;

    /**
     * Builds the fragment with position stored under the "position" argument.
     */
    public static MatchingDoorFragment getInstance(int position) {
        MatchingDoorFragment threeFragment = new MatchingDoorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        threeFragment.setArguments(bundle);
        return threeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.matchdoor_fragment_layout, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so toUpEdit and toUpList only run
        // while the view exists.
        BusProvider.getInstance().register(this);
        isPrepared = true;
        // If the fragment is not yet visible, this call returns without loading.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Loads at most once per view: the view must exist, the fragment must be visible, and no
        // earlier load may have run.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.matchdoor_fragment_layout;
    }

    @Override
    protected void initView() {
        // Without system or Bluetooth support nothing loads; isSupportStep has already shown the
        // reason.
        if (isSupportStep()) {
            loadingLayout.setVisibility(View.VISIBLE);
            bluetoothLe = BluetoothLe.getDefault();
            BluetoothConfig config = new BluetoothConfig.Builder().enableQueueInterval(true).setQueueIntervalTime(-1).build();
            bluetoothLe.init(getActivity(), config);
            // With Bluetooth off it asks to enable it, shows a toast and closes the host activity
            // instead of scanning.
            if (!bluetoothLe.isBluetoothOpen()) {
                bluetoothLe.enableBluetooth(getActivity());
                Utility.showToast("请打开蓝牙");
                getActivity().finish();
            } else {
                // Clears leftovers from an earlier load, since toUpList calls initView again; only
                // an existing selection also clears the project and door name text.
                if (!ListUtils.isEmpty(entityArrayList)) {
                    entityArrayList.clear();
                }
                if (!ListUtils.isEmpty(nameList)) {
                    nameList.clear();
                }
                if (!ListUtils.isEmpty(getNameList)) {
                    getNameList.clear();
                }
                if (!ListUtils.isEmpty(chooseList)) {
                    chooseList.clear();
                    matchProjectedit.setText("");
                    doorEdit.setText("");
                }
                getListData();
            }
        }
    }

    /**
     * 检测蓝牙是否支持
     */
    private boolean isSupportStep() {
        // Checks the system first, then Bluetooth, so the first failing check picks the toast
        // message.
        boolean supportStep = true;
        String msg = "";
        if (!Utility.isSystemSupport()) {
            supportStep = false;
            msg = getActivity().getResources().getString(R.string.system_no_support);
        } else if (!Utility.isSupportBluetooth()) {
            supportStep = false;
            msg = getActivity().getResources().getString(R.string.blue_no_support);
        }
        if (!supportStep) {
            Utility.showToast(msg);
        }
        return supportStep;
    }

    /**
     * Fetches matched records and fills getNameList before initData starts the scan, so the filter
     * is ready for the first scan result. On error it shows the failure layout, whose tap calls
     * this again.
     */
    public void getListData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        param.put("k", "");
        Subscription subscription = BluetoothSettingModel.getInstance().getMatchRecordList(param).subscribe(new ServiceResponse<ArrayList<MatchMainBean>>() {
            @Override
            public void onNext(ArrayList<MatchMainBean> value) {
                // With no records the scan still starts, and no device name is filtered out as
                // matched.
                if (!ListUtils.isEmpty(value)) {//如果有数据，设置引用
                    if (getNameList != null) {
                        getNameList.clear();
                    }
                    if (setListData(value) != null && setListData(value).size() > 0) {
                        getNameList.addAll(setListData(value));
                    }
                }
                initData();
            }

            @Override
            public void onServiceError(int code, String msg) {
                super.onServiceError(code, msg);
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.VISIBLE);
                Utility.showToast(msg);
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * 扫描蓝牙
     */
    private void initData() {
        // An IllegalStateException from the BLE helper is treated as Bluetooth being off.
        try {
            foocaaBle = FoocaaBle.getBle(getActivity());
            foocaaBle.setOnBleConnectResultListenner(new IBleConnectResult() {
                @Override
                public void scanResult(BluetoothDevice bluetoothDevice) {
                    if (bluetoothDevice != null) {
                        if (!getNameList.contains(bluetoothDevice.getName())) {//过滤一遍
                            if (bluetoothDevice.getName() != null && bluetoothDevice.getName().startsWith("F")) {
                                nameList.add(bluetoothDevice.getName());
                                entityArrayList.add(bluetoothDevice);
                                // Each kept device resets the selection to the first entry,
                                // matching the name shown just below.
                                MatchingDoorFragment.this.bluetoothDevice = entityArrayList.get(0);
                            }
                        }
                        // Visibility is updated on every non-null result: any kept device hides
                        // all placeholders, otherwise the empty layout shows.
                        if (!ListUtils.isEmpty(nameList)) {
                            bluetoothName.setText(nameList.get(0));//默认给第一个值
                            loadingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            loadFailLayout.setVisibility(View.GONE);
                        } else {
                            loadingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            loadFailLayout.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void scannerComplete(ArrayList<BluetoothDevice> arrayList) {
                    AppLogger.e("size:" + ListUtils.getSize(arrayList));
                    if (ListUtils.isEmpty(arrayList)) {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        loadFailLayout.setVisibility(View.GONE);
                        Utility.showToast("没有搜索到设备");
                    }
                }

                @Override
                public void sendOrderResult(int i) {

                }
            });
            foocaaBle.scannerBle("");
        } catch (IllegalStateException e) {
            Utility.showToast("检测到还未打开蓝牙，请打开蓝牙");
        }
    }

    /**
     * 设置已配对蓝牙列表，筛选出已配对的蓝牙名字
     */
    public ArrayList<String> setListData(ArrayList<MatchMainBean> value) {
        ArrayList<String> temp = new ArrayList<>();
        if (!ListUtils.isEmpty(value)) {
            int size = value.size();
            for (int i = 0; i < size; i++) {
                Map<String, ArrayList<MatchRecordBlueBean>> data = value.get(i).getData();
                Set<Map.Entry<String, ArrayList<MatchRecordBlueBean>>> entries = data.entrySet();
                for (Map.Entry<String, ArrayList<MatchRecordBlueBean>> entry : entries) {
                    ArrayList<MatchRecordBlueBean> value1 = entry.getValue();
                    if (!ListUtils.isEmpty(value1)) {
                        int size2 = value1.size();
                        for (int m = 0; m < size2; m++) {
                            temp.add(value1.get(m).getDoor_key());
                        }
                    }
                }
            }
        }
        return temp;
    }

    @OnClick(R.id.match_bluetooth_name)
    void selectBluetoothname() {
        //点击蓝牙名字
        if (foocaaBle != null) {
            foocaaBle.stopScanner();
        }
        if (ListUtils.getSize(nameList) != 0) {
            SingleWheelDialog singleWheelDialog = new SingleWheelDialog(getActivity());
            singleWheelDialog.show();
            singleWheelDialog.setOnWheelItemClick(new SingleWheelDialog.OnWheelItemClick() {
                @Override
                public void clickRightBtn(int index) {
                    bluetoothName.setText(nameList.get(index));
                    bluetoothDevice = entityArrayList.get(index);
                }
            });
            // The wheel is shown before it is filled and starts at item 0.
            singleWheelDialog.initWheel(nameList, 0);
        }
    }

    /**
     * 点击事件触发
     */
    @OnClick(R.id.match_door_radio_btn1)
    void leftChecked() {
        // Switching type discards the previous selection, so a target picked for one type is not
        // submitted under the other.
        type = 0;
        chooseList = null;
        matchDoorTxt.setText("关联项目：");
        matchProjectedit.setText("请选择对应的项目");
        leftbtn.setChecked(true);
    }

    @OnClick(R.id.macth_door_radio_btn2)
    void rightChecked() {
        type = 1;
        chooseList = null;
        matchDoorTxt.setText("关联组团/楼栋：");
        matchProjectedit.setText("请选择对应的组团或楼栋");
        rightbtn.setChecked(true);
    }

    @OnClick(R.id.macth_commit_btn)
    void commit() {
        // isEmpty returns true and shows why when something is missing, so submission needs both a
        // selection and a door name.
        if (!isEmpty()) {//判断是否为空
            showLoadingView("提交中...");
            commitData();//提交数据
        }
    }

    /**
     * Retries from the fetch step, skipping the support and Bluetooth checks that initView does.
     */
    @OnClick({R.id.empty_layout, R.id.load_fail_layout})
    void refreshview() {
        getListData();
    }

    private boolean isEmpty() {
        // The selection is checked before the door name, so with both missing only the selection
        // message shows.
        boolean isEmpty = true;
        String msg = "";
        if (ListUtils.isEmpty(chooseList)) {
            msg = "请选择关联项目";
        } else if (TextUtils.isEmpty(doorEdit.getText().toString().trim())) {
            msg = "请填写门名称";
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            Utility.showToast(msg);
        }
        return isEmpty;
    }

    /**
     * 提交数据
     */
    public void commitData() {
        // door_key is the shown device name, the same value the server returns in later fetches,
        // so a committed device is filtered out of the next scan.
        HashMap param = new HashMap<>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        param.put("door_name", doorEdit.getText().toString().trim());
        param.put("door_key", bluetoothName.getText().toString().trim());
        param.put("kid", "0");
        param.put("door_type", "" + type);
        // cid and rid come from the last element of the selection, the one shown after "->" when
        // type is 1.
        param.put("cid", "" + chooseList.get(chooseList.size() - 1).getCid());
        param.put("rid", "" + chooseList.get(chooseList.size() - 1).getRid());
        Subscription subscription = BluetoothSettingModel.getInstance().commitBluetoothData(param).subscribe(new ServiceResponse<String>() {
            @Override
            public void onNext(String value) {
                // Both outcomes dismiss the progress dialog before opening the result screen.
                hiddenLogingView();
                stepToResultView(1);//成功的时候
            }

            @Override
            public void onServiceError(int code, String msg) {
                super.onServiceError(code, msg);
                hiddenLogingView();
                stepToResultView(0);//失败的时候
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * 跳到配对成功或者失败的界面
     */
    public void stepToResultView(int type) {
        /**
         * 0配对失败，1配对成功
         */
        Intent intent = new Intent();
        intent.putExtra("type", type);//0为失败，1为成功
        // Sends the selected BluetoothDevice object itself, along with the door name as typed at
        // this moment.
        intent.putExtra("key", bluetoothDevice);
        intent.putExtra("door_name", doorEdit.getText().toString().trim());
        intent.setClass(getActivity(), MatchSuccessOrFailureActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 显示加载中的界面
     */
    public void showLoadingView(String msg) {
        // Only one dialog exists at a time; a second call while one is shown keeps the first
        // message.
        if (dialog == null) {
            dialog = ProgressDialog.show(getActivity(), "", msg);
        }
    }

    /**
     * 隐藏加载中的界面
     */
    public void hiddenLogingView() {
        if (dialog != null) {
            // Nulling the field lets the next showLoadingView create a fresh dialog.
            dialog.dismiss();
            dialog = null;
        }
    }

    @OnClick(R.id.match_projectedit)
    void stepToHouseSelect() {
        // type tells the selection screen which kind of target to offer; toUpEdit receives the
        // ResourceSelBean lists posted on the bus.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(getActivity(), ProjectSelectActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 回调值
     */
    @Subscribe
    public void toUpEdit(ArrayList<ResourceSelBean> resourceSelBeans) {
        // For type 1 the field shows first and last names, e.g. [A, B, C] gives "A->C"; for type 0
        // just "A". An empty list is ignored and the previous selection stays.
        int chooseType = type;
        if (!ListUtils.isEmpty(resourceSelBeans)) {//编辑框的设置
            this.chooseList = resourceSelBeans;
            if (chooseType == 1) {
                matchProjectedit.setText(resourceSelBeans.get(0).getResource_name() + "->" + resourceSelBeans.get(resourceSelBeans.size() - 1).getResource_name());
            } else {
                matchProjectedit.setText(resourceSelBeans.get(0).getResource_name());
            }
        }

    }

    /**
     * 回调，告诉列表需要更新了
     */
    @Subscribe
    public void toUpList(String string) {
        // Only the exact string "updatamatchlist" triggers a full reload, including the support
        // and Bluetooth checks.
        if (TextUtils.equals(string, "updatamatchlist")) {//刷新
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops scanning, leaves the bus, closes any dialog and cancels pending requests before
        // views are unbound; resetting the flags lets lazyLoad run again for the next view.
        super.onDestroyView();
        if (foocaaBle != null) {
            foocaaBle.stopScanner();
        }
        BusProvider.getInstance().unregister(this);
        hiddenLogingView();
        compositeSubscription.clear();
        ButterKnife.unbind(this);
        isPrepared = false;
        mHasLoadedOnce = false;
    }
}
