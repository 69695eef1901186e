/*
 * Gives JS a modal progress HUD and short toast messages. showWithStatus shows a ProgressDialog
 * tied to the current activity that the user cannot cancel. dismiss, showErrorWithStatus and
 * showSuccessWithStatus close it, while showInfoWithStatus leaves it open.
 */
package com.quamevel.support.utils.reactnative;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Registered with JS as "NativeHUD". One ProgressDialog is reused across calls and is created anew
 * when the current activity changes.
 */
public class ToolModule extends ReactContextBaseJavaModule {

   /**
    * Records its owner activity, so showWithStatus can tell whether the dialog belongs to the
    * current screen.
    */
   private ProgressDialog progressDialog;
    public ToolModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeHUD";
    }
    @ReactMethod
    public void log(String error) {
    }

    @ReactMethod
    public void showWithStatus(String status){
        Activity activity = getCurrentActivity();
        // Shows nothing when no activity is current or it is finishing, because the dialog would
        // have no live window to attach to.
        if (activity == null || activity.isFinishing()) return;
        // When a dialog already exists for this activity, only its message changes. Repeated calls
        // therefore update the text instead of stacking dialogs.
        if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setOwnerActivity(activity);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(status);
        progressDialog.show();
    }

    @ReactMethod
    public void dismiss(){
        // Does nothing before the first showWithStatus, and a dismissed dialog is kept for reuse.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @ReactMethod
    public void showErrorWithStatus(String status){
        Toast.makeText(getReactApplicationContext(),status,Toast.LENGTH_SHORT).show();
        dismiss();
    }
    @ReactMethod
    public void showSuccessWithStatus(String status){
        Toast.makeText(getReactApplicationContext(),status,Toast.LENGTH_SHORT).show();
        dismiss();
    }
    @ReactMethod
    public void showInfoWithStatus(String message){
        Toast.makeText(getReactApplicationContext(),message,Toast.LENGTH_SHORT).show();
    }
}
