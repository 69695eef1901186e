/*
 * Runs the execution screen for one batch work order. It reads the OrderBean from the "bean"
 * extra, builds a BatchOrderExecutorPresenter and view model around it, and then serves as the
 * presenter's view. User actions on the device-state radios, the add-audio and add-picture buttons
 * and the picture-source dialog go to the presenter. The presenter calls back here to tick radios,
 * show or hide the parameter list, redraw contact chips and refresh the attachment grid. Child
 * screens (recorder, camera, album, contact picker) are started for result, and only RESULT_OK
 * results are passed on to the presenter's activityResult.
 */
package com.quamevel.ui.facilities.batchorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.databinding.ActivityBatchOrderExecutorBinding;
import com.quamevel.model.UploadFileModel;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AddContactsActivity;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.common.PhotographDialog;
import com.quamevel.ui.facilities.AttachRecycleAdapter;

import java.util.ArrayList;

/**
 * 执行页面
 */
public class BatchOrderExecutorActivity extends AbstractAppActivity implements BatchOrderExecutorContrast.View, DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Extra key for the OrderBean; the presenter returns the edited bean under the same key.
     */
    private static final String BEAN = "bean";

    private BatchOrderExecutorPresenter mPresenter;
    /**
     * Backs the attachment grid; notifyAttachUpdate replaces it with the presenter's list, and
     * openAlbumActivity counts the images in it.
     */
    private ArrayList<AttachBean> attachBeans;

    /**
     * Column count of the attachment grid, equal to the five-item cap the presenter applies to
     * images and to audio.
     */
    private final int MAX_ATTACH_SIZE = 5;
    private RecyclerView paramerRecyclerView;
    public RecyclerView recyclerView;
    private RadioGroup deviceStateRadioGroup;
    private BatchOrderExeDeviceParamAdapter batchOrderExeDeviceParamAdapter;
    private ActivityBatchOrderExecutorBinding binding;
    private BatchOrderExecutorViewModel viewModel;
    private OrderBean orderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry, although the layout holds a remark edit text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_batch_order_executor);
        // The bean has no null check and is dereferenced just below, so the intent must carry it,
        // as newIntent does.
        orderBean = (OrderBean) getIntent().getSerializableExtra(BEAN);
        mPresenter = new BatchOrderExecutorPresenter(this, orderBean);
        viewModel = new BatchOrderExecutorViewModel(mPresenter);
        binding.setViewModel(viewModel);
        initToolBar();

        // Prefills the remark from a previously saved bean; a null or empty remark leaves the
        // field as the layout has it.
        if(!TextUtils.isEmpty(orderBean.getRemark())){
            binding.remarkEdit.setText(orderBean.getRemark());
        }

        // The grid and its adapter are set up before loadData, because loadData's callbacks and
        // notifyAttachUpdate use the adapter.
        showAttachRecycleView();

        // loadData calls addContactLayout, then showDeviceParamList, then showData. In that order
        // the radio group and parameter list fields are assigned before showData replays a saved
        // result.
        mPresenter.loadData();
    }


    /**
     * Puts the bean in as a Serializable extra, which onCreate reads back with
     * getSerializableExtra.
     */
    public static Intent newIntent(OrderBean orderBean) {
        Intent i = new Intent(GlobalContext.getInstance(), BatchOrderExecutorActivity.class);
        i.putExtra(BEAN, orderBean);
        return i;
    }


    private void initToolBar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void showData(OrderBean orderBean) {
        // Restores a saved result by matching only the presenter's repairing and normal-stop
        // result strings; any other string leaves the radios alone. performClick fires the
        // listener that showDeviceParamList has already attached, so the presenter's result and
        // list visibility follow, as for a tap.
        if(!TextUtils.isEmpty(orderBean.getResults())){
            if(orderBean.getResults().equals("维修中")){
                binding.repairingRadio.performClick();
            }else if(orderBean.getResults().equals("正常停止")){
                binding.stopRadio.performClick();
            }
        }

        viewModel.setOrderBean(orderBean);
    }

    @Override
    public void openVoiceUi(int voiceFlag) {
        // The request code is the presenter's recorder flag, so the recording comes back through
        // onActivityResult to the matching case.
        startActivityForResult(new Intent(this, VoiceActivity.class), voiceFlag);
    }

    @Override
    public void showSelectPictureDialog() {
        FragmentManager fm = getSupportFragmentManager();
        PhotographDialog dialog = PhotographDialog.newInstance();
        dialog.show(fm, "");
    }

    @Override
    public void resultFinish() {
        // Reports success to the caller with no result intent.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void notifyAttachUpdate(ArrayList<AttachBean> list) {
        // Keeps the local reference on the presenter's list, so openAlbumActivity counts the
        // current images.
        attachBeans = list;
        ((AttachRecycleAdapter) recyclerView.getAdapter()).setData(list);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showDeviceState(int deviceState) {
        // Only NORMAL and STOPPAGE move the selection, to the group's first and second child;
        // REPAIRING and STOP are ignored here. setChecked fires no click listener, so the
        // presenter is not called again.
        switch (deviceState) {
            case BatchOrderExecutorPresenter.NORMAL:
                ((RadioButton) deviceStateRadioGroup.getChildAt(0)).setChecked(true);
                break;
            case BatchOrderExecutorPresenter.STOPPAGE:
                ((RadioButton) deviceStateRadioGroup.getChildAt(1)).setChecked(true);
                break;
        }
    }

    @Override
    public void showDeviceParamView(boolean isVisibility) {
        if (isVisibility) {
            paramerRecyclerView.setVisibility(View.VISIBLE);
        } else {
            paramerRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens are dropped here, so the presenter only gets results whose data
        // it can read.
        if (resultCode == RESULT_OK) {
            mPresenter.activityResult(requestCode, data);
        }
    }

    @Override
    public void showDeviceParamList(ArrayList<OrderParamBean> paramBeens) {
        // These two fields are assigned only here, so showDeviceState and showDeviceParamView rely
        // on this method having run first.
        deviceStateRadioGroup = binding.radioGroup;
        paramerRecyclerView = binding.deviceParamRecycleview;

        // A new adapter is built on every call, which is how the presenter's repeated calls redraw
        // cleared values; the adapter also receives the presenter.
        batchOrderExeDeviceParamAdapter = new BatchOrderExeDeviceParamAdapter(BatchOrderExecutorActivity.this, paramBeens, mPresenter);
        binding.deviceParamRecycleview.setLayoutManager(new LinearLayoutManager(BatchOrderExecutorActivity.this));
        binding.deviceParamRecycleview.setAdapter(batchOrderExeDeviceParamAdapter);

        // All four radios route to onClick(View), which maps each id to a presenter device state.
        binding.normalRadio.setOnClickListener(this);
        binding.breakdownRadio.setOnClickListener(this);
        binding.stopRadio.setOnClickListener(this);
        binding.repairingRadio.setOnClickListener(this);
    }

    @Override
    public void startToContact(ArrayList<ContactsBean> contactList) {
        Intent intent = AddContactsActivity.newIntent(contactList, AddContactsActivity.EMAIL);
        // Request code 100 matches the contact case in the presenter's activityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * 添加联系人布局格式
     */
    public void addContactLayout(final ArrayList<ContactsBean> contactsList) {
        LayoutInflater inflater = getLayoutInflater();
        // A null list leaves the existing chips untouched; a non-null list rebuilds the layout
        // from scratch.
        if (contactsList != null) {
            binding.orderExecutorOtherPersonFlowLayout.removeAllViews();
            int contactSize = ListUtils.getSize(contactsList);
            for (int i = 0; i < contactSize; i++) {
                final View flowLayout = inflater.inflate(R.layout.contact_name_layout, null);
                TextView tv = (TextView) flowLayout
                        .findViewById(R.id.name_item_text);
                Button deleteButton = (Button) flowLayout
                        .findViewById(R.id.red_delete_btn);
                if (contactsList.get(i).getUname() != null) {
                    tv.setText(contactsList.get(i).getUname());
                } else {
                    tv.setText(contactsList.get(i).getUsername());
                }
                // The tag is the index at build time. Each delete rebuilds the whole layout, which
                // renumbers the tags so they stay valid.
                deleteButton.setTag(i);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int deleteIndex = (int) view.getTag();
                        // Removes from the list object passed in, which is the presenter's
                        // contactList, so submitTask saves the removal. Example: deleting index 1
                        // of [A,B,C] leaves [A,C], redrawn with tags 0 and 1.
                        contactsList.remove(deleteIndex);
                        addContactLayout(contactsList);
                    }
                });
                binding.orderExecutorOtherPersonFlowLayout.addView(flowLayout);
            }
        }
    }


    /**
     * 显示图片列表
     */
    public void showAttachRecycleView() {
        recyclerView = binding.attachRecycleview;
        GridLayoutManager gridLayoutmanager = new GridLayoutManager(this, MAX_ATTACH_SIZE);
        recyclerView.setLayoutManager(gridLayoutmanager);
        attachBeans = orderBean.getAttachList();
        // A bean with no attachments gets an empty list, so the adapter and the image count start
        // from a list rather than null.
        if (attachBeans == null) attachBeans = new ArrayList<>();

        AttachRecycleAdapter attachAdapter=new AttachRecycleAdapter(this,attachBeans) {
            @Override
            protected void setViewVisible(ImageButton deleteButton) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        };
        recyclerView.setAdapter(attachAdapter);

        binding.ibtnAddRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter checks the audio count before it opens the recorder.
                mPresenter.uploadAudio();
            }
        });
        binding.ibtnAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.uploadPicture();
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 0: camera, 1: album
        switch (which) {
            case 0:
                mPresenter.openCamera();
                break;
            case 1:
                mPresenter.openAlbum();
                break;
        }
    }

    @Override
    public void openCameraActivity(int cameraFlag) {
        startActivityForResult(new Intent(this, CameraActivity.class), cameraFlag);
    }

    @Override
    public void openAlbumActivity(int pictureFlag) {
        // Tells the album how many more images fit: 5 minus the images already attached, so with 2
        // attached it allows 3.
        startActivityForResult(AlbumActivity.newIntent(5 - UploadFileModel.getInstance().getAttach(attachBeans, "image").size()), pictureFlag);
    }

    @Override
    public void onClick(View v) {
        // Maps each radio id to a presenter state; the breakdown radio maps to STOPPAGE.
        switch (v.getId()) {
            case R.id.normal_radio:
                mPresenter.selectDeviceState(mPresenter.NORMAL);
                break;
            case R.id.breakdown_radio:
                mPresenter.selectDeviceState(mPresenter.STOPPAGE);
                break;
            case R.id.repairing_radio:
                mPresenter.selectDeviceState(mPresenter.REPAIRING);
                break;
            case R.id.stop_radio:
                mPresenter.selectDeviceState(mPresenter.STOP);
                break;
        }
    }
}
