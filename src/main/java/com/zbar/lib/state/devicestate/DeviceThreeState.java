/*
 * Returns a scanned device to the calling screen, under the dv_0_2_2 right. A code with a type
 * opens BatchOrderActivity for its region_id instead. Otherwise dv_id and dv_name become the OK
 * result and the calling Activity closes. This handler makes no corp/area access check.
 */
package com.zbar.lib.state.devicestate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quamevel.support.exception.CustomException;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.batchorder.BatchOrderActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息码
 */
public class DeviceThreeState implements IJumpState {

    @Override
    public void handle(Context context, String resultJson) throws JSONException {
        try {
            ArrayList<String> access = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
            if (!access.contains("dv_0_2_2")) {
                throw new CustomException("您没有该功能的权限");
            }
            JSONObject json = new JSONObject(resultJson);
            if (!TextUtils.isEmpty(json.optString("type"))) {
                // getString makes region_id required, so a typed code without it ends in the scan
                // prompt.
                context.startActivity(BatchOrderActivity.newIntent(json.getString("region_id")));
            } else {
                String dv_id = json.getString("dv_id"); // 设备ID
                String dv_name = json.getString("dv_name"); // 设备名称
                Intent intent = new Intent();
                intent.putExtra("dev_id", dv_id);
                // The name goes back under the key "dv_name". DeviceFiveState uses "dev_name" for
                // the same value, so the receiving screen must read the key that matches the
                // handler.
                intent.putExtra("dv_name", dv_name);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        }catch (JSONException e) {
            throw new JSONException("请扫描设备二维码");
        }catch(CustomException e){
            throw new JSONException(e.getMessage());
        }
    }

}
