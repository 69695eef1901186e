/*
 * Handles a scanned meter QR code. It parses the JSON, checks that the code belongs to the current
 * company and has a meter type, and checks that the user holds the matching entry permission. It
 * then opens a meter entry screen. Meter type "3" selects the "fj" flow and any other type selects
 * "gt", and each flow needs its own permission code. Every rejection is thrown as a JSONException
 * carrying a user-facing message. The context must be an Activity, because both launches use
 * startActivityForResult with request code 10.
 */
package com.zbar.lib.state.meterstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.smartmeters.MeterInputActivity;
import com.quamevel.ui.smartmeters.MeterOfflineActivity;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MeterOneState implements IJumpState {
    @Override
    public void handle(Context context,String data) throws JSONException{

        String meterid,corp_id,meter_type,community_name,meter_number,meter_type_name,meter_category_name;
        // All seven keys must be present; a missing key replaces the parser's error with one
        // scan-type message.
        try {
            JSONObject json = new JSONObject(data);
            meterid = json.getString("meter_id");
            corp_id = json.getString("corp_id");
            meter_type = json.getString("meter_type");
            community_name = json.getString("community_name");
            meter_number = json.getString("meter_number");
            meter_type_name = json.getString("meter_type_name");
            meter_category_name = json.getString("meter_category_name");

        }catch (JSONException e){
            throw new JSONException("你扫描的不是公摊/房间仪表二维码");
        }

        // corp_id must parse as a decimal integer; text such as "abc" throws
        // NumberFormatException, which is not turned into a JSONException here.
        if(Integer.parseInt(corp_id) != SettingUtility.getCorpId()){
            throw new JSONException("不是本公司二维码");
        }
        // A meter_type that is present but empty passes getString, so it is rejected here.
        if (TextUtils.isEmpty(meter_type)){
            throw new JSONException("你扫描的不是公摊/房间仪表二维码");
        }

        String payType ;
        if (meter_type.equals("3")){
            payType = "fj";
        }else{
            payType = "gt";
        }

        ArrayList<String> menu = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (!menu.contains("pm_1_5_7_0_0") && payType=="fj") {
            throw new JSONException("您没有房间录入的权限");
        }else if (!menu.contains("pm_1_5_7_1_4") && payType=="gt") {
            throw new JSONException("您没有公摊录入的权限");
        }
        // Online, only the meter id and flow are passed; offline, the descriptive fields and flow
        // are passed and the meter id is not.
        if (Utility.isConnected(context)){
            ((Activity)context).startActivityForResult(MeterInputActivity.newIntent(meterid,payType), 10);
        }else {
            Intent intent = new Intent(new Intent(context, MeterOfflineActivity.class));
            intent.putExtra("community_name",community_name);
            intent.putExtra("meter_number",meter_number);
            intent.putExtra("meter_type_name",meter_type_name);
            intent.putExtra("meter_category_name",meter_category_name);
            intent.putExtra("payType",payType);
            ((Activity)context).startActivityForResult(intent, 10);
        }
    }

}
