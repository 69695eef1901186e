/*
 * Shows a paged, refreshable list of storage records, inbound when source is "in" and outbound
 * otherwise, driven by an InstoragePresenter. onViewCreated reads source and isSearch from the
 * arguments, gives the source to the presenter, sets up the host activity's toolbar and starts the
 * first load. Refresh and load-more callbacks forward to the presenter, which answers through
 * showNewData, showMoreData and showError. Tapping a row or the add button opens the matching
 * editor for a result, and an OK result reloads the list. onDestroy clears the presenter's pending
 * requests.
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
import com.quamevel.bean.StorageBean;
import com.quamevel.model.InstorageListModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.List;

public class InstorageFragment extends BeamListFragment<StorageBean> implements InstorageViewContrast.View {

    public  static final int NO_LAYOUT_RES = -1;

    /**
     * Request code used for both the add and the row-click activities; onActivityResult does not
     * look at it and checks only resultCode.
     */
    private static final int REQ = 0;
    private Toolbar toolbar;

    public static final String IN = "in";
    public static final String OUT = "out";

    /**
     * Created along with the fragment and handed to the presenter, which makes every call on it.
     */
    private InstorageListModel instorageListModel = new InstorageListModel();
    private InstoragePresenter instoragePresenter;

    private int can_edit = 0;
    /**
     * Compared with IN in three places, so null, "" or any value other than "in" all mean the
     * outbound list.
     */
    private String source = "";
    /**
     * When false, onViewCreated makes the toolbar visible; when true, the toolbar keeps whatever
     * visibility the layout gives it.
     */
    private boolean isSearch = false;

    public static InstorageFragment newInstance(String source, boolean isSearch){
        InstorageFragment fragment = new InstorageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig()
                .setRefreshAble(true)
                .setLoadmoreAble(true)
                .setNoMoreAble(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, source stays "" and isSearch stays false, which gives the outbound
        // list with a visible toolbar.
        if (getArguments() != null) {
            source = getArguments().getString("source");
            isSearch = getArguments().getBoolean("isSearch", false);
        }

        // The presenter must exist before onRefresh below calls it. setSource must also run first,
        // because loadNewData picks the inbound or delivery request by source.
        instoragePresenter = new InstoragePresenter(this, instorageListModel);
        if (source != null && source.equals(IN))  {
            instoragePresenter.setSource(IN);
            initToolBar(getString(R.string.in_storage));
        } else  {
            initToolBar(getString(R.string.out_storage));
            instoragePresenter.setSource(OUT);
        }

        // toolbar is assigned in initToolBar, which both branches above call, so it is set by this
        // point.
        if(!isSearch) {
            toolbar.setVisibility(View.VISIBLE);
        }
        // Starts the first load; the presenter requests location 0.
        onRefresh();

        // Drops the base list's divider decoration so rows show without divider lines.
        getListView().removeItemDecoration(getDividerDecoration());
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        mAdapter = new InstorageAdapter(getActivity());
        return (InstorageAdapter) mAdapter;
    }

    private void initToolBar(String title) {
        // The toolbar belongs to the host activity's layout, not the fragment's. The host must
        // contain R.id.tool_bar with toolbar_title, tv_add and tv_search inside it, or these
        // lookups return null.
        toolbar = (Toolbar)getActivity().findViewById(R.id.tool_bar);
        final TextView title_view = (TextView)toolbar.findViewById(R.id.toolbar_title);
        TextView add = (TextView)toolbar.findViewById(R.id.tv_add);
        TextView search = (TextView)toolbar.findViewById(R.id.tv_search);
        title_view.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Opens the inbound or outbound editor with type "add" for a result, so saving there
        // refreshes this list through onActivityResult.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (source != null && source.equals(IN))  {
                    intent = AddInstorageActivty.newIntent();
                } else  {
                    intent = AddOutstorageActivty.newIntent();
                }
                intent.putExtra("type", "add");
                startActivityForResult(intent, REQ);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result, so returning from the search screen does not refresh
                // this list.
                startActivity(StorageSearchActivity.newIntent(source));
            }
        });
    }

    @Override
    protected void listViewItemClick(int position) {
        StorageBean storageBean = (StorageBean)getAdapter().getItem(position);
        String status = storageBean.getStatus();
        // Only a status equal to "暂存" opens the record with type "edit"; every other status opens
        // with "view". A null status would throw here.
        String type = storageBean.getStatus().equals("暂存") ? "edit" : "view";
        Intent intent;
        if (source != null && source.equals(IN))  {
            // The row id is concatenated with "" to pass it as a String, e.g. 42 becomes "42".
            intent = AddInstorageActivty.newIntent(storageBean.getRow_id() + "");
        } else  {
            intent = AddOutstorageActivty.newIntent(storageBean.getRow_id() + "");
        }
        intent.putExtra("type", type);
        intent.putExtra("status", storageBean.getStatus());
        startActivityForResult(intent, REQ);
    }

    @Override
    public void onRefresh() {
        // The base refresh runs first, then the presenter reloads from location 0 with the current
        // filters.
        super.onRefresh();
        instoragePresenter.loadNewData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        instoragePresenter.loadMoreData();
    }

    @Override
    public void showNewData(List list) {
        super.showNewData(list);
        // An empty or null first page while offline is reported as an error instead of an empty
        // list. The plain Throwable is not a ServiceException, so showError passes it on to the
        // base handler.
        if((list == null || list.size() <= 0) && !Utility.isConnected(getActivity())){
            showError(new Throwable(""));
        }
    }

    @Override
    public void showError(Throwable e) {
        if(e instanceof ServiceException){
            ServiceException err = (ServiceException) e;
            // A ServiceException with ret 99 shows the empty view with the server's message in
            // suggession_text. It returns before the base error display runs.
            if(err.getRet() == 99){
                getListView().showEmpty();
                ViewGroup emptyView = (ViewGroup) getListView().getEmptyView();
                TextView suggessionText = (TextView) emptyView.findViewById(R.id.suggession_text);
                suggessionText.setText(err.getMsg());
                return;
            }
        }

        super.showError(e);
    }

    @Override
    public void showMoreData(List list) {
        super.showMoreData(list);
    }

    @Override
    public void showMsg(String msg) {
        Utility.showToast(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_storage_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result from the add or row activities reloads from the first page; requestCode
        // and data are not checked.
        if(resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }

    /**
     * Forwards the filter values to the presenter, which stores them and reloads from the first
     * page. A status or category of "-1" means no filter.
     */
    public void search(String number, String status, String category, String stime, String etime) {
        instoragePresenter.search(number, status, category, stime, etime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions so requests still running stop delivering to this
        // destroyed view.
        instoragePresenter.destroy();
    }
}
