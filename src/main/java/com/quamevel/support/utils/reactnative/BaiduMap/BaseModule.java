/*
 * Common base for the map modules. It keeps the React application context and lets subclasses push
 * named events to JavaScript through the device event emitter.
 */
package com.quamevel.support.utils.reactnative.BaiduMap;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public abstract class BaseModule extends ReactContextBaseJavaModule {
    protected ReactApplicationContext context;

    public BaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    protected void sendEvent(String eventName, @Nullable WritableMap params) {
        // Listeners subscribed to eventName on DeviceEventEmitter receive params, and a null
        // params is passed along as null.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
