/*
 * Shows a paged, searchable list of service-acceptance items, fetched from
 * FlowModel.getServiceList 20 at a time using the search keyword and a start offset. Each refresh
 * also fetches the customer flow list into types and typeArray. The toolbar's add item and each
 * row's flow-type action read those two fields to fill a two-spinner dialog that launches
 * FlowSendActivity. A row's reply action opens an input bar and stores the row id in its tag.
 * Sending saves the comment and then reloads the list from offset 0.
 */
package com.quamevel.ui.customerservice;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.FlowBean;
import com.quamevel.bean.ServiceAcceptListItemBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.dialog.MenuChooseAdapter;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.common.TextWatcherAdapter;
import com.quamevel.ui.workflow.FlowSendActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class ServiceAcceptFragment extends BeamListFragment<ServiceAcceptListItemBean> {

    /**
     * Request code passed to startActivityForResult when the dialog launches FlowSendActivity.
     */
    private static final int REQ = 0;
    @Bind(R.id.tool_bar)
    Toolbar toolBar;
    @Bind(R.id.edt_input_reply)
    EditText edtInputReply;
    @Bind(R.id.tv_send_reply)
    AppCompatButton tvSendReply;
    @Bind(R.id.lin_input)
    LinearLayout linInput;
    @Bind(R.id.lin_input_hide)
    LinearLayout linInputHide;

    /**
     * The spinner listeners set this and flowPathIndexId to the chosen flow, and they are cleared
     * when a type has no flows. They are not reset between dialogs, so a value from an earlier
     * dialog stays until a spinner callback overwrites it.
     */
    private String tplDefineId;
    private String flowPathIndexId;
    /**
     * Sent as parameter "k". It stays empty until a search is submitted, and the search toolbar's
     * back button sets it empty again.
     */
    private String searchKeyword = "";
    /**
     * Category names for the first spinner, while typeArray maps each name to its flows. Both stay
     * null until getTypeFlow's first successful response, and until then chooseFlowTypeDialog
     * returns without showing anything.
     */
    private ArrayList<String> types;
    private HashMap<String, ArrayList<FlowBean>> typeArray;


    /**
     * The arguments bundle is empty, so the fragment reads no configuration from it.
     */
    public static Fragment newInstance() {
        final ServiceAcceptFragment fragment = new ServiceAcceptFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on options-menu callbacks. The toolbar's own menu is inflated and wired separately
        // in initToolBar.
        setHasOptionsMenu(true);
    }

    @OnClick({R.id.lin_input_hide, R.id.tv_send_reply, R.id.lin_input})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the overlay closes the reply bar and the keyboard without sending anything.
            case R.id.lin_input_hide:
                linInputHide.setVisibility(View.GONE);
                Utility.hideKeyboard(getActivity());
                break;
            case R.id.tv_send_reply:
                // The bar is hidden before validation, so an empty reply also closes it after the
                // toast appears.
                linInputHide.setVisibility(View.GONE);
                String content = edtInputReply.getText().toString().trim();
                if (valite(content)) {
                    Utility.hideKeyboard(ServiceAcceptFragment.this.getActivity());
                    showProgressDialog(getString(R.string.dealing));
                    // request_id comes from the tag that inputReply sets, so the reply goes to the
                    // row whose reply action was opened last.
                    Map<String, String> map = new HashMap<>();
                    map.put("appid", "YOUR_APP_ID");
                    map.put("session_id", SettingUtility.getSessionId());
                    map.put("request_id", (String) linInputHide.getTag());
                    map.put("content", content);
                    // doAfterTerminate dismisses the progress dialog on both completion and error.
                    FlowModel.getInstance().saveComment(map).doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissProgressDialog();
                        }
                    }).subscribe(new ServiceResponse<ApiResult>() {
                        @Override
                        public void onNext(ApiResult apiResult) {
                            Utility.showToast(apiResult.getMsg());
                            // After a saved comment the list reloads from offset 0 through the
                            // refresh subscriber, unless the user has left the screen meanwhile.
                            if (!isAdded()) {
                                return;
                            }
                            showProgressDialog(getString(R.string.dealing));
                            FlowModel.getInstance().getServiceList(getParamMap(0)).unsafeSubscribe(getRefreshSubscriber());
                        }
                    });
                }
                break;
        }
    }

    //校验回复内容是否为空
    private boolean valite(String content) {
        // TextUtils.isEmpty treats null and "" as empty. Because the caller trims first, a reply
        // made only of spaces also fails here.
        if (TextUtils.isEmpty(content)) {
            Utility.showToast("请输入内容");
            return false;
        }
        return true;
    }

    /**
     * Fetches the flow list without a keyword. On success, getTypeArray groups the flows and
     * getTypes derives the names from that map, replacing both fields. On failure the earlier
     * values are kept.
     */
    private void getTypeFlow() {
        final Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        FlowModel.getInstance()
                .getCustomerFlowList(map)
                .subscribe(new ServiceResponse<List<FlowBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the base error handling runs, so types and typeArray keep whatever
                        // they held before, which may be null.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<FlowBean> flowBeanList) {
                        typeArray = FlowModel.getInstance().
                                getTypeArray(flowBeanList);
                        types = FlowModel.getInstance().
                                getTypes(typeArray);
                    }
                });

    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and load-more on top of the base configuration.
        return super.getConfig()
                .setRefreshAble(true)
                .setLoadmoreAble(true)
                .setNoMoreAble(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the divider decoration that the base list adds.
        getListView().removeItemDecoration(getDividerDecoration());
        initToolBar(getString(R.string.service_receipt));

        edtInputReply.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The check uses the untrimmed text, so spaces alone enable the button, and valite
                // then rejects them on send.
                if (TextUtils.isEmpty(editable.toString())){
                    tvSendReply.setEnabled(false);
                }else {
                    tvSendReply.setEnabled(true);
                }
            }
        });

        // The first load here fetches both the list and the flow types.
        onRefresh();
    }

    /**
     * Wires two toolbars found in the hosting activity: the search toolbar and the main toolbar.
     * The search menu item swaps the main toolbar for the search toolbar, and the search toolbar's
     * back icon swaps them back. The activity's layout must contain both ids, or the casts and
     * calls below dereference null.
     */
    private void initToolBar(String title) {

        final Toolbar searchToolbar = (Toolbar) getActivity().findViewById(R.id.search_toolBar);
        searchToolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolBar.setVisibility(View.VISIBLE);
                searchToolbar.setVisibility(View.GONE);
                // Clearing the keyword does not reload the list. The next refresh or load-more is
                // what sends the empty keyword.
                searchKeyword = "";
            }
        });

        final EditText editText = (EditText) getActivity().findViewById(R.id.search_edit);
        wrapEditLayout(editText, (ImageView) getActivity().findViewById(R.id.delete_image));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // IME_ACTION_UNSPECIFIED is accepted as well as search, which covers keyboards
                // that send no specific action. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {//当按了搜索之后关闭软键盘

                    Utility.hideKeyboard(getActivity());
                    // 刷新
                    searchKeyword = v.getText().toString();
                    onRefresh();
                    return true;

                }
                return false;
            }
        });
        // This looks up the same tool_bar id that the toolBar field is bound to, but it goes
        // through the activity.
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.toolbar_title);

        titleTv.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        toolbar.inflateMenu(R.menu.service_accept_actions);
        // The add item stays visible only when the access list contains "ps_1_1_1_5". The cast
        // requires getLimit to return an ArrayList.
        ArrayList<String> access = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (!access.contains("ps_1_1_1_5")){
            toolbar.getMenu().findItem(R.id.action_add).setVisible(false);
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_search) {
                    toolbar.setVisibility(View.GONE);
                    searchToolbar.setVisibility(View.VISIBLE);
                } else {
                    // Any item other than search opens the dialog with an empty row id. Before the
                    // flow types have loaded, nothing happens.
                    chooseFlowTypeDialog(types, typeArray,"");
                }
                return true;
            }
        });
    }

    /**
     * flowNames is one list shared with the name spinner's adapter. A type selection clears and
     * refills it in place, then notifies the adapter. id is forwarded to FlowSendActivity: it is
     * empty when the dialog is opened from the menu and is a row id when opened from the adapter.
     */
    public void chooseFlowTypeDialog(ArrayList<String> types, final HashMap<String, ArrayList<FlowBean>> flowBeanes,final String id) {
        // Returns silently while the flow data has not loaded yet.
        if (types == null || flowBeanes == null) {
            return;
        }

        final List<FlowBean> flowNames = new ArrayList<>();

        //为全部的第一个
        flowNames.addAll(flowBeanes.get("全部"));

        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        View dialogLayout = mLayoutInflater.inflate(R.layout.choose_flow_type_layout, null);
        AppCompatSpinner flowTypeSpinner = (AppCompatSpinner) dialogLayout.findViewById(R.id.flow_type_spinner);
        final AppCompatSpinner flowNameSpinner = (AppCompatSpinner) dialogLayout.findViewById(R.id.flow_name_spinner);


        flowTypeSpinner.setAdapter(new MenuChooseAdapter<String>(getActivity(), types, new MenuChooseAdapter.CallBack<String>() {
            @Override
            public String getData(String str) {
                return str;
            }
        }));
        flowTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected name is used as a key into flowBeanes, so every entry in types must
                // be a key of that map.
                String name = parent.getItemAtPosition(position).toString();
                flowNames.clear();
                flowNames.addAll(flowBeanes.get(name));
                ((MenuChooseAdapter) flowNameSpinner.getAdapter()).notifyDataSetChanged();
                // setSelection(0) fires no callback when position 0 is already selected, so the
                // ids are copied from the first flow directly.
                if (!flowNames.isEmpty()) {
                    flowNameSpinner.setSelection(0);
                    FlowBean data = (FlowBean) flowNameSpinner.getAdapter().getItem(0);
                    tplDefineId = data.getTpl_define_id();
                    flowPathIndexId = data.getFlow_path_index_id();
                } else {
                    // With both ids null, the positive button shows the toast instead of
                    // launching.
                    tplDefineId = null;
                    flowPathIndexId = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The type spinner's first selection callback arrives after the dialog is laid out, and by
        // then this adapter is set. That is why the cast in the type listener finds it.
        flowNameSpinner.setAdapter(new MenuChooseAdapter<FlowBean>(getActivity(), flowNames, new MenuChooseAdapter.CallBack<FlowBean>() {
            @Override
            public String getData(FlowBean flowBean) {
                return flowBean.getFlow_name();
            }
        }));

        //设置Spinner item点击出现的item的位置偏移
        flowNameSpinner.setDropDownVerticalOffset(Utility.dip2px(28));
        flowTypeSpinner.setDropDownVerticalOffset(Utility.dip2px(28));
        flowNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FlowBean data = (FlowBean) parent.getItemAtPosition(position);
                tplDefineId = data.getTpl_define_id();
                flowPathIndexId = data.getFlow_path_index_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).
                setView(dialogLayout).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only flowPathIndexId is checked before launching, so tplDefineId may
                        // still be null when FlowSendActivity starts.
                        if (flowPathIndexId != null) {
                            startActivityForResult(FlowSendActivity.newIntent(FlowSendActivity.CUSTOMER_DRAFT, "服务受理", "", tplDefineId, flowPathIndexId, "",id), REQ);
                        } else {
                            Utility.showToast("请在后台设置流程");
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }


    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // ServiceAcceptAdapter calls back here for two row actions: one chooses a flow type for
        // the row, the other replies to it.
        return new ServiceAcceptAdapter(getActivity()) {
            @Override
            void chooseFlowType(String id) {
                chooseFlowTypeDialog(types, typeArray, id);
            }

            @Override
            void inputReply(String id) {
                // Clears any earlier draft, shows the bar and forces the keyboard up. The row id
                // stored in the tag is what the send branch of onClick reads.
                edtInputReply.setText("");
                linInputHide.setVisibility(View.VISIBLE);
                edtInputReply.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtInputReply, InputMethodManager.SHOW_FORCED);
                linInputHide.setTag(id);
            }
        };
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getTypeFlow();
        // A refresh always restarts at offset 0, and its result goes to the refresh subscriber.
        FlowModel.getInstance().getServiceList(getParamMap(0)).unsafeSubscribe(getRefreshSubscriber());
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The offset is the number of items already shown. For example, after two pages of 20,
        // location is "40".
        FlowModel.getInstance().getServiceList(getParamMap(getAdapter().getCount())).unsafeSubscribe(getMoreSubscriber());

    }


    @NonNull
    private Map<String, String> getParamMap(int location) {
        final Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("k", searchKeyword);
        map.put("location", "" + location);
        map.put("count", "20");
        return map;
    }

    /**
     * Tapping a row does nothing; actions come only through the adapter's callbacks.
     */
    @Override
    protected void listViewItemClick(int position) {

    }

    /**
     * Shows the clear icon only while the field has text; INVISIBLE keeps the icon's space in the
     * layout. Tapping the icon empties the field, and the watcher then hides the icon again.
     */
    private void wrapEditLayout(final EditText containEdit, final ImageView deleteImage) {

        containEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!s.toString().equals("")) {
                    deleteImage.setVisibility(View.VISIBLE);
                } else {
                    deleteImage.setVisibility(View.INVISIBLE);
                }
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containEdit.setText("");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bound fields stay null until this runs after the base class inflates the layout.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, so no code should touch those views after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public int getLayout() {
        // The layout must contain every id that the binder looks up.
        return R.layout.fragement_service_accept;
    }
}
