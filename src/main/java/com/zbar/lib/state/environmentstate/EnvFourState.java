/*
 * Checks the user's permission code, then returns the raw scan text, unparsed, to the Activity
 * that started the scanner and finishes it.
 */
package com.zbar.lib.state.environmentstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 空间选择
 */

public class EnvFourState implements IJumpState {
    @Override
    public void handle(Context context, String param) throws JSONException {
        ArrayList<String> list = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (!list.contains("hj_1_0_2_3")) {
            throw new JSONException("您没有该功能的权限");
        }
        // The result carries the whole param under "param". context must be an AppCompatActivity,
        // because it is cast to set the result and finish.
        Intent intent = new Intent();
        intent.putExtra("param", param);
        ((AppCompatActivity)context).setResult(Activity.RESULT_OK, intent);
        ((AppCompatActivity)context).finish();
    }
}
