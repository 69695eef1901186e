/*
 * Three fixed intro pages in a ViewPager built in code, with the swipe-back gesture turned off for
 * this screen; the pager's view id is kept across recreation so restored pages line up with the
 * new pager.
 */
package com.quamevel.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.login.fragment.Fragment1;
import com.quamevel.ui.login.fragment.Fragment2;
import com.quamevel.ui.login.fragment.Fragment3;

/**
 * @描述：首次启动的引导页，三页左右滑动，最后一页的按钮进入应用
 */
public class GuideActivity extends AbstractAppActivity {

    private static final String KEY_PAGER_ID = "guide_pager_id";

    private int mPagerId;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), GuideActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        ViewPager viewPager = new ViewPager(this);
        // FragmentPagerAdapter tags its fragments with the container's id, so the saved id is
        // reused after recreation; a fresh id would not match the restored fragments and would add
        // new copies.
        mPagerId = savedInstanceState != null && savedInstanceState.containsKey(KEY_PAGER_ID)
                ? savedInstanceState.getInt(KEY_PAGER_ID) : android.view.View.generateViewId();
        viewPager.setId(mPagerId);
        setContentView(viewPager);
        // A new array is built on each onCreate, but after recreation FragmentPagerAdapter first
        // looks for fragments restored under its tags and calls getItem only for those it doesn't
        // find, so these instances may go unused.
        final Fragment[] pages = {new Fragment1(), new Fragment2(), new Fragment3()};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PAGER_ID, mPagerId);
    }
}
