/*
 * Returns a scanned item reference to the Activity that opened the scanner and then closes it. A
 * 13-character scan is passed back as a barcode, and anything else is read as JSON for a row_id.
 * Any one of four access codes is enough to proceed.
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
 * 扫码枪跳转品名 -二维码跳转品名 创建耗材入库
 */

public class InstorageOneState implements IJumpState {

    //判断是否跳转

    @Override
    public void handle(Context context, String param) throws JSONException {
        ArrayList<String> list = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());

        if ((!list.contains("sc_0_0")
                && !list.contains("sc_0_1")
                && !list.contains("sc_0_2")
                && !list.contains("sc_0_3"))) {
            throw new JSONException("您没有该功能的权限");
        }

        Intent intent = new Intent();
        // Length alone picks the branch. For example, a 13-character digit string goes back
        // unparsed as barcode, while a longer JSON text is parsed.
        if (param.length() == 13) {
            intent.putExtra("barcode", param);
        } else {
            JSONObject jsonObject = new JSONObject(param);
            String row_id = jsonObject.optString("row_id");
            int corp_id = jsonObject.optInt("corp_id", -1);
            // -1 means corp_id was absent, so the check is skipped. For example, corp_id 5 when
            // the saved corp id is 7 throws.
            if (corp_id != -1) {
                if (SettingUtility.getCorpId() != corp_id) {
                    throw new JSONException("");
                }
            }
            intent.putExtra("row_id", row_id);
        }

        ((Activity)context).setResult(Activity.RESULT_OK, intent);
        ((Activity)context).finish();
    }
}
