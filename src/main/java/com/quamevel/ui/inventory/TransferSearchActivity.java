/*
 * Provides a transfer-order search screen whose query box, state filter, send-inventory and
 * receive-inventory filters, and two date filters drive a TransferFragment shown in the content
 * area. onCreate binds the views, wires the toolbar and click handlers, adds the fragment and
 * starts GetConditionTask, which loads the drop-down choices in the background. Each popup pick,
 * submitted query or search-icon tap calls fragment.search with the current query, the three
 * filter ids as strings and the two date texts. The ids start at -1, the id the task gives its
 * "all" entries, so an untouched filter and an "all" pick send the same value.
 */
package com.quamevel.ui.inventory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.ParamBean;
import com.quamevel.bean.TransferConditionBean;
import com.quamevel.dao.inventory.TransferConditionDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.dialog.MenuChooseAdapter;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransferSearchActivity extends AbstractAppActivity implements View.OnClickListener {

    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_send_inventory)
    TextView tvSendInventory;
    @Bind(R.id.tv_rcv_inventory)
    TextView tvRcvInventory;
    @Bind(R.id.stime_text)
    TextView tvStime;
    @Bind(R.id.etime_text)
    TextView tvEtime;
    @Bind(R.id.content)
    LinearLayout content;
    private TransferFragment fragment;

    /**
     * Drop-down choices filled by GetConditionTask; statusList stays null until the task succeeds,
     * while the two inventory lists start empty in onCreate, so a popup opened before loading
     * shows a toast instead of items.
     */
    private List<ParamBean> statusList;
    private List<ParamBean> rcvInventoryList;
    private List<ParamBean> sendInventoryList;
    private String typeStr;
    private SearchView searchView;
    /**
     * Last query sent to the fragment; it starts empty, so filter picks made before any search
     * send an empty query.
     */
    private String queryText = "";
    private String source;
    /**
     * Selected filter ids, sent as strings: with no picks all three go out as "-1", and after
     * choosing a state with id 5 the call sends "5", "-1", "-1".
     */
    private int state = -1;
    public int type = -1;
    private int rcvInventory = -1;
    private int sendInventory = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra yields null when the starting Intent has no "source" extra, as with
        // newIntent.
        source = getIntent().getStringExtra("source");
        setContentView(R.layout.transfer_search_layout);
        ButterKnife.bind(this);
        initToolBar();
        tvState.setOnClickListener(this);
        tvRcvInventory.setOnClickListener(this);
        tvSendInventory.setOnClickListener(this);
        tvStime.setOnClickListener(this);
        tvEtime.setOnClickListener(this);

        // The fragment must exist before any listener fires, since every search path calls
        // fragment.search; replace places it inside the content LinearLayout.
        fragment = TransferFragment.newInstance(true);
        rcvInventoryList = new ArrayList<ParamBean>();
        sendInventoryList = new ArrayList<ParamBean>();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        // Loads the filter choices asynchronously; until it finishes, the popups have nothing to
        // list.
        new GetConditionTask(source).execute();
    }


    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Wires the search view and search icon that sit inside this toolbar's layout.
        setToolbarAction(toolbar);
    }

    /**
     * Connects the toolbar's SearchView and search icon to fragment.search; the three handlers
     * differ only in where the query text comes from.
     */
    public void setToolbarAction(Toolbar toolbar) {
        searchView = (SearchView) toolbar.findViewById(R.id.searchView);
        searchView.setQueryHint("请输入调拨单号");//设置默认提示字符串
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting replaces the stored query, which later filter picks reuse.
                queryText = s;
                String stime = tvStime.getText().toString();
                String etime = tvEtime.getText().toString();
                fragment.search(queryText, "" + state, "" + rcvInventory, "" + sendInventory, stime, etime);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only a change to empty text searches, so clearing the box reloads results
                // without the order-number filter, while ordinary typing waits for submit or the
                // icon.
                if (s != null && s.equals("")) {
                    queryText = s;
                    String stime = tvStime.getText().toString();
                    String etime = tvEtime.getText().toString();
                    fragment.search(queryText, "" + state, "" + rcvInventory, "" + sendInventory, stime, etime);
                }
                return true;
            }
        });
        toolbar.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon reads the box directly, so it also searches with text that was never
                // submitted.
                queryText = searchView.getQuery().toString();
                String stime = tvStime.getText().toString();
                String etime = tvEtime.getText().toString();
                fragment.search(queryText, "" + state, "" + rcvInventory, "" + sendInventory, stime, etime);
            }
        });
    }

    /**
     * Builds a new ListPopupWindow anchored to the tapped filter view and fills it from the
     * matching list; each branch acts only for its own view id. Picking an item stores its id,
     * shows its name on the filter view, closes the popup and searches with all current filters.
     */
    private void showPop(final View view) {
        final ListPopupWindow popupWindow = new ListPopupWindow(this);
        MenuChooseAdapter adapter = null;
        if (view.getId() == R.id.tv_state) {
            // A null or empty list shows a toast and leaves the adapter unset.
            if (statusList != null && !statusList.isEmpty()) {
                adapter = new MenuChooseAdapter<ParamBean>(TransferSearchActivity.this, statusList, new MenuChooseAdapter.CallBack<ParamBean>() {
                    @Override
                    public String getData(ParamBean object) {
                        return object.getName();
                    }
                });
                adapter.setItemColor(Color.BLACK);
                popupWindow.setAdapter(adapter);
            } else {
                Utility.showToast("没有状态可供选择");
            }
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParamBean item = (ParamBean) parent.getItemAtPosition(position);
                    // Picking the "all" entry stores -1, which resets this filter.
                    state = item.getId();
                    tvState.setText(item.getName());
                    popupWindow.dismiss();
                    // Date filters are read at search time, so a date chosen earlier takes effect
                    // here.
                    String stime = tvStime.getText().toString();
                    String etime = tvEtime.getText().toString();
                    fragment.search(queryText, "" + state, "" + rcvInventory, "" + sendInventory, stime, etime);
                }
            });
        }
        if (view.getId() == R.id.tv_send_inventory) {
            if (sendInventoryList != null && !sendInventoryList.isEmpty()) {
                adapter = new MenuChooseAdapter<ParamBean>(TransferSearchActivity.this, sendInventoryList, new MenuChooseAdapter.CallBack<ParamBean>() {
                    @Override
                    public String getData(ParamBean object) {
                        return object.getName();
                    }
                });
                adapter.setItemColor(Color.BLACK);
                popupWindow.setAdapter(adapter);
            } else {
                Utility.showToast("没有仓库可供选择");
            }
            popupWindow.setAdapter(adapter);
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParamBean item = (ParamBean) parent.getItemAtPosition(position);
                    tvSendInventory.setText(item.getName());
                    sendInventory = item.getId();
                    popupWindow.dismiss();
                    String stime = tvStime.getText().toString();
                    String etime = tvEtime.getText().toString();
                    fragment.search(queryText, "" + state, "" + rcvInventory, "" + sendInventory, stime, etime);
                }
            });
        }
        if (view.getId() == R.id.tv_rcv_inventory) {
            if (rcvInventoryList != null && !rcvInventoryList.isEmpty()) {
                adapter = new MenuChooseAdapter<ParamBean>(TransferSearchActivity.this, rcvInventoryList, new MenuChooseAdapter.CallBack<ParamBean>() {
                    @Override
                    public String getData(ParamBean object) {
                        return object.getName();
                    }
                });
                adapter.setItemColor(Color.BLACK);
                popupWindow.setAdapter(adapter);
            } else {
                Utility.showToast("没有仓库可供选择");
            }
            popupWindow.setAdapter(adapter);
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParamBean item = (ParamBean) parent.getItemAtPosition(position);
                    tvRcvInventory.setText(item.getName());
                    rcvInventory = item.getId();
                    popupWindow.dismiss();
                    String stime = tvStime.getText().toString();
                    String etime = tvEtime.getText().toString();
                    fragment.search(queryText, "" + state, "" + rcvInventory, "" + sendInventory, stime, etime);
                }
            });
        }
        // Opens directly below the tapped view with no extra vertical gap.
        popupWindow.setVerticalOffset(0);
        popupWindow.setAnchorView(view);
        popupWindow.show();
    }

    /**
     * Inflates a separate title layout, wires its SearchView with the same submit and
     * clear-to-search handling as setToolbarAction, and installs it as a right-aligned custom
     * action bar view with the title hidden and a back indicator shown. It overwrites the
     * searchView field and needs getSupportActionBar to return an action bar.
     */
    public void buildCustomActionBar() {
        View actionBarView = getLayoutInflater().inflate(R.layout.storage_search_title_layout, null);
        {
            //初始化 SearchView
            searchView = (SearchView) actionBarView.findViewById(R.id.searchView);
            searchView.setQueryHint("请输入调拨单号");//设置默认提示字符串
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String s) {
                    queryText = s;
                    String stime = tvStime.getText().toString();
                    String etime = tvEtime.getText().toString();
                    fragment.search(queryText, "" + state, "" + rcvInventory, "" + sendInventory, stime, etime);
                    return true;
                }


                @Override
                public boolean onQueryTextChange(String s) {
                    if (s != null && s.equals("")) {
                        queryText = s;
                        String stime = tvStime.getText().toString();
                        String etime = tvEtime.getText().toString();
                        fragment.search(queryText, "" + state, "" + rcvInventory, "" + sendInventory, stime, etime);
                    }
                    return true;
                }
            });
        }
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        //把自定义视图设置到 actionbar 上
        getSupportActionBar().setCustomView(actionBarView, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        //不显示标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //设置返回按钮图标并显示
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 跳转到当前页
     */
    public static Intent newIntent() {
        // Carries no extras, so the started screen reads null for "source".
        Intent intent = new Intent(GlobalContext.getInstance(), TransferSearchActivity.class);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // The three list filters open popups and the two date fields open the picker; other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.tv_state:
            case R.id.tv_rcv_inventory:
            case R.id.tv_send_inventory:
                showPop(v);
                break;
            case R.id.stime_text:
            case R.id.etime_text:
                showSelectTimeDialog((TextView) v);
                break;
        }
    }

    /**
     * Shows a year-month-day picker bound to the tapped date view. Picking writes the formatted
     * date into that view, and removing writes the picker's message instead; neither triggers a
     * search, so the text is used only by the next search call.
     */
    private void showSelectTimeDialog(final TextView view) {
        final TimePickerViewProxy pickerView = new TimePickerViewProxy(this, ITimePickerView.Type.YEAR_MONTH_DAY);
        pickerView.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
            @Override
            public void timeSelect(Date date) {
                view.setText(TimeUtility.formateDate(date));
            }

            @Override
            public void timeRemove(String msg) {
                view.setText(msg);
            }
        });
        pickerView.show();
    }

    /**
     * Loads the status and inventory choices through TransferConditionDao off the UI thread and
     * puts an "all" entry at position 0 of each list.
     */
    private class GetConditionTask extends MyAsyncTask<Void, Void, TransferConditionBean> {
        String source;
        AppException e;

        public GetConditionTask(String source) {
            this.source = source;
        }

        @Override
        protected TransferConditionBean doInBackground(Void... voids) {
            try {
                return new TransferConditionDao().get();
            } catch (AppException e) {
                // Keeps the error for onCancelled to show, cancels the task and falls through to
                // return null.
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // Shows a toast only when a stored error caused the cancellation.
            if (e != null) Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(TransferConditionBean transferConditionBeen) {
            // A null result leaves the lists as they were.
            if (transferConditionBeen != null) {
                statusList = transferConditionBeen.getStatus();
                // Each inventory list gets its own copy, so each "all" entry below goes into one
                // list only; a shared list would put both entries at its head.
                rcvInventoryList = new ArrayList<ParamBean>(transferConditionBeen.getInventories());
                sendInventoryList = new ArrayList<ParamBean>(transferConditionBeen.getInventories());
                if (statusList != null) {
                    ParamBean param = new ParamBean();
                    param.setId(-1);
                    param.setName("所有状态");
                    // Index 0 puts the "all" entry first; its id -1 matches the initial filter
                    // value.
                    statusList.add(0, param);
                }
                if (sendInventoryList != null) {
                    ParamBean param = new ParamBean();
                    param.setId(-1);
                    param.setName("所有调出仓");
                    sendInventoryList.add(0, param);
                }
                if (rcvInventoryList != null) {
                    ParamBean param = new ParamBean();
                    param.setId(-1);
                    param.setName("所有调入仓");
                    rcvInventoryList.add(0, param);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the base teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
