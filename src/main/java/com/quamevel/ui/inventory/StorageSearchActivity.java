/*
 * Hosts a list fragment of inbound or outbound stock records and lets the user narrow it by order
 * number, status, type and start and end dates. The "source" extra picks the direction: "in" means
 * inbound, and anything else, null included, means outbound. That choice drives the search hint,
 * the default type label, the fragment and which condition list is loaded. GetConditionTask fills
 * the status and type choices in the background, each headed by an id -1 "all" entry. Each filter
 * pick or search action calls fragment.search with the keyword, the state and type ids as strings
 * and the dates read from the two date views.
 */
package com.quamevel.ui.inventory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.InstockConditionBean;
import com.quamevel.bean.ParamBean;
import com.quamevel.dao.inventory.DeliveryConditionDao;
import com.quamevel.dao.inventory.InstockConditionDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.dialog.MenuChooseAdapter;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.Date;
import java.util.List;

/**
 * 出入库搜索页面
 */
public class StorageSearchActivity extends AbstractAppActivity implements View.OnClickListener {

    /**
     * Current order-number query. It stays empty until the user submits or taps search, and it is
     * sent with every search call, including those fired by the status or type popups.
     */
    private String keyword = "";

    /**
     * 状态
     */
    private int state = -1;
    /**
     * 类型
     */
    public int type = -1;
    /**
     * 开始日期
     */
    private String stime = "";

    /**
     * 结束日期
     */
    private String etime = "";

    @Bind(R.id.state_text)
    TextView stateText;
    @Bind(R.id.type_text)
    TextView typeText;
    @Bind(R.id.stime_text)
    TextView stimeText;
    @Bind(R.id.etime_text)
    TextView etimeText;
    /**
     * Set in onCreate. The search paths only run from user actions, so the fragment is already
     * there when they call it.
     */
    private InstorageFragment fragment;
    private SearchView searchView;
    /**
     * Both lists stay null until GetConditionTask succeeds; until then, or if loading fails, the
     * popups show the "nothing to choose" toast.
     */
    private List<ParamBean> statusList;
    private List<ParamBean> typesList;
    /**
     * Label for the "all types" choice. It is used as the initial type text and as the name of the
     * id -1 entry put in front of typesList.
     */
    private String typeStr;

    /**
     * Raw value of the "source" extra. It is kept in a field because the toolbar setup and the
     * fragment both read it in onCreate.
     */
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initToolBar, because setToolbarAction uses it to choose the search hint.
        this.source = getIntent().getStringExtra("source");
        // 绑定布局
        setContentView(R.layout.storage_search_layout);

        // 绑定控件
        ButterKnife.bind(this);
        // Must follow setContentView, because the toolbar, search view and search button are found
        // by id in the inflated layout.
        initToolBar();
        stateText.setOnClickListener(this);
        typeText.setOnClickListener(this);
        stimeText.setOnClickListener(this);
        etimeText.setOnClickListener(this);

