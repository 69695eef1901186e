/*
 * Shows device information for a scanned code. Either the dv_0_2_2 or the dv_0_2_3 right is
 * enough. After the corp/area check, a code with a type opens BatchOrderActivity for its
 * region_id. A device code opens DeviceInfoActivity with the raw scan text as "param" and finishes
 * the scanner.
 */
package com.zbar.lib.state.devicestate;

import android.content.Context;
import android.content.Intent;

import com.quamevel.model.WorkOrderModel;
import com.quamevel.support.exception.CustomException;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.batchorder.BatchOrderActivity;
import com.quamevel.ui.facilities.deviceinfo.DeviceInfoActivity;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息跳转
 */
public class DeviceOneState implements IJumpState {
    @Override
    public void handle(Context context, String resultJson) throws JSONException {
        try{
            ArrayList<String> access = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
            // Passes if the user holds at least one of the two rights. Every other device handler
            // demands a single right.
            if(!access.contains("dv_0_2_2") && !access.contains("dv_0_2_3")){
                throw new CustomException("您没有该功能的权限");
            }
            JSONObject json = new JSONObject(resultJson);
            String oldInspect = json.optString("type");
            String corpId = json.optString("corp_id");
            String areaId = json.optString("area_id");
            if(WorkOrderModel.getInstance().noAccess(corpId, areaId)){
                throw new CustomException("权限不足");
            }
            // optString yields "" for a missing type, so equals never sees null, and a code with
            // no type counts as a device code.
            if (!oldInspect.equals("")) {
                // Unlike the device branch, this branch leaves the scanner open after starting
                // BatchOrderActivity.
                context.startActivity(BatchOrderActivity.newIntent(json.optString("region_id")));
            } else{
                Intent intent = new Intent(new Intent(context,DeviceInfoActivity.class));
                intent.putExtra("param", resultJson);
                context.startActivity(intent);
                ((CaptureActivity) context).finish();
            }
        }catch(JSONException e){
            throw new JSONException("请扫描设备二维码");
        }catch(CustomException e){
            throw new JSONException(e.getMessage());
        }
    }

}
