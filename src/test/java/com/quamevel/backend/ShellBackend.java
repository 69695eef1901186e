package com.quamevel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * What the shell's tests read back from the backend replacement where the app shows it nowhere:
 * the SMS code sent to a phone (a person reads it on the phone), a user's record, the feedback kept.
 */
public final class ShellBackend {

    private ShellBackend() {
    }

    public static synchronized String code(String mobile) {
        synchronized (Backend.class) {
            return Backend.codes.get(mobile);
        }
    }

    public static JSONObject user(String account) {
        synchronized (Backend.class) {
            return Backend.user(account);
        }
    }

    public static JSONArray list(String key) {
        synchronized (Backend.class) {
            return Backend.state.getJSONArray(key);
        }
    }
}
