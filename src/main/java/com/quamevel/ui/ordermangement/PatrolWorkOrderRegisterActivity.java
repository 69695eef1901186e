/*
 * Records the result of one patrol work order: each task gets a row with a normal/exception
 * switch, a handled checkbox, an exception remark and up to five image or audio attachments.
 * onCreate reads the extras and starts getDetailTask, whose result fills the header and makes
 * addTaskView inflate one row per task, each row view tagged with its own attachment adapter. One
 * shared input bar serves all rows; witchIsInputting and the adapter field say which row it and
 * each finished upload belong to. Submitting needs a remark on every exception row, a matching
 * scan unless opened from a scan, and a location fix from the event bus.
 */
package com.quamevel.ui.ordermangement;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.quamevel.bean.WorkOrderBean;
import com.quamevel.bean.WorkOrderTaskBean;
import com.quamevel.dao.ordermangement.GetWorkOrderDetialsDao;
import com.quamevel.dao.perence.UploadFileDao;
import com.quamevel.model.InspectionTempOrderModel;
import com.quamevel.model.PatrolOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.error.AppException;
import com.quamevel.support.file.FileUploaderHttpHelper;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.lib.InitGridView;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.recorder.AudioRecoderDialog;
import com.quamevel.support.lib.recorder.RecordFragment;
import com.quamevel.support.lib.recorder.RecordingServiceWithStatus;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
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
import com.quamevel.ui.common.TextWatcherAdapter;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * 巡检登记
 */

