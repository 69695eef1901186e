/*
 * Paged stock-count list screen: holds the query parameters (row_id, flag, barcode, item_id, k)
 * and hands them to InventoryGoodListPresenter before every refresh or load-more. Results appear
 * through the InventoryGoodsListAdapter it builds. row_id and can_edit come from the fragment
 * arguments in buildListAdapter, and can_edit sets flag ("0" when 1, otherwise "1"). Counts the
 * user confirms go to SumitInventoryNum, which posts "all" on the Otto bus when done; search
 * receives that post and reloads. The presenter is created in onViewCreated, so search, refresh
 * and load-more need the view to exist first.
 */
package com.quamevel.ui.inventory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.quamevel.R;
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.dao.inventory.InventorysumitGoodsListDao;
import com.quamevel.model.inventory.InventoryOldGoodListModel;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.common.ProgressFragment;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 盘存
 */
public class InventoryGoodsListFragment extends BeamListFragment<InventoryGoodsBean>
        implements InventoryGoodListViewContrast.View {

    private InventoryOldGoodListModel inventoryOldGoodListModel = new InventoryOldGoodListModel();
    private InventoryGoodListPresenter inventoryGoodListPresenter;
    private String row_id;
    private String flag = "0";

    private String barcode = "";
    private String item_id = "";
    private String k = "";
    private String number = "";
    /**
     * can_edit and check are passed to the adapter; check stays 0 here, so submitted rows are
     * removed from the list.
     */
    private int can_edit = 0;
    private int check = 0;


    private String key = "";

    private int permission = 0;
    Bundle bundle;

    public static Fragment newInstance() {
        return new InventoryGoodsListFragment();
    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig()
                .setRefreshAble(true)
                .setLoadmoreAble(true)
                .setNoMoreAble(false);
    }


    /**
     * Bus handler for String events. A 13-character all-digit string is taken as a barcode and
     * clears the keyword; any other string becomes k and clears barcode. E.g. "1234567890123" sets
     * barcode, while "bolt" sets k. item_id is left as it was.
     */
    @Subscribe
    public void search(String k) {
        // "all" keeps the current filter and only reloads
        if (!k.equals("all")) {
            barcode = "";
            this.k = "";
            if (!TextUtils.isEmpty(k) && k.length() == 13 && Utility.isNumber(k)) {
                barcode = k;
                this.k = "";
            } else {
                this.k = k;
            }
        }
        inventoryGoodListPresenter.setParamer(row_id, flag, barcode, item_id, this.k);
        onRefresh();
    }

    /**
     * Sets the scan parameters directly; onRefresh passes them to the presenter, so no separate
     * setParamer call is needed.
     */
    public void searchByScan(String k, String row_id, String barcode, String item_id) {
        this.k = k;
        this.row_id = row_id;
        this.barcode = barcode;
        this.item_id = item_id;
        onRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter exists only from here on, since search, onRefresh and onLoadMore all use
        // it; the refresh below starts the first load.
        inventoryGoodListPresenter = new InventoryGoodListPresenter(this, inventoryOldGoodListModel);
        onRefresh();
    }

    /**
     * Reads row_id and can_edit from the arguments, so the fragment must be created with arguments
     * that hold them, or getArguments returns null and this throws.
     */
    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        Bundle bundle = getArguments();
        row_id = bundle.getString("row_id");
        can_edit = bundle.getInt("can_edit");
        if (can_edit == 1) {
            flag = "0";
        } else {
            flag = "1";
        }
        mAdapter = new InventoryGoodsListAdapter(getActivity(), can_edit, check) {
            @Override
            public void action(String par) {
                // The three empty strings fill the DAO's remaining constructor arguments.
                new SumitInventoryNum().execute(par, "", "", "");
            }

            @Override
            public boolean offer_num() {
                // offer_num and input_num delegate to the host activity, which must be an
                // InventoryGoodsListActivity.
                return ((InventoryGoodsListActivity) getActivity()).isOffer_num();
            }

            @Override
            public boolean input_num() {
                return ((InventoryGoodsListActivity) getActivity()).isInput_num();
            }
        };
        return mAdapter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus posts arrive for the fragment's
        // whole lifetime, even while its view is gone.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        inventoryGoodListPresenter.destroy();
    }

    @Override
    protected void listViewItemClick(int position) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Parameters are pushed again before each load, so changes from searchByScan or
        // restScanParam take effect on the next refresh.
        inventoryGoodListPresenter.setParamer(row_id, flag, barcode, item_id, k);
        inventoryGoodListPresenter.loadNewData();
    }

    /**
     * Clears only the scan filters; they apply from the next refresh or load-more.
     */
    public void restScanParam() {
        barcode = "";
        item_id = "";
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        inventoryGoodListPresenter.setParamer(row_id, flag, barcode, item_id, k);
        inventoryGoodListPresenter.loadMoreData();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_inventor_good_list;
    }


    /**
     * 加载数据后显示数据，StateView
     *
     * @param data
     */
    @Override
    public void showNewData(List data) {
        super.showNewData(data);
        // An empty first page shows the error state when offline, otherwise the empty view.
        if (data == null || data.size() <= 0) {
            if (getActivity() != null && !Utility.isConnected(getActivity())) {
                showError(new Throwable(""));
            } else {
                getListView().showEmpty();
            }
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
                // strings[0] is the "chk_id|chk_num" text from the adapter.
                return new InventorysumitGoodsListDao(strings[0], strings[1], strings[2], strings[3]).get();
            } catch (AppException e) {
                this.e = e;
                // On failure the exception is kept and the task cancelled, so onCancelled shows
                // its message and dismisses the progress dialog.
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
            // Posting "all" makes search reload with the current filter.
            BusProvider.getInstance().post("all");
        }

    }
}
