/*
 * Starts a React instance with a fixed set of native packages and a bundle that CodePush may have
 * updated. It builds the root component's initial props from the launch intent's extras and from
 * values in SettingUtility. Camera, album and audio-recorder screens return their results here.
 * onActivityResult then uploads the files under the funStr saved in SettingUtility and reports
 * each outcome to JS as a "PhotoFile" event or an "AudioFile" event with random appended.
 * attachBeens and random are shared between the upload entry points and their completion
 * callbacks.
 */
package com.quamevel.support.utils.reactnative;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.model.BatchUploadImageModel;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.network.URLHelper;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.AppConfig;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.personnelmanage.AttendanceManagement;
import com.github.wuxudong.rncharts.MPAndroidChartPackage;
import com.horcrux.svg.SvgPackage;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.microsoft.codepush.react.CodePush;
import com.reactlibrary.RNReactNativeDocViewerPackage;

import io.rnkit.alertview.AlertViewPackage;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Hosts the "QuamevelProject" React Native app. It forwards lifecycle calls and back presses to the
 * ReactInstanceManager and reports uploads to JS as device events.
 */
public class QuamevelReactActivity extends AbstractAppActivity implements DefaultHardwareBackBtnHandler {
    private ReactRootView mReactRootView;
    /**
     * Set in onCreate. The null checks in the lifecycle and back-press methods cover calls that
     * arrive before it exists.
     */
    private ReactInstanceManager mReactInstanceManager;

    /**
     * Filled from intent extras in getBundle, then forwarded as the corp, type and Component
     * props. An extra that is absent reads as null.
     */
    private String Id = "";
    private String type = "";
    private String componentName = "";
    private ArrayList<AttachBean> attachBeens= new ArrayList<>();
    /**
     * Read from the intent only when componentName is "ApprovalMain"; otherwise both stay empty
     * strings.
     */
    private String isDetail = "";
    private String flowid = "";
    /**
     * Set by uploadAudioFile and appended to the audio event name, so random "2" gives the event
     * "AudioFile2".
     */
    String random;

    private static final int PIC_SIZE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the swipe-back gesture, so an edge swipe cannot close the React screen.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        mReactRootView = new ReactRootView(this);
        // The package list decides which native modules JS can reach. CodePush.getJSBundleFile
        // returns the path of a downloaded update if one exists, and otherwise the bundled asset.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new SvgPackage())
                .addPackage(new AndroidReactPackage())
                .addPackage(new RNFetchBlobPackage())
                .addPackage(new RNReactNativeDocViewerPackage())
                .addPackage(new AlertViewPackage())
                .addPackage(new MPAndroidChartPackage())
                .addPackage(new CodePush(AppConfig.getCodePushKeys(), this, true))
                .setJSBundleFile(CodePush.getJSBundleFile("index.android.bundle"))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        // The props must be ready before startReactApplication, because they become the root
        // component's initial props.
        Bundle bundle = getBundle();
        try {
            // These static setters are looked up by reflection and invoked with a null receiver.
            // If a lookup or an invoke throws, the exception is printed and startup continues
            // without the setting.
            Method setUseNativeAccessor = com.facebook.react.bridge.ReadableNativeArray.class.
                getDeclaredMethod("setUseNativeAccessor", boolean.class);
            if (
                    setUseNativeAccessor != null) {
                setUseNativeAccessor.invoke(null, true);
            }
            Method setUseNativeAccessor2 = com.facebook.react.bridge.ReadableNativeMap.class.
                    getDeclaredMethod("setUseNativeAccessor", boolean.class);
            if (setUseNativeAccessor2 != null) {
                    setUseNativeAccessor2.invoke(null, true);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // "QuamevelProject" must match the name the JS side registers with AppRegistry.
        mReactRootView.startReactApplication(mReactInstanceManager, "QuamevelProject", bundle);
        setContentView(mReactRootView);
    }

    /**
     * Copies the launch extras into fields, then builds the props. These are nested appConfig and
     * userConfig bundles, the session ID, the launch values, the three permission flags from
     * getArr, and IDs read from SettingUtility.
     */
    private Bundle getBundle() {
        Bundle bundle;
        Intent intent = getIntent();
        if (intent != null) {
            Id = intent.getStringExtra("Id");
            type = intent.getStringExtra("type");
            componentName = intent.getStringExtra("componentName");
            // The two-argument newIntent overload supplies flowid and sets isDetail to the literal
            // "isDetail".
            if (componentName.equals("ApprovalMain")) {
                isDetail = intent.getStringExtra("isDetail");
                flowid = intent.getStringExtra("flowid");
            }
        }
        bundle = new Bundle();
        bundle.putBundle("appConfig", getAppInfo());
        bundle.putBundle("userConfig", getUserInfo());
        bundle.putString("session_id", SettingUtility.getSessionId());
        bundle.putString("app_id", "YOUR_APP_ID");
        bundle.putString("corp", Id);
        bundle.putString("type", type);
        bundle.putString("Component", componentName);
        bundle.putStringArray("rightArr", getArr());
        bundle.putString("hr", SettingUtility.getsetBindHhr());
        bundle.putString("user_id", SettingUtility.getUid() + "");
        bundle.putString("isDetail", isDetail);
        bundle.putString("flowid", flowid);

        return bundle;
    }

    /**
     * Returns a fixed array of three slots. Slot i holds "hr_0_5_{i+1}" when the access list
     * contains that code, and null when it does not, so a list holding only hr_0_5_2 gives [null,
     * "hr_0_5_2", null]. The checks do not depend on i, so the result equals one pass, and an
     * empty list leaves all three slots null.
     */
    private String[] getArr() {
        String[] strings = new String[3];
        ArrayList<String> myArr;
        ArrayList<String> arrList;
        arrList = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        myArr = arrList;
        for (int i = 0; i < myArr.size(); i++) {
            if (myArr.contains("hr_0_5_1")) {
                strings[0] = "hr_0_5_1";
            }
            if (myArr.contains("hr_0_5_2")) {
                strings[1] = "hr_0_5_2";
            }
            if (myArr.contains("hr_0_5_3")) {
                strings[2] = "hr_0_5_3";
            }
        }
        return strings;
    }

    private Bundle getAppInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("uri", URLHelper.getHost());
        bundle.putString("appId", "YOUR_APP_ID");
        bundle.putString("codePushKey", AppConfig.getCodePushKeys());
        return bundle;
    }

