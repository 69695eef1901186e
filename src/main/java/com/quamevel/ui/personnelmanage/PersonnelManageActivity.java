package com.quamevel.ui.personnelmanage;

import android.content.Intent;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.reactnative.Component;
import com.quamevel.support.utils.reactnative.QuamevelReactActivity;

/**
 * @描述：人事审核（人员管理），React Native 页面 PersonnelManage
 */
public class PersonnelManageActivity extends QuamevelReactActivity {

    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), PersonnelManageActivity.class);
        intent.putExtra("Id", "");
        intent.putExtra("type", "");
        intent.putExtra("componentName", Component.PERSONNELMANAGE);
        return intent;
    }
}
