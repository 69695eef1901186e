/*
 * Checks the user's access list for a permission code, parses the scan text as JSON and opens
 * TaskCarryoutActivity for the area and community it names. Any failure reaches the caller as a
 * JSONException.
 */
package com.zbar.lib.state.environmentstate;

import android.content.Context;
import android.content.Intent;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.environmentmanagement.TaskCarryoutActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 开始检查
 */

public class EnvFiveState implements IJumpState {
    @Override
    public void handle(Context context, String param) throws JSONException {
        ArrayList<String> list = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (!list.contains("hj_1_0_2_3")) {
            throw new JSONException("您没有该功能的权限");
        }
        // Only area_id is checked for presence, but getString also throws when community_id is
        // absent, so both keys are required.
        JSONObject jsonObject = new JSONObject(param);
        if (!jsonObject.has("area_id")) {
            throw new JSONException("很抱歉，该二维码不属于环境管理");
        }
        Intent intent = TaskCarryoutActivity.newIntent(jsonObject.getString("area_id"), jsonObject.getString("community_id"));
        context.startActivity(intent);

    }
}
