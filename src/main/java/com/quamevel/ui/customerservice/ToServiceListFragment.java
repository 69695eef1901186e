/*
 * Shows the paged list of accepted service requests and lets the user reply to one of them. Each
 * refresh fetches page zero through FlowModel.getServiceList and also reloads the flow types that
 * the flow chooser dialog offers; load-more asks for the next page from the current item count. A
 * row's inputReply opens the reply panel and stores the row's id as the panel's tag, and the send
 * button posts that id with the text, then reloads the list. A String posted on the Otto bus, such
 * as the one the submit presenter sends, also triggers a refresh while the view exists.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atownsend.swipeopenhelper.SwipeOpenItemTouchHelper;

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
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.workflow.FlowSendActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class ToServiceListFragment extends BeamListFragment<ServiceAcceptListItemBean> {

    /**
     * Request code for FlowSendActivity; onActivityResult does not check it and refreshes on any
     * RESULT_OK.
     */
    private static final int REQ = 0;
    /**
     * Bound views are set by the binder in onCreateView and nulled in onDestroyView, so they are
     * usable only while the view exists.
     */
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.delete_image)
    ImageView deleteImage;
    @Bind(R.id.tool_bar)
    Toolbar toolBar;
    @Bind(R.id.edt_input_reply)
    EditText edtInputReply;
    @Bind(R.id.tv_send_reply)
    TextView tvSendReply;
    @Bind(R.id.lin_input)
    LinearLayout linInput;
    @Bind(R.id.lin_input_hide)
    LinearLayout linInputHide;
    @Bind(R.id.tv_add_to_service)
    TextView tvAddToService;
    /**
     * Filled asynchronously by getTypeFlow on each refresh and null until the first response
     * arrives; chooseFlowTypeDialog returns without a dialog while either is null.
     */
    private ArrayList<String> types;
    private HashMap<String, ArrayList<FlowBean>> typeArray;
    /**
     * Written by the name spinner in the chooser dialog. These fields outlive the dialog, so a
     * choice made in an earlier dialog stays in place until a new flow is selected.
     */
    private String tplDefineId;
    private String flowPathIndexId;
    /**
     * Sent as parameter k with every list request and starts empty.
     */
    private String keyword="";

    public static Fragment newInstance() {
        Fragment fragment = new ToServiceListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Subscribe
    public void refreshList(String str){
        if (!TextUtils.isEmpty(str)){
            onRefresh();
        }
    }

    /**
     * Reads the toolbar from the activity's view tree rather than the bound toolBar field, so the
     * hosting activity's layout must contain R.id.tool_bar. Back navigation finishes the whole
     * activity.
     */
    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @OnClick({R.id.delete_image, R.id.edt_input_reply, R.id.tv_send_reply, R.id.lin_input, R.id.lin_input_hide, R.id.tv_add_to_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_to_service:
                // Opens the create-request screen; a successful submit there posts "Add" on the
                // bus, and refreshList then reloads this list.
                startActivity(ToServiceActivity.newIntent());
                break;
            case R.id.tv_send_reply:
                // The panel is hidden before validation, so tapping send with an empty reply still
                // closes it.
                linInputHide.setVisibility(View.GONE);
                String content = edtInputReply.getText().toString().trim();
                if (!valite(content)) {
                    return;
                }
                Utility.hideKeyboard(getActivity());
                showProgressDialog(getString(R.string.dealing));
                Map<String, String> map = new HashMap<>();
                map.put("appid", "YOUR_APP_ID");
                map.put("session_id", SettingUtility.getSessionId());
                // The request id was stored as the panel's tag by inputReply when the user chose a
                // row.
                map.put("request_id", (String) linInputHide.getTag());
                map.put("content", content);
                // doAfterTerminate dismisses the progress dialog after either success or error;
                // onNext runs only on success.
                FlowModel.getInstance().saveComment(map)
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                dismissProgressDialog();
                            }
                        })
                        .subscribe(new ServiceResponse<ApiResult>() {
                            @Override
                            public void onNext(ApiResult apiResult) {
                                Utility.showToast(apiResult.getMsg());
                                // A user who has left the screen meanwhile has no list to reload.
                                if (!isAdded()) {
                                    return;
                                }
                                showProgressDialog(getString(R.string.dealing));
                                // Reloads from location 0 through the refresh subscriber, so the
                                // list is replaced and does not grow by another page.
                                FlowModel.getInstance().getServiceList(getParamMap(0)).unsafeSubscribe(getRefreshSubscriber());
                            }
                        });
                break;
            case R.id.lin_input:
                break;
            case R.id.lin_input_hide:
                linInputHide.setVisibility(View.GONE);
                break;
            case R.id.delete_image:
                break;
        }
    }

    /**
     * Receives text that is already trimmed, so a reply of only spaces counts as empty and is
     * rejected with a toast.
     */
    private boolean valite(String reply) {
        if (TextUtils.isEmpty(reply)) {
            Utility.showToast("请输入内容");
            return false;
        }
        return true;
    }


    /**
     * Fetches the customer flows and turns them into the type map and type name list through
     * FlowModel. Errors only go to the base response handler, which leaves types and typeArray as
     * they were.
     */
    private void getTypeFlow() {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        FlowModel.getInstance().getCustomerFlowList(map)
                .subscribe(new ServiceResponse<List<FlowBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<FlowBean> flowBeans) {
                        typeArray = FlowModel.getInstance().getTypeArray(flowBeans);
                        types = FlowModel.getInstance().getTypes(typeArray);
                    }
                });
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh and load-more are both enabled; the no-more footer is disabled.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view and unregistered in onDestroyView. Otto delivers every posted
        // String to refreshList.
        BusProvider.getInstance().register(this);
        initToolBar(getString(R.string.to_service));
        // 48: swipe towards both start and end
        SwipeOpenItemTouchHelper itemTouchHelper = new SwipeOpenItemTouchHelper(
                new SwipeOpenItemTouchHelper.SimpleCallback(
                        48
                )
        );
        // Swipes act on the inner RecyclerView of the base list view.
        itemTouchHelper.attachToRecyclerView(getListView().getRecyclerView());
        itemTouchHelper.setPreventZeroSizeViewSwipes(true);
        // Loads the first page as soon as the view is ready, without waiting for a user pull.
        onRefresh();
    }

    /**
     * Builds a two-spinner dialog: the type spinner picks a key of arry_compat, and the name
     * spinner lists that key's flows. Confirming opens FlowSendActivity for the chosen flow and
     * requestId, and the result comes back to onActivityResult.
     */
    public void chooseFlowTypeDialog(final ArrayList<String> types, final HashMap<String, ArrayList<FlowBean>> arry_compat, final String requestId) {
        if (types == null || arry_compat == null) {
            return;
        }
        // The name adapter holds this same list object, so the type listener edits it in place
        // instead of creating a new adapter.
        final ArrayList<FlowBean> displays= new ArrayList<>();
        // The name list starts with the flows stored under the key "全部".
        displays.addAll(arry_compat.get("全部"));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.choose_flow_type_layout, null, false);
        AppCompatSpinner typeSpinner = (AppCompatSpinner) view.findViewById(R.id.flow_type_spinner);
        final AppCompatSpinner nameSpinner = (AppCompatSpinner) view.findViewById(R.id.flow_name_spinner);
        MenuChooseAdapter typeAdapter = new MenuChooseAdapter<>(getActivity(), types,new MenuChooseAdapter.CallBack<String>() {
            @Override
            public String getData(String s) {
                return s;
            }
        });
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = parent.getItemAtPosition(position).toString();
                displays.clear();
                // Refills the shared list for the chosen type; notifyDataSetChanged then redraws
                // the name spinner from the new content.
                displays.addAll(arry_compat.get(type));
                ((MenuChooseAdapter) nameSpinner.getAdapter()).notifyDataSetChanged();
                if (!displays.isEmpty()) {
                    // Moves the name choice back to the first flow of the new type; an empty type
                    // leaves the selection untouched.
                    nameSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        MenuChooseAdapter nameAdapter = new MenuChooseAdapter<>(getActivity(),displays, new MenuChooseAdapter.CallBack<FlowBean>() {
            @Override
            public String getData(FlowBean flowBean) {
                return flowBean.getFlow_name();
            }
        });
        nameSpinner.setAdapter(nameAdapter);
        // Both drop-downs open 28 dp lower, converted to pixels for the current screen density.
        nameSpinner.setDropDownVerticalOffset(Utility.dip2px(28));
        typeSpinner.setDropDownVerticalOffset(Utility.dip2px(28));
        nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FlowBean selectFlowBean = (FlowBean) parent.getItemAtPosition(position);
                // These two ids are what the positive button passes to FlowSendActivity.
                tplDefineId = selectFlowBean.getTpl_define_id();
                flowPathIndexId = selectFlowBean.getFlow_path_index_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // flowPathIndexId stays null until some flow has been selected in a name
                        // spinner; in that case a toast is shown instead of opening the next
                        // screen.
                        if (flowPathIndexId != null) {
                            startActivityForResult(
                                    FlowSendActivity.newIntent(FlowSendActivity.CUSTOMER_DRAFT,
                                            "服务受理","", tplDefineId, flowPathIndexId,"",requestId), REQ);
                        } else {
                            Utility.showToast("请在后台设置流程");
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // The anonymous adapter overrides inputReply so a row can open this fragment's reply
        // panel.
        return new ToServiceAdapter(getActivity()){
            @Override
            void inputReply(String id) {
                // Clears any earlier draft, shows and focuses the panel, and forces the soft
                // keyboard up so the user can type at once.
                edtInputReply.setText("");
                linInputHide.setVisibility(View.VISIBLE);
                edtInputReply.requestFocus();
                ((InputMethodManager) ToServiceListFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(edtInputReply, InputMethodManager.SHOW_FORCED);
                // The tag carries the row id until send reads it back; a later inputReply
                // overwrites it.
                linInputHide.setTag(id);
            }
        };
    }


    @Override
    protected void listViewItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        // After the base refresh this also reloads the flow types, then asks for the first page at
        // location 0.
        super.onRefresh();
        getTypeFlow();
        FlowModel.getInstance()
                .getServiceList(getParamMap(0))
                .unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The offset is the number of items already shown: with 40 rows loaded the request has
        // location 40 and count 20, so pages follow on without overlap as long as the list has not
        // changed.
        FlowModel.getInstance()
                .getServiceList(getParamMap(getAdapter().getCount()))
                .unsafeSubscribe(getMoreSubscriber());
    }

    @NonNull
    private Map<String, String> getParamMap(int location) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("k", keyword);
        map.put("customer", "1");
        map.put("location", "" + location);
        map.put("count", "20");
        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result refreshes the list, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragement_to_service_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound only after super returns the root view, since the binder searches
        // within that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and unregistering here pair with the bind in onCreateView and the register in
        // onViewCreated, so a recreated view binds and registers again without leaving stale
        // references or a second registration.
        ButterKnife.unbind(this);
        BusProvider.getInstance().unregister(this);
    }
}
