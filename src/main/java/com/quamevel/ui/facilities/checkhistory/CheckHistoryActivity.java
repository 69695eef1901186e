/*
 * Shows the check-history list screen. It inflates the shared check-history layout, sets up a
 * toolbar with a fixed title and a back arrow that finishes the activity, and then places a
 * CheckHistoryActivityFragment in the contentFrame container. That fragment does all the list
 * loading. newIntent builds the launch intent from GlobalContext.getInstance(), so callers pass no
 * context of their own.
 */
package com.quamevel.ui.facilities.checkhistory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class CheckHistoryActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_history);
        initToolBar();
        CheckHistoryActivityFragment fragment = (CheckHistoryActivityFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After a configuration change the FragmentManager restores the earlier fragment into
        // contentFrame, so a new one is added only on the first creation, which avoids stacking
        // two lists.
        if (fragment == null) {
            fragment = CheckHistoryActivityFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commit();
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText("我的记录");
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }


    /**
     * The intent carries no extras, because the screen needs no input to load its list.
     */
    public static Intent newIntent(){
        return new Intent(GlobalContext.getInstance(),CheckHistoryActivity.class);
    }
}
