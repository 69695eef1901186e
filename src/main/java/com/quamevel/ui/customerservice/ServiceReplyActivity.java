/*
 * Lets the user write a follow-up reply to a service request, with images when allowed, and submit
 * it through FlowModel.saveComment. The request id and a source flag come in through the intent
 * built by newIntent, and only source 1 creates the image adapter and grid, whose add cell opens
 * SelectPictureDialog. onClick starts the camera for choice 0 or the album for choice 1; returned
 * pictures are compressed and uploaded one at a time, and each uploaded AttachBean is added to the
 * adapter, which supplies the img parameter on submit. A successful save sets RESULT_OK and
 * finishes the activity.
 */
package com.quamevel.ui.customerservice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.lib.InitGridView;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.UploadShowAttachAdapter;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.common.SelectPictureDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 描述：一线赋能- 跟进回复
 */

public class ServiceReplyActivity extends AbstractAppActivity implements DialogInterface.OnClickListener {
    /**
     * Read from the "request_id" extra and sent unchanged as the request_id parameter.
     */
    private String requestId;
    private EditText replyEdit;
    private InitGridView gridView;
    /**
     * Stays null unless source is 1, in which case submit sends an empty img value.
     */
    private UploadShowAttachAdapter adapter;
    private static final int CAMERA_RESULT = 0;
    private static final int PIC_RESULT = 1;
    /**
     * Maximum number of images per reply; the album is only asked for the slots still free.
     */
    private static final int PIC_SIZE = 5;

    /**
     * from is stored as "source"; a value of 1 turns on image attachments.
     */
    public static Intent newIntent(String request_id, int from) {
        Intent intent = new Intent(GlobalContext.getInstance(), ServiceReplyActivity.class);
        intent.putExtra("request_id", request_id);
        intent.putExtra("source", from);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_reply_layout);
        buildCustomActionBar(getString(R.string.reply_request));

        requestId = getIntent().getStringExtra("request_id");
        int source = getIntent().getIntExtra("source", 0);
        replyEdit = (EditText) findViewById(R.id.reply_content_edit);
        gridView = (InitGridView) findViewById(R.id.gridView);
        Button replyBtn = (Button) findViewById(R.id.reply_btn);
        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgs defaults to empty so the request always carries an img key, even when there
                // is no image grid.
                String imgs = "";
                if (adapter != null) {
                    imgs = adapter.getImages();
                }
                String content = replyEdit.getText().toString().trim();
                boolean valite = valite(content);
                if (valite) {
                    showProgressDialog(getString(R.string.dealing));
                    Map<String, String> params = new HashMap<>();
                    params.put("appid", "YOUR_APP_ID");
                    params.put("session_id", SettingUtility.getSessionId());
                    params.put("request_id", requestId);
                    params.put("content", content);
                    params.put("img", imgs);
                    // The dialog is dismissed after the request ends, on success or error; only
                    // success shows the message, returns RESULT_OK and closes the screen.
                    FlowModel.getInstance().saveComment(params)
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
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                }
            }
        });
        //等于1时显示可编辑的图片九宫格
        if (source == 1) {
            //需要图片
            adapter = new UploadShowAttachAdapter(this, null, 0);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // 类型2为添加图片项
                    if (adapter.getItemViewType(position) == 2) {
                        SelectPictureDialog.newInstance().show(getSupportFragmentManager(), "");
                    }
                }
            });
        }

    }

    //内容不能为空
    private boolean valite(String content) {
        // TextUtils.isEmpty covers both null and empty, and the content was trimmed, so text made
        // only of spaces also fails.
        if (TextUtils.isEmpty(content)) {
            Utility.showToast("请输入内容");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The album branch reads adapter.getImage(), so it depends on the image adapter that is
        // created only for source 1.
        switch (which) {
            case 0:
                //拍照
                startActivityForResult(new Intent(this, CameraActivity.class), CAMERA_RESULT);
                break;
            case 1:
                //相册
                startActivityForResult(AlbumActivity.newIntent(PIC_SIZE - adapter.getImage().size()), PIC_RESULT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is read only when the result is
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_RESULT:
                    //请求拍照返回
                    String cameraPath = data.getStringExtra("path");
                    //压缩图片
                    String compressCameraPath = ImageUtility.compressPic(cameraPath, 0.1);
                    uploadFile(compressCameraPath, compressCameraPath);
                    break;
                case PIC_RESULT:
                    //请求相册图片返回
                    Bundle bundle = data.getExtras();
                    ArrayList<String> list = (ArrayList<String>) bundle.getSerializable("dataList");
                    //压缩图片代码
                    if (list != null && !list.isEmpty()) {
                        // Each picked picture is compressed and uploaded on its own, so one upload
                        // and one progress dialog run per image.
                        for (int i = 0; i < list.size(); i++) {
                            String picPath = list.get(i);
                            String compressPicPath = ImageUtility.compressPic(picPath, 0.1);
                            uploadFile(compressPicPath, compressPicPath);

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the file under type "cs" with an image MIME type; on success the AttachBean gets the
     * local path and is added to the adapter both as an image and as a Bundle flagged "image_item"
     * with that path.
     */
    private void uploadFile(final String uploadPath, String fileName) {

        showProgressDialog("正在上传，请稍后...");
        UploadFileModel.getInstance().uploadFile("cs", uploadPath, "image/*")
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<AttachBean>() {
                    @Override
                    public void onNext(AttachBean attachBean) {
                        // A null bean or an empty path adds nothing, so the grid stays unchanged.
                        if (attachBean != null && !TextUtils.isEmpty(uploadPath)) {
                            Bundle newData = new Bundle();
                            newData.putString("flag", "image_item");
                            newData.putString("path", uploadPath);
                            attachBean.setFilePath(uploadPath);
                            adapter.addImage(attachBean);
                            adapter.addAttachData(newData);
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The action bar's home button behaves like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
