package com.quamevel.ui.preference;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quamevel.R;
import com.quamevel.bean.AppBean;
import com.quamevel.dao.perence.VersionCheckDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * @描述：应用二维码：取服务器上当前版本的下载地址（版本检查接口），生成二维码供他人扫码下载
 */
public class QrActivity extends AbstractAppActivity {
    private ImageView qrImage;
    private TextView tipText;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), QrActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(0, Utility.dip2px(32), 0, 0);
        qrImage = new ImageView(this);
        layout.addView(qrImage, new LinearLayout.LayoutParams(Utility.dip2px(240), Utility.dip2px(240)));
        tipText = new TextView(this);
        tipText.setPadding(0, Utility.dip2px(16), 0, 0);
        layout.addView(tipText);
        setContentView(layout);
        buildCustomActionBar(R.string.shell_qr_code);
        new GetUrlTask().execute(Utility.getVersonName(this));
    }

    /**
     * 黑白二维码图片
     */
    private Bitmap createQrBitmap(String content, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    private class GetUrlTask extends MyAsyncTask<String, Void, AppBean> {
        AppException e;

        @Override
        protected void onPreExecute() {
            tipText.setText(R.string.shell_loading);
        }

        @Override
        protected AppBean doInBackground(String... params) {
            try {
                return new VersionCheckDao(params[0]).check();
            } catch (AppException e1) {
                this.e = e1;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            tipText.setText(e != null ? e.getMessage() : "");
        }

        @Override
        protected void onPostExecute(AppBean bean) {
            if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
                tipText.setText(R.string.shell_no_download_url);
                return;
            }
            try {
                qrImage.setImageBitmap(createQrBitmap(bean.getUrl(), Utility.dip2px(240)));
                tipText.setText(R.string.shell_scan_to_download);
            } catch (WriterException ex) {
                tipText.setText(ex.getMessage());
            }
        }
    }
}
