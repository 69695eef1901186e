/*
 * Edit screen for one existing door record, received through the launching Intent under
 * "blueBean". onCreate inflates and binds the layout and sets the toolbar. initView then fills the
 * form from the record and starts getData, which appends unbound Bluetooth names to nameList for
 * the picker opened by selectBluetoothName. commit checks the door name, shows a progress dialog
 * and calls commitData; its success and its error both open the result screen and close this one.
 * Each request's Subscription is kept in compositeSubscription, and onDestroy clears it and
 * dismisses the dialog.
 */
package com.quamevel.ui.BluetoothSetting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.MatchRecordBlueBean;
import com.quamevel.model.BluetoothSettingModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.dialog.SingleWheelDialog;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EditBluetoothActivity extends AbstractAppActivity {
    @Bind(R.id.match_bluetooth_tool_bar)
    Toolbar toolBar;
    @Bind(R.id.match_bluetooth_toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.suggession_text)
    TextView suggessionText;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.load_fail_layout)
    RelativeLayout loadFailLayout;
    @Bind(R.id.match_bluetooth_name)
    TextView matchBluetoothName;
    @Bind(R.id.match_door_radio_btn1)
    RadioButton radioBtn1;
    @Bind(R.id.macth_door_radio_btn2)
    RadioButton radioBtn2;
    @Bind(R.id.match_door_radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.match_door_txt)
    TextView matchDoorTxt;
    @Bind(R.id.match_projectedit)
    TextView matchProjectedit;
    @Bind(R.id.door_edit)
    EditText doorEdit;
    @Bind(R.id.macth_commit_btn)
    Button macthCommitBtn;
    /**
     * Progress dialog shown while submitting; it is null whenever none is on screen, which
     * showLoadingView and hiddenLogingView rely on.
     */
    private ProgressDialog dialog;
    /**
     * Record being edited; its kid identifies it in the submit request.
     */
    private MatchRecordBlueBean blueBean;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Choices for the Bluetooth name picker: the record's current door_key first, then the names
     * appended by each successful getData.
     */
    private ArrayList<String> nameList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matchdoor_fragment_layout);
        // Binding must come before initToolbar and initView, which use the bound views
        // immediately.
        ButterKnife.bind(this);
        initToolbar("编辑门禁");
        initView();
    }

    public void initView(){
        // The door type and project fields are shown but disabled; only the door name and the
        // Bluetooth name can be changed.
        loadingLayout.setVisibility(View.VISIBLE);
        radioGroup.setEnabled(false);
        radioBtn1.setEnabled(false);
        radioBtn2.setEnabled(false);
        matchProjectedit.setEnabled(false);
        // The extra is required: blueBean is dereferenced right below, so launching without it
        // throws.
        blueBean = (MatchRecordBlueBean) getIntent().getSerializableExtra("blueBean");
        // door_type 0 checks the first radio button; any other value, not only 1, checks the
        // second.
        if(blueBean.getDoor_type()==0)
            radioBtn1.setChecked(true);
        else
          radioBtn2.setChecked(true);
            // This runs for both door types, so index 0 of the picker always holds the current
            // key.
            nameList.add(blueBean.getDoor_key());
        matchBluetoothName.setText(blueBean.getDoor_key());
        matchProjectedit.setText(blueBean.getResource_name());
        doorEdit.setText(blueBean.getDoor_name());
        getData();
    }
    private void initToolbar( String title) {
        toolBar.setVisibility(View.VISIBLE);
        toolbarTitle.setText(title);
        toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditBluetoothActivity.this.finish();
            }
        });
    }

    private void getData(){
        //获取所有未绑定的蓝牙名称
        HashMap<String, String> parms = new HashMap<>();
        // The request carries the app id and the stored session id; the response is a list of name
        // strings.
        parms.put("appid", "YOUR_APP_ID");
        parms.put("session_id", SettingUtility.getSessionId());
        Subscription subscription = BluetoothSettingModel.getInstance().getUnbindlist(parms).
                subscribe(new ServiceResponse<ArrayList<String>>() {
                    @Override
                    public void onNext(ArrayList<String> strings) {

                        // A non-empty list hides all three state panels and is appended to
                        // nameList; a null or empty result hides only the loading panel and leaves
                        // nameList unchanged.
                        if (strings!=null&&strings.size()>0){
                            loadingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            loadFailLayout.setVisibility(View.GONE);
                            nameList.addAll(strings);
                        }else {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onServiceError(int code, String message) {
                        super.onServiceError(code, message);
                        // On a service error the loading panel is hidden and the server message is
                        // shown as a toast; the empty and failure panels keep their current
                        // visibility.
                        loadingLayout.setVisibility(View.GONE);
                        Utility.showToast(message);
                    }
                });
        // Keeping the subscription lets onDestroy cancel it, so callbacks stop reaching this
        // screen once it is destroyed.
        compositeSubscription.add(subscription);
    }

    @OnClick(R.id.match_bluetooth_name)
    void selectBluetoothName(){
        // With no names the tap does nothing; after initView the list holds at least the current
        // key.
        int count =  nameList==null?0: nameList.size();
        if (count==0)
            return;
        SingleWheelDialog dialog = new SingleWheelDialog(this);
        dialog.show();
        // The listener is attached before initWheel fills the wheel. pos indexes nameList
        // directly, so the chosen name replaces the displayed one, which commitData later reads.
        dialog.setOnWheelItemClick(new SingleWheelDialog.OnWheelItemClick() {
            @Override
            public void clickRightBtn(int pos) {
                matchBluetoothName.setText( nameList.get(pos));
            }
        });
        // The wheel opens at position 0, the record's current key.
        dialog.initWheel( nameList,0);
    }

    @OnClick(R.id.macth_commit_btn)
    void commit(){
        // Trimming turns a name of only spaces, such as "   ", into an empty string, which is
        // rejected with a toast instead of being submitted.
        String doorStr =   doorEdit.getText().toString().trim();
        if (TextUtils.isEmpty(doorStr)){
            Utility.showToast("请填写门名称");
            return;
        }else {
            showLoadingView("提交中...");
            commitData();
        }
    }

    @OnClick({R.id.empty_layout,R.id.load_fail_layout})
    void refreshview(){
        getData();
    }

    /**
     * Values are read from the views at submit time: door_name from the edit box, door_key from
     * the displayed Bluetooth name, and kid from the record. door_type, cid and rid are sent as
     * empty strings.
     */
    public void commitData(){
        HashMap<String, String> parms = new HashMap<>();
        parms.put("appid", "YOUR_APP_ID");
        parms.put("session_id", SettingUtility.getSessionId());
        parms.put("door_name", doorEdit.getText().toString().trim());
        parms.put("door_key", matchBluetoothName.getText().toString().trim());
        parms.put("kid", blueBean.getKid()+"");
        parms.put("door_type","");
        parms.put("cid", "");
        parms.put("rid", "");
        Subscription subscription = BluetoothSettingModel.getInstance().commitBluetoothData(parms).
                subscribe(new ServiceResponse<String>() {
                    // Success and error differ only in the result type passed on, 2 or 0. Both
                    // dismiss the dialog, open the result screen and then finish, so the user does
                    // not come back to this form.
                    @Override
                    public void onNext(String str) {
                        hiddenLogingView();
                        stepToResultView(2);
                        EditBluetoothActivity.this.finish();
                    }

                    @Override
                    public void onServiceError(int code, String message) {
                        super.onServiceError(code, message);
                        hiddenLogingView();
                        stepToResultView(0);
                        EditBluetoothActivity.this.finish();
                    }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * type tells MatchSuccessOrFailureActivity which outcome this was; the trimmed door name is
     * passed along as door_name.
     */
    public void stepToResultView(int type){
        Intent intent = new Intent();
        intent.putExtra("type",type);
        intent.putExtra("door_name",doorEdit.getText().toString().trim());
        intent.setClass(this, MatchSuccessOrFailureActivity.class);
        startActivity(intent);
    }

    /*** 显示提交  提示dialog*/
    public void showLoadingView(String txt) {
        // A dialog is created only when none exists, so repeated calls keep the first message on
        // screen.
        if (dialog == null)
            dialog = ProgressDialog.show(this, "", txt);
    }

    /*** 关闭提示dialog*/
    public void hiddenLogingView() {
        // Clearing the field after dismissing lets the next showLoadingView create a new dialog
        // and makes repeated calls do nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes pending requests so their callbacks no longer run; any open
        // progress dialog is then dismissed.
        compositeSubscription.clear();
        hiddenLogingView();
    }
}
