/*
 * Lets the user choose the next step of a workflow and that step's operators, then submits the
 * flow. onCreate copies the request inputs from the intent and calls getData. getData merges them
 * into a request map and loads the step list from one of four endpoints, chosen by type.
 * notifyData then takes the first step and builds the operator list, and the step dialog, the
 * search box and the select-all box all act on that shared state. The Send action stays disabled
 * until the first load ends. It either sends via sendFlow or, for work orders, opens
 * ProduceWorkOrderActivity, and a local broadcast on ACTION can also trigger sendFlow with an
 * extra parameter map.
 */
package com.quamevel.ui.workflow;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.bean.FlowStepBean;
import com.quamevel.model.CustomerModel;
import com.quamevel.model.FlowModel;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.TextWatcherAdapter;
import com.quamevel.ui.facilities.ProduceWorkOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * State is shared between the load path, the UI callbacks and the send path. The step list comes
 * from the server, and operateType, accountList, stepId and hasPerson always describe the step
 * most recently passed to notifyData; the operator adapter is rebuilt, or set to null, on every
 * step change.
 */
public class FlowNextActivity extends AbstractAppActivity {
    /**
     * Serves only as the action of the local broadcast this screen listens for; a broadcast with
     * this action must carry a serializable HashMap under "param", and receiving it calls sendFlow
     * at once.
     */
    public static final String ACTION = "com.quamevel.ui.workflow.FlowNextActivity";
    /**
     * JSON object text from the intent that is parsed afresh in getData and sendFlow as the base
     * of every request; if it is not valid JSON, the JSONException is caught and no request is
     * made.
     */
    private String param;
    private String attach;
    private String relevanceId;
    private String current_step;
    private String details;
    /**
     * Picks the endpoints for both loading and sending: 0 or 3 uses the general FlowModel calls, 2
     * the deal calls, 4 the customer deal calls, and any other value, for example 1, the
     * CustomerModel calls.
     */
    private int type;
    /**
     * When this is 1, Send opens ProduceWorkOrderActivity instead of sending. A send for type 4 or
     * the CustomerModel branch then also calls repairOrder with paramMap.
     */
    private int workOrder;
    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;
    private TextView sendPersonText;  // 显示所选下一步骤
    private EditText personSearch;  // 操作人搜索
    private ListView personList;  // 操作人列表
    private TextView tipText;  // 如果步骤中无人 提示
    private LinearLayoutCompat personLayout;  // 选择人的布局,如果为结束 隐藏该布局
    private AlertDialog dialog;
    private LinearLayout stepLayout;  // 选择下一步
    private List<FlowStepBean> list;
    private AppCompatCheckBox flowNextCheckBox;  // 全选
    private StepPersonAdapter adapter;
    private int operateType;   // 2 需选择发起人  3 不显示全选
    private List<AccountBean> accountList;  // 操作人列表
    /**
     * Sent as next_step. It is still 0 during the first getData because no step has been chosen
     * yet, so that request carries next_step "0".
     */
    private int stepId;   // 下一步骤id
    /**
     * Recomputed for each chosen step by isHasPerson. When false, the Send action skips verify and
     * may send an empty ulist.
     */
    private boolean hasPerson = true; // 是否可以选择人
    private String flow_instance_index_id;
    private String request_id;
    private String signFile;  // 签名文件
    /**
     * Collects every request subscription, including the nested repairOrder calls, so that
     * onDestroy can unsubscribe them all at once.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    
    /**
     * Puts the ten arguments under the extra keys read back in onCreate. currentStep is stored as
     * "current_step" and workOrder as "work_order", so those keys differ from the parameter names.
     * The intent is built on the application context from GlobalContext.
     */
    public static Intent newIntent(int type, String param, String attach, String relevanceId, String details, String currentStep, int workOrder, String flow_instance_index_id, String request_id, String signFile) {
        Intent i  = new Intent(GlobalContext.getInstance(), FlowNextActivity.class);
        i.putExtra("type", type);
        i.putExtra("param", param);
        i.putExtra("attach", attach);
        i.putExtra("relevanceId", relevanceId);
        i.putExtra("details", details);
        i.putExtra("current_step", currentStep);
        i.putExtra("work_order", workOrder);
        i.putExtra("flow_instance_index_id", flow_instance_index_id);
        i.putExtra("request_id", request_id);
        i.putExtra("signFile", signFile);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flow_next_layout);
        buildCustomActionBar(R.string.go_next_step);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

