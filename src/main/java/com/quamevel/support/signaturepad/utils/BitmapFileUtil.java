package com.quamevel.support.signaturepad.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.quamevel.support.file.FileManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves signatures as JPEG files.
 */
public class BitmapFileUtil {

    private BitmapFileUtil() {
    }

    /**
     * Writes the bitmap to a new signature file and tells the media scanner about it. Returns the
     * file's path, or null when it can't be written.
     */
    public static String addJpgSignatureToGallery(Activity activity, Bitmap bitmap) {
        File file = FileManager.createManualSignFile();
        if (file == null || bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(file));
        activity.sendBroadcast(scan);
        return file.getAbsolutePath();
    }
}
