package com.quamevel.ui.login.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.utils.Utility;

import java.lang.ref.WeakReference;

/**
 * Decodes a drawable resource off the UI thread, scaled to the screen size, and sets the result on
 * the ImageView only if that view has not been collected.
 */
class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewReference;
    private Context context;

    public BitmapWorkerTask(ImageView imageView) {
        // Use a WeakReference to ensure the ImageView can be garbage collected
        imageViewReference = new WeakReference<ImageView>(imageView);
        context = imageView.getContext();
    }

    // Decode image in background.
    @Override
    protected Bitmap doInBackground(Integer... params) {
        // Only params[0] is read, as the drawable resource id. Width and height both come from the
        // same display metrics.
        return ImageUtility.decodeSampledBitmapFromResource(context.getResources(), params[0], Utility.getScreenWidth(context).widthPixels, Utility.getScreenWidth(context).heightPixels);
    }

    // Once complete, see if ImageView is still around and set bitmap.
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap leaves the view's current image unchanged.
        if (imageViewReference != null && bitmap != null) {
            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
