package com.quamevel.ui.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * OA------草稿箱(发起流程)NavActivity
 */
public class DraftApplyActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar(R.string.draft_apply);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, DraftApplyFragment.newInstance())
                .commit();
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), DraftApplyActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
