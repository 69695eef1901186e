/*
 * Searchable, pageable list of owners that returns the tapped owner to the activity that opened
 * it. The fragment builds a SearchOwnerViewModel with the community id from its arguments. It
 * forwards refresh, load-more and search-text events to that view model, which calls back through
 * ISearchOwnerView to replace or append items, pause paging or show an error. Selecting a row puts
 * the OwnerBean in the result intent under "owner_bean", sets RESULT_OK and finishes the activity.
 */
package com.quamevel.ui.customerservice.searchowner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import com.quamevel.R;
import com.quamevel.bean.OwnerBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.List;

public class SearchCustomerOwnerFragment
        extends BeamListFragment<OwnerBean>
        implements ISearchOwnerView {


    private SearchOwnerViewModel viewModel;

    public SearchCustomerOwnerFragment() {
    }

    /**
     * Stores the community id in the arguments bundle so it survives fragment re-creation;
     * onViewCreated reads it back under the same key.
     */
    public static SearchCustomerOwnerFragment newInstance(String communityId) {
        SearchCustomerOwnerFragment fragment = new SearchCustomerOwnerFragment();
        Bundle args = new Bundle();
        args.putString("communityId", communityId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected ListConfig getConfig() {
        // Turns on both pull-to-refresh and load-more in the base list.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SearchView searchView = (SearchView) view.findViewById(R.id.searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                viewModel.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a cleared box triggers a search, which reloads the first page with an empty
                // key. Typed text waits for submit, and returning false leaves it to the default
                // handling.
                if (TextUtils.isEmpty(newText)) {
                    viewModel.search(newText);
                    return true;
                }
                return false;
            }
        });

        // Falls back to an empty string when the fragment has no arguments.
        String communityId = getArguments() != null ? getArguments().getString("communityId") : "";
        // The view model must exist before onRefresh, onLoadMore or a query callback runs, because
        // each of them dereferences it.
        viewModel = new SearchOwnerViewModel(communityId,this);
        // Loads the first page as soon as the view is ready.
        onRefresh();
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new SearchOwnerAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int position) {
        Intent intent = new Intent();
        // The caller reads the selected owner back under the key "owner_bean".
        intent.putExtra("owner_bean", (OwnerBean) getAdapter().getItem(position));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        viewModel.loadNewData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        viewModel.loadMoreData();
    }

    @Override
    public int getCount() {
        // The number of items already shown, which the view model sends as the paging offset for
        // the next page.
        return getAdapter().getCount();
    }

    @Override
    public void showError(Throwable e) {
        getListView().showError();
    }

    @Override
    public void pauseMore() {
        getAdapter().pauseMore();
    }

    @Override
    public void showNewData(List ownerBeens) {
        super.showNewData(ownerBeens);
    }

    @Override
    public void showMoreData(List ownerBeens) {
        // Appends a further page after the existing items instead of replacing them.
        getAdapter().addAll(ownerBeens);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_owner;
    }
}
