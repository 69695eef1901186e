/*
 * Shows one offline patrol work order's tasks as editable rows, lets the inspector mark each task
 * normal or abnormal with a remark and attach photos and recordings, then stores the result in the
 * temporary-order cache. The order arrives either as JSON in the intent, parsed by
 * changeToOrderDetails and showDetails, or from GetOffLineOrderDetialsTask, and both paths end in
 * addOffLineTaskView, which builds one row per task in llRegisterContents. Rows and tasks share an
 * index, so row i's view tag holds the attachment adapter for task i, and one shared input panel
 * is rebound to whichever row's input icon was last tapped. Attachments reach the grid held in the
 * adapter field through activity results and local broadcasts from the recording service. The
 * toolbar button either starts a QR scan, whose match against the order's code or place id saves
 * the order, or saves directly when the order came from scanned JSON.
 */
package com.quamevel.ui.ordermangement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.bean.OffLineRouteBean;
import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.bean.OffLineTaskBean;
import com.quamevel.bean.WorkOrderBean;
import com.quamevel.bean.WorkOrderTaskBean;
import com.quamevel.dao.ordermangement.GetWorkOrderDetialsDao;
import com.quamevel.dao.ordermangement.SafeWorkOrderDao;
import com.quamevel.model.InspectionTempOrderModel;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.InitGridView;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.recorder.AudioRecoderDialog;
import com.quamevel.support.lib.recorder.RecordFragment;
import com.quamevel.support.lib.recorder.RecordingServiceWithStatus;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.common.SelectPictureDialog;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 位置：工单管理 - 执行工单 - 离线工单 - 离线登记
 * 功能：点击巡检完成（跳转到）结果上传界面
 */
