/*
 * Shows the paged list of inventory checks and lets the user start or open one. onViewCreated
 * reads the search flag, builds an InventoryPresenter over the shared InventoryListModel and
 * triggers the first refresh. Refresh and load-more go to the presenter, which pushes results back
 * through showNewData, showMoreData and showError. Tapping a row does one of two things. For a new
 * check it asks for confirmation, runs StartInventory in the background and refreshes when that
 * ends; otherwise it opens InventoryGoodsListActivity with an edit flag derived from the row's
 * status. search passes filter values to the presenter, which reloads from the first page.
 */
package com.quamevel.ui.inventory.check;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.InventoryBean;
import com.quamevel.dao.inventory.InventoryNewGoodListDao;
import com.quamevel.model.inventory.InventoryListModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.inventory.InventoryAdapter;
import com.quamevel.ui.inventory.InventoryGoodsListActivity;

import java.util.List;

public class InventoryFragment extends BeamListFragment<InventoryBean> implements InventoryViewContrast.View {

    /**
     * Handed to the presenter in onViewCreated; the fragment itself never queries it.
     */
    private InventoryListModel inventoryListModel = new InventoryListModel();

    private InventoryPresenter inventoryPresenter;

    /**
     * Read from the arguments in onViewCreated; when true the fragment does not register an
     * options menu.
     */
    private boolean isSearch;
    /**
     * Edit flag passed to the goods list screen: 0 for completed checks, 1 for checks still in
     * progress. It is only set in listViewItemClick, right before it is used.
     */
    private int can_edit = 0;

    public InventoryFragment() {
    }

    /**
     * Fragments need a public no-arg constructor, so the flag travels in the arguments and is
     * restored with the fragment.
     */
    public static InventoryFragment newInstance(boolean isSearch){
        InventoryFragment fragment = new InventoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_inventor_list;
    }

    @Override
    protected ListConfig getConfig() {
        // Enables pull to refresh and paging, and turns off the no-more footer.
        return super.getConfig().setRefreshAble(true)
                .setLoadmoreAble(true)
                .setNoMoreAble(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isSearch = getArguments().getBoolean("isSearch", false);
        }
        if (!isSearch) {
            setHasOptionsMenu(true);
        }
        // The presenter must exist before onRefresh below, because onRefresh calls it directly.
        inventoryPresenter = new InventoryPresenter(this, inventoryListModel);
        // The title goes on a toolbar looked up in the host activity's layout, so that activity
        // must contain tool_bar with a toolbar_title child.
        initToolBar("盘点");
        // Drops the base list's default divider for this list.
        getListView().removeItemDecoration(getDividerDecoration());
        onRefresh();
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        mAdapter = new InventoryAdapter(getActivity());
        return mAdapter;
    }

    /**
     * The back navigation closes the host activity rather than popping the fragment.
     */
    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });
    }

    @Override
    protected void listViewItemClick(int position) {
        InventoryBean bean = (InventoryBean)getAdapter().getItem(position);
        String status = bean.getStatus();
        String row_id = bean.getRow_id() + "";
        String inv_names = bean.getInv_names();
        //新建状态
        if(status.contains("新")){
            dialog(inv_names, bean.getRow_id());
        }

        //完成
        else if (status.contains("完成")) {
            can_edit = 0;
            startActivity(InventoryGoodsListActivity.newIntent(row_id, can_edit));
        }

        else {
            can_edit = 1;
            startActivity(InventoryGoodsListActivity.newIntent(row_id, can_edit));
        }
    }


    /**
     * Asks for confirmation before starting a check on the named warehouses; only the positive
     * button launches StartInventory, with the row id as a string.
     */
    protected void dialog(final String invNames, final int row_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您当前盘点的仓库是: " + invNames + ",当盘点开始后，这些仓库将无法进行出入库调拨等操作，请确定是否执行盘点？");
        builder.setTitle("提示");
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //开始盘点
                new StartInventory().execute(row_id+"");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Base list state is reset first, then the presenter fetches page one and reports back
        // through showNewData.
        inventoryPresenter.loadNewData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        inventoryPresenter.loadMoreData();
    }

    @Override
    public void showNewData(List list) {
        super.showNewData(list);
        // An empty first page while offline is shown as an error instead of an empty list. The
        // blank Throwable is not a ServiceException, so it falls through to the base error view.
        if ((list == null || list.size() <= 0) &&
                !Utility.isConnected(getActivity())) {
            showError(new Throwable(""));
        }
    }

    @Override
    public void showError(Throwable e) {
        if (e instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) e;
            // Return code 99 is shown as an empty list whose suggestion text holds the server
            // message. Every other error, including other ServiceException codes, uses the base
            // error display.
            if (serviceException.getRet() == 99) {
                getListView().showEmpty();
                ((TextView)((ViewGroup) getListView().getEmptyView()).findViewById(R.id.suggession_text)).setText(serviceException.getMsg());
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result reloads the list, whatever the request code.
        if(resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }

    /**
     * Starts the check for one row off the main thread behind a non-cancelable progress dialog,
     * then refreshes the list so the row's new status is loaded.
     */
    private  class  StartInventory extends MyAsyncTask<String,Void,String>{
        ProgressFragment progressFragment;
        AppException e;
        private String rowId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressFragment = ProgressFragment.newInstance();
            progressFragment.setCancelable(false);
            progressFragment.show(getActivity().getSupportFragmentManager() , "");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                rowId = params[0];
                // The DAO result goes to onPostExecute, which ignores it and only refreshes.
                return new InventoryNewGoodListDao(params[0]).get();
            } catch (AppException e) {
                this.e = e;
                // On failure the exception is kept and the task cancelled, so onCancelled, not
                // onPostExecute, runs and shows the message.
                cancel(true);
            }
            return null;
        }
        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            // e stays null if the task was cancelled without a caught AppException, and then no
            // toast is shown.
            if(e != null){
                Utility.showToast(e.getMessage());
            }
        }
        @Override
        protected void onPostExecute(String s) {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            onRefresh();
        }
    }

    /**
     * Filter values go straight to the presenter, which normalizes -1 selections and reloads from
     * the first page.
     */
    public void search(String key, String status, String rcv_id, String send_id, String st_time, String end_time) {
        inventoryPresenter.search(key,status,rcv_id,send_id,st_time,end_time);
    }
}
