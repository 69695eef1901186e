/*
 * Hosts WaitTaskFragment full screen, with no layout of its own. onCreate sets the action bar
 * title and places a new fragment in the window's content container.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * WaitTaskActivity(待办任务页面)
 */
public class WaitTaskActivity extends AbstractAppActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), WaitTaskActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar(R.string.wait_inspection);
        // Every onCreate commits a fresh fragment. Because it uses replace rather than add, a
        // restored fragment is swapped out instead of being stacked under the new one.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,WaitTaskFragment.newInstance()).commit();
    }
}
