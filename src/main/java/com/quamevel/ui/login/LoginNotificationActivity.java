/*
 * Shows the message passed in through newIntent and offers two choices after another device has
 * logged into the account. Log back in sends the stored account and password, encoded with
 * Utility.AES_Encode, together with the device serial. On success it acts on the registration
 * step; a service error 201 instead opens a dialog whose confirm button calls bindNewDev with a
 * key split from the error text. Log out calls SettingModel.logout, starts LoginActivity and asks
 * AppManager to finish all activities. Both network calls share one CompositeSubscription that
 * onDestroy clears.
 */
package com.quamevel.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.model.LoginModel;
import com.quamevel.model.SettingModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.AppManager;
import com.quamevel.support.utils.CheckMissionUtils;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.preference.CompanyInfoEditActivity;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * @描述：多设备登录提示界面
 */
public class LoginNotificationActivity extends AbstractAppActivity {

    @Bind(R.id.log_back_in_btn)
    Button logBackInBtn;
    @Bind(R.id.log_out_btn)
    Button logOutBtn;
    @Bind(R.id.tv_login_msg)
    TextView tvLoginMsg;
    /**
     * Holds the login and bindNewDev subscriptions, so that onDestroy can cancel any late response
     * that would show dialogs or call finish.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_notification_layout);
        ButterKnife.bind(this);
        // The text comes from the "msg" extra set by newIntent. A launch without that extra gets
        // null here, and the view then shows no text.
        tvLoginMsg.setText(getIntent().getStringExtra("msg"));
    }

    public static Intent newIntent(String msg) {
        // Uses the application context, so callers need no activity reference. The message travels
        // as the "msg" extra that onCreate reads back.
        Intent intent =new Intent(GlobalContext.getInstance(),LoginNotificationActivity.class);
        intent.putExtra("msg",msg);
        return intent;
    }

    @OnClick({R.id.log_back_in_btn, R.id.log_out_btn})
    public void onClick(View v) {
        // Both buttons reach this handler through the ViewBinder's debouncing listener. Any other
        // id falls through with no action.
        switch (v.getId()) {
            case R.id.log_back_in_btn:
                LoginAgain();
                break;
            case R.id.log_out_btn:
                SettingModel.getInstance().logout();
                startActivity(LoginActivity.newIntent());
                AppManager.getAppManager().finishAllActivity();
                break;
        }
    }

    private void LoginAgain() {
        // Joins account and password with "|"; for example "user1" and "pw" give "user1|pw", which
        // is then encoded as the login secret.
        String text = SettingUtility.getAccount() + "|" + SettingUtility.getPassword();
        String newSecretKey = Utility.AES_Encode(text, "YOUR_AES_KEY_HERE");
        // The hardware serial from Build.SERIAL is passed as the device id for this login.
        String deviceId = Build.SERIAL;
        // doOnSubscribe shows the progress dialog when the request starts, and doAfterTerminate
        // hides it after either onCompleted or onError.
        Subscription subscription = LoginModel.getInstance().login(newSecretKey, deviceId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog(R.string.logining);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<AccountBean>() {
                    @Override
                    public void onNext(AccountBean accountBean) {
                        // A null bean leaves this screen open. Any non-null bean stores the user
                        // id and ends in finish, whatever its reg_step.
                        if (accountBean != null) {
                            SettingUtility.setUid(accountBean.getUser_id());
                            // For step 0, the config is saved, the polling service is started with
                            // the message_remind action and push is registered before the toast. A
                            // reg_step other than 0, 1 or 2 does nothing more before finish.
                            switch (accountBean.getReg_step()) {
                                case 0: //注册成功
                                    LoginModel.getInstance().saveConfigInfo(accountBean, SettingUtility.getAccount(), SettingUtility.getPassword());
                                    CheckMissionUtils.startPollingService(LoginNotificationActivity.this, 0,
                                            "com.quamevel.othercomponent.message_remind");         //启动后台检查任务
                                    SettingModel.getInstance().registerPush(LoginNotificationActivity.this);
                                   Utility.showToast("登录成功");
                                    break;
                                case 1: //信息填写
                                    startActivity(CompanyInfoEditActivity.newIntent());
                                    break;
                                case 2: //审核中
                                    Utility.showToast(getString(R.string.auditing));
                                    break;
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onServiceError(int errorCode, String msg) {
                        // The base ServiceResponse handling runs first; only code 201 gets the
                        // extra dialog.
                        super.onServiceError(errorCode, msg);
                        if (errorCode == 201) {//多设备登录
                            // Expects the message as text, then "||", then a key. For example
                            // "hi||k1" gives index 2, msg1 "hi" and key "k1", and that key is
                            // later passed to bindNewDev.
                            int index = msg.indexOf("||");
                            String msg1 = msg.substring(0, index);
                            String key = msg.substring(index + 2, msg.length());
                            showTipDailog(msg1, key);
                        }
                    }
                });
        compositeSubscription.add(subscription);

    }

    /**
     * Cancel only dismisses the dialog. The confirm action sits on the neutral button and calls
     * bindNewDev with the key parsed from the 201 error.
     */
    private void showTipDailog(String msg, final String key) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tips))
                .setMessage(msg)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindNewDev(key);
                    }
                })
                .create().show();
    }

    /**
     * Binds the account to this device using the key from the 201 error. On success it finishes
     * this screen, toasts the server's message, starts LoginActivity and asks AppManager to finish
     * all activities, which returns the user to login.
     */
    public void bindNewDev(String key) {
        Subscription subscription = LoginModel.getInstance().bindNewDev(key)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog(R.string.uploadloading);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        LoginNotificationActivity.this.finish();
                        Utility.showToast(apiResult.getMsg());
                        startActivity(LoginActivity.newIntent());
                        AppManager.getAppManager().finishAllActivity();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every pending call but, unlike unsubscribe, leaves the
        // CompositeSubscription able to accept new ones.
        compositeSubscription.clear();
    }
}
