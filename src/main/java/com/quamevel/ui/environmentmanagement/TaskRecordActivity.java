/*
 * Hosts two full-screen fragments stacked in android.R.id.content: the inspection record list and
 * the offline check list. A two-button radio group in a custom action bar switches between them.
 * onCreate first looks both fragments up by tag, so after the activity is recreated it reuses the
 * fragments the manager restored instead of adding duplicates. Switching uses show and hide rather
 * than replace, so each fragment keeps its view and loaded list while hidden. The record list
 * starts visible.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * @ClassName: TaskRecordActivity
 * @Description: 任务记录活动
 */
public class TaskRecordActivity extends AbstractAppActivity {


    /**
     * Both fragment fields must be set in onCreate before buildCustomActionBar installs the
     * listener that shows and hides them.
     */
    private Fragment taskRecordFragment; //巡检任务记录碎片
    private Fragment checkOfflineFragment; //检测任务碎片

    /**
     * 生成意图对象
     *
     * @return
     */
    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), TaskRecordActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //碎片事务
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        // The tags here must match the ones used in tran.add, or a recreated activity would add a
        // second copy of each fragment.
        taskRecordFragment = getSupportFragmentManager().findFragmentByTag("taskRecord");
        checkOfflineFragment = getSupportFragmentManager().findFragmentByTag("checkOffline");
        if (taskRecordFragment == null) {
            taskRecordFragment = TaskRecordFragment.newInstance();
            tran.add(android.R.id.content, taskRecordFragment, "taskRecord");
        }
        if (checkOfflineFragment == null) {
            checkOfflineFragment = CheckOfflineFragment.newInstance();
            tran.add(android.R.id.content, checkOfflineFragment, "checkOffline");
        }
        // Both adds go in one transaction, so the two fragments appear together.
        tran.commit();

        // This separate transaction sets the initial state: records shown, offline checks hidden.
        getSupportFragmentManager().beginTransaction().show(taskRecordFragment).hide(checkOfflineFragment).commit();
        buildCustomActionBar();
    }

    /**
     * 构建自定义的ActionBar
     */
    public void buildCustomActionBar() {
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_tab_layout, null);
        //获取到RadioGroup控件
        final RadioGroup radioGroup = (RadioGroup) actionbarView.findViewById(R.id.radioGroup);
        RadioButton radio1 = (RadioButton) actionbarView.findViewById(R.id.radioButton1);
        RadioButton radio2 = (RadioButton) actionbarView.findViewById(R.id.radioButton2);
        // The first button maps to taskRecordFragment and the second to checkOfflineFragment in
        // the listener below.
        radio1.setText("已完成");
        radio2.setText("未完成");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button ids change visibility; any other id leaves both
                // fragments as they are.
                switch (checkedId) {
                    case R.id.radioButton1:
                        getSupportFragmentManager().beginTransaction().show(taskRecordFragment).hide(checkOfflineFragment).commit();
                        break;
                    case R.id.radioButton2:
                        getSupportFragmentManager().beginTransaction().show(checkOfflineFragment).hide(taskRecordFragment).commit();
                        break;
                    default:
                        break;
                }
            }
        });
        // The custom view is wrapped to its content and centered in the action bar.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionbarView, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The title is hidden so the radio group takes its place, while the home arrow stays as a
        // back control.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back key instead of navigating to a parent activity.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
