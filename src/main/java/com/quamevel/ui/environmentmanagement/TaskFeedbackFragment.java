/*
 * Shows a paged list of task records fetched by an EnvironmentListLoader with type "5", and opens
 * TaskFeedbackDetailActivity for the tapped row. Refreshing happens on view creation and again
 * whenever the detail screen returns RESULT_OK. The first page is requested from offset 0 and
 * merged with addNewData. Later pages start at the current list size and are appended with
 * addOldData. The adapter is built over bean.getItemList(), so each load callback updates bean and
 * then notifies the adapter.
 */
package com.quamevel.ui.environmentmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamevel.R;
import com.quamevel.bean.TaskBean;
import com.quamevel.bean.TaskListBean;
import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.loader.EnvironmentListLoader;

public class TaskFeedbackFragment extends AbstractListFragment<TaskListBean> {
    /**
     * Request code for the detail screen; onActivityResult never checks it, only the result code.
     */
    private static final int REQ = 0;

    /**
     * Backing list read by getList, the adapter and both load callbacks, which all go through this
     * one instance.
     */
    private TaskListBean bean = new TaskListBean();

    @Override
    public TaskListBean getList() {
        return bean;
    }

    public static Fragment newInstance() {
        Fragment fragment = new TaskFeedbackFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, container, false);
        buildListView(inflater, view);
        addRefresh();
        return view;
    }

    private void addRefresh() {
        // restartLoader discards any existing loader with id 1 and starts a new one, so calling
        // this again after the detail screen returns fetches fresh data instead of reusing the old
        // result.
        getLoaderManager().restartLoader(1, null, msgAsyncTaskLoaderCallback);
    }

    @Override
    protected void buildListAdapter() {
        baseAdapter = new TaskFeedbackAdapter(getActivity(), bean.getItemList());
        getListView().setAdapter((TaskFeedbackAdapter) baseAdapter);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        // The row id of the tapped TaskBean is the only value handed to the detail screen.
        int row_id = ((TaskBean) parent.getItemAtPosition(position)).getRow_id();
        startActivityForResult(TaskFeedbackDetailActivity.newIntent(row_id), REQ);
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TaskListBean>> onCreateNewMsgLoader(int id, Bundle args) {
        EnvironmentListLoader loader = new EnvironmentListLoader(getActivity(), "5");
        loader.setLocation(0);
        return loader;
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TaskListBean>> onCreateOldMsgLoader(int id, Bundle args) {
        EnvironmentListLoader loader = new EnvironmentListLoader(getActivity(), "5");
        // The offset is the number of items already held; with 20 rows loaded, the next page is
        // requested from 20.
        loader.setLocation(getList().getSize());
        return loader;
    }

    @Override
    protected void newMsgLoaderSuccessCallback(TaskListBean data, Bundle args) {
        getList().addNewData(data);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void oldMsgLoaderSuccessCallback(TaskListBean data) {
        getList().addOldData(data);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads the list, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            addRefresh();
        }
    }
}
