/*
 * Opens WaitTaskDetailActivity with is_random set to false for the area named in a scanned JSON
 * code, once the user is found to hold the required permission code. It differs from EnvTwoState
 * only in that flag.
 */
package com.zbar.lib.state.environmentstate;

import android.content.Context;
import android.content.Intent;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.environmentmanagement.WaitTaskDetailActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单独点击进入，不是随机抽查
 */

public class EnvOneState implements IJumpState {
    @Override
    public void handle(Context context, String param) throws JSONException {
        ArrayList<String> list = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (!list.contains("hj_1_0_2_4")){
            throw new JSONException("您没有该功能的权限");
        }
        Intent intent = new Intent(new Intent(context, WaitTaskDetailActivity.class));
            JSONObject jsonObject = new JSONObject(param);
            // Valid JSON without area_id is rejected as not belonging to environment management.
            // Malformed text has already failed in the JSONObject constructor.
            if (!jsonObject.has("area_id")) {
                throw new JSONException("很抱歉，该二维码不属于环境管理");
            }
            intent.putExtra("area_id", jsonObject.getString("area_id"));
            intent.putExtra("is_random", false);
            context.startActivity(intent);
    }
}
