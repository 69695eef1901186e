/*
 * Lists approval flows page by page for one category: approved for MY_APPROVAL, pending otherwise.
 * onRefresh requests offset 0 and onLoadMore requests from the adapter's current count, both
 * through BeamListFragment's subscribers, and searchKeyword filters both. Row menu taps open flow
 * progress or retract the flow behind a progress dialog. Row taps open FlowSendActivity, and for
 * pending items its result refreshes the list. A successful retract posts "0", "1" and "2" on
 * BusProvider, and so does a connected refresh of the WAIT_APPROVAL list.
 */
package com.quamevel.ui.workflow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.quamevel.R;
import com.quamevel.bean.FlowBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.MenuClickListener;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Func1;

/**
 * OA我的审批列表
 */
public class ApprovalFragment extends BeamListFragment<FlowBean>{
    /**
     * onActivityResult switches only on the result code, so any RESULT_OK result refreshes the
     * list.
     */
    private static final int REQ_REFRESH = 0;
    /**
     * Empty means no filter; it persists across refresh and load-more, so later pages keep the
     * same search.
     */
    private String searchKeyword = "";//搜索关键词
    private String category;
    /**
     * Non-null only while a retract request is in flight.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void listViewItemClick(int position) {

    }

    public static ApprovalFragment newInstance(String category) {
        ApprovalFragment fragment = new ApprovalFragment();
        Bundle args = new Bundle();
        args.putString("category",category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Category must be read before onRefresh, which branches on it; the bundle comes from
        // newInstance.
        category = getArguments().getString("category");
        onRefresh();
    }

    @Override
    public RecyclerArrayAdapter buildListAdapter() {
        ApprovalAdapter approvalAdapter = new ApprovalAdapter(getActivity(), category);
        approvalAdapter.setClickListener(new MenuClickListener() {
            @Override
            public void menuClick(String tag, int position) {
                // The position comes from the button tag set at bind time.
                FlowBean data = (FlowBean) getAdapter().getItem(position);
                if(tag.equals("进度")) {
                    startActivity(FlowProgressActivity.newIntent(0,data.getFlow_instance_index_id()));
                } else if(tag.equals("撤回")) {
                    // A second retract while one is running reuses the open dialog instead of
                    // stacking another.
                    if(progressDialog == null)
                    {
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("正在撤回...");
                        progressDialog.show();
                    }
                    // The dialog is closed and dropped after success or error, so the next retract
                    // shows a new one.
                    FlowModel.getInstance().retractFlow(data.getFlow_instance_index_id(),"myapproved").doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            if(progressDialog != null){
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }).subscribe(new ServiceResponse<ApiResult>() {
                        @Override
                        public void onNext(ApiResult apiResult) {
                            Utility.showToast(apiResult.getMsg());//撤回成功提示
                            // On success the list reloads from offset 0, and the same three
                            // strings are posted as separate events, as after a pending refresh.
                            onRefresh();
                            BusProvider.getInstance().post("0");
                            BusProvider.getInstance().post("1");
                            BusProvider.getInstance().post("2");
                        }

                    });
                }
            }
        });
        approvalAdapter.setOnItemTouchListener(new ApprovalAdapter.OnItemTouchListener() {
            @Override
            public void onItemTouchListener(int position, View v) {
                // Taps that arrive while the holder has no adapter position (-1) are dropped.
                if(position < 0) {
                    return;
                }
                FlowBean data = (FlowBean) getAdapter().getItem(position);
                if(category != null && category.equals(ApprovalActivity.MY_APPROVAL)) {//我的审批
                    // Approved items open with FLOW_VIEW and return no result; pending items open
                    // with FLOW_TANSACTION under REQ_REFRESH, so a RESULT_OK return refreshes the
                    // list.
                    startActivity(FlowSendActivity.newIntent(FlowSendActivity.FLOW_VIEW, getString(R.string.approvaled), data.getFlow_instance_index_id(),
                            data.getTpl_define_id(), data.getFlow_instance_path_id(), String.valueOf(data.getCurrent_stepid())));
                } else {//待审批
                    startActivityForResult(FlowSendActivity.newIntent(FlowSendActivity.FLOW_TANSACTION,getString(R.string.wait_approval), data.getFlow_instance_index_id(),
                            data.getTpl_define_id(), data.getFlow_instance_path_id(), String.valueOf(data.getCurrent_stepid())), REQ_REFRESH);
                }
            }
        });
        return approvalAdapter;
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh and paging are both turned on for this list.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if(category != null && category.equals(ApprovalActivity.MY_APPROVAL)) {//我的审批
            // Offset "0" asks for the first page; unsafeSubscribe passes the subscriber in without
            // RxJava's SafeSubscriber wrapper.
            FlowModel.getInstance().getApprovaledList(searchKeyword,String.valueOf(0))
                    .unsafeSubscribe(getRefreshSubscriber());
        } else {//待审批列表
            FlowModel.getInstance().getWaitApprovalList(searchKeyword,String.valueOf(0))
                    .map(new Func1<List<FlowBean>, List<FlowBean>>() {
                        @Override
                        public List<FlowBean> call(List<FlowBean> list) {
                            // The count is stored only when online and only for WAIT_APPROVAL, not
                            // for a null or other category that also takes this branch. It is the
                            // size of the page returned for offset 0, so 5 items store 5.
                            if(Utility.isConnected(getActivity())) {
                                if(category != null && category.equals(ApprovalActivity.WAIT_APPROVAL)) {
                                    if(list.isEmpty())
                                        SettingUtility.setOa_wait_approve(0);
                                    else
                                        SettingUtility.setOa_wait_approve(list.size());
                                    BusProvider.getInstance().post("0");
                                    BusProvider.getInstance().post("1");
                                    BusProvider.getInstance().post("2");
                                }
                            }

                            // The list passes through unchanged; this step only records the count
                            // and posts the events.
                            return list;
                        }
                    })
                    .unsafeSubscribe(getRefreshSubscriber());
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if(category != null && category.equals(ApprovalActivity.MY_APPROVAL)) {//我的审批
            // The offset is the number of rows already in the adapter, so 20 loaded rows request
            // from 20.
            FlowModel.getInstance().getApprovaledList(searchKeyword,String.valueOf(getAdapter().getCount()))
                    .unsafeSubscribe(getMoreSubscriber());
        } else {//待审批
            FlowModel.getInstance().getWaitApprovalList(searchKeyword,String.valueOf(getAdapter().getCount()))
                    .unsafeSubscribe(getMoreSubscriber());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                onRefresh();//刷新列表
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_actions,menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setBackgroundResource(R.drawable.search_background);
        searchView.setQueryHint("请输入搜索条件");
        searchView.setQueryRefinementEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting sets the keyword and reloads from the first page.
                searchKeyword = s;
                onRefresh();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the box resets the filter and reloads; other edits wait for a submit.
                if(s.equals("")) {
                    searchKeyword = "";
                    onRefresh();
                }
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }
}
