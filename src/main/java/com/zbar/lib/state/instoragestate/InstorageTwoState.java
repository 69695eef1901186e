/*
 * Opens GoodsDetailActivity for a scanned item instead of returning a result. A 13-character scan
 * is passed as barcode, and other text is parsed as JSON for row_id. A corp_id, when present, must
 * match the saved corp id. The scanner is then finished.
 */
package com.zbar.lib.state.instoragestate;

import android.content.Context;
import android.content.Intent;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.inventory.GoodsDetailActivity;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码直接跳转到品名 创建耗材入库
 */

public class InstorageTwoState implements IJumpState {

    //判断是否跳转

    @Override
    public void handle(Context context, String param) throws JSONException {
        ArrayList<String> list = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());

        // The user needs any one of the four access codes. For example, holding only "sc_0_2"
        // passes, while holding none throws.
        if (( !list.contains("sc_0_0")
                && !list.contains("sc_0_1")
                && !list.contains("sc_0_2")
                && !list.contains("sc_0_3"))) {
            throw new JSONException("您没有该功能的权限");
        }

        Intent intent = GoodsDetailActivity.newIntent();
        if (param.length() == 13) {
            intent.putExtra("barcode", param);
        } else {
            JSONObject jsonObject = new JSONObject(param);
            String row_id = jsonObject.optString("row_id");
            int corp_id = jsonObject.optInt("corp_id", -1);
            if (corp_id != -1) {
                if (SettingUtility.getCorpId() != corp_id) {
                    throw new JSONException("");
                }
            }
            intent.putExtra("row_id", row_id);
        }

        // context must be a CaptureActivity, because it is cast to finish the scanner once the
        // detail screen has been started.
        context.startActivity(intent);
        ((CaptureActivity) context).finish();

    }
}
