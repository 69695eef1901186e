// Stand-in for React Native (com.facebook.react.uimanager.events.RCTEventEmitter): the JS module that receives a view's events; its calls reach the CatalystInstance.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {

    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
