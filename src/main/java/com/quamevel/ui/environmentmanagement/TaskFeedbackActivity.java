/*
 * Opens the inspection feedback screen with its action bar title and a TaskFeedbackFragment as the
 * whole content.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * TaskFeedbackActivity(检查反馈页面), host of TaskFeedbackFragment.
 */
public class TaskFeedbackActivity extends AbstractAppActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), TaskFeedbackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar(R.string.inspection_feedback);
        // Also runs after recreation, when the new TaskFeedbackFragment replaces the restored
        // instance.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, TaskFeedbackFragment.newInstance()).commit();
    }

}
