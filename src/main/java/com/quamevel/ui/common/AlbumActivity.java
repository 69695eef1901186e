/*
 * Headless image picker. onCreate opens the system content chooser for images and allows multiple
 * selection when maxCount is above 1. onActivityResult collects the returned URIs, trims them to
 * maxCount, copies each into an album folder under the cache path and returns the file paths. The
 * activity finishes after every result, with RESULT_CANCELED when nothing was picked or no copy
 * succeeded. maxCount is set through newIntent and defaults to 1.
 */
package com.quamevel.ui.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 从相册选图（最多 maxCount 张）：选中的图片复制成本地文件，以 RESULT_OK 返回，
 * extras 中 "dataList" 为这些文件路径的 ArrayList&lt;String&gt;。
 */
public class AlbumActivity extends Activity {
    private static final String MAX_COUNT = "maxCount";
    private static final int PICK_IMAGE = 1;
    /**
     * Set before the saved-state check in onCreate, so it is read again when the activity is
     * recreated.
     */
    private int maxCount;

    public static Intent newIntent(int maxCount) {
        Intent intent = new Intent(GlobalContext.getInstance(), AlbumActivity.class);
        intent.putExtra(MAX_COUNT, maxCount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(MAX_COUNT, 1);
        // On recreation the chooser is already open, and starting it again would show a second
        // picker.
        if (savedInstanceState != null) {
            return;
        }
        // A zero or negative limit ends the activity at once with no result set, so the caller
        // receives RESULT_CANCELED.
        if (maxCount <= 0) {
            Utility.showToast(getString(R.string.corec_album_max, 0));
            finish();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        // When no app can handle the intent, the activity finishes instead of starting the
        // chooser.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Utility.showToast(R.string.system_no_support);
            finish();
            return;
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_pic)), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts empty, so another request code or a cancel ends in RESULT_CANCELED below.
        ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            // Multi-select results arrive in ClipData, and single picks arrive through getData.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // Extra picks are dropped with a toast; for example, 5 picks with maxCount 3 keep the
        // first 3.
        if (uris.size() > maxCount) {
            Utility.showToast(getString(R.string.corec_album_max, maxCount));
            uris = new ArrayList<>(uris.subList(0, maxCount));
        }
        ArrayList<String> dataList = new ArrayList<>();
        for (Uri uri : uris) {
            // dataList.size() is the index, so files copied in the same millisecond get distinct
            // names; a failed copy does not advance the index.
            String path = copyToFile(uri, dataList.size());
            if (path != null) {
                dataList.add(path);
            }
        }
        if (dataList.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("dataList", dataList);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }

    /**
     * 上传和压缩都要文件路径，所以把选中的内容复制到缓存目录。
     */
    private String copyToFile(Uri uri, int index) {
        // Uses the app's own cache directory when FileManager returns an empty path.
        File dir = new File(FileManager.getCachePath().isEmpty() ? getCacheDir().getAbsolutePath() : FileManager.getCachePath(), "album");
        dir.mkdirs();
        // Named .jpg whatever the image format is; the bytes are copied unchanged.
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // A null stream from the content resolver is treated as a failed copy.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // 关闭失败不影响已复制的文件
            }
        }
    }
}
