/*
 * Shows two buttons: one opens the scanning CaptureActivity for entering data, and the other opens
 * the inspection map in InspectControlActivity. The entry button is hidden unless the stored
 * access list contains a fixed permission code.
 */
package com.quamevel.ui.ordermangement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quamevel.R;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.JumpStateFactory;

import java.util.ArrayList;

public class MoreFragment extends Fragment {

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button InputBtn = (Button) view.findViewById(R.id.input_btn);
        Button viewBtn = (Button) view.findViewById(R.id.view_btn);
        //判断有无录入权限
        ArrayList strings = (ArrayList) Utility.getLimit(SettingUtility.getAccess());
        // Hiding the button only removes it from view; its click listener is still set below.
        if (!strings.contains("om_0_0_1_0_13")){
            //无录入权限则隐藏录入按钮
            InputBtn.setVisibility(View.GONE);
        }
        InputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = CaptureActivity.newIntent(JumpStateFactory.NEW_DI, JumpStateFactory.ONESTATE);
                startActivity(activity);
            }
        });
        viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map view with its own route selection; no extras are passed.
                Intent intent = InspectControlActivity.newIntent();
                startActivity(intent);
            }
        });
    }

}
