/*
 * Shows whether setting up a door succeeded or failed, and from the success screen lets the user
 * try to open that door over Bluetooth. onCreate binds the views and registers on the bus, then
 * initView reads the type, key and door_name extras to decide which panels show. A tap on
 * match_success_text runs openDoor, which checks device support through DoorsModel, sends the open
 * command to the key device, attaches a listener that reports results as toasts, and starts a
 * scan. On destroy the activity posts two bus strings, and one of them makes MatchRecordFragment
 * reload its list.
 */
package com.quamevel.ui.BluetoothSetting;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.R;
import com.quamevel.support.ble.IBleConnectResult;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.doors.model.DoorsModel;

import java.util.ArrayList;

public class MatchSuccessOrFailureActivity extends AbstractAppActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_add_to_service)
    LinearLayout tvAddToService;
    @Bind(R.id.tool_bar)
    Toolbar toolBar;
    @Bind(R.id.match_success_text)
    TextView matchSuccessText;
    @Bind(R.id.match_success_layout)
    LinearLayout matchSuccessLayout;
    @Bind(R.id.match_fail_layout)
    LinearLayout matchFailLayout;
    @Bind(R.id.success_door_name_txt)
    TextView successDoorNameTxt;
    @Bind(R.id.fail_door_name_txt)
    TextView failDoorNameTxt;
    private BluetoothDevice key;
    private String doorName;
    private ProgressDialog progressDialog;

    private DoorsModel doorsModel;

    /**
     * The intent carries no extras; without a type extra, initView falls into none of its cases.
     */
    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(),MatchSuccessOrFailureActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.matchsuccessorfailurelayout);
        ButterKnife.bind(this);
        BusProvider.getInstance().register(this);
        initToolBar("设置门禁");
        initView();
    }

    /*
  *
  * init toolbar
  */
    private void initToolBar(String title) {
        toolbarTitle.setText(title);
        toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        int type = getIntent().getIntExtra("type", -1);
        // A Parcelable BluetoothDevice that openDoor later sends the command to; it is null when
        // the extra is absent.
        key = getIntent().getParcelableExtra("key");
        doorName = getIntent().getStringExtra("door_name");
        // Type 0 shows only the fail panel, type 1 shows the success panel with the open-door
        // text, and type 2 shows the success panel without it. Any other value, including the
        // default -1, keeps the layout's initial visibility.
        switch (type) {
            case 0:
                matchSuccessText.setVisibility(View.GONE);
                matchSuccessLayout.setVisibility(View.GONE);
                failDoorNameTxt.setText(doorName + "设置失败，");
                matchFailLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                matchSuccessText.setVisibility(View.VISIBLE);
                matchSuccessLayout.setVisibility(View.VISIBLE);
                successDoorNameTxt.setText(doorName + "设置成功！");
                matchFailLayout.setVisibility(View.GONE);
                break;
            case 2:
                matchSuccessText.setVisibility(View.GONE);
                matchSuccessLayout.setVisibility(View.VISIBLE);
                successDoorNameTxt.setText(doorName + "设置成功！");
                matchFailLayout.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({ R.id.tv_add_to_service, R.id.match_success_text })
    public void setOnclick(View view) {
        // tv_add_to_service just closes the screen, and match_success_text tries to open the door.
        switch (view.getId()) {
            case R.id.tv_add_to_service:
                finish();
                break;

            case R.id.match_success_text:
                openDoor();
                break;
        }
    }

    private void openDoor() {
        doorsModel = new DoorsModel(this);
        // Per the branches below, 1 means the system version is unsupported and 2 means the
        // Bluetooth module is unsupported; any other value goes on to send the command.
        int flag = doorsModel.isSupport();
        if (flag == 1) {//系统版本不支持
            Utility.showToast(R.string.system_no_support);
        } else if (flag == 2) {//蓝牙模块不支持
            Utility.showToast(R.string.blue_no_support);
        } else {
            // showDialog only shows a toast, and dissmiss acts only when progressDialog is set, so
            // the outcome reaches the user later through the listener's toasts.
            showDialog("开门中...");
            doorsModel.sendOpenDoor(key);
            initBlue();
            dissmiss();
        }
    }

    /**
     * init blue
     */
    private void initBlue() {
        doorsModel.setBluetoothListenner(new IBleConnectResult() {
            @Override
            public void scanResult(BluetoothDevice bluetoothDevice) {
                LogUtil.e("----------------" + bluetoothDevice.getName());
            }

            @Override
            public void scannerComplete(ArrayList<BluetoothDevice> list) {
                // Only an empty scan is reported to the user; devices that are found are just
                // logged, one at a time, by scanResult.
                if (ListUtils.isEmpty(list)) Utility.showToast("没有搜索到设备");
            }

            @Override
            public void sendOrderResult(int code) {
                LogUtil.e("---------开门结果---------" + code);
                // Code 0 means the door opened, -2 means the connection failed and -1 means
                // opening failed; any other code is only logged.
                if (code == 0) {
                    Utility.showToast("门已开，验证成功!");
                } else if (code == -2) {
                    Utility.showToast("连接失败");
                } else if (code == -1) {
                    Utility.showToast("开门失败");
                }
            }
        });
        doorsModel.scanner();
    }

    private void showDialog(String message) {
        Utility.showToast(message);
    }

    private void dissmiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //--重新加载匹配记录
        BusProvider.getInstance().post("updatamatchview");
        BusProvider.getInstance().post("updatamatchlist");
        BusProvider.getInstance().unregister(this);
        ButterKnife.unbind(this);
    }
}
