/*
 * Lets JS open the native camera or the album picker, and registers with JS as "Photograph".
 * Before each launch it saves the JS-supplied funStr in SettingUtility, so upload code can read it
 * when the result returns. The request codes 0 and 1 match the cases QuamevelReactActivity's
 * onActivityResult handles.
 */
package com.quamevel.support.utils.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;

public class PhotographModule  extends ReactContextBaseJavaModule {

    private static final int CAMERA_RESULT = 0;
    private static final int PIC_RESULT = 1;
    private static final int PIC_SIZE = 1;
    private ReactApplicationContext mContext;
    public PhotographModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    /**
     * Any exception from the launch is printed and swallowed, including one thrown when no
     * activity is current, so JS gets no error back.
     */
    @ReactMethod
    public void openCamera(String funStr) {
        saveFunStr(funStr);
        try {
            Activity activity = getCurrentActivity();
            Intent intent = new Intent(activity, CameraActivity.class);
            Bundle bundle = new Bundle();
            activity.startActivityForResult(intent, CAMERA_RESULT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When imageSize is 0 it falls back to PIC_SIZE, so openAlbum(s, 0) passes 1 to
     * AlbumActivity.newIntent. Any other value is passed through unchanged.
     */
    @ReactMethod
    public void openAlbum(String funStr, int imageSize) {
        AppLogger.e("-------funStr-------------"+funStr);
        Bundle bundle = new Bundle();
        saveFunStr(funStr);
        imageSize = imageSize == 0?PIC_SIZE:imageSize;
        mContext.startActivityForResult(AlbumActivity.newIntent(imageSize), PIC_RESULT, bundle);
    }
    /**
     * A null or empty string is ignored, which leaves any funStr saved earlier in place.
     */
    private void saveFunStr(String ss) {
        if (!TextUtils.isEmpty(ss))
            SettingUtility.setFunStr(ss);
    }

    @Override
    public String getName() {
        return "Photograph";
    }
}
