/*
 * Lets JS store two HR identifiers in SettingUtility as strings, and registers with JS as
 * "NativeArchiver".
 */
package com.quamevel.support.utils.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.quamevel.support.settinghelper.SettingUtility;

public class ModifyDataModule extends ReactContextBaseJavaModule {
    public ModifyDataModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Stores the decimal text of HrId, so 42 becomes "42". QuamevelReactActivity reads this value
     * back as its "hr" launch prop.
     */
    @ReactMethod
    public void setBindHR(final int HrId) {
        SettingUtility.setBindHhr(String.valueOf(HrId));
    }

    @ReactMethod
    public void setHRID(final int HrId) {
        SettingUtility.setHrId(String.valueOf(HrId));
    }
    @Override
    public String getName() {
        return "NativeArchiver";
    }
}
