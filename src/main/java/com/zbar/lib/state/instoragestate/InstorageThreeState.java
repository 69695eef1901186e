/*
 * Passes a scan back to the calling Activity as its result and finishes it, like
 * InstorageOneState. Here, though, a non-barcode scan must be JSON carrying both row_id and name,
 * and both are returned.
 */
package com.zbar.lib.state.instoragestate;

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
 * surface调用
 */

public class InstorageThreeState implements IJumpState {

    //判断是否跳转

    @Override
    public void handle(Context context, String param) throws JSONException {
        ArrayList<String> list = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());

        if ( (!list.contains("sc_0_0")
                && !list.contains("sc_0_1")
                && !list.contains("sc_0_2")
                && !list.contains("sc_0_3"))) {
            throw new JSONException("您没有该功能的权限");
        }

        Intent intent = new Intent();
        if (param.length() == 13) {
            intent.putExtra("barcode", param);
        } else {

            try {
                JSONObject jsonObject = new JSONObject(param);
                // getString throws when row_id or name is missing, so both are required.
                // InstorageOneState reads row_id with optString instead.
                String row_id = jsonObject.getString("row_id");
                String name = jsonObject.getString("name");
                intent.putExtra("name",name);
                intent.putExtra("row_id", row_id);

                // The extras are set before this check, but a mismatch throws before setResult, so
                // the caller gets no result.
                int corp_id = jsonObject.optInt("corp_id", -1);
                if (corp_id != -1) {
                    if (SettingUtility.getCorpId() != corp_id) {
                        throw new JSONException("");
                    }
                }
            } catch (JSONException e) {
                // Every JSON failure in the block, including the corp mismatch, leaves as a new
                // JSONException, so the parser's own message does not reach the caller.
                throw new JSONException("");
            }

        }

        ((Activity)context).setResult(Activity.RESULT_OK, intent);
        ((Activity)context).finish();
    }
}
