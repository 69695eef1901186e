/*
 * Hosts the device repair form. It reads an optional device id and name from the launching intent,
 * binds the layout to a view model, and hands each user action to a presenter built over the work
 * order repository. The presenter calls back through the view interface to fill in the device name
 * and mobile number, refresh the attachment grid, and launch the camera, album, recorder, scanner
 * or device type screens with request codes. Results from those screens reach the presenter only
 * when they succeeded. Send gathers the typed contact, the content and the attachment info, and
 * submits them through the presenter.
 */
package com.quamevel.ui.facilities.devicerepair;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.data.source.WorkOrderRepository;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.data.source.remote.WorkOrderRemoteDataSource;
import com.quamevel.databinding.ActivityDeviceRepairBinding;
import com.quamevel.model.UploadFileModel;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.common.PhotographDialog;
import com.quamevel.ui.common.TextWatcherAdapter;
import com.quamevel.ui.facilities.AttachRecycleAdapter;
import com.quamevel.ui.facilities.devicetype.DeviceTypeActivity;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.util.ArrayList;

public class DeviceRepairActivity extends AbstractAppActivity
        implements DeviceRepairContrast.View, DialogInterface.OnClickListener {

    /**
     * Upper bound on attached images, used to tell the album picker how many slots are left.
     */
    private final int MAX_ATTACH_SIZE = 5;

    /**
     * Intent extra keys written by newIntent(String, String) and read in onCreate; with the
     * no-argument newIntent both extras are absent, so the id and name start as null.
     */
    private static final String DEV_ID = "dev_id";

    private static final String DEV_NAME = "dev_name";

    ActivityDeviceRepairBinding dataBinding;

    private ImageButton ibtnAddPic; //上传图片按钮

    private ImageButton ibtnAddRec; //上传录音按钮

    private EditText mobileEdit, contentEdit; //手机编辑框 和 内容编辑框

    private ImageView ivSend; //发送按钮

    public RecyclerView recyclerView;

    /**
     * Starts empty; after the first notifyAttachUpdate it refers to the presenter's own list,
     * which is what the send button and the album limit read.
     */
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();

    private DeviceRepairPresenter mPresenter;

    String devId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devId = getIntent().getStringExtra(DEV_ID);

        String devName = getIntent().getStringExtra(DEV_NAME);

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_repair);

        // The presenter is built before the view model and the edit wrappers, since both hold it
        // or call it.
        mPresenter = new DeviceRepairPresenter(this,
                new WorkOrderRepository(WorkOrderLocalDataSource.getInstance(),
                        WorkOrderRemoteDataSource.getInstance()), devId, devName);

        DeviceRepairViewModel viewModel = new DeviceRepairViewModel(mPresenter);

        dataBinding.setViewModel(viewModel);

        initToolBar();

        findViewId();

        // The watchers are attached before start() so that the text set by showMobile and
        // showDevName already toggles the clear buttons and the mobile font size.
        wrapEditLayout(dataBinding.deviceRepairMobileEdit, dataBinding.deleteMobileImage);
        wrapEditLayout(dataBinding.searchEdit, dataBinding.deleteDevImage);

        mPresenter.start();
    }

    /***
     * containEdit 为输入框，deleteImage 为其清除按钮；
     * 有内容时显示清除按钮，手机输入框按内容调整字号
     */
    private void wrapEditLayout(final EditText containEdit, final ImageView deleteImage) {
        // Runs after every change, including setText calls from code: the clear button shows only
        // while the box has text, and only the mobile box switches between 20sp when empty and
        // 26sp otherwise.
        containEdit.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!s.toString().equals("")) {
                    deleteImage.setVisibility(View.VISIBLE);
                } else {
                    deleteImage.setVisibility(View.GONE);
                }
                if(containEdit.getId() == R.id.device_repair_mobile_edit) {
                    if(s.length() ==0) {
                        containEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                    }else {
                        containEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
                    }

                }
            }

        });

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                containEdit.setText("");
                //如果是修复设备， 需要删除设备的ID
                if (view.getId() == R.id.delete_dev_image) {
                    // Also drops the presenter's device id to null, so a later send is refused
                    // until a device is chosen or scanned again.
                    mPresenter.clearDeviceName();
                }
            }
        });
    }

    /**
     * The back arrow closes the screen; the scan icon inside the toolbar lets the presenter launch
     * the scanner with its scan request code.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView ivScandev = (ImageView) toolbar.findViewById(R.id.iv_scan_dev);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivScandev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.openScan();
            }
        });

    }

    private void findViewId() {
        mobileEdit = (EditText) findViewById(R.id.device_repair_mobile_edit);
        contentEdit = (EditText) findViewById(R.id.device_repair_content_edit);
        ibtnAddPic = (ImageButton)findViewById(R.id.ibtn_add_pic);
        ibtnAddRec = (ImageButton)findViewById(R.id.ibtn_add_rec);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivSend =(ImageView)findViewById(R.id.iv_send);

        // Attachments are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        // setViewVisible is overridden to always make the given button visible.
        AttachRecycleAdapter adapter = new AttachRecycleAdapter(this, attachBeans) {
            @Override
            protected void setViewVisible(ImageButton imageButton) {
                imageButton.setVisibility(View.VISIBLE);
            }
        };
        recyclerView.setAdapter(adapter);

        ibtnAddRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.uploadAudio();
            }
        });

        ibtnAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.uploadPicture();
            }
        });

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Send is refused with a toast while no device id is set, before any field check;
                // otherwise contact and content go along with attachment info built separately
                // from the image entries and the audio entries of the list.
                if (TextUtils.isEmpty(mPresenter.getDeviceId())) {
                    Utility.showToast("\u8bf7\u9009\u62e9\u8981\u62a5\u4fee\u7684\u8bbe\u5907\u6216\u626b\u63cf\u4e8c\u7ef4\u7801");
                    return;
                }
                mPresenter.submitTask(mobileEdit.getText().toString(),
                        contentEdit.getText().toString(),
                        UploadFileModel.getInstance().getAttachInfo(
                                UploadFileModel.getInstance()
                                        .getAttach(attachBeans, "image")),
                        UploadFileModel.getInstance().getAttachInfo(
                                UploadFileModel.getInstance()
                                        .getAttach(attachBeans, "audio")));

            }
        });
    }

    /**
     * Opens the form with no preselected device, which then has to be picked from the device type
     * list or scanned.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), DeviceRepairActivity.class);
    }

    /**
     * Opens the form with a preselected device whose id and name the presenter shows and submits.
     */
    public static Intent newIntent(String devId, String devName) {
        Intent intent = new Intent(GlobalContext.getInstance(), DeviceRepairActivity.class);
        intent.putExtra(DEV_ID, devId);
        intent.putExtra(DEV_NAME, devName);
        return intent;
    }

    @Override
    public void showSelectPictureDialog() {
        PhotographDialog.newInstance().show(getSupportFragmentManager(), "");
    }

    @Override
    public void openVoiceUi(int requestCode) {
        startActivityForResult(new Intent(this, VoiceActivity.class), requestCode);
    }

    @Override
    public void activityFinish() {
        finish();
    }

    @Override
    public void notifyAttachUpdate(ArrayList<AttachBean> attachBeans) {
        // Adopts the presenter's list as the activity's own, hands the same list to the adapter
        // and redraws the whole grid.
        this.attachBeans = attachBeans;
        ((AttachRecycleAdapter)recyclerView.getAdapter()).setData(attachBeans);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showDevName(String devName) {
        // A null or empty name clears the device box, and through its text watcher this also hides
        // the clear button.
        if (TextUtils.isEmpty(devName)) {
            devName = "";
        }
        dataBinding.searchEdit.setText(devName);
    }

    @Override
    public void showOpenScanActivity(int requestCode) {
        startActivityForResult(CaptureActivity.newIntent(JumpStateFactory.DM, JumpStateFactory.FIVESTATE), requestCode);
    }

    @Override
    public void openCameraActivity(int requestCode) {
        startActivityForResult(new Intent(this, CameraActivity.class), requestCode);

    }

    @Override
    public void openAlbumActivity(int requestCode) {
        // The album may pick only the remaining image slots: with 2 images attached, 5 - 2 allows
        // 3.
        startActivityForResult(
                AlbumActivity.newIntent(MAX_ATTACH_SIZE -
                        UploadFileModel.getInstance().getAttach(attachBeans, "image").size())
                ,requestCode);
    }

    @Override
    public void openDeviceTypeActivity(int requestCode) {
        startActivityForResult(DeviceTypeActivity.newIntent(), requestCode);
    }

    @Override
    public void showMobile(String mobile) {
        dataBinding.deviceRepairMobileEdit.setText(mobile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled screens are dropped here, so the presenter sees only successful results.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.activityResult(requestCode, data);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choice index from a dialog: 0 opens the camera, 1 opens the album, and any other index
        // does nothing.
        switch (which) {
            case 0:
                mPresenter.openCamera();
                break;
            case 1:
                mPresenter.openAlbum();
                break;
        }
    }
}
