/*
 * Shared entry point for inspection-place scans. A URL is encoded and handed to transactUrl with
 * no further checks. Anything else is parsed as place JSON, checked against the current company
 * and the user's community list, and then handed to transact. The context is stored first so
 * subclasses can use it, and they cast it to Activity. Every rejection is a JSONException carrying
 * a user-facing message.
 */
package com.zbar.lib.state.newinspectstate;

import android.content.Context;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.zbar.lib.state.IJumpState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseNewInspectState implements IJumpState {


    protected Context context ;

    @Override
    public void handle(Context context, String data) throws JSONException {
        this.context = context ;
        if (Utility.isUrl(data)) {
            // The "" + prefix makes the argument a String; a null result becomes the text "null".
            transactUrl("" + Utility.AES_Encode(data, "AES_KEY_PLACEHOLDER"));
        } else {
            // A null community list from Utility.getLimit becomes an empty list, which the check
            // below treats as no restriction.
            ArrayList<String> menu = (ArrayList<String>) (Utility.getLimit(SettingUtility.getCommunity()) != null ? Utility.getLimit(SettingUtility.getCommunity()) : new ArrayList<String>());
            String corp_id, place_id, place_name, community_name, community_id;
            try {
                JSONObject json = new JSONObject(data);
                corp_id = json.getString("corp_id");
                place_id = json.getString("place_id");
                place_name = json.getString("place_name");
                community_name = json.getString("community_name");
                community_id = json.getString("community_id");

            } catch (JSONException e) {
                throw new JSONException("您扫描的二维码不是秩序管理二维码");
            }

            if (Integer.parseInt(corp_id) != SettingUtility.getCorpId()) {
                throw new JSONException("非本公司巡检点");
            }

            // An empty community list means no restriction
            if (!menu.isEmpty() && !menu.contains(community_id)) {
                throw new JSONException("没有权限");
            }

            transact(place_id, place_name, community_name);
        }
    }


    public abstract void transactUrl(String data);


    public abstract void transact(String pid, String place_name, String community_name);
}
