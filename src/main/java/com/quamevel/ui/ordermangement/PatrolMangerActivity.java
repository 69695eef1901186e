/*
 * Hosts the patrol management home screen: a toolbar, a "more" menu and three tabs that swap
 * fragments into R.id.content. onCreate reads place_id, flag and params from the launching intent
 * and passes them to PatrolWorkOrderFragment, both for the initial content and whenever the first
 * tab is selected again. The more menu always offers 巡检监控 and adds 经纬录入 only when the user's
 * access list allows it.
 */
package com.quamevel.ui.ordermangement;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.lib.dialog.MenuChooseAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.ordermangement.inspectionfrom.WorkOrderInspectionFormFragment;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.util.ArrayList;

/**
 * 巡检管理首页
 */
public class PatrolMangerActivity extends AbstractAppActivity {
    /**
     * Starts the screen without extras, so the three strings read in onCreate are null and
     * PatrolWorkOrderFragment receives nulls.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), PatrolMangerActivity.class);
    }

    /**
     * These extra keys must match the ones read in onCreate.
     */
    public static Intent newIntent(String flag, String place_id, String params) {
        Intent intent = new Intent(GlobalContext.getInstance(), PatrolMangerActivity.class);
        intent.putExtra("place_id", place_id);
        intent.putExtra("flag", flag);
        intent.putExtra("params", params);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_manager);
        initToolBar(getString(R.string.patrol_management));
        final String place_id = getIntent().getStringExtra("place_id");
        final String flag = getIntent().getStringExtra("flag");
        final String params = getIntent().getStringExtra("params");

        final LinearLayout more_lin = (LinearLayout) findViewById(R.id.more_lin);
        // The list returned by Utility.getLimit for the stored access setting decides whether the
        // coordinate entry option is offered.
        ArrayList<String> data = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        final ArrayList<String> moreFunction = new ArrayList<>();
        if (data.contains("om_0_0_1_0_13")){
            moreFunction.add("经纬录入");
        }
        moreFunction.add("巡检监控");
        // The popup is rebuilt on each tap and anchored to more_lin. It is modal, so a touch
        // outside it closes it instead of reaching the screen below.
        more_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard( PatrolMangerActivity.this);

                final ListPopupWindow listPopupWindow = new ListPopupWindow(PatrolMangerActivity.this);
                listPopupWindow.setAdapter(new MenuChooseAdapter<>(PatrolMangerActivity.this, moreFunction,
                        new MenuChooseAdapter.CallBack<String>() {
                            @Override
                            public String getData(String data) {
                                return data;
                            }
                        }));
                listPopupWindow.setAnchorView(more_lin);
                listPopupWindow.setVerticalOffset(3);

                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The choice is made by comparing item text, so this label must match the
                        // one added above; any other item opens InspectControlActivity.
                        if (parent.getItemAtPosition(position).toString().equals("经纬录入")){
                            startActivity(CaptureActivity.newIntent(JumpStateFactory.NEW_DI,JumpStateFactory.ONESTATE));
                        }else {
                            startActivity(InspectControlActivity.newIntent());
                        }
                        listPopupWindow.dismiss();
                    }
                });
                listPopupWindow.setModal(true);
                listPopupWindow.show();
            }
        });

        // onTabSelected runs only on later tab changes, so the initial content is placed here with
        // the same arguments that tab 0 uses.
        Fragment fragment = PatrolWorkOrderFragment.newInstance(place_id, flag, params);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection creates a new fragment, so returning to a tab does not restore
                // its earlier state; positions above 2 leave the content unchanged.
                if (tab.getPosition() == 0) {
                    Fragment fragment = PatrolWorkOrderFragment.newInstance(place_id, flag, params);
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
                } else if (tab.getPosition() == 1) {
                    Fragment fragment = OrderCacheFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
                } else if (tab.getPosition() == 2) {
                    Fragment fragment = WorkOrderInspectionFormFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Looks up the custom title view inside the toolbar, and makes the navigation icon close the
     * screen.
     */
    private void initToolBar(String title) {
        Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolbar_title = (TextView) toolBar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes through onBackPressed; every other item falls back to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
