// Stand-in for React Native (com.facebook.react.modules.core.DefaultHardwareBackBtnHandler): the host's own back handling, called when JS leaves a back press alone.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