        stepLayout = (LinearLayout) findViewById(R.id.step_layout);
        personLayout = (LinearLayoutCompat) findViewById(R.id.oa_draft_send_person_layout);
        sendPersonText = (TextView) findViewById(R.id.oa_draft_send_person_text);
        personSearch = (EditText) findViewById(R.id.oa_draft_send_person_search);
        // Filters the current step's operators by a case-insensitive substring of the name. For
        // example, "li" keeps "Li Na" and "Ali", and clearing the box restores the full
        // accountList.
        personSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Hides the empty view before each filter pass, so that only the result of this
                // pass decides whether it shows again.
                emptyLayout.setVisibility(View.GONE);
                ((TextView) emptyLayout.findViewById(R.id.suggession_text)).setText("");
                ((TextView) emptyLayout.findViewById(R.id.des_text)).setText("\u6682\u65e0\u5185\u5bb9");

                if (!TextUtils.isEmpty(editable.toString())) {
                    List<AccountBean> searchList = new ArrayList<>();
                    if (accountList != null && !accountList.isEmpty()) {
                        for (int i = 0; i < accountList.size(); i++) {
                            AccountBean bean = accountList.get(i);
                            if (bean.getName().toLowerCase().contains(editable.toString().toLowerCase())) {
                                searchList.add(bean);
                            }
                        }
                    }
                    // The select-all box shows only when the filter found someone and the step
                    // allows select-all (operateType other than 3).
                    if (operateType != 3) {
                        if (searchList.isEmpty()) {
                            flowNextCheckBox.setVisibility(View.GONE);
                        } else {
                            flowNextCheckBox.setVisibility(View.VISIBLE);
                        }
                    } else {
                        flowNextCheckBox.setVisibility(View.GONE);
                    }

                    // The adapter is null for an end step or a node step without operators, so
                    // filtering then only changes the box and empty-view visibility.
                    if (adapter != null) {
                        adapter.setData(searchList);
                    }
                    // No match shows the empty layout with the same two texts that were set at the
                    // start of this pass.
                    if (searchList.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        ((TextView) emptyLayout.findViewById(R.id.suggession_text)).setText("");
                        ((TextView) emptyLayout.findViewById(R.id.des_text)).setText("\u6682\u65e0\u5185\u5bb9");
                    }
                } else {
                    // An empty query restores the full list, and the select-all box again follows
                    // only operateType.
                    if (operateType != 3) {
                        flowNextCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        flowNextCheckBox.setVisibility(View.GONE);
                    }

                    if (adapter != null) {
                        adapter.setData(accountList);
                    }
                }
            }
        });
        personList = (ListView) findViewById(R.id.oa_draft_send_person_list);
        tipText = (TextView) findViewById(R.id.tip_text);

        // The step chooser opens only once a non-empty step list has loaded; before that, taps are
        // ignored.
        stepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null && !list.isEmpty()) {
                    showPopWindow();
                }
            }
        });

        flowNextCheckBox = (AppCompatCheckBox) findViewById(R.id.flow_next_check_box);
        // Pushes the box's new checked state to every row. The adapter reports individual row
        // toggles back through changeState in notifyData, which keeps the box in sync.
        flowNextCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    adapter.selectAllPerson(flowNextCheckBox.isChecked());
                }
            }
        });
        // The extras are read before getData because getData needs param, type, current_step and
        // the other request fields.
        param = getIntent().getStringExtra("param");
        attach = getIntent().getStringExtra("attach");
        relevanceId = getIntent().getStringExtra("relevanceId");
        details = getIntent().getStringExtra("details");
        current_step = getIntent().getStringExtra("current_step");
        type = getIntent().getIntExtra("type", 0);
        workOrder = getIntent().getIntExtra("work_order", 0);
        flow_instance_index_id = getIntent().getStringExtra("flow_instance_index_id");
        request_id = getIntent().getStringExtra("request_id");
        signFile = getIntent().getStringExtra("signFile");
        getData();

        IntentFilter filter = new IntentFilter(ACTION);
        // paramMap is stored before sendFlow runs, so the repairOrder call chained inside sendFlow
        // sees the map from this broadcast.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paramMap = (HashMap<String, String>) intent.getSerializableExtra("param");
                sendFlow();
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts from inside this app reach it;
        // it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    private BroadcastReceiver mBroadcastReceiver;
    private HashMap<String, String> paramMap;
    private final int PRODUCE_ORDER = 1;
    /**
     * 获取下一步骤列表
     */
    private void getData() {
        // Resets the empty view's texts to its refresh state and hides it while a new load starts.
        emptyLayout.setVisibility(View.GONE);
        ((TextView) emptyLayout.findViewById(R.id.suggession_text)).setText("\u6682\u65e0\u5185\u5bb9");
        ((TextView) emptyLayout.findViewById(R.id.des_text)).setText("\u70b9\u51fb\u5237\u65b0");
        // This local map shadows the field param: the field holds the JSON text, and this map
        // holds the flattened string fields that are sent.
        HashMap<String, String> param = new HashMap<>();
        try {
            // The intent's JSON keys are kept, and put overwrites any key of the same name with
            // relevance_id, detail_data, attach and next_step. optString then flattens each value
            // to a string.
            JSONObject old = new JSONObject(this.param);
            old.put("relevance_id", relevanceId);
            old.put("detail_data", details);
            old.put("attach", attach);
            old.put("next_step", stepId + "");
            Iterator<String> keys = old.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                param.put(key, old.optString(key));
            }
            // appid and session_id are added after flattening, so they replace any key of the same
            // name that came from the JSON.
            param.put("appid", "YOUR_APP_ID");
            param.put("session_id", SettingUtility.getSessionId());

            loadingLayout.setVisibility(View.VISIBLE);
            // Each branch hides the loading view and enables Send in doAfterTerminate, which runs
            // after both success and error. An error also shows the message through showEmtyView.
            if (type ==0 || type == 3) {
                Subscription subscription = FlowModel.getInstance().getFlowNext(param)
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                showLoadCompleteLayout();
                            }
                        })
                        .subscribe(new ServiceResponse<List<FlowStepBean>>() {
                            @Override
                            public void onServiceError(int code, String errMsg) {
                                super.onServiceError(code, errMsg);
                                showEmtyView(errMsg);
                            }

                            @Override
                            public void onNext(List<FlowStepBean> flowStepBeen) {
                                if (flowStepBeen != null) {
                                    list = flowStepBeen;
                                    // A successful load selects the first step by default, which
                                    // fills the operator list and the step text.
                                    notifyData(0);
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            } else if (type == 2) {
                // Only the deal endpoints (type 2 and 4) receive current_step; the other branches
                // do not send it.
                param.put("current_step", current_step);
                Subscription subscription = FlowModel.getInstance().getFlowNextDeal(param)
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                showLoadCompleteLayout();
                            }
                        })
                        .subscribe(new ServiceResponse<List<FlowStepBean>>() {
                            @Override
                            public void onServiceError(int code, String errMsg) {
                                super.onServiceError(code, errMsg);
                                showEmtyView(errMsg);
                            }

                            @Override
                            public void onNext(List<FlowStepBean> flowStepBeen) {
                                if (flowStepBeen != null) {
                                    list = flowStepBeen;
                                    notifyData(0);
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            } else if (type == 4) {
                param.put("current_step", current_step);
                Subscription subscription = FlowModel.getInstance().getCustomerFlowNextDeal(param)
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                showLoadCompleteLayout();
                            }
                        })
                        .subscribe(new ServiceResponse<List<FlowStepBean>>() {
                            @Override
                            public void onServiceError(int code, String errMsg) {
                                super.onServiceError(code, errMsg);
                                showEmtyView(errMsg);
                            }

                            @Override
                            public void onNext(List<FlowStepBean> flowStepBeen) {
                                if (flowStepBeen != null) {
                                    list = flowStepBeen;
                                    notifyData(0);
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            } else {
                Subscription subscription = CustomerModel.getInstance().getCustomerNextStep(param)
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                showLoadCompleteLayout();
                            }
                        })
                        .subscribe(new ServiceResponse<List<FlowStepBean>>() {
                            @Override
                            public void onServiceError(int code, String errMsg) {
                                super.onServiceError(code, errMsg);
                                showEmtyView(errMsg);
                            }

                            @Override
                            public void onNext(List<FlowStepBean> flowStepBeen) {
                                if (flowStepBeen != null) {
                                    list = flowStepBeen;
                                    notifyData(0);
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 加载结束后隐藏加载布局并刷新菜单
     */
    private boolean loadComplete = false;
    /**
     * loadComplete is set here and never reset, and invalidating the menu makes
     * onPrepareOptionsMenu run again and enable Send.
     */
    private void showLoadCompleteLayout() {
        loadingLayout.setVisibility(View.GONE);
        loadComplete = true;
        supportInvalidateOptionsMenu();
    }

    /**
     * Shows the error text and makes the whole empty layout tap to reload through getData; the
     * listener is set again on each call.
     */
    private void showEmtyView(String errMsg) {
        emptyLayout.setVisibility(View.VISIBLE);
        ((TextView) emptyLayout.findViewById(R.id.suggession_text)).setText(errMsg);
        ((TextView) emptyLayout.findViewById(R.id.des_text)).setText("\u70b9\u51fb\u5237\u65b0");
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
    }

    /**
     * 弹出框选择下一步骤
     */
    private void showPopWindow() {
        // Setting empty text runs the search watcher against the previous step's operators before
        // notifyData replaces them, so the new step's list starts unfiltered.
        final AdapterView.OnItemClickListener onMenuItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                personSearch.setText("");   // 根据操作人搜索  点击步骤时 会将原始数据显示  将editText 设为空
                FlowStepBean bean = (FlowStepBean) adapterView.getItemAtPosition(i);
                sendPersonText.setText(bean.getStep_name());
                // The dialog adapter is built over the same list, so the clicked position indexes
                // list directly.
                notifyData(i);
                dialog.dismiss();
            }
        };
        // The dialog is shown first and its content is then replaced by the inflated menu view,
        // with a fixed height of 300dp converted to pixels.
        dialog = new AlertDialog.Builder(FlowNextActivity.this).show();
        View view1 = getLayoutInflater().inflate(R.layout.pop_menu, null);
        ((TextView) view1.findViewById(R.id.textView1)).setText(R.string.choose_next_step);
        ListView listView = (ListView) view1.findViewById(R.id.listView1);

        ContentChooseAdapter adapter = new ContentChooseAdapter(this, list, 4);
        listView.setOnItemClickListener(onMenuItemClick);
        listView.setAdapter(adapter);
        Button cancelbtn = (Button) view1.findViewById(R.id.cancel_btn);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                Utility.dip2px(300));
        dialog.setContentView(view1, lp);
    }

    /**
     * 根据选择步骤改变操作人
     * @param position
     */
    private void notifyData(int position) {
        // An out-of-range position would throw from list.get, but the callers pass 0 or a row
        // index of this same list.
        if (list != null && !list.isEmpty()) {
            FlowStepBean bean = list.get(position);
            String stepName = bean.getStep_name();
            operateType = bean.getOperator_type();
            accountList = bean.getOperator_list();
            stepId = bean.getStep_id();

            sendPersonText.setText(stepName);
            // True only for a node step, so an end step, or any other type, sends without the
            // verify check.
            hasPerson = isHasPerson(bean.getStep_type());

            // An "end" step sends no operators. The old step's adapter is dropped so getPersonList
            // returns null and ulist is sent empty.
            if ("end".equalsIgnoreCase(bean.getStep_type())) {
                personLayout.setVisibility(View.GONE);
                adapter = null;
                return;
            } else if ("node".equalsIgnoreCase(bean.getStep_type())) {
                // A "node" step with no operators hides the picker and shows the tip. The previous
                // step's adapter is dropped, so its selection is not sent for this step.
                if (accountList == null || accountList.isEmpty()) {
                    personLayout.setVisibility(View.GONE);
                    tipText.setText(R.string.flow_next_tip_des);
                    adapter = null;
                    return;
                }
            }
            // Reached by node steps that have operators and by any step type other than end or
            // node. The picker then shows, but hasPerson is false for those other types.
            personLayout.setVisibility(View.VISIBLE);
            adapter = new StepPersonAdapter(this, accountList, operateType, new StepPersonAdapter.UpdateChangeListner () {
                @Override
                public void changeState(boolean state) {  //  是否全选  各自点击 实现全选
                    flowNextCheckBox.setChecked(state);
                }
            });
            personList.setAdapter(adapter);

            // operateType 3 hides select-all; every other value shows it.
            if (operateType == 3) {
                flowNextCheckBox.setVisibility(View.GONE);
            } else {
                flowNextCheckBox.setVisibility(View.VISIBLE);
            }
        } else {
            // With no steps loaded, the operator picker stays hidden and the adapter is left
            // unchanged.
            personLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据步骤类型 判断是否可以选择操作人
     * @param stepType
     * @return
     */
    private boolean isHasPerson(String stepType) {
        // Compared case-insensitively; a null stepType matches neither string and returns false.
        if ("end".equalsIgnoreCase(stepType)) {
            return false;
        }
        if ("node".equalsIgnoreCase(stepType)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.flow_send_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Send stays disabled until the first load has ended, whether it succeeded or failed.
        MenuItem item = menu.findItem(R.id.send);
        if (loadComplete) {
            item.setEnabled(true);
        } else {
            item.setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.send:
                // && binds tighter than ||, so this reads as (hasPerson && verify()) ||
                // !hasPerson. verify, with its toasts, runs only for steps that take operators.
                if (hasPerson && verify() || !hasPerson) {
                    // For work orders, nothing is sent here. sendFlow is then reached only through
                    // the ACTION broadcast, which also supplies paramMap.
                    if (workOrder == 1) {
                        startActivity(ProduceWorkOrderActivity.newIntent(flow_instance_index_id, request_id));
                    } else {
                        sendFlow();
                    }
                }
                break;
        }
        // Returns true for every item, so all menu selections are consumed here.
        return true;
    }

    /**
     * 获取结果 选择的操作人列表
     * @return
     */
    private ArrayList<String> getPersonList() {
        // A null result becomes an empty ulist in getUlist; this is the case for end steps and
        // node steps without operators.
        if (adapter == null) {
            return null;
        }
        ArrayList<String> list = adapter.getSelectPersonList();
        // The sponsor id is moved to the front. For example, a selection of ["12","7","30"] with
        // sponsor 30 becomes ["30","12","7"]. A sponsor outside the selection is still added, so
        // ["12","7"] becomes ["30","12","7"].
        if (operateType == 2) {
            SparseBooleanArray accoutnMap = adapter.getIsSponsorMap();
            // With no sponsor marked, indexOfValue gives -1 and the list keeps its order. On the
            // menu path verify() checks this first.
            int index = accoutnMap.indexOfValue(true);
            if (index >= 0) {
                int key = accoutnMap.keyAt(index);   // 发起人id
                list.remove(key + "");
                list.add(0, key + "");     // 发起人要 放在第一个位置
            }
        }
        return list;
    }

    /**
     * 发起流程
     */
    private void sendFlow() {
        // Builds the same base map as getData, adding ulist and sign_file, and shows a progress
        // dialog that every branch must dismiss.
        ArrayList<String> personList = getPersonList();  // 获取选择的人员列表
        String ulist = getUlist(personList);   // 转化为字符串
        try {
            HashMap<String, String> param = new HashMap<>();
            JSONObject old = new JSONObject(this.param);
            old.put("relevance_id", relevanceId);
            old.put("detail_data", details);
            old.put("attach", attach);
            // ulist is the comma-joined id list from getUlist, or an empty string when no
            // operators apply.
            old.put("ulist", ulist);
            old.put("next_step", stepId + "");
            old.put("sign_file", signFile);
            Iterator<String> keys = old.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                param.put(key, old.optString(key));
            }
            param.put("appid", "YOUR_APP_ID");
            param.put("session_id", SettingUtility.getSessionId());
            showProgressDialog(getString(R.string.sending));

            // Types 0, 3 and 2 dismiss the dialog in doAfterTerminate. On success they show the
            // server message, return RESULT_OK to the caller and close.
            if (type == 0 || type == 3) {
                Subscription subscription = FlowModel.getInstance().sendFlow(param)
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
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                compositeSubscription.add(subscription);
            } else if (type == 2) {
                Subscription subscription = FlowModel.getInstance().sendFlowDeal(param)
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
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                compositeSubscription.add(subscription);
            } else if (type == 4) {
                // Here the dialog is dismissed in onError and inside onNext rather than in
                // doAfterTerminate, so it stays up while the chained repairOrder call runs.
                Subscription subscription = FlowModel.getInstance().sendCustomerFlowDeal(param)
                        .subscribe(new ServiceResponse<ApiResult>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onNext(ApiResult apiResult) {
                                Utility.showToast(apiResult.getMsg());
                                // For work orders, a successful send is followed by repairOrder
                                // with the broadcast's paramMap, and the screen closes only after
                                // that call returns a value.
                                if (workOrder == 1) {
                                    compositeSubscription.add(WorkOrderModel.getInstance().repairOrder(paramMap)
                                            .doAfterTerminate(new Action0() {
                                                @Override
                                                public void call() {
                                                    dismissProgressDialog();
                                                }
                                            })
                                            .subscribe(new ServiceResponse<String>() {
                                                @Override
                                                public void onNext(String s) {
                                                    if (!TextUtils.isEmpty(s)) {
                                                        Utility.showToast(s);
                                                    }
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }));
                                } else {
                                    dismissProgressDialog();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            } else {
                // Any other type uses the customer flow endpoint, which returns a plain message
                // string that is shown as a toast.
                Subscription subscription = CustomerModel.getInstance().sendCustomerFlow(param)
                        .subscribe(new ServiceResponse<String>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onNext(String s) {
                                Utility.showToast(s);
                                // Follows the same work-order chaining as the type 4 branch above,
                                // with dismissal and finish happening after repairOrder.
                                if (workOrder == 1) {
                                    compositeSubscription.add(WorkOrderModel.getInstance().repairOrder(paramMap)
                                            .doAfterTerminate(new Action0() {
                                                @Override
                                                public void call() {
                                                    dismissProgressDialog();
                                                }
                                            })
                                            .subscribe(new ServiceResponse<String>() {
                                                @Override
                                                public void onNext(String s) {
                                                    if (!TextUtils.isEmpty(s)) {
                                                        Utility.showToast(s);
                                                    }
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }));

                                } else {
                                    dismissProgressDialog();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            }
        } catch (JSONException e) {
            // A JSON error here is only logged. The progress dialog has not been shown yet,
            // because it is opened after the JSON is built.
            e.printStackTrace();
        }
    }

    /**
     * 检测 必要信息是否填充完整
     * @return
     */
    private boolean verify() {
        // Runs three checks in order and stops at the first failure with its own toast: a null
        // adapter (no operators for this step), then an empty selection, then a missing sponsor
        // when operateType is 2.
        if (adapter == null) {
            Utility.showToast(R.string.have_not_person);
            return false;
        }
        if (adapter.getSelectPersonList() == null || adapter.getSelectPersonList().isEmpty()) {
            Utility.showToast(R.string.person_select);
            return false;
        }
        if (operateType == 2) {   //  发起人必选
            SparseBooleanArray accoutnMap = adapter.getIsSponsorMap();
            int index = accoutnMap.indexOfValue(true);
            if (index == -1) {
                Utility.showToast(R.string.select_sponsor);
                return false;
            }
        }
        return true;
    }

    /**
     * 根据结果数组得到传递的字符串
     * @param list
     * @return
     */
    private String getUlist(ArrayList<String> list) {
        // For example, ["30","12","7"] becomes "30,12,7", and a null or empty list gives "".
        // Appending "" does not change String elements.
        StringBuilder sb = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i) + "");
                if (i != list.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops later broadcasts from calling sendFlow. Clearing unsubscribes
        // pending requests, so their callbacks no longer update views or call finish on this
        // destroyed activity.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        compositeSubscription.clear();
    }
}
