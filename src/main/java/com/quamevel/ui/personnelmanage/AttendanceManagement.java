package com.quamevel.ui.personnelmanage;

import android.os.Bundle;

import com.quamevel.support.utils.reactnative.Component;
import com.quamevel.support.utils.reactnative.QuamevelReactActivity;

/**
 * @描述：考勤管理，React Native 页面 CheckInManage（QuamevelReactActivity.newIntent() 打开它）
 */
public class AttendanceManagement extends QuamevelReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("componentName") == null) {
            getIntent().putExtra("Id", "");
            getIntent().putExtra("type", "");
            getIntent().putExtra("componentName", Component.CHECKINMANAGE);
        }
        super.onCreate(savedInstanceState);
    }
}
