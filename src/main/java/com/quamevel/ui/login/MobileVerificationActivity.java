/*
 * Lets the user enter a phone number, request an SMS verification code and submit it to bind that
 * number to the account. Each request stores its time in SettingUtility. Once the server answers
 * with ret 0, a 60-second countdown greys out and disables the request button. onCreate reads the
 * stored time, so a countdown begun earlier resumes with its remaining time when the screen is
 * reopened. The toolbar menu action checks both fields and calls submit, which on success stores
 * the number and closes the screen. All requests share one CompositeSubscription, which onDestroy
 * clears along with the timer.
 */
package com.quamevel.ui.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.quamevel.R;
import com.quamevel.dao.perence.UserInfoModel;
import com.quamevel.databinding.MobileVerificationBinding;
import com.quamevel.model.RegisterModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * 用户填写和变更手机号码界面
 */
public class MobileVerificationActivity extends AbstractAppActivity implements View.OnClickListener {
    /**
     * Length in ms of the wait between code requests (60 s). PASTEVERY makes the timer tick once a
     * second.
     */
    private static final int TOTALTIME = 60000;
    private static final int PASTEVERY = 1000;
    private String presentTime;
    /**
     * now is captured when the activity object is created, and onCreate compares it with the
     * stored request time.
     */
    Date now = new Date();
    /**
     * One pattern both writes the request time to SettingUtility and parses it back, so both sides
     * must keep this format.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String telephone;
    MobileVerificationBinding dataBing;

    private TimeCount timeCount;
    private String codeSeconds;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), MobileVerificationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBing = DataBindingUtil.setContentView(this, R.layout.mobile_verification);
        initToolBar(getString(R.string.phone_code));
        dataBing.inputVerificationCode.setOnClickListener(this);
        presentTime = df.format(now);
        telephone = dataBing.phoneEdit.getText().toString();
        try {
            Date time1 = df.parse(presentTime);
            // Example: a code requested at 10:00:00 and the screen reopened at 10:00:45 give diff
            // 45000 ms, which is under 60000, so a 15000 ms countdown starts. A stored time later
            // than now gives a negative diff and a countdown longer than 60 s.
            Date time2 = df.parse(SettingUtility.getPhoneCodeTime());
            long diff = time1.getTime() - time2.getTime();
            if (diff < TOTALTIME) {
                timeCount = new TimeCount(TOTALTIME - diff, PASTEVERY);
                timeCountStart();
            }
        } catch (ParseException e) {
            // A stored value the formatter can't parse is only logged, so no countdown starts and
            // the button stays enabled.
            e.printStackTrace();
        }
    }

    private void initToolBar(String title) {
        dataBing.toolbarTitle.setText(title);
        dataBing.toolBar.setNavigationIcon(R.drawable.ic_back);
        dataBing.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // transpond_actions supplies the submit item. Any menu item runs the same checks and
        // returns true to mark the click handled.
        dataBing.toolBar.inflateMenu(R.menu.transpond_actions);
        dataBing.toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String code = dataBing.verificationCode.getText().toString();
                // Re-reads the number here so that telephone holds what submit sends and what its
                // onNext later saves with setMobile.
                telephone = dataBing.phoneEdit.getText().toString();
                if (TextUtils.isEmpty(telephone)) {
                    Utility.showToast(getString(R.string.please_input_phone));
                } else if (TextUtils.isEmpty(code)) {
                    Utility.showToast(getString(R.string.verification_isEmpty));
                } else {
                    submit(code, telephone);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.input_verification_code) {
            codeSeconds = df.format(new Date());
            telephone = dataBing.phoneEdit.getText().toString();
            if (TextUtils.isEmpty(telephone)) {
                Utility.showToast(getString(R.string.please_input_phone));
            } else {
                getCode(telephone);
                // The time is stored as soon as the request is made, before any reply, and
                // onCreate measures the next countdown from it.
                SettingUtility.setPhoneCodeTime(codeSeconds);
            }
        }
    }

    /**
     * @param mobile 输入得手机号
     * @描述：获取验证码
     */

    public void getCode(final String mobile) {
        Subscription subscription = RegisterModel.getInstance().getCode(mobile, "2")
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        // Only ret 0 starts the countdown. The server message is toasted either
                        // way, so a refused request leaves the button clickable.
                        if (apiResult != null) {
                            if (apiResult.getRet() == 0) {
                                startTimer();
                            }
                            Utility.showToast(apiResult.getMsg());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * @param code   输入得验证码
     * @param mobile 输入得手机号
     * @描述：绑定本身的手机号
     */
    public void submit(String code, String mobile) {
        // The dialog is shown before the call, and doAfterTerminate hides it after success or
        // error.
        showProgressDialog(R.string.dealing);
        Map<String, String> map = new HashMap<>();
        map.put("appid", "APP_ID_PLACEHOLDER");
        // session_id comes from the stored session; code and mobile are the two validated inputs.
        map.put("session_id", SettingUtility.getSessionId());
        map.put("code", code);
        map.put("mobile", mobile);
        Subscription subscription = UserInfoModel.getInstance().bindMobile(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        Utility.showToast(apiResult.getMsg());
                        // Saves the telephone field rather than the mobile argument. The two are
                        // equal when submit is called from the menu action, which sets telephone
                        // first.
                        SettingUtility.setMobile(telephone);
                        MobileVerificationActivity.this.finish();
                    }
                });
        compositeSubscription.add(subscription);
    }


    private void startTimer() {
        // Each accepted request gets a full 60000 ms run.
        timeCount = new TimeCount(TOTALTIME, PASTEVERY);
        timeCountStart();
    }

    // “获取验证码”过程计时
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            dataBing.inputVerificationCode.setText(getString(R.string.obtain_verification_code));
            dataBing.inputVerificationCode.setClickable(true);
            dataBing.inputVerificationCode.setBackgroundColor(getResources().getColor(R.color.top_tip_bar_tip));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            dataBing.inputVerificationCode.setBackgroundColor(getResources().getColor(R.color.grey));
            dataBing.inputVerificationCode.setClickable(false);
            dataBing.inputVerificationCode.setTextColor(getResources().getColor(R.color.white));
            // Integer division truncates, so 14999 ms left shows 14秒.
            dataBing.inputVerificationCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    public void timeCountStart() {
        timeCount.start();
    }

    public void timeCountFinish() {
        // timeCount stays null when no countdown was ever started, for example on a visit with no
        // recent request.
        if (timeCount != null)
            timeCount.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from touching the binding after the activity is gone.
        timeCountFinish();
        compositeSubscription.clear();
    }
}
