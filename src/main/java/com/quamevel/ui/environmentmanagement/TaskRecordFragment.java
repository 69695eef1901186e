/*
 * Shows a paged list of inspection records fetched by an EnvironmentListLoader with type "3". The
 * list is narrowed by area, person, start time and end time. A filter menu item opens
 * TaskSearchActivity, and a RESULT_OK from it stores the four filter strings and reloads from the
 * top. Both loader factories pass the current filter fields, so later pages use the same filters
 * as the first page. Tapping a row opens TaskRecordDetailActivity with that row's id.
 */
package com.quamevel.ui.environmentmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamevel.R;
import com.quamevel.bean.TaskBean;
import com.quamevel.bean.TaskListBean;
import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.loader.EnvironmentListLoader;

/**
 * @ClassName: TaskRecordFragment
 * @Description: 巡检任务记录碎片
 */
public class TaskRecordFragment extends AbstractListFragment<TaskListBean> {

    private TaskListBean bean = new TaskListBean();
    /**
     * Checked in onActivityResult so only the search screen's result updates the filters.
     */
    private static final int REQ = 0;// 请求码

    /**
     * The filter values stay null until the first search returns. They are passed to both loaders
     * unchanged.
     */
    private String area;
    private String person;
    private String startTime;
    private String endTime;

    @Override
    public TaskListBean getList() {
        return bean;
    }

    public static Fragment newInstance() {
        Fragment fragment = new TaskRecordFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so onCreateOptionsMenu is called and the filter action appears.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, container, false);
        buildListView(inflater, view);
        // The first page starts loading as soon as the list view is built.
        loadNewMsg();
        return view;
    }

    @Override
    protected void buildListAdapter() {
        baseAdapter = new TaskRecordAdapter(getActivity(), bean.getItemList());
        getListView().setAdapter((TaskRecordAdapter) baseAdapter);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        int row_id = ((TaskBean) parent.getItemAtPosition(position)).getRow_id();
        // Uses plain startActivity, so returning from the detail screen does not reload the list.
        startActivity(TaskRecordDetailActivity.newIntent(row_id));
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TaskListBean>> onCreateNewMsgLoader(int id, Bundle args) {
        EnvironmentListLoader loader = new EnvironmentListLoader(getActivity(), "3");
        loader.setArea(area);
        loader.setUser(person);
        loader.setStartTime(startTime);
        loader.setEndTime(endTime);
        // The first page always starts at offset 0, with whatever filters are current.
        loader.setLocation(0);
        return loader;
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TaskListBean>> onCreateOldMsgLoader(int id, Bundle args) {
        EnvironmentListLoader loader = new EnvironmentListLoader(getActivity(), "3");
        loader.setArea(area);
        loader.setUser(person);
        loader.setStartTime(startTime);
        loader.setEndTime(endTime);
        // The next page starts after the rows already held; with 15 loaded, the request begins at
        // 15.
        loader.setLocation(getList().getSize());
        return loader;
    }

    @Override
    protected void newMsgLoaderSuccessCallback(TaskListBean data, Bundle args) {
        // addNewData merges a fresh first page, and addOldData below appends a later page; the
        // adapter is notified after each.
        getList().addNewData(data);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void oldMsgLoaderSuccessCallback(TaskListBean data) {
        getList().addOldData(data);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.task_record_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter:
                startActivityForResult(TaskSearchActivity.newIntent(), REQ);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Filters change only for the search request with RESULT_OK. A key missing from the
        // returned intent reads as null, which clears that filter.
        if (requestCode == REQ && resultCode == Activity.RESULT_OK) {
            area = data.getStringExtra("area");
            person = data.getStringExtra("person");
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            // Reloads from offset 0 so the list reflects the new filters.
            loadNewMsg();
        }
    }
}
