/*
 * Hosts both tab fragments in one container and switches them with show and hide instead of
 * replace, so each keeps its views and state while hidden. The tab listener and the first call in
 * onCreate both go through showTab, which also sets this screen's toolbar visibility. On
 * recreation the fragments are looked up by tag rather than added again.
 */
package com.quamevel.ui.exammanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * 考评管理: two tabs, the exams and evaluations to take (PartInExamFragment, which has its own
 * toolbar) and the evaluations about me (AbotMeExamFragment, shown under this screen's toolbar).
 */
public class ExamManageMainActivity extends AbstractAppActivity {

    private Fragment partInFragment;
    private Fragment aboutMeFragment;
    private Toolbar toolbar;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), ExamManageMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_exam_main);
        toolbar = (Toolbar) findViewById(R.id.office_exam_tool_bar);
        ((TextView) toolbar.findViewById(R.id.office_exam_toolbar_title)).setText("考评管理");
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After a configuration change the fragment manager restores both fragments itself, and
        // finding them by tag avoids adding a second pair into the same container. Both are added
        // in one transaction, so testing only the first tells whether both exist.
        partInFragment = getSupportFragmentManager().findFragmentByTag("part_in");
        aboutMeFragment = getSupportFragmentManager().findFragmentByTag("about_me");
        if (partInFragment == null) {
            partInFragment = PartInExamFragment.getInstance();
            aboutMeFragment = AbotMeExamFragment.getInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.office_exam_content, partInFragment, "part_in")
                    .add(R.id.office_exam_content, aboutMeFragment, "about_me")
                    .commit();
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.office_exam_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("参与考评"));
        tabLayout.addTab(tabLayout.newTab().setText("关于我的"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is selected automatically when it is added, before the listener exists, so
        // no callback fires. This call sets the starting visibility, and after recreation it
        // resets the screen to the first tab.
        showTab(0);
    }

    private void showTab(int position) {
        // Any position other than 0 counts as the second tab.
        toolbar.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .show(position == 0 ? partInFragment : aboutMeFragment)
                .hide(position == 0 ? aboutMeFragment : partInFragment)
                .commit();
    }
}
