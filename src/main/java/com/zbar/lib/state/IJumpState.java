/*
 * Declares the handler that acts on a scan result's JSON text within a Context.
 */
package com.zbar.lib.state;

import android.content.Context;

import org.json.JSONException;

/**
 * 跳转页面接口
 */
public interface IJumpState {
    public void handle(Context context, String resultJson) throws JSONException;
}
