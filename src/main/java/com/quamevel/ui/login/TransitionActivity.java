/*
 * Shows a launch screen and sends the app on to the login or main screen. With a network it loads
 * a server-provided launch image with Glide. On a first start it then opens LoginActivity after
 * three seconds. Otherwise it checks the session and, if that passes, fetches unread and pending
 * counts into SettingUtility before opening MainActivity. Without a network it decides from the
 * stored session id and Utility.isExpire. Every route ends in a delayed runnable on the
 * main-thread handler, and onDestroy clears both the subscriptions and the pending runnables.
 */
package com.quamevel.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.model.LoginModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.main.MainActivity;
import com.jude.swipbackhelper.SwipeBackHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @描述：跳转界面
 */
public class TransitionActivity extends AbstractAppActivity {
    /**
     * Extra key shared by newIntent and onCreate for the first-start flag.
     */
    private static final String FIRST_START = "firstStart";
    private ImageView launchImage;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Runs all delayed navigation on the main looper, so onDestroy can drop every pending jump
     * with a single call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Intent newIntent(boolean isFirstStart) {
        Intent intent = new Intent(GlobalContext.getInstance(), TransitionActivity.class);
        intent.putExtra(FIRST_START, isFirstStart);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transition_layout);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        launchImage = (ImageView) findViewById(R.id.launch_image);
        getSupportActionBar().hide();
        // getExtras is used without a null check, so this activity must be started through
        // newIntent, which always puts the flag.
        boolean firstStart = getIntent().getExtras().getBoolean(FIRST_START, false);
        if (Utility.isConnected(this)) {
            // A connection other than Wi-Fi only gets a notice; the flow that follows is the same.
            if (!Utility.isWifi(this)) {
                Utility.showToast(R.string.current_other_net);
            }
            Subscription subscription = LoginModel.getInstance()
                    .getLaunchImage()
                    .subscribe(new ServiceResponse<ApiResult>() {
                        @Override
                        public void onNext(ApiResult apiResult) {
                            // The launch image URL arrives in the result's msg field. An empty msg
                            // leaves launchImage as it is.
                            if (!TextUtils.isEmpty(apiResult.getMsg())) {
                                Glide.with(TransitionActivity.this)
                                        .load(apiResult.getMsg())
                                        .into(launchImage);
                            }
                        }
                    });
            compositeSubscription.add(subscription);

            // A first start skips the session check and goes to login after 3000 ms, whether or
            // not the image has loaded.
            if (firstStart) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(LoginActivity.newIntent());
                        TransitionActivity.this.finish();
                    }
                }, 3000);
            } else {
                Subscription sessionSubscription = LoginModel.getInstance()
                        .checkSession()
                        .subscribe(new ServiceResponse<ApiResult>() {

                            @Override
                            public void onError(Throwable e) {
                                // Any session-check error goes to login. The expiry toast appears
                                // only when a session id was stored, so a user who never logged in
                                // sees none.
                                jumpTo(0);
                                if (!SettingUtility.getSessionId().equals("")) {
                                    Utility.showToast(R.string.account_expire_please_login);
                                }
                            }

                            @Override
                            public void onNext(ApiResult apiResult) {
                                // The counts are fetched only after the session check succeeds. A
                                // null bean falls back to login.
                                Subscription noticeSubscription = LoginModel.getInstance()
                                        .getNoticeNum()
                                        .subscribe(new ServiceResponse<AccountBean>() {
                                            @Override
                                            public void onNext(AccountBean accountBean) {
                                                if (null != accountBean) {
                                                    SettingUtility.setUnread_sms(accountBean.getUnread_sms());
                                                    SettingUtility.setOa_wait_approve(accountBean.getOa_wait_approve());
                                                    SettingUtility.setPs_wait_approve(accountBean.getPs_wait_approve());
                                                    SettingUtility.setOa_notice(accountBean.getOa_notice());
                                                    jumpTo(1);
                                                } else {
                                                    jumpTo(0);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Without the counts the main screen still opens,
                                                // unless an expired session already went to login.
                                                super.onError(e);
                                                if (!isFinishing()) {
                                                    jumpTo(1);
                                                }
                                            }
                                        });
                                compositeSubscription.add(noticeSubscription);
                            }
                        });
                compositeSubscription.add(sessionSubscription);
            }
        } else {
            Utility.showToast(R.string.current_not_net);
            // Offline, a non-empty stored session id that Utility.isExpire doesn't flag opens the
            // main screen; otherwise login opens.
            if (!TextUtils.isEmpty(SettingUtility.getSessionId()) && !Utility.isExpire()) {
                jumpTo(1);
            } else {
                jumpTo(0);
            }
        }
    }

    /**
     * Index 0 opens LoginActivity and 1 opens MainActivity, each after 1000 ms, and both finish
     * this screen. Other values do nothing.
     */
    private void jumpTo(int index) {
        switch (index) {
            case 0:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(LoginActivity.newIntent());
                        TransitionActivity.this.finish();
                    }
                }, 1000);
                break;
            case 1:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(MainActivity.newIntent());
                        TransitionActivity.this.finish();
                    }
                }, 1000);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeSubscription.clear();
        // Passing null removes every pending runnable, so a delayed jump can't start an activity
        // after this screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
