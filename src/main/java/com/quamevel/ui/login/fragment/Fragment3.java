/*
 * Shows the last guide page, whose layout holds an ImageView filled in the background with guide3.
 * It also holds a text control that starts TransitionActivity with true and then closes the
 * hosting activity.
 */
package com.quamevel.ui.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.ui.login.TransitionActivity;

public class Fragment3 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_3, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        new BitmapWorkerTask(imageView).execute(R.drawable.guide3);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        TextView inNew = (TextView) getView().findViewById(R.id.tvInNew);
        inNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TransitionActivity.newIntent(true));
                // Finishing the host after starting the next screen keeps the guide off the back
                // stack.
                getActivity().finish();
            }
        });
    }
}
