/*
 * Shows a searchable, paged list of goods for one inventory and opens an edit screen for the row
 * the user taps. newInstance stores the locator list, the receiving inventory id and the locator
 * flag in the arguments, and onCreate reads them back before onCreateView builds the list, sets up
 * the toolbar and starts the first load. Both loaders read the shared searchKeyword and rcvInvid,
 * so a search reloads from offset 0 and replaces the rows, while paging appends to them. When the
 * edit screen returns RESULT_OK, the hosting activity is finished.
 */
package com.quamevel.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;
import com.quamevel.bean.GoodsListBean;
import com.quamevel.bean.ParamBean;
import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.loader.GoodsListLoader;

import java.util.ArrayList;

public class ChooseGoodsFragment
        extends AbstractListFragment<GoodsListBean> {
    /**
     * Request code passed when the edit screen is started. onActivityResult looks only at the
     * result code, not at this value.
     */
    private static final int REQ = 0;
    private ArrayList<ParamBean> locator;
    private String rcvInvid;
    private int locatorFlag;

    /**
     * Holds the loaded rows. It is created up front, so getList and buildListAdapter have an
     * object to use before any load finishes.
     */
    private GoodsListBean bean = new GoodsListBean();

    public static ChooseGoodsFragment newInstance(ArrayList<ParamBean> locator, String rcvInvid, int locatorFlag) {
        ChooseGoodsFragment fragment = new ChooseGoodsFragment();

        Bundle args = new Bundle();
        args.putSerializable("locator", locator);
        args.putString("rcv_invid", rcvInvid);
        args.putInt("locator_flag", locatorFlag);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The arguments must come from newInstance. A fragment built any other way has null
        // arguments, and these reads throw.
        locator = (ArrayList<ParamBean>) getArguments().getSerializable("locator");
        rcvInvid = getArguments().getString("rcv_invid");
        locatorFlag = getArguments().getInt("locator_flag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, container, false);

        buildListView(inflater, view);
        // setToolbarAction looks up views inside the toolbar layout inflated here, so it has to
        // run after this call.
        initToolBar("", view, R.layout.title_and_search_layout, -1);
        setToolbarAction();
        // The first load runs while searchKeyword is still empty, so it is an unfiltered query
        // from offset 0.
        loadNewMsg();
        return view;
    }


    private void setToolbarAction() {
        Toolbar toolbar = getToolbar();
        final TextView txtTitle = (TextView) toolbar.findViewById(R.id.txt_title);
        final RelativeLayout relayout = (RelativeLayout) toolbar.findViewById(R.id.rel_title);
        final LinearLayout linsearch = (LinearLayout) toolbar.findViewById(R.id.lin_search_layout);
        txtTitle.setText("选择物品");
        txtTitle.setPadding(0, 0, Utility.dip2px(56), 0);
        View search = toolbar.findViewById(R.id.tv_search);
        search.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          //弹出搜素视图
                                          relayout.setVisibility(View.GONE);
                                          linsearch.setVisibility(View.VISIBLE);
                                      }
                                  }
        );
        // Back navigation works in two steps: while the search bar is open it collapses back to
        // the title, and only the next press finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linsearch.getVisibility() == View.VISIBLE) {
                    //搜索框已展开
                    relayout.setVisibility(View.VISIBLE);
                    linsearch.setVisibility(View.GONE);
                } else {
                    getActivity().finish();
                }
            }
        });

        SearchView searchView = (SearchView) toolbar.findViewById(R.id.searchView);
        SearchView.SearchAutoComplete textview = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        textview.setTextSize(15);
        searchView.setQueryHint(getString(R.string.search_goods_hint));
        searchView.setQueryRefinementEnabled(true);

        // Submitting reloads with the query. A text change reloads only when the box becomes
        // empty, so typing sends no requests, but clearing the box brings back the unfiltered
        // list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                searchKeyword = query;
                loadNewMsg();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.equals("")) {

                    searchKeyword = newText;
                    loadNewMsg();

                }
                return true;
            }
        });
    }

    @Override
    public GoodsListBean getList() {
        return bean;
    }

    @Override
    protected void buildListAdapter() {
        // The adapter is given the list holder's data. Later loads change the holder and then only
        // call notifyDataSetChanged.
        ChooseGoodsAdapter adapter = new ChooseGoodsAdapter(getActivity(), getList().getData());
        baseAdapter = adapter;

        getListView().setDivider(null);
        getListView().setAdapter(adapter);
    }

    @Override
    protected void listViewItemClick(AdapterView adapterView, View view, int position, long id) {
        GoodsBean bean = (GoodsBean) adapterView.getItemAtPosition(position);
        // Opens the edit screen in "add" mode with this row and the locator data taken from the
        // arguments. Its result comes back to onActivityResult.
        Intent goodsEditIntent = GoodsEditActivity.newIntent(locator, bean, locatorFlag, "add");
        startActivityForResult(goodsEditIntent, REQ);
    }

    @Override
    protected void newMsgLoaderSuccessCallback(GoodsListBean newBeans, Bundle data) {
        // A fresh load (the first one or a new search) replaces every row held so far.
        getList().replaceData(newBeans);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void oldMsgLoaderSuccessCallback(GoodsListBean oldBeans) {
        // A paging load adds its rows to the ones already held.
        getList().addOldData(oldBeans);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Shared by both loader factories, so paging continues inside the current search rather than
     * across all goods.
     */
    private String searchKeyword = "";
    @Override
    protected Loader<AsyncTaskLoaderResult<GoodsListBean>> onCreateOldMsgLoader(int id, Bundle args) {
        // The offset is the last row already held, which addOldData skips. For example, with 20
        // rows loaded the next request starts at 19.
        return new GoodsListLoader(getActivity(), searchKeyword, Math.max(getList().getSize() - 1, 0), "in", rcvInvid);
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<GoodsListBean>> onCreateNewMsgLoader(int id, Bundle args) {
        // A new-message load always starts at offset 0, which matches the replaceData call in its
        // callback.
        return new GoodsListLoader(getActivity(), searchKeyword, 0, "in", rcvInvid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancel, leaves the list open so another item can be
        // picked.
        if (Activity.RESULT_OK == resultCode) {
            getActivity().finish();
        }
    }
}
