/*
 * Lets the user pick goods for an outbound inventory operation from a paged, searchable list, and
 * hands the picks back to the calling activity. onCreate reads the arguments that newInstance
 * packed and expands the preselected goods with getNewList. onCreateView builds the list and
 * toolbar and starts the first load. First and search loads arrive in newMsgLoaderSuccessCallback
 * and further pages in oldMsgLoaderSuccessCallback. Each result is passed through getNewList, then
 * initSelected copies earlier quantities onto matching rows, and the adapter is given newList. The
 * toolbar's add button puts the adapter's selection into a RESULT_OK intent and finishes the
 * activity.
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
import com.quamevel.bean.GoodsBean;
import com.quamevel.bean.GoodsListBean;
import com.quamevel.bean.LotBean;
import com.quamevel.bean.StorageHouseBean;
import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.loader.GoodsListLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseOutGoodsFragment extends AbstractListFragment<GoodsListBean> {

    View view;
    private static final int REQ = 0;
    /**
     * Raw goods as loaded, returned by getList; the rows actually shown are derived from it into
     * newList.
     */
    private GoodsListBean bean = new GoodsListBean();
    /**
     * Search term given to every loader; it is set on submit and reset when the query text is
     * cleared.
     */
    private String keyword = "";
    private int inventoryId;
    private String barcode;
    private String item_id;

    /**
     * Together with is_search, picks the branch in newMsgLoaderSuccessCallback: the first load,
     * then a load caused by a search change; any other new load reuses newList.
     */
    private boolean is_first = true;
    private boolean is_search = false;

    private ArrayList<StorageHouseBean> houseList;
    private ArrayList<GoodsBean> selectedList;

    /**
     * Rows handed to the adapter, built by getNewList; it stays null until a first or search load
     * has data, and later pages are appended to it.
     */
    ArrayList<GoodsBean> newList = null;

    /**
     * The bundle keys here must match those read back in onCreate.
     */
    public static Fragment newInstance(int inventoryId, String barcode, String item_id, ArrayList<GoodsBean> selectList) {
        Fragment fragment = new ChooseOutGoodsFragment();
        Bundle bundle = new Bundle();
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
            inventoryId = getArguments().getInt("inventoryId");
            barcode = getArguments().getString("barcode");
            item_id = getArguments().getString("item_id");
            selectedList = (ArrayList<GoodsBean>) getArguments().getSerializable("select_list");

            // Runs the preselected goods through the same lot split as loaded goods, so their rows
            // line up with the list rows that initSelected compares against.
            selectedList = getNewList(selectedList);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The list and toolbar are set up before loadNewMsg, so the load's callback finds the
        // adapter and toolbar views in place.
        view = inflater.inflate(R.layout.listview_layout, container, false);
        buildListView(inflater, view);
        initToolBar("", view, R.layout.title_and_search_layout, -1);
        setToolbarAction();
        loadNewMsg();
        return view;
    }

    /**
     * Wires the toolbar. The search icon swaps the title for the search bar, and back undoes that
     * swap before it would finish. The add button returns the selection.
     */
    private void setToolbarAction() {

        Toolbar toolbar = getToolbar();

        final TextView titleView = (TextView) toolbar.findViewById(R.id.txt_title);
        final RelativeLayout relTitleLayout = (RelativeLayout) toolbar.findViewById(R.id.rel_title);
        final LinearLayout linSearchLayout = (LinearLayout) toolbar.findViewById(R.id.lin_search_layout);

        titleView.setText("选择物品");
        toolbar.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relTitleLayout.setVisibility(View.GONE);
                linSearchLayout.setVisibility(View.VISIBLE);
            }
        });

        ((TextView)toolbar.findViewById(R.id.tv_add_goods)).setVisibility(View.VISIBLE);

        toolbar.findViewById(R.id.tv_add_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter owns the selection state. A non-empty list is returned as the
                // "select_list" extra, an empty one only shows a toast, and a null one does
                // nothing.
                ArrayList<GoodsBean> selectList = ((ChooseOutGoodsAdapter) getAdapter()).getSelectList();
                if (selectList != null && !selectList.isEmpty()) {
                    Intent data = new Intent();
                    data.putExtra("select_list", selectList);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                } else if (selectList != null) {
                    Utility.showToast("请选择物品");
                }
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

        SearchView searchView = (SearchView)toolbar.findViewById(R.id.searchView);
        searchView.setQueryHint(getString(R.string.search_goods_hint));

        SearchView.SearchAutoComplete autoCompleteTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        autoCompleteTextView.setTextSize(15);

        searchView.setQueryRefinementEnabled(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // is_search makes the callback rebuild the rows from the fresh result instead of
                // reusing newList.
                keyword = query;
                is_search = true;

                loadNewMsg();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the text triggers a reload; typing alone does not search until the
                // query is submitted.
                if (newText.equals("")) {
                    keyword = "";
                    is_search = true;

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
        // The adapter starts with the raw list and the preselected goods; the load callbacks later
        // replace its data with newList.
        baseAdapter = new ChooseOutGoodsAdapter(getActivity(),
                getList().getData(), selectedList);
        getListView().setDivider(null);
        getListView().setAdapter((ChooseOutGoodsAdapter) baseAdapter);
    }

    @Override
    protected void listViewItemClick(AdapterView adapterView, View view, int position, long id) {

    }

    @Override
    protected void newMsgLoaderSuccessCallback(GoodsListBean data, Bundle args) {
        if (is_first) {
            // The raw result replaces the backing list, which is then split by lot into fresh
            // rows.
            getList().replaceAddNewData(data);

            ArrayList<GoodsBean> list = (ArrayList<GoodsBean>) getList().getData();

            if (list != null) {
               newList = getNewList(list);
                if (selectedList != null && selectedList.size() > 0) {
                    // Earlier chosen quantities are written onto the new rows, so reopening the
                    // picker shows prior choices.
                    newList = initSelected(selectedList, newList);
                }

                ((ChooseOutGoodsAdapter) getAdapter()).setData(newList);
            }
            getAdapter().notifyDataSetChanged();
            is_first = false;
        } else if (is_search) {
            getList().replaceAddNewData(data);

            ArrayList<GoodsBean> list = (ArrayList<GoodsBean>) getList().getData();

            if (list != null) {
                newList = getNewList(list);

                if (selectedList != null && selectedList.size() > 0) {
                    newList = initSelected(selectedList, newList);
                }
                ((ChooseOutGoodsAdapter) getAdapter()).setData(newList);
            }

            getAdapter().notifyDataSetChanged();
            is_search = false;
        } else {
            ((ChooseOutGoodsAdapter) getAdapter()).setData(newList);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void oldMsgLoaderSuccessCallback(GoodsListBean data) {
        // An empty page stops here, without touching newList or notifying the adapter.
        if (data == null || data.getSize() == 0) return;
        ArrayList<GoodsBean> list = (ArrayList<GoodsBean>) data.getData();
        if (list != null) {
           // The raw page goes into the backing list, whose getSize() supplies the offset that
           // onCreateOldMsgLoader asks for next.
           getList().getItemList().addAll(list);
           ArrayList<GoodsBean> tempList = getNewList(list);

            // Only the new page is split, then appended; initSelected then runs over the whole
            // combined list.
            newList.addAll(tempList);
            if (selectedList != null && selectedList.size() > 0) {
                newList = initSelected(selectedList, newList);
            }
            ((ChooseOutGoodsAdapter) getAdapter()).setData(newList);
        }
        getAdapter().notifyDataSetChanged();
    }

    // 非先进先出的物品按批次拆成多条
    private ArrayList<GoodsBean> getNewList(ArrayList<GoodsBean> list) {
        // Goods with restrict_fifo other than 0 pass through unchanged. Each good with
        // restrict_fifo 0 becomes one row per lot, and one without lots is dropped. For example, a
        // non-FIFO good with two lots plus one FIFO good yields three rows.
        ArrayList<GoodsBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++){
            GoodsBean bean = list.get(i);
            if (bean.getRestrict_fifo() == 0) {
                List<LotBean> lotList = bean.getLot_list();
                if (lotList == null || lotList.isEmpty()) continue;
                for (int j = 0; j < lotList.size(); j++){
                    LotBean lotBean = lotList.get(j);
                    // The lot's row id, locator, quantity, lot number and price overwrite the
                    // good's own fields before copying.
                    bean.setRow_id(lotBean.getRow_id());
                    bean.setLocator(lotBean.getLocator());
                    bean.setQuantity(lotBean.getQuantity());
                    bean.setLot_number(lotBean.getLot_number());
                    bean.setUnit_price(lotBean.getPrice());

                    // A clone is taken after each overwrite, so every row keeps its own lot's
                    // values; the source bean is left holding the last lot's values.
                    newList.add(bean.clone());

                }
            } else newList.add(bean);
        }
        return newList;
    }

    /**
     * Mutates and returns the same list. A selected good with restrict_fifo 1 gives its item_num
     * to every row with the same item id. Any other selected good matches by item id, then by row
     * id against its lots, and the row takes that lot's item_num.
     */
    private ArrayList<GoodsBean> initSelected(ArrayList<GoodsBean> selectList, ArrayList<GoodsBean> housegoodsList) {
        for (GoodsBean bean : selectList) {
            for (GoodsBean bean1 : housegoodsList) {
                if (bean.getRestrict_fifo() == 1) {
                    if (bean1.getItem_id() == bean.getItem_id()) {

                        bean1.setItem_num(bean.getItem_num());
                    }
                } else {
                    if (bean1.getItem_id() == bean.getItem_id()) {
                        List<LotBean> lotList = bean.getLot_list();
                        if (lotList != null && !lotList.isEmpty()) {
                            for (int i = 0; i < lotList.size(); i++) {
                                LotBean lotBean = lotList.get(i);
                                if (bean1.getRow_id() == lotBean.getRow_id()) {
                                    bean1.setItem_num(Double.valueOf(lotBean.getItem_num()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return housegoodsList;
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<GoodsListBean>> onCreateOldMsgLoader(int i, Bundle cookie) {
        // The offset is the count already held, so the next page continues after it, with the same
        // "out" type and filters as a new load.
        return new GoodsListLoader(getActivity(), keyword, getList().getSize(), "out", inventoryId, barcode, item_id);
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<GoodsListBean>> onCreateNewMsgLoader(int i, Bundle cookie) {
        // First and search loads always start from offset 0.
        return new GoodsListLoader(getActivity(), keyword, 0, "out", inventoryId, barcode, item_id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK from an activity started here, whatever its request code, also closes this
        // picker.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }
}
