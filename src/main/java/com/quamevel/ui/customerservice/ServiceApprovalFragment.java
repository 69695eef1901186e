/*
 * Shows a paged, searchable list of customer-service workflow items loaded through FlowModel, in
 * one of two modes chosen by the category argument: "my_approval" lists already approved items,
 * and any other value lists items waiting for approval. A refresh asks for offset 0 and load-more
 * asks for the current item count, both built by getParamMap with the current search keyword, and
 * the results go to the base class's refresh or more subscriber. Tapping an item opens
 * FlowSendActivity, view-only for my_approval and for handling otherwise, and any RESULT_OK return
 * reloads the list. The row menu either opens the progress screen or retracts the flow and then
 * reloads.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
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
import com.quamevel.ui.workflow.FlowProgressActivity;
import com.quamevel.ui.workflow.FlowSendActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 描述：一线赋能-客服申请列表
 */

public class ServiceApprovalFragment extends BeamListFragment<FlowBean> {


    /**
     * Copied from the "category" argument in onCreate; "my_approval" selects the approved list and
     * the view-only screen, and any other value selects the waiting list.
     */
    private String category;
    private static final int REQ_REFRESH = 0;
    /**
     * Sent as parameter "k"; it starts empty so the first load is unfiltered, is set when a search
     * is submitted and is cleared when the search box is emptied.
     */
    private String searchKeyword = "";

