package com.quamevel.ui.personaloffice.movesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * 签到记录: hosts SignRecordFragment, which lists the sign-ins of a chosen day.
 */
public class SignRecordActivity extends AbstractAppActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SignRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar("签到记录");
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, SignRecordFragment.newInstance())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
