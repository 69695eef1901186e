/*
 * Returns the area_id and community_id from a scanned JSON code to the Activity that started the
 * scanner, then finishes it. This happens only after the user's permission code is checked.
 */
package com.zbar.lib.state.environmentstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定二维码
 */
public class EnvThreeState implements IJumpState {
    @Override
    public void handle(Context context, String param) throws JSONException {
        ArrayList<String> list = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (!list.contains("hj_1_0_2_3")) {
            throw new JSONException("您没有该功能的权限");
        }
        // Non-JSON text throws here. JSON without area_id is rejected below, and a missing
        // community_id makes getString throw.
        JSONObject jsonObject = new JSONObject(param);
        if (!jsonObject.has("area_id")) {
            throw new JSONException("很抱歉，该二维码不属于环境管理");
        }
        String area_id = jsonObject.getString("area_id");
        String community_id = jsonObject.getString("community_id");
        // The result Intent has no target, because only its extras matter to the receiving
        // Activity. context must be an Activity for the casts below.
        Intent intent = new Intent();
        intent.putExtra("area_id", area_id);
        intent.putExtra("community_id",community_id);
        ((Activity)context).setResult(Activity.RESULT_OK, intent);
        ((Activity)context).finish();

    }
}
