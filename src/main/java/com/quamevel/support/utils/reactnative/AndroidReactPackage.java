/*
 * Registers this app's native modules and view managers with React Native. The framework calls
 * createNativeModules and createViewManagers with the application context, and each call builds
 * new instances. No JavaScript module interfaces are added.
 */
package com.quamevel.support.utils.reactnative;

import com.beefe.picker.PickerViewModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.quamevel.support.utils.reactnative.BaiduMap.BaiduMapModule;
import com.quamevel.support.utils.reactnative.BaiduMap.BaiduMapViewManager;
import com.quamevel.support.utils.reactnative.BaiduMap.BaiduTraceModule;
import com.quamevel.support.utils.reactnative.BaiduMap.GeolocationModule;
import com.quamevel.support.utils.reactnative.BaiduMap.PCMapView.BaiduPCMapViewManager;
import com.quamevel.support.utils.reactnative.BaiduMap.PoiSearchModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AndroidReactPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Every module gets the same context. JavaScript reaches each module by the name it returns
    // from getName, such as "Audio" for AudioModule.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new AndroidWifiModule(reactContext));
    modules.add(new ToolModule(reactContext));
    modules.add(new UserCorpInfoRegsiterModeule(reactContext));
    modules.add(new BaiduMapModule(reactContext));
    modules.add(new GeolocationModule(reactContext));
    modules.add(new PoiSearchModule(reactContext));
    modules.add(new ModifyDataModule(reactContext));
    modules.add(new PickerViewModule(reactContext));
    modules.add(new PhotographModule(reactContext));
    modules.add(new AudioModule(reactContext));
    modules.add(new FCCustomServerModule(reactContext));
    modules.add(new BaiduTraceModule(reactContext));
    modules.add(new QuamevelReactModule(reactContext));
    return modules;
  }

  @Override
  public List<Class<? extends JavaScriptModule>> createJSModules() {
    // An empty list means this package declares no JavaScript module interfaces.
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // Arrays.asList returns a fixed-size list, so a new view manager has to be added to this
    // argument list.
    return Arrays.<ViewManager>asList(
      new BaiduMapViewManager(),
      new BaiduPCMapViewManager(),
      new AutoHeightWebViewManager()
    );
  }

}
