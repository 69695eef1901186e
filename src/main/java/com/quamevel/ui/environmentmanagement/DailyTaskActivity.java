/*
 * Opens the daily task screen: sets the action bar title and puts a DailyTaskFragment in the
 * content view.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * DailyTaskActivity(日常任务页面), host of DailyTaskFragment.
 */
public class DailyTaskActivity extends AbstractAppActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), DailyTaskActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar(R.string.daily_task);
        // Runs on every onCreate, so after recreation a new fragment replaces the one restored by
        // the fragment manager.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, DailyTaskFragment.newInstance()).commit();
    }

}
