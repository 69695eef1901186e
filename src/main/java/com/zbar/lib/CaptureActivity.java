/*
 * Scans codes from the camera preview and routes the decoded text to an IJumpState. onResume opens
 * the camera and arms a one-shot preview callback; each frame goes through decode, and a miss
 * re-arms the callback, so at most one frame is in flight. A hit clears decoding and hands the
 * text to handleDecode, which takes the state from the intent's module or from the text itself.
 * Scanning restarts through resumeScan on the shared UI handler two seconds later unless the
 * screen is finishing; onPause cancels that restart and releases the camera, and EventBus events
 * report asynchronous outcomes.
 */
package com.zbar.lib;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.quamevel.support.eventbus.EventBus;
import com.quamevel.support.eventbus.Subscriber;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.ordermangement.PatrolMangerActivity;
import com.quamevel.ui.ordermangement.PatrolWorkOrderOffLineRegisterActivity;
import com.quamevel.ui.ordermangement.PatrolWorkOrderRegisterActivity;
import com.zbar.lib.state.IJumpState;
import com.zbar.lib.state.JumpStateFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码界面：相机预览帧交给 zxing 解码，解出的文字交给 JumpStateFactory 按模块和状态创建的
 * IJumpState 处理。带结果返回的状态自己 setResult 并 finish；打开其他界面的状态让扫码界面留在
 * 栈里，回到这里时继续扫码；处理出错时提示并继续扫码。
 */
