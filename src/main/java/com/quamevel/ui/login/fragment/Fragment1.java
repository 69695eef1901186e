/*
 * Shows the first guide page. The inflated layout is itself an ImageView, which is passed to
 * BitmapWorkerTask; the task decodes guide1 off the main thread and sets it on the view when done.
 */
package com.quamevel.ui.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamevel.R;

public class Fragment1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_1, container, false);
        BitmapWorkerTask task = new BitmapWorkerTask(imageView);
        task.execute(R.drawable.guide1);
        return imageView;
    }
}
