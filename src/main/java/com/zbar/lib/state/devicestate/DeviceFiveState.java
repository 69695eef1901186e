/*
 * Handles a scan for the batch work order flow. It first checks the dv_0_2_2 right and the
 * corp/area access. A code with a non-empty type opens BatchOrderActivity for its region_id. A
 * device code instead returns dv_id and dv_name to the calling Activity as dev_id and dev_name,
 * then closes that Activity. Permission and parse failures all surface as a JSONException whose
 * message is the text to show the user.
 */
package com.zbar.lib.state.devicestate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quamevel.model.WorkOrderModel;
import com.quamevel.support.exception.CustomException;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.batchorder.BatchOrderActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息码,进入批量工单处理
 */
public class DeviceFiveState implements IJumpState {

    @Override
    public void handle(Context context, String resultJson) throws JSONException {
        try {
            ArrayList<String> access = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
            if (!access.contains("dv_0_2_2")) {
                throw new CustomException("您没有该功能的权限");
            }
            // Text that is not JSON throws here and ends as the prompt to scan a device code.
            JSONObject json = new JSONObject(resultJson);
            String oldInspect = json.optString("type");
            String corpId = json.optString("corp_id");
            String areaId = json.optString("area_id");
            if(WorkOrderModel.getInstance().noAccess(corpId, areaId)){
                throw new CustomException("权限不足");
            }
            if (!TextUtils.isEmpty(oldInspect)) {
                context.startActivity(BatchOrderActivity.newIntent(json.optString("region_id")));
            } else {
                // Unlike the optString calls above, getString throws when dv_id or dv_name is
                // missing. A code without them therefore gives the scan prompt, not an empty
                // result.
                String dv_id = json.getString("dv_id"); // 设备ID
                String dv_name = json.getString("dv_name"); // 设备名称
                Intent intent = new Intent();
                intent.putExtra("dev_id", dv_id);
                intent.putExtra("dev_name", dv_name);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        }catch (JSONException e) {
            throw new JSONException("请扫描设备二维码");
        }catch(CustomException e){
            // Rewraps the error so the caller handles one exception type that carries the
            // user-facing message.
            throw new JSONException(e.getMessage());
        }
    }

}
