/*
 * Exposes React Native methods, under the JS module name "FCCustomServerModule", that open native
 * workflow and customer-service screens from whatever activity is current. Each method reads IDs
 * from the ReadableMap sent by JS, builds an Intent either through the target activity's factory
 * or by hand, and starts it. Only pushEidtOrderView asks for a result, so its reply comes back
 * through the current activity's onActivityResult.
 */
package com.quamevel.support.utils.reactnative;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.quamevel.ui.customerservice.EditRebackActivity;
import com.quamevel.ui.customerservice.VisitRebackActivity;
import com.quamevel.ui.workflow.FlowProgressActivity;
import com.quamevel.ui.workflow.FlowSendActivity;

public class FCCustomServerModule extends ReactContextBaseJavaModule {

    public FCCustomServerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Runs only when extraData is non-null. The draft form gets the template ID and the flow-path
     * ID from extraData, empty strings for the other ID slots, and canQuote unchanged.
     */
    @ReactMethod
    public void pushDraftView(ReadableMap extraData, String canQuote, boolean isModal) {
        if (extraData != null) {
            Activity activity = getCurrentActivity();
            Intent intent = FlowSendActivity.newIntent(
                    FlowSendActivity.CUSTOMER_DRAFT, "服务受理", "",
                    extraData.getString("tpl_define_id"),
                    extraData.getString("flow_path_index_id"), "", canQuote);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the read-only flow view for one instance. The integer current_stepid is turned into a
     * String by concatenation, so 3 becomes "3".
     */
    @ReactMethod
    public void pushOrderView(ReadableMap params) {
        Activity activity = getCurrentActivity();
        Intent intent = FlowSendActivity.newIntent(FlowSendActivity.CUSTOMER_FLOW_VIEW, "查看流程",
                params.getString("flow_instance_index_id"),
                null,
                null,
                params.getInt("current_stepid") + "");
        activity.startActivity(intent);
    }

    /**
     * Opens the progress screen with 1 as its first argument and the instance ID. A null map does
     * nothing.
     */
    @ReactMethod
    public void pushScheduleView(ReadableMap params) {
        if (params != null) {
            Activity activity = getCurrentActivity();
            Intent intent = FlowProgressActivity.newIntent(1,
                    params.getString("flow_instance_index_id"));
            activity.startActivity(intent);
        }
    }

    /**
     * Builds the Intent by hand, so the extra keys here must match the names EditRebackActivity
     * reads. request_id arrives from JS as an int and is stored as a String.
     */
    @ReactMethod
    public void pushEidtReturnView(ReadableMap params) {
        if (params != null) {
            Activity activity = getCurrentActivity();
            Intent intent = new Intent(activity, EditRebackActivity.class);
            intent.putExtra("flow_instance_index_id", params.getString("flow_instance_index_id"));
            intent.putExtra("request_id", params.getInt("request_id") + "");
            activity.startActivity(intent);
        }
    }

    /**
     * Takes the same two IDs as pushEidtReturnView, but passes them through VisitRebackActivity's
     * factory.
     */
    @ReactMethod
    public void pushSeeReturnView(ReadableMap params) {
        Activity activity = getCurrentActivity();
        Intent intent = VisitRebackActivity.newIntent(params.getString("flow_instance_index_id"),
                params.getInt("request_id") + "");
        activity.startActivity(intent);
    }

    /**
     * The result comes back to the current activity's onActivityResult with request code REQ (0).
     * In QuamevelReactActivity, 0 is also CAMERA_RESULT.
     */
    @ReactMethod
    public void pushEidtOrderView(ReadableMap params) {
        Activity activity = getCurrentActivity();
        Intent intent = FlowSendActivity.newIntent(FlowSendActivity.CUSTOMER_EDIT, "服务受理",
                params.getString("flow_instance_index_id"),
                "",
                "", "",
                params.getInt("request_id") + "");
        activity.startActivityForResult(intent, REQ);
    }

    private static final int REQ = 0;

    /**
     * JS finds this module in NativeModules under this name.
     */
    @Override
    public String getName() {
        return "FCCustomServerModule";
    }
}
