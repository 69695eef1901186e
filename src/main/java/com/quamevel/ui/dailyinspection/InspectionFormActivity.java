/*
 * Inspection screen that switches between a statistics fragment and a details fragment through two
 * radio buttons in a custom action bar. Both fragments are looked up with their class name as tag
 * and are created only when the fragment manager holds none, so the tag used when adding must stay
 * the class name. The statistics fragment is added on first creation. The details fragment is
 * added the first time its button is checked and afterwards is only shown or hidden, so each
 * fragment keeps its state while the other is visible.
 */
package com.quamevel.ui.dailyinspection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * Description:巡检界面
 */
public class InspectionFormActivity extends AbstractAppActivity {

    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), InspectionFormActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar();
        // After re-creation the fragment manager restores the added fragments itself, so adding
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(android.R.id.content, getStatisticFragment(), InspectionStatisticFragment.class.getName());
            transaction.commit();
        }

    }

    /**
     * Returns the attached details fragment if one exists, otherwise a new instance that is not
     * yet added; the radioButton2 case checks isAdded before showing it.
     */
    private Fragment getParticuFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(InspectionParticularFragment.class.getName());
        if (fragment == null) {
            fragment = InspectionParticularFragment.newInstance();
        }
        return fragment;
    }

    /**
     * Same lookup-or-create rule as getParticuFragment, keyed by the statistics fragment's class
     * name.
     */
    private Fragment getStatisticFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(InspectionStatisticFragment.class.getName());
        if (fragment == null) {
            fragment = InspectionStatisticFragment.newInstance();
        }
        return fragment;
    }


    public void buildCustomActionBar() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; setCustomView below supplies the layout params that centre
        // it.
        final View view = inflater.inflate(R.layout.actionbar_tab_layout, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        RadioButton modeSet = (RadioButton) view.findViewById(R.id.radioButton1);
        RadioButton typeSet = (RadioButton) view.findViewById(R.id.radioButton2);
        modeSet.setText(R.string.inspection_stastic);
        typeSet.setText(R.string.inspection_detail);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Fragment currFragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction;
                // Each branch shows the chosen fragment and hides the other in one transaction, so
                // exactly one is visible after the commit.
                switch (checkedId) {
                    case R.id.radioButton1:
                        currFragment = getStatisticFragment();
                        transaction = fragmentManager.beginTransaction();
                        transaction.show(currFragment);
                        transaction.hide(getParticuFragment());
                        transaction.commit();
                        break;
                    case R.id.radioButton2:
                        currFragment = getParticuFragment();
                        // Once added, switching only toggles visibility, so the details fragment
                        // keeps its views and state.
                        if (currFragment.isAdded()) {
                            transaction = fragmentManager.beginTransaction();
                            transaction.show(currFragment);
                            transaction.hide(getStatisticFragment());
                            transaction.commit();
                        } else {
                            transaction = fragmentManager.beginTransaction();
                            // On first selection the fragment is added with the class-name tag, so
                            // later lookups in getParticuFragment find this instance instead of
                            // creating another.
                            transaction.add(android.R.id.content, getParticuFragment(),
                                    InspectionParticularFragment.class.getName());
                            transaction.hide(getStatisticFragment());
                            transaction.commit();
                        }

                        break;
                }
            }
        });
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        getSupportActionBar().setCustomView(view, layout);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Hides the title so the centred tab buttons take its place.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Replaces the up arrow with the app's back icon; the click is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts as a back press rather than parent-activity navigation, and the event
                // still falls through to super.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
