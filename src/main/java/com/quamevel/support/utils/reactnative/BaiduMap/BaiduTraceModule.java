/*
 * Exposes trace controls to JavaScript as a React Native module. initTrace hands an encrypted
 * account to the shared TraceUtil singleton, and startTrace and stopTrace forward to that same
 * instance. stepToQueryTrace opens TraceQueryActivity for a given time range. Nothing here makes
 * callers run initTrace before the other calls.
 */
package com.quamevel.support.utils.reactnative.BaiduMap;

import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.quamevel.support.trace.TraceQueryActivity;
import com.quamevel.support.trace.util.TraceUtil;
import com.quamevel.support.utils.Utility;

public class BaiduTraceModule extends BaseModule {
    private static final String REACT_CLASS = "BaiduTraceModule";

    public BaiduTraceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    // The account is encrypted before it is handed to the trace service
    @ReactMethod
    public void initTrace(String account) {
        // A null or empty account is skipped without error, so TraceUtil is not initialised by
        // this call.
        if (!TextUtils.isEmpty(account)) {
            TraceUtil.getInstance().initTrack(getCurrentActivity(), Utility.AES_Encode(account, "YOUR_AES_KEY"));
        }
    }

    @ReactMethod
    public void startTrace() {
        TraceUtil.getInstance().startTrace();
    }

    @ReactMethod
    public void stopTrace() {
        TraceUtil.getInstance().stopTrace();
    }

    @ReactMethod
    public void stepToQueryTrace(String start_time, String end_time, String account) {
        // The start and end times are passed on as unparsed strings in extras keyed startTime,
        // endTime and account.
        if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time) && !TextUtils.isEmpty(account + "")) {
            Intent intent = new Intent(getCurrentActivity(), TraceQueryActivity.class);
            intent.putExtra("startTime", start_time);
            intent.putExtra("endTime", end_time);
            intent.putExtra("account", account);
            // The query screen is launched from the React host activity, so it opens on top of it.
            getCurrentActivity().startActivity(intent);
        }
    }

    @Override
    public String getName() {
        // JavaScript looks this module up in NativeModules under this name.
        return REACT_CLASS;
    }
}
