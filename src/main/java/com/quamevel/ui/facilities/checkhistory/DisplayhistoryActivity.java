/*
 * Shows the same check-history list screen as CheckHistoryActivity, using the same layout, title,
 * back arrow and fragment setup. It also adds a scan menu to the toolbar. Choosing any menu item
 * starts CaptureActivity with the DM and SIXSTATE JumpStateFactory values. The fragment handles
 * all list loading, and newIntent builds a launch intent from GlobalContext.getInstance().
 */
package com.quamevel.ui.facilities.checkhistory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

public class DisplayhistoryActivity extends AbstractAppActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_history);
        initToolBar();
        CheckHistoryActivityFragment fragment = (CheckHistoryActivityFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // Adds the fragment only on first creation, because a restored FragmentManager already
        // holds one in contentFrame.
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
        // The listener ignores which item was tapped, so every entry in the main_scan menu opens
        // the scanner.
        toolbar.inflateMenu(R.menu.main_scan);
       toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(CaptureActivity.newIntent(JumpStateFactory.DM,JumpStateFactory.SIXSTATE));
                return true;
            }
        });
    }


    public static Intent newIntent(){
        return new Intent(GlobalContext.getInstance(),DisplayhistoryActivity.class);
    }
}
