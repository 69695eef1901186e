/*
 * Shows a bottom dialog that lists the user's door keys and opens a door over Bluetooth Low
 * Energy. bindView checks that Bluetooth is on, that keys exist and that the device is supported;
 * at the first failed check it shows a message and stops. Otherwise it sets up the key list and
 * starts a scan. DoorsModel matches scan results to keys and refreshes their list items, a tapped
 * key sends an open command, and the single keyEntity field links that tap to the result callback.
 */
package com.quamevel.ui.doors;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.R;
import com.quamevel.support.ble.IBleConnectResult;
import com.quamevel.support.lib.FullyLinearLayoutManager;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.doors.adapter.DoorsListAdapter;
import com.quamevel.ui.doors.model.BaseBottomDialog;
import com.quamevel.ui.doors.model.DoorsModel;
import com.quamevel.ui.doors.model.KeysEntity;
import com.qindachang.bluetoothle.BluetoothLe;

import java.util.ArrayList;

public class DoorsFragment extends BaseBottomDialog {

    @Bind(R.id.doors_list_recycleview)
    RecyclerView recyclerView ;
    @Bind(R.id.doors_list_error_txt)
    TextView errorTxt ;
    @Bind(R.id.doors_list_item_tips_txt)
    TextView tipsTxt ;
    private ProgressDialog progressDialog;
    private FragmentManager mFragmentManager;
    private ArrayList<KeysEntity> keysEntities ;
    private BluetoothLe bluetoothLe;
    private DoorsModel doorsModel;
    private DoorsListAdapter doorsListAdapter;
    /**
     * The key whose open command is still pending; while it is non-null, further taps are ignored
     * until sendOrderResult clears it.
     */
    KeysEntity keyEntity ;

    /**
     * Stores the manager so the no-argument show() can display the dialog without being given it
     * again.
     */
    public static DoorsFragment create(FragmentManager fm) {
        DoorsFragment fragment = new DoorsFragment();
        fragment.setFragmentManager(fm);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.doors_list_layout;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this , v);

        bluetoothLe = BluetoothLe.getDefault();
        bluetoothLe.init(getActivity());

        // When Bluetooth is off, this asks to enable it and returns before the list and scan are
        // set up; nothing in this class repeats that setup once Bluetooth comes on.
        if(!bluetoothLe.isBluetoothOpen()){
            bluetoothLe.enableBluetooth(getActivity());
            Utility.showToast("请打开蓝牙");
            return;
        }

        doorsModel = new DoorsModel(getActivity());
        keysEntities = doorsModel.getKeysList();

        // With no keys there is nothing to match, so the error text replaces the list and no scan
        // starts.
        if(ListUtils.isEmpty(keysEntities)){
            errorTxt.setText("暂无相关钥匙，请联系物业，谢谢!");
            showDoorsView(true);
            return;
        }

        // isSupport results 1 and 2 each stop here with their own message; any other value goes on
        // to the scan.
        int result = doorsModel.isSupport();

        if(result == 1){
            errorTxt.setText(R.string.system_no_support);
            showDoorsView(true);
            return ;
        }

        if (result == 2){
            errorTxt.setText(R.string.blue_no_support);
            showDoorsView(true);
            return ;
        }

        // The adapter must exist before initBlue starts scanning, because scanResult writes into
        // doorsListAdapter.
        showSearchResultView();
        initBlue();
    }

    private void initBlue() {
        doorsModel.setBluetoothListenner(new IBleConnectResult() {
            @Override
            public void scanResult(BluetoothDevice bluetoothDevice) {
                LogUtil.e("----------------"+bluetoothDevice.getName());
                // Only devices that spitKeys matches to a key update the list; a null result is
                // ignored.
                KeysEntity entity = doorsModel.spitKeys(keysEntities , bluetoothDevice);

                if(entity != null){
                    doorsListAdapter.updateItemView(entity);
                }
            }

            @Override
            public void sendOrderResult(int i) {
                LogUtil.e("---------开门结果---------"+i);
                // 0 means the door opened, and the record for the tapped key is then
                // uploaded. -2 is a connection failure, -1 is an open failure, and other codes
                // show nothing.
                KeysEntity openedKey = keyEntity;
                keyEntity = null;
                if(i == 0) {
                    Utility.showToast(openedKey.door_name+"已开，欢迎!");
                    DoorsModel.uploadDoorsRecord(openedKey);
                }
                else if (i == -2){
                    Utility.showToast("连接失败");
                }
                else if (i == -1){
                    Utility.showToast("开门失败");
                }
            }

            @Override
            public void scannerComplete(ArrayList<BluetoothDevice> deviceArrayList) {
                // A finished scan changes the view only when nothing was found; otherwise the list
                // keeps what scanResult added.
                if(ListUtils.isEmpty(deviceArrayList)){
                    errorTxt.setText("没有搜索到设备");
                    showDoorsView(true);
                }
            }
        });

        doorsModel.scanner();
    }

    private void showSearchResultView() {
        doorsListAdapter = new DoorsListAdapter(getActivity());
        FullyLinearLayoutManager fullyLayoutManager = new FullyLinearLayoutManager(getActivity());
        // Keys are laid out in a single horizontal row.
        fullyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(fullyLayoutManager);
        recyclerView.setAdapter(doorsListAdapter);

        doorsListAdapter.setOnItemClickListener(new DoorsListAdapter.OnKeyItemClickListener() {
            @Override
            public void keyItemClick(KeysEntity keys) {
                if(keyEntity != null){
                    return;
                }
                showDialog("开门中...");
                // Stored before sending so sendOrderResult can name the door. Further taps are
                // ignored until that result arrives, so a result is reported against its own key.
                keyEntity = keys;
                doorsModel.sendOpenDoor(keys.bluetoothDevice);
            }
        });

        showDoorsView(false);
    }

    /**
     * true shows the error text and hides the list, and false shows the list with the tips.
     * INVISIBLE keeps the tips' space in the layout while the error is shown.
     */
    private void showDoorsView(boolean b) {

        if(b){
            tipsTxt.setVisibility(View.INVISIBLE);
            errorTxt.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            tipsTxt.setVisibility(View.VISIBLE);
            errorTxt.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public DoorsFragment setFragmentManager(FragmentManager fm) {
        mFragmentManager = fm;
        return this;
    }

    public BaseBottomDialog show() {
        show(mFragmentManager);
        return this;
    }

    @OnClick(R.id.doors_list_close_img)
    void closeDoorsView(){
        dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The progress message is shown as a toast.
     */
    private void showDialog(String message){
        Utility.showToast(message);
    }

    private void dissmiss() {
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
