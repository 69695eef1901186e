/*
 * Opens the device location screen for a scanned device code. It needs the dv_0_0_8 right, refuses
 * codes that have a type or an empty dv_id, and checks corp/area access. It then starts
 * DeviceOrientationActivity with the ids, names and raw scan text using a slide animation, and
 * finishes the scanner, which must be a CaptureActivity.
 */
package com.zbar.lib.state.devicestate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;

import com.quamevel.model.WorkOrderModel;
import com.quamevel.support.exception.CustomException;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.deviceLocation.DeviceOrientationActivity;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备定位跳转
 */
public class DeviceSevenState implements IJumpState {

    public static final String MY_RECORD_JUMP = "1";

    @Override
    public void handle(Context context, String resultJson) throws JSONException {
        try {
            ArrayList<String> access = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
            if (!access.contains("dv_0_0_8")) {
                throw new CustomException("您没有该功能的权限");
            }
            JSONObject json = new JSONObject(resultJson);
            String dv_id = json.optString("dv_id"); // 设备ID
            String dv_name = json.optString("dv_name"); // 设备名称
            String corp_id = json.optString("corp_id");
            String area_id = json.optString("area_id");
            String oldInspect = json.optString("type");
            // Unlike the other device handlers, the type and id checks run before the access
            // check. For example, {"type":"x"} fails with the scan prompt even when the corp is
            // one the user cannot access. A missing dv_id reads as "" and is refused here.
            if (!TextUtils.isEmpty(oldInspect) || dv_id.equals("")) {
                throw new CustomException("请扫描设备二维码");
            }
            // 验证权限
            if (WorkOrderModel.getInstance().noAccess(corp_id, area_id)) {
                throw new CustomException("权限不足");
            }
            Intent deviceIntent = DeviceOrientationActivity.newIntent();
            deviceIntent.putExtra("dv_id", dv_id);
            deviceIntent.putExtra("dv_name", dv_name);
            deviceIntent.putExtra("corp_id", corp_id);
            deviceIntent.putExtra("area_id", area_id);
            // The full scan text is sent as qr_code alongside the parsed fields.
            deviceIntent.putExtra("qr_code", resultJson);
            // Builds the animation bundle: the new screen slides in from the left while the
            // current one slides out to the right.
            Bundle options = ActivityOptionsCompat.makeCustomAnimation(context,
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right).toBundle();
            // Needs an Activity context so that the options bundle can be applied to the start.
            ActivityCompat.startActivity((Activity)context, deviceIntent, options);
            ((CaptureActivity) context).finish();
        } catch (JSONException e) {
            throw new JSONException("请扫描设备二维码");
        } catch(CustomException e){
            throw new JSONException(e.getMessage());
        }
    }

}
