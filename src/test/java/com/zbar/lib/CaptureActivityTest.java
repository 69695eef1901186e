package com.zbar.lib;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quamevel.ui.environmentmanagement.WaitTaskDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A QR code in a camera preview frame, decoded by the generic scanner of the main screen, opens
 * its state's screen: an environment area code opens the random check of that area.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void scannedAreaCodeOpensRandomCheck() throws Exception {
        startBackend();
        signIn("zhangsan", "123456"); // holds hj_1_0_2_4, the random check
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, CaptureActivity.newIntent()).setup().get();

        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        activity.onPreviewFrame(frame("{\"area_id\":\"12\",\"community_id\":\"5\"}", size.width, size.height), camera);

        Intent started = waitForStart(WaitTaskDetailActivity.class);
        assertEquals("12", started.getStringExtra("area_id"));
        assertTrue(started.getBooleanExtra("is_random", false));
    }

    /** An NV21 preview frame showing the text as a QR code: dark modules on a white luminance plane. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height - 40, height - 40);
        byte[] data = new byte[width * height * 3 / 2];
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && y >= top && x < left + code.getWidth() && y < top + code.getHeight()
                        && code.get(x - left, y - top);
                data[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return data;
    }
}
