/*
 * Opens the facility check screen for a scanned device code. It needs the dv_0_2_3 right and
 * corp/area access, and it rejects codes that carry a type. It then starts OrderCheckActivity with
 * the device id, name and DEVICE_INFORMATION_JUMP, and finishes the scanner, which must be a
 * CaptureActivity.
 */
package com.zbar.lib.state.devicestate;

import android.content.Context;
import android.text.TextUtils;

import com.quamevel.model.WorkOrderModel;
import com.quamevel.support.exception.CustomException;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.ordercheck.OrderCheckActivity;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设施检查点跳转
 */
public class DeviceFourState implements IJumpState {
    /**
     * Passed as OrderCheckActivity's third argument. DeviceOrderState passes "1" and is otherwise
     * the same as this handler.
     */
    public static final String DEVICE_INFORMATION_JUMP = "0";

    @Override
    public void handle(Context context, String resultJson) throws JSONException {
        try {
            ArrayList<String> access = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
            if(!access.contains("dv_0_2_3")){
                throw new CustomException("您没有该功能的权限");
            }
            JSONObject json = new JSONObject(resultJson);
            // optString turns a missing id or name into an empty string, so such a code still
            // reaches OrderCheckActivity, with empty values.
            String dv_id = json.optString("dv_id"); // 设备ID
            String dv_name = json.optString("dv_name"); // 设备名称
            String corp_id = json.optString("corp_id");
            String area_id = json.optString("area_id");
            String oldInspect = json.optString("type");
            // 验证权限
            if(WorkOrderModel.getInstance().noAccess(corp_id, area_id)){
                throw new CustomException("权限不足");
            }
            // A non-empty type marks a code that is not a device code. Here it is refused rather
            // than routed to batch orders.
            if (!TextUtils.isEmpty(oldInspect)) {
                throw new CustomException("请扫描设备二维码");
            }
            context.startActivity(OrderCheckActivity.newIntent(dv_id,dv_name,DEVICE_INFORMATION_JUMP));
            ((CaptureActivity) context).finish();
        } catch (JSONException e) {
            throw new JSONException("请扫描设备二维码");
        } catch(CustomException e){
            throw new JSONException(e.getMessage());
        }
    }
}
