/*
 * Starts EnvOrientationActivity for an environment sampling scan. After the permission check it
 * reads area_id and community_id from the scanned JSON and passes them as extras, together with
 * the whole raw scan text. The launch uses a custom slide animation, so the context must be an
 * Activity.
 */
package com.zbar.lib.state.environmentstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.environmentmanagement.environmentLocation.EnvOrientationActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环境取样
 */
public class EnvSixState implements IJumpState {
    @Override
    public void handle(Context context, String param) throws JSONException {
        ArrayList<String> list = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (!list.contains("hj_1_0_2_3")) {
            throw new JSONException("您没有该功能的权限");
        }
        JSONObject jsonObject = new JSONObject(param);
        if (!jsonObject.has("area_id")) {
            throw new JSONException("很抱歉，该二维码不属于环境管理");
        }
        String area_id = jsonObject.getString("area_id");
        // getString throws JSONException if community_id is absent, so both keys are required even
        // though only area_id is checked above.
        String community_id = jsonObject.getString("community_id");
        Intent envOrientationIntent = EnvOrientationActivity.newIntent();
        envOrientationIntent.putExtra("area_id", area_id);
        envOrientationIntent.putExtra("community_id", community_id);
        envOrientationIntent.putExtra("qr_code",param);
        // The options bundle applies a slide-in-left and slide-out-right transition to this
        // launch.
        Bundle rightBundle = ActivityOptionsCompat.
                makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right).
                toBundle();
        ActivityCompat.startActivity(((Activity)context), envOrientationIntent, rightBundle);
    }
}
