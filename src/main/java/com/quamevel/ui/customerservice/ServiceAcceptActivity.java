/*
 * Hosts a ServiceAcceptFragment in the content view and calls the fragment's onRefresh whenever a
 * screen launched from here returns RESULT_OK.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

public class ServiceAcceptActivity extends AbstractAppActivity {

    ServiceAcceptFragment serviceAcceptFragment;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), ServiceAcceptActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the fragment is added; after recreation the fragment manager has
        // already restored it, so it is looked up instead of adding a duplicate.
        if (savedInstanceState == null) {
            serviceAcceptFragment = (ServiceAcceptFragment) ServiceAcceptFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, serviceAcceptFragment).commit();
        } else {
            serviceAcceptFragment = (ServiceAcceptFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing.
        Utility.hideKeyboard(this);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Any OK result triggers a refresh, whatever the request code.
            serviceAcceptFragment.onRefresh();
        }
    }
}