        if (source != null && source.equals("in"))
            typeStr = "所有入库类型";
        else
            typeStr = "所有出库类型";
        typeText.setText(typeStr);
        // The fragment gets the same direction string, so its results match the hint and the
        // condition lists; it replaces whatever is in R.id.content.
        fragment = InstorageFragment.newInstance(source, true);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        // The conditions load asynchronously. The screen is usable at once, and the popups have no
        // entries until the load finishes.
        new GetConditionTask(source).execute();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setToolbarAction(toolbar);
    }

    /**
     * Builds a fresh popup on each tap, anchored under the tapped text view.
     */
    private void showPop(final View view) {
        final ListPopupWindow popupWindow = new ListPopupWindow(this);
        // Only the status and type views reach here (see onClick), so any view that is not the
        // status view is handled as the type view.
        if (view.getId() == R.id.state_text) {
            // 显示状态弹出框
            if (statusList != null && !statusList.isEmpty()) {
                MenuChooseAdapter adapter = new MenuChooseAdapter(StorageSearchActivity.this, statusList, new MenuChooseAdapter.CallBack<ParamBean>() {
                    @Override
                    public String getData(ParamBean data) {
                        return data.getName();
                    }
                });
                adapter.setItemColor(Color.BLACK);
                popupWindow.setAdapter(adapter);
            } else {
                Utility.showToast("没有状态可供选择");
            }
            // Picking an entry stores its id and reruns the search at once. For example, the
            // prepended "所有状态" entry sets state back to -1, which is sent as "-1".
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParamBean mode = (ParamBean) parent.getItemAtPosition(position);
                    state = mode.getId();
                    stateText.setText(mode.getName());
                    popupWindow.dismiss();
                    // Dates are taken from the text views, so a date picked earlier applies to
                    // this search even though picking it did not search.
                    String sDate = stimeText.getText().toString();
                    String eDate = etimeText.getText().toString();
                    fragment.search(keyword, state + "", type + "", sDate, eDate);
                }
            });
        } else {
            // 显示类型弹出框
            if (typesList != null && !typesList.isEmpty()) {
                MenuChooseAdapter adapter = new MenuChooseAdapter(StorageSearchActivity.this, typesList, new MenuChooseAdapter.CallBack<ParamBean>() {
                    @Override
                    public String getData(ParamBean data) {
                        return data.getName();
                    }
                });
                adapter.setItemColor(Color.BLACK);
                popupWindow.setAdapter(adapter);
            } else {
                Utility.showToast("没有类型可供选择");
            }
            // Same flow as the status popup, but it updates type; the status chosen earlier is
            // kept and sent along.
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParamBean mode = (ParamBean) parent.getItemAtPosition(position);
                    typeText.setText(mode.getName());
                    type = mode.getId();
                    popupWindow.dismiss();
                    String sDate = stimeText.getText().toString();
                    String eDate = etimeText.getText().toString();
                    fragment.search(keyword, state + "", type + "", sDate, eDate);
                }
            });
        }
        popupWindow.setVerticalOffset(0);
        popupWindow.setAnchorView(view);
        popupWindow.show();
    }

    public void setToolbarAction(Toolbar toolbar) {
        searchView = (SearchView) toolbar.findViewById(R.id.searchView);
        if (source != null && source.equals("in"))
            searchView.setQueryHint("请输入入库单号");
        else
            searchView.setQueryHint("请输入出库单号");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Storing the submitted query lets later popup-driven searches reuse it.
                keyword = query;

                stime = stimeText.getText().toString();
                String eDate = etimeText.getText().toString();
                fragment.search(keyword, state + "", type + "", stime, eDate);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not search. Only when the box becomes empty does it run a
                // search with an empty keyword, so clearing the query reruns the search without
                // one.
                if (newText != null && newText.equals("")) {
                    keyword = newText;
                    String sDate = stimeText.getText().toString();
                    String eDate = etimeText.getText().toString();
                    fragment.search(newText, state + "", type + "", sDate, eDate);
                }
                return true;
            }
        });

        View btnSearch = toolbar.findViewById(R.id.iv_search);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button reads the query straight from the search view, so it also searches
                // with typed text that was never submitted.
                keyword = searchView.getQuery().toString();
                stime = stimeText.getText().toString();
                etime = etimeText.getText().toString();
                fragment.search(keyword, state + "", type + "", stime, etime);
            }
        });
    }

    /**
     * Pass "in" to open the inbound search; any other value opens the outbound variant.
     */
    public static Intent newIntent(String source) {
        Intent intent = new Intent(GlobalContext.getInstance(), StorageSearchActivity.class);
        intent.putExtra("source", source);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // The status and type views open a choice popup. Both date views open the same date
        // picker, which writes into whichever view was tapped.
        switch (v.getId()) {
            case R.id.state_text:
            case R.id.type_text:
                showPop(v);
                break;
            case R.id.stime_text:
            case R.id.etime_text:
                showSelectTimeDialog((TextView) v);
                break;
        }
    }

    /**
     * 显示选择时间的对话框
     */
    private void showSelectTimeDialog(final TextView textView) {
        // Picking a date only updates the text; it is applied when the next search runs.
        TimePickerViewProxy view = new TimePickerViewProxy(StorageSearchActivity.this, ITimePickerView.Type.YEAR_MONTH_DAY);
        view.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
            @Override
            public void timeSelect(Date date) {
                textView.setText(TimeUtility.formateDate(date));
            }

            // The picker supplies the text to show when a date is removed.
            @Override
            public void timeRemove(String date) {
                textView.setText(date);
            }
        });
        view.show();
    }

    /**
     * Clears the view fields bound in onCreate before the normal teardown.
     */
    @Override
    protected void onDestroy() {
        // 解绑
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Loads the status and type choices for the given direction off the main thread. The outbound
     * DAO returns the same bean type as the inbound one.
     */
    private class GetConditionTask extends MyAsyncTask<Void, Void, InstockConditionBean> {
        /**
         * Holds a load failure so that onCancelled, not onPostExecute, can report it.
         */
        AppException e;
        String source;

        public GetConditionTask(String source) {
            this.source = source;
        }

        @Override
        protected InstockConditionBean doInBackground(Void... params) {
            try {
                // Compared with "in" in the same way as the activity, so a null source selects the
                // outbound DAO.
                if ("in".equals(source)) {
                    return new InstockConditionDao().get();
                } else {
                    return new DeliveryConditionDao().get();
                }
            } catch (AppException e) {
                // On failure the exception is kept and the task cancelled. The user sees its
                // message as a toast, and the choice lists stay null.
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(InstockConditionBean conditionBean) {
            // A null result leaves both lists unchanged. A list that is missing from the bean
            // stays null, and its popup shows the empty toast.
            if (conditionBean != null) {
                statusList = conditionBean.getStatus();
                typesList = conditionBean.getTypes();

                if (statusList != null) {
                    // Inserted at index 0 with id -1, the value the state field starts with, so
                    // choosing it returns to the starting filter. The bean's list is changed in
                    // place.
                    ParamBean paramBean = new ParamBean();
                    paramBean.setId(-1);
                    paramBean.setName("所有状态");
                    statusList.add(0, paramBean);
                }

                if (typesList != null) {
                    // Named with typeStr so the entry matches the label shown before any choice.
                    ParamBean paramBean = new ParamBean();
                    paramBean.setId(-1);
                    paramBean.setName(typeStr);
                    typesList.add(0, paramBean);
                }
            }
        }
    }
}
