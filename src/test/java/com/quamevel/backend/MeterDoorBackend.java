package com.quamevel.backend;

import com.alibaba.fastjson.JSONArray;

/** What the backend replacement recorded that the app reads nowhere: the door access log. */
public final class MeterDoorBackend {

    private MeterDoorBackend() {
    }

    public static synchronized JSONArray accessLogs() {
        synchronized (Backend.class) {
            return (JSONArray) Backend.state.getJSONArray("access_logs").clone();
        }
    }
}
