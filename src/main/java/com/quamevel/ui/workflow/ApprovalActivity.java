/*
 * Hosts ApprovalFragment for one approval list, chosen by the "type" extra. MY_APPROVAL sets the
 * approved title, and any other value, or none, sets the pending title. The same string goes to
 * the fragment as its category, and the fragment replaces the root content view.
 */
package com.quamevel.ui.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.jude.swipbackhelper.SwipeBackHelper;

/**
 * OA------我的审批NavActivity
 */
public class ApprovalActivity extends AbstractAppActivity {
    /**
     * Compared with equals against the type or category string, so an unknown or null value takes
     * the pending path.
     */
    public static final String WAIT_APPROVAL ="wait_approval";//待审批
    public static final String MY_APPROVAL = "my_approval";//我已审批

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Swipe-back is turned off for this page, so leaving it goes through back or home.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);

        String type = getIntent().getStringExtra("type");
        if(type != null && type.equals(MY_APPROVAL))
            buildCustomActionBar(R.string.approvaled);
        else
            buildCustomActionBar(R.string.wait_approval);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, ApprovalFragment.newInstance(type))
                .commit();
    }

    public static Intent newIntent(String type) {
        Intent intent = new Intent(GlobalContext.getInstance(), ApprovalActivity.class);
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed to onBackPressed, and super still receives the item.
        if (item.getItemId()== android.R.id.home){
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
