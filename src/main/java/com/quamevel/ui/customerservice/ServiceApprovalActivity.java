/*
 * Hosts ServiceApprovalFragment for one approval list, chosen by the "type" extra that newIntent
 * sets. MY_APPROVAL gives the handled title; any other value, or no value, gives the waiting
 * title. The fragment fills the window's content view, and the home button acts as back.
 */
package com.quamevel.ui.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class ServiceApprovalActivity extends AbstractAppActivity {

    public static final String MY_APPROVAL = "my_approval";
    public static final String WAIT_APPROVAL = "wait_approval";
    private String type;

    public static Intent newIntent(String type) {
        // The intent is built on the application context and only names the target class, so the
        // caller starts it from its own context.
        Intent intent = new Intent(GlobalContext.getInstance(), ServiceApprovalActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        if (type != null && type.equals(MY_APPROVAL)) {
            buildCustomActionBar(R.string.handled);
        } else {
            buildCustomActionBar(R.string.wait_handle);
        }
        // The type is passed through as is, even when it is null.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, ServiceApprovalFragment.newInstance(type)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
