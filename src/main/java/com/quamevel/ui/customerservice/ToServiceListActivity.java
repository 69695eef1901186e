package com.quamevel.ui.customerservice;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * Hosts ToServiceListFragment, whose layout brings its own toolbar. ToServiceAdapter casts its
 * context to this activity for the layout inflater and the fragment manager.
 */
public class ToServiceListActivity extends AbstractAppActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), ToServiceListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the restored fragment is kept instead of adding a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ToServiceListFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void finish() {
        Utility.hideKeyboard(this);
        super.finish();
    }
}
