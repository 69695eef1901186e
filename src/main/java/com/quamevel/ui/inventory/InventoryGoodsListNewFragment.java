/*
 * List screen for the same stock count, built on AbstractListFragment with loaders instead of a
 * presenter. All rows live in one InventoryGoodsListBean: the new-message loader starts at offset
 * 0 and its result replaces the list, while the old-message loader starts at the current size and
 * its result is appended. onCreateView reads row_id from the arguments, builds the list view and
 * starts the first load. The other query fields keep their defaults, except k, which bus searches
 * set.
 */
package com.quamevel.ui.inventory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamevel.R;
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.bean.InventoryGoodsListBean;
import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.dao.inventory.InventorysumitGoodsListDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.loader.InventoryGoodsListLoader;
import com.squareup.otto.Subscribe;

/**
 * 盘存
 */
public class InventoryGoodsListNewFragment extends AbstractListFragment<InventoryGoodsListBean> {
    /**
     * Single backing list the base class reads through getList.
     */
    private InventoryGoodsListBean bean = new InventoryGoodsListBean();
    private String row_id;
    private String flag = "0";

    private String barcode = "";
    private String item_id = "";
    private String k = "";
    private String number = "";
    private int can_edit = 0;
    private int check = 0;

    @Override
    public InventoryGoodsListBean getList() {
        return bean;
    }

    public static Fragment newInstance() {
        return new InventoryGoodsListNewFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so search receives bus posts for the
        // fragment's whole lifetime.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view_layout = inflater.inflate(R.layout.listview_layout, container, false);
        Bundle bundle = this.getArguments();
        // The arguments must hold row_id before the first load below, because the loaders read it.
        row_id = bundle.getString("row_id");
        buildListView(inflater, view_layout);
        loadNewMsg();
        return view_layout;
    }


    /**
     * Any String on the bus, including "all" and "", becomes the keyword as-is and reloads from
     * the start.
     */
    @Subscribe
    public void search(String k) {
        this.k = k;
        loadNewMsg();
    }


    @Override
    protected Loader<AsyncTaskLoaderResult<InventoryGoodsListBean>> onCreateNewMsgLoader(int id, Bundle args) {
        // Offset 0 fetches the first page with every filter as it is currently held.
        return new InventoryGoodsListLoader(getActivity(), 0, number, row_id, flag, barcode, item_id, k);
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<InventoryGoodsListBean>> onCreateOldMsgLoader(int id, Bundle args) {
        // The offset is the number of rows already held, so the next page follows them; e.g. with
        // 20 rows loaded, the request starts at 20.
        return new InventoryGoodsListLoader(getActivity(), getList().getSize(), number, row_id, flag, barcode, item_id, k);
    }

    @Override
    protected void newMsgLoaderSuccessCallback(InventoryGoodsListBean data, Bundle args) {
        // A fresh first page replaces everything held, then the adapter redraws.
        getList().replaceData(data);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void oldMsgLoaderSuccessCallback(InventoryGoodsListBean data) {
        // A later page is appended to the rows already held.
        getList().addOldData(data);
        getAdapter().notifyDataSetChanged();
    }


    @Override
    protected void buildListAdapter() {
    }


    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.inventory_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /*
   * 提交盘存数量
   */
    private class SumitInventoryNum extends MyAsyncTask<String, Void, InventoryGoodsBean> {
        ProgressFragment progressFragment;
        AppException e;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressFragment = ProgressFragment.newInstance();
            progressFragment.show(getActivity().getSupportFragmentManager(), "");
        }

        @Override
        protected InventoryGoodsBean doInBackground(String... strings) {
            try {
                return new InventorysumitGoodsListDao(strings[0], strings[1], strings[2], strings[3]).get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(InventoryGoodsBean bean) {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            Utility.showToast("保存完成");
            BusProvider.getInstance().post("");
        }

    }
}
