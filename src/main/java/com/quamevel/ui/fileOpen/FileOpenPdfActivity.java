/*
 * Opens a pdf attachment in three steps: the url is downloaded to cache/pdf/open.pdf, each page is
 * drawn into a png in the same folder, and an html page of img tags pointing at those files is
 * loaded into the web view. Rendering runs in the download listener's completed callback and hands
 * its html to onPostExecute through a one-element array, which the anonymous classes can write to.
 * A null result at any step ends in the failure toast.
 */
package com.quamevel.ui.fileOpen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.quamevel.R;
import com.quamevel.databinding.FilesOpenPdfBinding;
import com.quamevel.model.DownloadModel;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows a pdf attachment: downloads it into the cache, draws each page into an image and lists
 * the pages in the web view.
 */
public class FileOpenPdfActivity extends AbstractAppActivity {

    private FilesOpenPdfBinding binding;

    public static Intent newIntent(String url) {
        Intent intent = new Intent(GlobalContext.getInstance(), FileOpenPdfActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.files_open_pdf);
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        binding.toolbarTitle.setText(url == null ? "" : Uri.parse(url).getLastPathSegment());
        // Every open uses the same file name, so the previous document's pdf is overwritten.
        final File dir = new File(getCacheDir(), "pdf");
        dir.mkdirs();
        final File pdf = new File(dir, "open.pdf");
        final String[] html = new String[1];
        new DownloadModel(new FileDownloaderHttpHelper.DownloadListener() {
            @Override
            public void pushProgress(final int progress, final int total) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // total is checked to avoid a division by zero, and 100L makes the product
                        // a long: 30,000,000 bytes times 100 would overflow an int.
                        if (total > 0) {
                            binding.progressBar.setProgress((int) (progress * 100L / total));
                        }
                    }
                });
            }

            @Override
            public void completed() {
                // Still on the download thread: the pages are drawn here, shown in onPostExecute.
                html[0] = renderPages(pdf, dir);
            }
        }) {
            @Override
            protected void onPostExecute(Boolean ok) {
                binding.progressBar.setVisibility(View.GONE);
                // ok can be null, and html[0] stays null when rendering failed or was never
                // reached.
                if (ok == null || !ok || html[0] == null) {
                    Utility.showToast("文件打开失败");
                } else {
                    binding.webView.getSettings().setAllowFileAccess(true);
                    // The base url is the cache folder, so the relative page_N.png sources resolve
                    // to the rendered files; file access is enabled so they can load.
                    binding.webView.loadDataWithBaseURL("file://" + dir.getAbsolutePath() + "/", html[0], "text/html", "utf-8", null);
                }
            }
        }.execute(url, pdf.getAbsolutePath());
    }

    /**
     * Draws every page into page_N.png beside the pdf and returns a page listing them, or null
     * when the file can't be read.
     */
    private String renderPages(File pdf, File dir) {
        // PdfRenderer exists only from Lollipop on; older systems get null and the failure toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><body style=\"margin:0;background:#9e9e9e\">");
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        try {
            fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Twice the page size for a sharper image; a 595×842 page gives a 1190×1684
                // bitmap.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                // Filled white first, since the renderer leaves unpainted parts transparent and
                // they would show the grey body.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened.
                page.close();
                FileOutputStream out = new FileOutputStream(new File(dir, "page_" + i + ".png"));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                bitmap.recycle();
                // Three pages give page_0.png to page_2.png and three img tags in that order.
                html.append("<img src=\"page_").append(i).append(".png\" style=\"width:100%;margin-bottom:4px\"/>");
            }
            renderer.close();
            // Nulled after a normal close so finally doesn't close it a second time.
            renderer = null;
        } catch (Exception e) {
            // Any read or write error drops the whole document; finally still closes the renderer
            // and the descriptor.
            return null;
        } finally {
            if (renderer != null) {
                try {
                    renderer.close();
                } catch (Exception ignored) {
                }
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception ignored) {
                }
            }
        }
        return html.append("</body></html>").toString();
    }
}
