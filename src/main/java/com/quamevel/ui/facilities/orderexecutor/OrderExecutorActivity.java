/*
 * Runs the work-order execution screen as the view half of OrderExecutorContrast. onCreate reads
 * the OrderBean from the intent, builds the presenter and view model around it, registers on the
 * bus, and asks the presenter to start locating and to load data. The presenter then drives the
 * screen through the View callbacks, which fill the device parameter list, attachments, contacts
 * and device state. Clicks on radios, attachment buttons and the photo dialog become presenter
 * calls. Activity results with RESULT_OK go back to the presenter with their request code, and
 * onDestroy unregisters from the bus and destroys the presenter.
 */
package com.quamevel.ui.facilities.orderexecutor;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.quamevel.bean.GeoBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.databinding.ActivityOrderExecutorBinding;
import com.quamevel.model.UploadFileModel;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AddContactsActivity;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.common.PhotographDialog;
import com.quamevel.ui.facilities.AttachRecycleAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class OrderExecutorActivity extends AbstractAppActivity
        implements OrderExecutorContrast.View, DialogInterface.OnClickListener, View.OnClickListener {
    private static final String BEAN = "bean";
    /**
     * Caps image attachments; openAlbumActivity subtracts the images already attached from it.
     */
    private final int MAX_ATTACH_SIZE = 5;//最大可添加的附件数量
    private OrderExecutorViewModel viewModel;
    private OrderExecutorPresenter mPresenter;
    public RecyclerView recyclerView;
    private ArrayList<AttachBean> attachBeans;
    private ActivityOrderExecutorBinding binding;
    private OrderBean orderBean;
    private OrderExeDeviceParamAdapter orderExeDeviceParamAdapter;
    private RadioGroup deviceStateRadioGroup;
    private RecyclerView paramerRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_executor);
        // Read under the same BEAN key that newIntent writes.
        orderBean = (OrderBean) getIntent().getSerializableExtra(BEAN);
        mPresenter = new OrderExecutorPresenter(this, orderBean);
        viewModel = new OrderExecutorViewModel(mPresenter);
        binding.setViewModel(viewModel);
        initToolBar();
        // Registering with the bus lets GeoBean events reach updateLocation; onDestroy undoes it
        // before the presenter is destroyed.
        BusProvider.getInstance().register(this);
        mPresenter.startLocation();
        mPresenter.loadData();
    }

    /**
     * Called by Otto for each GeoBean posted on the bus; the position is passed straight to the
     * presenter.
     */
    @Subscribe
    public void updateLocation(GeoBean geo) {
        mPresenter.updateLocation(geo);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        mPresenter.destroy();
        super.onDestroy();
    }

    public static Intent newIntent(OrderBean orderBean) {
        // Built against the context from GlobalContext, so a caller needs no Activity context; the
        // order travels as a Serializable extra.
        Intent intent = new Intent(GlobalContext.getInstance(), OrderExecutorActivity.class);
        intent.putExtra(BEAN, orderBean);
        return intent;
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
        viewModel.setOrderBean(orderBean);
        // The attachment grid is built from the order received through the intent, not from the
        // orderBean argument.
        showAttachRecycleView();
    }

    /**
     * 打开语音对话框
     */
    @Override
    public void openVoiceUi(int requestCode) {
        Intent i = new Intent(this, VoiceActivity.class);
        startActivityForResult(i, requestCode);
    }

    @Override
    public void showSelectPictureDialog() {
        PhotographDialog dialog2 = PhotographDialog.newInstance();
        dialog2.show(getSupportFragmentManager(), "");
    }

    @Override
    public void resultFinish() {
        // Reports RESULT_OK to the launching screen before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void notifyAttachUpdate(ArrayList<AttachBean> attachBeans) {
        this.attachBeans = attachBeans;
        ((AttachRecycleAdapter) recyclerView.getAdapter()).setData(attachBeans);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showDeviceState(int stateType) {
        // Only states 0 and 1 check a radio; any other value leaves the group unchanged.
        switch (stateType) {
            case 0:
                ((RadioButton) deviceStateRadioGroup.getChildAt(0)).setChecked(true);
                break;
            case 1:
                ((RadioButton) deviceStateRadioGroup.getChildAt(1)).setChecked(true);
                break;
        }
    }

    @Override
    public void showDeviceParamView(boolean isShow) {
        if (isShow) {
            paramerRecyclerView.setVisibility(View.VISIBLE);
        } else {
            paramerRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so the presenter sees only RESULT_OK data,
        // together with its request code.
        if (resultCode == RESULT_OK) {
            mPresenter.activityResult(requestCode, data);
        }
    }

    @Override
    public void showDeviceParamList(ArrayList<OrderParamBean> list) {
        // These two fields are assigned only here, so showDeviceState and showDeviceParamView rely
        // on this having run first.
        deviceStateRadioGroup = binding.radioGroup;
        paramerRecyclerView = binding.deviceParamRecycleview;
        orderExeDeviceParamAdapter = new OrderExeDeviceParamAdapter(this, list, mPresenter);
        binding.deviceParamRecycleview.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceParamRecycleview.setAdapter(orderExeDeviceParamAdapter);

        // All four radios route to onClick(View), which maps them to states 0 to 3.
        binding.normalRadio.setOnClickListener(this);
        binding.breakdownRadio.setOnClickListener(this);
        binding.stopRadio.setOnClickListener(this);
        binding.repairingRadio.setOnClickListener(this);
    }

    public void showAttachRecycleView() {
        recyclerView = binding.attachRecycleview;
        // Five columns per row in the attachment grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);
        attachBeans = orderBean.getAttachList();
        // Falls back to an empty list, so the adapter and the count in openAlbumActivity always
        // have a list to use.
        if (attachBeans == null) {
            attachBeans = new ArrayList<>();
        }
        //设置适配器
        recyclerView.setAdapter(new AttachRecycleAdapter(this, attachBeans) {

            @Override
            protected void setViewVisible(ImageButton ibtnAdd) {
                ibtnAdd.setVisibility(View.VISIBLE);
            }
        });
        //添加录音附件事件
        binding.ibtnAddRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Handles the photo dialog choice: item 0 opens the camera, item 1 the album, and any
        // other index does nothing.
        switch (which) {
            case 0:
                mPresenter.openCamera();
                break;
            case 1:
                mPresenter.openAlbum();
                break;
            default:
                break;
        }
    }

    @Override
    public void openCameraActivity(int requestCode) {
        Intent i = new Intent(this, CameraActivity.class);
        startActivityForResult(i, requestCode);
    }

    @Override
    public void openAlbumActivity(int requestCode) {
        // Remaining room for images: with 2 images already attached, the album allows 5 - 2 = 3
        // more.
        int size = MAX_ATTACH_SIZE - UploadFileModel.getInstance().getAttach(attachBeans, "image").size();
        Intent i = AlbumActivity.newIntent(size);
        startActivityForResult(i, requestCode);
    }

    @Override
    public void startToContact(ArrayList<ContactsBean> originData) {
        Intent intent = AddContactsActivity.newIntent(originData, AddContactsActivity.EMAIL);
        // Request code 100 comes back through onActivityResult to the presenter.
        startActivityForResult(intent, 100);
    }

    @Override
    public void addContactLayout(final ArrayList<ContactsBean> contactsList) {
        LayoutInflater inflater = getLayoutInflater();
        // A null list leaves the current contact views in place.
        if (contactsList != null) {
            // The whole layout is rebuilt on each call, so the views match the list exactly.
            binding.orderExecutorOtherPersonFlowLayout.removeAllViews();
            int count = ListUtils.getSize(contactsList);
            for (int i = 0; i < count; i++) {
                View view = inflater.inflate(R.layout.contact_name_layout, null);
                TextView nameTV = (TextView) view.findViewById(R.id.name_item_text);
                Button deleteBtn = (Button) view.findViewById(R.id.red_delete_btn);
                // Shows uname, falling back to username when uname is null.
                if (contactsList.get(i).getUname() != null) {
                    nameTV.setText(contactsList.get(i).getUname());
                } else {
                    nameTV.setText(contactsList.get(i).getUsername());
                }
                deleteBtn.setTag(i);// 重点 设置tag，否则无效
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilding after the removal renumbers every tag, so indices stay in
                        // step with the list; e.g. deleting index 1 of three turns the old index 2
                        // into 1.
                        int position = (Integer) v.getTag();
                        contactsList.remove(position);
                        addContactLayout(contactsList);
                    }
                });
                binding.orderExecutorOtherPersonFlowLayout.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Radio ids map to states: normal 0, breakdown 1, repairing 2, stop 3.
        switch (v.getId()) {
            case R.id.normal_radio:
                mPresenter.selectDeviceState(0);
                break;
            case R.id.breakdown_radio:
                mPresenter.selectDeviceState(1);
                break;
            case R.id.repairing_radio:
                mPresenter.selectDeviceState(2);
                break;
            case R.id.stop_radio:
                mPresenter.selectDeviceState(3);
                break;
            default:
                break;
        }
    }
}
