/*
 * Handles callbacks from the Tencent XG push SDK. Only the "notification shown" callback does any
 * work: it parses the custom content as JSON and reads the command code "p". Every code except
 * "M0" posts "0", "1" and "2" on the event bus. "M10" also appends the message to the cached
 * system message list, and "M20" opens the face sign-in screen for the pushed id.
 */
package com.quamevel.othercomponent;

import android.content.Context;
import android.text.TextUtils;

import com.quamevel.bean.MessageBean;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.messagecenter.ShowFaceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送的广播 Receiver
 *
 */
public class CustomPushReceiver extends XGPushBaseReceiver {
    public CustomPushReceiver() {

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {}

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {}

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {}

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {}

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult customContent) {
        String message = customContent.getCustomContent();
        JSONObject json = null;
        try {
            // Malformed custom content leaves json null, and the method then returns without doing
            // anything.
            json = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return;
        }

        // optString returns "" when "p" is missing, and "" is not "M0", so such a push still posts
        // the three bus events.
        String code = json.optString("p");
        //以下code对应服务器端的　p 的值，是区分指令的
        if (!code.equals("M0")) {

            // Posted for every code except "M0", before the code-specific handling, so subscribers
            // listening for these strings react to any push.
            BusProvider.getInstance().post("0");
            BusProvider.getInstance().post("1");
            BusProvider.getInstance().post("2");
            if (code.equals("M10")) { //推送的系统消息
                // Read-modify-write: the cached list is loaded, the new message is appended at the
                // end, and the whole list is written back.
                ArrayList<MessageBean> list = getMsgList(Utility.getCacheData("system_msg"));

                MessageBean msgBean = new MessageBean();
                msgBean.setContent(customContent.getContent());
                // The receive time is stored to the minute, as text in this pattern.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                msgBean.setReceiveTime(TimeUtility.customFormatDate(System.currentTimeMillis(), df));
                list.add(msgBean);
                String jsonStr = new Gson().toJson(list);
                Utility.saveCacheData("system_msg", jsonStr);

            } else if (code.equals("M20")) { //人脸签到，直接显示 签到信息
                String id = json.optString("id");
                // Started from the application context held by GlobalContext rather than the
                // callback's context.
                GlobalContext.getInstance().startActivity(ShowFaceActivity.newIntent("" + id));
            }
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {}

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {}


    /**
     * 取得缓存的系统消息
     */
    private ArrayList<MessageBean> getMsgList(String sysMsjson) {
        // An empty cache gives an empty, modifiable list, so the caller can add to it right away.
        ArrayList<MessageBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(sysMsjson)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<MessageBean>>() {}.getType();
            list = gson.fromJson(sysMsjson, type);
        }

        return list;
    }

}
