/*
 * Downloads one file named by the launching intent into the document storage directory and shows
 * its progress as a percentage, then opens the result by its type. onCreate chooses to download at
 * once, ask first when not on Wi-Fi, or show a toast when offline. startDownload rejects names
 * that resolve outside the directory and hands the URL and path to DownloadModel. DownloadListener
 * receives progress and completion callbacks and posts each UI step to the UI handler, while
 * onDestroy cancels a running model.
 */
package com.quamevel.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.model.DownloadModel;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.lib.NumberProgressBar;
import com.quamevel.support.lib.luban.Luban;
import com.quamevel.support.lib.luban.OnCompressListener;
import com.quamevel.support.lib.touchpager.GalleryPagerLocalActivity;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DownloadCenterActivity extends AbstractAppActivity {
    private DownloadModel downloadModel;
    private NumberProgressBar numberProgressBar;

    /**
     * The three extra keys must match the ones onCreate reads back; size is the expected total
     * that progress values are later divided by.
     */
    public static Intent newIntent(String filename, String url, int size) {
        Intent intent = new Intent(GlobalContext.getInstance(), DownloadCenterActivity.class);
        intent.putExtra("filename", filename);
        intent.putExtra("url", url);
        intent.putExtra("size", size);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_center_layout);
        buildCustomActionBar(R.string.download_center);
        Intent intent = getIntent();
        String filename = intent.getStringExtra("filename");
        String url = intent.getStringExtra("url");
        // A missing size extra yields 0.
        int size = intent.getIntExtra("size", 0);

        TextView fileNameText = (TextView) findViewById(R.id.file_name_text);
        numberProgressBar = (NumberProgressBar) findViewById(R.id.numberbar1);


        fileNameText.setText(filename);
        // Three cases: Wi-Fi starts the download at once, another connection asks first through a
        // dialog, and no connection only shows a toast.
        if (Utility.isConnected(this)) {
            if (Utility.isWifi(this))
                startDownload(filename, url, size);
            else
                showOpenWifiDialog(filename, url, size);
        } else
            Utility.showToast(getString(R.string.timeout));
    }

    private void startDownload(String filename, String url, int size) {
        String dir = String.valueOf(FileManager.getDocumentStorageDir());
        // The filename comes from the intent, so it is joined to the directory here and checked
        // before anything is written.
        String path = dir + File.separator + filename;
        // A name that resolves outside the directory ends the method silently: no model is created
        // and nothing is shown.
        if (!isInsideDir(dir, path)) {
            return;
        }
        // The listener constructor creates the file at path, so it exists before execute starts
        // the download with url and path.
        downloadModel = new DownloadModel(new DownloadListener(filename, path, size));
        downloadModel.execute(url, path);
    }

    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved first. Example:
     * dir /sd/Docs with filename ../a.txt resolves to /sd/a.txt, which does not start with
     * /sd/Docs/ and gives false. An IOException during resolution also gives false.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir + File.separator).getCanonicalPath();
            // The trailing separator keeps a sibling such as /sd/DocsOld/x from passing the prefix
            // test against /sd/Docs.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The positive button starts the same download, the neutral one launches whatever intent
     * Utility.setNetClient returns, and the negative one only cancels the dialog. The parameters
     * are final so the anonymous listeners can capture them.
     */
    private void showOpenWifiDialog(final String filename, final String url, final int size) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前状态没有WIFI连接,如果继续则将产生流量费用!");
        builder.setPositiveButton("继续",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(filename, url, size);
                    }
                });
        builder.setNeutralButton("开启WIFI",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = Utility.setNetClient(DownloadCenterActivity.this);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        // downloadModel stays null when no download started (offline, dialog cancelled, or a
        // rejected name), hence the check.
        if (null != downloadModel) {
            downloadModel.cancel(true);
        }
        super.onDestroy();
    }


    /**
     * Callback target for DownloadModel; it keeps the name, path, detected type and expected size
     * so completed can choose how to open the file.
     */
    private class DownloadListener extends FileDownloaderHttpHelper.DownloadListener {
        File file;
        String path;
        String fileName;
        String fileType;
        int size;

        public DownloadListener(String fileName, String path, int size) {
            this.fileName = fileName;
            fileType = FileManager.getFileType(fileName);
            this.path = path;
            this.size = size;

            file = FileManager.createNewFileInSDCard(path);
        }

        @Override
        public void pushProgress(final int process, int max) {
            // Posted through the UI handler so the bar is changed on that handler's thread. max is
            // not used; progress is scaled against the size from the intent, e.g. process 512 of
            // size 2048 gives 0.25 * 100 = 25 on a bar fixed at 100.
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    numberProgressBar.setMax(100);
                    numberProgressBar.setProgress((int) (((float) process / (float) size) * 100));
                }
            });
        }

        @Override
        public void completed() {
            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Audio opens a playback dialog, images are compressed with Luban and shown in
                    // the local gallery, and any other type goes to Utility.openFile with the file
                    // created in the constructor.
                    if (fileType.equals("audio/*")) {
                        try {
                            PlaybackFragment playbackFragment = new PlaybackFragment();

                            playbackFragment.newInstance(1, fileName, path)
                                    .show(getSupportFragmentManager().beginTransaction(), "dialog_playback");
                        } catch (Exception e) {
                        }
                    } else if (fileType.equals("image/*")) {
                        final ArrayList<String> paths = new ArrayList<>();

                        Luban.get(DownloadCenterActivity.this).load(new File(path)).putGear(3).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                showProgressDialog("正在加载");
                            }

                            @Override
                            public void onSuccess(File file) {
                                dismissProgressDialog();
                                // The list holds only the compressed file, so the gallery opens on
                                // it at index 0.
                                paths.add(file.getAbsolutePath());
                                startActivity(GalleryPagerLocalActivity.newIntent(paths, 0));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a compression error only the progress dialog is closed and no
                                // gallery opens.
                                dismissProgressDialog();
                            }
                        }).launch();
                    } else {
                        Utility.openFile(DownloadCenterActivity.this, file, fileType);
                    }
                }
            });
        }

        @Override
        public void cancel() {

        }
    }
}
