/*
 * Builds a React Native instance, opens the "DepartmentSelectList" component with the company id
 * and type as start-up props, and keeps the instance in step with the activity. onCreate builds
 * the ReactInstanceManager before startReactApplication uses it. After that, pause, resume,
 * destroy, back and menu key events are passed to the manager. On destroy the root view is
 * unmounted before the manager is destroyed.
 */
package com.quamevel.ui.personaloffice.departmenpost;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.quamevel.support.network.URLHelper;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.AppConfig;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.support.utils.reactnative.AndroidReactPackage;
import com.quamevel.ui.base.AbstractAppActivity;
import com.horcrux.svg.SvgPackage;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.microsoft.codepush.react.CodePush;
import com.reactlibrary.RNReactNativeDocViewerPackage;

import io.rnkit.alertview.AlertViewPackage;

/**
 * Hosts the React Native screen "DepartmentSelectList" inside the "QuamevelProject" JS app. The
 * native side only passes ids, session and config.
 */
public class DepartmentSelectList extends AbstractAppActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Compared against in onActivityResult to spot a return from the system's overlay-permission
     * screen.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 0;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Passed to the JS side under the prop name "corp".
     */
    private String Id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newIntent nests the values in a bundle stored under "bundle". If that bundle is missing,
        // Id and type stay null and are passed on as null props.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            Id = bundle.getString("Id");
            type = bundle.getString("type");
        }
        // Turns off the swipe-back gesture for this page.
        SwipeBackHelper.getCurrentPage(DepartmentSelectList.this).setSwipeBackEnable(false);
        mReactRootView = new ReactRootView(this);
        // Loads the JS bundle from the path CodePush returns for "index.android.bundle", registers
        // the native packages the JS code can call, turns developer support off and starts in the
        // RESUMED state.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new SvgPackage())//svg
                .addPackage(new AndroidReactPackage())
                .addPackage(new RNFetchBlobPackage())//文件上传和下载
                .addPackage(new AlertViewPackage())//弹框提示
                .addPackage(new RNReactNativeDocViewerPackage())
                .addPackage(new CodePush(AppConfig.getCodePushKeys(), this, true))
                .setJSBundleFile(CodePush.getJSBundleFile("index.android.bundle"))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        // These become the root component's initial props: a nested appConfig with the host, app
        // id and code push key, then the session id, app id, the name of the component to show,
        // and the corp and type values.
        Bundle bundle1 = new Bundle();
        Bundle appConfig = new Bundle();
        appConfig.putString("uri", URLHelper.getHost());
        appConfig.putString("appId", "YOUR_APP_ID");
        appConfig.putString("codePushKey", AppConfig.getCodePushKeys());
        bundle1.putBundle("appConfig", appConfig);
        bundle1.putString("session_id", SettingUtility.getSessionId());
        bundle1.putString("app_id", "YOUR_APP_ID");
        bundle1.putString("Component", "DepartmentSelectList");
        bundle1.putString("corp", Id);
        bundle1.putString("type", type);
        // "QuamevelProject" must match the name under which the JS side registers its app.
        mReactRootView.startReactApplication(mReactInstanceManager, "QuamevelProject", bundle1);

        setContentView(mReactRootView);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when the JS side does not handle back. It falls through to the
        // activity's own back handling.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back is offered to React Native first. If the JS side leaves it unhandled,
        // invokeDefaultOnBackPressed runs.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passes this activity as the default back handler together with the resume.
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            // Unmounts before the manager is destroyed, so the component is torn down while its
            // instance still exists.
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React Native's developer options dialog and is consumed; other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager !=
                null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // canDrawOverlays exists only from API 23 (M), so the check is limited to those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Utility.showToast("开启悬浮窗权限，才能打开调试菜单");
                }
            }
        }
    }

    public static Intent newIntent(String Id, String type) {
        // The intent is built with the application context from GlobalContext, so the caller only
        // has to start it.
        Intent intent = new Intent(GlobalContext.getInstance(), DepartmentSelectList.class);
        Bundle bundle = new Bundle();
        bundle.putString("Id", Id);
        bundle.putString("type", type);
        intent.putExtra("bundle", bundle);
        return intent;
    }
}
