/*
 * Screen that hosts the owner search list for one community and lets callers start it with that
 * community id. newIntent stores the id as an intent extra, and onCreate reads it back and hands
 * it to a new SearchCustomerOwnerFragment placed in the content container.
 */
package com.quamevel.ui.customerservice.searchowner;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * 搜索客户、业主搜索用
 */

public class SearchCustomerOwnerActivity extends AbstractAppActivity {
    private static final String COMMUNITY_ID = "community_id";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar("搜索房产/业主");
        // Null if the activity was started without the extra that newIntent puts in.
        String communityId = getIntent().getStringExtra(COMMUNITY_ID);
        getSupportFragmentManager()
                .beginTransaction().replace(android.R.id.content, SearchCustomerOwnerFragment.newInstance(communityId)).commit();
    }

    public static Intent newIntent(String communityId) {
        Intent intent = new Intent(GlobalContext.getInstance(), SearchCustomerOwnerActivity.class);
        intent.putExtra(COMMUNITY_ID, communityId);
        return intent;
    }
}
