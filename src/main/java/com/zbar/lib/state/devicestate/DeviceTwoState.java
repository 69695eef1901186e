/*
 * Returns the scanned device's id, name and area_id to the calling Activity as its OK result, then
 * closes it. It checks only the dv_0_2_2 right and has no type branch and no corp/area check.
 */
package com.zbar.lib.state.devicestate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quamevel.support.exception.CustomException;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息码
 */
public class DeviceTwoState implements IJumpState {

    @Override
    public void handle(Context context, String resultJson) throws JSONException {
        try {
            ArrayList<String> access = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
            if (!access.contains("dv_0_2_2")) {
                throw new CustomException("您没有该功能的权限");
            }
            JSONObject json = new JSONObject(resultJson);
            String dv_id = json.getString("dv_id"); // 设备ID
            String dv_name = json.getString("dv_name"); // 设备名称
            // area_id is optional and comes back empty when absent, while a missing dv_id or
            // dv_name aborts the scan.
            String area_id = json.optString("area_id"); // 区域Id
            Intent intent = new Intent();
            intent.putExtra("dev_id", dv_id);
            intent.putExtra("dv_name", dv_name);
            intent.putExtra("area_id", area_id);
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        } catch (JSONException e) {
            // This message differs from the other handlers' scan prompt and states that the
            // scanned code is not a device code.
            throw new JSONException("你扫描的不是设备二维码");
        } catch(CustomException e){
            throw new JSONException(e.getMessage());
        }
    }

}
