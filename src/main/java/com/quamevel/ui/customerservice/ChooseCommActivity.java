package com.quamevel.ui.customerservice;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * Project picker of the new service request: hosts ChooseCommFragment, which returns RESULT_OK
 * with the extras "rid" and "comm_name" and finishes.
 */
public class ChooseCommActivity extends AbstractAppActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), ChooseCommActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ChooseCommFragment.newInstance())
                    .commit();
        }
    }
}