public class PatrolWorkOrderOffLineRegisterActivity extends AbstractAppActivity implements DialogInterface.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Attachment adapter of the grid the user last touched. A grid tap, the hold-to-record button
     * or the photo button sets it, and recordings, camera shots, album picks and the album limit
     * all act on it, so it must be set before any of those results arrive.
     */
    public Adapter adapter;
    private TextView tvSubmit, tvInspectionAddress, tvInspection_route, tvHouseProject;
    private WorkOrderBean workOrderBeanHere;
    private AudioRecoderDialog recoderDialog;
    private ImageView ivChooseUnnormal, ivChooseOrTakePic, ivRecordNow;
    private EditText edtInputContent;
    private LinearLayout linShowChooseView, llRegisterContents;
    private Button btnRecordOrNot;
    /**
     * place_id_here first holds the place name from the order display, and the scan result
     * handling replaces it with the place id before comparing; the *_there values come from the
     * scanner's result.
     */
    private String order_id, place_id_here, place_id_there, qr_code_here, qr_code_there;
    private String recorderPath = "";
    private boolean isFirst = true;
    /**
     * witchIsInputting is the index of the row that the shared input panel edits, -1 until an
     * input icon is tapped; it indexes both the llRegisterContents children and offLineTaskBeans.
     */
    private int recordTime, witchIsInputting = -1;
    private RelativeLayout rlInput;
    private LinearLayout llDescInput;
    private TextView tvSureInput;
    /**
     * Broadcast action sent when a recording finishes; the receiver below treats it as the end of
     * a recording and treats the other registered action as a level update.
     */
    public static final String ACTION = RecordFragment.class.getSimpleName();
    /**
     * Action carrying the current recording level in a double extra named level, used to animate
     * the recording dialog.
     */
    public static final String UPDATE_AUDIO_ANIM = "update_audio_anim";
    private FrameLayout flActivity;// 整个页面

    private ArrayList<WorkOrderTaskBean> taskBeans;
    /**
     * Tasks of the displayed offline order, one per row of llRegisterContents and in the same
     * order; each carries the status (1 normal, 2 abnormal), the is_deal value ("1" handled, "2"
     * not handled) and the remark that the rows edit.
     */
    private ArrayList<OffLineTaskBean> offLineTaskBeans;
    private String inspection_time;
    /**
     * Order being registered; it is what the save paths write to the temporary-order cache, and
     * its QR code or place id is what a scan must match.
     */
    private OffLineOrderBean offlineOrderBeanHere;

    /**
     * Maximum number of attachments per task, with images and audios counted together; for
     * example, with 3 images and 1 audio the album may return only 1 more.
     */
    private static final int PIC_SIZE = 5;
    /**
     * Request codes for startActivityForResult. MY_PERMISSIONS_REQUEST shares the value 0 with
     * CAMERA_RESULT, but it goes through the permission callbacks instead of onActivityResult, so
     * the two are not confused.
     */
    private static final int CAMERA_RESULT = 0;
    private static final int PIC_RESULT = 1;
    private static final int RECORDER_FLAG = 3;
    private static final int SCAN_FLAG = 4;
    private static final int MY_PERMISSIONS_REQUEST = 0;
    /**
     * flag comes from the intent; any value containing "1" means the screen was opened from a
     * scan.
     */
    private String flag = "0";
    private boolean noInternet = false;
    private String params = "";
    private String savedParems = "";
    /**
     * True when the screen is opened from a scan with order JSON in params: onCreate parses that
     * JSON, and the toolbar button then saves straight to the temporary-order cache without a
     * second scan.
     */
    private boolean noInternetScan = false;
    private boolean isFromTemp = false;

    /**
     * flag 含 "1"：扫码进入，params 不为空时直接解析离线数据显示
     * 否则：按 order_id 获取离线工单详情
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_work_oder_register);
        // getIntentParamAndData must run before initToolBar, because initTvSubmit picks the
        // toolbar icon from isFromScan, which getIntentParamAndData sets.
        getIntentParamAndData();
        initToolBar(getString(R.string.patrol_work_order_register));
        // Registering on the bus delivers GeoBean positions to updateLocation, and the local
        // receiver gets the recording-finished and recording-level broadcasts; onDestroy undoes
        // both registrations.
        BusProvider.getInstance().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        filter.addAction(UPDATE_AUDIO_ANIM);
        LocalBroadcastManager.getInstance(GlobalContext.getInstance()).registerReceiver(broadcastReceiver, filter);
        initView();
        // Only the scan-with-JSON path is handled here, because the order-id path has already
        // started GetOffLineOrderDetialsTask inside getIntentParamAndData. The inspection time is
        // kept in whole seconds, so 12345 ms becomes "12".
        if (noInternetScan) {
            inspection_time = String.valueOf(System.currentTimeMillis() / 1000);
            changeToOrderDetails(params);
        }
    }

    /**
     * 初始化 ToolBar
     */
    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvSubmit = (TextView) toolbar.findViewById(R.id.tv_submit);
        initTvSubmit();
        tvTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 获取关键参数
     */
    private void getIntentParamAndData() {
        // Reads the extras that newIntent sets. flag must not be null, because contains is called
        // on it directly. When flag contains "1", a non-empty place_id or qr_code marks a scan
        // entry and a non-empty params selects the JSON path; otherwise a non-empty order_id
        // starts a background fetch of that order.
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        flag = intent.getStringExtra("flag");
        params = intent.getStringExtra("params");
        savedParems = intent.getStringExtra("savedParams");
        if (flag.contains("1")) {
            if (!TextUtils.isEmpty(intent.getStringExtra("place_id")) || !TextUtils.isEmpty(intent.getStringExtra("qr_code"))) {
                isFromScan = true;
            }
            if (!TextUtils.isEmpty(params)) {
                noInternet = true;
                noInternetScan = true;
            }
        } else {
            if (!TextUtils.isEmpty(order_id)) {
                noInternet = true;
                new GetOffLineOrderDetialsTask(this).execute(order_id, "", "");
            }

        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // rl_input gets the listener that hides the keyboard and the input panel; fl_activity gets
        // the same listener only when isFromTemp is false, and the listener does nothing for
        // fl_activity's id.
        rlInput = (RelativeLayout) findViewById(R.id.rl_input);
        rlInput.setOnClickListener(new HolderItemOnClickListener());
        flActivity = (FrameLayout) findViewById(R.id.fl_activity);
        if (!isFromTemp) {
            flActivity.setOnClickListener(new HolderItemOnClickListener());
        }
        llDescInput = (LinearLayout) findViewById(R.id.ll_desc_input);
        llRegisterContents = (LinearLayout) findViewById(R.id.ll_register_contents);
        tvInspection_route = (TextView) findViewById(R.id.tv_inspection_route);
        tvHouseProject = (TextView) findViewById(R.id.tv_house_project);
        tvInspectionAddress = (TextView) findViewById(R.id.tv_inspection_address);
        ivChooseUnnormal = (ImageView) findViewById(R.id.iv_choose_unnormal);
        ivChooseOrTakePic = (ImageView) findViewById(R.id.iv_choose_or_take_pic);
        edtInputContent = (EditText) findViewById(R.id.edt_input_content);
        linShowChooseView = (LinearLayout) findViewById(R.id.lin_show_choose_view);
        ivRecordNow = (ImageView) findViewById(R.id.iv_record_now);
        btnRecordOrNot = (Button) findViewById(R.id.btn_record_or_not);
        tvSureInput = (TextView) findViewById(R.id.tv_sure_input);
    }

    /**
     * 初始化tv_submit
     */
    private void initTvSubmit() {
        // The icon shows a scan symbol when the screen was not opened from a scan, because the
        // button then starts the scanner; otherwise it shows a close-edit symbol, because the
        // button then saves directly.
        if (!isFromScan) {
            tvSubmit.setBackgroundResource(R.drawable.ic_device_scan);
        } else {
            tvSubmit.setBackgroundResource(R.drawable.ic_close_edit);
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can be saved while no task rows exist.
                if (offLineTaskBeans == null || offLineTaskBeans.size() <= 0) {
                    return;
                }
                int size = offLineTaskBeans.size();
                boolean isNormal = true;
                // 遍历检测
                for (int i = 0; i < size; i++) {
                    // An abnormal task (status 2) must carry a remark, and the first abnormal task
                    // without one stops the save with a toast. Normal tasks may have no remark.
                    if (offLineTaskBeans.get(i).getStatus() == 2 && TextUtils.isEmpty(offLineTaskBeans.get(i).getExceptionRemark())) {
                        Utility.showToast(R.string.entry_asnormal);
                        isNormal = false;
                        break;
                    }
                }
                if (!isNormal) {
                    return;
                }
                if (!isFromScan) {
                    // onActivityResult with SCAN_FLAG saves the order only if the scanned code or
                    // place matches this order.
                    startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.NEW_DI, JumpStateFactory.THREESTATE), SCAN_FLAG);
                } else {
                    // On the scan-with-JSON entry, the attachments from each row's grid are copied
                    // into the tasks, the order is cached as a temporary order and flagged as
                    // saved in the offline list, and the screen closes. The other scan entry
                    // copies attachments into taskBeans and starts location, and updateLocation
                    // sends the result once a position arrives.
                    if (noInternetScan) {
                        // offLineTaskBeans is reset to the order's task list before
                        // setOffLineAudiosAndImgs writes the row attachments into it.
                        offLineTaskBeans = offlineOrderBeanHere.getParam();
                        setOffLineAudiosAndImgs();
                        new InspectionTempOrderModel().saveCache(offlineOrderBeanHere);
                        Utility.showToast(R.string.data_ts_to_temp_order_list);
                        setOrderSaved(offlineOrderBeanHere.getOrderId());
                        finish();
                    } else {
                        setAudiosAndImgs();
                        LocationManager.startLocation();
                    }
                }
            }
        });
    }

    /**
     * 第一次初始化所有数据
     *
     * @param json
     */
    private void changeToOrderDetails(String json) {
        Gson gson = new Gson();
        // The JSON has the shape of OffLineRouteListBean, the same class that setOrderSaved parses
        // the cached offline list into.
        OffLineRouteListBean routeListBean = gson.fromJson(json, OffLineRouteListBean.class);
        showDetails(routeListBean);
    }

    /**
     * 显示页面
     *
     * @param routeListBean
     */
    private void showDetails(OffLineRouteListBean routeListBean) {
        // Walks every route and every order. selectedOffLineOrder ends as the last non-null order
        // of the last route that has any orders: routes [A: o1, null] and [B: o2] select o2.
        // Routes that are null or have no orders are skipped.
        List<OffLineRouteBean> route = routeListBean.getRoute();
        OffLineOrderBean selectedOffLineOrder = null;
        if (route != null && route.size() > 0) {
            for (int i = 0; i < route.size(); i++) {
                OffLineRouteBean offLineRouteBean = route.get(i);
                if (offLineRouteBean == null || offLineRouteBean.getOrder() == null || offLineRouteBean.getOrder().size() <= 0) {
                    continue;
                }
                List<OffLineOrderBean> order = offLineRouteBean.getOrder();
                for (int j = 0; j < order.size(); j++) {
                    OffLineOrderBean offLineOrderBean = order.get(j);
                    if (offLineOrderBean == null) {
                        continue;
                    }
                    selectedOffLineOrder = offLineOrderBean;
                }
            }
            // With a non-empty route list, the order gets the inspection time set in onCreate. Its
            // param becomes those tasks from the shared task list whose id its getTaskIds()
            // contains, kept in task-list order: tasks t1, t2 and t3 with ids matching t1 and t3
            // give [t1, t3]. The route loop must have found an order by this point.
            selectedOffLineOrder.setInspection_time(inspection_time);
            ArrayList<OffLineTaskBean> offLineTaskBeans = new ArrayList<>();
            for (int i = 0; i < routeListBean.getTask().size(); i++) {
                if (selectedOffLineOrder.getTaskIds().contains(routeListBean.getTask().get(i).getTaskId())) {
                    offLineTaskBeans.add(routeListBean.getTask().get(i));
                }
            }
            selectedOffLineOrder.setParam(offLineTaskBeans);
        }
        // The selected order is stored even when it is null, so JSON with no orders leaves
        // offlineOrderBeanHere null; flActivity is made visible only when an order was found.
        offlineOrderBeanHere = selectedOffLineOrder;//最后获取到的有数据
        if (selectedOffLineOrder != null) {
            flActivity.setVisibility(View.VISIBLE);
            offlineOrderBeanHere = selectedOffLineOrder;
            if (!TextUtils.isEmpty(selectedOffLineOrder.getCommunityName())) {
                tvHouseProject.setText(selectedOffLineOrder.getCommunityName());
            }
            tvInspection_route.setText(selectedOffLineOrder.getRoute_name());
            if (!TextUtils.isEmpty(selectedOffLineOrder.getPlaceName())) {
                tvInspectionAddress.setText(selectedOffLineOrder.getPlaceName());
            }
            // place_id_here gets the place name here, and the SCAN_FLAG handling overwrites it
            // with the real place id before comparing. order_id falls back to the order's id when
            // the intent gave none.
            place_id_here = "" + selectedOffLineOrder.getPlaceName();
            if (TextUtils.isEmpty(order_id)) {
                order_id = "" + selectedOffLineOrder.getOrderId();
            }
        }
        // Rows are built only when the order has at least one task.
        if (selectedOffLineOrder != null && selectedOffLineOrder.getParam() != null && selectedOffLineOrder.getParam().size() > 0) {
            addOffLineTaskView(selectedOffLineOrder.getParam());
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the bus and receiver registrations made in onCreate and stops any location
        // request that the toolbar button started.
        BusProvider.getInstance().unregister(this);
        LocalBroadcastManager.getInstance(GlobalContext.getInstance()).unregisterReceiver(broadcastReceiver);
        LocationManager.stopLocation();
        super.onDestroy();
    }

    public static Intent newIntent(String param1, String param2, String param3, String params, String savedParams, String qrCode) {
        // param1 becomes order_id, param2 becomes place_id and param3 becomes flag. A flag
        // containing "1" together with params JSON opens the scan path; otherwise order_id is
        // fetched.
        Intent intent = new Intent(GlobalContext.getInstance(), PatrolWorkOrderOffLineRegisterActivity.class);
        intent.putExtra("order_id", param1);
        intent.putExtra("place_id", param2);
        intent.putExtra("flag", param3);
        intent.putExtra("params", params);
        intent.putExtra("savedParams", savedParams);
        intent.putExtra("qr_code", qrCode);
        return intent;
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

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choice 0 opens the camera. Choice 1 opens the album limited to the room left in the last
        // grid touched, which is PIC_SIZE minus its images and audios, so 2 images and 1 audio
        // allow 2 more picks. Both results arrive in onActivityResult and go to the same adapter.
        switch (which) {
            case 0:
                Intent intent = new Intent(this, CameraActivity.class);
                startActivityForResult(intent, CAMERA_RESULT);
                break;
            case 1:
                intent = AlbumActivity.newIntent(PIC_SIZE - (((OrderMangerUploadShowAttachAdapter) adapter).getImage().size() + ((OrderMangerUploadShowAttachAdapter) adapter).getAudio().size()));
                startActivityForResult(intent, PIC_RESULT);
                break;
        }
    }

    /*
    动态添加任务List的View
     */
    private void addOffLineTaskView(ArrayList<OffLineTaskBean> workMissionList) {
        // Keeps workMissionList itself as offLineTaskBeans, so the row listeners edit the caller's
        // task objects in place, and appends one row per task to llRegisterContents. Row i must
        // stay child i of llRegisterContents, because the input panel, showTipDialog and both
        // attachment-copy methods find rows by task index.
        int size = workMissionList.size();
        offLineTaskBeans = workMissionList;
        for (int i = 0; i < size; i++) {
            final int index = i;
            final OffLineTaskBean workOrderTaskBean = offLineTaskBeans.get(i);
            final ViewHolder holder = new ViewHolder();
            View view = getLayoutInflater().inflate(R.layout.abnormal_register_layout, null);
            view.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, Utility.dip2px(10), 0, Utility.dip2px(10));
            view.setLayoutParams(layoutParams);
            holder.tvMissionName = ((TextView) view.findViewById(R.id.tv_mission_name));
            holder.tvMissionName.setText(workOrderTaskBean.getTaskName());
            holder.tvRemark = (TextView) view.findViewById(R.id.tv_remarks);
            holder.tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            holder.lnlDesc = (LinearLayout) view.findViewById(R.id.lnl_desc);
            holder.handleCheckText = (AppCompatCheckBox) view.findViewById(R.id.handle_check_text);
            if (!TextUtils.isEmpty(workOrderTaskBean.getRemark())) {
                holder.tvDesc.setText(workOrderTaskBean.getRemark());
                holder.lnlDesc.setVisibility(View.VISIBLE);
            }
            holder.tvNormal = (TextView) view.findViewById(R.id.tv_normal);
            // Every task starts as normal (status 1) and not handled (is_deal "2"), whatever
            // values the incoming data held.
            offLineTaskBeans.get(index).setStatus(1);
            offLineTaskBeans.get(index).setIs_deal("2");
            holder.tvNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the task between normal (1) and abnormal (2), and the handled
                    // checkbox is shown only while the task is abnormal. Unchecking the box
                    // afterwards fires its listener only if it was checked, which resets is_deal
                    // to "2", so switching back to normal clears a handled mark.
                    if (offLineTaskBeans.get(index).getStatus() == 1) {
                        ((TextView) v).setText("异常");
                        v.setBackgroundResource(R.drawable.ic_switch_unnormal);
                        offLineTaskBeans.get(index).setStatus(2);
                        ((TextView) v).setPadding(0, 0, Utility.dip2px(12), 0);
                        holder.handleCheckText.setVisibility(View.VISIBLE);
                    } else {
                        offLineTaskBeans.get(index).setStatus(1);
                        ((TextView) v).setText("无异常");
                        v.setBackgroundResource(R.drawable.ic_switch_nomal);
                        holder.handleCheckText.setVisibility(View.GONE);
                        ((TextView) v).setPadding(Utility.dip2px(12), 0, 0, 0);
                    }
                    holder.handleCheckText.setChecked(false);
                }
            });
            holder.handleCheckText = (AppCompatCheckBox) view.findViewById((R.id.handle_check_text));
            // The checkbox tag holds the row index so that its listener can find the task;
            // isChecked true sets is_deal to "1", and false sets it to "2".
            holder.handleCheckText.setTag(i);
            holder.handleCheckText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = (int) buttonView.getTag();
                    if (isChecked) {
                        buttonView.setText(R.string.has_handle);
                        offLineTaskBeans.get(pos).setIs_deal("1");
                    } else {
                        buttonView.setText(R.string.not_handle);
                        offLineTaskBeans.get(pos).setIs_deal("2");
                    }
                }
            });
            holder.gridView = (InitGridView) view.findViewById(R.id.gridView);
            holder.ivShowInputLayout = (ImageView) view.findViewById(R.id.iv_show_input_layout);
            holder.ivShowInputLayout.setTag("" + i);
            // Each row has its own attachment adapter, and a tap in the row's grid makes that
            // adapter the current one before addAttachment acts on it.
            OrderMangerUploadShowAttachAdapter customListPhotoAudioAdapter = new OrderMangerUploadShowAttachAdapter
                    (PatrolWorkOrderOffLineRegisterActivity.this, null, isFromTemp);
            holder.gridView.setAdapter(customListPhotoAudioAdapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter = parent.getAdapter();
                    int type = adapter.getItemViewType(position);
                    addAttachment(type, parent, position);
                }
            });
            // The row's tag holds its own attachment adapter. Both attachment-copy methods reach it
            // through getChildAt(index).getTag().
            view.setTag(customListPhotoAudioAdapter);
            holder.ivShowInputLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the input panel for this row tags every shared control with the row
                    // index and replaces their listeners with ones that capture this row's holder
                    // and task. The panel therefore acts on the last row whose icon was tapped
                    // until another row's icon is tapped.
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    witchIsInputting = Integer.parseInt(v.getTag().toString());
                    ivChooseOrTakePic.setVisibility(View.VISIBLE);
                    tvSureInput.setVisibility(View.GONE);
                    edtInputContent.setText("");
                    llDescInput.setVisibility(View.VISIBLE);
                    edtInputContent.requestFocus();
                    ivChooseUnnormal.setTag(witchIsInputting);
                    ivChooseOrTakePic.setTag(witchIsInputting);
                    edtInputContent.setTag(witchIsInputting);
                    tvSureInput.setTag(witchIsInputting);
                    linShowChooseView.setVisibility(View.GONE);
                    ivChooseUnnormal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offers the task's preset exception texts as choices when it has any;
                            // ivChooseUnnormal's tag carries the row index into showTipDialog.
                            if (workOrderTaskBean.getException() != null && workOrderTaskBean.getException()
                                    .size() > 0) {
                                showTipDialog(v, workOrderTaskBean.getException(), holder.tvRemark);
                            } else {
                                Utility.showToast("无设置参考值");
                            }
                        }
                    });
                    ivRecordNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap switches the panel between voice mode, which hides the text
                            // field and keyboard and shows the hold-to-record button, and text
                            // mode, which brings the text field back with focus.
                            isTouchRecord = !isTouchRecord;
                            linShowChooseView.setVisibility(View.GONE);
                            if (isTouchRecord) {
                                edtInputContent.setVisibility(View.GONE);
                                btnRecordOrNot.setVisibility(View.VISIBLE);
                                ivChooseOrTakePic.setVisibility(View.VISIBLE);
                                tvSureInput.setVisibility(View.GONE);
                                Utility.hideKeyboard(PatrolWorkOrderOffLineRegisterActivity.this);
                            } else {
                                edtInputContent.setVisibility(View.VISIBLE);
                                edtInputContent.requestFocus();
                                btnRecordOrNot.setVisibility(View.GONE);
                            }
                        }
                    });
                    btnRecordOrNot.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Press-and-hold recording: audioTask flips mStartRecording on every
                            // call, so ACTION_DOWN starts the recording service and ACTION_UP or
                            // ACTION_CANCEL stops it. Both need the grid to hold fewer than PIC_SIZE items.
                            // Returning false leaves the button's normal touch handling in place.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    adapter = holder.gridView.getAdapter();
                                    if (adapter != null && adapter.getCount() < PIC_SIZE) {
                                        audioTask();
                                    }
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    adapter = holder.gridView.getAdapter();
                                    if (adapter != null && adapter.getCount() < PIC_SIZE) {
                                        audioTask();
                                        llDescInput.setVisibility(View.GONE);
                                    } else {
                                        Utility.showToast(R.string.only_five);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                    edtInputContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ivChooseOrTakePic.setVisibility(View.GONE);
                            tvSureInput.setVisibility(View.VISIBLE);
                            // Reopening the text field reloads the row's existing remark and puts
                            // the cursor at its end, so the user continues editing the saved text.
                            witchIsInputting = Integer.parseInt(v.getTag().toString());
                            linShowChooseView.setVisibility(View.GONE);
                            llDescInput.setVisibility(View.VISIBLE);
                            edtInputContent.requestFocus();
                            if (!TextUtils.isEmpty(offlineOrderBeanHere.getParam().get(witchIsInputting).getExceptionRemark())) {
                                String currentStr = offlineOrderBeanHere.getParam().get(witchIsInputting).getExceptionRemark().toString().trim();
                                edtInputContent.setText(currentStr);
                                edtInputContent.setSelection(currentStr.length());
                            }
                        }
                    });
                    tvSureInput.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextView) (llRegisterContents.getChildAt(witchIsInputting)
                                    .findViewById(R.id.tv_remarks))).setText(edtInputContent.getText()
                                    .toString());
                            // A remark made only of spaces is stored as empty, so it does not
                            // satisfy the abnormal-task check, although the row's remark view
                            // still shows what was typed; for example, typing "  " saves "".
                            if (!TextUtils.isEmpty(edtInputContent.getText().toString()) && !TextUtils
                                    .isEmpty(edtInputContent.getText().toString().trim())) {
                                offLineTaskBeans.get(witchIsInputting)
                                        .setExceptionRemark(edtInputContent.getText().toString());
                            } else {
                                offLineTaskBeans.get(witchIsInputting).setExceptionRemark("");
                            }
                            edtInputContent.getText().clear();
                            ivChooseOrTakePic.setVisibility(View.VISIBLE);
                            tvSureInput.setVisibility(View.GONE);
                            llDescInput.setVisibility(View.GONE);
                            imm.hideSoftInputFromWindow(edtInputContent.getWindowToken(), 0);
                            // The row's remark area is made visible only for a non-blank remark; a
                            // blank remark leaves its earlier visibility unchanged.
                            if (!TextUtils.isEmpty(offLineTaskBeans.get(witchIsInputting)
                                    .getExceptionRemark()) && !TextUtils.isEmpty(offLineTaskBeans
                                    .get(witchIsInputting).getExceptionRemark().trim())) {
                                llRegisterContents.getChildAt(witchIsInputting)
                                        .findViewById(R.id.lnl_remarks)
                                        .setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    ivChooseOrTakePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.hideKeyboard(PatrolWorkOrderOffLineRegisterActivity.this);
                            adapter = holder.gridView.getAdapter();
                            // The grid count is checked here, and chooseOrTakePic checks images
                            // plus audios again before the camera opens.
                            if (adapter.getCount() < PIC_SIZE) {
                                chooseOrTakePic();
                            } else {
                                Utility.showToast(R.string.only_five);
                            }
                        }
                    });
                }
            });
            llRegisterContents.addView(view);
        }
    }

    /**
     * 打开选择照片或拍摄照片
     */
    private void chooseOrTakePic() {
        // Replaces whatever the choice area showed, such as the exception list, with the
        // take-photo panel; the camera result is added to the adapter that the photo button set.
        linShowChooseView.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.choose_or_take_pic_layout, null);
        ImageView ivTakePic = (ImageView) view.findViewById(R.id.iv_take_pic_now);
        ivTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((OrderMangerUploadShowAttachAdapter) adapter).getImage().size() + ((OrderMangerUploadShowAttachAdapter) adapter).getAudio().size() < PIC_SIZE) {
                    Intent intent = new Intent(PatrolWorkOrderOffLineRegisterActivity.this, CameraActivity.class);
                    startActivityForResult(intent, CAMERA_RESULT);
                } else {
                    Utility.showToast(R.string.only_five);
                }
            }
        });
        linShowChooseView.addView(view);
        linShowChooseView.setVisibility(View.VISIBLE);

    }

    /**
     * 为工单任务设置录音和图片
     */
    private void setAudiosAndImgs() {
        // Copies each row's audios and images into taskBeans by index, for as many tasks as
        // workOrderBeanHere has; with no tasks nothing is copied. The filled taskBeans are what
        // updateLocation sends.
        ArrayList<WorkOrderTaskBean> workOrderTaskBeans = null;
        if (workOrderBeanHere.getTasks() != null) {
            workOrderTaskBeans = workOrderBeanHere.getTasks();
        }
        if (workOrderTaskBeans == null || workOrderTaskBeans.size() <= 0) {
            return;
        }
        for (int i = 0; i < (workOrderBeanHere.getTasks().size()); i++) {
            taskBeans.get(i).setAudio(((OrderMangerUploadShowAttachAdapter) llRegisterContents.getChildAt(i)
                    .getTag()).getAudios());
            taskBeans.get(i).setImg(((OrderMangerUploadShowAttachAdapter) llRegisterContents.getChildAt(i)
                    .getTag()).getImages());
        }
    }

    /**
     * 为离线工单任务设置录音和图片
     */
    private void setOffLineAudiosAndImgs() {
        // Copies the attachment lists of row i into task i for every task of the order.
        // llRegisterContents must hold at least that many rows, each tagged with its adapter by
        // addOffLineTaskView.
        ArrayList<OffLineTaskBean> workOrderTaskBeans = null;
        if (offlineOrderBeanHere.getParam() != null) {
            workOrderTaskBeans = offlineOrderBeanHere.getParam();
        }
        if (workOrderTaskBeans == null || workOrderTaskBeans.size() <= 0) {
            return;
        }
        for (int i = 0; i < (workOrderTaskBeans.size()); i++) {
            offLineTaskBeans.get(i).setAudio(((OrderMangerUploadShowAttachAdapter) llRegisterContents.getChildAt(i)
                    .getTag()).getAudiosArrayList());
            offLineTaskBeans.get(i).setImg(((OrderMangerUploadShowAttachAdapter) llRegisterContents.getChildAt(i)
                    .getTag()).getImagesArrayList());
        }
    }

    // 录音权限的申请
    private void audioTask() {
        if (EasyPermissions.hasPermissions(
                this, android.Manifest.permission.RECORD_AUDIO)) {
            // onRecord uses the current mStartRecording and then flips it, so successive calls
            // alternate start, stop, start. When permission is missing, nothing flips here.
            // onPermissionsGranted does the same start-and-flip only while the button is still held.
            onRecord(mStartRecording);
            mStartRecording = !mStartRecording;
        } else {
            EasyPermissions.requestPermissions(
                    this, "开启录音，需要您提供录音权限", MY_PERMISSIONS_REQUEST, android.Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * mStartRecording is true when the next onRecord call should start recording; isTouchRecord is
     * true while the input panel is in voice mode.
     */
    private boolean mStartRecording = true;
    private boolean isTouchRecord = false;

    // 开启录音服务
    private void onRecord(boolean start) {
        // Starting launches the recording service, shows the level dialog centered on the page and
        // keeps the screen on, and stopping reverses all three. A stop needs recoderDialog from an
        // earlier start, and the alternating mStartRecording, which begins true, provides it.
        Intent intent = new Intent(this, RecordingServiceWithStatus.class);
        if (start) {
            // start recording
            startService(intent);
            recoderDialog = new AudioRecoderDialog(this);
            recoderDialog.setShowAlpha(0.98f);
            recoderDialog.showAtLocation(tvInspectionAddress, Gravity.CENTER, 0, 0);
            // 禁止手机休眠
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            //stop recording
            stopService(intent);
            recoderDialog.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result to EasyPermissions dispatches it to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant that arrives after the record button has been released starts nothing, because
        // the release has already passed and nothing would stop the recording.
        if (btnRecordOrNot.isPressed()) {
            onRecord(mStartRecording);
            mStartRecording = !mStartRecording;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanently denied permission leads to the app settings dialog. An ordinary
        // denial does nothing, and the next press asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string
                    .rationale_ask_again))
                    .setTitle("权限请求")
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .build()
                    .show();
        }
    }

    /**
     * 获取地理位置信息
     *
     * @param geoBean
     */
    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        // Receives each GeoBean posted on the bus. A position sends the task results, with the
        // order id, inspection time, longitude and latitude, through SaveOrderTaskResultTask, but
        // only when workOrderBeanHere is set; a null position shows a wait toast. Location is
        // stopped in both cases, so a null position also ends the request.
        if (isFirst) {
            isFirst = false;
        }
        if (geoBean != null) {
            String param = Utility.getWorkOrderParam(taskBeans);
            if (workOrderBeanHere != null) {
                new SaveOrderTaskResultTask(this).execute("" + order_id, "" + workOrderBeanHere.getInspection_time(), "" + geoBean.getLon(), "" + geoBean
                        .getLat(), param);
            }
        } else {
            Utility.showToast("正在定位当前位置，请稍后...");
        }
        LocationManager.stopLocation();
    }


    // 显示弹框
    private void showTipDialog(final View v, ArrayList<String> list, final TextView tvRemark) {
        // Fills the choice area with a list of the given texts, switches the panel to text mode
        // and hides the list's title and cancel button. Picking an item sets it as the remark of
        // the task whose index is v's tag, shows it in tvRemark and in that row's remark area, and
        // closes the panel.
        linShowChooseView.removeAllViews();
        View menuView = getLayoutInflater().inflate(R.layout.pop_menu, null);
        linShowChooseView.addView(menuView);
        edtInputContent.setVisibility(View.VISIBLE);
        btnRecordOrNot.setVisibility(View.GONE);
        linShowChooseView.setVisibility(View.VISIBLE);
        TextView tvMenuText = (TextView) menuView.findViewById(R.id.textView1);
        ListView lvRemark = (ListView) menuView.findViewById(R.id.listView1);
        tvMenuText.setVisibility(View.GONE);
        if (list != null) {
            ContentChooseAdapter contentChooseAdapter = new ContentChooseAdapter(this, list, 18);
            lvRemark.setAdapter(contentChooseAdapter);
            lvRemark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String str = (String) parent.getItemAtPosition(position);
                    tvRemark.setText(str);
                    offLineTaskBeans.get(Integer.parseInt(v.getTag().toString())).setExceptionRemark(str);
                    llRegisterContents.getChildAt(Integer.parseInt(v.getTag().toString())).findViewById(R.id.lnl_remarks).setVisibility(View.VISIBLE);
                    linShowChooseView.setVisibility(View.GONE);
                    llDescInput.setVisibility(View.GONE);
                }
            });
        }
        ((Button) menuView.findViewById(R.id.cancel_btn)).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            List<String> list = null;
            AttachBean attachBean = new AttachBean();
            String path = "";
            switch (requestCode) {//录音标识
                // Recordings from VoiceActivity, and camera and album results, go to adapter, the
                // grid last tapped. The float duration is cut to whole seconds, for example 4.7
                // becomes 4.
                case RECORDER_FLAG:
                    recorderPath = data.getStringExtra("recorderPath");
                    recordTime = (int) data.getFloatExtra("recorderTime", 0);
                    bundle = data.getExtras();
                    bundle.putString("flag", "record_item");
                    bundle.putString("recordTime", String.valueOf(recordTime));
                    bundle.putString("recorderPate", recorderPath);
                    attachBean.setFilePath(recorderPath);
                    bundle.putBoolean("isPlay", false);
                    ((OrderMangerUploadShowAttachAdapter) adapter).addAudio(attachBean);
                    ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(bundle);
                    break;
                case CAMERA_RESULT:
                    path = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(path)) {
                        bundle = new Bundle();
                        bundle.putString("flag", "image_item");
                        bundle.putString("path", path);
                        attachBean.setFilePath(path);
                        ((OrderMangerUploadShowAttachAdapter) adapter).addImage(attachBean);
                        ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(bundle);
                    }
                    break;
                case PIC_RESULT:
                    // A missing or empty list leaves the method at once, and blank paths are
                    // skipped. Each remaining path is added as one image to adapter's grid.
                    list = (List<String>) data.getExtras().getSerializable("dataList");
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(list.get(i))) {
                            attachBean = new AttachBean();
                            bundle = data.getExtras();
                            bundle.putString("flag", "image_item");
                            bundle.putString("path", list.get(i));
                            attachBean.setFilePath(list.get(i));
                            attachBean.setFileType("image/*");
                            ((OrderMangerUploadShowAttachAdapter) adapter).addImage(attachBean);
                            ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(bundle);
                        }
                    }
                    break;
                case SCAN_FLAG:
                    // Concatenating with "" turns a null code or place id into the text "null", so
                    // equals still works. An isUrl scan is matched by QR code and any other scan
                    // by place id; for example, a place id of 12 matches a scanned place_id of
                    // "12".
                    qr_code_here = "" + offlineOrderBeanHere.getQr_code();
                    qr_code_there = data.getStringExtra("qr_code");
                    place_id_here = "" + offlineOrderBeanHere.getPlaceId();
                    place_id_there = data.getStringExtra("place_id");
                    if (data.getBooleanExtra("isUrl", false)) {
                        // On a match, the row attachments are copied into the tasks, the order is
                        // cached as a temporary order and flagged as saved in the offline list, a
                        // refresh event is posted on the bus, and the order id is returned to the
                        // caller. A mismatch keeps the screen open and names the expected place.
                        if (qr_code_here.equals(qr_code_there)) {
                            setOffLineAudiosAndImgs();
                            new InspectionTempOrderModel().saveCache(offlineOrderBeanHere);
                            Utility.showToast("数据已保存到暂存工单");
                            setOrderSaved(offlineOrderBeanHere.getOrderId());
                            BusProvider.getInstance().post("refreshTheCacheData");
                            Intent intent = new Intent();
                            intent.putExtra("order_id", offlineOrderBeanHere.getOrderId());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Utility.showToast("扫描的地点跟当前巡检地点不符，请扫描" + offlineOrderBeanHere.getPlaceName());
                        }
                    } else {
                        if (place_id_here.equals(place_id_there)) {
                            setOffLineAudiosAndImgs();
                            new InspectionTempOrderModel().saveCache(offlineOrderBeanHere);
                            Utility.showToast("数据已保存到暂存工单");
                            setOrderSaved(offlineOrderBeanHere.getOrderId());
                            BusProvider.getInstance().post("refreshTheCacheData");
                            Intent intent = new Intent();
                            intent.putExtra("order_id", offlineOrderBeanHere.getOrderId());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Utility.showToast("扫描的地点跟当前巡检地点不符，请扫描" + offlineOrderBeanHere.getPlaceName());
                        }
                    }
                    break;
            }
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A finished recording is added only when some grid has already been chosen. Its float
            // duration is cut to whole seconds and must reach 3: 2.9 becomes 2 and is dropped with
            // a toast, while 3.2 becomes 3 and is kept.
            if (intent.getAction().equals(ACTION)) {//录音结束
                if (adapter == null) {
                    return;
                }
                recorderPath = intent.getStringExtra("recorderPath");
                recordTime = (int) intent.getFloatExtra("recorderTime", 0);
                if (recordTime >= 3) {
                    Bundle bundle = intent.getExtras();
                    bundle.putString("flag", "record_item");
                    bundle.putString("recordTime", String.valueOf(recordTime));
                    bundle.putString("recorderPate", recorderPath);
                    AttachBean attachBean = new AttachBean();
                    attachBean.setFilePath(recorderPath);
                    bundle.putBoolean("isPlay", false);
                    ((OrderMangerUploadShowAttachAdapter) adapter).addAudio(attachBean);
                    ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(bundle);
                } else {
                    Utility.showToast("录音时长少于3秒");
                }
            } else {
                // Level updates are applied only once onRecord has created the dialog, and the
                // double level is truncated to an int for it.
                if (recoderDialog != null) {
                    double amplitude = intent.getDoubleExtra("level", 0);
                    recoderDialog.setLevel((int) amplitude);
                }
            }
        }
    };

    /**
     * 提交任务登记信息
     */
    private class SaveOrderTaskResultTask extends MyAsyncTask<String, Void, String> {
        /**
         * Saves the task results in the background. The weak reference lets the callbacks skip UI
         * work once the activity is gone.
         */
        private WeakReference<PatrolWorkOrderOffLineRegisterActivity> mActivityWeakReference;

        public SaveOrderTaskResultTask(PatrolWorkOrderOffLineRegisterActivity registerMainActivity) {
            mActivityWeakReference = new WeakReference<>(registerMainActivity);
        }

        /**
         * An AppException from the save is kept here for onCancelled, which shows its message
         * after doInBackground cancels the task.
         */
        AppException e;
        ProgressFragment progressFragment;

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.setAsyncTask(this);
            // The progress dialog is shown only while the activity still exists.
            if (mActivityWeakReference.get() != null)
                progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                SafeWorkOrderDao safeWorkOrderDao = new SafeWorkOrderDao(params[0], params[1], params[2],
                        params[3], params[4]);
                return safeWorkOrderDao.save();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // dismissAllowingStateLoss lets the dialog close even when the task ends after the
            // activity has saved its state.
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            if (mActivityWeakReference.get() == null) {
                return;
            }
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String msg) {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            if (mActivityWeakReference.get() == null) {
                return;
            }
            if (!TextUtils.isEmpty(msg)) {
                Utility.showToast(msg);
            }
            // After the save, the order is removed from the temporary-order cache and flagged as
            // saved in the offline list; order_id must parse as an int at this point.
            new InspectionTempOrderModel().removeItem(order_id);
            setOrderSaved(Integer.parseInt(order_id));
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 获取离线详情
     */
    private class GetOffLineOrderDetialsTask extends MyAsyncTask<String, Void, OffLineOrderBean> {
        /**
         * Fetches one offline order by the id in params[0], with the other two parameters passed
         * as empty strings, and shows it in onPostExecute.
         */
        private WeakReference<PatrolWorkOrderOffLineRegisterActivity> mActivityWeakReference;

        public GetOffLineOrderDetialsTask(PatrolWorkOrderOffLineRegisterActivity registerMainActivity) {
            mActivityWeakReference = new WeakReference<>(registerMainActivity);
        }

        AppException e;
        ProgressFragment progressFragment;

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.setAsyncTask(this);
            if (mActivityWeakReference.get() != null)
                progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected OffLineOrderBean doInBackground(String... params) {
            try {
                GetWorkOrderDetialsDao getWorkOrderDetialsDao = new GetWorkOrderDetialsDao(params[0], params[1], params[2]);
                return getWorkOrderDetialsDao.getOffLineOrderDetails();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            if (mActivityWeakReference.get() == null) {
                return;
            }
            if (e != null) {
                // An error whose text contains the message saying there is no inspection order to
                // work on asks whether to open PatrolMangerActivity, and either answer closes this
                // screen. Any other error shows its message and closes the screen.
                if (e.toString().contains("抱歉，当前没有可操作的巡检工单")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PatrolWorkOrderOffLineRegisterActivity.this);
                    builder.setMessage(R.string.no_order).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(PatrolMangerActivity.newIntent("", "", ""));
                            finish();
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                            finish();
                        }
                    });
                    builder.show();
                } else {
                    Utility.showToast(e.getMessage());
                    finish();
                }
            }
        }

        @Override
        protected void onPostExecute(OffLineOrderBean msg) {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            if (mActivityWeakReference.get() == null) {
                return;
            }
            // Shows the fetched order in the same way as showDetails, but without setting an
            // inspection time; place_id_here again gets the place name until the scan result
            // replaces it.
            if (msg != null) {
                flActivity.setVisibility(View.VISIBLE);
                offlineOrderBeanHere = msg;
                if (!TextUtils.isEmpty(offlineOrderBeanHere.getCommunityName())) {
                    tvHouseProject.setText(msg.getCommunityName());
                }
                tvInspection_route.setText(offlineOrderBeanHere.getRoute_name());
                if (!TextUtils.isEmpty(offlineOrderBeanHere.getPlaceName())) {
                    tvInspectionAddress.setText(offlineOrderBeanHere.getPlaceName());
                }
                place_id_here = "" + offlineOrderBeanHere.getPlaceName();
                if (TextUtils.isEmpty(order_id)) {
                    order_id = "" + offlineOrderBeanHere.getOrderId();
                }
            }
            if (msg != null && msg.getParam() != null && msg.getParam().size() > 0) {
                addOffLineTaskView(msg.getParam());
            }
        }
    }

    private class HolderItemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Only rl_input is handled; a tap on fl_activity reaches this listener and does
            // nothing.
            switch (v.getId()) {
                case R.id.rl_input://空白部分消失

                    Utility.hideKeyboard(PatrolWorkOrderOffLineRegisterActivity.this);
                    llDescInput.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Holds the view references that each row's listeners capture. It is not stored as a view tag,
     * because the row's tag holds its attachment adapter.
     */
    static class ViewHolder {
        public InitGridView gridView;
        private TextView tvMissionName;
        private TextView tvDesc;
        private LinearLayout lnlDesc;
        public AppCompatCheckBox handleCheckText;
        private TextView tvRemark;
        private ImageView ivShowInputLayout;
        private TextView tvNormal;
    }

    /**
     * 暂存工单成功后，在离线缓存中标记该工单已暂存
     *
     * @param orderId
     */
    public void setOrderSaved(int orderId) {
        // Reads the cached offline list, flags every order in any route whose id equals orderId as
        // saved in the temporary list, and writes the whole list back under the same key; an empty
        // cache is left untouched. For example, with orders 7 and 42 and an orderId of 42, only
        // order 42 is flagged.
        String response = Utility.getCacheData("/v2/inspect/offline_list");
        if (!TextUtils.isEmpty(response)) {
            OffLineRouteListBean routeListBean = new Gson().fromJson(response, OffLineRouteListBean.class);
            List<OffLineRouteBean> route = routeListBean.getRoute();
            if (route != null && route.size() > 0) {
                for (int i = 0; i < route.size(); i++) {
                    OffLineRouteBean offLineRouteBean = route.get(i);
                    if (offLineRouteBean == null || offLineRouteBean.getOrder() == null || offLineRouteBean.getOrder().size() <= 0) {
                        continue;
                    }
                    List<OffLineOrderBean> order = offLineRouteBean.getOrder();
                    for (int j = 0; j < order.size(); j++) {
                        OffLineOrderBean offLineOrderBean = order.get(j);
                        if (orderId == offLineOrderBean.getOrderId()) {/* 保存工单 */
                            offLineOrderBean.setIsSavedInTempList(true);
                        }
                    }
                }
            }
            Utility.saveCacheData("/v2/inspect/offline_list", new Gson().toJson(routeListBean));
        }
    }


    /**
     * True when the intent carried a place_id or a qr_code together with a flag containing "1"; it
     * chooses the toolbar icon and whether the button scans or saves.
     */
    private boolean isFromScan = false;

    // viewType：1 录音，2 图片，3 播放录音
    private void addAttachment(int viewType, AdapterView<?> parent, int position) {
        if (viewType == 1) {
            // The VoiceActivity result comes back through onActivityResult to the adapter that the
            // grid tap has just set.
            startActivityForResult(new Intent(this, VoiceActivity.class), RECORDER_FLAG);
        } else if (viewType == 2) {
            SelectPictureDialog.newInstance().show(getSupportFragmentManager(), "");
        } else if (viewType == 3) {
            // Type 3 flips the play state of the tapped recording, read from the isPlay flag in
            // its item bundle.
            Bundle bundle = (Bundle) parent.getItemAtPosition(position);
            ((OrderMangerUploadShowAttachAdapter) adapter).setPlayStatus(position, !bundle.getBoolean("isPlay"));
        }
    }
}
