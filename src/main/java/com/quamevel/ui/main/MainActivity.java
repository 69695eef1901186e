/*
 * Runs the home screen, which has a sliding side menu, a grid of the user's favourite shortcuts
 * that can be long-pressed to drag, and a pull-to-refresh list of pending to-do items loaded from
 * the server. Taps on the side menu and on the favourites grid both go to performClickAction,
 * which matches a display label against string resources and starts the screen it belongs to. An
 * NFC tag read while this screen is in the foreground arrives in onNewIntent and is looked up on
 * the server. It is then routed through showOperateMenu, openOperateMenu and showEvnMenu/evnOpen,
 * depending on which modules the tag belongs to. Bus events refresh the counts, the favourites and
 * the to-do list, and each network subscription goes into one CompositeSubscription that onDestroy
 * clears.
 */
package com.quamevel.ui.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.bean.DeviceNfcOrderBean;
import com.quamevel.bean.EnvNfcOrderBean;
import com.quamevel.bean.NFCModuleBean;
import com.quamevel.bean.ToDoBean;
import com.quamevel.bean.WorkOrderBean;
import com.quamevel.model.MainModel;
import com.quamevel.model.MeterHistoryModel;
import com.quamevel.model.SettingModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.othercomponent.SaveFavService;
import com.quamevel.support.eventbus.EventBus;
import com.quamevel.support.eventbus.Subscriber;
import com.quamevel.support.lib.InitGridView;
import com.quamevel.support.lib.InitListView;
import com.quamevel.support.nfc.NfcUtil;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.trace.util.TraceUtil;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.MainMenuUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.support.utils.reactnative.QuamevelReactActivity;
import com.quamevel.ui.BluetoothSetting.SettingBluetoothActivity;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.customerservice.ServiceAcceptDetailActivity;
import com.quamevel.ui.customerservice.ServiceApprovalActivity;
import com.quamevel.ui.customerservice.ToServiceListActivity;
import com.quamevel.ui.dailyinspection.InspectionFormActivity;
import com.quamevel.ui.doors.DoorsFragment;
import com.quamevel.ui.environmentmanagement.DailyRecordActivity;
import com.quamevel.ui.environmentmanagement.DailyTaskActivity;
import com.quamevel.ui.environmentmanagement.TaskCarryoutActivity;
import com.quamevel.ui.environmentmanagement.TaskFeedbackActivity;
import com.quamevel.ui.environmentmanagement.TaskRecordActivity;
import com.quamevel.ui.environmentmanagement.WaitTaskActivity;
import com.quamevel.ui.environmentmanagement.WaitTaskDetailActivity;
import com.quamevel.ui.environmentmanagement.environmentNFC.EnvironmentNfcInputActivity;
import com.quamevel.ui.exammanagement.ExamManageMainActivity;
import com.quamevel.ui.facilities.checkhistory.DisplayhistoryActivity;
import com.quamevel.ui.facilities.deviceNFC.DeviceNfcInputActivity;
import com.quamevel.ui.facilities.deviceinfo.DeviceInfoActivity;
import com.quamevel.ui.facilities.devicerepair.DeviceRepairActivity;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;
import com.quamevel.ui.housemessage.houseresourceview.HouseResourceViewActivity;
import com.quamevel.ui.inventory.InStorageActivity;
import com.quamevel.ui.inventory.TransferActivity;
import com.quamevel.ui.inventory.check.InventoryActivity;
import com.quamevel.ui.login.MobileVerificationActivity;
import com.quamevel.ui.messagecenter.NoticeListActivity;
import com.quamevel.ui.messagecenter.SystemMsgActivity;
import com.quamevel.ui.ordermangement.PatrolManagerNfcInputActivity;
import com.quamevel.ui.ordermangement.PatrolMangerActivity;
import com.quamevel.ui.ordermangement.PatrolWorkOrderRegisterActivity;
import com.quamevel.ui.ordermangement.viewmodel.OrdermangeModel;
import com.quamevel.ui.owner.OwnerHouseResourceViewActivity;
import com.quamevel.ui.personaloffice.WorkFlowActivity;
import com.quamevel.ui.personaloffice.contacts.ContactsActivity;
import com.quamevel.ui.personaloffice.document.DocumentCenterActivity;
import com.quamevel.ui.personaloffice.email.InternalEmailActivity;
import com.quamevel.ui.personaloffice.movesign.SignMainActivity;
import com.quamevel.ui.personnelmanage.PersonnelManageActivity;
import com.quamevel.ui.smartmeters.MeterChooseHouseActivity;
import com.quamevel.ui.smartmeters.MeterInputActivity;
import com.quamevel.ui.smartmeters.MeterOfflineActivity;
import com.quamevel.ui.smartmeters.MeterSearchActivity;
import com.quamevel.ui.smartmeters.historyrecord.MeterHistoryActivity;
import com.quamevel.ui.workflow.ApprovalActivity;
import com.quamevel.ui.workflow.DraftApplyActivity;
import com.quamevel.ui.workflow.FlowSendActivity;
import com.quamevel.ui.workflow.MyApplyActivity;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.squareup.otto.Subscribe;
import com.tencent.android.tpush.XGPushConfig;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class MainActivity extends AbstractAppActivity implements UpdateDataEvent, EasyPermissions.PermissionCallbacks {
    private SlidingPaneLayout paneLayout;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first back press after launch always shows the toast.
     */
    private long firstTime;
    /**
     * Null on devices without NFC, which is why onResume and onPause check it before touching
     * foreground dispatch.
     */
    protected NfcAdapter mNfcAdapter;
    private String SECONDJUMP = "0";
    private InitGridView mDragGridView; //拖动的gridview
    private DragAdapter mDragAdapter;//适配器
    /**
     * Favourite tiles, each a map with "item_text" (the label later given to performClickAction)
     * and "item_image". initFavData replaces this list with a new object, and DragItemClick reads
     * it by grid position, so it must stay the same list the adapter holds.
     */
    private List<HashMap<String, Object>> dataSourceList;
    private InitListView listView;
    /**
     * Targets this activity class; it is built in onStart and handed to NFC foreground dispatch in
     * onResume.
     */
    private PendingIntent mPendingIntent;
    /**
     * Placeholder shown when both the to-do list and the favourites grid are empty.
     */
    private LinearLayout rightLimitLayout;
    private TextView uncheckText;
    /**
     * Holds every network subscription started from this screen, so onDestroy can cancel them all
     * in one call.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
SwipeRefreshLayout swipeView;
    /**
     * Built from the application-wide context rather than an activity, so callers need no context
     * of their own.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), MainActivity.class);
    }
    //权限申请的请求码
    private static final int MY_PERMISSIONS_REQUEST = 0;

    /**
     * Builds the screen, asks for permissions, sets up push, registers on both event buses and
     * starts trace tracking for the current user id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_right);
        //判断是否需要校验手机号
        if (SettingUtility.getLimits() != 1 && TextUtils.isEmpty(SettingUtility.getMobile())) {
            // The verification screen opens on top while this activity goes on building its UI
            // underneath. The check repeats on every creation for as long as the limits value is
            // not 1 and no mobile number is stored.
            this.startActivity(MobileVerificationActivity.newIntent());
        }

        //禁用滑动返回
        SwipeBackHelper.getCurrentPage(MainActivity.this).setSwipeBackEnable(false);
        // The UI must be built before the bus registrations below, because updateConcreteData uses
        // mDragAdapter, which only exists once buildPhoneInterface has run.
        buildPhoneInterface();
        // Runs on every creation, so permissions that were denied but not permanently blocked are
        // asked for again on the next launch.
        requestPermission();
        //注册手机厂商的推送
        XGPushConfig.enableOtherPush(this, true);
        //关闭华为推送的debug模式
        XGPushConfig.setHuaweiDebug(false);
        //设置是否打开信鸽push的debug模式
        XGPushConfig.setReportDebugMode(this, true);
        //开启日志
        XGPushConfig.enableDebug(this, true);

        //向server注册手机的Push信息
        SettingModel.getInstance().registerPush(this);

        //注册推送消息接收的event bus
        BusProvider.getInstance().register(this);

        // This registration delivers the tagged refreshMainTaak events. Both buses are
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        //设置轨迹追踪的用户
        TraceUtil.getInstance().initTrack(this.getApplicationContext(), SettingUtility.getUid() + "");
    }


    /**
     * 在Android6.0之后需要动态申请权限问题
     */
    private void requestPermission() {
        // If any one of these four is missing, a single request is made for all of them. When all
        // four are held, nothing is shown.
        String[] perms = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        //获取手机基本信息，写入sd卡，获取位置
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "为了提供更好的服务，需要提供一下权限",
                    MY_PERMISSIONS_REQUEST, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the permissions library, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing more is needed once access is granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A settings dialog appears only when at least one permission has been denied with "don't
        // ask again". A plain denial is left alone here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle("权限请求")
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .build()
                    .show();
        }
    }


    /**
     * 更新消息通知数
     */

    @Override
    @Subscribe
    public void updateConcreteData(String data) {

        //收到通知
        if (data.equals("1")) {
            // Value "1" starts the favourites-saving service, rebuilds the grid from the stored
            // favourites and then fetches fresh unread and approval counts.
            startService(new Intent(this, SaveFavService.class));
            //如果是保存置顶的消息，调用保存收藏接口
            initFavData();
            // initFavData has just replaced dataSourceList with a new object, so the adapter must
            // be given it here. Otherwise the grid would draw the old list while DragItemClick
            // reads the new one by position.
            mDragAdapter.setList(dataSourceList);
            mDragAdapter.notifyDataSetChanged();
            // The counts are stored in SettingUtility first, so anything that reads them after the
            // "0" broadcast sees the new values.
            Subscription subscription = MainModel.getInstance().getNoticeNum().subscribe(new ServiceResponse<AccountBean>() {
                @Override
                public void onNext(AccountBean accountBean) {
                    //message,系统消息
                    SettingUtility.setUnread_sms(accountBean.getUnread_sms());
                    SettingUtility.setOa_wait_approve(accountBean.getOa_wait_approve());
                    SettingUtility.setPs_wait_approve(accountBean.getPs_wait_approve());
                    SettingUtility.setOa_notice(accountBean.getOa_notice());
                    // Redraws the grid after the stored counts change. The "0" posted next matches
                    // neither branch of this method, so the rebroadcast reaches other subscribers
                    // without starting another fetch here.
                    mDragAdapter.notifyDataSetChanged();
                    //发送消息数改变后，用来刷新各自数据
                    BusProvider.getInstance().post("0");
                }
            });
            compositeSubscription.add(subscription);
        }  else if (data.equals("2")) {
            // Value "2" reloads only the to-do list; any other value is ignored.
            updateToDoTask();
        }
    }

    //更新主页首页待办事项列表
    @Subscriber(tag = "quamevel_refresh_main_taak")
    private void refreshMainTaak(String data) {
        // Triggered through EventBus by the "quamevel_refresh_main_taak" tag, so other screens can
        // ask for a fresh to-do list without a reference to this activity.
        updateToDoTask();
    }

    /**
     * 界面定义
     */
    private void buildCustomActionBarTitle() {
        // Replaces the support action bar with the layout's Toolbar: the company name is centred,
        // the menu action opens the scanner and the navigation icon toggles the side pane.
        paneLayout = (SlidingPaneLayout) findViewById(R.id.paneLayout);
        // A fade colour of 0 is fully transparent, so the main content is not dimmed while the
        // side pane slides over it.
        paneLayout.setSliderFadeColor(0);

        // Hidden so that only the Toolbar set up below takes the top of the screen.
        getSupportActionBar().hide();
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setNavigationIcon(R.drawable.ic_menu_white_48dp);

        //公司名称
        View titleView = getLayoutInflater().inflate(R.layout.main_title_layout, null);
        TextView title = (TextView) titleView.findViewById(R.id.title_text);
        title.setText(SettingUtility.getCorpName());
        //布置title位于中间
        Toolbar.LayoutParams paramsCenter = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        // MATCH_PARENT in both directions with centre gravity keeps the title centred across the
        // whole toolbar width.
        titleView.setLayoutParams(paramsCenter);
        toolBar.addView(titleView);
        toolBar.inflateMenu(R.menu.main_actions);
        //右侧的扫码功能
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The listener never checks which item was tapped, so every action in main_actions
                // opens the scanner.
                startActivity(CaptureActivity.newIntent());
                return true;
            }
        });

        //左侧的侧边栏显示按钮
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same open/close toggle also handles the hardware menu key in onKeyDown.
                if (paneLayout.isOpen()) {
                    paneLayout.closePane();
                } else {
                    paneLayout.openPane();
                }
            }
        });
    }
    /**
     * Wires the side menu, the to-do list and the favourites grid. It must run before anything
     * that reads listView, swipeView or mDragAdapter.
     */
    private void buildPhoneInterface() {//侧边栏显示设置
        buildCustomActionBarTitle();
        // The fragment is declared in the layout, so it already exists after setContentView. Its
        // clicks pass a label string that performClickAction resolves.
        LeftMenuFragment menuFragment = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.left_fragment);
        menuFragment.setOnMenuItemClick(new LeftMenuFragment.MenuClickListener() {
            @Override
            public void itemClick(String title) {
                performClickAction(title);
            }
        });

        rightLimitLayout = (LinearLayout) findViewById(R.id.right_limit_layout);
        uncheckText = (TextView) findViewById(R.id.uncheck_text);
        swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);
        new AutoScrollPageHelper(this).init();
        listView = (InitListView) findViewById(R.id.unCheckMessageListView);

        swipeView.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        // Scales the spinner in and stops its pull travel 100 pixels from the top.
        swipeView.setProgressViewEndTarget(true, 100);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateToDoTask();
            }
        });
        // First load of the to-do list. Later loads come from pull-to-refresh and from bus events.
        updateToDoTask();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Chooses the screen by the item's type code, passing the flow instance, path and
                // step ids from its params.
                ToDoBean bean = (ToDoBean) adapterView.getItemAtPosition(i);
                switch (bean.getType()) {
                    case "WF1":
                        startActivity(FlowSendActivity.newIntent(FlowSendActivity.FLOW_EDIT, getString(R.string.my_apply), bean.getParam().getFlow_instance_index_id(), "",
                                "", String.valueOf(4)));
                        break;
                    case "WF2":
                        startActivity(FlowSendActivity.newIntent(FlowSendActivity.FLOW_TANSACTION, getString(R.string.wait_approval), bean.getParam().getFlow_instance_index_id(), "",
                                bean.getParam().getFlow_instance_path_id(), String.valueOf(bean.getParam().getCurrent_step_id())));
                        break;
                    case "CS1":
                        // For CS1, an item whose status equals this literal reopens the
                        // customer-service flow for editing with its request id. Any other status
                        // opens the acceptance detail for that request.
                        if (bean.getStatus().equals("退件")) {
                            startActivity(FlowSendActivity.newIntent(FlowSendActivity.CUSTOMER_EDIT, "服务受理", bean.getParam().getFlow_instance_index_id(), "",
                                    "", "", bean.getParam().getRequest_id()+""));
                        } else {
                            startActivity(ServiceAcceptDetailActivity.newIntent(bean.getParam().getRequest_id()));
                        }
                        break;
                    case "CS2":
                        startActivity(FlowSendActivity.newIntent(FlowSendActivity.CUSTOMER_FLOW_TANSACTION, getString(R.string.wait_handle), bean.getParam().getFlow_instance_index_id(), "",
                                bean.getParam().getFlow_instance_path_id(), String.valueOf(bean.getParam().getCurrent_step_id())));
                        break;
                    case "HR1":
                        // HR1 items open the React "ApprovalMain" screen with the item's flow id.
                        startActivity(QuamevelReactActivity.newIntent(bean.getFlowid(), "ApprovalMain"));
                        break;
                    // Type codes not listed above ignore the tap.
                    default:
                        break;
                }
            }
        });

        mDragGridView = (InitGridView) findViewById(R.id.dragGridView);
        // Must run before the adapter is built, because the adapter is constructed with
        // dataSourceList.
        initFavData();
        mDragAdapter = new DragAdapter(this, dataSourceList);
        mDragAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Before the first to-do result arrives the list has no adapter, so this does
                // nothing. After that, the placeholder shows only when both lists are empty. For
                // example, 0 to-dos and 3 favourites hides it.
                if (listView.getAdapter() != null) {
                    if ((listView.getAdapter().getCount() == 0 && mDragAdapter.getCount() == 0)) {
                        rightLimitLayout.setVisibility(View.VISIBLE);
                    } else {
                        rightLimitLayout.setVisibility(View.GONE);
                    }
                }

            }
        });
        mDragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The tile position travels both as the clip text and as the drag's local state
                // object, for the drag listener to read when the tile is dropped.
                ClipData data = ClipData.newPlainText("", position + "");
                View.DragShadowBuilder builder = new View.DragShadowBuilder(view);
                view.startDrag(data, builder, position, 0);
                // Returning false leaves the long click unconsumed.
                return false;
            }

        });

        //设置拖动监听
        mDragGridView.setOnDragListener(new DragManager(mDragAdapter, mDragGridView));
        mDragGridView.setAdapter(mDragAdapter);
        // DragItemClick looks up dataSourceList by the clicked position, so the grid's order must
        // match that list.
        mDragGridView.setOnItemClickListener(new DragItemClick());
    }

    /**
     * Fetches the to-do list, shows the pull-to-refresh spinner while the request is in flight and
     * rebuilds the list adapter from each result.
     */
    private void updateToDoTask() {
        Subscription subscription = MainModel.getInstance().getToDoList().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Starts the spinner when the request is subscribed, so programmatic loads show it
                // as well as pull-to-refresh.
                swipeView.setRefreshing(true);
            }
        }).doAfterTerminate(new Action0() {
            @Override
            public void call() {
                // Runs after completion or error, so the spinner never stays on after a failed
                // request.
                swipeView.setRefreshing(false);
            }
        }).subscribe(new ServiceResponse<List<ToDoBean>>() {
            @Override
            public void onNext(List<ToDoBean> toDoBeen) {
                // A null result leaves the current list and its visibility unchanged.
                if (toDoBeen != null) {
                    // A new adapter replaces the old one on each result rather than updating it in
                    // place.
                    UnCheckMessAdapter adapter = new UnCheckMessAdapter(MainActivity.this, toDoBeen);
                    listView.setAdapter(adapter);
                    // This path only turns the placeholder on. The mDragAdapter observer is what
                    // turns it off when the grid's data changes.
                    if (dataSourceList.isEmpty() && toDoBeen.size() == 0) {
                        rightLimitLayout.setVisibility(View.VISIBLE);
                    }
                    // The heading above the list is hidden when there are no pending items. For
                    // example, 0 items hides it and 2 items shows it.
                    if (toDoBeen.size() == 0) uncheckText.setVisibility(View.GONE);
                    else uncheckText.setVisibility(View.VISIBLE);
                }
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * Compares the label with each string resource in turn and starts the first screen that
     * matches; a label that matches nothing does nothing. Labels come from the side menu and from
     * favourite tiles, so they must equal the current resource text exactly.
     */
    private void performClickAction(String item) {
        if (item.equals(getString(R.string.inner_email))) {
            this.startActivity(InternalEmailActivity.newIntent());
        } else if (item.equals(getString(R.string.document_center))) {
            this.startActivity(DocumentCenterActivity.newIntent());
        } else if (item.equals(getString(R.string.work_flow))) {
            this.startActivity(WorkFlowActivity.newIntent());
        } else if (item.equals(getString(R.string.draft_apply))) {
            this.startActivity(DraftApplyActivity.newIntent());
        } else if (item.equals(getString(R.string.my_apply))) {
            this.startActivity(MyApplyActivity.newIntent());
        } else if (item.equals(getString(R.string.wait_approval))) {
            this.startActivity(ApprovalActivity.newIntent("wait_approval"));
        } else if (item.equals(getString(R.string.approvaled))) {
            this.startActivity(ApprovalActivity.newIntent("my_approval"));
        } else if (item.equals(getString(R.string.mobile_sign_in))) {
            this.startActivity(SignMainActivity.newIntent());
        } else if (item.equals(getString(R.string.house_input))) {//如果离线
            // Online with no stored meter history goes straight to choosing a house, online with
            // history opens the history list first, and offline opens the offline entry screen
            // with the "fj" code.
            if (Utility.isConnected(this)) {
                if (MeterHistoryModel.getInstance().getHistoryData().isEmpty())
                    //没有历史记录直接跳转
                    this.startActivity(MeterChooseHouseActivity.newIntent());
                else
                    this.startActivity(MeterHistoryActivity.newIntent());
            } else {
                this.startActivity(MeterOfflineActivity.newIntent("fj"));
            }

        } else if (item.equals(getString(R.string.public_meter_input))) {
            // The public meter follows the same online/offline split, using the "gt" code offline.
            if (Utility.isConnected(this))
                this.startActivity(MeterInputActivity.newIntent());
            else
                this.startActivity(MeterOfflineActivity.newIntent("gt"));


        } else if (item.equals(getString(R.string.meter_search))) {
            this.startActivity(MeterSearchActivity.newIntent());
        } else if (item.equals(getString(R.string.meter_scanner))) {
            // Each scanner entry passes a module constant and a state constant from
            // JumpStateFactory, and that pair decides where the scanner goes after a scan.
            this.startActivity(CaptureActivity.newIntent(JumpStateFactory.MM, JumpStateFactory.ONESTATE));


        } else if (item.equals(getString(R.string.inspection_forms))) {
            this.startActivity(InspectionFormActivity.newIntent());
        } else if (item.equals(getString(R.string.inspection_scanner))) {
            this.startActivity(CaptureActivity.newIntent(JumpStateFactory.OLD_DI, JumpStateFactory.ONESTATE));
        } else if (item.equals(getString(R.string.device_scanner))) {
            this.startActivity(CaptureActivity.newIntent(JumpStateFactory.DM, JumpStateFactory.ONESTATE));
        } else if (item.equals(getString(R.string.device_repair))) {
            this.startActivity(DeviceRepairActivity.newIntent());
        } else if (item.equals(getString(R.string.device_repair_nfc))) {
            startActivity(new Intent(getApplicationContext(), DeviceNfcInputActivity.class));
        } else if (item.equals(getString(R.string.order_check))) {//工单查阅
            this.startActivity(DisplayhistoryActivity.newIntent());
        } else if (item.equals(getString(R.string.order_execution))) {//工单执行
            this.startActivity(OrderListActivity.newIntent());
        } else if (item.equals(getString(R.string.device_repair_location))) {
            this.startActivity(CaptureActivity.newIntent(JumpStateFactory.DM, JumpStateFactory.SEVENTATE));
        } else if (item.equals(getString(R.string.service_receipt))) {
            // QuamevelReactActivity screens are chosen by the component name string, so each name
            // here must match a registered React screen.
            this.startActivity(QuamevelReactActivity.newIntent("CustomServerHandling"));
        } else if (item.equals(getString(R.string.to_service))) {
            this.startActivity(ToServiceListActivity.newIntent());
        } else if (item.equals(getString(R.string.wait_handle))) {
            // Uses the same "wait_approval"/"my_approval" keys as the workflow approval entries
            // above, here on the customer-service approval screen.
            this.startActivity(ServiceApprovalActivity.newIntent("wait_approval"));
        } else if (item.equals(getString(R.string.handled))) {
            this.startActivity(ServiceApprovalActivity.newIntent("my_approval"));
        } else if (item.equals(getString(R.string.announcement))) {
            this.startActivity(NoticeListActivity.newIntent());
        } else if (item.equals(getString(R.string.wait_inspection))) {
            this.startActivity(WaitTaskActivity.newIntent());
        } else if (item.equals(getString(R.string.inspection_record))) {
            this.startActivity(TaskRecordActivity.newIntent());
        } else if (item.equals(getString(R.string.inspection_feedback))) {
            this.startActivity(TaskFeedbackActivity.newIntent());
        } else if (item.equals(getString(R.string.inspection_random))) {
            this.startActivity(CaptureActivity.newIntent(JumpStateFactory.EM, JumpStateFactory.TWOSTATE));
        } else if (item.equals(getString(R.string.daily_task))) {
            this.startActivity(DailyTaskActivity.newIntent());
        } else if (item.equals(getString(R.string.work_record))) {
            this.startActivity(DailyRecordActivity.newIntent());
        } else if (item.equals(getString(R.string.deploy_scanner))) {
            this.startActivity(CaptureActivity.newIntent(JumpStateFactory.EM, JumpStateFactory.FIVESTATE));
        } else if (item.equals(getString(R.string.environment_location))) {
            this.startActivity(CaptureActivity.newIntent(JumpStateFactory.EM, JumpStateFactory.SIXSTATE));
        } else if (item.equals(getString(R.string.environment_nfc))) {
            startActivity(new Intent(getApplicationContext(), EnvironmentNfcInputActivity.class));
        } else if (item.equals(getString(R.string.contacts))) {
            startActivity(ContactsActivity.newIntent());
        } else if (item.equals(getString(R.string.system_message))) {
            startActivity(SystemMsgActivity.newIntent());
        } else if (item.equals(getString(R.string.in_storage))) {
            startActivity(InStorageActivity.newIntent("in"));
        } else if (item.equals(getString(R.string.out_storage))) {
            startActivity(InStorageActivity.newIntent("out"));
        } else if (item.equals(getString(R.string.transfer))) {
            startActivity(TransferActivity.newIntent());
        } else if (item.equals(getString(R.string.inventory))) {
            startActivity(InventoryActivity.newIntent());
        } else if (item.equals(getString(R.string.patrol_management))) {
            startActivity(PatrolMangerActivity.newIntent());
        } else if (item.equals(getString(R.string.associated_location))) {
            startActivity(CaptureActivity.newIntent(JumpStateFactory.NEW_DI, JumpStateFactory.ONESTATE));
        } else if (item.equals(getString(R.string.nfc_setting))) {
            startActivity(new Intent(getApplicationContext(), PatrolManagerNfcInputActivity.class));
        } else if (item.equals(getString(R.string.house_resource))) {
            startActivity(HouseResourceViewActivity.newIntent());
        } else if (item.equals(getString(R.string.owner_message))) {
            startActivity(OwnerHouseResourceViewActivity.newIntent());
        } else if (item.equals(getString(R.string.task_for_the_order))) {
            startActivity(QuamevelReactActivity.newIntent("TaskCustomServer"));
        } else if (item.equals(getString(R.string.online_housekeeper))) {
            startActivity(QuamevelReactActivity.newIntent("Online_Housekeeper"));
        } else if (item.equals(getString(R.string.mobile_open_door))) {//手机开门
            // Door opening and Bluetooth settings open only when isSupportStep passes; otherwise
            // it shows a toast explaining why.
            if (isSupportStep())
                DoorsFragment.create(getSupportFragmentManager()).show();
        } else if (item.equals(getString(R.string.bluetooth_setting))) {//蓝牙设置
            if (isSupportStep())
                startActivity(SettingBluetoothActivity.newIntent());
        } else if (item.equals(getString(R.string.check_evaluate_manage))) {
            startActivity(ExamManageMainActivity.newIntent());
        } else if (item.equals(getString(R.string.personnel_review))) {
            startActivity(PersonnelManageActivity.newIntent());
        } else if (item.equals(getString(R.string.attendance_management))) {//手机端考勤记录
            startActivity(QuamevelReactActivity.newIntent("CheckInManage"));
        } else if (item.equals(getString(R.string.personel_affair_draft))) {
            startActivity(QuamevelReactActivity.newIntent("DraftMainView"));
        } else if (item.equals(getString(R.string.personel_affair_approval))) {
            startActivity(QuamevelReactActivity.newIntent("ApprovalMain"));
        }else if (item.equals(getString(R.string.wageInquiry))) {//工资查询
            startActivity(QuamevelReactActivity.newIntent("WageInquiry"));
        }else if (item.equals(getString(R.string.cost_approval))) {
            startActivity(QuamevelReactActivity.newIntent("PURCostApprovalMain"));
        }else if (item.equals(getString(R.string.goods_approval))){
            startActivity(QuamevelReactActivity.newIntent("PURGoodsApprovalMain"));
        }else if (item.equals(getString(R.string.cart_approval))){
            startActivity(QuamevelReactActivity.newIntent("PURGoodsSelectMain"));
        }else if (item.equals(getString(R.string.goods_history))){
            startActivity(QuamevelReactActivity.newIntent("PURHistoryMain"));
        }else if (item.equals(getString(R.string.environment_check))){//环境考核
            startActivity(QuamevelReactActivity.newIntent("EnvironmentCheckMain"));
        }else if (item.equals(getString(R.string.environment_excute))){//环卫执行
            startActivity(QuamevelReactActivity.newIntent("EnvironmentExcuteMain"));
        }else if (item.equals(getString(R.string.bi_property_fee))) {
            startActivity(QuamevelReactActivity.newIntent("PropertyFeeBI"));
        }else if (item.equals(getString(R.string.performance))){//绩效查询
            startActivity(QuamevelReactActivity.newIntent("Performance"));
        }else if (item.equals(getString(R.string.contract_expire))){//到期合同
            startActivity(QuamevelReactActivity.newIntent("ContractExpire"));
        }else if (item.equals(getString(R.string.contract_approve))){//合同审批
            startActivity(QuamevelReactActivity.newIntent("ContractApprove"));
        }else if (item.equals(getString(R.string.seal_apply))){//用印申请
            startActivity(QuamevelReactActivity.newIntent("SealApply"));
        }else if (item.equals(getString(R.string.seal_approve))){//用印审批
            startActivity(QuamevelReactActivity.newIntent("SealApprove"));
        }else if (item.equals(getString(R.string.seal_manage))){//印章查询
            startActivity(QuamevelReactActivity.newIntent("SealManage"));
        }else if (item.equals(getString(R.string.license_apply))){//证照申请
            startActivity(QuamevelReactActivity.newIntent("LicenseApply"));
        }else if (item.equals(getString(R.string.license_approve))){//证照审批
            startActivity(QuamevelReactActivity.newIntent("LicenseApprove"));
        }else if (item.equals(getString(R.string.license_manage))){//证照查询
            startActivity(QuamevelReactActivity.newIntent("LicenseManage"));
        }else if (item.equals(getString(R.string.asset_manage))){//资产管理
            startActivity(QuamevelReactActivity.newIntent("AssetManage"));
        }else if (item.equals(getString(R.string.asset_approve))){//资产审批
            startActivity(QuamevelReactActivity.newIntent("AssetApprove"));
        }else if (item.equals(getString(R.string.asset_mine))){//我的资产管理
            startActivity(QuamevelReactActivity.newIntent("AssetMine"));
        }else if (item.equals(getString(R.string.car_approve))){//车辆审批
            startActivity(QuamevelReactActivity.newIntent("CarApprove"));
        }else if (item.equals(getString(R.string.car_manage))){//车辆管理
            startActivity(QuamevelReactActivity.newIntent("CarManage"));
        }else if (item.equals(getString(R.string.qc_my_plan))){//我的任务
            startActivity(QuamevelReactActivity.newIntent("QC_Plan"));
        }else if (item.equals(getString(R.string.distribution))){
            startActivity(QuamevelReactActivity.newIntent("QC_Assignment"));
        }else if (item.equals(getString(R.string.Handle))){//我的处理
            startActivity(QuamevelReactActivity.newIntent("QC_Rectify"));
        }else if (item.equals(getString(R.string.Reexamination))){//复检
            startActivity(QuamevelReactActivity.newIntent("QC_Review"));
        }

    }

    //判断系统版本和是否支持蓝牙
    private boolean isSupportStep() {
        // Checks the system first and Bluetooth second, so only the first failed check's message
        // is shown. For example, an unsupported system with no Bluetooth toasts only the system
        // message.
        boolean flag = false;
        String msg = "";
        if (!Utility.isSystemSupport()) {
            msg = getApplication().getResources().getString(R.string.system_no_support);
        } else if (!Utility.isSupportBluetooth()) {
            msg = getApplication().getResources().getString(R.string.blue_no_support);
        } else {
            flag = true;
        }
        if (!flag) {
            Utility.showToast(msg);
        }
        return flag;
    }


    //初始化收藏数据
    private void initFavData() {
        // Rebuilds dataSourceList from the stored favourites, which hold menu-map values. Each
        // matching entry's key becomes the tile label, and its image comes from the drawable map
        // under that key.
        List<String> favors = (List<String>) Utility.getLimit(SettingUtility.getFavors());
        //用户自己设置的收藏
        dataSourceList = new ArrayList<>();
        HashMap<String, String> menuMap = MainMenuUtility.getFavMap();
        HashMap imageMap = MainMenuUtility.getFavDrawable();
        if (favors != null && !favors.isEmpty()) {
            for (String s : favors) {
                // Favourites not among the map's values are skipped, and tiles follow the stored
                // favourites order. A value shared by two keys adds two tiles.
                if (menuMap.containsValue(s)) {
                    for (Map.Entry<String, String> m : menuMap.entrySet()) {
                        if (s.equals(m.getValue())) {//如果文字一样
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("item_text", m.getKey());
                            map.put("item_image", imageMap.get(m.getKey()));
                            dataSourceList.add(map);
                        }
                    }
                }
            }
        }
    }

    //主界面不能回滚
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 侧滑菜单按键响应
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            // Back closes an open side pane first. With the pane closed, two presses within 2000
            // ms finish the activity, and true is returned so the default back handling never
            // runs.
            if (paneLayout.isOpen()) {
                paneLayout.closePane();
            } else {
                long secondTime = System.currentTimeMillis();
                // Example: with firstTime at 10000, a press at 11500 (gap 1500) finishes. A press
                // at 12500 (gap 2500) instead shows the toast again and sets firstTime to 12500.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;// 更新firstTime
                } else {
                    finish();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key opens and closes the side pane and is consumed.
            if (paneLayout.isOpen()) {
                paneLayout.closePane();
            } else {
                paneLayout.openPane();
            }

            return true;
        }

        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from both buses so that no event reaches this destroyed activity's views.
        BusProvider.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
        // Clearing unsubscribes every pending request, so their callbacks cannot update views
        // after destruction.
        if (compositeSubscription != null)
            compositeSubscription.clear();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Looks up the adapter and builds the dispatch PendingIntent each time the screen becomes
        // visible, ahead of onResume enabling dispatch.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        Intent intent = new Intent(this, getClass());
        // The intent names this activity's own class, so tags scanned during foreground dispatch
        // are delivered back here and read in onNewIntent.
        mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null filters and tech lists make this activity receive every tag discovered while it is
        // in the foreground.
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Foreground dispatch may only stay on while the activity is resumed, so it is turned off
        // here to match onResume.
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }


    //界面已处于活动状态时调用，扫描nfc
    @Override
    protected void onNewIntent(final Intent intent) {
        // Reads the tag's data and asks the server which modules it belongs to. Each non-empty
        // module list becomes one choice.
        super.onNewIntent(intent);
        //读取nfc
        final String data = NfcUtil.readerNfc(getApplicationContext(), intent);
        Log.e("OKHttp", data);
        // An empty read skips the server lookup entirely.
        if (!TextUtils.isEmpty(data)) {
            Subscription subscription = OrdermangeModel.getInstance().searchNfc(data).subscribe(new ServiceResponse<NFCModuleBean>() {
                @Override
                public void onNext(NFCModuleBean bean) {
                    super.onNext(bean);
                    List<String> list = new ArrayList<>();
                    // Choices are always added in this order: order management, environment
                    // management, then device management. The dialog lists them in the same order.
                    if (bean.getOm().size() > 0) {
                        list.add(getString(R.string.order_management));
                    }
                    if (bean.getEm().size() > 0) {
                        list.add(getString(R.string.environment_management));
                    }
                    if (bean.getPm().size() > 0) {
                        list.add(getString(R.string.device_management));
                    }
                    String[] ary = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ary[i] = list.get(i);
                    }
                    //如果有多个菜单选项，显示菜单，如果只有一个，直接开启
                    if (list != null && list.size() > 0) {
                        // Example: om with 2 entries, em empty and pm with 1 entry gives two
                        // choices and shows the dialog. Only em non-empty gives one choice, which
                        // opens at once.
                        if (list.size() > 1) {
                            showOperateMenu(ary, bean, data);
                        } else if (list.size() == 1) {
                            openOperateMenu(ary[0], bean, data);
                        }
                    }
                }
            });
            compositeSubscription.add(subscription);
        }
    }

    //如果同一个nfc，既能巡检，也能进行设施设备报修等的操作，则先进行选择操作
    private void showOperateMenu(final String[] items, final NFCModuleBean nfcModuleBean, final String nfcId) {
        // Lists the module choices for a tag that belongs to more than one module, then hands the
        // picked label on to openOperateMenu.
        new AlertDialog.Builder(MainActivity.this)
                .setTitle(R.string.please_choose_operate)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row, so it picks the label from the
                        // same array the dialog was built from.
                        openOperateMenu(items[which], nfcModuleBean, nfcId);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling the dialog just closes it without opening anything.
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .show();
    }

    //操作页面
    public void openOperateMenu(String item, NFCModuleBean nfcModuleBean, final String nfcId) {
        // The user's access codes, read from settings, gate the device and environment actions.
        List<String> atitys = (List<String>) Utility.getLimit(SettingUtility.getAccess());
        try {
            // The case labels are literal strings, so a label opens a screen only when the
            // resource text passed in equals one of them exactly.
            switch (item) {
                case "秩序管理"://巡检nfc
                    if (!TextUtils.isEmpty(nfcId)) {
                        // Asks for the inspection task tied to this tag before choosing a screen.
                        Subscription subscription = OrdermangeModel.getInstance().getInspectTaskByNfc(nfcId).subscribe(new ServiceResponse<WorkOrderBean>() {
                            @Override
                            public void onNext(WorkOrderBean bean) {
                                super.onNext(bean);
                                if (bean != null) {
                                    int orderId = bean.getOrder_id();
                                    // An order id above 0, e.g. 57, opens that order's register
                                    // screen with the tag id. An id of 0 or less opens the patrol
                                    // list instead.
                                    if (orderId > 0) {//如果有
                                        startActivity(PatrolWorkOrderRegisterActivity.newIntent(orderId + "", "", "1",
                                                "", "", nfcId));
                                    } else {//直接进入巡检列表
                                        startActivity(PatrolMangerActivity.newIntent("1", "", ""));
                                    }

                                } else {
                                    // A null task tells the user there is no inspection order to
                                    // view.
                                    showMsg("没有可查看的巡检工单");
                                }
                            }
                        });
                        compositeSubscription.add(subscription);
                    }
                    break;
                case "设施设备":
                    // Holding either of these two access codes is enough to open device details.
                    if (atitys.contains("dv_0_2_2") || atitys.contains("dv_0_2_3")) {//权限校验
                        // Only the first device tied to the tag is used.
                        DeviceNfcOrderBean deviceNfcBean = nfcModuleBean.getPm().get(0);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("area_id", deviceNfcBean.getArea_id());
                        jsonObject.put("dv_id", deviceNfcBean.getDv_id());
                        //跳转设施设备详情
                        Intent intent = new Intent(new Intent(this, DeviceInfoActivity.class));
                        intent.putExtra("param", jsonObject.toString());
                        startActivity(intent);
                    } else {
                        Toast.makeText(this,"您没有该功能的权限",Toast.LENGTH_SHORT).show();
                    }
                    break;
                //环境管理
                case "环境管理":
                    // Only the first environment entry tied to the tag is used.
                    EnvNfcOrderBean bean = nfcModuleBean.getEm().get(0);
                    showEvnMenu(bean);
                    break;
            }
        } catch (JSONException e) {
        }
    }

    //点击环境扫表后显示随机扫码或扫码抄表的选择菜单
    private void showEvnMenu(final EnvNfcOrderBean bean) {
        // The order of this array must match the indices in evnOpen: 0 is random inspection and 1
        // is deploy scanning.
        final String[] items = new String[]{getString(R.string.inspection_random),
                getString(R.string.deploy_scanner)};
        new AlertDialog.Builder(MainActivity.this)
                .setTitle(R.string.please_choose_operate)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        evnOpen(which,bean);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .show();
    }

    //跳转到下一级
    public void evnOpen(int i,EnvNfcOrderBean bean){
        // Each choice needs its own access code; without it, a toast is shown and nothing opens.
        List<String> atitys = (List<String>) Utility.getLimit(SettingUtility.getAccess());
        switch (i) {
            case 0:
                //随机扫码
                if (atitys.contains("hj_1_0_2_4")) {
                // The detail screen gets the area id and is_random set to true, marking this as a
                // random inspection.
                Intent envIntent = new Intent(new Intent(this, WaitTaskDetailActivity.class));
                envIntent.putExtra("area_id", bean.getArea_id());
                envIntent.putExtra("is_random", true);
                startActivity(envIntent);
                }else{
                    Toast.makeText(this,"您没有该功能的权限",Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                //安防抄表扫码
                if (atitys.contains("hj_1_0_2_3")) {

                // The task screen gets both the area id and the community id from the tag's first
                // environment entry.
                startActivity(TaskCarryoutActivity.newIntent(bean.getArea_id(), bean.getCommunity_id()));
                }else{
                    Toast.makeText(this,"您没有该功能的权限",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 拖拽的点击事件
     */
    private class DragItemClick implements AdapterView.OnItemClickListener {
        /**
         * Maps a tapped tile to its label and hands it to the same dispatcher the side menu uses.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Indexes dataSourceList by grid position, which holds only while it is the list the
            // adapter shows.
            HashMap<String, Object> data = dataSourceList.get(i);
            String item = data.get("item_text").toString();
            performClickAction(item);
        }
    }

}
