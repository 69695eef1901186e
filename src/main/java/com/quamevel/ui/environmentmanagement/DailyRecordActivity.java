/*
 * Hosts two list fragments in the activity's content area and switches between them with a
 * two-button radio group placed in the action bar. onCreate either reuses the fragments the
 * manager already holds under their tags or adds new ones, then shows DailyRecordFragment and
 * hides DailyOfflineFragment. Checking a radio button repeats that show/hide swap in one direction
 * or the other, and the up arrow in the bar acts as a back press.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * 日常工作记录
 */

public class DailyRecordActivity extends AbstractAppActivity {
    /**
     * Both fields are set in onCreate before buildCustomActionBar runs, so the radio listener
     * always finds non-null fragments to show and hide.
     */
    private Fragment dailyRecordFragment;
    private Fragment dailyOfflineFragment;

    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(),
                DailyRecordActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looking the fragments up by tag first means that, after the activity is recreated, the
        // fragments restored by the manager are reused instead of a second copy being stacked on
        // top.
        dailyRecordFragment = getSupportFragmentManager().findFragmentByTag("dailyRecordFragment");
        dailyOfflineFragment = getSupportFragmentManager().findFragmentByTag("dailyOfflineFragment");
        if (dailyRecordFragment == null) {
            dailyRecordFragment = DailyRecordFragment.newInstance();
            transaction.add(android.R.id.content, dailyRecordFragment, "dailyRecordFragment");
        }
        if (dailyOfflineFragment == null) {
            dailyOfflineFragment = DailyOfflineFragment.newInstance();
            transaction.add(android.R.id.content, dailyOfflineFragment, "dailyOfflineFragment");
        }
        // The adds are committed before the show/hide transaction below; committed transactions
        // run in order, so the hide applies to fragments that are already attached.
        transaction.commit();
        // Initial state: the record fragment is visible and the offline one hidden, the same pair
        // of calls that checking radioButton1 makes.
        getSupportFragmentManager().beginTransaction().show(dailyRecordFragment).hide(dailyOfflineFragment).commit();
        buildCustomActionBar();
    }

    public void buildCustomActionBar() {
        // Inflated with a null parent; its sizing comes from the ActionBar.LayoutParams built
        // below.
        View v = getLayoutInflater().inflate(R.layout.actionbar_tab_layout,null);
        RadioGroup newMessageButton = (RadioGroup) v.findViewById(R.id.radioGroup);
        RadioButton radioButton1 = (RadioButton) v.findViewById(R.id.radioButton1);
        RadioButton radioButton2 = (RadioButton) v.findViewById(R.id.radioButton2);
        radioButton1.setText("已完成");
        radioButton2.setText("未完成");
        // i is the id of the newly checked button; any id other than the two known buttons falls
        // through the switch and changes nothing.
        newMessageButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioButton1:
                        getSupportFragmentManager().beginTransaction().show(dailyRecordFragment).hide(dailyOfflineFragment).commit();
                        break;
                    case R.id.radioButton2:
                        getSupportFragmentManager().beginTransaction().show(dailyOfflineFragment).hide(dailyRecordFragment).commit();
                        break;
                }
            }
        });
        // WRAP_CONTENT with CENTER gravity keeps the tab pair centred in the bar.
        android.support.v7.app.ActionBar.LayoutParams params = new android.support.v7.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(v, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The title is hidden so the custom tab view takes its place.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in buildCustomActionBar arrives as android.R.id.home; it is
            // handled as a back press and reported as consumed.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