public class PatrolWorkOrderRegisterActivity extends AbstractAppActivity implements DialogInterface.OnClickListener
    , EasyPermissions.PermissionCallbacks
{

    /**
     * Tasks of the loaded order, the same list object as workOrderBeanHere.getTasks() once
     * addTaskView runs; index i is also the child index of that task's row in llRegisterContents.
     * Status 1 means normal and 2 exception; is_deal "1" means handled and "2" not handled.
     */
    private ArrayList<WorkOrderTaskBean> taskBeans;

    /**
     * Length in whole seconds of the last recording, truncated from the float extra;
     * UploadFileTask labels an uploaded audio item with it.
     */
    private int recordTime;

    /**
     * Path of the last recording; an audio upload stores this activity-wide value, not its own
     * upload path, on the attachment.
     */
    private String recorderPath = "";

    /**
     * Request codes for the camera and album screens, handled in onActivityResult.
     */
    private static final int CAMERA_RESULT = 0;

    private static final int PIC_RESULT = 1;

    /**
     * Per-row attachment limit; some checks count images plus audios, others the grid adapter's
     * item count.
     */
    private static final int PIC_SIZE = 5;

    private boolean isFirst = true;

    /**
     * Row index the shared input bar is bound to; -1 until some row's input icon is tapped, and
     * later steps index taskBeans and row children with it.
     */
    private int witchIsInputting = -1;

    private LinearLayout linShowChooseView,llRegisterContents;

    private FrameLayout flActivity;

    private TextView tvInspection_route,tvHouseProject,tvInspectionAddress,tvSureInput,tvSubmit;

    private EditText edtInputContent;

    private ImageView ivChooseUnnormal, ivChooseOrTakePic,ivRecordNow;

    private Button btnRecordOrNot;

    private RelativeLayout rlInput;

    private LinearLayout llDescInput;

    /**
     * True when the screen was opened with a place id or code; then submit sends at once,
     * otherwise it first launches the scanner and compares the scanned place.
     */
    private boolean isFromScan = false;

    private static final int SCAN_FLAG = 4;

    /**
     * Must be non-null when the activity starts, because getIntentParamAndData calls contains("1")
     * on it without a check.
     */
    private String flag = "0";

    /**
     * Only their emptiness is read: with flag "1", the detail request runs only when both are
     * empty.
     */
    private String params = "";

    private String savedParems = "";

    private String order_id;

    /**
     * Passed unchanged into every row's attachment adapter.
     */
    private boolean isFromTemp = false;

    /**
     * Order returned by the detail request; submit reads its inspection time and the scan mismatch
     * toast names its place.
     */
    private WorkOrderBean workOrderBeanHere;

    private static final int MY_PERMISSIONS_REQUEST = 0;

    /**
     * Whether the next audioTask call starts (true) or stops recording; it begins true so the
     * first call always starts.
     */
    private boolean mStartRecording = true;

    private AudioRecoderDialog recoderDialog;

    /**
     * Toggles the input bar between text entry and the hold-to-record button each time the record
     * icon is tapped.
     */
    private boolean isTouchRecord = false;

    private static final int RECORDER_FLAG = 3;
    /**
     * Attachment adapter of the row last acted on, set by a grid item tap, a record-button touch
     * or the picture icon; uploads finishing later are added to whichever row adapter it holds at
     * that moment, and several casts assume it is already set.
     */
    public Adapter adapter;

    /**
     * The "here" values come from the loaded order and the "there" values from the scan result;
     * onActivityResult compares each pair to decide whether to submit.
     */
    private String place_id_here;
    private String place_id_there;
    private String qr_code_here;
    private String qr_code_there;
    /**
     * Holds the detail and submit subscriptions so onDestroy can unsubscribe them and stop their
     * callbacks reaching a destroyed screen.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Last location from the event bus; stays null until a non-null fix arrives, and
     * savePatrolOrder refuses to submit while it is null.
     */
    private GeoBean geoBean = null;

    public static final String UPDATE_AUDIO_ANIM = "update_audio_anim";
    /**
     * Action string equal to RecordFragment's simple class name; the receiver treats it as
     * "recording finished", and UPDATE_AUDIO_ANIM as a level update.
     */
    public static final String ACTION = RecordFragment.class.getSimpleName();

    /**
     * Registered in onCreate for both actions and unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than ACTION, which here can only be UPDATE_AUDIO_ANIM, falls to the
            // level branch below.
            if (intent.getAction().equals(ACTION)) {
                //可以结束录音
                //检查是否有录音存在
                recorderPath = intent.getStringExtra("recorderPath");
                // The float duration is truncated, so 2.9 seconds becomes 2 and is rejected by the
                // three-second check below, while 3.0 is uploaded.
                recordTime = (int) intent.getFloatExtra("recorderTime", 0);
                //有录音后，执行上传操作
                if (recordTime >= 3) {
                    // The upload result is added to the row adapter held in the adapter field when
                    // the upload finishes.
                    new UploadFileTask(PatrolWorkOrderRegisterActivity.this).execute("audio/*", recorderPath);
                } else {
                    Utility.showToast("录音时长少于3秒");
                }
            } else {
                // The dialog exists only after onRecord has started a recording, so level updates
                // arriving before that are ignored.
                if (null != recoderDialog) {
                    double db = intent.getDoubleExtra("level", 0);
                    recoderDialog.setLevel((int) db);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_work_oder_register);
        // Runs before initToolBar because initTvSubmit chooses the submit icon and behaviour from
        // isFromScan, which this call sets.
        getIntentParamAndData();
        // Registered before startLocation so the location events posted to the bus reach
        // updateLocation.
        BusProvider.getInstance().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        intentFilter.addAction(UPDATE_AUDIO_ANIM);
        LocalBroadcastManager.getInstance(GlobalContext.getInstance()).registerReceiver(broadcastReceiver, intentFilter);
        initView();
        initToolBar(getString(R.string.patrol_work_order_register));
        LocationManager.startLocation();
    }

    /**
     * Decides whether and how to load the order. With flag containing "1", isFromScan follows the
     * presence of a place id or code, and a request runs only when params and savedParams are both
     * empty. Otherwise a non-empty order id is loaded only when online; with no order id but a
     * place id, the order is looked up by place and the screen counts as opened from a scan.
     * Example: flag "0", order id "", place id "12" gives isFromScan true and a request by place
     * id.
     */
    private void getIntentParamAndData() {
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        flag = intent.getStringExtra("flag");
        params = intent.getStringExtra("params");
        savedParems = intent.getStringExtra("savedParams");
        if (flag.contains("1")) {
            String place_id = intent.getStringExtra("place_id");
            String qr_code = intent.getStringExtra("qr_code");
            if (TextUtils.isEmpty(place_id) && TextUtils.isEmpty(qr_code)) {
                isFromScan = false;
            } else {
                isFromScan = true;
            }
            // getDetailTask sends the order id when it is non-empty and the place id only as a
            // fallback.
            if (TextUtils.isEmpty(params) && TextUtils.isEmpty(savedParems)) {
                getDetailTask(order_id, intent.getStringExtra("place_id"));
            }
        } else {
            if (!TextUtils.isEmpty(order_id)) {
                // When offline nothing is requested, so no tasks are shown and workOrderBeanHere
                // stays null.
                if (Utility.isConnected(this)) {
                    getDetailTask(order_id, "");
                }

            } else {
                // With neither an order id nor a place id, no request runs and the screen stays
                // empty.
                String place_id = intent.getStringExtra("place_id");
                if (!TextUtils.isEmpty(place_id)) {
                    isFromScan = true;
                    getDetailTask("", intent.getStringExtra("place_id"));
                }
            }
        }
    }

    private void initView() {
        rlInput = (RelativeLayout) findViewById(R.id.rl_input);
        // Both containers share the listener, but only the rl_input id makes it do anything.
        rlInput.setOnClickListener(new HolderItemOnClickListener());
        flActivity = (FrameLayout) findViewById(R.id.fl_activity);
        flActivity.setOnClickListener(new HolderItemOnClickListener());
        llDescInput = (LinearLayout) findViewById(R.id.ll_desc_input);
        llRegisterContents = (LinearLayout) findViewById(R.id.ll_register_contents);//添加任务项布局
        tvInspection_route = (TextView) findViewById(R.id.tv_inspection_route);//巡检路线
        tvHouseProject = (TextView) findViewById(R.id.tv_house_project);//房产项目
        tvInspectionAddress = (TextView) findViewById(R.id.tv_inspection_address);//巡检地址
        ivChooseUnnormal = (ImageView) findViewById(R.id.iv_choose_unnormal);
        ivChooseOrTakePic = (ImageView) findViewById(R.id.iv_choose_or_take_pic);
        edtInputContent = (EditText) findViewById(R.id.edt_input_content);
        linShowChooseView = (LinearLayout) findViewById(R.id.lin_show_choose_view);
        ivRecordNow = (ImageView) findViewById(R.id.iv_record_now);
        btnRecordOrNot = (Button) findViewById(R.id.btn_record_or_not);
        tvSureInput = (TextView) findViewById(R.id.tv_sure_input);
    }

    /**
     * Sets up the toolbar title, the back arrow, which simply finishes, and the submit view.
     */
    private void initToolBar(String title) {

        Toolbar bar = (Toolbar) findViewById(R.id.tool_bar);
        final TextView mWorkOrderId = (TextView) bar.findViewById(R.id.toolbar_title);
        tvSubmit = (TextView) bar.findViewById(R.id.tv_submit);
        initTvSubmit();
        mWorkOrderId.setText(title);
        bar.setNavigationIcon(R.drawable.ic_toolbar_back);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The submit view shows a scan icon when a scan is still needed and an edit-close icon
     * otherwise.
     */
    private void initTvSubmit() {
        if (!isFromScan) {
            tvSubmit.setBackgroundResource(R.drawable.ic_device_scan);
        } else {
            tvSubmit.setBackgroundResource(R.drawable.ic_close_edit);
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only when tasks are loaded; with no tasks the click goes
                // straight on to scanning or submitting.
                if (taskBeans != null && taskBeans.size() > 0) {
                    int size = taskBeans.size();
                    boolean notInputNotes = false;
                    for (int i = 0; i < size; i++) {
                        // Status 2 is the exception state set by the row switch; one exception row
                        // with an empty remark stops the whole submit. Example: rows with statuses
                        // 1, 2, 1 where row 1 has no remark give the toast and nothing is sent.
                        if (taskBeans.get(i).getStatus() == 2) {
                            //有输入项 判断是否填写了异常说明
                            if (TextUtils.isEmpty(taskBeans.get(i).getExceptionRemark())) {
                                notInputNotes = true;
                                break;
                            }
                        }
                    }
                    if (notInputNotes) {
                        Utility.showToast(R.string.entry_asnormal);
                        return;
                    }
                }
                // Without a prior scan the scanner result returns to onActivityResult under
                // SCAN_FLAG, which submits only if the scanned place matches.
                if (!isFromScan) {
                    //未进行扫描 进入时就去扫描 做比对
                    startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.NEW_DI, JumpStateFactory.THREESTATE), SCAN_FLAG);
                } else {
                    //将各项的音频、图片写入任务
                    setAudiosAndImgs();
                    //提交巡检工单
                    savePatrolOrder(geoBean);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // Unsubscribing stops pending detail or submit callbacks from touching views after the
        // screen is gone.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Packs the extras read by getIntentParamAndData under the same keys; flag must be non-null
     * and qrCode only matters when flag contains "1".
     */
    public static Intent newIntent(String order_id, String place_id, String flag, String params, String savedParams, String qrCode) {
        Intent intent = new Intent(GlobalContext.getInstance(), PatrolWorkOrderRegisterActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("place_id", place_id);
        intent.putExtra("flag", flag);
        intent.putExtra("params", params);
        intent.putExtra("savedParams", savedParams);
        intent.putExtra("qr_code",qrCode );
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

    /**
     * Handles a chosen dialog item: index 0 opens the camera and index 1 the album; other indexes
     * do nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent(this, CameraActivity.class);
                startActivityForResult(intent, CAMERA_RESULT);
                break;

            case 1:
                // Free slots are the limit minus images and audios already in the current row.
                // Example: 2 images and 1 audio give 5 - 3 = 2 pictures allowed from the album.
                int usableSize = (PIC_SIZE - (((OrderMangerUploadShowAttachAdapter) adapter).getImage().size() + ((OrderMangerUploadShowAttachAdapter) adapter).getAudio().size()));
                startActivityForResult(AlbumActivity.newIntent(usableSize), PIC_RESULT);
                break;

            default:
                break;
        }
    }

    //判断哪一项需要填写异常信息
    private void addTaskView(final ArrayList<WorkOrderTaskBean> tasks) {
        // Appends one row per task in list order, so row child i and task i always match, which
        // the input bar, remark updates and setAudiosAndImgs rely on. All row state lives in the
        // task beans and in the row adapter stored as the view tag.
        int size = tasks.size();
        taskBeans = tasks;
        for (int i = 0; i < size; i++) {
            // Final copy of the loop index so the row's listeners can reach their own task.
            final int rowIndex = i;
            final WorkOrderTaskBean bean = taskBeans.get(i);
            final ViewHolder holder = new ViewHolder();
            // Inflated without a parent, so the layout params and margins are set by hand before
            // the row is added.
            View itemMissionView = getLayoutInflater().inflate(R.layout.abnormal_register_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, Utility.dip2px(10), 0, Utility.dip2px(10));
            itemMissionView.setLayoutParams(params);
            itemMissionView.setBackgroundColor(Color.WHITE);
            holder.tvMissionName = (TextView) itemMissionView.findViewById(R.id.tv_mission_name);
            holder.tvMissionName.setText(bean.getName());
            holder.tvRemark = (TextView) itemMissionView.findViewById(R.id.tv_remarks);//异常原因
            holder.tvDesc = (TextView) itemMissionView.findViewById(R.id.tv_desc);//参考值
            holder.lnlDesc=(LinearLayout) itemMissionView.findViewById(R.id.lnl_desc);//参考值线型布局
            // The reference value block is only made visible when the task carries a non-empty
            // remark.
            if (!TextUtils.isEmpty(bean.getRemark())) {
                holder.tvDesc.setText(bean.getRemark());
                holder.lnlDesc.setVisibility(View.VISIBLE);
            }
            holder.handleCheckText = (AppCompatCheckBox) itemMissionView.findViewById(R.id.handle_check_text);
            // The tag carries the row index so the shared check listener can find its task.
            holder.handleCheckText.setTag(i);
            holder.handleCheckText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checked marks the task handled ("1"), unchecked not handled ("2").
                    int keycode = (int) compoundButton.getTag();
                    if (b) {
                        compoundButton.setText(R.string.has_handle);
                        taskBeans.get(keycode).setIs_deal("1");
                    } else {
                        compoundButton.setText(R.string.not_handle);
                        taskBeans.get(keycode).setIs_deal("2");
                    }
                }
            });
            holder.tvNormal = (TextView) itemMissionView.findViewById(R.id.tv_normal);//合格不合格按钮
            //默认为合格
            taskBeans.get(rowIndex).setStatus(1);//默认为否 判断是否有异常
            taskBeans.get(rowIndex).setIs_deal("2");//默认是否处理为否
            holder.tvNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the task between normal (1) and exception (2) and shows the
                    // handled checkbox only in the exception state; the exception remark is kept
                    // when switching back to normal, but the submit check ignores it there.
                    if (taskBeans.get(rowIndex).getStatus() == 1) {
                        final TextView textView = (TextView) v;
                        textView.setText("异常");
                        v.setBackgroundResource(R.drawable.ic_switch_unnormal);
                        taskBeans.get(rowIndex).setStatus(2);
                        textView.setPadding(0, 0, Utility.dip2px(12), 0);
                        holder.handleCheckText.setVisibility(View.VISIBLE);
                    } else {
                        taskBeans.get(rowIndex).setStatus(1);
                        final TextView textView = (TextView) v;
                        textView.setText("无异常");
                        v.setBackgroundResource(R.drawable.ic_switch_nomal);
                        holder.handleCheckText.setVisibility(View.GONE);
                        textView.setPadding(Utility.dip2px(12), 0, 0, 0);
                    }
                    // setChecked(false) calls the check listener only if the box was checked, so
                    // is_deal is reset to "2" only when it had been "1".
                    holder.handleCheckText.setChecked(false);
                }
            });
            holder.gridView = (InitGridView) itemMissionView.findViewById(R.id.gridView);

            holder.ivShowInputLayout = (ImageView) itemMissionView.findViewById(R.id.iv_show_input_layout);
            holder.ivShowInputLayout.setTag(i + "");

            // Every row gets its own adapter starting with no attachments; it is stored as the row
            // view's tag below.
            OrderMangerUploadShowAttachAdapter attachAdapter = new OrderMangerUploadShowAttachAdapter(this, null, isFromTemp);
            holder.gridView.setAdapter(attachAdapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Storing the tapped grid's adapter first makes later camera, album or recorder
                // results land in this row; the parameter i here is the grid position, not the row
                // index.
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapter = adapterView.getAdapter();
                    int itemType = adapter.getItemViewType(i);
                    addAttachment(itemType, adapterView, i);
                }
            });

            // setAudiosAndImgs reads the row's attachments back through this tag using the row's
            // child index.
            itemMissionView.setTag(attachAdapter);

            holder.ivShowInputLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Binds the shared input bar to this row: the index goes into witchIsInputting
                    // and onto the bar's views, and the bar's listeners are attached again so
                    // their closures capture this row's holder.
                    witchIsInputting = Integer.parseInt(v.getTag() + "");

                    ivChooseOrTakePic.setVisibility(View.VISIBLE);
                    tvSureInput.setVisibility(View.GONE);//没有点击时，不显示
                    edtInputContent.setText("");
                    llDescInput.setVisibility(View.VISIBLE);
                    edtInputContent.requestFocus();

                    ivChooseUnnormal.setTag(witchIsInputting);
                    ivChooseOrTakePic.setTag(witchIsInputting);
                    edtInputContent.setTag(witchIsInputting);
                    tvSureInput.setTag(witchIsInputting);

                    // Offers the preset exception texts of the bound row; with none configured
                    // only a toast appears.
                    ivChooseUnnormal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //弹出异常列表
                            if (taskBeans.get(witchIsInputting).getException() != null && taskBeans.get(witchIsInputting).getException().size() > 0) {
                                showTipDialog(v, taskBeans.get(witchIsInputting).getException(), holder.tvRemark);
                            } else {
                                Utility.showToast("无设置参考值");
                            }

                        }
                    });

                    ivRecordNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Switches between typing and the hold-to-record button and closes any
                            // open choice panel.
                            isTouchRecord = !isTouchRecord;
                            linShowChooseView.setVisibility(View.GONE);
                            if (isTouchRecord) {
                                edtInputContent.setVisibility(View.GONE);
                                btnRecordOrNot.setVisibility(View.VISIBLE);
                                ivChooseOrTakePic.setVisibility(View.VISIBLE);
                                tvSureInput.setVisibility(View.GONE);
                                Utility.hideKeyboard(PatrolWorkOrderRegisterActivity.this);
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
                            // Press and release each call audioTask once, so a press starts
                            // recording and the release stops it. Example: with 4 attachments the
                            // press starts and the release stops; with 5 the press does nothing
                            // and the release only shows the limit toast.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    adapter = holder.gridView.getAdapter();
                                    if (adapter != null && adapter.getCount() < PIC_SIZE) {
                                        audioTask();
                                    }
                                    break;
                                // A cancelled touch is handled like a release so a recording
                                // started on press is still stopped.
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
                            // Returning false lets the button's own touch handling run, keeping
                            // isPressed() true while held, which onPermissionsGranted checks.
                            return false;
                        }
                    });

                    //输入框监听事件
                    edtInputContent.addTextChangedListener(new TextWatcherAdapter() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            super.afterTextChanged(editable);
                            String name = editable.toString();
                            if (TextUtils.isEmpty(name)) {
                                tvSureInput.setVisibility(View.GONE);
                                ivChooseOrTakePic.setVisibility(View.VISIBLE);
                            } else {
                                tvSureInput.setVisibility(View.VISIBLE);
                                ivChooseOrTakePic.setVisibility(View.GONE);
                            }
                        }
                    });

                    edtInputContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-reads the row from the tag, then refills the box with that task's
                            // saved remark and puts the cursor at its end; workOrderBeanHere's
                            // task list is the same list as taskBeans.
                            witchIsInputting = Integer.parseInt(v.getTag() + "");
                            linShowChooseView.setVisibility(View.GONE);
                            llDescInput.setVisibility(View.VISIBLE);
                            edtInputContent.requestFocus();
                            //用户变更过异常情况内容 再次点击显示之前输入的异常情况内容
                            if (!TextUtils.isEmpty(workOrderBeanHere.getTasks().get(witchIsInputting).getExceptionRemark())) {
                                String remark = workOrderBeanHere.getTasks().get(witchIsInputting).getExceptionRemark().toString().trim();
                                edtInputContent.setText(remark);
                                edtInputContent.setSelection(remark.length());
                            }
                        }
                    });

                    tvSureInput.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirms the typed remark for the bound row: the row's remark view
                            // gets the raw text, while the task gets the text only when it is not
                            // blank.
                            Utility.hideKeyboard(PatrolWorkOrderRegisterActivity.this);
                            ((TextView) llRegisterContents.getChildAt(witchIsInputting).findViewById(R.id.tv_remarks)).setText(edtInputContent.getText().toString());
                            // Whitespace-only input such as "   " is stored as an empty remark, so
                            // an exception row with it still fails the submit check.
                            if (!TextUtils.isEmpty(edtInputContent.getText().toString()) && !TextUtils.isEmpty(edtInputContent.getText().toString().trim())) {
                                taskBeans.get(witchIsInputting).setExceptionRemark(edtInputContent.getText().toString());
                            } else {
                                //为空时上传用户一次性篡改内容
                                taskBeans.get(witchIsInputting).setExceptionRemark("");
                            }
                            edtInputContent.getText().clear();
                            //发送到
                            ivChooseOrTakePic.setVisibility(View.VISIBLE);
                            llDescInput.setVisibility(View.GONE);
                            // The remark block is shown only for a non-blank remark and is never
                            // hidden again here.
                            if (!TextUtils.isEmpty(taskBeans.get(witchIsInputting).getExceptionRemark()) && !TextUtils.isEmpty(taskBeans.get(witchIsInputting).getExceptionRemark().trim())) {
                                ((LinearLayout) llRegisterContents.getChildAt(witchIsInputting).findViewById(R.id.lnl_remarks)).setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    ivChooseOrTakePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.hideKeyboard(PatrolWorkOrderRegisterActivity.this);
                            adapter = holder.gridView.getAdapter();
                            // Opens the take-picture panel only while the row's grid count is
                            // under the limit.
                            if (adapter.getCount() < PIC_SIZE) {
                                chooseOrTakePic();
                            } else {
                                Utility.showToast(R.string.only_five);
                            }
                        }
                    });

                }
            });
            llRegisterContents.addView(itemMissionView);
        }
    }

    /**
     * Fills the choice panel with the preset exception texts; picking one sets the row's remark
     * view, stores the text on the task and shows the remark block. The row index is taken from
     * the tag of the view that opened the list.
     */
    private void showTipDialog(final View v, ArrayList<String> exceptionTip, final TextView tvRemark) {
        linShowChooseView.removeAllViews();
        final View view = this.getLayoutInflater().inflate(R.layout.pop_menu, null);
        linShowChooseView.addView(view);
        linShowChooseView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        ListView listView = (ListView) view.findViewById(R.id.listView1);
        textView.setVisibility(View.GONE);
        if (exceptionTip != null) {
            listView.setAdapter(new ContentChooseAdapter(this, exceptionTip, 18));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    String s = (String) parent.getItemAtPosition(index);
                    tvRemark.setText(s);
                    // v is ivChooseUnnormal, whose tag was set to the bound row index when the
                    // input bar opened.
                    taskBeans.get(Integer.parseInt(v.getTag() + "")).setExceptionRemark(s);
                    ((LinearLayout) llRegisterContents.getChildAt(Integer.parseInt(v.getTag() + "")).findViewById(R.id.lnl_remarks)).setVisibility(View.VISIBLE);
                    linShowChooseView.setVisibility(View.GONE);
                    llDescInput.setVisibility(View.GONE);
                }
            });
        }
        // The cancel button is hidden, so the list closes only by picking an item or when another
        // action hides the panel.
        Button btCancel = ((Button) view.findViewById(R.id.cancel_btn));
        btCancel.setVisibility(View.GONE);
    }

    /**
     * Shows the panel with the take-picture button; its click casts the adapter field, which the
     * picture icon sets just before calling this.
     */
    private void chooseOrTakePic() {
        linShowChooseView.removeAllViews();
        View view = this.getLayoutInflater().inflate(R.layout.choose_or_take_pic_layout, null);
        ImageView ivTakePicNow = (ImageView) view.findViewById(R.id.iv_take_pic_now);
        ivTakePicNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Images plus audios must total under five before the camera opens, e.g. 3 images
                // and 1 audio leaves room for one more.
                if ((((OrderMangerUploadShowAttachAdapter) adapter).getImage().size() + ((OrderMangerUploadShowAttachAdapter) adapter).getAudio().size()) < PIC_SIZE) {
                    Intent intent = new Intent(PatrolWorkOrderRegisterActivity.this, CameraActivity.class);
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
     * Copies each row adapter's audios and images onto the task at the same index; it must run
     * before savePatrolOrder so the submitted parameter includes the attachments. With no loaded
     * order or no tasks it does nothing.
     */
    private void setAudiosAndImgs() {
        ArrayList<WorkOrderTaskBean> tasks = null;
        if (workOrderBeanHere != null && workOrderBeanHere.getTasks() != null) {
            tasks = workOrderBeanHere.getTasks();
        }
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < workOrderBeanHere.getTasks().size(); i++) {
                //获取记录的音频和图片 放进 items中
                taskBeans.get(i).setAudio(((OrderMangerUploadShowAttachAdapter) llRegisterContents.getChildAt(i).getTag()).getAudios());
                taskBeans.get(i).setImg(((OrderMangerUploadShowAttachAdapter) llRegisterContents.getChildAt(i).getTag()).getImages());
            }
        }
    }

    /**
     * Requests the order by order id, or by place id when the order id is empty, showing a
     * progress dialog meanwhile. The dialog is dismissed in each callback and again after
     * termination, which dismissAllowingStateLoss tolerates; the subscription is kept for
     * onDestroy.
     */
    private void getDetailTask(String orderId, String placeId) {
        final ProgressFragment progressFragment = ProgressFragment.newInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        } else {
            params.put("place_id", placeId);
        }
        progressFragment.show(getSupportFragmentManager(), "");
        Subscription subscription = PatrolOrderModel.getInstance().getOrdersDetials(params)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Finalize
                        if (progressFragment != null) {
                            progressFragment.dismissAllowingStateLoss();
                        }
                    }
                })
                .subscribe(new ServiceResponse<WorkOrderBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (progressFragment != null) {
                            progressFragment.dismissAllowingStateLoss();
                        }
                        // Only an error whose text contains that exact server message offers the
                        // patrol list ("是") or simply closing ("否"); any other error shows its
                        // message and closes the screen.
                        if (e != null && e.toString().contains("很抱歉，当前没有可操作的巡检工单")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PatrolWorkOrderRegisterActivity.this);
                            builder.setMessage(R.string.no_order)
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startActivity(PatrolMangerActivity.newIntent("", "", ""));
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                            builder.show();

                        } else {
                            if (e != null) {
                                Utility.showToast(e.getMessage());
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onNext(WorkOrderBean bean) {
                        if (progressFragment != null) {
                            progressFragment.dismissAllowingStateLoss();
                        }
                        // On a non-null order the content frame becomes visible and the header
                        // fields are filled; the route name is set even when empty.
                        if (null != bean) {
                            PatrolWorkOrderRegisterActivity.this.flActivity.setVisibility(View.VISIBLE);
                            //显示数据
                            workOrderBeanHere = bean;
                            if (!TextUtils.isEmpty(bean.getCommunity_name())) {
                                tvHouseProject.setText(bean.getCommunity_name());
                            }
                            tvInspection_route.setText(bean.getRoute_name());
                            if (!TextUtils.isEmpty(bean.getPlace_name())) {
                                tvInspectionAddress.setText(bean.getPlace_name());
                            }
                            // Stored as strings so they can be compared with the scanned place id
                            // and code in onActivityResult.
                            place_id_here = bean.getPlace_id() + "";
                            qr_code_here = bean.getQr_code() + "";
                            // When opened by place id the order id comes from the response, which
                            // submit and the offline cache update need.
                            if (TextUtils.isEmpty(order_id)) {
                                order_id = bean.getOrder_id() + "";
                            }
                        }
                        //加载任务列表
                        if (bean != null && bean.getTasks() != null && bean.getTasks().size() > 0) {
                            // Rows are built only when the order has at least one task.
                            addTaskView(bean.getTasks());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    private class GetOrderDetialsTask extends MyAsyncTask<String, Void, WorkOrderBean> {
        ProgressFragment progressFragment;
        AppException e;
        private WeakReference<PatrolWorkOrderRegisterActivity> mActivityWeakReference;

        public GetOrderDetialsTask(PatrolWorkOrderRegisterActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.setAsyncTask(this);
            if (mActivityWeakReference.get() == null) return;
            progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected WorkOrderBean doInBackground(String... handler) {
            try {
                GetWorkOrderDetialsDao dao = new GetWorkOrderDetialsDao(handler[0], handler[1], handler[2]);
                return dao.get();
            } catch (AppException e) {
                if (progressFragment != null) {
                    progressFragment.dismissAllowingStateLoss();
                }
                this.e = e;
                cancel(true);
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            if (mActivityWeakReference.get() == null) return;
            if (e != null && e.toString().contains("很抱歉，当前没有可操作的巡检工单")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PatrolWorkOrderRegisterActivity.this);
                builder.setMessage(R.string.no_order)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(PatrolMangerActivity.newIntent("", "", ""));
                                finish();
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                builder.show();

            } else {
                if (e != null) {
                    Utility.showToast(e.getMessage());
                    finish();
                }
            }
        }

        @Override
        protected void onPostExecute(WorkOrderBean mDataBean) {
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            if (mActivityWeakReference.get() == null) return;
            if (null != mDataBean) {
                PatrolWorkOrderRegisterActivity.this.flActivity.setVisibility(View.VISIBLE);
                //显示数据
                workOrderBeanHere = mDataBean;
                if (!TextUtils.isEmpty(mDataBean.getCommunity_name())) {
                    tvHouseProject.setText(mDataBean.getCommunity_name());
                }
                tvInspection_route.setText(mDataBean.getRoute_name());
                if (!TextUtils.isEmpty(mDataBean.getPlace_name())) {
                    tvInspectionAddress.setText(mDataBean.getPlace_name());
                }
                place_id_here = mDataBean.getPlace_id() + "";
                qr_code_here = mDataBean.getQr_code() + "";
                if (TextUtils.isEmpty(order_id)) {
                    order_id = mDataBean.getOrder_id() + "";
                }
            }
            //加载任务列表
            if (mDataBean != null && mDataBean.getTasks() != null && mDataBean.getTasks().size() > 0) {
                addTaskView(mDataBean.getTasks());
            }
        }
    }

    /**
     * Holds the views of one task row; listeners created in addTaskView capture it, so it lives as
     * long as its row.
     */
    static class ViewHolder {
        private TextView tvMissionName;
        private TextView tvDesc;
        private TextView tvRemark;
        private LinearLayout lnlDesc;
        private TextView tvNormal;
        private ImageView ivShowInputLayout;
        public InitGridView gridView;
        public AppCompatCheckBox handleCheckText;
    }

    /**
     * Clicks outside the input bar on rl_input close the bar and hide the keyboard; clicks on
     * fl_activity match no branch.
     */
    private class HolderItemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_input) {
                llDescInput.setVisibility(View.GONE);
                Utility.hideKeyboard(PatrolWorkOrderRegisterActivity.this);
            }
        }
    }

    //提交工单
    private void savePatrolOrder(GeoBean geoBean) {
        // Submits the order once a location fix exists, with the task parameter from taskBeans and
        // the loaded order's inspection time; it needs workOrderBeanHere to be loaded. Without a
        // fix it asks the user to try again and sends nothing.
        if (geoBean == null) {
            Utility.showToast(R.string.location_ask_again);
            return;
        }
        // Must follow setAudiosAndImgs, since the parameter is built from the task beans that
        // method fills.
        String param = Utility.getWorkOrderParam(taskBeans);
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("order_id","" + order_id);
        params.put("inspection_time","" + workOrderBeanHere.getInspection_time());
        params.put("longitude","" + geoBean.getLon());
        params.put("latitude","" + geoBean.getLat());
        params.put("param", param);
        // The progress dialog appears when the request is subscribed and is dismissed after it
        // ends, whether it succeeded or failed.
        Subscription subscription = PatrolOrderModel.getInstance().savePatrolOrder(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog(R.string.dealing);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        // On success the server message is shown, the temp copy is removed, the
                        // offline cache entry is flagged, other screens are told to refresh, and
                        // the screen closes. setOrderSaved parses order_id as an int, so a
                        // non-numeric id would throw here.
                        if (!TextUtils.isEmpty(apiResult.getMsg()))
                            Utility.showToast(apiResult.getMsg());
                        // 提交完成后删除本地暂存的工单
                        new InspectionTempOrderModel().removeItem(order_id);
                        //更新离线数据
                        setOrderSaved(Integer.parseInt(order_id));
                        //刷新待处理列表数据
                        BusProvider.getInstance().post("updatePatrolWorkOrder");
                        // RESULT_OK lets the calling screen know the order was submitted.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Receives location events from the event bus and keeps the latest non-null fix for
     * submitting.
     */
    @Subscribe
    public void updateLocation(GeoBean geoBean) {
        if (isFirst) {
            isFirst = false;
        }
        if (geoBean != null) {
            this.geoBean = geoBean;
        } else {
            Utility.showToast("正在定位当前位置，请稍后...");
        }
        // The first event, null or not, stops location updates, and onCreate is the only place
        // that starts them, so a first null event leaves geoBean null.
        LocationManager.stopLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_RESULT:
                    String path = data.getStringExtra("path");
                    // The compressed file's path is both uploaded and stored on the resulting
                    // image attachment.
                    String compressPicPath = ImageUtility.compressPic(path, 0.1);
                    llDescInput.setVisibility(View.GONE);
                    new UploadFileTask(this).execute("image/*", compressPicPath);
                    break;

                case PIC_RESULT:
                    // Each picked picture is uploaded as its own task, and every one is added to
                    // the row whose grid adapter the `adapter` field holds.
                    ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    llDescInput.setVisibility(View.GONE);
                    if (dataList != null && !dataList.isEmpty()) {
                        for (int i = 0; i < dataList.size(); i++) {
                            String picPath = ImageUtility.compressPic(dataList.get(i), 0.1);
                            new UploadFileTask(this).execute("image/*", picPath);
                        }
                    }
                    break;

                // Recordings from the voice screen are uploaded without the three-second minimum
                // the broadcast path applies.
                case RECORDER_FLAG:
                    llDescInput.setVisibility(View.GONE);
                    recorderPath = data.getStringExtra("recorderPath");
                    recordTime = 0;
                    recordTime = (int) data.getFloatExtra("recorderTime", 0);
                    new UploadFileTask(this).execute("audio/*", recorderPath);
                    break;

                // Submits only if the scanned place matches the loaded order: by code when the
                // scan was a URL, otherwise by place id. Example: loaded place id "12" and scanned
                // place id "12" submit; "13" shows the mismatch toast naming the expected place.
                case SCAN_FLAG:
                    place_id_there = data.getStringExtra("place_id");
                    qr_code_there = data.getStringExtra("qr_code");
                    boolean isUrl = data.getBooleanExtra("isUrl", false);
                    if (isUrl) {
                        if (qr_code_here != null && qr_code_here.equals(qr_code_there)) {
                            setAudiosAndImgs();
                            //提交工单
                            savePatrolOrder(geoBean);
                        } else {
                            if (workOrderBeanHere != null) {
                                Utility.showToast("扫描的地点跟当前巡检地点不符，请扫描" + workOrderBeanHere.getPlace_name());
                            }
                        }
                    } else {
                        if (place_id_here != null && place_id_here.equals(place_id_there)) {
                            setAudiosAndImgs();
                            //提交工单
                            savePatrolOrder(geoBean);
                        } else {
                            if (workOrderBeanHere != null) {
                                Utility.showToast("扫描的地点跟当前巡检地点不符，请扫描" + workOrderBeanHere.getPlace_name());
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Uploads one file given as (mime type, path) while a non-cancelable progress dialog is shown,
     * then adds the result to the row adapter held in the activity's adapter field.
     */
    private class UploadFileTask extends MyAsyncTask<String, Long, AttachBean> {
        //提交上传任务
        ProgressFragment progressFragment;
        private String type;
        private String uploadPath;
        private WeakReference<PatrolWorkOrderRegisterActivity> mActivityWeakReference;

        public UploadFileTask(PatrolWorkOrderRegisterActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressFragment = ProgressFragment.newInstance();
            progressFragment.setAsyncTask(this);
            // The dialog cannot be dismissed by the user, so each upload keeps it open until it
            // finishes or fails.
            progressFragment.setCancelable(false);
            if (mActivityWeakReference.get() == null) return;
            progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected AttachBean doInBackground(String... params) {
            type = params[0];
            uploadPath = params[1];
            // File.length gives 0 for a missing file, so completion would then report 0.
            final long total_size = new File(params[1]).length();
            try {
                // Progress reports are byte counts, with -1 marking the wait for the server's
                // answer and the file length sent once the transfer completes.
                UploadFileDao dao = new UploadFileDao(params[1], "om", params[0],
                        new FileUploaderHttpHelper.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                publishProgress(num);
                            }

                            @Override
                            public void waitServerResponse() {
                                publishProgress(-1L);
                            }

                            @Override
                            public void completed() {
                                publishProgress(total_size);
                            }
                        });
                return dao.upload();

            } catch (AppException e) {
                // On failure the task cancels itself and returns null; onCancelled then shows the
                // failure toast and closes the dialog.
                cancel(true);
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            Utility.showToast(R.string.upload_fail);
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            if (mActivityWeakReference.get() == null) return;
        }

        @Override
        protected void onPostExecute(AttachBean attachBean) {

            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
            }
            // The attachment goes to whichever row adapter the field holds now, which may differ
            // from the row active when the upload began.
            if (mActivityWeakReference.get() == null) return;
            if (attachBean != null) {
                if (type.equals("image/*")) {
                    if (!TextUtils.isEmpty(uploadPath)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "image_item");
                        bundle.putString("path", uploadPath);
                        // Images keep the path this upload sent; the bundle carries the same path
                        // for the grid item.
                        attachBean.setFilePath(uploadPath);
                        ((OrderMangerUploadShowAttachAdapter) adapter).addImage(attachBean);
                        ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(bundle);
                    }
                } else {
                    // Audio items take the activity's latest recorderPath and recordTime, not this
                    // task's own upload path.
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "record_item");
                    bundle.putString("recordTime", String.valueOf(recordTime));
                    bundle.putString("recorderPate", recorderPath);
                    attachBean.setFilePath(recorderPath);
                    bundle.putBoolean("isPlay", false);
                    ((OrderMangerUploadShowAttachAdapter) adapter).addAudio(attachBean);
                    ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(bundle);
                }
            }
        }
    }

    /**
     * Marks the submitted order as saved in the cached offline route list and writes the list
     * back. Every order with that id in every route is flagged, e.g. an order 57 listed under two
     * routes gets the flag twice; an empty cache leaves everything unchanged.
     */
    private void setOrderSaved(int order_id) {
        String json = Utility.getCacheData("/v2/inspect/offline_list");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            OffLineRouteListBean offLineRouteListBean = gson.fromJson(json, OffLineRouteListBean.class);

            List<OffLineRouteBean> routeBeans = offLineRouteListBean.getRoute();
            if (routeBeans != null && routeBeans.size() > 0) {
                for (int i = 0; i < routeBeans.size(); i++) {
                    OffLineRouteBean tempRouteBean = routeBeans.get(i);
                    if (tempRouteBean != null && tempRouteBean.getOrder() != null && tempRouteBean.getOrder().size() > 0) {
                        List<OffLineOrderBean> orderBeans = tempRouteBean.getOrder();
                        for (int j = 0; j < orderBeans.size(); j++) {
                            OffLineOrderBean orderBean = orderBeans.get(j);
                            // Ids are compared as ints, matching the int parsed from order_id.
                            if (order_id == orderBean.getOrderId()) {
                                orderBean.setIsSavedInTempList(true);
                            }
                        }

                    }
                }
            }
            // The list is written back even when no order matched.
            json = gson.toJson(offLineRouteListBean);
            Utility.saveCacheData("/v2/inspect/offline_list", json);
        }
    }

    /**
     * Each call flips mStartRecording, so calls alternate between start and stop. Without
     * permission, the request's grant callback does the same flip only while the button is still
     * held.
     */
    private void audioTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            onRecord(mStartRecording);
            mStartRecording = !mStartRecording;
        } else {
            // The request is answered later through onRequestPermissionsResult, which
            // EasyPermissions turns into onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, "开启录音，需要您提供录音权限", MY_PERMISSIONS_REQUEST, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Starting runs the recording service, shows the level dialog and keeps the screen on;
     * stopping reverses all three. A stop call uses the dialog made by the preceding start, which
     * the alternating mStartRecording guarantees.
     */
    private void onRecord(boolean start) {
        Intent intent = new Intent(this, RecordingServiceWithStatus.class);
        if (start) {
            // start recording
            startService(intent);
            recoderDialog = new AudioRecoderDialog(this);
            recoderDialog.setShowAlpha(0.98f);
            // The view only supplies the window to show in; the dialog is centred.
            recoderDialog.showAtLocation(tvInspectionAddress, Gravity.CENTER, 0, 0);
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call the grant or denial callback on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Recording starts after a grant only if the record button is still held; a release during
        // the permission prompt starts nothing.
        if (btnRecordOrNot.isPressed()) {
            onRecord(mStartRecording);
            mStartRecording = !mStartRecording;
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again)).setTitle("权限请求").setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null).build().show();
        }
    }


    /**
     * Dispatches a grid tap by item view type: 1 opens the voice recorder screen (result under
     * RECORDER_FLAG), 2 shows the picture choice dialog, 3 toggles playback of that audio item;
     * any other type does nothing.
     */
    private void addAttachment(int type, AdapterView<?> adapterView, int i) {
        if (type == 1) {
            startActivityForResult(new Intent(this, VoiceActivity.class), RECORDER_FLAG);
        } else if (type == 2) {
            SelectPictureDialog.newInstance().show(getSupportFragmentManager(), "");
        } else if (type == 3) {
            // The item's bundle holds its current play state, and the adapter receives the
            // opposite, e.g. isPlay false becomes true.
            Bundle bundle = (Bundle) adapterView.getItemAtPosition(i);
            ((OrderMangerUploadShowAttachAdapter) adapter).setPlayStatus(i, !bundle.getBoolean("isPlay"));
        }
    }
}
