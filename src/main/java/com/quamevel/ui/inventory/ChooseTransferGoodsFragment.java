/*
 * Lets the user pick goods for a transfer from a paged, searchable list, and returns the picks to
 * the calling activity. The flow follows the outbound picker, but rows are used as loaded, with no
 * split by lot. initSelected matches rows by both item id and row id. Searching also clears the
 * barcode and item filters, and further pages are merged through addOldData before the whole
 * backing list is given to the adapter. The add button returns the adapter's selection with
 * RESULT_OK.
 */
package com.quamevel.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.quamevel.bean.StorageHouseBean;
import com.quamevel.bean.TransferGoodsBean;
import com.quamevel.bean.TransferGoodsListBean;
import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.loader.TransferGoodsListLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseTransferGoodsFragment extends AbstractListFragment<TransferGoodsListBean> {

    private static final int REQ = 0;
    private TransferGoodsListBean bean = new TransferGoodsListBean();
    private String keyword = "";
    /**
     * rcv_inventoryId is passed, along with inventoryId, to every loader.
     */
    private int rcv_inventoryId;
    private int inventoryId;
    private String barcode;
    private String item_id;
    /**
     * Picks the branch in newMsgLoaderSuccessCallback: the first load, a search-triggered load, or
     * any other new load.
     */
    private boolean is_first = true;
    private boolean is_search = false;
    private ArrayList<StorageHouseBean> houseList;
    private ArrayList<TransferGoodsBean> selectList;
    /**
     * Set only by the first load; the fallback branch of newMsgLoaderSuccessCallback shows it
     * again.
     */
    List<TransferGoodsBean> goodsList = null;


    /**
     * The bundle keys here must match those read back in onCreate.
     */
    public static Fragment newInstance(int rcv_inventoryId, int inventoryId, String barcode, String item_id, ArrayList<TransferGoodsBean> selectList) {
        Fragment fragment = new ChooseTransferGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rcv_inventoryId", rcv_inventoryId);
        bundle.putInt("inventoryId", inventoryId);
        bundle.putString("barcode", barcode);
        bundle.putString("item_id", item_id);
        bundle.putSerializable("select_list", selectList);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            rcv_inventoryId = getArguments().getInt("rcv_inventoryId");
            inventoryId = getArguments().getInt("inventoryId");
            barcode = getArguments().getString("barcode");
            item_id = getArguments().getString("item_id");
            // The selection is kept as passed, because initSelected matches rows by row id
            // directly.
            selectList = (ArrayList<TransferGoodsBean>) getArguments().getSerializable("select_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, container, false);
        buildListView(inflater, view);
        initToolBar("", view, R.layout.title_and_search_layout, -1);
        setToolbarAction();
        // The load starts only after the list and toolbar exist, so its callback finds the adapter
        // ready.
        loadNewMsg();

        return view;
    }

    private void setToolbarAction() {
        Toolbar toolbar = getToolbar();

        final TextView titleView = (TextView) toolbar.findViewById(R.id.txt_title);
        final RelativeLayout relTitleLayout = (RelativeLayout) toolbar.findViewById(R.id.rel_title);
        final LinearLayout linSearchLayout = (LinearLayout) toolbar.findViewById(R.id.lin_search_layout);

        TextView tv_add_goods = (TextView) toolbar.findViewById(R.id.tv_add_goods);
        tv_add_goods.setVisibility(View.VISIBLE);

        tv_add_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGoodsAction();
            }
        });

        titleView.setText("选择物品");
        toolbar.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relTitleLayout.setVisibility(View.GONE);
                linSearchLayout.setVisibility(View.VISIBLE);
            }
        });

        //点击左上角步骤
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first back press while searching only closes the search bar; a later press
                // finishes the activity.
                if (linSearchLayout.getVisibility() == View.VISIBLE) {
                    relTitleLayout.setVisibility(View.VISIBLE);
                    linSearchLayout.setVisibility(View.GONE);
                } else {
                    getActivity().finish();
                }
            }
        });


        SearchView searchView = (SearchView) toolbar.findViewById(R.id.searchView);
        searchView.setQueryHint(getString(R.string.search_goods_hint));

        SearchView.SearchAutoComplete autoCompleteTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        autoCompleteTextView.setTextSize(15);

        searchView.setQueryRefinementEnabled(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                // Once cleared, the barcode and item filters stay empty for all later new and page
                // loads.
                is_search = true;
                item_id = "";//搜索时清空条码和物品筛选
                barcode = "";
                loadNewMsg();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text reloads with an empty keyword and no barcode or item filter.
                if (newText.equals("")) {
                    keyword = "";
                    is_search = true;
                    item_id = "";
                    barcode = "";
                    loadNewMsg();
                }
                return true;
            }
        });

    }

    @Override
    public TransferGoodsListBean getList() {
        return bean;
    }

    @Override
    protected void buildListAdapter() {
        // The adapter starts with the raw list and the earlier selection; the load callbacks
        // replace its data.
        baseAdapter = new TransferChooseGoodsAdapter(getActivity(),
                getList().getData(), selectList);
        getListView().setDivider(null);
        getListView().setAdapter((TransferChooseGoodsAdapter) baseAdapter);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    protected void newMsgLoaderSuccessCallback(TransferGoodsListBean data, Bundle args) {
        if (is_first) {
            getList().replaceAddNewData(data);
            goodsList = getList().getData();

            if (goodsList != null) {

                if (selectList != null && selectList.size() > 0) {
                    // Earlier quantities are written onto matching rows of the loaded list before
                    // it is shown.
                    goodsList = initSelected(selectList, (ArrayList<TransferGoodsBean>) goodsList);
                }

                ((TransferChooseGoodsAdapter) getAdapter()).setData(goodsList);
            }
            getAdapter().notifyDataSetChanged();
            is_first = false;
        } else if (is_search) {
            getList().replaceAddNewData(data);
            ArrayList<TransferGoodsBean> list = (ArrayList<TransferGoodsBean>) getList().getData();

            if (list != null) {

                if (selectList != null && selectList.size() > 0) {
                    list = initSelected(selectList, list);
                }
                ((TransferChooseGoodsAdapter) getAdapter()).setData(list);
            }
            getAdapter().notifyDataSetChanged();
            getAdapter().notifyDataSetChanged();
            is_search = false;
        } else {
            ((TransferChooseGoodsAdapter) getAdapter()).setData(goodsList);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Mutates and returns the same list. A row takes a selected good's item_num only when both
     * item id and row id match. For example, a selection of item 5, row 12 with quantity 3 sets
     * row (5, 12) to 3 but leaves row (5, 13) unchanged.
     */
    private ArrayList<TransferGoodsBean> initSelected(ArrayList<TransferGoodsBean> selectList, ArrayList<TransferGoodsBean> goodsList) {
        for (TransferGoodsBean bean : selectList) {
            for (TransferGoodsBean bean1 : goodsList) {
                if (bean1.getItem_id() == bean.getItem_id() && bean1.getRow_id() == bean.getRow_id()) {
                    bean1.setItem_num(Double.valueOf(bean.getItem_num()));
                }
            }
        }
        return goodsList;
    }

    @Override
    protected void oldMsgLoaderSuccessCallback(TransferGoodsListBean data) {
        // The page is merged into the backing list, and the adapter then gets the whole list, not
        // just the new rows.
        getList().addOldData(data);
        ArrayList<TransferGoodsBean> list = (ArrayList<TransferGoodsBean>) getList().getData();
        if (list != null) {
            ((TransferChooseGoodsAdapter) getAdapter()).setData(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TransferGoodsListBean>> onCreateOldMsgLoader(int i, Bundle bundle) {
        // Starts at the last row already held, which addOldData skips, while a new load starts at 0.
        return new TransferGoodsListLoader(getActivity(), keyword, Math.max(getList().getSize() - 1, 0), "transfer", inventoryId, rcv_inventoryId, barcode, item_id);
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<TransferGoodsListBean>> onCreateNewMsgLoader(int i, Bundle bundle) {
        // A new load starts at 0 with the current keyword and whatever barcode and item filters
        // remain.
        return new TransferGoodsListLoader(getActivity(), keyword, 0, "transfer", inventoryId, rcv_inventoryId, barcode, item_id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK from an activity started here, whatever its request code, also closes this
        // picker.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    private void addGoodsAction() {
        // A non-empty selection is returned as the "select_list" extra with RESULT_OK. An empty
        // one only shows a toast, and a null one does nothing.
        ArrayList<TransferGoodsBean> selectList = ((TransferChooseGoodsAdapter) getAdapter()).getSelectList();
        if (selectList != null && !selectList.isEmpty()) {
            Intent data = new Intent();
            data.putExtra("select_list", selectList);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else if (selectList != null) {
            Utility.showToast("请选择物品");
        }
    }
}
