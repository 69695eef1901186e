/*
 * Runs a form screen for creating a service entry with text fields, a chosen community and a grid
 * of image and audio attachments. The activity is the View side of ToServiceContrast: it forwards
 * clicks, dialog choices and activity results to ToServicePresenter. The presenter, which is built
 * with this activity, reaches the screen through the View callbacks to open the camera, album or
 * recorder, refresh attachments or finish. Shared state is attachBeans, read on submit and when
 * opening the album, and comm_id, set by setChooseCommName and read on submit.
 */
package com.quamevel.ui.customerservice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.model.UploadFileModel;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.common.SelectPictureDialog;
import com.quamevel.ui.facilities.AttachRecycleAdapter;

import java.util.ArrayList;

public class ToServiceActivity extends AbstractAppActivity implements ToServiceContrast.View,DialogInterface.OnClickListener {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.comm_edit)
    EditText commEdit;
    @Bind(R.id.comm_linear_layout)
    LinearLayout commLinearLayout;
    @Bind(R.id.location_edit)
    EditText locationEdit;
    @Bind(R.id.phone_edit)
    EditText phoneEdit;
    @Bind(R.id.phone_linear_layout)
    LinearLayout phoneLinearLayout;
    @Bind(R.id.theme_edit)
    EditText themeEdit;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.ibtn_add_rec)
    ImageButton ibtnAddRec;
    @Bind(R.id.ibtn_add_pic)
    ImageButton ibtnAddPic;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.theme_linear_layout)
    LinearLayout themeLinearLayout;
    @Bind(R.id.contact_edit)
    EditText contactEdit;
    @Bind(R.id.delete_comm_image)
    ImageView deleteCommImage;

    /**
     * Created in initView. Every user action is routed through it.
     */
    private ToServicePresenter mPresenter;
    /**
     * notifyAttachUpdate replaces this reference with the list it is given, so the submit and
     * album code always read the latest list.
     */
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();
    /**
     * Serves as both the grid's column count and the image cap. For example, with 2 images
     * attached, openAlbumActivity lets the album pick 5 − 2 = 3.
     */
    private final int MAX_ATTACH_SIZE = 5;
    private final int CHOOSE_COMM = 66;

    /**
     * Set only by setChooseCommName. If submit is tapped before a community is chosen, null goes
     * to submitTask.
     */
    private String comm_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_service);
        // The bus registration is undone in onDestroy. Both must stay paired.
        BusProvider.getInstance().register(this);
        // Must run before initToolBar and initView, since both dereference bound fields.
        ButterKnife.bind(this);
        initToolBar("新增");
        initView();

    }

    private void initView(){
        mPresenter=new ToServicePresenter(this);
        RecyclerView.LayoutManager layoutManager= new GridLayoutManager(this,MAX_ATTACH_SIZE);
        recyclerView.setLayoutManager(layoutManager);
        // Overrides setViewVisible so the button the adapter hands over is always shown.
        AttachRecycleAdapter recyclerAdapter= new AttachRecycleAdapter(ToServiceActivity.this,attachBeans){
            @Override
            protected void setViewVisible(ImageButton imageButton) {
                imageButton.setVisibility(View.VISIBLE);
            }
        };
        recyclerView.setAdapter(recyclerAdapter);
    }


    public static Intent newIntent(){
        return new Intent(GlobalContext.getInstance(), ToServiceActivity.class);
    }

    private void initToolBar(String title){
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        // Back navigation finishes at once and discards anything entered.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.ibtn_add_rec, R.id.ibtn_add_pic,R.id.tv_submit,R.id.comm_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_add_rec:
                mPresenter.uploadAudio();
                break;
            case R.id.ibtn_add_pic:
                mPresenter.uploadPicture();
                break;
            case R.id.tv_submit:
                // Hides the keyboard before submitting so it does not stay over the screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvSubmit.getWindowToken(), 0);
                // Text fields are passed as typed and may be empty strings. Attachments are split
                // by calling getAttach with "image" and then "audio", each converted by
                // getAttachInfo.
                mPresenter.submitTask(
                        comm_id,
                        locationEdit.getText().toString(),
                        phoneEdit.getText().toString(),
                        themeEdit.getText().toString(),
                        contactEdit.getText().toString(),
                        UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeans, "image")),
                        UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeans, "audio")));
                break;
            case R.id.comm_edit:
                // The chosen community comes back through onActivityResult under CHOOSE_COMM.
                startActivityForResult(ChooseCommActivity.newIntent(), CHOOSE_COMM);
                break;
            default:
                break;
        }
    }

    @Override
    public void showSelectPictureDialog() {
        SelectPictureDialog.newInstance().show(getSupportFragmentManager(), "");
    }

    @Override
    public void openVoiceUi(int fileType) {
        Intent intent = new Intent(this, VoiceActivity.class);
        // fileType doubles as the request code, so activityResult can tell which kind of file came
        // back.
        startActivityForResult(intent, fileType);
    }

    @Override
    public void activityFinish() {
        finish();
    }

    @Override
    public void notifyAttachUpdate(ArrayList<AttachBean> data) {
        // Both the field and the adapter are given the new list. notifyDataSetChanged then redraws
        // the whole grid.
        attachBeans = data;
        ((AttachRecycleAdapter) recyclerView.getAdapter()).setData(data);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void openCameraActivity(int fileType) {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, fileType);
    }

    @Override
    public void openAlbumActivity(int fileType) {
        // If five images are already attached, the album is asked for zero.
        Intent intent = AlbumActivity.newIntent(MAX_ATTACH_SIZE - UploadFileModel.getInstance().getAttach(attachBeans, "image").size());
        startActivityForResult(intent, fileType);
    }

    @Override
    public void setChooseCommName(String name, String id){
        commEdit.setText(name);
        comm_id=id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped. Only RESULT_OK reaches the presenter, with the original
        // request code.
        if(resultCode==RESULT_OK)
            mPresenter.activityResult(requestCode,data);
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the chosen item's index: 0 opens the camera and 1 the album. Any other index does
        // nothing.
        switch (i) {
            case 0: {
                mPresenter.openCamera();
                break;
            }
            case 1: {
                mPresenter.openAlbum();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering events to an activity
        // being torn down.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

}
