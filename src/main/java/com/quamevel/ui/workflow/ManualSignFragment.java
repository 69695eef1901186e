/*
 * Shows a bottom-anchored dialog where the user draws a signature, then saves it as a JPEG,
 * shrinks it with Luban and uploads it, handing the attachment info to a caller-supplied callback.
 * Tapping save runs clickBtn, whose compressed file flows into uploadSignImg. Both steps share one
 * progress dialog field, which is cleared when the compression fails or the upload ends. Callers
 * must call setBitmapCallback before the user saves, and may call setFlag to pick the upload type.
 * Write permission for storage is requested when the fragment is created, since the raw signature
 * is first written to the gallery.
 */
package com.quamevel.ui.workflow;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.signaturepad.utils.BitMapCallBack;
import com.quamevel.support.signaturepad.utils.BitmapFileUtil;
import com.quamevel.support.signaturepad.views.SignaturePad;
import com.quamevel.support.utils.Utility;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import me.shaohui.advancedluban.Luban;

import rx.functions.Action0;

public class ManualSignFragment extends DialogFragment {

    /**
     * Bound by ButterKnife in onCreateDialog against the dialog's content, so it is null until the
     * dialog has been built.
     */
    @Bind(R.id.manual_sign_view)
    SignaturePad mSignaturePad;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private BitMapCallBack bitmapCallback;
    private ProgressDialog progressDialog;
    /**
     * Selects the upload type in uploadSignImg: 0 sends "wf", and any other value sends "cs".
     */
    private int flag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prompts only when write access is not yet granted; the save path needs it to write the
        // bitmap to the gallery.
        verifyStoragePermissions(getActivity());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.manual_sign_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Half the screen height: on a display 1920 pixels tall the sheet is 960 pixels tall, full
        // width, pinned to the bottom.
        params.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;

        window.setAttributes(params);

        // Binding must follow setContentView so that the ids in manual_sign_layout can be found in
        // the dialog.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @OnClick(R.id.manual_sign_reset_txt)
    void clickResetBtn() {
        if (mSignaturePad != null) mSignaturePad.clear();
    }

    @OnClick(R.id.manual_sign_save_txt)
    void clickBtn() {
        // Shown before the chain starts; it is dismissed on a compression error or once the upload
        // stream ends.
        showProgressDialog("正在上传签名...");
        Bitmap bitmap = mSignaturePad.getSignatureBitmap();
        // Writes the raw signature to the gallery as a JPEG and returns its path, which becomes
        // the compression input.
        String origin_path = BitmapFileUtil.addJpgSignatureToGallery(getActivity(), bitmap);
        File target_dir = FileManager.createManualSignDir();
        // Luban writes a reduced JPEG into the manual-sign directory, limited to 300 wide and 200
        // high with a size cap of 50, and emits the resulting file.
        Luban.compress(new File(origin_path), target_dir)
                .setMaxSize(50)
                .setMaxHeight(200)
                .setMaxWidth(300)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .putGear(4)
                .asObservable()
                .subscribe(new Observer<File>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Utility.showToast(R.string.upload_fail);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(File file) {
                        LogUtil.e(file.getAbsolutePath());
                        // Each emitted compressed file starts one upload, and the progress dialog
                        // stays up until that upload ends.
                        uploadSignImg(file.getAbsolutePath());
                    }
                });
    }

    private void uploadSignImg(String filePath) {
        // For example, setFlag(1) makes this "cs", while the default 0 gives "wf".
        String uploadType = flag == 0 ? "wf" : "cs";

        UploadFileModel.getInstance().uploadFile(
                uploadType, filePath, "image/*")
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        // Runs whether the upload succeeds or fails, so the dialog always closes;
                        // calling dismissProgressDialog twice is harmless.
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<AttachBean>() {
                    @Override
                    public void onNext(AttachBean response) {
                        dismissProgressDialog();
                        ArrayList<AttachBean> attachBeans = new ArrayList<>();
                        // A null body counts as failure: the toast shows and the sheet stays open,
                        // so the user can save again.
                        if (response != null) {
                            attachBeans.add(response);
                            // The single attachment is converted to attach info and passed to the
                            // callback, which must already be set; only then does the sheet close.
                            bitmapCallback.callBack(UploadFileModel.getInstance().getAttachInfo(attachBeans));
                            dismiss();
                        } else {
                            Utility.showToast(R.string.upload_fail);
                        }
                    }
                });
    }

    public void setBitmapCallback(BitMapCallBack bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE && grantResults.length > 0) {
            int writePermission = grantResults[0];
        }
    }

    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            // The dialog is created only when none exists, so repeated save taps do not stack
            // dialogs.
            progressDialog = ProgressDialog.show(getActivity(), "", msg);
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next save create a fresh dialog and makes a second
            // dismiss a no-op.
            progressDialog = null;
        }
    }
}
