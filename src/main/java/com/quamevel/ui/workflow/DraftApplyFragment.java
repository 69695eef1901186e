/*
 * Shows the user's draft workflow items as a refreshable list with no paging. Each refresh asks
 * FlowModel for the drafts and sends the result to the base list's refresh subscriber. The
 * adapter's click callback calls setFavor for the tapped item and feeds that result into the same
 * subscriber. Tapping a row opens FlowSendActivity in draft mode, and the list reloads when that
 * screen returns RESULT_OK.
 */
package com.quamevel.ui.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.quamevel.R;
import com.quamevel.bean.FlowBean;
import com.quamevel.model.FlowModel;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

/**
 *  草稿箱(申请视图)
 */
public class DraftApplyFragment extends BeamListFragment<FlowBean> {

    private String flow_path_index_id;

    /**
     * The Bundle is empty, so the fragment depends on no arguments.
     */
    public static Fragment newInstance(){
        Fragment fragment = new DraftApplyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here, before the view exists, so each new fragment instance fetches the
        // drafts once without waiting for a pull.
        onRefresh();
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh is on and load-more is off, so onLoadMore below only defers to the base
        // class and never requests more pages.
        return super.getConfig()
                .setRefreshAble(true)
                .setLoadmoreAble(false)
                .setNoMoreAble(true);
    }


    @Override
    public RecyclerArrayAdapter buildListAdapter() {
        DraftApplyAdapter draftApplyAdapter = new DraftApplyAdapter(getActivity());
        draftApplyAdapter.setClickIntent(new DraftApplyAdapter.ClickIntent() {
            @Override
            public void response(FlowBean item) {
                // The id is kept in a field and stays set after the call returns.
                flow_path_index_id = item.getFlow_path_index_id();
                // Whatever setFavor emits goes to the same refresh subscriber as getDrafts, so the
                // list treats it as a refresh result.
                FlowModel.getInstance().setFavor(flow_path_index_id)
                        .unsafeSubscribe(getRefreshSubscriber());
            }
        });
        return draftApplyAdapter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        FlowModel.getInstance().getDrafts().unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    protected void listViewItemClick(int i) {
        FlowBean flowBean = (FlowBean) mAdapter.getItem(i);
        // The current step id is passed as a String, and request code 0 is used for this launch.
        startActivityForResult(FlowSendActivity.newIntent(FlowSendActivity.FLOW_DRAFT, getString(R.string.draft_apply), flowBean.getFlow_instance_index_id(), flowBean.getTpl_define_id(), flowBean.getFlow_path_index_id(), String.valueOf(flowBean.getCurrent_stepid())), 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any child activity that returns RESULT_OK reloads
        // the drafts.
        if(resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }
}