    private Bundle getUserInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", SettingUtility.getUid() + "");
        bundle.putString("userName", SettingUtility.getUsername());
        bundle.putString("hr_id", SettingUtility.getHrId());
        bundle.putString("avatar", SettingUtility.getAvatar());
        return bundle;
    }

    /**
     * This overload starts AttendanceManagement, not this activity.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), AttendanceManagement.class);
    }
    /**
     * The Intent uses the application context from GlobalContext. getBundle reads its three extras
     * back.
     */
    public static Intent newIntent(String Id, String type, String componentName) {
        Intent intent = new Intent(GlobalContext.getInstance(), QuamevelReactActivity.class);
        intent.putExtra("Id", Id);
        intent.putExtra("type", type);
        intent.putExtra("componentName", componentName);
        return intent;
    }
    /**
     * Id and type become empty strings here. In the flowid overload they are absent, so they reach
     * the props as null.
     */
    public static Intent newIntent(String componentName) {
        return newIntent("", "", componentName);
    }
    public static Intent newIntent(String flowid, String componentName){
        Intent intent = new Intent(GlobalContext.getInstance(), QuamevelReactActivity.class);
        intent.putExtra("flowid", flowid);
        intent.putExtra("isDetail","isDetail");
        intent.putExtra("componentName",componentName);
        return intent;
    }

    /**
     * React calls this when JS does not handle a back press, so the activity's default back
     * behaviour runs.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back presses go to JS first. The default back behaviour runs only through
     * invokeDefaultOnBackPressed, or here when there is no manager.
     */
    @Override
    public void onBackPressed() {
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
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    /**
     * The root view is unmounted before the manager is destroyed, so it detaches while the
     * instance is still alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
        }
    }

    /**
     * The menu key opens React's developer options dialog instead of the usual key handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Requires a React context to exist already, because getCurrentReactContext is dereferenced
     * directly. JS receives the event through DeviceEventEmitter under eventName.
     */
    protected void sendEvent(String eventName, @Nullable WritableMap p) {
        mReactInstanceManager
                .getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, p);
    }

    /**
     * These request codes must match the codes used by the modules that launch the screens.
     * CAMERA_RESULT and PIC_RESULT equal PhotographModule's codes.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 11;
    private static final int CAMERA_RESULT = 0;
    private static final int PIC_RESULT = 1;
    private String picPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is dropped, whatever its request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case OVERLAY_PERMISSION_REQ_CODE: {
                // RN 开发悬浮窗权限
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        Utility.showToast("开启悬浮窗权限，才能打开调试菜单");
                    }
                }
                break;
            }
            // The camera returns the captured file's path in the "path" extra. An empty path
            // uploads nothing.
            case CAMERA_RESULT: {
                if (data != null) {
                    picPath = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(picPath)) {
                       uploadImageFile(picPath,true);
                    }
                }
                break;
            }
            case PIC_RESULT: {
                // The album returns the chosen file paths as a serializable ArrayList under the
                // "dataList" key.
                Bundle bundle = data.getExtras();
                ArrayList<String> imageUrl = (ArrayList<String>) bundle.getSerializable("dataList");
                int len = ListUtils.getSize(imageUrl);
                BatchUploadImageModel(imageUrl);
                break;
            }
            // 11001 carries a recorder result. random defaults to "", so the event name becomes
            // plain "AudioFile".
            case 11001: {
                if (data != null) {
                    String recorderPath = data.getStringExtra("recorderPath");
                    String random = data.getStringExtra("random");
                    if (TextUtils.isEmpty(random)) random = "";
                    uploadAudioFile(recorderPath,random);
                }
                break;
            }
        }
    }
    /**
     * Compresses the image with factor 0.1 before upload. The compressed path, not url, is what
     * gets uploaded and reported to JS.
     */
    public void uploadImageFile(final String url, final boolean isEnd) {
        String compressPic = ImageUtility.compressPic(url, 0.1);
        uploadFile(compressPic, "image/*",isEnd);
    }

    public void uploadAudioFile(final String url, String random) {
        this.random = random;
        uploadFile(url, "audio/*",true);
    }

    /**
     * Uploads one file under the saved funStr. Each AttachBean that arrives is tagged and added to
     * attachBeens. On completion one event goes to JS, carrying the file name, the path, isEnd and
     * fileInfo built from the collected beans.
     */
    private void uploadFile(final String url, String type,final boolean isEnd) {
        // Cleared first so that fileInfo describes only this upload's attachments.
        attachBeens.clear();
        showProgressDialog(R.string.uploadloading);
        final String fileType = type.equals("audio/*")?"audio":"image";
        UploadFileModel.getInstance().uploadFile(SettingUtility.getFunStr(), url, type)
                .doAfterTerminate(new Action0() {
                    // doAfterTerminate runs after success or error alike, so the funStr is always
                    // cleared and the dialog always hidden. Any further upload therefore needs JS
                    // to save a new funStr.
                    @Override
                    public void call() {
                        SettingUtility.cleanFunStr();
                        dismissProgressDialog();
                    }
                }).doOnCompleted(new Action0() {
            @Override
            public void call() {
                Utility.showToast(getString(R.string.upload_success));
                WritableMap p = Arguments.createMap();
                // Audio events are named "AudioFile" plus random, and every image uses
                // "PhotoFile".
                String type = fileType.equals("audio")?"AudioFile"+random:"PhotoFile";
                p.putString("filename",new File(url).getName());
                p.putString("file",url);
                p.putInt("resultCode",0); // 0：代表 一张图片上传成功  1：代表 图片全部上传成功 resultCode== 1  isEnd = true
                p.putBoolean("isEnd",isEnd);
                p.putString("fileInfo", UploadFileModel.getInstance()
                        .getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeens,fileType)));
                p.putString("fileType",fileType);
                sendEvent(type, p);
            }
        }).subscribe(new ServiceResponse<AttachBean>() {
            // The stream's beans are not labelled with a file type or path, so both are set here
            // before the bean is collected.
            @Override
            public void onNext(AttachBean attachBean) {
                attachBean.setFileType(fileType);
                attachBean.setFilePath(url);
                attachBeens.add(attachBean);
            }
        });
    }

    /**
     * Uploads several album images. Each image that succeeds sends a "PhotoFile" event with
     * resultCode 0 and only its own attachment. onComplete then sends one more "PhotoFile" event
     * with resultCode 1 and isEnd true, which tells JS the batch has ended. With no network it
     * shows a toast and returns before the dialog appears.
     */
    private void BatchUploadImageModel(final ArrayList<String> imageUrl) {
        attachBeens.clear();
        if (!Utility.isConnected(GlobalContext.getInstance())) {
            Utility.showToast("网络异常");
            return;
        }
        showProgressDialog(R.string.uploadloading);
        // funStr is read once and applies to every image in the batch.
        String funStr = SettingUtility.getFunStr();
        BatchUploadImageModel uploadModel = new BatchUploadImageModel(imageUrl,funStr, new BatchUploadImageModel.Callback() {
            @Override
            public void success(AttachBean attachBean) {
                WritableMap p = Arguments.createMap();
                p.putString("filename",new File(attachBean.getFilePath()).getName());
                p.putString("file",attachBean.getFilePath());
                p.putInt("resultCode",0); // 0：代表 一张图片上传成功  1：代表 图片全部上传成功 resultCode== 1  isEnd = true
                List<AttachBean> list = new ArrayList<>();
                list.add(attachBean);
                p.putString("fileInfo", UploadFileModel.getInstance()
                        .getAttachInfo(list));
                p.putString("fileType","image");
                sendEvent("PhotoFile", p);
            }

            @Override
            public void onComplete() {
                WritableMap p = Arguments.createMap();
                p.putInt("resultCode",1); // 0：代表 一张图片上传成功  1：代表 图片全部上传成功 resultCode== 1  isEnd = true
                p.putBoolean("isEnd",true);
                sendEvent("PhotoFile", p);
                dismissProgressDialog();
            }

            @Override
            public void onFail() {
                dismissProgressDialog();
                Utility.showToast("上传失败");
            }
        });
        // The callbacks above fire only after this call starts the batch.
        uploadModel.upload();
    }
}
