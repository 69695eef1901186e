/*
 * Opens WaitTaskDetailActivity with is_random set to true for the area named in a scanned JSON
 * code. The user must hold the same permission code that EnvOneState requires.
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
 *
 * 随机抽查
 */

public class EnvTwoState implements IJumpState {
    @Override
    public void handle(Context context, String param) throws JSONException {
        ArrayList<String> list = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (!list.contains("hj_1_0_2_4")){
            throw new JSONException("您没有该功能的权限");
        }
        // The Intent is built before the scan is parsed, but nothing starts unless parsing and the
        // area_id check both succeed.
        Intent intent = new Intent(new Intent(context, WaitTaskDetailActivity.class));
        JSONObject jsonObject = new JSONObject(param);
        if (!jsonObject.has("area_id")) {
            throw new JSONException("很抱歉，该二维码不属于环境管理");
        }
        intent.putExtra("area_id", jsonObject.getString("area_id"));
        intent.putExtra("is_random", true);
        context.startActivity(intent);
    }
}
