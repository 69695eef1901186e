/*
 * Login screen. onCreate fills the fields from stored settings and wires the buttons. A login
 * click validates the input, encrypts account and password together, and sends them with the
 * device serial through LoginModel. The returned registration step decides the next screen: save
 * the configuration, start message polling and open the main screen, open company info editing, or
 * show an auditing notice. Service error 201 carries a message and a key, and a dialog can use the
 * key to bind a new device. Every request subscription is held in one CompositeSubscription that
 * onDestroy clears.
 */
package com.quamevel.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.model.LoginModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.CheckMissionUtils;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.main.MainActivity;
import com.quamevel.ui.preference.CompanyInfoEditActivity;
import com.quamevel.ui.preference.RegisterActivity;
import com.quamevel.ui.preference.RegisterUserActivity;
import com.google.gson.Gson;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * app登入界面
 */
public class LoginActivity extends AbstractAppActivity implements View.OnClickListener {

    /**
     * Collects the login and device-binding subscriptions so onDestroy can unsubscribe them
     * together; clear leaves the composite usable for later adds.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private EditText accountEdit;
    private EditText passwordEdit;

    /**
     * Built with the application context from GlobalContext rather than a calling activity.
     */
    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), LoginActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        getSupportActionBar().hide();

        accountEdit = (EditText) findViewById(R.id.accountEdit);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        TextView registerCompanyView = (TextView) findViewById(R.id.register_company);
        TextView registerNewUserView = (TextView) findViewById(R.id.register_new_user);
        // Declared final so the editor listener below can call performClick on it.
        final Button loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);

        registerCompanyView.setOnClickListener(this);
        registerNewUserView.setOnClickListener(this);

        // Prefills both fields from values stored in SettingUtility.
        accountEdit.setText(SettingUtility.getAccount());
        passwordEdit.setText(SettingUtility.getPassword());
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action on the password field follows the same path as
                // tapping login, including validation. Other actions return false and are left to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginButton.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Returns true only when both strings are non-empty. On the first empty one it focuses that
     * field and shows a toast, so an empty account is reported before an empty password.
     * Whitespace-only input counts as non-empty.
     */
    private boolean valid(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            accountEdit.requestFocus();
            Utility.showToast(R.string.accoun_is_empty);
        } else if (TextUtils.isEmpty(password)) {
            passwordEdit.requestFocus();
            Utility.showToast(R.string.password_is_empty);
        } else {
            return true;
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only the account on return, for example from a registration screen, and leaves
        // any typed password as it is.
        accountEdit.setText(SettingUtility.getAccount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                // The device serial is what goes into the imei argument of the login request.
                String imei = Build.SERIAL;
                final String account = accountEdit.getText().toString();
                final String password = passwordEdit.getText().toString();

                if (valid(account, password)) {
                    // Account and password are joined with a pipe before encryption. For example,
                    // "user01" and "pw1" become "user01|pw1".
                    String data = account + "|" + password;
                    // Only this encoded string and the serial are passed to LoginModel.login.
                    String passStr = Utility.AES_Encode(data, "YOUR_AES_KEY_HERE");
                    Subscription login = LoginModel.getInstance()
                            .login(passStr, imei)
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
                                public void onNext(AccountBean response) {
                                    AppLogger.e(new Gson().toJson(response));
                                    // A null response is ignored, which leaves the user on this
                                    // screen with no message.
                                    if (response != null) {
                                        // The user id is stored before the step is checked, so it
                                        // is saved even when the step is not 0.
                                        SettingUtility.setUid(response.getUser_id());
                                        switch (response.getReg_step()) {
                                            // Step 0 is the only case that saves the
                                            // configuration, starts polling and opens
                                            // MainActivity. finish then removes this screen from
                                            // the back stack.
                                            case 0:
                                                LoginModel.getInstance().saveConfigInfo(response, account, password);
                                                // 轮询消息
                                                CheckMissionUtils.startPollingService(LoginActivity.this, 0, "com.quamevel.othercomponent.message_remind");
                                                startActivity(MainActivity.newIntent());
                                                finish();
                                                break;
                                            // Steps 1 and 2 keep this activity open. Step 1 opens
                                            // company info editing, step 2 only shows the auditing
                                            // toast, and any other value does nothing.
                                            case 1:
                                                startActivity(CompanyInfoEditActivity.newIntent());
                                                break;
                                            case 2:
                                                Utility.showToast(getString(R.string.auditing));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onServiceError(int code, String msg) {
                                    // The base handler runs first for every error code; code 201
                                    // additionally gets the device-binding dialog.
                                    super.onServiceError(code, msg);
                                    if (code == 201) {
                                        // 消息格式: 提示内容||绑定新设备所需的key
                                        int index = msg.indexOf("||");
                                        String title = msg.substring(0, index);
                                        String key = msg.substring(index + 2, msg.length());
                                        showTipDailog(title, key);
                                    }
                                }
                            });
                    // Added after subscribing, so onDestroy can cancel the request if the activity
                    // closes before it finishes.
                    compositeSubscription.add(login);
                }
                break;


            case R.id.register_company:
                startActivity(RegisterActivity.newIntent());
                break;
            case R.id.register_new_user:
                startActivity(RegisterUserActivity.newIntent());
                break;
            default:
                break;
        }
    }

    /**
     * Cancel only closes the dialog. The confirm button, placed in the neutral slot, passes the
     * key to bindNewDev.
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
                .create()
                .show();
    }

    /**
     * Sends the key from the 201 error through LoginModel.bindNewDev, with the same
     * progress-dialog handling as login, and shows the returned message as a toast. It does not
     * repeat the login.
     */
    public void bindNewDev(String key) {
        Subscription subscribe = LoginModel.getInstance()
                .bindNewDev(key)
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
                    public void onNext(ApiResult response) {
                        Utility.showToast(response.getMsg());
                    }
                });
        compositeSubscription.add(subscribe);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending login and bind requests so that their callbacks do not run against
        // this destroyed activity.
        compositeSubscription.clear();
    }
}
