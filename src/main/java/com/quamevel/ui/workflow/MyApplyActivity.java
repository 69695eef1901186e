/*
 * Shows MyApplyFragment full screen under an action bar titled from R.string.my_apply. A tap on
 * the toolbar's home button goes back as the back key does, and newIntent builds the start intent
 * from the application context.
 */
package com.quamevel.ui.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * OA------我的申请NavActivity
 */
public class MyApplyActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar(R.string.my_apply);
        // replace rather than add: after a recreate, the restored fragment is swapped out rather
        // than doubled.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, MyApplyFragment.newInstance())
                .commit();
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), MyApplyActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
