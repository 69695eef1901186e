// Stand-in for the React Native library react-native-picker (com.beefe.picker.PickerViewModule): a native module whose picker is opened from JS only; no JS bundle runs here, so it offers no methods.
package com.beefe.picker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class PickerViewModule extends ReactContextBaseJavaModule {

    public PickerViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PickerViewModule";
    }
}