    /**
     * Reads the category before the first onRefresh, because onRefresh picks the data source from
     * it; the arguments bundle must have been set, as newInstance does.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        category = arguments.getString("category");
        onRefresh();
    }

    /**
     * Stores the category in the arguments bundle so it is kept when the fragment is re-created
     * and can be read back in onCreate.
     */
    public static ServiceApprovalFragment newInstance(String category) {
        ServiceApprovalFragment fragment = new ServiceApprovalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and load-more, and turns off the no-more footer.
        return super.getConfig().setRefreshAble(true)
                .setLoadmoreAble(true)
                .setNoMoreAble(false);
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        ServiceApprovalAdapter adapter = new ServiceApprovalAdapter(getActivity(), category);
        adapter.setOnItemTouchListener(new ServiceApprovalAdapter.OnItemTouchListener() {
            @Override
            public void onItemTouchListener(int pos, View v) {
                // A negative position means no item was resolved, so nothing is opened.
                if (pos < 0) {
                    return;
                }
                FlowBean flowBean = (FlowBean) getAdapter().getItem(pos);
                // Approved items open a view-only screen with startActivity, since no result is
                // needed; waiting items open the handling screen for a result, so a finished
                // action reaches onActivityResult and reloads.
                if (category != null && category.equals("my_approval")) {
                    getActivity().startActivity(FlowSendActivity.newIntent(FlowSendActivity.CUSTOMER_FLOW_VIEW, getString(R.string.view_flow), flowBean.getFlow_instance_index_id(), flowBean.getTpl_define_id(), flowBean.getFlow_instance_path_id(), String.valueOf(flowBean.getCurrent_stepid())));
                } else {
                    startActivityForResult(FlowSendActivity.newIntent(FlowSendActivity.CUSTOMER_FLOW_TANSACTION, getString(R.string.wait_handle), flowBean.getFlow_instance_index_id(), flowBean.getTpl_define_id(), flowBean.getFlow_instance_path_id(), String.valueOf(flowBean.getCurrent_stepid())), REQ_REFRESH);
                }
            }
        });

        adapter.setMenuClickListener(new MenuClickListener() {
            @Override
            public void menuClick(String itemName, int position) {
                FlowBean flowBean = (FlowBean) getAdapter().getItem(position);
                // Menu labels are matched as text: "进度" opens the flow progress screen and "撤回"
                // retracts the flow under "myapproved"; any other label does nothing.
                if (itemName.equals("进度")) {
                    startActivity(FlowProgressActivity.newIntent(1, flowBean.getFlow_instance_index_id()));
                } else if (itemName.equals("撤回")) {
                    showProgressDialog("正在撤回...");
                    // doAfterTerminate dismisses the dialog on success and on error alike; only
                    // onNext shows the server message and reloads, so the retracted item drops out
                    // of the list.
                    FlowModel.getInstance().retractFlow(flowBean.getFlow_instance_index_id(), "myapproved").doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissProgressDialog();
                        }
                    }).subscribe(new ServiceResponse<ApiResult>() {
                        @Override
                        public void onNext(ApiResult apiResult) {
                            Utility.showToast(apiResult.getMsg());
                            onRefresh();
                        }
                    });
                }
            }
        });
        return adapter;
    }

    /**
     * Item clicks are handled by the touch listener set in buildListAdapter instead.
     */
    @Override
    protected void listViewItemClick(int position) {
        //空实现不调用

    }

    @Override
    public void onRefresh() {
        // The base refresh runs first; then the first page, offset 0, is requested and delivered
        // to the refresh subscriber, which replaces the list.
        super.onRefresh();
        if (category != null && category.equals("my_approval")) {
            FlowModel.getInstance()
                    .getCustomerApproved(getParamMap(0))
                    .unsafeSubscribe(getRefreshSubscriber());
        } else {
            // On the waiting path the map step returns the list unchanged and only records side
            // effects before the list reaches the subscriber.
            FlowModel.getInstance()
                    .getCustomerWaitApproves(getParamMap(0))
                    .map(new Func1<List<FlowBean>, List<FlowBean>>() {
                        @Override
                        public List<FlowBean> call(List<FlowBean> list) {
                            // The pending count is stored only when the device is online and the
                            // category is exactly "wait_approval"; a null or empty list stores 0,
                            // and a list of 5 items stores 5.
                            if (Utility.isConnected(getActivity()) && category != null && category.equals("wait_approval")) {
                                if (list != null && !list.isEmpty()) {
                                    SettingUtility.setPs_wait_approve(list.size());
                                } else {
                                    SettingUtility.setPs_wait_approve(0);
                                }
                                // These three events are posted after the setter, so the stored
                                // count is already updated when each one is sent.
                                BusProvider.getInstance().post("0");
                                BusProvider.getInstance().post("1");
                                BusProvider.getInstance().post("2");
                            }
                            return list;
                        }
                    })
                    .unsafeSubscribe(getRefreshSubscriber());
        }

    }

    /**
     * Builds the request parameters, with location set to the number of items already shown and
     * count as the page size; for example, with 20 items shown, load-more sends location "20" and
     * count "20".
     */
    private Map<String, String> getParamMap(int loaction) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        param.put("k", searchKeyword);
        param.put("location", loaction + "");
        param.put("count", "20");

        return param;
    }

    @Override
    public void onLoadMore() {
        // Passes the adapter's current item count as location so the next page follows the loaded
        // items; results go to the more subscriber, which appends them.
        super.onLoadMore();
        if (category != null && category.equals("my_approval")) {
            FlowModel.getInstance()
                    .getCustomerApproved(getParamMap(getAdapter().getCount()))
                    .unsafeSubscribe(getMoreSubscriber());
        } else {
            FlowModel.getInstance()
                    .getCustomerWaitApproves(getParamMap(getAdapter().getCount()))
                    .unsafeSubscribe(getMoreSubscriber());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_actions, menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setBackgroundResource(R.drawable.search_background);
        searchView.setQueryHint("请输入搜索条件");
        searchView.setQueryRefinementEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting stores the query and reloads from offset 0, so later load-more pages
                // keep the same filter.
                searchKeyword = query;
                onRefresh();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Only an empty text clears the filter and reloads; any other typed text waits for
                // submit.
                if (newText.equals("")){
                    searchKeyword = "";
                    onRefresh();
                }
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads whatever the requestCode; REQ_REFRESH is the only code this
        // fragment starts an activity with.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

}
