/*
 * Shows two tabs in a ViewPager. The first holds MatchingDoorFragment (待配置) and the second
 * MatchRecordFragment (已配置). The activity registers on the event bus and switches to the second
 * tab when the string "updatamatchview" is posted. It also watches every finger-down touch, and
 * when the focused view is an EditText and the touch falls outside it, it clears the focus and
 * hides the soft keyboard.
 */
package com.quamevel.ui.BluetoothSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 手机蓝牙界面
 */

public class SettingBluetoothActivity extends AbstractAppActivity {
    @Bind(R.id.Setting_bluetooth_viewpager)
    ViewPager viewpager;
    @Bind(R.id.setting_bluetooth_tabLayout)
    TabLayout tabLayout;
    /**
     * The order of the fragments sets the page order and the tab indices, so 0 is pending and 1 is
     * configured.
     */
    private ArrayList<Fragment> fragmentList;
    private TabLayout.Tab one, two;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SettingBluetoothActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findView binds the @Bind fields, and those fields
        // must be bound before inteView uses them.
        setContentView(R.layout.setting_bluetooth_layout);
        findView();
        BusProvider.getInstance().register(this);
        initToolBar("设置门禁");
        inteView();
    }

    protected void findView() {
        ButterKnife.bind(this);
    }

    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.setting_bluetooth_tool_bar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.setting_bluetooth_toolbar_title);
        mTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void inteView() {
        fragmentList = new ArrayList<>();
        MatchingDoorFragment matchingDoorFragment = MatchingDoorFragment.getInstance(0);
        MatchRecordFragment matchRecordFragment = MatchRecordFragment.getInstance(1);
        fragmentList.add(matchingDoorFragment);
        fragmentList.add(matchRecordFragment);

        //设置适配器
        SettingBluAdapter adapter = new SettingBluAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // A limit of 1 with only two pages keeps both fragments alive when the user switches tabs.
        viewpager.setOffscreenPageLimit(1); //设置多加载一个界面
        //tablayout联动viewpager
        tabLayout.setupWithViewPager(viewpager);
        // setupWithViewPager creates one tab per adapter page. Both tabs exist here only because
        // two fragments were added first; the text is set here because the adapter supplies no
        // page titles.
        one = tabLayout.getTabAt(0).setText("待配置");
        two = tabLayout.getTabAt(1).setText("已配置");
    }

    /**
     * Otto delivers any String posted on the bus to this method. Only "updatamatchview" has an
     * effect.
     */
    @Subscribe
    public void toUpView(String action) {
        //跳转到已配置界面
        if (TextUtils.equals(action, "updatamatchview")) {
            tabLayout.getTabAt(1).select();
        }
    }

    public class SettingBluAdapter extends FragmentPagerAdapter {
        public SettingBluAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Returns 0 if fragmentList has not been built yet.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Unregisters and unbinds to undo the registration and binding done in onCreate.
        ButterKnife.unbind(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on finger-down. The event is always passed on afterwards, so the
        // touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Example: a field at left 10 and top 100, 200 wide and 50 high, keeps focus for touches
        // with x between 10 and 210 and y between 100 and 150. The comparisons are strict, so a
        // touch exactly on the edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击焦点Edittext的event
                return false;
            } else {
                //使EditText触发一次失去焦点事件
                v.clearFocus();
                // Focus is cleared here, before the caller hides the keyboard, so the EditText
                // gets its focus-lost event.
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token, for example from a view no longer attached to a window, is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
