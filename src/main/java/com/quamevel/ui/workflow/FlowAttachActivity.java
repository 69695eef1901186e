/*
 * Shows a list of attachments passed in by intent and, when uploads are allowed, lets the user add
 * photos, album pictures and voice recordings. The source extra picks the func value "wf" or "cs",
 * which is sent with every upload. A photo goes from CameraActivity through Luban compression to
 * UploadFileModel. Album picks go through BatchUploadImageModel, and recordings from VoiceActivity
 * go straight to UploadFileModel. Each returned AttachBean is appended through the adapter, which
 * holds the same list object as attachList, so the save menu item returns those additions and
 * deletions as the "attach" extra. Tapping a row opens a local file or a remote one, depending on
 * its url and extension.
 */
package com.quamevel.ui.workflow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.model.BatchUploadImageModel;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.lib.touchpager.GalleryPagerLocalActivity;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.common.DownloadCenterActivity;
import com.quamevel.ui.common.PlaybackFragment;
import com.quamevel.ui.common.SelectPictureDialog;
import com.quamevel.ui.fileOpen.FileOpenImageActivity;
import com.quamevel.ui.fileOpen.FileOpenPdfActivity;
import com.quamevel.ui.fileOpen.FileOpenWebActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.shaohui.advancedluban.Luban;

import rx.functions.Action0;

/**
 * 流程附件
 *
 */
