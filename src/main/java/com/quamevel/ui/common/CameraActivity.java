/*
 * Headless photo capture. onCreate reserves a file path and passes it to the camera app as
 * EXTRA_OUTPUT. onActivityResult returns that path only when the result is OK and the file is
 * non-empty. The path is kept across recreation through onSaveInstanceState, because the activity
 * can be destroyed while the camera app runs.
 */
package com.quamevel.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.quamevel.R;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.utils.Utility;

import java.io.File;

/**
 * 拍照：调起相机把照片存到 FileManager.getUploadPicTempFile() 给出的文件，
 * 成功时以 RESULT_OK 返回，extra "path" 为照片路径。
 */
public class CameraActivity extends Activity {
    /**
     * Must match the FileProvider authority declared for the app, or getUriForFile fails.
     */
    public static final String AUTHORITY = "com.quamevel.provider";
    private static final int TAKE_PHOTO = 1;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restored path lets onActivityResult find the photo, and the camera is not started a
        // second time.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
            return;
        }
        path = FileManager.getUploadPicTempFile();
        if (TextUtils.isEmpty(path)) {
            Utility.showToast(R.string.please_check_sdcard);
            finish();
            return;
        }
        File file = new File(path);
        // Creates the parent folder so the camera app can write the file there.
        file.getParentFile().mkdirs();
        Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, AUTHORITY, file) : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app read and write access to the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Utility.showToast(R.string.system_no_support);
            finish();
            return;
        }
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing or empty file counts as cancelled even when the camera reports OK.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && new File(path).length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
