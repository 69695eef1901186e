/*
 * Lists pending tasks loaded by an EnvironmentListLoader, keeping them in one TaskListBean owned
 * by the fragment. The fragment also lets the user open a task's area or launch the scanner.
 * onCreateView builds the list view and restarts loader 1. On success, the new data is merged
 * through addNewData and the adapter is refreshed; on failure, the exception message is shown as a
 * toast. Both row clicks and the scanner action start activities with request code REQ.
 */
package com.quamevel.ui.environmentmanagement;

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
import com.quamevel.support.error.AppException;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.loader.EnvironmentListLoader;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

public class WaitTaskFragment extends AbstractListFragment<TaskListBean> {

    private static final int REQ = 0;
    /**
     * The same instance is returned by getList and supplies the adapter's item list in
     * buildListAdapter, so loader results and displayed rows go through this one object.
     */
    private TaskListBean bean = new TaskListBean();

    @Override
    public TaskListBean getList() {
        return bean;
    }

    public static Fragment newInstance(){
        Fragment fragment = new WaitTaskFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout,container,false);
        buildListView(inflater,view);
        addRefresh();
        return view;
    }

    private void addRefresh(){
        // restartLoader discards any existing loader with id 1 and starts a new one, so each time
        // the view is created the data is fetched again.
        getLoaderManager().restartLoader(1,null,msgAsyncTaskLoaderCallback);
    }

    @Override
    protected void buildListAdapter() {
        baseAdapter = new WaitTaskAdapter(getActivity(),bean.getItemList());
        getListView().setAdapter(baseAdapter);
    }

    /**
     * The row's area id is passed as a string extra named area_id, turned into text by
     * concatenating it with an empty string.
     */
    @Override
    protected void listViewItemClick(AdapterView adapterView, View view, int i, long l) {
        // A row opens its area's check, as the scanner's onestate does.
        startActivityForResult(new Intent(getActivity(), WaitTaskDetailActivity.class).putExtra("area_id", ((TaskBean) adapterView.getItemAtPosition(i)).getArea_id() + ""), REQ);
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TaskListBean>> onCreateNewMsgLoader(int id, Bundle args) {
        // The id and args are ignored; every call builds a loader with the fixed argument "4".
        return new EnvironmentListLoader(getActivity(),"4");
    }

    @Override
    protected void newMsgLoaderFailedCallback(AppException exception) {
        Utility.showToast(exception.getMessage());
    }

    @Override
    protected void newMsgLoaderSuccessCallback(TaskListBean data, Bundle loaderArgs) {
        // Data is merged into the existing bean rather than replacing it, so the adapter's list
        // reference stays valid and only needs notifyDataSetChanged.
        getList().addNewData(data);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void oldMsgLoaderSuccessCallback(TaskListBean data) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_actions,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.scanner:
                // The scanner is opened with the EM and ONESTATE states from JumpStateFactory, and
                // the result comes back under REQ.
                startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.EM,JumpStateFactory.ONESTATE),REQ);
                return true;
            case android.R.id.home:
                // getActivity can be null when the fragment is detached, hence the check before
                // finishing.
                if(getActivity()!=null){
                    getActivity().finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
