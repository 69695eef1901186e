/*
 * Registers a React Native module under the name BaiduMapModule. It declares no @ReactMethod
 * methods of its own and inherits only BaseModule's context and event helper.
 */
package com.quamevel.support.utils.reactnative.BaiduMap;

import com.facebook.react.bridge.ReactApplicationContext;

public class BaiduMapModule extends BaseModule {

    private static final String REACT_CLASS = "BaiduMapModule";

    public BaiduMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }


}
