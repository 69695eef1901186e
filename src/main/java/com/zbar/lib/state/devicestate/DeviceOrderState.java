/*
 * Opens the work order check screen for a scanned device code. It needs the dv_0_2_3 right and
 * corp/area access, and it refuses codes with a type. It then starts OrderCheckActivity with the
 * device id, name and MY_RECORD_JUMP, and finishes the scanner, which must be a CaptureActivity.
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
 * 工单跳转
 */
public class DeviceOrderState implements IJumpState {
    /**
     * OrderCheckActivity's third argument. DeviceFourState passes "0" and otherwise runs the same
     * steps, so this value is the only difference between the two handlers.
     */
    public static final String MY_RECORD_JUMP = "1";

    @Override
    public void handle(Context context, String resultJson) throws JSONException {
        try {
            ArrayList<String> access = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
            if(!access.contains("dv_0_2_3")){
                throw new CustomException("您没有该功能的权限");
            }
            JSONObject json = new JSONObject(resultJson);
            String dv_id = json.optString("dv_id"); // 设备ID
            String dv_name = json.optString("dv_name"); // 设备名称
            String corp_id = json.optString("corp_id");
            String area_id = json.optString("area_id");
            String oldInspect = json.optString("type");
            // 验证权限
            if(WorkOrderModel.getInstance().noAccess(corp_id, area_id)){
                throw new CustomException("权限不足");
            }
            if (!TextUtils.isEmpty(oldInspect)) {
                throw new CustomException("请扫描设备二维码");
            }
            context.startActivity(OrderCheckActivity.newIntent(dv_id,dv_name,MY_RECORD_JUMP));
            ((CaptureActivity) context).finish();
        } catch (JSONException e) {
            // Missing fields never reach this handler because optString is used above, so this
            // catches only text that is not JSON.
            throw new JSONException("请扫描设备二维码");
        } catch(CustomException e){
            throw new JSONException(e.getMessage());
        }
    }

}