public class CaptureActivity extends AbstractAppActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * 处理后界面仍在前台（异步请求失败、没有打开新界面）时，隔这么久再继续扫码。
     */
    private static final long RESUME_DELAY = 2000;
    private static final int REQUEST_CAMERA = 1;

    /**
     * Module for JumpStateFactory. -1, which is also the default when the intent has no extra,
     * means handleDecode guesses the module from the scanned text in detectState.
     */
    private int module;
    private String state;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean resumed;
    /**
     * Whether frames are wanted: set by startScan, and cleared on a hit and in onPause, so
     * onPreviewFrame drops frames that arrive in between.
     */
    private boolean decoding;
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * Posted to the application's UI handler, which outlives this activity, hence the resumed and
     * isFinishing checks before scanning is re-armed.
     */
    private final Runnable resumeScan = new Runnable() {
        @Override
        public void run() {
            if (resumed && !isFinishing()) {
                startScan();
            }
        }
    };

    /**
     * 通用扫码（主界面标题栏、轮播图）：按扫到的内容判断是哪个模块的码。
     */
    public static Intent newIntent() {
        // Module -1 routes handleDecode through detectState; the empty state is then never read.
        return newIntent(-1, "");
    }

    /**
     * @param module JumpStateFactory 的模块（DM、EM …）
     * @param state  JumpStateFactory 的状态（ONESTATE …）
     */
    public static Intent newIntent(int module, String state) {
        Intent intent = new Intent(GlobalContext.getInstance(), CaptureActivity.class);
        intent.putExtra("module", module);
        intent.putExtra("state", state);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        module = getIntent().getIntExtra("module", -1);
        state = getIntent().getStringExtra("state");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView tip = new TextView(this);
        tip.setText("将二维码/条码对准摄像头，即可自动扫描");
        tip.setTextColor(Color.WHITE);
        tip.setPadding(0, 0, 0, Utility.dip2px(48));
        root.addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        buildCustomActionBar("扫一扫");
        surfaceHolder = surfaceView.getHolder();
        // surfaceCreated attaches the preview when the surface becomes ready after openCamera has
        // already run.
        surfaceHolder.addCallback(this);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.UPC_A));
        reader.setHints(hints);

        // Registers the @Subscriber methods below. The unregister is in onDestroy, so events still
        // reach this screen while another screen is on top of it.
        EventBus.getDefault().register(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Until the permission is granted, openCamera in onResume returns early;
            // onRequestPermissionsResult opens the camera once it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        openCamera();
        startScan();
    }

    @Override
    protected void onPause() {
        resumed = false;
        // Clearing decoding and the pending restart keeps a paused screen from scanning; onResume
        // sets both up again.
        decoding = false;
        GlobalContext.getInstance().getUIHandler().removeCallbacks(resumeScan);
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty result, as when the request is cancelled, counts as denied and closes the
            // screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
                startScan();
            } else {
                Utility.showToast("没有相机权限，无法扫码");
                finish();
            }
        }
    }

    private void openCamera() {
        // Returns at once when a camera is already open or the permission is missing, so onResume
        // and the permission result can both call it.
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(90);
            // If the surface is not valid yet, surfaceCreated sets the preview display later.
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (Exception e) {
            // Releasing a half-opened camera leaves the field null, so the next openCamera starts
            // over.
            closeCamera();
            Utility.showToast("相机打开失败");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 开始（或继续）取预览帧解码。
     */
    private void startScan() {
        // decoding is set even when there is no camera, so surfaceCreated can still arm the
        // callback once a camera is open.
        decoding = true;
        if (camera != null) {
            // A one-shot callback delivers a single frame; onPreviewFrame re-arms it after a miss,
            // so frames never queue up for decoding.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                if (decoding) {
                    camera.setOneShotPreviewCallback(this);
                }
            } catch (Exception e) {
                Utility.showToast("相机打开失败");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 预览帧（NV21）：解出文字就交给 handleDecode，否则取下一帧。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames delivered after a hit or after onPause are dropped here.
        if (!decoding || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            handleDecode(text);
        } else if (decoding && this.camera != null) {
            this.camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 用 zxing 解一帧 YUV（亮度在前 width*height 字节），解不出返回 null。
     */
    public String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * 扫到的文字交给模块的状态处理。状态抛出的 JSONException 带着要提示的文字。
     */
    public void handleDecode(String result) {
        // Cleared first, so frames still in flight are dropped while the state handles this text.
        decoding = false;
        // When a module is given, its state is used whatever the text says; module -1 guesses the
        // module from the text.
        IJumpState jumpState = module < 0 ? detectState(result) : JumpStateFactory.createJumpState(module, state);
        if (jumpState == null) {
            Utility.showToast("无法识别的二维码");
            GlobalContext.getInstance().getUIHandler().postDelayed(resumeScan, RESUME_DELAY);
            return;
        }
        try {
            // If handle opens another screen, onPause runs afterwards and removes the restart
            // posted below; onResume then starts scanning again.
            jumpState.handle(this, result);
        } catch (JSONException e) {
            Utility.showToast(TextUtils.isEmpty(e.getMessage()) ? "无效的二维码" : e.getMessage());
        }
        // A finishing screen gets no restart; otherwise scanning resumes after 2000 ms, for
        // example after the toast above.
        if (!isFinishing()) {
            GlobalContext.getInstance().getUIHandler().postDelayed(resumeScan, RESUME_DELAY);
        }
    }

    /**
     * 通用扫码时按码的内容找模块：网址是巡检点第三方码，JSON 按所带字段区分，13 位数字是商品条码，
     * 其余数字是登记码。
     */
    private IJumpState detectState(String result) {
        // Checks run in order and the first match wins: a URL first, then JSON keys, then digits.
        if (Utility.isUrl(result)) {
            return JumpStateFactory.createJumpState(JumpStateFactory.NEW_DI, JumpStateFactory.TWOSTATE);
        }
        try {
            JSONObject json = new JSONObject(result);
            // Key order settles mixed codes: JSON holding both rid and place_id goes to VM.
            if (json.has("rid")) {
                return JumpStateFactory.createJumpState(JumpStateFactory.VM, JumpStateFactory.ONESTATE);
            } else if (json.has("meter_id")) {
                return JumpStateFactory.createJumpState(JumpStateFactory.MM, JumpStateFactory.ONESTATE);
            } else if (json.has("place_id")) {
                return JumpStateFactory.createJumpState(JumpStateFactory.NEW_DI, JumpStateFactory.TWOSTATE);
            } else if (json.has("dv_id") || json.has("region_id")) {
                return JumpStateFactory.createJumpState(JumpStateFactory.DM, JumpStateFactory.ONESTATE);
            } else if (json.has("area_id")) {
                return JumpStateFactory.createJumpState(JumpStateFactory.EM, JumpStateFactory.TWOSTATE);
            } else if (json.has("row_id")) {
                return JumpStateFactory.createJumpState(JumpStateFactory.SM, JumpStateFactory.TWOSTATE);
            }
            return null;
        } catch (JSONException e) {
            // Text that is not a JSON object lands here: 6901234567892 (13 digits) goes to SM, and
            // 12345 goes to RT.
            if (result.length() == 13 && TextUtils.isDigitsOnly(result)) {
                return JumpStateFactory.createJumpState(JumpStateFactory.SM, JumpStateFactory.TWOSTATE);
            } else if (TextUtils.isDigitsOnly(result) && result.length() > 0) {
                return JumpStateFactory.createJumpState(JumpStateFactory.RT, JumpStateFactory.ONESTATE);
            }
            return null;
        }
    }

    /**
     * 状态在后台查询失败或没有可执行工单时发来的提示；提示后继续扫码。
     */
    @Subscriber(tag = "quamevel_sccan_finish")
    private void scanFinish(String msg) {
        Utility.showToast(TextUtils.isEmpty(msg) ? "无效的二维码" : msg);
        // Removing first leaves a single pending restart, so scanning resumes 2000 ms after this
        // toast even if handleDecode already posted one.
        GlobalContext.getInstance().getUIHandler().removeCallbacks(resumeScan);
        GlobalContext.getInstance().getUIHandler().postDelayed(resumeScan, RESUME_DELAY);
    }

    /**
     * 在线查到巡检点的工单：有工单打开登记，否则打开巡检工单列表。
     */
    @Subscriber(tag = "quamevel_patrol_jump")
    private void patrolJump(Bundle bundle) {
        // A missing order_id reads as 0 and opens the patrol list.
        int orderId = bundle.getInt("order_id");
        if (orderId > 0) {
            startActivity(PatrolWorkOrderRegisterActivity.newIntent("" + orderId, bundle.getString("place_id"), "1", "", "", bundle.getString("qr_code")));
        } else {
            startActivity(PatrolMangerActivity.newIntent("1", bundle.getString("place_id"), ""));
        }
        // Finishing after the start means that going back from the next screen skips this scanner.
        finish();
    }

    /**
     * 离线查到巡检点的工单：order_id 为 0 时只有一张，直接登记；为 1 时有多张，打开列表。
     */
    @Subscriber(tag = "quamevel_patrol_jump_offline")
    private void patrolJumpOffline(Bundle bundle) {
        // Here 0 is the single-order case, so a missing order_id also opens the offline register
        // screen.
        if (bundle.getInt("order_id") == 0) {
            startActivity(PatrolWorkOrderOffLineRegisterActivity.newIntent("", bundle.getString("place_id"), "1", bundle.getString("params"), "", bundle.getString("qr_code")));
        } else {
            startActivity(PatrolMangerActivity.newIntent("1", bundle.getString("place_id"), bundle.getString("params")));
        }
        finish();
    }
}
