package com.quamevel.support.utils.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.quamevel.support.eventbus.EventBus;

public class QuamevelReactModule extends ReactContextBaseJavaModule {

    public QuamevelReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    /**
     * Posts an empty payload tagged "quamevel_refresh_main_taak" on the default EventBus for
     * subscribers of that tag.
     */
    @ReactMethod
    public void refreshMainTaak() {
        EventBus.getDefault().post("", "quamevel_refresh_main_taak");
    }

    @Override
    public String getName() {
        return "QuamevelReactModule";
    }
}
