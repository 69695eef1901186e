/*
 * Lists transfer records in a refreshable, pageable list and hands all loading to a
 * TransferPresenter, which is created once the view exists. A toolbar in the host activity offers
 * back, add and search actions. Add opens AddTransferActivity for a result, and a RESULT_OK reply
 * reloads the list; tapping a row opens the same activity in view mode with the row id. The
 * presenter reports back through showNewData, showMoreData, showMsg and showError. search passes
 * filter values to the presenter, which then reloads.
 */
package com.quamevel.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.TransferBean;
import com.quamevel.model.TransferModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.List;

public class TransferFragment extends BeamListFragment<TransferBean> implements TransferViewContrast.View {

    /**
     * Request code for the add screen; onActivityResult does not check it and reloads on any
     * RESULT_OK.
     */
    private final static int REQ = 0;

    private boolean isSearch = false;
    private TransferModel transferModel = new TransferModel();
    private TransferPresenter transferPresenter;

    private Toolbar toolbar;

    /**
     * The flag travels in the arguments bundle and is read in onViewCreated; when it is true the
     * toolbar keeps its current visibility.
     */
    public static TransferFragment newInstance(boolean isSearch) {
        TransferFragment fragment = new TransferFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_transfer_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null)
            isSearch = getArguments().getBoolean("isSearch", false);
        // The presenter must be set before onRefresh below, because onRefresh, onLoadMore and
        // search all call into it.
        transferPresenter = new TransferPresenter(this, transferModel);
        initToolBar(this.getString(R.string.transfer));
        if (!isSearch)
            toolbar.setVisibility(View.VISIBLE);
        onRefresh();
        getListView().removeItemDecoration(getDividerDecoration());
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        mAdapter = new TransferAdapter(getActivity());
        return mAdapter;
    }

    private void initToolBar(String title) {
        // The toolbar and its title, add and search views are looked up in the activity layout, so
        // the host activity must contain R.id.tool_bar.
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView tv_add = (TextView) toolbar.findViewById(R.id.tv_add);
        TextView tv_search = (TextView) toolbar.findViewById(R.id.tv_search);
        toolbar_title.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AddTransferActivity.newIntent();
                intent.putExtra("type", "add");
                startActivityForResult(intent, REQ);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TransferSearchActivity.newIntent());

            }
        });
    }

    @Override
    protected void listViewItemClick(int position) {
        // Passes the row id as a string; the "view" type opens the screen for viewing, where the
        // add action uses "add".
        Intent intent = AddTransferActivity.newIntent(((TransferBean) getAdapter().getItem(position)).getRow_id() + "");
        intent.putExtra("type", "view");
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        transferPresenter.loadNewData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        transferPresenter.loadMoreData();
    }

    @Override
    public void showNewData(List data) {
        super.showNewData(data);
        // An empty first page while offline becomes an error state; the Throwable is not a
        // ServiceException, so it gets the default error display.
        if ((data == null || data.size() <= 0) && !Utility.isConnected(getActivity())) {
            showError(new Throwable(""));
        }
    }

    @Override
    public void showMoreData(List data) {
        super.showMoreData(data);
    }

    @Override
    public void showMsg(String msg) {
        Utility.showToast(msg);
    }

    @Override
    public void showError(Throwable e) {
        // A ServiceException with return code 99 shows the empty view, with the exception's
        // message as its suggestion text, in place of the error view.
        if (e instanceof ServiceException && ((ServiceException) e).getRet() == 99) {
            getListView().showEmpty();
            TextView suggession = (TextView) ((ViewGroup) getListView().getEmptyView()).findViewById(R.id.suggession_text);
            suggession.setText(((ServiceException) e).getMsg());
        } else {
            super.showError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    public void search(String key, String status, String rcvInvid, String sendInvid, String stimeBy, String etimeAt) {
        transferPresenter.search(key, status, rcvInvid, sendInvid, stimeBy, etimeAt);
    }
}
