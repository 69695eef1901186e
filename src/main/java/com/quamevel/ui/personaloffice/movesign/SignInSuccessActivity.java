/*
 * Shows the chosen place and time for confirmation, lets the user attach up to three photos and
 * submits the sign-in. Place data arrives in a nested "bundle" extra built by newIntent. Photos
 * come back from CameraActivity through onActivityResult and are compressed and uploaded; each
 * uploaded AttachBean is added to attachBeans and shown in the grid. On submit, the form text is
 * read by submitInformation and sent through SignModel with the coordinates and image info, and
 * success opens SignRecordActivity. Every request subscription goes into compositeSubscription,
 * which onDestroy clears.
 */
package com.quamevel.ui.personaloffice.movesign;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageButton;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.databinding.SignSuccessBinding;
import com.quamevel.model.SignModel;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.lib.InitGridView;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.facilities.AttachRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class SignInSuccessActivity extends AbstractAppActivity implements View.OnClickListener {

    SignSuccessBinding dataBing;
    String name, address,time,submitTimes, submitAddress,submitNames,submitNote;
    double longitude ,latitude;
    public Adapter adapter;
    public InitGridView gridView;
    private static final int CAMERA_FLAG = 1;
    private static final int MAX_ATTACH_SIZE = 3;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();

    /**
     * All values travel in one inner Bundle under "bundle", the key onCreate reads; names is the
     * place name and address its street address.
     */
    public static Intent newIntent(String names, String address,String time,double longitude ,double latitude)
    {
        Intent intent = new Intent(GlobalContext.getInstance(), SignInSuccessActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("name",names);
        bundle.putString("address",address);
        bundle.putString("time",time);
        bundle.putDouble("longitude",longitude);
        bundle.putDouble("latitude",latitude);
        intent.putExtra("bundle",bundle);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBing = DataBindingUtil.setContentView(this, R.layout.sign_success);
        initToolBar(getString(R.string.mobile_sign));
        initView();
        Bundle bundle =getIntent().getBundleExtra("bundle");
        // Without the bundle the text fields stay null and the coordinates stay 0.0.
        if (bundle != null) {
            name = bundle.getString("name");
            address =bundle.getString("address");
            time =bundle.getString("time");
            longitude =bundle.getDouble("longitude");
            latitude =bundle.getDouble("latitude");
        }
        dataBing.signFinish.setOnClickListener(this);
        dataBing.ivShowInputLayout.setOnClickListener(this);
        dataBing.signTime.setText(time);
        dataBing.signName.setText(name);
        dataBing.signAddress.setText(address);
    }
    public void submitInformation(){
        // Values are read back from the views, so the submission carries what the form shows at
        // that moment.
        submitTimes=dataBing.signTime.getText().toString();
        submitAddress=dataBing.signAddress.getText().toString();
        submitNames=dataBing.signName.getText().toString();
        submitNote=dataBing.signNote.getText().toString();
    }
    //toolbar
    private void initToolBar(String title) {
        dataBing.toolbarTitle.setText(title);

        dataBing.toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);

        dataBing.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView() {
        gridView = (InitGridView) findViewById(R.id.gridView);
        // The attachment grid has five columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        dataBing.recyclerView.setLayoutManager(gridLayoutManager);
        // Every attachment cell on this screen shows its delete button.
        AttachRecycleAdapter attachRecycleAdapter = new AttachRecycleAdapter(SignInSuccessActivity.this, attachBeans) {
            @Override
            protected void setViewVisible(ImageButton deleteButton) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        };
        dataBing.recyclerView.setAdapter(attachRecycleAdapter);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_show_input_layout:
                // Only attachments of type "image" are counted: with three already attached, the
                // message is shown and the camera does not open.
                if (UploadFileModel.getInstance().getAttach(attachBeans, "image").size() < MAX_ATTACH_SIZE) {
                    Intent intent = new Intent(SignInSuccessActivity.this, CameraActivity.class);
                    startActivityForResult(intent, CAMERA_FLAG);
                } else {
                    showMsg(R.string.only_three_image);
                }
                break;
            case R.id.sign_finish:
                submitInformation();
                    showProgressDialog(R.string.dealing);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("appid", "YOUR_APP_ID");
                    map.put("session_id", SettingUtility.getSessionId());
                    map.put("time", submitTimes);
                    map.put("address_name", submitNames);
                    map.put("detail_address", submitAddress);
                    map.put("longitude", String.valueOf(longitude));
                    map.put("latitude", String.valueOf(latitude));
                    map.put("remark", submitNote);
                    // Only image attachments go into the img value.
                    map.put("img", UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeans, "image")));
                    Subscription subscription = SignModel.getInstance().saveSignIn(map)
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
                                    // Only a successful response moves on to the sign-in record
                                    // screen and closes this one.
                                    startActivity(SignRecordActivity.newIntent());
                                    finish();
                                }
                            });
                    compositeSubscription.add(subscription);
                    // These settings are written as soon as the request is started, before its
                    // result arrives.
                    SettingUtility.setLatitude(String.valueOf(latitude));
                    SettingUtility.setLongitude(String.valueOf(longitude));
                    SettingUtility.setSignName(submitNames);
                    SettingUtility.setSignAddress(submitAddress);

                break;

        }
    }
    //拍照监听结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A cancelled camera adds nothing; the dialog shown here is dismissed when the upload
        // ends.
        if(resultCode==RESULT_OK){
            showProgressDialog(R.string.uploadloading);
            String path = data.getStringExtra("path");
            uploadImage(path);
        }
    }

    private void uploadImage(final String picPath) {
        // The compressed copy is uploaded, while the original picPath is stored on the returned
        // bean.
        String compressPath = ImageUtility.compressPic(picPath, 0.1);

        Subscription subscription = UploadFileModel.getInstance().uploadFile("oa", compressPath, "image/*")
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        Utility.showToast(getString(R.string.upload_success));
                    }
                })

                .subscribe(new ServiceResponse<AttachBean>() {
                    @Override
                    public void onNext(AttachBean attachBean) {
                        attachBean.setFileType("image");
                        attachBean.setFilePath(picPath);
                        // The list changes first, then the grid adapter gets it and redraws.
                        attachBeans.add(attachBean);
                        notifyAttachUpdate(attachBeans);
                    }
                });
        compositeSubscription.add(subscription);
    }
    public void notifyAttachUpdate(ArrayList<AttachBean> attachBeans) {
        this.attachBeans = attachBeans;
        ((AttachRecycleAdapter)dataBing.recyclerView.getAdapter()).setData(this.attachBeans);
        // The adapter is given this.attachBeans, then every cell is redrawn.
        dataBing.recyclerView.getAdapter().notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing unsubscribes pending sign-in and upload requests, so their callbacks no longer
        // run after the activity is gone.
        compositeSubscription.clear();
    }
}
