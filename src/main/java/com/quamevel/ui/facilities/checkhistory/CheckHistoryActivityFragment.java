/*
 * Paged, pull-to-refresh list of check-history records, built on BeamListFragment. It acts as the
 * View for CheckHistoryPresenter. Refresh and load-more gestures call the base class first and
 * then ask the presenter for a new or next page, and the presenter delivers the results through
 * the base list subscribers. The presenter reads the adapter's item count from this fragment to
 * work out the next page offset.
 */
package com.quamevel.ui.facilities.checkhistory;

import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.bean.CheckHistoryBean;
import com.quamevel.model.OrderCheckModel;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

public class CheckHistoryActivityFragment extends BeamListFragment<CheckHistoryBean>
        implements CheckHistoryContrast.View{

    private CheckHistoryPresenter checkHistoryPresenter;
    private OrderCheckModel orderCheckModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderCheckModel = new OrderCheckModel();
        checkHistoryPresenter = new CheckHistoryPresenter(orderCheckModel,this);
        // The presenter must exist before this call, because onRefresh calls it straight away to
        // load the first page as soon as the fragment is created.
        onRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_check_history;
    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh, load-more paging and the no-more-data footer for this list.
        return super.getConfig().setLoadmoreAble(true).setRefreshAble(true).setNoMoreAble(true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        checkHistoryPresenter.loadMoreData();
    }
    public static CheckHistoryActivityFragment newInstance(){
        return new CheckHistoryActivityFragment();
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // Removes the base list's divider decoration before returning the adapter, so rows show no
        // dividers.
        getListView().removeItemDecoration(getDividerDecoration());
        return new CheckHistoryAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        checkHistoryPresenter.loadNewData();
    }

    @Override
    public void showError(Throwable e) {
        // The throwable is ignored; the list only switches to its error state.
        getListView().showError();
    }

    @Override
    public void pauseMore() {
        getAdapter().pauseMore();
    }

    @Override
    public void openViewListActivity() {

    }
}