public class FlowAttachActivity extends AbstractAppActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Set from the "source" extra: 0 selects WF and any other value selects CS.
     */
    private int source;
    /**
     * The three request codes let onActivityResult tell the camera, album and recorder results
     * apart.
     */
    private static final int CAMERA_RESULT = 0;    // camera code
    private static final int PIC_RESULT = 1;    // album code
    private static final int RECORDER_FLAG = 2;    // 音频录制
    public static final String CS = "cs";
    public static final String WF = "wf";
    private String func;                         // 通用接口功能参数
    private ImageView picImage;
    private ImageView audioImage;
    /**
     * The same list object is held by the adapter, so adapter adds and deletes show up here
     * without copying.
     */
    private ArrayList<AttachBean> attachList;
    /**
     * 0 hides the add controls and the save item, and 1 shows them.
     */
    private int allowUpload;
    private ListView listView;
    private FlowAttachAdapter adapter;
    /**
     * Caps the number of pictures. The album request asks for PIC_SIZE minus the current image
     * count, while onClick compares against the literal 5.
     */
    private static int PIC_SIZE = 5;
    /**
     * Written and read only while handling a recorder result.
     */
    private float recordTime;

    public static Intent newIntent(int source, int allowUpload, ArrayList<AttachBean> attachList) {
        Intent intent = new Intent(GlobalContext.getInstance(), FlowAttachActivity.class);
        // Extra key "source": 0 selects the workflow module and 1 the speak-freely module,
        // matching the branch in onCreate.
        intent.putExtra("source", source);//0:wf 1:cs
        intent.putExtra("allowUpload", allowUpload);
        intent.putExtra("attachList", attachList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flow_attach_layout);
        buildCustomActionBar(R.string.attach);
        // A missing extra defaults to 0 for both values, meaning the WF func with uploads
        // disallowed.
        source = getIntent().getIntExtra("source", 0);
        allowUpload = getIntent().getIntExtra("allowUpload", 0);//0:不允许上传 1:允许上传
        attachList = (ArrayList<AttachBean>) getIntent().getSerializableExtra("attachList");
        if (source == 0) {//流程办理模块
            func = WF;
        } else {//畅所欲言模块
            func = CS;
        }
        picImage = (ImageView) findViewById(R.id.pic_image);
        final LinearLayout addAttachLayout = (LinearLayout) findViewById(R.id.add_attach_layout);
        RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        audioImage = (ImageView) findViewById(R.id.audio_image);
        listView = (ListView) findViewById(R.id.listView);

        picImage.setOnClickListener(this);
        audioImage.setOnClickListener(this);

        // A missing list becomes an empty one, so the adapter and its count methods never see
        // null.
        if (attachList == null) {
            attachList = new ArrayList<AttachBean>();
        }
        adapter = new FlowAttachAdapter(this, attachList, allowUpload);
        listView.setAdapter(adapter);

        // The empty view is shown only when uploads are off and there is nothing to list. When
        // uploads are allowed, the layout's own default visibility is kept.
        if (allowUpload == 0) {//不允许上传
            addAttachLayout.setVisibility(View.GONE);
            if (attachList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);//附件为空的，展示空视图
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttachBean attachBean = (AttachBean) parent.getItemAtPosition(position);
                String fileName = attachBean.getFile_name();

                // An empty url marks an attachment added on this device. It is read by old_name
                // from the quamevel_attach directory and opened only if it stays inside that
                // directory and is non-empty. Otherwise nothing happens.
                if (TextUtils.isEmpty(attachBean.getUrl())) {//判断是否是已下载附件
                    String fileName2 = attachBean.getOld_name();
                    String attachDir = FileManager.getSdCardPath() + File.separator + "quamevel_attach";
                    String filePath = attachDir + File.separator + fileName2;
                    if (FileManager.sdCardIsExist()) {
                        File file = new File(filePath);
                        if (isInsideDir(attachDir, file) && file.exists() && file.length() > 0) {
                            //打开
                            openAttach(fileName2, filePath, file);
                        }
                    } else {
                        Utility.showToast(getString(R.string.please_check_sdcard));
                    }
                } else {//非下载附件判断是否在本地,如果不在本地，弹出下载进度dialog,下载完成打开，只管后台下载完成打开
                    int fileSize = attachBean.getSize();
                    String downloadUrl = attachBean.getUrl();
                    String fileName2 = attachBean.getOld_name();

                    // A blank file_name falls back to old_name, which is the name used to open or
                    // download the file.
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = fileName2;
                    }

                    // The local copy is looked up by old_name in the document storage directory,
                    // even when a different file_name is shown.
                    String filePath = FileManager.getDocumentStorageDir() + File.separator + fileName2;
                    if (FileManager.sdCardIsExist()) {
                        // The type is the text after the last '.' of the url, compared
                        // case-sensitively. For example, ".../report.pdf" gives "pdf", but
                        // "REPORT.PDF" gives "PDF" and falls to the final branch. A url with no
                        // '.' yields the whole url.
                        String type = downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);//文件类型

                        // PDF, office and image types open straight from the url without touching
                        // local storage. Every other type is checked against a local copy.
                        if (type.equals("pdf")) {//pdf文件
                            startActivity(FileOpenPdfActivity.newIntent(downloadUrl));
                        } else if (type.equals("ppt") || type.equals("xls") || type.equals("xlsx")) {
                            // The download url is appended unencoded to a public online document
                            // viewer address.
                            startActivity(FileOpenWebActivity.newIntent("http://view.officeapps.live.com/op/view.aspx?src=" + downloadUrl));
                        } else if (type.equals("gif") || type.equals("jpg") || type.equals("jpeg") || type.equals("png")) {
                            startActivity(FileOpenImageActivity.newIntent(downloadUrl));
                        } else {
                            File file = new File(filePath);
                            // A resolved path outside the document directory ends the click
                            // silently.
                            if (!isInsideDir(String.valueOf(FileManager.getDocumentStorageDir()), file)) {
                                return;
                            }
                            // A local copy counts as complete only when its length equals the size
                            // reported for the attachment. A copy of any other length is deleted
                            // so that DownloadCenterActivity starts from nothing.
                            if (file.exists() && file.length() == fileSize) {//表明文件已经存在
                                //打开文件
                                openAttach(fileName, filePath, file);
                            } else {
                                if (file.exists()) {
                                    file.delete();
                                }
                                startActivity(DownloadCenterActivity.newIntent(fileName, downloadUrl, fileSize));
                            }
                        }

                    } else {
                        Utility.showToast(getString(R.string.please_check_sdcard));
                    }
                }
            }
        });
    }

    /**
     * Compares canonical paths, so "../" segments and links are resolved first. The trailing
     * separator means the directory itself and siblings such as "quamevel_attach2" do not match. Any
     * resolution error counts as outside.
     */
    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 打开附件
     *
     * @param fileName 文件名字
     * @param filePath 文件路径(全路径名)
     * @param file
     */
    private void openAttach(String fileName, String filePath, File file) {

        //1:根据文件名字后缀匹配类型
        String type = FileManager.getFileType(filePath);
        if (type.equals("audio/*")) {//音频文件二级路径
            // The playback dialog is shown on a new transaction, and mode 1 is passed through as
            // given.
            PlaybackFragment dialog = PlaybackFragment.newInstance(1, fileName, filePath);
            dialog.show(getSupportFragmentManager().beginTransaction(), "dialog_playback");
        } else if (type.equals("image/*")) {//图片文件跳转图片查看器
            ArrayList<String> imageUrls = new ArrayList<String>();
            // The gallery gets a one-item list and starts at index 0.
            imageUrls.add(filePath);
            startActivity(GalleryPagerLocalActivity.newIntent(imageUrls, 0));
        } else {//其他类型文件调用系统工具打开
            // Any other type is handed to the system with the detected MIME type.
            Utility.openFile(this, file, type);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_image://图片
                // The adapter counts only entries with a null url, so attachments already on the
                // server do not count toward the five.
                if (adapter.getImageCount() < 5) {
                    SelectPictureDialog.newInstance().show(getSupportFragmentManager(), "");
                } else {
                    Utility.showToast(R.string.only_five_image);
                }
                break;
            case R.id.audio_image://音频录制
                // Voice recordings have the same cap of five, counted the same way.
                if (adapter.getAudioCount() < 5) {
                    Intent intent = new Intent(this, VoiceActivity.class);
                    startActivityForResult(intent, RECORDER_FLAG);
                } else {
                    Utility.showToast(R.string.only_five_audio);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 opens the camera and item 1 the album. For example, with two pictures already
        // added, the album is asked for 5 - 2 = 3 more.
        switch (which) {
            case 0:// 拍照
                startActivityForResult(new Intent(this, CameraActivity.class), CAMERA_RESULT);
                break;
            case 1:// 从手机上传
                startActivityForResult(AlbumActivity.newIntent(PIC_SIZE - adapter.getImageCount()), PIC_RESULT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_RESULT:
                    // CameraActivity must return the "path" extra, because new File throws a
                    // NullPointerException on null.
                    String capturePath = data.getStringExtra("path");
                    File captureImage = new File(capturePath);
                    // 执行异步压缩
                    FileManager.createManualImageFile();
                    Luban.compress(captureImage, FileManager.createManualImageDir())
                            .setMaxSize(50)                // 限制大小
                            .setMaxHeight(300)            // 指定最大高度
                            .setMaxWidth(200)             // 指定最大宽度
                            .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩格式
                            .putGear(Luban.CUSTOM_GEAR)   // 设置压缩档次(限制只在自定义档次生效)
                            .asObservable()               // 返回被观察者对象(Observable<File>)
                            .subscribe(new Observer<File>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(File file) {
                                    LogUtil.e(file.getAbsolutePath());
                                    String filePathName = file.getAbsolutePath();
                                    uploadFile(func, filePathName, "image/*", true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Utility.showToast(R.string.upload_fail);
                                }

                                @Override
                                public void onComplete() {
                                }

                            });
                    break;
                case PIC_RESULT:
                    ArrayList imageInfoList = (ArrayList) data.getExtras().getSerializable("dataList");
                    // A null or empty selection returns before the progress dialog appears, so
                    // nothing is left to dismiss.
                    if (imageInfoList == null || imageInfoList.isEmpty()) {
                        return;
                    }
                    showProgressDialog("正在上传，请稍后...");
                    // success runs for each uploaded picture and appends it. Both onComplete and
                    // onFail close the progress dialog.
                    new BatchUploadImageModel(imageInfoList, func, new BatchUploadImageModel.Callback() {
                        @Override
                        public void success(AttachBean attach) {
                            adapter.addAttach(attach);
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                            Utility.showToast(R.string.upload_success);
                        }

                        @Override
                        public void onFail() {
                            dismissProgressDialog();
                            Utility.showToast(R.string.upload_fail);
                        }
                    }).upload();
                    break;
                case RECORDER_FLAG:
                    String recorderPath = data.getStringExtra("recorderPath");
                    recordTime = data.getFloatExtra("recorderTime", 0f);
                    // One second is subtracted before the check, so a recording passes only when
                    // it lasts at least 4. For example, 3.5 gives 2.5, which is rejected with a
                    // toast.
                    if ((recordTime - 1) >= 3) {//不能少于三秒
                        uploadFile(func, recorderPath, "audio/*", true);
                    } else {
                        Utility.showToast("录音时长少于3秒");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 上传单个文件
     *
     * @param filePath
     * @param type
     * @param toShowToast
     */
    private void uploadFile(String func, String filePath, String type, final boolean toShowToast) {

        // The progress dialog is closed in finallyDo, so it goes away whether the upload completes
        // or fails.
        showProgressDialog("正在上传，请稍后...");
        UploadFileModel.getInstance().uploadFile(func, filePath, type)
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                }).subscribe(new ServiceResponse<AttachBean>() {
            @Override
            public void onNext(AttachBean attachBean) {
                // A null bean counts as a failure. toShowToast affects only the success toast, and
                // every call here passes true.
                if (attachBean != null) {
                    if (toShowToast) {
                        Utility.showToast(R.string.upload_success);
                    }
                    adapter.addAttach(attachBean);
                } else {
                    Utility.showToast(R.string.upload_fail);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.flow_attach_actions, menu);
        MenuItem save = menu.findItem(R.id.save);
        // The save item is hidden when uploads are off, so the read-only screen never returns a
        // result through it.
        if (allowUpload == 0) {
            save.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the save item sets a result, and going home calls onBackPressed instead.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.save:
                Intent intent = new Intent();
                // The list is returned under "attach", including entries added by uploads and
                // removed with the adapter's delete button.
                intent.putExtra("attach", attachList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
        // true is returned for every item, including ids not handled above, so no selection is
        // passed on to other handlers.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an upload's progress dialog from outliving the activity when it
        // ends mid-upload.
        dismissProgressDialog();
    }
}
