/*
 * Lists inventory goods for the row_id, barcode and item_id passed in, and lets the user submit a
 * counted number for each. Arguments from newInstance are read into fields, the list view is built
 * and the first load starts. Both loaders fill the shared InventoryGoodsListBean, whose item list
 * the adapter shows. Confirming a row's count runs SumitInventoryNum through the adapter's action.
 * The task sends the "chk_id|chk_num" string in the background behind a progress dialog and, on
 * success, posts an empty event on the bus.
 */
package com.quamevel.ui.inventory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

public class InventoryScanerGoodsListFragment extends AbstractListFragment<InventoryGoodsListBean> {
    /**
     * Both loader callbacks write into this holder and then notify the adapter built from its item
     * list.
     */
    private InventoryGoodsListBean bean = new InventoryGoodsListBean();
    /**
     * Offset for the first page; later pages start at the current list size.
     */
    private static final int REQ = 0;

    public InventoryGoodsListBean getList() {
        return bean;
    }

    private String row_id;

    private String flag = "1";

    private String barcode = "";
    private String item_id = "";
    private String k = "";
    /**
     * Stays empty in this class and is passed to both loaders as is.
     */
    private String number = "";
    private int is_new=0;
    /**
     * Passed to the adapter as 1, so confirming a row saves it but keeps it in the list.
     */
    private int check=1;
    /**
     * 0 keeps the count field and step buttons usable in every row.
     */
    private int can_edit=0;


    /**
     * k is stored as an empty string, and flag and is_new are not put, so onCreateView reads null
     * and 0 for them.
     */
    public static Fragment newInstance(String row_id, String barcode, String item_id) {
        InventoryScanerGoodsListFragment fragment = new InventoryScanerGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("row_id", row_id);
        bundle.putString("item_id", item_id);
        bundle.putString("barcode", barcode);
        bundle.putString("k", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            row_id = getArguments().getString("row_id");
            barcode = getArguments().getString("barcode");
            item_id = getArguments().getString("item_id");
            k = getArguments().getString("k");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, container, false);
        Bundle bundle = getArguments();
        // Reads the arguments again; getArguments must not be null here, which holds when the
        // fragment is made by newInstance.
        row_id = bundle.getString("row_id");
        flag = bundle.getString("flag");
        barcode = bundle.getString("barcode");
        item_id = bundle.getString("item_id");
        k = bundle.getString("k");
        is_new=bundle.getInt("is_new");
        buildListView(inflater, view);
        loadNewMsg();
        return view;
    }

    @Override
    protected void buildListAdapter() {
        // The anonymous subclass implements action by starting the upload task, with empty strings
        // filling the remaining three parameters.
        baseAdapter = new InventoryScanGoodListAadpter(getActivity(), bean.getItemList(),can_edit,check) {
            @Override
            public void action(String str) {
                new SumitInventoryNum().execute(str, "", "", "");
            }
        };
        getListView().setAdapter((InventoryScanGoodListAadpter) baseAdapter);
    }

    @Override
    protected void listViewItemClick(AdapterView adapterView, View view, int position, long l) {

    }

    @Override
    protected Loader<AsyncTaskLoaderResult<InventoryGoodsListBean>> onCreateNewMsgLoader(int id, Bundle args) {
        // The first page starts at offset REQ, which is 0.
        return new InventoryGoodsListLoader(getActivity(), REQ, number,row_id, "", barcode, item_id, k);
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<InventoryGoodsListBean>> onCreateOldMsgLoader(int id, Bundle args) {
        // Later pages start at the number already held, so after 20 items the next request begins
        // at 20.
        return new InventoryGoodsListLoader(getActivity(),
                getList().getSize(), number,row_id, "", barcode, item_id, k);
    }

    @Override
    protected void newMsgLoaderSuccessCallback(InventoryGoodsListBean result, Bundle args) {
        // A fresh load replaces the held data, while a later page is appended to it.
        getList().replaceData(result);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void oldMsgLoaderSuccessCallback(InventoryGoodsListBean result) {
        getList().addOldData(result);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one count in the background, with the parameters passed to InventorysumitGoodsListDao
     * in order. A failure keeps its AppException and cancels the task, so onCancelled shows that
     * message instead of the success toast.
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
        protected InventoryGoodsBean doInBackground(String... params) {
            try {
                return new InventorysumitGoodsListDao(params[0], params[1],
                        params[2], params[3]).get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null)
                progressFragment.dismiss();
            if (e != null)
                Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(InventoryGoodsBean item) {
            if (progressFragment != null)
                progressFragment.dismiss();
            // Shows a save-complete toast and posts an empty string on the bus for any listener to
            // react to.
            Utility.showToast("保存完成");
            BusProvider.getInstance().post("");
        }
    }


}
