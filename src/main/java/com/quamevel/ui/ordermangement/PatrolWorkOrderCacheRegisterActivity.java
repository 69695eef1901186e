/*
 * Shows one cached offline patrol order, passed in as a JSON string, and submits it. onCreate
 * finds the header views, parses the JSON into an OffLineOrderBean, fills the header, and inflates
 * one read-only row per task showing its status, remarks, handled flag and attachment grid. The
 * submit icon starts a two-stage chain: AttachModel uploads the attachments,
 * InspectionTempOrderModel saves the returned order, then the cached entry is removed and the
 * activity finishes with RESULT_OK. The field adapter always points at one row's grid adapter.
 * Camera, album and recorder results, and finished UploadFileTask uploads, append their
 * attachments to that adapter.
 */
package com.quamevel.ui.ordermangement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.bean.OffLineTaskBean;
import com.quamevel.bean.WorkOrderTaskBean;
import com.quamevel.dao.perence.UploadFileDao;
import com.quamevel.model.AttachModel;
import com.quamevel.model.IResponseListener;
import com.quamevel.model.InspectionTempOrderModel;
import com.quamevel.support.error.AppException;
import com.quamevel.support.file.FileUploaderHttpHelper;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.lib.InitGridView;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.LocationManager;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.common.SelectPictureDialog;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

/**
 * 巡检缓存登记（离线）
 */
