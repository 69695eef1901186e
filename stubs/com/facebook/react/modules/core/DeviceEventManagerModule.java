// Stand-in for React Native (com.facebook.react.modules.core.DeviceEventManagerModule): holds the JS event emitter interface; ReactContext.getJSModule passes its calls to the CatalystInstance, where they can be read.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {

    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter extends JavaScriptModule {

        void emit(String eventName, Object data);
    }
}
