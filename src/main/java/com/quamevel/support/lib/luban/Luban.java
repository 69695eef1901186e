/*
 * The builder calls store the file, gear and listener; launch calls onStart on the calling thread,
 * runs compress on a new thread, and posts onSuccess or onError to the main looper. compress first
 * reads only the image bounds, then decodes with a power-of-two sample size, then scales so the
 * long side is at most maxSide, and writes a JPEG into cacheDir named by the current time. Every
 * Throwable thrown during compression, errors included, reaches the listener as onError.
 */
package com.quamevel.support.lib.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses one image file into a smaller JPEG in the app's cache folder, off the main thread:
 * Luban.get(context).load(file).putGear(Luban.THIRD_GEAR).setCompressListener(l).launch().
 * FIRST_GEAR keeps more detail (long side up to 1920 px, quality 85); THIRD_GEAR is smaller
 * (long side up to 1280 px, quality 60).
 */
public class Luban {

    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;

    private final File cacheDir;
    private File file;
    /**
     * Any gear other than FIRST_GEAR gives the third gear's size and quality.
     */
    private int gear = THIRD_GEAR;
    private OnCompressListener listener;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        // Each call returns a new instance with its own settings; all instances write into the
        // same folder.
        return new Luban(new File(context.getCacheDir(), "luban_disk_cache"));
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // A Handler on the main looper makes the result callbacks run on the main thread, whatever
        // thread launch was called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File result = null;
                Throwable error = null;
                try {
                    result = compress();
                } catch (Throwable e) {
                    error = e;
                }
                final File finalResult = result;
                final Throwable finalError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result arrives; with none, the result is
                        // dropped.
                        if (listener == null) {
                            return;
                        }
                        if (finalError != null) {
                            listener.onError(finalError);
                        } else {
                            listener.onSuccess(finalResult);
                        }
                    }
                });
            }
        }).start();
    }

    private File compress() throws IOException {
        int maxSide = gear == FIRST_GEAR ? 1920 : 1280;
        int quality = gear == FIRST_GEAR ? 85 : 60;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap and only fills outWidth and outHeight; for a file
        // that is not an image they are not positive.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("not an image: " + file);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example: long side 4000, maxSide 1280: 4000/2 = 2000 ≥ 1280, so the sample size becomes
        // 2; 4000/4 = 1000 < 1280 stops the loop. The image decodes at about 2000 px.
        while (longSide / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        // Continuing the example, 1280/2000 = 0.64 brings the long side to 1280. Images already
        // within maxSide are not enlarged, because the scale is capped at 1.
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        // A false result from mkdirs only counts as failure when the folder still does not exist.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        File out = new File(cacheDir, System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
