/*
 * Shows a server-defined workflow form in a WebView and carries out the actions on it, for both
 * workflow (WF) and customer-service (CS) flows. The launch type decides which load request
 * getFlowData sends. The returned FlowBean fills the shared fields, the action grid built by
 * showMenu, and the HTML that loadHtmlData wraps in a full page. Page script calls back through
 * the JsTojava bridge to open pickers, save drafts or submit, and values go back into the page as
 * javascript: URLs whose arguments pass through jsLiteral. Child screens report through
 * onActivityResult. Every successful submit, draft save, feedback or send-back posts the same
 * three bus events, sets RESULT_OK and finishes.
 */
package com.quamevel.ui.workflow;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.FlowBean;
import com.quamevel.bean.FlowDetailBean;
import com.quamevel.bean.FlowStepBean;
import com.quamevel.bean.OwnerBean;
import com.quamevel.bean.UserSignBean;
import com.quamevel.model.CustomerModel;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.dialog.MenuChooseAdapter;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.URLHelper;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.signaturepad.utils.BitMapCallBack;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AddContactsActivity;
import com.quamevel.ui.common.EditDialogFragment;
import com.quamevel.ui.customerservice.searchowner.SearchCustomerOwnerActivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FlowSendActivity extends AbstractAppActivity {

    /**
     * WF and CS are the two values of source. onCreate maps the four FLOW_* launch types to WF and
     * every other type to CS, including the -1 default for a missing extra. source chooses the
     * load and save endpoints, the page script (android_wf.js or android_ps.js), and the source
     * argument passed to the attachment, relevance, feedback, forward and progress screens.
     */
    public static final int WF = 0;
    public static final int CS = 1;

    /**
     * Launch types read from the "type" extra; getFlowData, showMenu and loadNextStep branch on
     * them. Within each family the DRAFT and EDIT types load and submit the same way. They differ
     * only in showMenu, which leaves the progress entry out for the two DRAFT types.
     */
    public static final int FLOW_DRAFT = 0;
    public static final int FLOW_VIEW = 1;
    public static final int FLOW_TANSACTION = 2;
    public static final int FLOW_EDIT = 3;
    public static final int CUSTOMER_FLOW_TANSACTION = 4;
    public static final int CUSTOMER_FLOW_VIEW = 5;
    public static final int CUSTOMER_DRAFT = 6;
    public static final int CUSTOMER_EDIT = 7;

    /**
     * Request codes that onActivityResult dispatches on. REQ_BACK is used by FlowBackActivity, the
     * proxy mode of TranspondActivity and FlowNextActivity, and all three end in the same
     * refresh-and-finish step when they return RESULT_OK.
     */
    private static final int REQ_DETAIL = 2;
    private static final int REQ_PERSON = 3;
    public static final int REQ_BACK = 4;
    private static final int REQ_OWNER = 5;
    private static final int REQ_ATTACH = 0;
    private static final int REQ_RELEVANCE = 1;
    /**
     * Value of the "flag" parameter when the user confirms they give no feedback; createDialog's
     * written feedback sends an empty flag with the opinion text instead.
     */
    private static final String NO_FEEDBACK = "1";
    private static final int MANUAL_SIGN = 6;
    /**
     * Static, so it holds the value from the most recently created instance and can be read by
     * other classes without a reference to this activity.
     */
    public static String tpl_define_id;
    /**
     * Labels of the attachment and relevance entries that currently have content, passed to
     * FlowActionAdapter along with the menu entries. onNext adds labels from the loaded data, and
     * onActivityResult adds or removes them as the child screens report back, then refreshes the
     * adapter.
     */
    private List<String> markList = new ArrayList<>();
    private FlowActionAdapter adapter;
    private String flow_instance_index_id;
    /**
     * Relevance ids as a single string: first built by FlowModel from the loaded relevance list,
     * later replaced by the "ids" extra from FlowRelevanceActivity, and sent as relevance_id on
     * draft and submit.
     */
    private String relevanceId;
    private RelativeLayout loadingLayout;
    private WebView webView;
    /**
     * JSON text of detailData as last pushed to the page through setDetailItem; it is also the
     * argument of next_step2. Gson renders a null detailData as the text null.
     */
    private String details;
    /**
     * HTML rendering of detailItems built in onPageFinished; REQ_DETAIL results re-send it
     * unchanged together with the new details JSON.
     */
    private String detailsHtml;
    private RelativeLayout loadFailLayout;
    private FloatingActionButton fab;
    private int type;
    private String flow_path_index_id;
    private String cur_step_id;
    private String request_id;
    private int workOrder;
    /**
     * Starts at WF and is set from type in onCreate before any request is made.
     */
    private int source = 0;
    /**
     * Holds every request subscription so onDestroy can drop them together; clear() also leaves
     * the container usable.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Contacts picked in AddContactsActivity. They are passed back as the preselection on the next
     * pick, and their uids are written into the field named by selectId.
     */
    private ArrayList<ContactsBean> selectList = new ArrayList<>();
    /**
     * Manual signatures stored as "signId||data", at most one entry per signId. Draft and submit
     * join them with ", " into the sign_file parameter.
     */
    private ArrayList<String> signList = new ArrayList<>();
    /**
     * Id of the signature field the page last announced through userSign; the fab opens
     * showSignDialog for this id.
     */
    private String signId;
    private UserSignBean userSignBean;
    /**
     * Detail rows as parsed JSON maps. They come from the loaded flow or from FlowDetailActivity's
     * result, are serialized into details for the page, and are turned into detail_data by
     * FlowModel.getAddData on submit.
     */
    private ArrayList<LinkedTreeMap<String, String>> detailData;
    private ArrayList<FlowDetailBean> detailItems;
    private int allowUpload;
    private ArrayList<AttachBean> attachList;
    /**
     * operatorType and sponsorAction together decide both the agree-versus-next-step menu entry
     * and direct submission in loadNextStep, with 2 and 0 as the trigger pair.
     */
    private int operatorType;
    private int sponsorAction;
    /**
     * Department choices for showSelectDialog: deptListFull is used when the page asks for the
     * full list and it is non-null, otherwise deptList.
     */
    private ArrayList<String> deptList;
    private ArrayList<String> deptListFull;
    private ArrayList<ContactsBean> userList;
    /**
     * Field id the page last asked to fill through showSelWindow; the REQ_PERSON result writes the
     * chosen uids into it.
     */
    private String selectId;
    private ArrayList<String> relevanceList;
    private GridView gridView;
    /**
     * Steps the flow may be returned to, handed to FlowBackActivity for a WF send-back.
     */
    private ArrayList<FlowStepBean> returnStep;

    /**
     * Launch intent without a request_id, so onCreate reads request_id as the empty string. The
     * extra keys here must match the ones onCreate reads.
     */
    public static Intent newIntent(int type, String title, String flow_instance_index_id, String tpl_define_id, String flow_path_index_id, String cur_step_id) {
        return startIntent(type, title, flow_instance_index_id, tpl_define_id, flow_path_index_id, cur_step_id);
    }

    @NonNull
    private static Intent startIntent(int type, String title, String flow_instance_index_id, String tpl_define_id, String flow_path_index_id, String cur_step_id) {
        // Built on the application context from GlobalContext, so the intent does not depend on
        // any particular caller activity.
        Intent intent = new Intent(GlobalContext.getInstance(), FlowSendActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("flow_instance_index_id", flow_instance_index_id);
        intent.putExtra("tpl_define_id", tpl_define_id);
        intent.putExtra("flow_path_index_id", flow_path_index_id);
        intent.putExtra("cur_step_id", cur_step_id);
        return intent;
    }

    /**
     * Same as the other builder, plus request_id. The customer draft load and the customer draft
     * save send request_id to the server.
     */
    public static Intent newIntent(int type, String title, String flow_instance_index_id, String tpl_define_id, String flow_path_index_id, String cur_step_id, String request_id) {
        Intent intent = startIntent(type, title, flow_instance_index_id, tpl_define_id, flow_path_index_id, cur_step_id);
        intent.putExtra("request_id", request_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flow_send_layout);
        // Missing extras fall back to "" for strings and -1 for type. A type of -1 matches no
        // branch except the final else in getFlowData, which loads a customer draft.
        Bundle bundle = getIntent().getExtras();
        flow_instance_index_id = bundle.getString("flow_instance_index_id", "");
        type = bundle.getInt("type", -1);
        String title = bundle.getString("title", "");
        flow_path_index_id = bundle.getString("flow_path_index_id", "");
        tpl_define_id = bundle.getString("tpl_define_id", "");
        cur_step_id = bundle.getString("cur_step_id", "");
        request_id = bundle.getString("request_id", "");
        // Example: CUSTOMER_EDIT (7) is not in this list, so source becomes CS. The page then
        // loads android_ps.js, and feedback uses saveCustomerOpinion.
        if (type == FLOW_DRAFT || type == FLOW_EDIT || type == FLOW_TANSACTION || type == FLOW_VIEW) {
            source = WF;
        } else {
            source = CS;
        }

        if (!TextUtils.isEmpty(title)) {
            buildCustomActionBar(title);
        }
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The fab is only made visible after the page calls userSign, so signId is set by the time
        // it can be tapped.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSignDialog(signId);
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        // Remote debugging of the page is turned on only for debuggable builds, and only from
        // KitKat on, where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Clears cached resources, including those on disk, so the stylesheet and scripts are
        // fetched again. loadHtmlData also makes the script URL differ on every load.
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page script reaches every JsTojava method under the name loadhtml; all requests from the
        // form to the app arrive there.
        webView.addJavascriptInterface(new JsTojava(), "loadhtml");
        webView.setWebViewClient(new WebViewClient() {
            // Runs once the document from loadHtmlData has loaded and its functions exist. It
            // pushes the detail rows as JSON and as rendered HTML through setDetailItem. It relies
            // on onNext having filled detailData and detailItems before it called loadHtmlData.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Gson gson = new Gson();
                details = gson.toJson(detailData);
                detailsHtml = FlowModel.getInstance().getDetailHtml(detailItems);
                webView.loadUrl("javascript:setDetailItem(" + jsLiteral(details) + "," + jsLiteral(detailsHtml) + ")");
            }
        });
        gridView = (GridView) findViewById(R.id.gridView);
        loadFailLayout = (RelativeLayout) findViewById(R.id.load_fail_layout);
        // Tapping the failure layout hides it and sends the same load request again;
        // serviceResponse builds a new subscriber for the retry.
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFailLayout.setVisibility(View.GONE);
                getFlowData();
            }
        });


        // Dispatches on the entry's label, compared with the same string resources showMenu used
        // to build it. No two entries may share a label, or only the first matching branch runs.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap item = (HashMap) parent.getItemAtPosition(position);
                String text = (String) item.get("text");
                // Agree and next step both make the page run next_step2 with the current detail
                // JSON. The submission itself is handled by the bridge method loadNextStep.
                if (text.equals(getString(R.string.next_step)) || text.equals(getString(R.string.agree))) {
                    webView.loadUrl("javascript:next_step2(" + jsLiteral(details) + ")");
                } else if (text.equals(getString(R.string.attach_list))) {
                    // allowUpload and the current attachList go to the attachment screen; the list
                    // it returns replaces attachList under REQ_ATTACH.
                    Intent intent = FlowAttachActivity.newIntent(source, allowUpload, attachList);
                    startActivityForResult(intent, REQ_ATTACH);
                } else if (text.equals(getString(R.string.temp))) {
                    // The page's draft data comes back through the bridge method saveDraft, which
                    // sends it.
                    webView.loadUrl("javascript:draft_save()");
                } else if (text.equals(getString(R.string.relevant))) {
                    Intent intent = FlowRelevanceActivity.newIntent(source, relevanceId);
                    startActivityForResult(intent, REQ_RELEVANCE);
                } else if (text.equals(getString(R.string.see_feedback))) {
                    startActivity(ViewFeedbackActivity.newIntent(source, flow_instance_index_id));
                } else if (text.equals(getString(R.string.no_feedback))) {
                    // Asks for confirmation first; only the positive button sends the no-feedback
                    // flag, and cancel does nothing.
                    new AlertDialog.Builder(FlowSendActivity.this).setTitle("温馨提示").setMessage("确定不反馈吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            executeFeedbackTask("", NO_FEEDBACK);

                        }
                    }).setNegativeButton("取消", null).show();
                } else if (text.equals(getString(R.string.feedback))) {
                    createDialog();
                } else if (text.equals(getString(R.string.transpond))) {
                    // Plain forwarding is started without a result code, so this screen stays open
                    // afterwards. The proxy entry below uses REQ_BACK and closes when the proxy
                    // screen returns RESULT_OK.
                    Intent intent = TranspondActivity.newIntent(source, flow_instance_index_id, flow_path_index_id, cur_step_id, TranspondActivity.TRANSPOND);
                    startActivity(intent);
                } else if (text.equals(getString(R.string.proxy))) {
                    Intent intent = TranspondActivity.newIntent(source, flow_instance_index_id, flow_path_index_id, cur_step_id, TranspondActivity.PROXY);
                    startActivityForResult(intent, REQ_BACK);
                } else if (text.equals(getString(R.string.send_back))) {
                    // WF flows choose a return step in FlowBackActivity. CS flows ask for a reason
                    // in an EditDialogFragment and post backCustomerFlow from here, with the step
                    // and path ids of this screen.
                    if (source == WF) {
                        Intent intent = FlowBackActivity.newIntent(flow_instance_index_id, flow_path_index_id, cur_step_id, returnStep);
                        startActivityForResult(intent, REQ_BACK);
                    } else {
                        final EditDialogFragment dialogFragment = EditDialogFragment.newInstance("退回/退件", "退回/退件内容不能为空");
                        dialogFragment.setButtonClickListener(new EditDialogFragment.ButtonClickListener() {
                            @Override
                            public void buttonClick(String opinion) {
                                showProgressDialog(getString(R.string.dealing));
                                Map<String, String> params = new HashMap<>();
                                params.put("appid", "YOUR_APP_ID");
                                params.put("session_id", SettingUtility.getSessionId());
                                params.put("flow_instance_index_id", flow_instance_index_id);
                                params.put("flow_instance_path_id", flow_path_index_id);
                                params.put("current_step", cur_step_id);
                                params.put("reason", opinion);
                                // The progress dialog is dismissed in doAfterTerminate, so it
                                // closes on success and on error alike.
                                FlowModel.getInstance().backCustomerFlow(params).doAfterTerminate(new Action0() {
                                    @Override
                                    public void call() {
                                        dismissProgressDialog();
                                    }
                                }).subscribe(new ServiceResponse<ApiResult>() {
                                    @Override
                                    public void onNext(ApiResult apiResult) {
                                        Utility.showToast(apiResult.getMsg());
                                        BusProvider.getInstance().post("0");
                                        BusProvider.getInstance().post("1");
                                        BusProvider.getInstance().post("2");
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }
                        });
                        dialogFragment.show(getSupportFragmentManager(), "");
                    }
                } else if (text.equals(getString(R.string.flow_progress))) {
                    Intent intent = FlowProgressActivity.newIntent(source, flow_instance_index_id);
                    startActivity(intent);
                }
            }
        });
        getFlowData();
    }

    /**
     * Shows the loading layout and sends a single load request chosen by type. Each branch hides
     * the layout again in doAfterTerminate and delivers to a fresh serviceResponse. The deal and
     * view requests differ only in their "type" parameter; WF types use viewFlow, customer types
     * viewCustomerFlow, and drafts and edits use the draft loaders.
     */
    private void getFlowData() {
        loadingLayout.setVisibility(View.VISIBLE);
        Subscription subscribe = null;
        if (type == FLOW_DRAFT || type == FLOW_EDIT) {
            Map<String, String> params = new HashMap<>();
            params.put("appid", "YOUR_APP_ID");
            params.put("session_id", SettingUtility.getSessionId());
            params.put("flow_instance_index_id", flow_instance_index_id);
            params.put("tpl_define_id", tpl_define_id);
            params.put("flow_path_index_id", flow_path_index_id);
            subscribe = FlowModel.getInstance().draftFlow(params).doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    loadingLayout.setVisibility(View.GONE);
                }
            }).subscribe(serviceResponse());
        } else if (type == FLOW_TANSACTION) {
            Map<String, String> params = new HashMap<>();
            params.put("appid", "YOUR_APP_ID");
            params.put("session_id", SettingUtility.getSessionId());
            params.put("flow_instance_index_id", flow_instance_index_id);
            params.put("type", "deal");
            params.put("flow_instance_path_id", flow_path_index_id);
            params.put("cur_step", cur_step_id);
            subscribe = FlowModel.getInstance().viewFlow(params).doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    loadingLayout.setVisibility(View.GONE);
                }
            }).subscribe(serviceResponse());
        } else if (type == FLOW_VIEW) {
            Map<String, String> params = new HashMap<>();
            params.put("appid", "YOUR_APP_ID");
            params.put("session_id", SettingUtility.getSessionId());
            params.put("flow_instance_index_id", flow_instance_index_id);
            params.put("type", "view");
            params.put("flow_instance_path_id", flow_path_index_id);
            params.put("cur_step", cur_step_id);
            subscribe = FlowModel.getInstance().viewFlow(params).doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    loadingLayout.setVisibility(View.GONE);
                }
            }).subscribe(serviceResponse());
        } else if (type == CUSTOMER_FLOW_TANSACTION) {
            Map<String, String> params = new HashMap<>();
            params.put("appid", "YOUR_APP_ID");
            params.put("session_id", SettingUtility.getSessionId());
            params.put("flow_instance_index_id", flow_instance_index_id);
            params.put("type", "deal");
            params.put("flow_instance_path_id", flow_path_index_id);
            params.put("cur_step", cur_step_id);
            subscribe = FlowModel.getInstance().viewCustomerFlow(params).doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    loadingLayout.setVisibility(View.GONE);
                }
            }).subscribe(serviceResponse());
        } else if (type == CUSTOMER_FLOW_VIEW) {
            Map<String, String> params = new HashMap<>();
            params.put("appid", "YOUR_APP_ID");
            params.put("session_id", SettingUtility.getSessionId());
            params.put("flow_instance_index_id", flow_instance_index_id);
            params.put("type", "view");
            params.put("flow_instance_path_id", flow_path_index_id);
            params.put("cur_step", cur_step_id);
            subscribe = FlowModel.getInstance().viewCustomerFlow(params).doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    loadingLayout.setVisibility(View.GONE);
                }
            }).subscribe(serviceResponse());
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("appid", "YOUR_APP_ID");
            params.put("session_id", SettingUtility.getSessionId());
            params.put("flow_instance_index_id", flow_instance_index_id);
            params.put("request_id", request_id);
            params.put("tpl_define_id", tpl_define_id);
            params.put("flow_path_index_id", flow_path_index_id);
            subscribe = CustomerModel.getInstance().getCustomerFlowDraft(params).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    finish();
                }
            }).doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    loadingLayout.setVisibility(View.GONE);
                }
            }).subscribe(serviceResponse());
        }
        // Registered so onDestroy can drop the request if the screen closes while it is running.
        compositeSubscription.add(subscribe);
    }

    /**
     * Sends either a written opinion with an empty flag or an empty opinion with NO_FEEDBACK,
     * together with the current instance, path and step. WF flows use saveTranspondOpinion and CS
     * flows saveCustomerOpinion. Success shows any server message, then refreshes and finishes.
     */
    private void executeFeedbackTask(String opinion, String nofeedback) {
        Map<String, String> deal = new HashMap<>();
        deal.put("appid", "YOUR_APP_ID");
        deal.put("session_id", SettingUtility.getSessionId());
        deal.put("flow_instance_index_id", flow_instance_index_id);
        deal.put("flow_instance_path_id", flow_path_index_id);
        deal.put("current_step", cur_step_id);
        deal.put("opinion", opinion);
        deal.put("flag", nofeedback);
        showProgressDialog(getString(R.string.dealing));
        Subscription subscribe = null;
        if (source == WF) {
            subscribe = FlowModel.getInstance().saveTranspondOpinion(deal).doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    dismissProgressDialog();
                }
            }).subscribe(new ServiceResponse<ApiResult>() {
                @Override
                public void onNext(ApiResult apiResult) {
                    if (!TextUtils.isEmpty(apiResult.getMsg())) {
                        Utility.showToast(apiResult.getMsg());
                    }
                    BusProvider.getInstance().post("0");
                    BusProvider.getInstance().post("1");
                    BusProvider.getInstance().post("2");
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            subscribe = FlowModel.getInstance().saveCustomerOpinion(deal).doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    dismissProgressDialog();
                }
            }).subscribe(new ServiceResponse<ApiResult>() {
                @Override
                public void onNext(ApiResult apiResult) {
                    if (!TextUtils.isEmpty(apiResult.getMsg())) {
                        Utility.showToast(apiResult.getMsg());
                    }
                    BusProvider.getInstance().post("0");
                    BusProvider.getInstance().post("1");
                    BusProvider.getInstance().post("2");
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        compositeSubscription.add(subscribe);
    }

    // A fresh subscriber per request: a finished one is unsubscribed, so the retry on
    // loadFailLayout would deliver nothing to it.
    private ServiceResponse<FlowBean> serviceResponse() {
        return new ServiceResponse<FlowBean>() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (e instanceof ServiceException) {
                String message = ((ServiceException) e).getMsg();
                if (message.contains("不支持") || message.contains("无工作表单")) {
                    finish();
                }
            } else {
                loadFailLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onNext(FlowBean flowBean) {
            if (flowBean != null) {
                allowUpload = flowBean.getAllow_upload();
                detailData = flowBean.getDetail_data();
                detailItems = flowBean.getDetail_item();
                userSignBean = flowBean.getUser_sign();
                allowUpload = flowBean.getAllow_upload();
                returnStep = flowBean.getReturn_step();
                operatorType = flowBean.getOperator_type();
                sponsorAction = flowBean.getSponsor_action();
                deptList = flowBean.getDept_list();
                deptListFull = flowBean.getDept_list_full();
                userList = flowBean.getUser_list();
                attachList = flowBean.getAttach();
                relevanceList = flowBean.getRelevance();
                workOrder = flowBean.getWork_order();
                if (attachList != null && !attachList.isEmpty()) {
                    markList.add(getString(R.string.attach_list));
                }
                if (relevanceList != null && !relevanceList.isEmpty()) {
                    markList.add(getString(R.string.relevant));
                }
                // Computed from the loaded relevance list even when it is empty or null; how that
                // case is rendered is up to FlowModel.getRelevanceId.
                relevanceId = FlowModel.getInstance().getRelevanceId(relevanceList);
                showMenu(flowBean);
                loadHtmlData(flowBean.getHtml());
            } else {
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        }
    };
    }


    /**
     * Builds grid entries as maps holding an "image" drawable id and a "text" label; the click
     * listener keys on the label. A forwarded item (is_transpond 1) offers only no-feedback,
     * feedback while not ended, and attachments. Otherwise entries follow the type and the allow_*
     * flags. Example: FLOW_TANSACTION with operatorType 2, sponsorAction 0, allow_back 1,
     * cur_status 0, all other flags 0 and allowUpload 0 gives agree, send back and progress, in
     * that order.
     */
    private void showMenu(FlowBean items) {
        List<HashMap<String, Object>> dataList = new ArrayList<>();

        if (items.getIs_transpond() == 1) {
            HashMap<String, Object> noFeedback = new HashMap<>();
            noFeedback.put("image", R.drawable.bufankui);
            noFeedback.put("text", getString(R.string.no_feedback));
            dataList.add(noFeedback);

            if (items.getIs_end() == 0) {
                HashMap<String, Object> feedback = new HashMap<>();
                feedback.put("image", R.drawable.fankui);
                feedback.put("text", getString(R.string.feedback));
                dataList.add(feedback);
            }

            // Shown when downloads are allowed or uploads were allowed by the loaded flow.
            if (items.getAllow_down() == 1 || allowUpload == 1) {
                HashMap<String, Object> attach = new HashMap<>();
                attach.put("image", R.drawable.liebiao);
                attach.put("text", getString(R.string.attach_list));
                dataList.add(attach);
                // Reset after the entry is added, so FlowAttachActivity receives 0 for forwarded
                // items even if the flow allowed uploads.
                allowUpload = 0;
            }

        } else {
            if (type == FLOW_TANSACTION || type == FLOW_DRAFT || type == FLOW_EDIT || type == CUSTOMER_FLOW_TANSACTION || type == CUSTOMER_DRAFT || type == CUSTOMER_EDIT) {
                // The pair 2/0 shows agree instead of next step, and loadNextStep checks the same
                // pair to submit directly without FlowNextActivity.
                if (operatorType == 2 && sponsorAction == 0) {
                    HashMap<String, Object> agree = new HashMap<>();
                    agree.put("image", R.drawable.xiayibu);
                    agree.put("text", getString(R.string.agree));
                    dataList.add(agree);
                } else {
                    HashMap<String, Object> nextStep = new HashMap<>();
                    nextStep.put("image", R.drawable.xiayibu);
                    nextStep.put("text", getString(R.string.next_step));
                    dataList.add(nextStep);
                }
            }

            if (type == FLOW_DRAFT || type == FLOW_EDIT || type == CUSTOMER_DRAFT || type == CUSTOMER_EDIT) {
                HashMap<String, Object> temp = new HashMap<>();
                temp.put("image", R.drawable.zancun);
                temp.put("text", getString(R.string.temp));
                dataList.add(temp);
            }

            if (items.getAllow_back() == 1) {
                HashMap<String, Object> send_back = new HashMap<>();
                send_back.put("image", R.drawable.tuihui);
                send_back.put("text", getString(R.string.send_back));
                dataList.add(send_back);
            }

            // Customer drafts and edits always get the attachment entry; other types get it only
            // if allow_down or allowUpload is 1.
            if (type == CUSTOMER_DRAFT || type == CUSTOMER_EDIT || items.getAllow_down() == 1 || allowUpload == 1) {
                HashMap<String, Object> attach = new HashMap<>();
                attach.put("image", R.drawable.liebiao);
                attach.put("text", getString(R.string.attach_list));
                dataList.add(attach);
            }

            if (items.getAllow_transpond() == 1) {
                HashMap<String, Object> transpond = new HashMap<>();
                transpond.put("image", R.drawable.zhuangfa);
                transpond.put("text", getString(R.string.transpond));
                dataList.add(transpond);
            }

            if (items.getAllow_relevance() == 1) {
                HashMap<String, Object> relevant = new HashMap<>();
                relevant.put("image", R.drawable.guanlian);
                relevant.put("text", getString(R.string.relevant));
                dataList.add(relevant);
            }

            if (items.getHas_transpond() == 1) {
                HashMap<String, Object> see_feedback = new HashMap<>();
                see_feedback.put("image", R.drawable.biaodang);
                see_feedback.put("text", getString(R.string.see_feedback));
                dataList.add(see_feedback);
            }

            if (items.getAllow_proxy() == 1) {
                HashMap<String, Object> proxy = new HashMap<>();
                proxy.put("image", R.drawable.weituo);
                proxy.put("text", getString(R.string.proxy));
                dataList.add(proxy);
            }
        }

        // Progress is offered for every type except the two drafts, and only when cur_status is
        // not -1; this holds for forwarded items as well.
        if (type != FLOW_DRAFT && type != CUSTOMER_DRAFT && items.getCur_status() != -1) {
            HashMap<String, Object> progress = new HashMap<>();
            progress.put("image", R.drawable.ic_progress);
            progress.put("text", getString(R.string.flow_progress));
            dataList.add(progress);
        }
        // A new adapter replaces any earlier one; onActivityResult only calls notifyDataSetChanged
        // on it after changing markList.
        adapter = new FlowActionAdapter(this, dataList, markList);
        gridView.setAdapter(adapter);
    }

    /**
     * Wraps the server's form fragment in a complete document: a head with viewport and no-cache
     * meta tags and the stylesheet, then the fragment, then jQuery and the WF or CS form script.
     * Hosts come from URLHelper.getHost, which is given two hosts to choose from. The current time
     * in the script's query string makes every load request a different URL.
     */
    private void loadHtmlData(String html) {
        StringBuilder builder = new StringBuilder();
        builder.append("<!DOCTYPE html>").append("<html><head>").append("<meta charset=\"utf-8\">").append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\" />")
                .append("<meta http-equiv=\"Cache-Control\" content=\"no-cache\" />").append("<meta http-equiv=\"Pragma\" content=\"no-cache\" />")
                .append("<link rel=\"stylesheet\" type=\"text/css\" href=").append(URLHelper.getHost("https://qa.service.example", "https://service.example")).append("/data/css/android_wf.css media=\"all\" /></head><body>").append(html)
                .append("<script type=\"text/javascript\" src=").append(URLHelper.getHost("https://qa.service.example", "https://service.example"))
                .append("/data/js/jquery.min.js></script>").append("<script type=\"text/javascript\" src=").append(URLHelper.getHost("https://qa.service.example", "https://service.example")).append((source == WF ? "/data/js/android_wf.js" : "/data/js/android_ps.js") + "?" + System.currentTimeMillis()).append("></script>").append("</body></html>");

        // With a null base URL the page has no origin of its own, so every resource above is
        // referenced with an absolute URL.
        webView.loadDataWithBaseURL(null, builder.toString(), "text/html", "utf-8", null);
    }

    private static String jsLiteral(Object value) {
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder(text.length() + 2);
        builder.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                builder.append(c);
            } else {
                builder.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        builder.append('\'');
        return builder.toString();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Collects the attachments that have no file name; these are what draft and submit send in the
     * attach parameter. Entries that already have a file name are left out. A null or empty
     * attachList gives an empty list.
     */
    public ArrayList<AttachBean> getUploadList() {
        ArrayList<AttachBean> uploadList = new ArrayList<>();
        if (attachList != null && !attachList.isEmpty()) {
            for (int i = 0; i < attachList.size(); i++) {
                AttachBean bean = attachList.get(i);
                if (bean.getFile_name() == null) {
                    uploadList.add(bean);
                }
            }
        }
        return uploadList;
    }

    /**
     * Maps the page's date format key to the wheels the picker shows. Unknown keys fall back to
     * date and time. Each key must also be handled in getFormatDate. Example: SYS_DATE_CN_SHORT2
     * shows year and month, while getFormatDate keeps only the year.
     */
    private ITimePickerView.Type getTimeType(String type) {
        ITimePickerView.Type time_type = ITimePickerView.Type.YEAR_MONTH_DAY_HOUR_MINS;
        if (type.equals("SYS_DATE")) {
            time_type = ITimePickerView.Type.YEAR_MONTH_DAY;
        } else if (type.equals("SYS_DATE_CN")) {
            time_type = ITimePickerView.Type.YEAR_MONTH_DAY;
        } else if (type.equals("SYS_DATE_CN_SHORT1")) {
            time_type = ITimePickerView.Type.YEAR_MONTH;
        } else if (type.equals("SYS_DATE_CN_SHORT2")) {
            time_type = ITimePickerView.Type.YEAR_MONTH;
        } else if (type.equals("SYS_DATE_CN_SHORT3")) {
            time_type = ITimePickerView.Type.YEAR_MONTH;
        } else if (type.equals("SYS_DATE_CN_SHORT4")) {
            time_type = ITimePickerView.Type.YEAR_MONTH_DAY;
        } else if (type.equals("SYS_TIME")) {
            time_type = ITimePickerView.Type.HOURS_MINS;
        } else if (type.equals("SYS_TIME1")) {
            time_type = ITimePickerView.Type.HOURS_MINS;
        } else if (type.equals("SYS_DATETIME")) {
            time_type = ITimePickerView.Type.YEAR_MONTH_DAY_HOUR_MINS;
        } else if (type.equals("SYS_DATETIME1")) {
            time_type = ITimePickerView.Type.YEAR_MONTH_DAY_HOUR_MINS;
        }
        return time_type;
    }

    /**
     * Lists departments in a dialog and writes the one picked into the page field selectId through
     * setValueByID. The full list is used only when show_full_dept is exactly "1" and deptListFull
     * was loaded.
     */
    private void showSelectDialog(final String selectId, String show_full_dept) {
        View view = getLayoutInflater().inflate(R.layout.select_person_dept_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.please_choose_dept));
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        MenuChooseAdapter adapter;
        if (show_full_dept != null && show_full_dept.equals("1") && deptListFull != null) {
            adapter = new MenuChooseAdapter(this, deptListFull, new MenuChooseAdapter.CallBack<String>() {
                @Override
                public String getData(String data) {
                    return data;
                }
            });
        } else {
            adapter = new MenuChooseAdapter(this, deptList, new MenuChooseAdapter.CallBack<String>() {
                @Override
                public String getData(String data) {
                    return data;
                }
            });
        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String dept = parent.getItemAtPosition(position).toString();
                // Queued on the WebView's message queue and run after the click handler returns;
                // the dialog is dismissed right away.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:setValueByID(" + jsLiteral(selectId) + "," + jsLiteral(dept) + ")");
                    }
                });

                dialog.dismiss();
            }
        });
    }

    /**
     * Formats the picked date for the page's format key; keys not listed get yyyy-MM-dd HH:mm:ss.
     * Example: SYS_TIME1 at 14:05 gives "14:05", and SYS_DATETIME1 on the same day gives the date
     * in yyyy-MM-dd followed by 14:05. Patterns use the default locale and time zone.
     */
    public String getFormatDate(String type, Date date) {
        SimpleDateFormat sdf = null;
        if (type.equals("SYS_DATE")) {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        } else if (type.equals("SYS_DATE_CN")) {
            sdf = new SimpleDateFormat("yyyy年MM月dd日");
        } else if (type.equals("SYS_DATE_CN_SHORT1")) {
            sdf = new SimpleDateFormat("yyyy年");
        } else if (type.equals("SYS_DATE_CN_SHORT2")) {
            sdf = new SimpleDateFormat("yyyy");
        } else if (type.equals("SYS_DATE_CN_SHORT3")) {
            sdf = new SimpleDateFormat("yyyy年MM月");
        } else if (type.equals("SYS_DATE_CN_SHORT4")) {
            sdf = new SimpleDateFormat("MM月dd日");
        } else if (type.equals("SYS_TIME")) {
            sdf = new SimpleDateFormat("HH时mm分");
        } else if (type.equals("SYS_TIME1")) {
            sdf = new SimpleDateFormat("HH:mm");
        } else if (type.equals("SYS_DATETIME")) {
            sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        } else if (type.equals("SYS_DATETIME1")) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        String currentDate = "";
        if (sdf != null) {
            currentDate = sdf.format(date);
        }
        return currentDate;
    }

    /**
     * Shows an empty dialog at once and installs the layout with setContentView at the end. The
     * signature tab lists userSignBean's sign images and the phrase tab its sign texts; picking
     * one writes it into field signId through setInputByID. Manual signing stores the drawn data
     * in signList and puts a sign marker with the user's uid into the field.
     */
    private void showSignDialog(final String signId) {
        final AlertDialog dialog = new AlertDialog.Builder(this).show();
        View view = getLayoutInflater().inflate(R.layout.sign_expression_layout, null);
        ImageButton button = (ImageButton) view.findViewById(R.id.imageButton);
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        final ArrayList<AccountBean> signImage = userSignBean.getSign_img();
        final ArrayList<String> signExpression = userSignBean.getSign_text();
        Button manual_sign_btn = (Button) view.findViewById(R.id.manual_sign_btn);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The listener is set before the tabs are added, so adding the first tab as selected fires
        // onTabSelected and fills the list with signature images straight away.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Compares with the label given to the first tab below; the two texts must stay
                // identical, or every tab shows phrases.
                if (tab.getText().toString().equals("签名")) {
                    ContentChooseAdapter adapter = new ContentChooseAdapter(FlowSendActivity.this, signImage, 5);
                    listView.setAdapter(adapter);

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AccountBean item = (AccountBean) parent.getItemAtPosition(position);
                            webView.loadUrl("javascript:setInputByID(" + jsLiteral(signId) + "," + jsLiteral(item.getSign()) + ")");
                            dialog.dismiss();
                        }
                    });
                } else {
                    ContentChooseAdapter adapter = new ContentChooseAdapter(FlowSendActivity.this, signExpression, 6);
                    listView.setAdapter(adapter);

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String expression = parent.getItemAtPosition(position).toString();
                            webView.loadUrl("javascript:setInputByID(" + jsLiteral(signId) + "," + jsLiteral(expression) + ")");
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.addTab(tabLayout.newTab().setText("签名"), true);
        tabLayout.addTab(tabLayout.newTab().setText("常用语"), false);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The sign dialog is closed before the drawing fragment opens, and the fragment is told
        // the source so it can tell WF and CS apart.
        manual_sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ManualSignFragment fragment = new ManualSignFragment();
                fragment.setFlag(source);
                fragment.show(getFragmentManager(), "手动签名");
                fragment.setBitmapCallback(new BitMapCallBack() {
                    @Override
                    public void callBack(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            // Example: for signId "s1", a second drawing replaces the entry
                            // starting with "s1||" instead of adding one. If several entries
                            // matched, the loop keeps the last.
                            String s = signId + "||" + data;
                            int size = ListUtils.getSize(signList);
                            int location = -1;
                            for (int i = 0; i < size; i++) {
                                String info = signList.get(i);
                                if (info.startsWith(signId + "||")) {
                                    location = i;
                                }
                            }

                            if (location == -1) {
                                signList.add(s);
                            } else {
                                signList.set(location, s);
                            }

                            for (String info : signList) {
                                LogUtil.e(info);
                            }
                            // The field receives only a marker with the current uid; the drawing
                            // itself travels separately in sign_file.
                            webView.loadUrl("javascript:setSignValue(" + jsLiteral(signId) + "," + jsLiteral("[sign:" + SettingUtility.getUid() + "|]") + ")");
                        }
                    }
                });
            }
        });
        dialog.setContentView(view);
    }


    /**
     * Every result other than RESULT_OK is ignored, so a cancelled child screen leaves all state
     * and the page unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ATTACH:
                    // The returned list replaces attachList completely; the attachment mark
                    // follows whether it is empty.
                    attachList = (ArrayList<AttachBean>) data.getSerializableExtra("attach");
                    if (attachList != null && !attachList.isEmpty()) {
                        if (!markList.contains(getString(R.string.attach_list))) {
                            markList.add(getString(R.string.attach_list));
                        }
                    } else {
                        if (markList.contains(getString(R.string.attach_list))) {
                            markList.remove(getString(R.string.attach_list));
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case REQ_RELEVANCE:
                    // An empty or missing id string clears the relevance mark, but relevanceId is
                    // still replaced and sent on submit.
                    relevanceId = data.getStringExtra("ids");
                    if (!TextUtils.isEmpty(relevanceId)) {
                        if (!markList.contains(getString(R.string.relevant))) {
                            markList.add(getString(R.string.relevant));
                        }
                    } else {
                        if (markList.contains(getString(R.string.relevant))) {
                            markList.remove(getString(R.string.relevant));
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case REQ_DETAIL:
                    details = data.getStringExtra("details");
                    if (!TextUtils.isEmpty(details)) {
                        // Gson parses this untyped list into LinkedTreeMap elements, matching the
                        // field's element type. When details is empty, detailData keeps its old
                        // rows, but the empty value is still pushed to the page.
                        detailData = new Gson().fromJson(details, ArrayList.class);
                    }
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:setDetailItem(" + jsLiteral(details) + "," + jsLiteral(detailsHtml) + ")");
                        }
                    });
                    break;
                case REQ_PERSON:
                    // Replaces the selection, which becomes the preselection next time;
                    // FlowModel.getUids turns it into the string written to field selectId.
                    selectList = (ArrayList<ContactsBean>) data.getSerializableExtra("contact_list");
                    webView.loadUrl("javascript:setValueByID(" + jsLiteral(selectId) + "," + jsLiteral(FlowModel.getInstance().getUids(selectList)) + ")");
                    break;
                case REQ_BACK:
                    // Same refresh-and-finish step as a direct submit, used by every screen
                    // started with REQ_BACK.
                    BusProvider.getInstance().post("0");
                    BusProvider.getInstance().post("1");
                    BusProvider.getInstance().post("2");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case REQ_OWNER:
                    // Fills fixed field ids from the chosen owner; the sys_ fields receive copies
                    // of the address, name and contact values. The page ignores ids it does not
                    // contain only if its setValueByID does so.
                    OwnerBean bean = (OwnerBean) data.getSerializableExtra("owner_bean");
                    webView.loadUrl("javascript:setValueByID('owner_name'," + jsLiteral(bean.getOwner_name()) + ")");
                    webView.loadUrl("javascript:setValueByID('house_address'," + jsLiteral(bean.getHouse_address()) + ")");
                    webView.loadUrl("javascript:setValueByID('house_id'," + jsLiteral(bean.getHouse_id()) + ")");
                    webView.loadUrl("javascript:setValueByID('contact_ways'," + jsLiteral(bean.getContact_ways()) + ")");
                    webView.loadUrl("javascript:setValueByID('owner_number'," + jsLiteral(bean.getZj_number()) + ")");
                    webView.loadUrl("javascript:setValueByID('sys_room'," + jsLiteral(bean.getHouse_address()) + ")");
                    webView.loadUrl("javascript:setValueByID('sys_name'," + jsLiteral(bean.getOwner_name()) + ")");
                    webView.loadUrl("javascript:setValueByID('sys_phone'," + jsLiteral(bean.getContact_ways()) + ")");
                    break;
            }
        }
    }

    /**
     * Builds a custom dialog for typed feedback. Cancel closes it. Confirm sends the text through
     * executeFeedbackTask only when it is non-empty, otherwise it shows a toast and keeps the
     * dialog open.
     */
    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_edit, null);
        builder.setView(inflate);
        final AlertDialog dialog = builder.show();
        TextView textView = (TextView) inflate.findViewById(R.id.textView1);
        final EditText editText = (EditText) inflate.findViewById(R.id.editText);
        Button cancel_btn = (Button) inflate.findViewById(R.id.cancel_btn);
        Button cnfirm_btn = (Button) inflate.findViewById(R.id.cnfirm_btn);
        textView.setText("反馈");
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cnfirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String opinion = editText.getText().toString();
                if (!TextUtils.isEmpty(opinion)) {
                    // An empty flag marks real feedback, unlike NO_FEEDBACK.
                    executeFeedbackTask(opinion, "");
                } else {
                    Utility.showToast(R.string.feedback_is_not_empty);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes any running requests so their callbacks do not touch views or call finish
        // after the activity is destroyed.
        compositeSubscription.clear();
    }

    /**
     * Bridge exposed to page script as loadhtml. WebView calls these methods on a background
     * thread, so each one posts its work to the UI handler before touching views, starting
     * activities or sending requests. userSign stores signId before it posts.
     */
    private class JsTojava {

        @JavascriptInterface
        public void jsAlert(final String msg) {
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    Utility.showToast(msg);
                }
            });
        }

        @JavascriptInterface
        public void loadNextStep(final String param) {
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(param)) {
                        // Direct submission: adds relevance, the instance and path ids, detail
                        // rows, new attachments, an empty ulist, next_step "0" and sign_file. Keys
                        // set here overwrite any the page sent with the same name. Every key is
                        // then flattened into a string map with optString.
                        if (operatorType == 2 && sponsorAction == 0) {
                            try {
                                JSONObject object = new JSONObject(param);
                                object.put("relevance_id", relevanceId);
                                object.put("flow_instance_index_id", flow_instance_index_id);
                                object.put("flow_path_index_id", flow_path_index_id);
                                object.put("detail_data", FlowModel.getInstance().getAddData(detailData));
                                object.put("attach", Utility.getAttachList(getUploadList()));
                                object.put("ulist", "");
                                object.put("next_step", "0");
                                // Arrays.toString gives "[a||x, b||y]" for two entries, and
                                // removing the brackets leaves "a||x, b||y"; no signatures gives
                                // the empty string.
                                object.put("sign_file", Arrays.toString(signList.toArray()).replace("[", "").replace("]", "").trim());
                                Map<String, String> params = new HashMap<String, String>();
                                Iterator<String> iterator = object.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    params.put(key, object.optString(key));
                                }

                                // Added after the page's keys are copied, so these two always take
                                // precedence.
                                params.put("appid", "YOUR_APP_ID");
                                params.put("session_id", SettingUtility.getSessionId());

                                showProgressDialog(getString(R.string.dealing));
                                Subscription subscription = null;

                                // The send endpoint follows type: sendFlow for WF drafts and
                                // edits, sendFlowDeal for WF deals, sendCustomerFlowDeal for
                                // customer deals, and CustomerModel.sendCustomerFlow for every
                                // other type.
                                if (type == FLOW_DRAFT || type == FLOW_EDIT) {
                                    subscription = FlowModel.getInstance().sendFlow(params).doAfterTerminate(new Action0() {
                                        @Override
                                        public void call() {
                                            dismissProgressDialog();
                                        }
                                    }).subscribe(new ServiceResponse<ApiResult>() {
                                        @Override
                                        public void onNext(ApiResult apiResult) {
                                            Utility.showToast(apiResult.getMsg());
                                            BusProvider.getInstance().post("0");
                                            BusProvider.getInstance().post("1");
                                            BusProvider.getInstance().post("2");
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                } else if (type == FLOW_TANSACTION) {
                                    subscription = FlowModel.getInstance().sendFlowDeal(params).doAfterTerminate(new Action0() {
                                        @Override
                                        public void call() {
                                            dismissProgressDialog();
                                        }
                                    }).subscribe(new ServiceResponse<ApiResult>() {
                                        @Override
                                        public void onNext(ApiResult apiResult) {
                                            Utility.showToast(apiResult.getMsg());
                                            BusProvider.getInstance().post("0");
                                            BusProvider.getInstance().post("1");
                                            BusProvider.getInstance().post("2");
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                } else if (type == CUSTOMER_FLOW_TANSACTION) {
                                    subscription = FlowModel.getInstance().sendCustomerFlowDeal(params).doAfterTerminate(new Action0() {
                                        @Override
                                        public void call() {
                                            dismissProgressDialog();
                                        }
                                    }).subscribe(new ServiceResponse<ApiResult>() {
                                        @Override
                                        public void onNext(ApiResult apiResult) {
                                            Utility.showToast(apiResult.getMsg());
                                            BusProvider.getInstance().post("0");
                                            BusProvider.getInstance().post("1");
                                            BusProvider.getInstance().post("2");
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                } else {
                                    subscription = CustomerModel.getInstance().sendCustomerFlow(params).doAfterTerminate(new Action0() {
                                        @Override
                                        public void call() {
                                            dismissProgressDialog();
                                        }
                                    }).subscribe(new ServiceResponse<String>() {
                                        @Override
                                        public void onNext(String s) {
                                            Utility.showToast(s);
                                            BusProvider.getInstance().post("0");
                                            BusProvider.getInstance().post("1");
                                            BusProvider.getInstance().post("2");
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                }
                                compositeSubscription.add(subscription);
                            } catch (JSONException e) {
                                Utility.showToast("暂存失败");
                            }
                        } else {
                            // Without the direct pair, the data and everything gathered here go to
                            // FlowNextActivity, which picks the next step. It is started with
                            // REQ_BACK so its success closes this screen too.
                            String signFile = Arrays.toString(signList.toArray()).replace("[", "").replace("]", "").trim();
                            startActivityForResult(FlowNextActivity.newIntent(type, param, Utility.getAttachList(getUploadList()), relevanceId, FlowModel.getInstance().getAddData(detailData), cur_step_id, workOrder, flow_instance_index_id, request_id, signFile), REQ_BACK);
                        }
                    }

                }
            });
        }

        @JavascriptInterface
        public void saveDraft(final String param) {
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(param);
                        object.put("relevance_id", relevanceId);
                        object.put("flow_instance_index_id", flow_instance_index_id);
                        object.put("flow_path_index_id", flow_path_index_id);
                        object.put("detail_data", FlowModel.getInstance().getAddData(detailData));
                        object.put("attach", Utility.getAttachList(getUploadList()));
                        object.put("sign_file", Arrays.toString(signList.toArray()).replace("[", "").replace("]", "").trim());
                        Map<String, String> params = new HashMap<String, String>();
                        Iterator<String> iterator = object.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            params.put(key, object.optString(key));
                        }
                        params.put("appid", "YOUR_APP_ID");
                        params.put("session_id", SettingUtility.getSessionId());
                        Subscription subscription = null;
                        if (source == WF) {
                            subscription = FlowModel.getInstance().saveDraft(params).doAfterTerminate(new Action0() {
                                @Override
                                public void call() {
                                    dismissProgressDialog();
                                }
                            }).subscribe(new ServiceResponse<ApiResult>() {
                                @Override
                                public void onNext(ApiResult apiResult) {
                                    Utility.showToast("已暂存到我的申请中");
                                    BusProvider.getInstance().post("0");
                                    BusProvider.getInstance().post("1");
                                    BusProvider.getInstance().post("2");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        } else {
                            params.put("request_id", request_id);
                            subscription = CustomerModel.getInstance().saveCustomerDraft(params).doAfterTerminate(new Action0() {
                                @Override
                                public void call() {
                                    dismissProgressDialog();
                                }
                            }).subscribe(new ServiceResponse<String>() {
                                @Override
                                public void onNext(String s) {
                                    Utility.showToast("已暂存到服务受理中");
                                    BusProvider.getInstance().post("0");
                                    BusProvider.getInstance().post("1");
                                    BusProvider.getInstance().post("2");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                        compositeSubscription.add(subscription);
                    } catch (JSONException e) {
                        Utility.showToast(getString(R.string.temp_fail));
                    }
                }
            });
        }


        @JavascriptInterface
        public void editDetails() {
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (detailItems != null && !detailItems.isEmpty()) {
                        Gson gson = new Gson();
                        Intent intent = FlowDetailActivity.newIntent(type, detailItems, gson.toJson(detailData));
                        startActivityForResult(intent, REQ_DETAIL);
                    }
                }
            });
        }

        @JavascriptInterface
        public void sysDatePicker(final String item_id, final String type) {
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    TimePickerViewProxy yopPickerView = new TimePickerViewProxy(FlowSendActivity.this, getTimeType(type));
                    yopPickerView.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
                        @Override
                        public void timeSelect(Date date) {
                            webView.loadUrl("javascript:setValueByID(" + jsLiteral(item_id) + "," + jsLiteral(getFormatDate(type, date)) + ")");

                        }

                        @Override
                        public void timeRemove(String removed) {
                            // Clearing the picker empties the field by writing an empty literal.
                            webView.loadUrl("javascript:setValueByID(" + jsLiteral(item_id) + ",'')");
                        }
                    });

                    yopPickerView.show();
                }
            });
        }

        @JavascriptInterface
        public void showSelWindow(final String selectId, final String formType, final String showfulldept) {
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    FlowSendActivity.this.selectId = selectId;
                    if (formType.equals("SYS_USER_NAME")) {
                        Intent intent = AddContactsActivity.newIntent(userList, selectList);
                        startActivityForResult(intent, REQ_PERSON);
                    } else {
                        showSelectDialog(selectId, showfulldept);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showSelWindow(final String selectId, final String value) {
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    FlowSendActivity.this.selectId = selectId;
                    if (!TextUtils.isEmpty(value) && selectList.isEmpty()) {
                        ContactsBean bean = new ContactsBean();
                        bean.setUserid(value);
                        selectList.clear();
                        selectList.add(bean);
                    }
                    Intent intent = AddContactsActivity.newIntent(userList, selectList);
                    startActivityForResult(intent, REQ_PERSON);
                }
            });
        }

        @JavascriptInterface
        public void userSign(final String id) {
            signId = id;
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    fab.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void hideSign(final String id) {
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    fab.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void sysCustomerPicker(final String community_id) {
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = SearchCustomerOwnerActivity.newIntent(community_id);
                    startActivityForResult(intent, REQ_OWNER);
                }
            });
        }

    }
}
