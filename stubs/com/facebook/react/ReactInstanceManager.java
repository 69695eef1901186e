// Stand-in for React Native (com.facebook.react.ReactInstanceManager): the host of a React instance. No JS engine or bundle runs here: it creates the instance's context with the packages' native modules, follows the host activity, and hands what goes to JS to the CatalystInstance, where it can be read.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private LifecycleState lifecycleState;
    private ReactApplicationContext currentReactContext;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonImpl;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        application = builder.application;
        packages = new ArrayList<>(builder.packages);
        lifecycleState = builder.initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /**
     * Null until a ReactRootView has started the application on this manager.
     */
    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    /**
     * Creates the context on first use, then runs the root component as JS would be asked to:
     * AppRegistry.runApplication(appKey, initialProperties).
     */
    void attachRootView(String appKey, Bundle initialProperties) {
        if (currentReactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                // Only JS calls modules and asks view managers for views; with none running, they
                // are made and left until the instance is destroyed.
                nativeModules.addAll(reactPackage.createNativeModules(context));
                reactPackage.createViewManagers(context);
            }
            if (lifecycleState == LifecycleState.RESUMED && currentActivity != null) {
                context.onHostResume(currentActivity);
            }
            currentReactContext = context;
        }
        currentReactContext.getCatalystInstance().callFunction("AppRegistry", "runApplication",
                new Object[]{appKey, initialProperties});
    }

    /**
     * JS hears "hardwareBackPress" first. No JS runs here to handle it, so the host's own back
     * handling follows, as it does when JS handles nothing.
     */
    public void onBackPressed() {
        if (currentReactContext != null) {
            currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
        if (defaultBackButtonImpl != null) {
            defaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        this.defaultBackButtonImpl = defaultBackButtonImpl;
        currentActivity = activity;
        lifecycleState = LifecycleState.RESUMED;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        defaultBackButtonImpl = null;
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            lifecycleState = LifecycleState.BEFORE_CREATE;
            if (currentReactContext != null) {
                currentReactContext.onHostDestroy();
            }
        }
    }

    /**
     * The developer menu talks to a packager server and a JS debugger, neither of which exists
     * here; there is nothing to show.
     */
    public void showDevOptionsDialog() {
    }

    /**
     * Ends the instance: its modules are told, and a later root view starts a new context.
     */
    public void destroy() {
        for (NativeModule nativeModule : nativeModules) {
            nativeModule.onCatalystInstanceDestroy();
        }
        nativeModules.clear();
        currentReactContext = null;
    }
}
