package com.quamevel.backend;

import com.alibaba.fastjson.JSONArray;

/** What the backend replacement holds under a seed key, for the writes the app shows nowhere. */
public final class CustomerHouseState {

    private CustomerHouseState() {
    }

    public static synchronized JSONArray list(String key) {
        synchronized (Backend.class) {
            return (JSONArray) Backend.state.getJSONArray(key).clone();
        }
    }
}
