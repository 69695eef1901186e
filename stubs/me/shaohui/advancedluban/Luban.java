// Stand-in for AdvancedLuban (me.shaohui.advancedluban): compresses one image file with Android's
// Bitmap into the cache folder it is given and emits the new file through an RxJava 2 Observable
// (the work runs on an io thread, the observer is called on the main thread). With CUSTOM_GEAR the
// image is scaled to fit setMaxWidth x setMaxHeight (0 = no limit) and re-encoded at lower quality
// until it is at most setMaxSize KB (0 = no limit; PNG keeps its quality); the other gears fit the
// long side into 1280 px at quality 60 (FIRST_GEAR) or 75 (THIRD_GEAR).
package me.shaohui.advancedluban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class Luban {

    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;
    public static final int CUSTOM_GEAR = 4;

    private static final int GEAR_LONG_SIDE = 1280;

    private final File file;
    private final File cacheDir;
    private int gear = THIRD_GEAR;
    private int maxSize;
    private int maxWidth;
    private int maxHeight;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    private Luban(File file, File cacheDir) {
        this.file = file;
        this.cacheDir = cacheDir;
    }

    public static Luban compress(File file, File cacheDir) {
        return new Luban(file, cacheDir);
    }

    /** Largest size of the result, in KB. */
    public Luban setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public Luban setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Luban setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public Luban setCompressFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Observable<File> asObservable() {
        final Handler main = new Handler(Looper.getMainLooper());
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compressFile();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                main.post(command);
            }
        }));
    }

    private File compressFile() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        int limitWidth;
        int limitHeight;
        if (gear == CUSTOM_GEAR) {
            limitWidth = maxWidth > 0 ? maxWidth : bounds.outWidth;
            limitHeight = maxHeight > 0 ? maxHeight : bounds.outHeight;
        } else {
            limitWidth = bounds.outWidth >= bounds.outHeight ? GEAR_LONG_SIDE : Integer.MAX_VALUE;
            limitHeight = bounds.outHeight > bounds.outWidth ? GEAR_LONG_SIDE : Integer.MAX_VALUE;
        }
        float scale = Math.min(1f, Math.min((float) limitWidth / bounds.outWidth, (float) limitHeight / bounds.outHeight));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= bounds.outWidth * scale
                && bounds.outHeight / (options.inSampleSize * 2) >= bounds.outHeight * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("can not decode " + file);
        }
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        int quality = gear == FIRST_GEAR ? 60 : gear == THIRD_GEAR ? 75 : 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        if (gear == CUSTOM_GEAR && maxSize > 0 && format != Bitmap.CompressFormat.PNG) {
            while (out.size() > maxSize * 1024 && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(format, quality, out);
            }
        }
        bitmap.recycle();

        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("can not create " + cacheDir);
        }
        String extension = format == Bitmap.CompressFormat.PNG ? ".png"
                : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File result = new File(cacheDir, System.currentTimeMillis() + extension);
        FileOutputStream stream = new FileOutputStream(result);
        try {
            out.writeTo(stream);
        } finally {
            stream.close();
        }
        return result;
    }
}
