/*
 * Handles a scanned code for the inspection flow. If the user's access list contains pm_2_0, it
 * opens the scan result screen and passes the raw code as the "param" extra.
 */
package com.zbar.lib.state.oldinspectstate;

import android.content.Context;
import android.content.Intent;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.dailyinspection.InspectionScanResultActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;

public class OldInspectOneState implements IJumpState {
    @Override
    public void handle(Context context, String newcode) throws JSONException {

        //检查权限
        ArrayList<String> accessList = Utility.getLimit(SettingUtility.getAccess());
        // Without pm_2_0, the handler stops with an exception and no screen is opened.
        if (!accessList.contains("pm_2_0")) {
            throw new JSONException("您没有该功能的权限");
        }
        Intent intent = new Intent(context, InspectionScanResultActivity.class);

        intent.putExtra("param", newcode);
        context.startActivity(intent);
    }
}
