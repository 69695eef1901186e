/*
 * Picks the first screen without showing a UI of its own. A first start, as reported by
 * SettingUtility, opens GuideActivity; otherwise TransitionActivity opens with firstStart false,
 * so it checks the session. Either way this activity finishes at once, with swipe-back off.
 */
package com.quamevel.ui.login;

import android.os.Bundle;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.jude.swipbackhelper.SwipeBackHelper;

/**
 * @描述：欢迎界面
 */
public class WelcomeActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        if (SettingUtility.firstStart()) {
            startActivity(GuideActivity.newIntent());
            finish();
        } else {
            startActivity(TransitionActivity.newIntent(false));
            finish();
        }

    }
}