public class PatrolWorkOrderCacheRegisterActivity extends AbstractAppActivity implements DialogInterface.OnClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so the three
     * must stay distinct.
     */
    private static final int RECORDER_FLAG = 3;
    private static final int CAMERA_RESULT = 0;
    private static final int PIC_RESULT = 1;
    /**
     * Attachment cap per grid. The album case subtracts the images and audio already in the
     * adapter: with 2 images and 1 recording, the album may return 5 - 3 = 2 more pictures.
     */
    private static final int PIC_SIZE = 5;
    private LinearLayout llDescInput;
    private EditText edtContent;
    private Button btnSendDesc;
    private Button btnCancel;
    private LinearLayout llRegisterContents;
    private TextView tvSubmit;

    /**
     * Used only by addTaskView and its listeners, which index it by row position.
     */
    private ArrayList<WorkOrderTaskBean> taskBeans;
    /**
     * Task list of the parsed order. It is first set in changeToTempOrderDetails and reassigned to
     * the same list in addTempTaskView.
     */
    private ArrayList<OffLineTaskBean> offLineTaskBeans;

    /**
     * savedParams must be the JSON of an OffLineOrderBean, because changeToTempOrderDetails parses
     * it with Gson. A caller that starts this for a result gets RESULT_OK only after a successful
     * submit.
     */
    public static Intent newIntent(String savedParams) {
        Intent intent = new Intent(GlobalContext.getInstance(), PatrolWorkOrderCacheRegisterActivity.class);
        intent.putExtra("savedParams", savedParams);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_work_oder_cache_register);
        // Registered with the bus here and unregistered in onDestroy. The two calls must stay
        // paired.
        BusProvider.getInstance().register(this);
        // Order matters here. initView must find the header TextViews before showTempDetails
        // writes to them, and the intent extra must be read before it is parsed. The toolbar comes
        // last; its submit listener reads offlineOrderBeanHere only when tapped.
        initView();
        getIntentParamAndData();
        changeToTempOrderDetails(savedParems);
        showTempDetails(offlineOrderBeanHere);
        initToolBar(getString(R.string.patrol_work_order_register));
    }

    //缓存中的巡检缓存单
    private OffLineOrderBean offlineOrderBeanHere;

    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // A TextView with an icon background serves as the submit button.
        tvSubmit = (TextView) toolbar.findViewById(R.id.tv_submit);
        initTvSubmit();
        tvTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation finishes without calling setResult, so a caller gets the default
                // RESULT_CANCELED.
                PatrolWorkOrderCacheRegisterActivity.this.finish();
            }
        });
    }

    /**
     * Cleared in onDestroy so any Rx subscriptions added to it are released with the activity.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Finds only the fixed views. Per-task rows are inflated later in addTempTaskView.
     */
    private void initView() {
        llDescInput = (LinearLayout) findViewById(R.id.ll_desc_input);
        edtContent = (EditText) findViewById(R.id.edt_content);
        btnSendDesc = (Button) findViewById(R.id.btn_send);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        llRegisterContents = (LinearLayout) findViewById(R.id.ll_register_contents);
        tvInspection_route = (TextView) findViewById(R.id.tv_inspection_route);
        tvHouseProject = (TextView) findViewById(R.id.tv_house_project);
        tvInspectionAddress = (TextView) findViewById(R.id.tv_inspection_address);
    }

    private void initTvSubmit() {
        tvSubmit.setBackgroundResource(R.drawable.ic_close_edit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever bean the field holds at tap time.
                submitTemp(offlineOrderBeanHere);
            }
        });
    }


    /**
     * The parameter shadows the field of the same name. One progress dialog covers both async
     * stages and is dismissed on each end: an error in either stage, or final success. On error
     * the cached order is left as it was and the activity stays open.
     */
    private void submitTemp(final OffLineOrderBean offlineOrderBeanHere) {
        showProgressDialog("正在上传");
        // Stage one: AttachModel uploads the order's files. On success it hands back an order
        // bean, which stage two saves.
        AttachModel attachModel = new AttachModel(offlineOrderBeanHere, new IResponseListener<OffLineOrderBean>() {
            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                Utility.showToast(msg);
            }

            @Override
            public void onSuccess(OffLineOrderBean response) {
                final InspectionTempOrderModel cacheModel = new InspectionTempOrderModel();
                // Stage two saves the order returned by the upload stage.
                cacheModel.saveOfflineData(response, new IResponseListener<String>() {
                    @Override
                    public void onError(String msg) {
                        dismissProgressDialog();
                        Utility.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissProgressDialog();
                        //显示成功的提示，在之前删除缓存单。
                        cacheModel.removeItem(offlineOrderBeanHere);

                        // The result must be set before finish() for the caller to receive
                        // RESULT_OK.
                        setResult(Activity.RESULT_OK);

                        finish();
                        // The string returned by the save is shown directly as the success
                        // message.
                        Utility.showToast(response);
                    }
                });
            }
        });
        attachModel.uploadFile();
    }

    /**
     * Replaced in getIntentParamAndData. getStringExtra returns null when the extra is absent.
     */
    private String savedParems = "";

    private void getIntentParamAndData() {
        savedParems = getIntent().getStringExtra("savedParams");
    }

    /**
     * Deserialises the JSON into offlineOrderBeanHere and keeps a reference to its task list.
     */
    private void changeToTempOrderDetails(String savedParams) {
        Gson gson = new Gson();
        offlineOrderBeanHere = gson.fromJson(savedParams, OffLineOrderBean.class);
        offLineTaskBeans = offlineOrderBeanHere.getParam();
    }

    /**
     * Passed to every attachment adapter's constructor. The shown code never changes it from
     * false.
     */
    private boolean isFromTemp = false;

    /**
     * The community and place names overwrite the layout text only when non-empty; the route name
     * is always set. Task rows are built only when the task list has at least one entry.
     */
    private void showTempDetails(OffLineOrderBean bean) {
        if (bean != null) {
            offlineOrderBeanHere = bean;
            if (!TextUtils.isEmpty(bean.getCommunityName())) {
                tvHouseProject.setText(bean.getCommunityName());
            }
            tvInspection_route.setText(bean.getRoute_name());

            if (!TextUtils.isEmpty(bean.getPlaceName())) {
                tvInspectionAddress.setText(bean.getPlaceName());
            }
        }
        if (bean.getParam() != null && bean.getParam().size() > 0) {
            addTempTaskView(bean.getParam());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the subscriptions, the bus registration and location updates when the activity
        // dies.
        compositeSubscription.clear();
        BusProvider.getInstance().unregister(this);
        LocationManager.stopLocation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item other than the home/up button goes to the superclass. Home is routed to
        // onBackPressed and returns true to mark it consumed.
        if (id != android.R.id.home) {

            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen dialog item: 0 opens the camera and 1 the album. Other
        // values do nothing.
        switch (which) {
            case 0:  //拍照
                startActivityForResult(new Intent(this, CameraActivity.class), CAMERA_RESULT);
                break;
            case 1:
                // The remaining quota comes from the shared adapter field, so it counts the
                // attachments of the grid last assigned there.
                startActivityForResult(AlbumActivity.newIntent(PIC_SIZE
                        - (((OrderMangerUploadShowAttachAdapter) adapter).getImage().size() + ((OrderMangerUploadShowAttachAdapter) adapter).getAudio().size())), PIC_RESULT);
                break;
            default:
                break;
        }

    }


    /**
     * Builds display-only rows: the status label and handled checkbox are made non-clickable. Each
     * row gets its own adapter, filled first with audio items and then with images. Each
     * attachment is added twice: as an AttachBean in the typed list and as a Bundle for display.
     */
    private void addTempTaskView(ArrayList<OffLineTaskBean> offLineTaskBeans) {
        ViewHolder temViewHolder;
        int itemSize = offLineTaskBeans.size();
        this.offLineTaskBeans = offLineTaskBeans;
        for (int i = 0; i < itemSize; i++) {
            //循环创建布局
            OffLineTaskBean taskBean = this.offLineTaskBeans.get(i);
            temViewHolder = new ViewHolder();
            LayoutInflater inflater = getLayoutInflater();
            View convertView = inflater.inflate(R.layout.abnormal_cache_register_layout, null);
            convertView.setBackgroundColor(Color.WHITE);
            temViewHolder.tvMissionName = (TextView) convertView.findViewById(R.id.tv_mission_name);
            temViewHolder.tvMissionName.setText(taskBean.getTaskName());
            temViewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remarks);
            temViewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            temViewHolder.lnlDesc = (LinearLayout) convertView.findViewById(R.id.lnl_desc);
            temViewHolder.lnlRemark = (LinearLayout) convertView.findViewById(R.id.lnl_remarks);
            temViewHolder.handleCheckText = (AppCompatCheckBox) convertView.findViewById(R.id.handle_check_text);

            if (!TextUtils.isEmpty(taskBean.getRemark())) {
                temViewHolder.tvDesc.setText(taskBean.getRemark());
                temViewHolder.lnlDesc.setVisibility(View.VISIBLE);
            }
            // The checkbox only reflects the stored is_deal value; the user cannot change it.
            temViewHolder.handleCheckText.setClickable(false);

            temViewHolder.tvNormal = (TextView) convertView.findViewById(R.id.tv_normal);
            temViewHolder.tvNormal.setClickable(false);
            // Status 2 shows the abnormal label with 12dp right padding and reveals the handled
            // checkbox. Any other status shows the normal label with 12dp left padding and hides
            // it.
            if (taskBean.getStatus() == 2) {
                temViewHolder.tvNormal.setText("异常");
                temViewHolder.tvNormal.setBackgroundResource(R.drawable.ic_switch_unnormal);
                temViewHolder.tvNormal.setPadding(0, 0, Utility.dip2px(12), 0);
                temViewHolder.handleCheckText.setVisibility(View.VISIBLE);
            } else {
                temViewHolder.tvNormal.setText("无异常");
                temViewHolder.tvNormal.setBackgroundResource(R.drawable.ic_switch_nomal);
                temViewHolder.tvNormal.setPadding(Utility.dip2px(12), 0, 0, 0);
                temViewHolder.handleCheckText.setVisibility(View.GONE);
            }
            // The exception remark block stays hidden unless the remark is non-empty.
            if (!TextUtils.isEmpty(taskBean.getExceptionRemark())) {
                temViewHolder.tvRemark.setText(this.offLineTaskBeans.get(i).getExceptionRemark());
                temViewHolder.lnlRemark.setVisibility(View.VISIBLE);
            }
            // Only the exact string "1" counts as handled. null or any other value shows the
            // unchecked, not-handled state.
            if (taskBean.getIs_deal()!=null && taskBean.getIs_deal().equals("1")) {
                temViewHolder.handleCheckText.setText(R.string.has_handle);
                temViewHolder.handleCheckText.setChecked(true);
            } else {
                temViewHolder.handleCheckText.setText(R.string.not_handle);
                temViewHolder.handleCheckText.setChecked(false);
            }

            temViewHolder.gridView = (InitGridView) convertView.findViewById(R.id.gridView);
            OrderMangerUploadShowAttachAdapter mAdapter = new OrderMangerUploadShowAttachAdapter(this, null, isFromTemp);
            temViewHolder.gridView.setAdapter(mAdapter);
            // Overwritten on each iteration, so after the loop the shared field points to the last
            // row's adapter. Results and the album quota use that row until a grid click reassigns
            // the field.
            adapter = temViewHolder.gridView.getAdapter();


            // recordPath holds image paths and recordTimePath holds audio paths, as the file types
            // set below show.
            ArrayList<String> recordPath = offLineTaskBeans.get(i).getImg();
            ArrayList<String> recordTimePath = offLineTaskBeans.get(i).getAudio();


            // Null lists and empty path strings are skipped. The "flag" key tells the adapter the
            // item kind, and "isPlay" starts false so the item begins stopped.
            if (recordTimePath != null && !recordTimePath.isEmpty()) {
                for (int k = 0; k < recordTimePath.size(); k++) {
                    if (!TextUtils.isEmpty(recordTimePath.get(k))) {
                        AttachBean attachBean = new AttachBean();
                        Bundle bun = new Bundle();
                        bun.putString("flag", "record_item");
                        bun.putString("recorderPate", recordTimePath.get(k));
                        bun.putBoolean("isPlay", false);
                        attachBean.setFilePath(recordTimePath.get(k));
                        attachBean.setFileType("audio/*");
                        ((OrderMangerUploadShowAttachAdapter) temViewHolder.gridView.getAdapter()).addAudio(attachBean);
                        ((OrderMangerUploadShowAttachAdapter) temViewHolder.gridView.getAdapter()).addAttachData(bun);
                    }
                }
            }
            if (recordPath != null && !recordPath.isEmpty()) {

                for (int k = 0; k < recordPath.size(); k++) {
                    if (!TextUtils.isEmpty(recordPath.get(k))) {
                        AttachBean attachBean = new AttachBean();
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "image_item");
                        bundle.putString("path", recordPath.get(k));
                        attachBean.setFilePath(recordPath.get(k));
                        attachBean.setFileType("image/*");
                        ((OrderMangerUploadShowAttachAdapter) temViewHolder.gridView.getAdapter()).addImage(attachBean);
                        ((OrderMangerUploadShowAttachAdapter) temViewHolder.gridView.getAdapter()).addAttachData(bundle);
                    }
                }
            }
            temViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicking any grid makes it the shared adapter, so later picture results land
                    // in this row. View type 3 toggles playback and type 2 opens the picture
                    // dialog. Type 1 does nothing here, unlike in addAttachment.
                    adapter = parent.getAdapter();
                    int viewType = adapter.getItemViewType(position);
                    switch (viewType) {
                        case 3:
                            Bundle bundle = (Bundle) parent.getItemAtPosition(position);
                            ((OrderMangerUploadShowAttachAdapter) parent.getAdapter()).setPlayStatus(position, !bundle.getBoolean("isPlay"));
                            break;
                        case 2:
                            SelectPictureDialog.newInstance()
                                    .show(getSupportFragmentManager(), "");
                            break;
                        default:
                            break;
                    }
                }
            });
            // Tags the row with its adapter so the row's attachments can be reached from the view.
            convertView.setTag(mAdapter);
            llRegisterContents.addView(convertView);
        }
    }


    /**
     * Groups one row's views while that row is built. A new holder is made per row and never
     * reused.
     */
    static class ViewHolder {
        private TextView tvMissionName;
        private TextView tvRemark;
        private TextView tvDesc;
        private TextView tvNormal;
        private CheckBox ckAbnormal;
        private TextView tvEntryAbnormal;
        private LinearLayout lnlDesc;
        private LinearLayout lnlRemark;
        public InitGridView gridView;
        public AppCompatCheckBox handleCheckText;
    }

    /**
     * Editable counterpart of addTempTaskView for WorkOrderTaskBean lists. Every task is reset to
     * status 1 and is_deal "2" as its row is built, and the tap listeners then write changes back
     * into taskBeans.
     */
    private void addTaskView(ArrayList<WorkOrderTaskBean> taskBeans) {

        int itemSize = taskBeans.size();
        this.taskBeans = taskBeans;
        //订单初始化
        for (int i = 0; i < itemSize; i++) {
            //循环创建布局
            WorkOrderTaskBean taskBean = this.taskBeans.get(i);
            final ViewHolder temViewHolder = new ViewHolder();
            LayoutInflater inflater = getLayoutInflater();
            View convertView = inflater.inflate(R.layout.abnormal_cache_register_layout, null);
            convertView.setBackgroundColor(Color.WHITE);
            temViewHolder.tvMissionName = (TextView) convertView.findViewById(R.id.tv_mission_name);
            temViewHolder.tvMissionName.setText(taskBean.getName());
            temViewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remarks);
            temViewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            temViewHolder.lnlDesc = (LinearLayout) convertView.findViewById(R.id.lnl_desc);
            if (!TextUtils.isEmpty(taskBean.getRemark())) {
                temViewHolder.tvDesc.setText(taskBean.getRemark());
                temViewHolder.lnlDesc.setVisibility(View.VISIBLE);
            }
            temViewHolder.handleCheckText = (AppCompatCheckBox) convertView.findViewById(R.id.handle_check_text);
            // The row index is stored in the tag so the listener can find its task in taskBeans.
            temViewHolder.handleCheckText.setTag(i);
            temViewHolder.handleCheckText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked writes is_deal "1"; unchecked writes "2".
                    int p = (int) buttonView.getTag();
                    if (isChecked) {
                        buttonView.setText(R.string.has_handle);
                        PatrolWorkOrderCacheRegisterActivity.this.taskBeans.get(p).setIs_deal("1");
                    } else {
                        buttonView.setText(R.string.not_handle);
                        PatrolWorkOrderCacheRegisterActivity.this.taskBeans.get(p).setIs_deal("2");
                    }
                }
            });
            temViewHolder.tvNormal = (TextView) convertView.findViewById(R.id.tv_normal);
            // These defaults make the first tap on the status label take the status == 1 branch
            // and mark the task abnormal.
            this.taskBeans.get(i).setStatus(1);
            this.taskBeans.get(i).setIs_deal("2");
            //设置可点击
            final int position = i;
            temViewHolder.tvNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //无异常点击异常
                    if (PatrolWorkOrderCacheRegisterActivity.this.taskBeans.get(position).getStatus() == 1) {
                        TextView textView = (TextView) v;
                        textView.setText("异常");
                        v.setBackgroundResource(R.drawable.ic_switch_unnormal);
                        PatrolWorkOrderCacheRegisterActivity.this.taskBeans.get(position).setStatus(2);
                        textView.setPadding(0, 0, Utility.dip2px(12), 0);
                        temViewHolder.handleCheckText.setVisibility(View.VISIBLE);
                    } else { //异常点无样常
                        PatrolWorkOrderCacheRegisterActivity.this.offLineTaskBeans.get(position).setStatus(1);
                        TextView textView = (TextView) v;
                        textView.setText("无异常");
                        v.setBackgroundResource(R.drawable.ic_switch_nomal);
                        temViewHolder.handleCheckText.setVisibility(View.GONE);
                        textView.setPadding(Utility.dip2px(12), 0, 0, 0);
                    }
                    // Runs after every toggle. If the box was checked, this fires
                    // onCheckedChanged, which resets is_deal to "2".
                    temViewHolder.handleCheckText.setChecked(false);
                }
            });

            // Each row has its own adapter and does not copy attachments from the task bean.
            temViewHolder.gridView = (InitGridView) convertView.findViewById(R.id.gridView);
            OrderMangerUploadShowAttachAdapter mAdapter = new OrderMangerUploadShowAttachAdapter(this, null, isFromTemp);
            temViewHolder.gridView.setAdapter(mAdapter);

            temViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped grid becomes the shared adapter before addAttachment and the
                    // later result handlers use it.
                    adapter = parent.getAdapter();
                    int viewType = adapter.getItemViewType(position);
                    addAttachment(viewType, parent, position);
                }
            });
            convertView.setTag(mAdapter);
            llRegisterContents.addView(convertView);
        }
    }


    /**
     * Details of the last recording. UploadFileTask.onPostExecute reads these fields, not its own
     * copies, so they must still describe the recording being uploaded.
     */
    private String recorderPath = "";
    private int recordTime;
    /**
     * The grid adapter that new attachments are added to, shared by the click handlers,
     * onActivityResult and UploadFileTask.
     */
    public Adapter adapter;
    /**
     * Defaults to false. When true, picked files are added to the grid directly with no upload.
     */
    private boolean noInternet = false;
    private TextView tvInspection_route;
    private TextView tvHouseProject;
    private TextView tvInspectionAddress;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_RESULT:
                    String imgPath = data.getStringExtra("path");
                    if (noInternet) {
                        if (!TextUtils.isEmpty(imgPath)) {
                            AttachBean attachBean = new AttachBean();
                            Bundle bundle = new Bundle();
                            bundle.putString("flag", "image_item");
                            bundle.putString("path", imgPath);
                            attachBean.setFilePath(imgPath);
                            ((OrderMangerUploadShowAttachAdapter) adapter).addImage(attachBean);
                            ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(bundle);
                        }
                        break;
                    }
                    // Online path: the photo is compressed with factor 0.1 and the compressed path
                    // is uploaded. The grid item is added only after the upload succeeds.
                    String compressPic = ImageUtility.compressPic(imgPath, 0.1);
                    new UploadFileTask(this).execute("image/*", compressPic);
                    break;
                case PIC_RESULT:
                    // The album returns its selection as a serializable ArrayList under
                    // "dataList". A null or empty list adds nothing.
                    ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    if (noInternet) {
                        if (dataList == null || dataList.isEmpty()) {
                            break;
                        }
                        for (int k = 0; k < dataList.size(); k++) {
                            if (!TextUtils.isEmpty(dataList.get(k))) {
                                AttachBean attachBean = new AttachBean();
                                Bundle extras = data.getExtras();
                                extras.putString("flag", "image_item");
                                extras.putString("path", dataList.get(k));
                                attachBean.setFilePath(dataList.get(k));
                                attachBean.setFileType("image/*");
                                ((OrderMangerUploadShowAttachAdapter) adapter).addImage(attachBean);
                                ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(extras);
                            }
                        }
                        break;
                    }

                    if (dataList == null || dataList.isEmpty()) {
                        break;
                    }
                    // Each selected picture is compressed and sent in its own UploadFileTask, each
                    // with its own progress dialog.
                    for (int i = 0; i < dataList.size(); i++) {
                        String path = ImageUtility.compressPic(dataList.get(i), 0.1);
                        new UploadFileTask(this).execute("image/*", path);
                    }
                    break;
                case RECORDER_FLAG:
                    recorderPath = data.getStringExtra("recorderPath");
                    // The float extra is truncated toward zero, so 3.7 becomes 3.
                    recordTime = (int) data.getFloatExtra("recorderTime", 0);

                    if (noInternet) {
                        Bundle bun = data.getExtras();
                        bun.putString("flag", "record_item");
                        bun.putString("recordTime", String.valueOf(recordTime));
                        bun.putString("recorderPate", recorderPath);
                        AttachBean attachBean = new AttachBean();
                        attachBean.setFilePath(recorderPath);
                        bun.putBoolean("isPlay", false);
                        ((OrderMangerUploadShowAttachAdapter) adapter).addAudio(attachBean);
                        ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(bun);
                        break;
                    }
                    // Recordings are uploaded as they are, without compression.
                    new UploadFileTask(this).execute("audio/*", recorderPath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * params[0] is the MIME type and params[1] the file path. Progress is published as bytes sent,
     * -1 while waiting for the server, and the full file size when complete. The result is the
     * AttachBean from the upload, or null after an AppException.
     */
    private class UploadFileTask extends MyAsyncTask<String, Long, AttachBean> {
        /**
         * Held weakly so callbacks can tell whether the activity is gone. onPreExecute and
         * onPostExecute return early when it has been cleared.
         */
        private WeakReference<PatrolWorkOrderCacheRegisterActivity> mActivityWeakReference;

        ProgressFragment progressFragment;

        public UploadFileTask(PatrolWorkOrderCacheRegisterActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        private String type;
        private String uploadPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressFragment = ProgressFragment.newInstance();
            // The progress fragment gets a reference to this task and cannot be dismissed by the
            // user.
            progressFragment.setAsyncTask(this);
            progressFragment.setCancelable(false);

            if (mActivityWeakReference.get() == null) return;
            // Uses the enclosing activity's fragment manager, reachable because this is an inner
            // class.
            progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected AttachBean doInBackground(String... params) {
            type = params[0];
            uploadPath = params[1];
            // The size is read before the upload so completed() can report the full length.
            final long size = new File(params[1]).length();

            try {
                return new UploadFileDao(params[1], "om", params[0],
                        new FileUploaderHttpHelper.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                publishProgress(num);
                            }

                            @Override
                            public void waitServerResponse() {
                                publishProgress(-1l);
                            }

                            @Override
                            public void completed() {
                                publishProgress(size);
                            }
                        }
                ).upload();

            } catch (AppException e) {
                // A failed upload cancels the task and returns null, so nothing is added to the
                // grid. The upload-failed toast comes from onCancelled.
                cancel(true);
                return null;
            }


        }

        @Override
        protected void onCancelled() {
            // The toast is shown even if the activity is gone. dismissAllowingStateLoss avoids an
            // exception if the state has already been saved.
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
            // If the activity has been released, nothing is added to a grid.
            if (mActivityWeakReference.get() == null) return;
            if (attachBean != null) {
                if (type.equals("image/*")) {
                    if (!TextUtils.isEmpty(uploadPath)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "image_item");
                        bundle.putString("path", uploadPath);
                        // The local path replaces the bean's file path, so the grid shows the file
                        // on this device.
                        attachBean.setFilePath(uploadPath);
                        ((OrderMangerUploadShowAttachAdapter) adapter).addImage(attachBean);
                        ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(bundle);
                    }
                } else {
                    Bundle bun = new Bundle();
                    bun.putString("flag", "record_item");
                    // The audio branch reads the activity's recorderPath and recordTime fields,
                    // not uploadPath.
                    bun.putString("recordTime", String.valueOf(recordTime));
                    bun.putString("recorderPate", recorderPath);
                    attachBean.setFilePath(recorderPath);
                    bun.putBoolean("isPlay", false);
                    ((OrderMangerUploadShowAttachAdapter) adapter).addAudio(attachBean);
                    ((OrderMangerUploadShowAttachAdapter) adapter).addAttachData(bun);
                }
            }
        }
    }


    /**
     * Dispatches a grid tap by view type: 1 starts VoiceActivity for a recording, 2 opens the
     * picture dialog, and 3 toggles playback of the tapped item. Other types are ignored. The
     * caller has just set the adapter field to the tapped grid's adapter.
     */
    private void addAttachment(int viewType, AdapterView<?> parent, int position) {
        if (viewType == 1) {
            startActivityForResult(new Intent(this, VoiceActivity.class), RECORDER_FLAG);
        } else if (viewType == 2) {
            SelectPictureDialog.newInstance()
                    .show(getSupportFragmentManager(), "");

        } else if (viewType == 3) {
            Bundle bundle = (Bundle) parent.getItemAtPosition(position);
            ((OrderMangerUploadShowAttachAdapter) adapter).setPlayStatus(position, !bundle.getBoolean("isPlay"));
        }
    }

}
